/*
 * Builds the catalogue editing dialog, in which each tab holds a GenericTreePanel that pairs an
 * editor panel with a tree model from Energie and a catalogue list name. There are tabs for
 * building materials, components, thermal bridges and the hot water, heating and ventilation
 * components, plus an issuer tab with address fields and a logo chooser. Double-clicking a
 * component node opens one Aufbau window per EBauteil, tracked in the aufbau list until
 * closeAufbau removes it. Closing the dialog writes the address and logo back to
 * EnEV.enevApplication, closes every open Aufbau window, marks the parameters as changed and hides
 * the dialog. The constructor relies on initComponents having created the tabbed panes first.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Fenster zur Bearbeitung von Katalogdateien.
 */
public class Kataloge extends javax.swing.JDialog implements EBaustoffInterface {

	/** Return-Status dieses Dialogs: Schliessen */
	public final static int RET_CANCEL = 0;

	/** Return-Status dieses Dialogs: OK */
	public final static int RET_OK = 1;

    /** Name der Katalogliste */
    public final static String BAUSTOFF_CATALOGLIST = "BaustoffCataloglist";

    /** Name der Katalogliste */
    public final static String BAUTEIL_CATALOGLIST = "BauteilCataloglist";

    /** Name der Katalogliste */
    public final static String WB_CATALOGLIST = "WBCataloglist";

    /** Name der Katalogliste */
    public final static String WW_VERTEILUNG_CATALOGLIST = "WWVerteilungCataloglist";

    /** Name der Katalogliste */
    public final static String WW_SPEICHERUNG_CATALOGLIST = "WWSpeicherungCataloglist";

    /** Name der Katalogliste */
    public final static String WW_ERZEUGUNG_CATALOGLIST = "WWErzeugungCataloglist";

    /** Name der Katalogliste */
    public final static String HEIZUNG_UEBERGABE_CATALOGLIST = "HeizungUebergabeCataloglist";

    /** Name der Katalogliste */
    public final static String HEIZUNG_VERTEILUNG_CATALOGLIST = "HeizungVerteilungCataloglist";

    /** Name der Katalogliste */
    public final static String HEIZUNG_SPEICHERUNG_CATALOGLIST = "HeizungSpeicherungCataloglist";

    /** Name der Katalogliste */
    public final static String HEIZUNG_ERZEUGUNG_CATALOGLIST = "HeizungErzeugungCataloglist";

    /** Name der Katalogliste */
    public final static String LUEFTUNG_UEBERGABE_CATALOGLIST = "LueftungUebergabeCataloglist";

    /** Name der Katalogliste */
    public final static String LUEFTUNG_VERTEILUNG_CATALOGLIST = "LueftungVerteilungCataloglist";

    /** Name der Katalogliste */
    public final static String LUEFTUNG_ERZEUGUNG_CATALOGLIST = "LueftungErzeugungCataloglist";

	private DecimalField lambdaField;

    /**
     * Open Aufbau windows, at most one per EBauteil, matched by reference in doAufbau. Entries are
     * added in doAufbau, removed in closeAufbau and all closed in doClose.
     */
    private Vector aufbau;

    /**
     * Editor panel shown beside the component tree. It is kept as a field so setTNoSelection can
     * reset it.
     */
    private UWertFaktoren uWertPanel = null;

    /**
     * Kept as a field because the double-click listener reads its tree and closeAufbau repaints
     * it.
     */
    private GenericTreePanel bauteilTreePanel = null;

    /**
	 * Konstruktor des Fensters. Erzeugt das Fenster und seine Inhalte.
	 */
    public Kataloge() {

        // Must run first: it creates tabbedPane, helpButton, the nested tabbed panes and the
        // address fields that every following line uses.
        initComponents();
		Energie.doSetLocation(this);

		// The icon path is resolved relative to this class's package by getResource.
		helpButton.setIcon(new ImageIcon(getClass().getResource(
				"Images/QuestionMark.gif")));

		// Each catalogue tab is a GenericTreePanel built from an editor panel, an Energie tree
		// model, the catalogue list name and a flag. Of all the tree panels built here, only the
		// component panel passes true.
		GenericTreePanel baustoffTreePanel =
			new GenericTreePanel(
				new WaermebrueckenKatalogPanel(false),
				Energie.getBaustoffTreeModel(),
				BAUSTOFF_CATALOGLIST,
				false);
		baustoffTreePanel.setBorder(
			new EmptyBorder(new Insets(5, 5, 5, 5)));
		// initComponents has already added Trinkwassererwärmung, Heizung, Lüftung and Aussteller.
		// Inserting at 0, 1 and 2 gives the order Baustoffe, Bauteile, Wärmebrücken,
		// Trinkwassererwärmung, Heizung, Lüftung, Aussteller.
		tabbedPane.insertTab("Baustoffe", null, baustoffTreePanel, "", 0);

		uWertPanel =
			new UWertFaktoren(null, null, false);
		bauteilTreePanel =
			new GenericTreePanel(
				uWertPanel,
				Energie.getBauteilTreeModel(),
				BAUTEIL_CATALOGLIST,
				true);
		// Reuses the same EmptyBorder instance; Swing borders carry no per-component state, so one
		// instance can be shared.
		bauteilTreePanel.setBorder(baustoffTreePanel.getBorder());
		tabbedPane.insertTab(
			"Bauteile",
			null,
			bauteilTreePanel,
			"",
			1); 
		// Must exist before the mouse listener below is registered, because a double click calls
		// doAufbau, which reads this list.
		aufbau = new Vector();

		// Mit Doppelklick oeffne den Aufbau des Bauteils.
		MouseListener ml = new MouseAdapter() {
			// The listener reacts on mousePressed, so the click count is already 2 on the second
			// press of a double click.
			public void mousePressed(MouseEvent e) {
				int selRow =
					bauteilTreePanel.getTree().getRowForLocation(
						e.getX(),
						e.getY());
				TreePath selPath =
					bauteilTreePanel.getTree().getPathForLocation(
						e.getX(),
						e.getY());

				// When the press is not on a row, the row is -1 and the path is null; this check
				// guards the getLastPathComponent call below.
				if (selRow != -1) {
					// Only nodes implementing EAufbauInterface open a layer window;
					// double-clicking any other node does nothing.
					if (e.getClickCount() == 2 && selPath.getLastPathComponent() instanceof EAufbauInterface) {
						doAufbau(selPath);
					}
				}
			}
		};
		bauteilTreePanel.getTree().addMouseListener(ml);

		GenericTreePanel wbTreePanel =
			new GenericTreePanel(
				new WaermebrueckenKatalogPanel(true),
				Energie.getWaermebrueckenTreeModel(),
				WB_CATALOGLIST,
				false);
		wbTreePanel.setBorder(baustoffTreePanel.getBorder());
		tabbedPane.insertTab("Wärmebrücken", null, wbTreePanel, "", 2);

        // The first argument of getKomponentenTreeModel follows the tab group (0 hot water, 1
        // heating, 2 ventilation) and the second follows the stage label (0 Übergabe, 1
        // Verteilung, 2 Speicherung, 3 Erzeuger). The editor panels receive the same group index,
        // e.g. VerteilungPanel(null, 1) with model (1, 1) for heating.
        GenericTreePanel verteilungTreePanel =
            new GenericTreePanel(
                new VerteilungPanel(null, 0),
                Energie.getKomponentenTreeModel(0, 1),
                WW_VERTEILUNG_CATALOGLIST,
                false);
        verteilungTreePanel.setBorder(
            new EmptyBorder(new Insets(5, 5, 5, 5)));
        twTabbedPane.addTab("Verteilung", verteilungTreePanel);

        GenericTreePanel komponentenTreePanel =
            new GenericTreePanel(
                new SpeicherPanel(null, 0),
                Energie.getKomponentenTreeModel(0, 2),
                WW_SPEICHERUNG_CATALOGLIST,
                false);
        komponentenTreePanel.setBorder(verteilungTreePanel.getBorder());
        twTabbedPane.addTab("Speicherung", komponentenTreePanel);
        // The local variable is reused for each new panel. Every earlier panel is already held by
        // its tabbed pane, so reassigning the variable loses nothing.
        komponentenTreePanel =
            new GenericTreePanel(
                new ErzeugerPanel(null, 0),
                Energie.getKomponentenTreeModel(0, 3),
                WW_ERZEUGUNG_CATALOGLIST,
                false);
        komponentenTreePanel.setBorder(verteilungTreePanel.getBorder());
        twTabbedPane.addTab("Erzeuger", komponentenTreePanel);

        komponentenTreePanel =
            new GenericTreePanel(
                new UebergabePanel(null, 1),
                Energie.getKomponentenTreeModel(1, 0),
                HEIZUNG_UEBERGABE_CATALOGLIST,
                false);
        komponentenTreePanel.setBorder(verteilungTreePanel.getBorder());
        heizungTabbedPane.addTab("Übergabe", komponentenTreePanel);
        komponentenTreePanel =
            new GenericTreePanel(
                new VerteilungPanel(null, 1),
                Energie.getKomponentenTreeModel(1, 1),
                HEIZUNG_VERTEILUNG_CATALOGLIST,
                false);
        komponentenTreePanel.setBorder(verteilungTreePanel.getBorder());
        heizungTabbedPane.addTab("Verteilung", komponentenTreePanel);
        komponentenTreePanel =
            new GenericTreePanel(
                new SpeicherPanel(null, 1),
                Energie.getKomponentenTreeModel(1, 2),
                HEIZUNG_SPEICHERUNG_CATALOGLIST,
                false);
        komponentenTreePanel.setBorder(verteilungTreePanel.getBorder());
        heizungTabbedPane.addTab("Speicherung", komponentenTreePanel);
        komponentenTreePanel =
            new GenericTreePanel(
                new ErzeugerPanel(null, 1),
                Energie.getKomponentenTreeModel(1, 3),
                HEIZUNG_ERZEUGUNG_CATALOGLIST,
                false);
        komponentenTreePanel.setBorder(verteilungTreePanel.getBorder());
        heizungTabbedPane.addTab("Erzeuger", komponentenTreePanel);

        komponentenTreePanel =
            new GenericTreePanel(
                new UebergabePanel(null, 2),
                Energie.getKomponentenTreeModel(2, 0),
                LUEFTUNG_UEBERGABE_CATALOGLIST,
                false);
        komponentenTreePanel.setBorder(verteilungTreePanel.getBorder());
        lueftungTabbedPane.addTab("Übergabe", komponentenTreePanel);
        komponentenTreePanel =
            new GenericTreePanel(
                new VerteilungPanel(null, 2),
                Energie.getKomponentenTreeModel(2, 1),
                LUEFTUNG_VERTEILUNG_CATALOGLIST,
                false);
        komponentenTreePanel.setBorder(verteilungTreePanel.getBorder());
        lueftungTabbedPane.addTab("Verteilung", komponentenTreePanel);
        // Creates three ventilation generator tabs: i = 0, 1, 2 uses tree models (2, 3), (2, 4)
        // and (2, 5). All three share LUEFTUNG_ERZEUGUNG_CATALOGLIST, and the tab label needs
        // ELErzeuger.LERZEUGER to have at least three entries.
        for (short i = 0; i < 3; i++) {
	        komponentenTreePanel =
	            new GenericTreePanel(
	                new LErzeugerPanel(null, i),
	                Energie.getKomponentenTreeModel(2, 3 + i),
	                LUEFTUNG_ERZEUGUNG_CATALOGLIST,
	                false);
	        komponentenTreePanel.setBorder(verteilungTreePanel.getBorder());
	        lueftungTabbedPane.addTab("Erzeuger " + ELErzeuger.LERZEUGER[i], komponentenTreePanel);
        }
        
       	// The nested tabbed panes and the button row get the same 5-pixel empty border as the tree
       	// panels.
       	twTabbedPane.setBorder(baustoffTreePanel.getBorder());
        heizungTabbedPane.setBorder(baustoffTreePanel.getBorder());
        lueftungTabbedPane.setBorder(baustoffTreePanel.getBorder());
		buttonPanel.setBorder(baustoffTreePanel.getBorder());
		
		// Initialisierung der Anschrift
		firmaTextField.setText(EnEV.enevApplication.getFirma());		
		// Prefills the address from the application; doClose writes these fields back.
		firmaTextField1.setText(EnEV.enevApplication.getFirma1());		
		strasseTextField.setText(EnEV.enevApplication.getStrasse());		
		ortTextField.setText(EnEV.enevApplication.getOrt());		
		telefonTextField.setText(EnEV.enevApplication.getTelefon());		
		emailTextField.setText(EnEV.enevApplication.getEMail());		
		// Lade Picture in das Panel.
		pictureChooser = new PictureChooserPanel();
		erstellerTabbedPane.addTab("Logo", pictureChooser);
		pictureChooser.setPicture(EnEV.enevApplication.getLogo());
		
		// Sizes the dialog only after all tabs exist, so the preferred size covers every inserted
		// panel.
		pack();
	}

	  // Returns the return status of this dialog - one of RET_OK or RET_CANCEL
  
  public int getReturnStatus() {
    // Stays RET_CANCEL until doClose sets it. The close button stores RET_OK and the window close
    // box stores RET_CANCEL.
    return returnStatus;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the FormEditor.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
      tabbedPane = new JTabbedPane();
      warmwasserPanel = new JPanel();
      twTabbedPane = new JTabbedPane();
      heizungPanel = new JPanel();
      heizungTabbedPane = new JTabbedPane();
      lueftungPanel = new JPanel();
      lueftungTabbedPane = new JTabbedPane();
      erstellerTabbedPane = new JTabbedPane();
      jPanel1 = new JPanel();
      jLabel8 = new JLabel();
      firmaTextField = new JTextField();
      firmaTextField1 = new JTextField();
      strasseTextField = new JTextField();
      ortTextField = new JTextField();
      jLabel6 = new JLabel();
      jLabel7 = new JLabel();
      jLabel9 = new JLabel();
      jLabel10 = new JLabel();
      telefonTextField = new JTextField();
      emailTextField = new JTextField();
      buttonPanel = new JPanel();
      jPanel20 = new JPanel();
      helpButton = new JButton();
      jPanel22 = new JPanel();
      okButton = new JButton();

      // Vertical box on the content pane: the main tabbed pane on top, the button row below it.
      getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

      setTitle("Kataloge");
      // Closing the window through its frame goes to closeDialog and then to doClose(RET_CANCEL),
      // so the address is saved on that path too.
      addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent evt) {
              closeDialog(evt);
          }
      });

      warmwasserPanel.setLayout(new BoxLayout(warmwasserPanel, BoxLayout.X_AXIS));

      warmwasserPanel.setOpaque(false);
      warmwasserPanel.add(twTabbedPane);

      // These three tabs end up behind the three catalogue tabs that the constructor later inserts
      // at the front.
      tabbedPane.addTab("Trinkwassererwärmung", null, warmwasserPanel, "");

      heizungPanel.setLayout(new BoxLayout(heizungPanel, BoxLayout.X_AXIS));

      heizungPanel.setOpaque(false);
      heizungPanel.add(heizungTabbedPane);

      tabbedPane.addTab("Heizung", null, heizungPanel, "");

      lueftungPanel.setLayout(new BoxLayout(lueftungPanel, BoxLayout.X_AXIS));

      lueftungPanel.setOpaque(false);
      lueftungPanel.add(lueftungTabbedPane);

      tabbedPane.addTab("Lüftung", null, lueftungPanel, "");

      jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      jPanel1.setName("Anschrift");
      jPanel1.setOpaque(false);
      jLabel8.setText("Firma:");
      jLabel8.setAlignmentX(1.0F);

      firmaTextField.setPreferredSize(new Dimension(240, 23));

      firmaTextField1.setPreferredSize(new Dimension(240, 23));

      strasseTextField.setPreferredSize(new Dimension(240, 23));

      ortTextField.setMinimumSize(new Dimension(80, 17));
      ortTextField.setPreferredSize(new Dimension(240, 23));

      jLabel6.setText("Ort:");
      jLabel6.setAlignmentX(1.0F);

      jLabel7.setText("Straße:");
      jLabel7.setAlignmentX(1.0F);

      jLabel9.setText("EMail:");
      jLabel9.setAlignmentX(1.0F);

      jLabel10.setText("Telefon:");
      jLabel10.setAlignmentX(1.0F);

      telefonTextField.setMinimumSize(new Dimension(80, 17));
      telefonTextField.setPreferredSize(new Dimension(240, 23));

      emailTextField.setMinimumSize(new Dimension(80, 17));
      emailTextField.setPreferredSize(new Dimension(240, 23));

      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);

      // Two columns: right-aligned labels, then a field column that is not resizable on its own
      // (false). The 384-pixel preferred width of firmaTextField sets the width of the whole
      // column.
      jPanel1Layout.setHorizontalGroup(
          jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jPanel1Layout.createSequentialGroup()
                  .addContainerGap()
                  .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                      .add(jLabel7)
                      .add(jLabel6)
                      .add(jLabel8)
                      .add(jLabel10)
                      .add(jLabel9))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                      .add(emailTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(telefonTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(firmaTextField, GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
                      .add(firmaTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(strasseTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .add(ortTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                  .addContainerGap(71, Short.MAX_VALUE))
      );
      // Each row aligns a label with its field on the text baseline. firmaTextField1 has no label
      // and sits as a second company line under Firma.
      jPanel1Layout.setVerticalGroup(
          jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jPanel1Layout.createSequentialGroup()
                  .addContainerGap()
                  .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                      .add(jLabel8)
                      .add(firmaTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(firmaTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                      .add(jLabel7)
                      .add(strasseTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                      .add(jLabel6)
                      .add(ortTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                      .add(telefonTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .add(jLabel10))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                      .add(emailTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .add(jLabel9))
                  .addContainerGap())
      );
      // jPanel1 holds the address form and becomes the first tab of erstellerTabbedPane.
      erstellerTabbedPane.addTab("Anschrift", jPanel1);

      // The issuer pane is added last, so it stays the rightmost tab after the constructor inserts
      // at the front.
      tabbedPane.addTab("Aussteller", erstellerTabbedPane);

      getContentPane().add(tabbedPane);

      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

      buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      jPanel20.setLayout(new FlowLayout(FlowLayout.LEFT));

      helpButton.setToolTipText("Hilfe");
      helpButton.setHorizontalTextPosition(JButton.CENTER);
      helpButton.setMargin(new Insets(2, 2, 2, 2));
      helpButton.setMaximumSize(new Dimension(27, 27));
      helpButton.setPreferredSize(new Dimension(27, 27));
      helpButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              helpButtonActionPerformed(evt);
          }
      });

      jPanel20.add(helpButton);

      buttonPanel.add(jPanel20);

      jPanel22.setLayout(new FlowLayout(FlowLayout.RIGHT));

      // Labelled Schließen, but its handler closes with RET_OK.
      okButton.setLabel("Schließen");
      okButton.setMaximumSize(new Dimension(120, 27));
      okButton.setMinimumSize(new Dimension(91, 27));
      okButton.setPreferredSize(new Dimension(96, 27));
      okButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
              okButtonActionPerformed(evt);
          }
      });

      jPanel22.add(okButton);

      buttonPanel.add(jPanel22);

      getContentPane().add(buttonPanel);

  }//GEN-END:initComponents

  /**
   * Reads a tab-separated text file line by line into EBaustoff objects. For example,
   * "Ziegel\tVoll\t0,81": i = 0 finds the tab at 6 and sets Bezeichnung "Ziegel" with begin 7; i =
   * 1 finds the tab at 11, sets Beschreibung "Voll" and parses "0,81" as 0.81.
   */
  private void importSButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_importSButtonActionPerformed
		// The chooser opens in the user directory and offers only the text-file filter.
		JFileChooser fc = new JFileChooser(EnergieParameters.getUserDir());
		fc.setFileFilter(Constants.FILTER_TXT);

		fc.setDialogTitle("Baustoffe importieren...");
		int returnVal = fc.showOpenDialog(this);
		// Removes the filter again after the dialog returns, leaving the chooser's filter list
		// cleared.
		fc.resetChoosableFileFilters();


		if (returnVal == JFileChooser.APPROVE_OPTION) {

			BufferedReader in = null;
			try {
				in =
					new BufferedReader(
						new FileReader(fc.getSelectedFile()));

				String line;
				try {
					// A line without any tab creates no EBaustoff. A line with only one tab sets
					// just the Bezeichnung.
					while ((line = in.readLine()) != null) {

						int begin = 0;
						int pos = 0;
						EBaustoff baustoff = null;
						for (short i = 0; i < 2; i++) {
							pos = line.indexOf('\t', begin);

							if (pos > -1) {

								switch (i) {

									case 0 :
										baustoff = new EBaustoff();
										baustoff.setBezeichnung(line.substring(begin, pos));
										System.err.println("bez "+baustoff.getBezeichnung());
										break;


									case 1 :
										baustoff.setBeschreibung(line.substring(begin, pos));
										System.err.println("bez "+baustoff.getBeschreibung());

										// The German locale reads a comma as the decimal
										// separator. parse reads only the leading number, so
										// trailing text after it is ignored.
										NumberFormat nfGerman =
										   NumberFormat.getInstance(Locale.GERMAN);
										try {
											// If parsing fails, lambda keeps the value EBaustoff
											// already had.
											baustoff.setLambda( (float) nfGerman.parse(line.substring(pos+1)).doubleValue());
										} catch (ParseException e) {
										}
										break;

								}
								pos++;
								begin = pos;

							}
						}
					}
				} catch (IOException f) {
				}
			} catch (FileNotFoundException e) {
			} finally {
				// The reader is closed on every path, including after a read error or an
				// unreadable file.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
  }//GEN-LAST:event_importSButtonActionPerformed

private void helpButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
	// Hands this dialog to the application's help, which can use it as the parent window.
	EnEV.enevApplication.help(this);
}//GEN-LAST:event_helpButtonActionPerformed

private void minRComboBoxActionPerformed(
	ActionEvent evt) {//GEN-FIRST:event_minRComboBoxActionPerformed
}//GEN-LAST:event_minRComboBoxActionPerformed

  /**
   * Oeffne einen Fenster f\u00fcr den Aufbaudialog, wenn er nicht schon exisitiert.
   */
  public void doAufbau(TreePath path) {
  	// Acts only on components whose U-value is not given directly. For those, it first searches
  	// the open windows by EBauteil reference; a hit is brought to the front and the method
  	// returns, so a component never gets two windows.
  	EAufbauInterface aufbauinterface = (EAufbauInterface) path.getLastPathComponent();
  	if (aufbauinterface.getBauteil().getUWertDirekt() == false) {
	    if (aufbau.size() > 0) {
	        Enumeration e = aufbau.elements();
	        while (e.hasMoreElements()) {
	        	Aufbau a = (Aufbau) e.nextElement();
	            if (a.getBauteil() == aufbauinterface.getBauteil()) {
	                a.toFront();
	                return;
	            }
	        }
	    }
	    // The cast requires the dialog's parent to be a Frame, otherwise it throws a
	    // ClassCastException. Passing this lets the Aufbau window report back through closeAufbau.
	    Aufbau a =
	        new Aufbau(
	            (Frame) this.getParent(),
	            false,
	            this,
	            aufbauinterface);
	    a.show();
	    // Registers the window in the list of open windows, so a later double click on the same
	    // component brings this window to the front.
	    aufbau.addElement(a);
  	}
    
  }

  /**
   * Der Fenster Aufbau darf geschlossen werden. 
   * Melde dies der AufbauList..
   */
  public void closeAufbau(Aufbau a) {
      // For components whose U-value is not given directly, resets the U-value to 0.0. It then
      // removes the window from the list, so the next double click opens a fresh one, and repaints
      // the tree so the change is visible.
      EBauteil bauteil = a.getBauteil();
      if (bauteil.getUWertDirekt() == false)
      	bauteil.setUWert(0.0);
    aufbau.removeElement(a);
    bauteilTreePanel.repaint();
  }

  /**
   * Setzt das U-Wert-Panel ohne Bauteil zurueck.
   */
  private void setTNoSelection() {
    // Calls setBauteil with no arguments to clear the component from the U-value panel.
    uWertPanel.setBauteil();
  }

  private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
		// Both closing paths end in doClose and differ only in the stored return status.
		doClose(RET_OK);
  }//GEN-LAST:event_cancelButtonActionPerformed

  /** Closes the dialog */
  private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
		doClose(RET_CANCEL);
  }//GEN-LAST:event_closeDialog

    private void doClose(int retStatus) {
		// Saves the address and logo on every close, whatever the status, so the edits apply
		// immediately.
		EnEV.enevApplication.setFirma(firmaTextField.getText());		
		EnEV.enevApplication.setFirma1(firmaTextField1.getText());		
		EnEV.enevApplication.setStrasse(strasseTextField.getText());		
		EnEV.enevApplication.setOrt(ortTextField.getText());		
		EnEV.enevApplication.setTelefon(telefonTextField.getText());		
		EnEV.enevApplication.setEMail(emailTextField.getText());		
		EnEV.enevApplication.setLogo(pictureChooser.getPicture());		
		// Schliesse alle noch offenen Aufbaufenster
        if (aufbau.size() > 0) {
            // Enumerates a copy because removing elements from the list during the loop, as
            // closeAufbau does, would shift the Vector and skip windows.
            Enumeration e = ((Vector) aufbau.clone()).elements();
            while (e.hasMoreElements()) {
                Aufbau a = (Aufbau) e.nextElement();
                a.doClose(Aufbau.RET_CANCEL);
            }
        }
        // Marks the parameters as changed on every close, even if nothing was edited.
        Energie.energieParameters.setChanged(true);
        returnStatus = retStatus;
        // Hides the dialog without disposing it, so the same instance can be shown again.
        setVisible(false);
    }
    
	/**
	 * Created in the constructor and read in doClose to store the logo.
	 */
	protected PictureChooserPanel pictureChooser;

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JPanel buttonPanel;
	private JTextField emailTextField;
	private JTabbedPane erstellerTabbedPane;
	private JTextField firmaTextField;
	private JTextField firmaTextField1;
	private JPanel heizungPanel;
	private JTabbedPane heizungTabbedPane;
	private JButton helpButton;
	private JLabel jLabel10;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel1;
	private JPanel jPanel20;
	private JPanel jPanel22;
	private JPanel lueftungPanel;
	private JTabbedPane lueftungTabbedPane;
	private JButton okButton;
	private JTextField ortTextField;
	private JTextField strasseTextField;
	private JTabbedPane tabbedPane;
	private JTextField telefonTextField;
	private JTabbedPane twTabbedPane;
	private JPanel warmwasserPanel;
	// End of variables declaration//GEN-END:variables

	private int returnStatus = RET_CANCEL;

}
