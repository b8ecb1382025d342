/*
 * Shows a comparison of several projects in a window with three tabs. The constructor stores a
 * Vector of Energie objects and builds the tabs. update() sorts a copy of the Vector into
 * energien, has each project write 24 rows of an HTML table into the first tab, and fills two
 * stacked 3D bar charts through the inner CategoryDataset, which reads the same sorted array. The
 * toolbar save and print actions and connect(0) work on the table while the first tab is selected,
 * and on the chart shown in the selected chart tab otherwise. Links in the table carry a project
 * index after "?", and openLinkProject uses it to pick an entry of energien, so update must have
 * run before links, charts or saving are used.
 */
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueAxisPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.general.DatasetGroup;

/**
 * Projektvergleich
 *
 */
public class Compaer extends JFrame implements EBauteilInterface {
	
	
	
	/**
	 * Projects passed to the constructor. update reads its size and copies it, so it must hold at
	 * least one element by then.
	 */
	private Vector energie = null;
  
	/**
	 * Read-only HTML view of htmlString. It is the target for table printing, and its hyperlinks
	 * are routed to openLinkProject.
	 */
	private JEditorPane hPane = null;
	/**
	 * Stays null until the first update, then holds the last generated table HTML, which the save
	 * action hands to Energie.prepareSaveEBA.
	 */
	private StringBuilder htmlString = null;
        
        /**
         * Tab 0 holds the table and tabs 1 and 2 hold chartTabPanel[0] and [1]. The handlers
         * subtract one from the selected index to get the chart slot, where -1 means the table.
         */
        protected JTabbedPane tabbedPane;
        /** Chart Panel for Tabs */
        protected ChartPanel[] chartPanel = new ChartPanel[2];
        /** JPanels to position chart on Tab */
        protected JPanel[] chartTabPanel = new JPanel[2];
        
        /**
         * Sorted copy of energie, rebuilt on each update. Table column j, chart column j and the
         * number after "?" in link URLs all refer to this array's order.
         */
        protected Energie[] energien;
        
        /**
         * Series labels for the chart of type 0. The six entries match cases 0 to 5 of
         * HeizwaermeDataset.getValue in that mode.
         */
        public final static String[] PRIMAER_BEZ =
            {"Heizwärmebedarf", "Trinkwasserwärmebedarf",
             "Heizung", "Trinkwasser", "Lüftung",
             "Primärenergie"};
        
	/** Konstruktor 
	 *
	 * @param e Vector mit Daten über Projekte ( Programmparameter) 
	 */
	public Compaer( Vector e ) {
		// Must run before the toolbar code below, because it creates jToolBar1.
		initComponents();

		// Fensterposition und Symbol
		Energie.doSetLocation( this );
		ImageIcon icon = new ImageIcon( this.getClass().getResource( "Images/enevsoft.gif" ) );
		this.setIconImage(icon.getImage());
  		
		// Buttons are added in the order save, print, page setup and help, with separators between
		// the groups. Each button only forwards to its handler method.
		jToolBar1.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		JButton buttonS = new JButton(new ImageIcon( this.getClass().getResource( "Images/SaveAs16.gif" )));
		buttonS.setToolTipText("Speichern");
		buttonS.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveButtonActionPerformed(evt);
                    }
                });
		jToolBar1.add(buttonS);
		jToolBar1.addSeparator();
		JButton buttonP = new JButton(new ImageIcon( this.getClass().getResource( "Images/Print16.gif" )));
		buttonP.setToolTipText("Drucken");
		buttonP.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				printButtonActionPerformed(evt);
                    }
                });
		jToolBar1.add(buttonP);
		JButton button = new JButton(new ImageIcon( this.getClass().getResource( "Images/PageSetup16.gif" )));
		button.setToolTipText("Papierformat");
		button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				pageSetupButtonActionPerformed(evt);
                    }
                });
		jToolBar1.add(button);
		jToolBar1.addSeparator();
		button = new JButton(new ImageIcon( this.getClass().getResource( "Images/Help16.gif" )));
		button.setToolTipText("Hilfe");
		button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				helpButtonActionPerformed(evt);
                    }
                });
		jToolBar1.add(button);
		
		this.setTitle( "Projekt-/Variantenvergleich" );         	
		// Only the reference is kept here. The table and charts stay empty until update is called.
		energie = e;
		hPane = new JEditorPane();
		hPane.setEditable( false );
		Energie.setDragEnabled( hPane );
		// Setting an HTML content type makes the pane use an HTML editor kit, so the string read
		// in update is parsed as HTML.
		hPane.setContentType( "text/html;charset=ISO-8859-1" );
		JScrollPane editorScrollPane = new JScrollPane( hPane );
		editorScrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		editorScrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );

                // Only ACTIVATED events, i.e. clicks, open a project; hover events are ignored.
                hPane.addHyperlinkListener(
                new HyperlinkListener() {
                    public void hyperlinkUpdate(HyperlinkEvent e ) {
                      if( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                         openLinkProject( e.getURL() );                              
                      }
                  }
                } );
                
                tabbedPane = new JTabbedPane( JTabbedPane.TOP );
		getContentPane().add( "Center", tabbedPane );
                tabbedPane.addTab( "Tabelle", editorScrollPane );
                // Creates two chart tabs, each an empty panel with a vertical BoxLayout and a
                // 10-pixel margin. The ChartPanel itself is added on the first update.
                for( int i = 0; i < 2; i++ ) {
                    chartTabPanel[i] = new JPanel();
                    chartTabPanel[i].setLayout( new BoxLayout( chartTabPanel[i],BoxLayout.Y_AXIS) );
                    chartTabPanel[i].setBorder(new EmptyBorder( new Insets(10, 10, 10, 10)));
                    tabbedPane.addTab( Constants.CHARTS[i], chartTabPanel[i] );
                    chartTabPanel[i].addComponentListener( new java.awt.event.ComponentAdapter() {
                        public void componentShown( ComponentEvent evt ) {
                            chartPanelComponentShown(evt);
                        }
                    } );
                }
		// pack lays out the components first; the fixed 600 by 600 size then replaces the packed
		// size.
		this.pack();
		this.setSize( 600, 600 );
	}
	

 	/**
 	 * Creates the toolbar, registers the close handler and puts the toolbar in the NORTH area,
 	 * while the constructor puts the tabs in the center.
 	 */
 	private void initComponents() {//GEN-BEGIN:initComponents
                jToolBar1 = new javax.swing.JToolBar();

                addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent evt) {
                        closeDialog(evt);
                    }
                });

                getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

    }//GEN-END:initComponents
	
	/**
	 * Öffne verlinktes Projekt
	 */
	private void openLinkProject( java.net.URL href ) {
		
		// Example: a URL ending in "?2" gives the substring "2", which decodes to 2, so
		// energien[2].openLinkProjekt gets the whole URL string. A URL without "?" does nothing. A
		// non-numeric suffix only prints a stack trace.
		String buffer = href.toString();
		int i = buffer.indexOf( "?" );
		if( i > -1 ) {
  			try {
				i = Integer.decode( buffer.substring( i+1 ) ).intValue();
				energien[i].openLinkProjekt( buffer );
      		}
      		catch (java.lang.NumberFormatException e) {
				e.printStackTrace();
      		}
		}
		
	}
        
        /**
	 * Button-Aktion 'drucken'
	 *
	 * @param evt ActionEvent
	 */
	private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
            // With the table tab selected j is -1; tab 1 gives chartPanel[0] and tab 2 gives
            // chartPanel[1].
            int j = tabbedPane.getSelectedIndex() -1;
            if( j < 0 ) {
                // When Energie.java6 is set, the pane is printed through EPrint.doPrint. Otherwise
                // it goes through Energie.renderer, and nothing happens if that is null.
                if( Energie.java6) {
                    EPrint.doPrint( hPane, "- Seite - {0}" );
                }
                else {
                    if( Energie.renderer != null )
                        Energie.renderer.print(hPane);
                }
            }
            else {
                // Each chart print uses a new PrinterJob with the shared EPrint.pageFormat.
                // Printing starts only if the user confirms the print dialog, and a
                // PrinterException is passed to EPrint.nichtGedruckt.
                PrinterJob job = PrinterJob.getPrinterJob();
                job.setPrintable( chartPanel[j], EPrint.pageFormat );
                if( job.printDialog() ) {
                    try {
                        job.print();
                    }
                    catch (java.awt.print.PrinterException e) {
                        EPrint.nichtGedruckt(e);
                    }
                }
            }
	}//GEN-LAST:event_printButtonActionPerformed

	/**
	 * Button-Aktion 'Papierformat'
	 *
	 * @param evt ActionEvent
	 */
	private void pageSetupButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pageSetupButtonActionPerformed
		// Page setup goes only through Energie.renderer, so without a renderer the button has no
		// effect.
		if( Energie.renderer != null ) Energie.renderer.pageDialog();
	}//GEN-LAST:event_pageSetupButtonActionPerformed

	/**
	 * Button-Aktion 'Hilfe'
	 *
	 * @param evt ActionEvent
	 */
	private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
		EnEV.enevApplication.help(this);
	}//GEN-LAST:event_helpButtonActionPerformed
        /**
	 * Speichere die Tabelle als HTML oder das aktuell angezeigte Diagramm als Bild
         *
	 * @param evt ActionEvent
	 */
	private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
            // Uses the same tab mapping as printing. The table is saved through
            // Energie.prepareSaveEBA with a default file name. A chart uses ChartPanel.doSaveAs,
            // which asks for a file; an IOException is only printed.
            int i = tabbedPane.getSelectedIndex() -1;
            if( i < 0 ) {
                    Energie.prepareSaveEBA( this,htmlString,"Variantenvergleich.html","Variantenvergleich speichern..." );
            }
            else {
                try {
                    chartPanel[i].doSaveAs();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
	}
        
        
        
        /**
         * Called each time a chart tab panel becomes visible, through the listener registered in
         * the constructor.
         */
        private void chartPanelComponentShown(ComponentEvent evt) {
        
        }
        
        /**
	* Verbinde (Aufträge) mit Druckkontext
        * @param typ 0 Drucken
	*/
	public void connect( int typ ) {
            // Only typ 0 is handled, and it does the same as the print button. Any other value
            // does nothing.
            switch (typ) {
            case 0:
                int j = tabbedPane.getSelectedIndex() -1;
                if( j < 0 ) {
                    if( Energie.java6) {
                        EPrint.doPrint( hPane, "- Seite - {0}" );
                    }
                    else {
                        if( Energie.renderer != null ) Energie.renderer.print(hPane);
                    }
                }
                else {
                    PrinterJob job = PrinterJob.getPrinterJob();
                    job.setPrintable( chartPanel[j], EPrint.pageFormat );
                    if( job.printDialog() ) {
                        try {
                            job.print();
                        }
                        catch (java.awt.print.PrinterException e) {
                            EPrint.nichtGedruckt(e);
                        }
                    }
                }
                break;
            default:
                break;
            }
	}
	
	/**
	 * Erzeuge HTML-Table mit Daten aus den Eingabedaten
	 * (Projektvergleich)
	 *
	 */
	public void update() {
  		
  		// The buffer is reused across calls. Resetting its length to zero makes each update
  		// replace the earlier HTML instead of appending to it.
  		if( htmlString == null ) htmlString = new StringBuilder( 500 );
  		else htmlString.setLength( 0 );
  		htmlString.append( "<html><head><title>Projektvergleich</title>" );
  		// Inline style sheet for the page. The grey class is used for the first table row below.
  		htmlString.append( "<style type=\"text/css\"><!--\n body { background-color:#FFFFFF; }\n tr { vertical-align=top; }\n h1 { color: black; font-weight: bold; font-size: 17pt; margin-top: 10pt; margin-bottom: 10pt; font-family: sans-serif, Arial, Helvetica }\n p { color: black; font-size: 11pt; font-family: sans-serif, Arial, Helvetica; margin-top: 0pt }\n h4 { color: black; font-weight: bold; font-size: 11pt; font-family: sans-serif, Arial, Helvetica; margin-top: 0pt }\n h3 { color: black; font-weight: bold; font-size: 13pt; font-family: sans-serif, Arial, Helvetica; margin-top: 0pt }\n a:link { text-decoration:none; color: black; }\n a:visited { text-decoration:none; color: black; }\n a:hover { text-decoration:underline; color: black; }\n .grey { background-color:#d3d3d3; }\n .red { background-color:red; text-align:right; }\n .redcenter { background-color:red; text-align:center; }\n .center { text-align:center; } \n .right { text-align:right; }\n .small { font-size: 10pt; }\n .box_orange { width: 100%; border: 3px #FF9900; }\n --></style>" );
                
   		htmlString.append( "</head><body>" );

                htmlString.append("<h1" ).append(" class=\"center\"" ).append(">PROJEKT-/VARIANTENVERGLEICH</h1>");
                // Each project column gets ceil(70/num) percent and the label column gets the
                // rest. Example: num = 3 gives breite = ceil(23.33) = 24 and a label column of 100
                // - 72 = 28 percent; num = 1 gives 70 and 30.
                final int num = energie.size(); 
                final double breite = Math.ceil( 70d/num );
                htmlString.append( "<table cellpadding=\"1\" border=\"0\" cellspacing=\"0\" style=\"width:99%\">" );
                // This first row holds only empty cells and fixes the column widths for the rows
                // that follow.
                htmlString.append("<tr valign=\"baseline\"" ).append("><td style=\"width:").append( (int)(100d-num*breite) ).append("%\"><p></p></td>");
                for( int i=0;i < num;i++ ) {
                    htmlString.append("<td style=\"width:").append( breite ).append("%\"><p></p></td>");
                }
                htmlString.append("</tr>");
                // The projects are copied and sorted with their natural ordering, so the Vector
                // itself keeps its order. Arrays.sort needs the elements to be mutually
                // Comparable.
                energien = new Energie[num];
                energie.copyInto(energien);
                Arrays.sort(energien);
                // These reference values come from the first element after sorting. The same four
                // values are passed to every writeVergleichHTML call, so all columns are rendered
                // against one common base.
                final double max = energien[0].getProjekt().getPrimaerenergie();
                final double maxEndenergie = energien[0].getProjekt().getEndenergie();
                final double maxCo2 = energien[0].getProjekt().getCo2();
                final double maxKosten = energien[0].getProjekt().getGesamtkosten();

                // grau is set to false after the first row and never set back, so only row 0 gets
                // the grey class.
                boolean grau = true;
               
                // Writes 24 rows, and for each row index i every project appends its own cell for
                // column j. writeVergleichHTML decides what row i contains.
                for( short i=0;i < 24;i++ ) {
                    if( grau ) {
                        htmlString.append("<tr valign=\"baseline\"").append(" class=\"grey\">" );
                        grau = false;
                    }
                    else htmlString.append("<tr valign=\"baseline\"" ).append(">");
                    for( int j=0;j < num;j++ ) {
                        energien[j].getProjekt().writeVergleichHTML(htmlString, i, j, max, maxEndenergie, maxCo2, maxKosten );
                    }
                    htmlString.append("</tr>");
                }
                htmlString.append("</table></body></html>");

                
                // JTextComponent.read builds a new document from the reader and installs it, so
                // each update replaces the displayed table.
                StringReader r = new StringReader( htmlString.toString() );
                try {
                    hPane.read( r,hPane.getDocument() );
                }
                catch (java.io.IOException exc) {
                    exc.printStackTrace();
                }
                
                HeizwaermeDataset heizwaerme = null;
                JFreeChart chart = null;  
                
                // Each chart is built only on the first update for its slot. Later updates keep
                // the dataset, which reads energien on every call, and call restoreAutoBounds so
                // the axes are rescaled to the new values.
                for( int i=0;i < 2;i++ ) {
                    if( chartPanel[i] == null ) {
                        // The dataset type equals the slot index, and the chart title is
                        // Constants.CHARTS[i], the same string used as the tab title.
                        heizwaerme = new HeizwaermeDataset(i);
                        chart = 
                            ChartFactory.createStackedBarChart3D( 
                            Constants.CHARTS[i],"Projekt","kWh/m2*a",heizwaerme,
                            PlotOrientation.VERTICAL,true,true,false );
                        // Series colors can only be set after the chart exists, because they are
                        // set on the renderer of its plot.
                        heizwaerme.setPaint(chart);
            
                        chartPanel[i] = new ChartPanel( chart );
                        // Raising the maximum draw size lets large panels draw the chart directly
                        // instead of scaling up an image capped at ChartPanel's default limit.
                        chartPanel[i].setMaximumDrawWidth(2000);
                        chartPanel[i].setMaximumDrawHeight(2000);
                
                        chartPanel[i].restoreAutoBounds();
                        chartPanel[i].setBorder(new BevelBorder( BevelBorder.LOWERED ));
                        chartTabPanel[i].add( chartPanel[i],"Center" );
                    }
                    else {
                        Plot p = chartPanel[i].getChart().getPlot();
                        if( p instanceof ValueAxisPlot ) {
                            ValueAxisPlot plot = (ValueAxisPlot)p;
                        }
                        chartPanel[i].restoreAutoBounds();
                    }
                }
                
            }
                
        /**
         * Adapts energien to JFreeChart: rows are series named by the label arrays, and columns
         * are the projects in sorted order. No values are cached, so every lookup goes to
         * getProjekt at that moment. typ 1 selects the EProjekt.HEIZWAERME_BEZ series; any other
         * value selects PRIMAER_BEZ.
         */
        public class HeizwaermeDataset implements CategoryDataset  {
            
            private int typ;
            
            public HeizwaermeDataset(int i) {
                typ = i;
            }
            
            /**
             * In typ 1, series 2 to 4 are negated, and in the other type series 0 and 1 are, so in
             * the stacked bar they stack below zero while the others stack above. Example: typ 1,
             * series 2, column 1 gives -energien[1].getProjekt().getQil(). A series index without
             * a case gives 0.
             */
            public Number getValue(int series,int column) {
                if( typ == 1 ) {
                    switch( series ) {
                        case 0:
                            return new Double( energien[column].getProjekt().getQt()  );
                        case 1:
                            return new Double( energien[column].getProjekt().getQv()  );
                        case 2:
                            return new Double( -energien[column].getProjekt().getQil() );
                        case 3:
                            return new Double( -energien[column].getProjekt().getQsn() );
                        case 4:
                            return new Double( -energien[column].getProjekt().getQin() );
                        default:
                    }
                }
                else {
                    switch( series ) {
                        case 0:
                            return new Double( -energien[column].getProjekt().getQh() );
                        case 1:
                            return new Double( -energien[column].getProjekt().getQtw() );
                        case 2:
                            return new Double( energien[column].getProjekt().getQp((short)1) );
                        case 3:
                            return new Double( energien[column].getProjekt().getQp((short)0) );
                        case 4:
                            return new Double( energien[column].getProjekt().getQp((short)2) );
                        case 5:
                            return new Double( energien[column].getProjekt().getQpgesamt() );
                        default:
                    }
                 }
                 return new Double( 0 );
            }
    
            /**
             * Converts the keys to indices with getRowIndex and getColumnIndex and delegates to
             * the index version.
             */
            public Number getValue(Comparable row, Comparable column) {
                return getValue( getRowIndex(row),getColumnIndex(column) );
            }
    
            public int getColumnCount() {
                return energien.length;
            }
            
            /**
             * The column keys are the Energie objects themselves, which is why getColumnIndex
             * compares with equals against the array.
             */
            public Comparable getColumnKey(int column) {
                return energien[column];
            }
            
            public java.util.List getColumnKeys() {
                return Collections.unmodifiableList(Arrays.asList(energien));
            }

            /**
             * Linear search using equals, returning the first match, or -1 if no element is equal
             * to the key.
             */
            public int getColumnIndex(Comparable category) {
                int result = -1;
                int len = energien.length;
                for( int i=0; i<len; i++) {
                    if (category.equals(energien[i])) {
                        result = i;
                        break;
                    }
                }
                return result;
            }
    
            /**
             * The row count must match the cases in getValue: six for PRIMAER_BEZ with cases 0 to
             * 5, and EProjekt.HEIZWAERME_BEZ for cases 0 to 4 in typ 1.
             */
            public int getRowCount() {
                if( typ == 1 ) return EProjekt.HEIZWAERME_BEZ.length;
                else return PRIMAER_BEZ.length;
            }
    
            public Comparable getRowKey(int row) {
                if( typ == 1 ) return EProjekt.HEIZWAERME_BEZ[row];
                else return PRIMAER_BEZ[row];
            }
    
            public java.util.List getRowKeys() {
                if( typ == 1 ) return Collections.unmodifiableList( Arrays.asList( EProjekt.HEIZWAERME_BEZ ) );
                else return Collections.unmodifiableList( Arrays.asList(PRIMAER_BEZ) );
            }
            
            /**
             * Looks the label up in the same array that getRowKey uses for this typ, through
             * Energie.getIndex.
             */
            public int getRowIndex(Comparable category) {
                if( typ == 1 ) return Energie.getIndex( EProjekt.HEIZWAERME_BEZ,category );
                return Energie.getIndex( PRIMAER_BEZ,category );
            }
            
            /**
             * Listeners are not stored, so this dataset never fires change events. The charts show
             * new values when they are redrawn, for example after restoreAutoBounds in update.
             */
            public void addChangeListener(DatasetChangeListener listener) {
            }
                    
            public void removeChangeListener(DatasetChangeListener listener) {
            }
            
            /**
             * The dataset belongs to no group, so null is returned and setGroup ignores its
             * argument.
             */
            public DatasetGroup getGroup() {
                return null;
            }
            
            public void setGroup(DatasetGroup group) {
            }
            

            /**
             * Gives series k the color Energie.seriesColor[k], so that array needs at least
             * getRowCount entries. The cast to CategoryPlot holds for the charts made by
             * createStackedBarChart3D in update.
             */
            public void setPaint(JFreeChart chart) {
                int len = this.getRowCount();
                CategoryItemRenderer render = ((CategoryPlot)chart.getPlot()).getRenderer();
                for( int k=0;k < len;k++ ) {
                    render.setSeriesPaint(k,Energie.seriesColor[k]);
                }
            }
            
        }

	/** Closes the dialog */
 	private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
                // Only hides the frame; the data, table and charts remain, so the same window can
                // be shown again.
                setVisible(false);
	}//GEN-LAST:event_closeDialog


                // Variables declaration - do not modify//GEN-BEGIN:variables
        private javax.swing.JToolBar jToolBar1;
        // End of variables declaration//GEN-END:variables
        
}
