/*
 * Runs one project window of a Swing application, and in its static initializer does the setup
 * that all windows share: look and feel, German dialog labels, number formats, chart colors and
 * optional modules loaded by class name. Each window owns an EProjekt and turns it into up to four
 * HTML report pages through writeHTML and into two JFreeChart charts. It rebuilds them when the
 * window is activated after the project changed. Opening, saving and exporting go through the JNLP
 * FileOpenService and FileSaveService when the lookup succeeds, and through the shared file
 * chooser fc when it does not. Projects are stored through EDrag either as XML or as a serialized
 * object, chosen by file extension.
 */
import com.sun.java.swing.plaf.motif.MotifLookAndFeel;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StringBufferInputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.jnlp.BasicService;
import javax.jnlp.FileContents;
import javax.jnlp.FileOpenService;
import javax.jnlp.FileSaveService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.html.HTMLDocument;
import javax.swing.tree.DefaultTreeModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueAxisPlot;

/**
 * Windows are ordered through compareTo by the primary energy of their projects, highest first.
 */
public class Energie extends AbstractFrame
implements Comparable, EBauteilInterface {
	
	/**
	 * Created first in the static initializer because later steps there read from it: the Web
	 * Start check, the user directory and the delay.
	 */
	public static EnergieParameters energieParameters = null;
	/**
	 * Stays null when the DocumentRenderer class cannot be loaded or constructed; the page setup
	 * dialog and the non-Java-6 print path then do nothing.
	 */
	public static DocumentRenderer renderer = null;
	
	/**
	 * Shared formatters. nfInt prints whole numbers with grouping only every nine digits, nf0 is
	 * the locale integer format, and nf1 to nf3 print exactly one, two or three decimals.
	 */
	public static NumberFormat nfInt, nf0, nf1, nf2, nf3;
	
	public static Color[] seriesColor;
	
	/**
	 * Decides whether a fourth report tab is added; every assignment in this class sets it to
	 * false.
	 */
	public static boolean PRIVAT = false;
	
	/**
	 * Set while the bookmark combo box's model is swapped or rebuilt, so that the combo box's
	 * action listener does not scroll the first page during the change.
	 */
	private boolean updating = false;
	
	/**
	 * Shared by all windows and created only when not running under Web Start; each use of it is
	 * in a branch where a JNLP service lookup failed.
	 */
	public static MyFileChooser fc = null;
	
	/**
	 * True when BrowserLauncher.getJVM() returns 4. No platform look and feel is then forced,
	 * window titles carry no prefix, and outside Web Start the About and Exit items are removed.
	 */
	private static boolean macLuF = false;
	
	/**
	 * A window opened from storage has itsFile set for a file from the chooser or itsFileCont set
	 * for JNLP file contents; with both null the project has no location yet and Save falls back
	 * to Save As.
	 */
	private File itsFile = null;
	private FileContents itsFileCont;
	/**
	 * Null for a window made by the no-argument constructor until getProjekt creates a project,
	 * and set to null again when the window exits.
	 */
	private EProjekt itsProjekt = null;
	/**
	 * Project editor dialog, created lazily on first use and dropped by closeProjekt, revert and
	 * close.
	 */
	private Projekt projekt = null;
	/**
	 * Generated HTML of the four report pages, indexed like hPane and hWindowUptoDate; the buffers
	 * are reused and cleared on each regeneration.
	 */
	private StringBuilder[] htmlString = new StringBuilder[4];
	/**
	 * Points at the first page's buffer after each regeneration, so other code can read it without
	 * a window reference.
	 */
	public static StringBuilder testBuffer = null;
	
	/**
	 * Name of the look and feel last picked from the Look&Feel menu.
	 */
	private String currentUI = null;
	
	private JEditorPane[] hPane = new JEditorPane[4];
	/**
	 * Cleared when the HTML is regenerated; a pane is reloaded from its buffer only when it is
	 * shown while its flag is false.
	 */
	private boolean[] hWindowUptoDate = new boolean[4];
	
	/**
	 * Created on the first showSplash call and reused afterwards.
	 */
	public static JSplash splash;
	
	/**
	 * Holds an EServer instance, or null when that class cannot be loaded or created, or under Web
	 * Start with a codebase containing "wsx". Together with p it decides which features and which
	 * splash image are offered.
	 */
	public static Object s = null;
	/**
	 * Holds an EPosition instance, or null under the same rules as s.
	 */
	public static Object p = null;
	public static Object x = null;
	
	/**
	 * Set when java.version contains "1.6"; it makes printing of HTML pages use EPrint instead of
	 * the DocumentRenderer.
	 */
	public static boolean java6 = false;
	
	/**
	 * Lets anonymous listeners reach this window. It must be set before anything calls
	 * saveAction.setEnabled, because that override reads it.
	 */
	private Energie me;
	
	/**
	 * Root pane client property key that mirrors whether Save is enabled.
	 */
	static final String WINDOW_MODIFIED = "windowModified";

	static {
		// Runs once when the class loads, before any window exists.
		energieParameters = new EnergieParameters();
		
		// For getJVM value 4 only macLuF is set. Otherwise the Windows or Motif look and feel is
		// installed only if it is the platform's native one, and any failure is printed and
		// ignored.
		if (BrowserLauncher.getJVM() == 4) {
			macLuF = true;
		} else {
			try {
				if ((new WindowsLookAndFeel()).isNativeLookAndFeel()) {
					UIManager.setLookAndFeel(
						"com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
				} else {
					if ((new MotifLookAndFeel()).isNativeLookAndFeel()) {
						UIManager.setLookAndFeel(
							"com.sun.java.swing.plaf.motif.MotifLookAndFeel");
					}
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
		
		// Removes the Enter binding from the keymap that a fresh JTextField reports. That keymap
		// is shared, so the change reaches the text fields that use it, not only this throwaway
		// field.
		JTextField f = new JTextField();
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		Keymap map = f.getKeymap();
		map.removeKeyStrokeBinding(enter);

		// Optional classes are loaded by name. A missing class or a failing constructor leaves the
		// field null instead of stopping startup.
		try {
			Class.forName("EServer");
			s = (Object) new EServer();
		}
		catch (Exception exc) {
			s = null;
			PRIVAT = false;
		}
		
		try {
			Class.forName("EPosition");
			p = (Object) new EPosition();
		}
		catch (Exception exc) {
			p = null;
			PRIVAT = false;
		}
		
		// Under Web Start, a codebase containing "wsx" clears both optional objects even if they
		// were created.
		if (energieParameters.isWebStart()){
			String codebase = EnEV.getCodeBase().toString();
			if (codebase.indexOf("wsx") > -1) {
				s = null; 
				p = null;
			}
		}
		
		// Same pattern as above: any failure just leaves renderer null.
		try {
			Class.forName("DocumentRenderer");
			renderer = new DocumentRenderer();
		}
		catch (Exception exc) {
			renderer = null;
		}
		
	    String javaVersion = System.getProperty("java.version");
	    if (javaVersion.indexOf("1.6") > -1) {
	    	java6 = true;
	    }
		System.err.println(javaVersion + " j6 " + java6);

		energieParameters.getDelay();
		
	    // Replaces Swing's default option pane and file chooser labels and mnemonics with German
	    // ones for every dialog created later.
	    UIManager.put("OptionPane.yesButtonText", "Ja");
	    UIManager.put("OptionPane.noButtonText", "Nein");
	    UIManager.put("OptionPane.cancelButtonText", "Abbruch");
	    UIManager.put("FileChooser.saveButtonText","Speichern");
	    UIManager.put("FileChooser.openButtonText","\u00d6ffnen");
	    UIManager.put("FileChooser.cancelButtonText","Abbrechen");
	    UIManager.put("FileChooser.lookInLabelText","Suchen in:");
	    UIManager.put("FileChooser.lookInLabelMnemonic",
	                  new Integer('i'));
	    UIManager.put("FileChooser.fileNameLabelText","Dateiname:");
	    UIManager.put("FileChooser.fileNameLabelMnemonic",
	                  new Integer('n'));
	    UIManager.put("FileChooser.filesOfTypeLabelText","Dateityp:");
	    UIManager.put("FileChooser.filesOfTypeLabelMnemonic",
	                  new Integer('t'));
	    
		// The chooser starts in the user directory from the parameters.
		if (!energieParameters.isWebStart()) {
				fc = new MyFileChooser(energieParameters.getUserDir());
		}
		
		nfInt = NumberFormat.getInstance();
		nfInt.setMinimumFractionDigits(0);
		nfInt.setMaximumFractionDigits(0);
		((DecimalFormat)nfInt).setGroupingSize(9);
		nf0 = NumberFormat.getIntegerInstance();
		nf1 = NumberFormat.getInstance();
		nf1.setMinimumFractionDigits(1);
		nf1.setMaximumFractionDigits(1);
		nf2 = NumberFormat.getInstance();
		nf2.setMinimumFractionDigits(2);
		nf2.setMaximumFractionDigits(2);
		nf3 = NumberFormat.getInstance();
		nf3.setMinimumFractionDigits(3);
		nf3.setMaximumFractionDigits(3);
        
	    // Twelve light colors stepping around the hue circle; each channel is 112, 184 or 255.
	    seriesColor = new Color[12];
	    seriesColor[0]= new Color(255, 112, 112);
	    seriesColor[1]= new Color(255, 184, 112);
	    seriesColor[2]= new Color(255, 255, 112);
	    seriesColor[3]= new Color(184, 255, 112);
	    seriesColor[4]= new Color(112, 255, 112);
	    seriesColor[5]= new Color(112, 255, 184);
	    seriesColor[6]= new Color(112, 255, 255);
	    seriesColor[7]= new Color(112, 184, 255);
	    seriesColor[8]= new Color(112, 112, 255);
	    seriesColor[9]= new Color(184, 112, 255);
	    seriesColor[10]= new Color(255, 112, 255);
	    seriesColor[11]= new Color(255, 112, 184);
	    
	}
	
	/**
	 * Starts an empty window with no storage location; its project is created later by getProjekt.
	 */
	public Energie() {
		super("");
		init(null);
	}
	
	/**
	 * Window for a project read from a local file; the file drives the title, Save and revert.
	 */
	public Energie(File aFile, EProjekt p) {
		super("");
		itsFile = aFile; 
		init(p);
	}
	
	/**
	 * Window for a project read through the JNLP FileOpenService; Save writes back through these
	 * file contents.
	 */
	public Energie(FileContents aFile, EProjekt p) {
		super("");
		itsFileCont = aFile;
		init(p);
	}
	
	/**
	 * initComponents must build the menus and toolbar before initComponents1 inserts actions into
	 * them. itsProjekt must be set in between, because initComponents1 marks the project saved and
	 * sets the title from it.
	 */
	private void init(EProjekt p) {
		initComponents();
		// Closing is left to the window listener, which asks the application to close this window;
		// the close can still be cancelled.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		itsProjekt = p;
		
		initComponents1();
	}
    
	protected Action neuAction;
	protected Action openAction;
	protected Action saveAction;
	protected Action printAction;
	protected Action helpAction;
	protected Action projektAction;
	protected Action katalogAction;
	protected Action browserAction;
	
	protected JComboBox lesezeichenComboBox;
	protected JTabbedPane tabbedPane;
	protected DefaultComboBoxModel lesezeichenComboBoxModel;
	
	protected WSChartPanel[] chartPanel = new WSChartPanel[2];
	protected JTabbedPane chartTabPanel;
	
	/**
	 * Adds the actions, the bookmark combo box, the look-and-feel menu, the report and chart tabs
	 * and the feature switches based on s and p, then sizes the window.
	 */
	private void initComponents1() {
		jToolBar1.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		int modifier = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();		

		// Registering happens early so that getEnergie().indexOf(this) in updateHTML and autosave
		// can find this window.
		EnEV.enevApplication.addEnergie(this);
		
		ImageIcon icon = new ImageIcon(getClass().getResource("Images/enevsoft.gif"));
		setIconImage(icon.getImage());
        
        // Each Action goes into both the toolbar and a menu, so enabling or disabling it changes
        // both. The toolbar copy shows only the icon and tooltip, the menu copy only the text and
        // the shortcut.
        neuAction = new AbstractAction("Neu", new ImageIcon(getClass().getResource("Images/New16.gif"))) {
			public void actionPerformed(ActionEvent e) {
				newMenuItemActionPerformed(e);
		}};
		JButton button = jToolBar1.add(neuAction);
		button.setText("");
		button.setToolTipText("Neues Projekt");
		JMenuItem menuItem = fileMenu.insert(neuAction, 0);
		menuItem.setIcon(null);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, modifier));

		openAction = new AbstractAction("\u00d6ffnen...", new ImageIcon(getClass().getResource("Images/Open16.gif"))) {
			public void actionPerformed(ActionEvent e) {
				openMenuItemActionPerformed(e);
		}};
		button = jToolBar1.add(openAction);
		button.setText("");
		button.setToolTipText("Projekt \u00f6ffnen");
		menuItem = fileMenu.insert(openAction, 1);
		menuItem.setIcon(null);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, modifier));

		saveAction = new AbstractAction("Speichern",
				new ImageIcon(getClass().getResource("Images/Save16.gif"))) {
			public void actionPerformed(ActionEvent e) {
				// With no location yet, Save becomes Save As. JNLP contents are overwritten
				// through their output stream, with the format taken from the contents' name, and
				// a local file is written through doSave(File).
				if (itsFile == null && itsFileCont == null)
					doSaveAs();
				else
					if (itsFileCont != null)
						try {
							doSave(itsFileCont.getOutputStream(true), isXML(itsFileCont.getName()));
						}
						catch (Exception ee) {
							notSaved("");
							ee.printStackTrace();
						}
					else
						doSave(itsFile);
			}
			// Keeps the root pane's windowModified property equal to whether Save is enabled.
			public void setEnabled(boolean b) {
				super.setEnabled(b);
				me.getRootPane().putClientProperty(WINDOW_MODIFIED, new Boolean(b));
			}};
		button = jToolBar1.add(saveAction);
		button.setText("");
		button.setToolTipText("Projekt speichern");
		// The fixed indexes depend on insertion order. After New at 0 and Open at 1, index 4 puts
		// Save after Close, and Print at 10 lands before Papierformat. The import item at 2 and
		// the catalog menu at 3 then shift the rest, giving New, Open, import, Kataloge,
		// separator, Close, Save, Save As, and so on.
		menuItem = fileMenu.insert(saveAction, 4);
		menuItem.setIcon(null);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, modifier));
		jToolBar1.addSeparator();
		printAction = new AbstractAction("Drucken...",
				new ImageIcon(getClass().getResource("Images/Print16.gif"))) {
			public void actionPerformed(ActionEvent e) {
				doPrint();
		}};
		button = jToolBar1.add(printAction);
		button.setText("");
		button.setToolTipText("Projekt drucken");
		menuItem = fileMenu.insert(printAction, 10);
		menuItem.setIcon(null);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, modifier));
		jToolBar1.addSeparator();
		projektAction = new AbstractAction("Projekt...", new ImageIcon(getClass().getResource("Images/Home16.gif"))) {
			public void actionPerformed(ActionEvent e) {
				projektMenuItemActionPerformed(e);
		}};
		button = jToolBar1.add(projektAction);
		button.setText("");
		button.setToolTipText("Projekt bearbeiten");
		// jMenu2 already holds the comparison item, so the project and catalog actions are placed
		// before it.
		menuItem = jMenu2.insert(projektAction, 0);
		menuItem.setIcon(null);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, modifier));
		katalogAction = new AbstractAction("Kataloge...", new ImageIcon(getClass().getResource("Images/Preferences16.gif"))) {
			public void actionPerformed(ActionEvent e) {
				kWerteMenuItemActionPerformed(e);
		}};
		button = jToolBar1.add(katalogAction);
		button.setText("");
		button.setToolTipText("Kataloge bearbeiten");
		menuItem = jMenu2.insert(katalogAction, 1);
		menuItem.setIcon(null);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, modifier));

		jToolBar1.addSeparator();
		browserAction = new AbstractAction("im Browser anzeigen", new ImageIcon(getClass().getResource("Images/WebComponent16.gif"))) {
		public void actionPerformed(ActionEvent e) {
			openBrowserMenuItemActionPerformed(e);
		}};
		button = jToolBar1.add(browserAction);
		button.setText("");
		button.setToolTipText("im Browser anzeigen");
		menuItem = subMenu.add(browserAction);
		menuItem.setIcon(null);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, modifier));

		// The bookmark combo box has a fixed width, and choosing an entry scrolls the first page
		// to that anchor.
		jToolBar1.addSeparator();
		jToolBar1.add(new JLabel("Lesezeichen:"));
		lesezeichenComboBox = new JComboBox<>();
		lesezeichenComboBox.setPreferredSize(new java.awt.Dimension(360, 23));
		lesezeichenComboBox.setMaximumSize(new java.awt.Dimension(360, 23));
		lesezeichenComboBox.setMaximumRowCount(35);
		lesezeichenComboBox.addActionListener(
		new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				lesezeichenComboBoxActionPerformed(evt);
			}
		});
		jToolBar1.add(lesezeichenComboBox);
		jToolBar1.addSeparator();
		helpAction = new AbstractAction("Inhalt...",
				new ImageIcon(getClass().getResource("Images/Help16.gif"))) {
			public void actionPerformed(ActionEvent e) {
				contentsMenuItemActionPerformed(e);
		}};
		button = jToolBar1.add(helpAction);
		button.setText("");
		button.setToolTipText("Hilfe");
		menuItem = helpMenu.insert(helpAction, 0);
		menuItem.setIcon(null);
		
		me = this;
		
		menuItem = new JMenuItem("Fl\u00e4chen importieren...");
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, modifier));
		menuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				importMenuItemActionPerformed(evt);
			}
		});
		fileMenu.insert(menuItem, 2);

		JMenu catMenu = new JMenu("Kataloge");
		menuItem = new JMenuItem("importieren...");
		menuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				catImportMenuItemActionPerformed(evt);
			}
		});
		catMenu.add(menuItem);
		menuItem = new JMenuItem("exportieren...");
		menuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				catExportMenuItemActionPerformed(evt);
			}
		});
		catMenu.add(menuItem);
		fileMenu.insert(catMenu, 3);
		
		saveAsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, modifier + ActionEvent.SHIFT_MASK));
		formatMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, modifier + ActionEvent.SHIFT_MASK));
		
		// One radio item per installed look and feel, grouped so that only one stays selected; the
		// look and feel now in use starts selected, matched by name.
		ButtonGroup  group = new ButtonGroup();
		UIManager.LookAndFeelInfo[] LFs = null;
		LFs = UIManager.getInstalledLookAndFeels();
		
		int lfsnumber = LFs.length;
		JRadioButtonMenuItem[] lfsMenuItem = new JRadioButtonMenuItem[lfsnumber];

		for (int i = 0; i < lfsnumber; i++) {
			lfsMenuItem[i] = (JRadioButtonMenuItem)lookMenu.add(new JRadioButtonMenuItem(LFs[i].getName()));

			group.add(lfsMenuItem[i]);
			
			lfsMenuItem[i].setSelected(UIManager.getLookAndFeel().getName().equals(LFs[i].getName()));
			lfsMenuItem[i].addItemListener(
					new ItemListener() {
						public void itemStateChanged(ItemEvent e) {
							// Shows a wait cursor on the window that holds the help menu while the
							// look and feel changes, and restores the default cursor afterwards,
							// also after a failure.
							Component root = SwingUtilities.getRoot(helpMenu);
							root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

							JRadioButtonMenuItem rb = (JRadioButtonMenuItem)e.getSource();
							try{
								if (rb.isSelected()) {
									UIManager.LookAndFeelInfo[] tmpLFs = null;
									tmpLFs = UIManager.getInstalledLookAndFeels();
									int tmplfsnumber = tmpLFs.length;
									// Matches the clicked item's text against the installed names
									// again and passes the matching index to the application,
									// which updates the windows.
									for (int j = 0; j < tmplfsnumber; j++) { 
										if (rb.getText().equals(tmpLFs[j].getName())) {
											currentUI = tmpLFs[j].getName();
											UIManager.setLookAndFeel(tmpLFs[j].getClassName());
											
											EnEV.enevApplication.updateUI(j, me);
										}
									}
								}
							}
							catch (Exception exc) {
								// A look and feel that fails to install has its item disabled, so
								// it cannot be chosen again.
								rb.setEnabled(false);
								JOptionPane.showMessageDialog(me, "Nicht unterst\u00fctzter LookAndFeel: "+rb.getText(), "Fehler", JOptionPane.ERROR_MESSAGE);
							}
							root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						} 
					} 
			);
		}
		
		// expiry check: the program quits once this date has passed
		boolean f = (new GregorianCalendar()).after(
				new GregorianCalendar(2099, Calendar.DECEMBER, 30));
		
		closeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, modifier));
		revertMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, modifier));
		denaMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, modifier));
		
		if (macLuF && !EnEV.isWebStart()) {
			helpMenu.remove(aboutMenuItem);
			fileMenu.remove(exitMenuItem);
		} else {
			exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, modifier));
		}
		
		menuBar.add(windowMenu);
		menuBar.add(helpMenu);
		
		// A project handed in from storage starts out marked as saved.
		if (itsProjekt != null) itsProjekt.setSaved(true);
		
		// Without a storage location the title says the project has no name; otherwise doSetTitle
		// builds it.
		if (itsFile == null && itsFileCont == null) { 
			if (macLuF)
				setTitle("Ohne Bezeichnung");
			else
				setTitle("jEnEV - Ohne Bezeichnung");
		} else {
			doSetTitle();
		}

		// The browser action is disabled under Web Start and whenever either optional object is
		// missing. With both present, EPosition.select is called with this window and 9.
		if (energieParameters.isWebStart()) {
			browserAction.setEnabled(false);
		}
		
		if (p == null || s == null) {
			browserAction.setEnabled(false);
		} else {
			((EPosition)p).select(this, 9);
		}

		// Outside Web Start, the upgrade item is removed when s exists, and PRIVAT is forced false
		// when it does not.
		if (!EnEV.isWebStart()) {
			if (s == null) {
				PRIVAT = false;
			} else {
				helpMenu.remove(upgradeMenuItem);
			}
		}
		
		// With p but without s, printing and the exchange-file export are disabled.
		if (s == null && p != null) {
			printAction.setEnabled(false);
			denaMenuItem.setEnabled(false);
		}

		HTMLDocument doc = null; 
		
		JScrollPane[] editorScrollPane = new JScrollPane[4];
        // All four panes are built even when the fourth tab is not added. An activated link in any
        // pane opens the project editor at that link through openLinkProjekt.
        for (short i = 0; i < 4; i++) {
        	hPane[i] = new JEditorPane();
        	hPane[i].setEditable(false);
			me.setDragEnabled(hPane[i]);
        	// Matches doSaveEBA and the temporary browser file, which write one byte per char.
        	hPane[i].setContentType("text/html;charset=ISO-8859-1");
        	editorScrollPane[i] = new JScrollPane(hPane[i]);
        	editorScrollPane[i].setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        	editorScrollPane[i].setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			hPane[i].addHyperlinkListener(new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent e) {
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						openLinkProjekt(e.getURL().toString());
					}
				}
			});
        }
		
		// Tab order is pages one to three, the optional fourth page, then Graphik. The chart tab
		// therefore sits at index 3 or 4 depending on PRIVAT, which is why callers test
		// getSelectedComponent rather than the index.
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		getContentPane().add("Center", tabbedPane);
		
		tabbedPane.addTab(Constants.AUSWEIS[0], editorScrollPane[0]);
		// Each page reloads or reconfigures itself when its scroll pane becomes visible.
		editorScrollPane[0].addComponentListener(
				new java.awt.event.ComponentAdapter() {
					public void componentShown(ComponentEvent evt) {
						nachweisPanelComponentShown(evt);
					}
				}
				);

		tabbedPane.addTab(Constants.AUSWEIS[1], editorScrollPane[1]);
		editorScrollPane[1].addComponentListener(
				new java.awt.event.ComponentAdapter() {
					public void componentShown(ComponentEvent evt) {
						passPanelComponentShown(evt);
					}
				}
				);

		tabbedPane.addTab(Constants.AUSWEIS[2], editorScrollPane[2]);
		editorScrollPane[2].addComponentListener(
				new java.awt.event.ComponentAdapter() {
					public void componentShown(ComponentEvent evt) {
						kostenPanelComponentShown(evt);
					}
				}
				);
		if (PRIVAT) {
			tabbedPane.addTab(Constants.AUSWEIS[3], editorScrollPane[3]);
			editorScrollPane[3].addComponentListener(
					new java.awt.event.ComponentAdapter() {
						public void componentShown(ComponentEvent evt) {
							nachweis13PanelComponentShown(evt);
						}
					}
					);
		}

		chartTabPanel = new JTabbedPane(JTabbedPane.TOP);
		chartTabPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		tabbedPane.addTab("Graphik", chartTabPanel);
		chartTabPanel.addComponentListener(
				new java.awt.event.ComponentAdapter() {
					public void componentShown(ComponentEvent evt) {
						chartPanelComponentShown(evt);
					}
				}
				);

		// Width is the smaller of the screen width and Constants.WINDOW_SIZE width; height is the
		// larger of the two heights minus 100. For example, a 1920×1080 screen with a 1000×800
		// default gives 1000×980.
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		screen.width = Math.min(screen.width, Constants.WINDOW_SIZE.width);					
		screen.height = Math.max(screen.height, Constants.WINDOW_SIZE.height) - 100;					
		setSize(screen);
		
		if (f) System.exit(0);
		
		// Marking the project changed makes the first window activation build the HTML and charts;
		// it stays marked saved, so Save starts disabled.
		if (itsProjekt != null) {
			itsProjekt.setChanged(true);
			itsProjekt.setSaved(true);
		}
		// The window opens on the second page.
		tabbedPane.setSelectedIndex(1);
	}
	
	/**
	 * Handles numeric commands; values that have no case are ignored. Commands 2 and 3 apply the
	 * same feature checks as doPrint before acting on the selected page.
	 */
	public void connect(int i) {
		int s = 0;
		
		switch (i) {
		case 2: // open the selected page in the browser
			// The local s is the page index and hides the static field s, which is therefore
			// reached as this.s. The chart tab maps to 4 whatever its tab index is.
			s = tabbedPane.getSelectedIndex();
			if (tabbedPane.getSelectedComponent() == chartTabPanel) s = 4;

			// Without p, every page except the first shows the upgrade notice; with p but without
			// s, only the first page does.
			if (s > 0 && p == null) {
				m();
			} else {
				if (s == 0 && this.s == null && p != null) {
					m();
				} else {
					// Writes the page to the shared temporary HTML file in the user directory and
					// opens it as a file URL; the chart page (4) is not opened here.
					if (s < 4 && htmlString[s] != null) {
						File tempFile = saveTempFile(htmlString[s]);
						if (!showURL("file://" + tempFile.getPath())) {
							JOptionPane.showMessageDialog(this, "Konnte Browser nicht \u00f6ffnen!", "Fehler", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
			break;
		case 3: // save the selected page
			s = tabbedPane.getSelectedIndex();
			if (tabbedPane.getSelectedComponent() == chartTabPanel) s = 4;

			if (s > 0 && p == null) {
				m();
			} else {
				if (s == 0 && this.s == null && p != null) {
					m();
				} else {
					if (itsProjekt != null) {
						// An HTML page is suggested under the project name plus ".html"; for
						// charts, the selected chart panel saves itself.
						if (s < 4) prepareSaveEBA(me, htmlString[s], itsProjekt.getBezeichnung() + "." + "html", "Energiebedarfsausweis " + saveEBAMenuItem.getText());
						else {
							if (s == 4)	{
								try {
									chartPanel[chartTabPanel.getSelectedIndex()].doSaveAs();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
			break;
		case 4: // mark as modified
			saveAction.setEnabled(true);
			break;
		case 5: // save as
			doSaveAs();
			break;
		case 6: // ask whether to save before closing
			// Unlike doExit, this offers only yes or no, so it cannot cancel; without a local file
			// it runs Save As.
			if (itsProjekt != null && !itsProjekt.isSaved()) {
				if (JOptionPane.showConfirmDialog(me, "Soll das Projekt " + itsProjekt.getBezeichnung() + " gespeichert werden?",
						"Frage",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
					if (itsFile != null) {
						doSave(itsFile);
					} else {
						doSaveAs();
					}
				}
			}
			break;
		case 7: // compare projects
			EnEV.enevApplication.showVergleich();
			break;
		}
	}
	
	private JToolBar jToolBar1;
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JMenu lookMenu;
    private JMenuItem revertMenuItem;
    private JSeparator jSeparator1;
    private JMenuItem closeMenuItem;
    private JMenuItem enevsoftMenuItem;
    private JMenuItem saveAsMenuItem;
    private JMenuItem feedbackMenuItem;
    private JSeparator jSeparator2;
    private JMenuItem formatMenuItem;
    private JSeparator jSeparator3;
    private JMenuItem exitMenuItem;
    private JMenuItem aboutMenuItem;
    private JMenuItem upgradeMenuItem;
    private JMenuItem denaDownloadMenuItem;
    private JMenu jMenu2;
    private JMenuItem denaMenuItem;
    private JMenu subMenu;
    private JMenuItem saveEBAMenuItem;
    private JMenuItem vergleichMenuItem;
    
    /**
     * Creates the menus and toolbar and wires menu items to their handlers; initComponents1 later
     * inserts actions into these menus at fixed positions.
     */
    private void initComponents() {
    	jToolBar1 = new javax.swing.JToolBar();		
		menuBar = new javax.swing.JMenuBar();
		fileMenu = new javax.swing.JMenu();
		jSeparator1 = new javax.swing.JSeparator();
		closeMenuItem = new javax.swing.JMenuItem();
		saveAsMenuItem = new javax.swing.JMenuItem();
		subMenu = new javax.swing.JMenu();
		saveEBAMenuItem = new javax.swing.JMenuItem();
		denaMenuItem = new javax.swing.JMenuItem();
		revertMenuItem = new javax.swing.JMenuItem();
		jSeparator2 = new javax.swing.JSeparator();
		formatMenuItem = new javax.swing.JMenuItem();
		exitMenuItem = new javax.swing.JMenuItem();
		jMenu2 = new javax.swing.JMenu();
		vergleichMenuItem = new javax.swing.JMenuItem();
		lookMenu = new javax.swing.JMenu();
		helpMenu = new javax.swing.JMenu();
		feedbackMenuItem = new javax.swing.JMenuItem();
		jSeparator3 = new javax.swing.JSeparator();
		aboutMenuItem = new javax.swing.JMenuItem();
		upgradeMenuItem = new javax.swing.JMenuItem();
		denaDownloadMenuItem = new javax.swing.JMenuItem();
		enevsoftMenuItem = new javax.swing.JMenuItem();
		
		setTitle("jEnEV - Neues Projekt");
		// Closing goes to exitForm, and activation goes to formWindowActivated, which is where the
		// report is rebuilt.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitForm(evt);
			}
			public void windowActivated(java.awt.event.WindowEvent evt) {
				formWindowActivated(evt);
			}
		});
		
		getContentPane().add(jToolBar1, BorderLayout.NORTH);
		
		fileMenu.setText("Ablage");
		fileMenu.add(jSeparator1);
		closeMenuItem.setText("Schlie\u00dfen");
		closeMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeMenuItemActionPerformed(evt);
			}
		});
		
		fileMenu.add(closeMenuItem);
		saveAsMenuItem.setText("Speichern als...");
		saveAsMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveAsMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(saveAsMenuItem);
		subMenu.setText("Energiebedarfsausweis");
		saveEBAMenuItem.setText("speichern...");
		saveEBAMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveEBAMenuItemActionPerformed(evt);
			}
		});

		subMenu.add(saveEBAMenuItem);
		fileMenu.add(subMenu);
		denaMenuItem.setText("dena-Datei exportieren...");
		denaMenuItem.setToolTipText("Datei f\u00fcr dena-Formularapplikation erstellen");
		denaMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				denaMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(denaMenuItem);
		revertMenuItem.setText("Letzte Version");
		revertMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				revertMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(revertMenuItem);
		fileMenu.add(jSeparator2);
		formatMenuItem.setText("Papierformat...");
		formatMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				pageMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(formatMenuItem);
		exitMenuItem.setText("Beenden");
		exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitMenuItemActionPerformed(evt);
			}
		});

		fileMenu.add(exitMenuItem);
		menuBar.add(fileMenu);
		jMenu2.setText("Start");
		vergleichMenuItem.setText("Projekt-/Variantenvergleich...");
		vergleichMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				vergleichMenuItemActionPerformed(evt);
			}
		});

		jMenu2.add(vergleichMenuItem);
		menuBar.add(jMenu2);
		lookMenu.setText("Look&Feel");
		menuBar.add(lookMenu);
		helpMenu.setText("Hilfe");
		feedbackMenuItem.setText("Feedback...");
		feedbackMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				feedbackMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(feedbackMenuItem);
		helpMenu.add(jSeparator3);
		aboutMenuItem.setText("\u00dcber...");
		aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				aboutMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(aboutMenuItem);
		upgradeMenuItem.setText("Upgrade auf J/EnEV Professional...");
		upgradeMenuItem.setActionCommand("Upgrade auf jEnEV Professional...");
		upgradeMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				upgradeMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(upgradeMenuItem);		
		denaDownloadMenuItem.setText("dena-Druckapplikation herunterladen...");
		denaDownloadMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				denaDownloadMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(denaDownloadMenuItem);		
		enevsoftMenuItem.setText("Hauswerk online...");
		enevsoftMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				enevsoftMenuItemActionPerformed(evt);
			}
		});

		helpMenu.add(enevsoftMenuItem);		
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);
	}
	
	/**
	 * Opens the download page for the external print application in a browser.
	 */
	private void denaDownloadMenuItemActionPerformed(ActionEvent evt) {
		showURL("http://www.zukunft-haus.info/de/planer-handwerker/energieausweis/ausstellerbereich/software/dena-druckapplikation/download-dena-druckapplikation_11154.html");
	}

	/**
	 * Exports the project's writeDepa text under the project name plus ".depa". Without
	 * FileSaveService the chooser writes the file and then asks the operating system to open it;
	 * with the service, the text goes to the Web Start save dialog.
	 */
	private void denaMenuItemActionPerformed(ActionEvent evt) {
		if (itsProjekt != null) {
			String filename = itsProjekt.getBezeichnung() + "." + "depa";

			FileSaveService fss = null;
			try {
				fss = (FileSaveService) ServiceManager.lookup("javax.jnlp.FileSaveService");
			}
			catch (UnavailableServiceException e) {
				// Service is not supported
				fss = null;
			}

			if (fss == null) {
				fc.setFileFilter(Constants.FILTER_DEPA);
				File aFile = new File(fc.getCurrentDirectory(), filename);
				fc.setSelectedFile(aFile);
				fc.setDialogTitle("dena-Datei exportieren...");
				if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
					aFile = fc.getSelectedFile();
					updateProjectDate();
					// updateProjectDate runs first, so a refreshed date is part of the export.
					doSaveEBA(aFile, itsProjekt.writeDepa());
					
					try {
						// For getJVM values 5 or 6 the file is opened through cmd.exe, otherwise
						// through the open command; a failure only prints a trace.
						if (BrowserLauncher.getJVM() == 5 || BrowserLauncher.getJVM() == 6) {
							Runtime.getRuntime().exec(new String[] {"cmd.exe", "/C", aFile.getPath()});
						} else {
							Runtime.getRuntime().exec(new String[] {"open", aFile.getPath()});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				updateProjectDate();
				try {
					// StringBufferInputStream keeps only the low byte of each char, the same as
					// doSaveEBA.
					StringBufferInputStream stringInput = new StringBufferInputStream(itsProjekt.writeDepa().toString());
					String[] ext = {"depa"};
					fss.saveFileDialog(null, ext, stringInput, filename);
				} catch (IOException eo) {
					notSaved("");
					eo.printStackTrace();
				}	
			}
		}
	}

	/**
	 * Imports one or more catalog files (.ecz), passing each to the application as a stream,
	 * through the JNLP dialog or the shared chooser.
	 */
	private void catImportMenuItemActionPerformed(ActionEvent evt) {
		FileOpenService fos = null;
		try {
			fos = (FileOpenService)
			ServiceManager.lookup("javax.jnlp.FileOpenService");
		}
		catch(UnavailableServiceException e) {
			// Service is not supported
			fos = null;
		}

		if (fos != null) {
			try {
				String[] ext = {"ecz"};
				FileContents[] filec = fos.openMultiFileDialog(null,
						ext);
				
				if(filec != null) {
					int num = filec.length;
					for (int i = 0; i < num; i++) {
						EnEV.enevApplication.importCatalog(filec[i].getInputStream());
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			fc.setFileFilter(Constants.FILTER_CAT);
			fc.setDialogTitle((String)openAction.getValue(Action.NAME));
			int returnVal = fc.showOpenDialog(this);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File[] files = fc.getSelectedFiles();
				int num = files.length;
				for (int i = 0; i < num; i++) {
					// Each file is closed in finally. A failure reports that file's name and the
					// loop goes on with the next file.
					FileInputStream fis = null;
					
					try {
						fis = new FileInputStream(files[i]);
						EnEV.enevApplication.importCatalog(fis);
					}
					catch (Exception e) {
						notOpened(files[i].getName());
						e.printStackTrace();
					}
					finally {
						try {
							if (fis != null) fis.close();
						}
						catch (IOException exc) {}
					}
				}
			}
			// The filters are restored because the chooser is shared by all windows.
			fc.resetChoosableFileFilters();
		}
	}

	/**
	 * Exports the whole catalog, suggested as Catalog.ecz.
	 */
	private void catExportMenuItemActionPerformed(ActionEvent evt) {
		FileSaveService fss = null;
		try {
			fss = (FileSaveService) ServiceManager.lookup("javax.jnlp.FileSaveService");
		}
		catch (UnavailableServiceException e) {
			// Service is not supported
			fss = null;
		}

		if (fss != null) {
			try {
				String[] ext = {"ecz"};
				// saveCatalog has to return the stream it was given, because the result is cast
				// back to ByteArrayOutputStream to take the bytes.
				ByteArrayOutputStream out = (ByteArrayOutputStream)EnEV.enevApplication.saveCatalog(new ByteArrayOutputStream(), true);
				fss.saveFileDialog(null, ext, new ByteArrayInputStream(out.toByteArray()), "Catalog.ecz");
			} catch (IOException eo) {
				notSaved("");
				eo.printStackTrace();
			}
		} else {
			fc.setFileFilter(Constants.FILTER_CAT);
			File aFile = new File(fc.getCurrentDirectory(), "Catalog.ecz");
			fc.setSelectedFile(aFile);
			fc.setDialogTitle("Katalog exportieren...");
			if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				aFile = fc.getSelectedFile();
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(aFile);
					EnEV.enevApplication.saveCatalog(fos, true);
				}
				catch (IOException e) {e.printStackTrace();}
				finally {
					try {
						if (fos != null) fos.close();
					} catch (IOException exc) {
					}
				}
			}
		}
	}

	/**
	 * Imports area data from .hlf files into the project; doImport then opens the project editor
	 * so the new areas appear.
	 */
	private void importMenuItemActionPerformed(ActionEvent evt) {
		FileOpenService fos = null;
		try {
			fos = (FileOpenService)
			ServiceManager.lookup("javax.jnlp.FileOpenService");
		}
		catch(UnavailableServiceException e) {
			// Service is not supported
			fos = null;
		}

		if (fos != null) {
			// We have a FileOpenService
			try {
				String[] ext = {"hlf"};
				FileContents[] filec = fos.openMultiFileDialog(null,
						ext);
				
				if(filec != null) {
					int num = filec.length;
					for (int i = 0; i < num; i++) {
						doImport(filec[i].getInputStream());
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			fc.setFileFilter(Constants.FILTER_HLF);
			fc.setDialogTitle("Fl\u00e4chen importieren...");
			int returnVal = fc.showOpenDialog(this);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File[] files = fc.getSelectedFiles();
				if (files != null) {
					int num = files.length;
					for (int i = 0; i < num; i++) {
						try {
							doImport(new FileInputStream(files[i]));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Restores the shared chooser's filters after the dialog, whatever the answer.
			fc.resetChoosableFileFilters();
		}
	}

private void vergleichMenuItemActionPerformed(ActionEvent evt) {
	EnEV.enevApplication.showVergleich();
}

/**
 * Scrolls only when the combo box has a selection, no model swap is in progress and the selected
 * tab index is below 4. It always scrolls the first page's pane.
 */
private void lesezeichenComboBoxActionPerformed(ActionEvent evt) {
	if (lesezeichenComboBox.getItemCount() > 0 &&
			lesezeichenComboBox.getSelectedIndex() > -1 &&
			!updating &&
			tabbedPane.getSelectedIndex() < 4)
				hPane[0].scrollToReference((String) lesezeichenComboBox.getSelectedItem());
}

/**
 * select is called with 2 only when both p and s are present.
 */
private void openBrowserMenuItemActionPerformed(ActionEvent evt) {
	if (p == null) {
		
	} else
	if (s != null) {
		((EPosition)p).select(this, 2);
	}
}

/**
 * Each of these three links shows an error dialog when showURL returns false.
 */
private void enevsoftMenuItemActionPerformed(ActionEvent evt) {
	if (!showURL("http://www.hauswerk.example/"))
		JOptionPane.showMessageDialog(this, "Konnte Browser nicht \u00f6ffnen!", "Fehler", JOptionPane.ERROR_MESSAGE);
}

private void upgradeMenuItemActionPerformed(ActionEvent evt) {
	if (!showURL("http://www.hauswerk.example/upgrade/"))
		JOptionPane.showMessageDialog(this, "Konnte Browser nicht \u00f6ffnen!", "Fehler", JOptionPane.ERROR_MESSAGE);
}

private void feedbackMenuItemActionPerformed(ActionEvent evt) {
	if (!showURL("http://www.hauswerk.example/feedback.html"))
		JOptionPane.showMessageDialog(this, "Konnte Browser nicht \u00f6ffnen!", "Fehler", JOptionPane.ERROR_MESSAGE);
}

/**
 * Puts the first page's bookmark model back into the combo box if another model replaced it.
 * updating is set around the swap so that it triggers no scroll.
 */
private void nachweisPanelComponentShown(ComponentEvent evt) {
	if (lesezeichenComboBoxModel != null) {
		if (lesezeichenComboBox.getModel() != lesezeichenComboBoxModel) {
			updating = true;
			lesezeichenComboBox.setModel(lesezeichenComboBoxModel);
			updating = false;
		}
	}

	reportComponentShown(0);
}

private void nachweis13PanelComponentShown(ComponentEvent evt) {
	reportComponentShown(3);
}

private void passPanelComponentShown(ComponentEvent evt) {
	reportComponentShown(1);
}

private void kostenPanelComponentShown(ComponentEvent evt) {
	reportComponentShown(2);
}

/**
 * Bookmarks do not apply to charts, and the save submenu takes the chart title.
 */
private void chartPanelComponentShown(ComponentEvent evt) {
	lesezeichenComboBox.setEnabled(false);
	subMenu.setText("Graphik");
}

/**
 * With index 4 only the combo box and the submenu title change, since HTML is loaded only for
 * indexes below 4.
 */
private void erlaeuterungPanelComponentShown(ComponentEvent evt) {
	reportComponentShown(4);
}

/**
 * Only the first page enables the bookmark combo box, and the save submenu is renamed after the
 * shown page. A page is loaded from its buffer only if it was rebuilt since its last load. A read
 * failure is ignored, but the page still counts as loaded.
 */
private void reportComponentShown(int i) {
	boolean enabled = false;
	if (i == 0) {
		enabled = true;
	}
	
	lesezeichenComboBox.setEnabled(enabled);
	
	subMenu.setText(Constants.AUSWEIS[i]);

	if (i < 4) {
		if (!hWindowUptoDate[i]) {
			if (htmlString[i] != null) {
				StringReader r = new StringReader(htmlString[i].toString());
				try {
					hPane[i].read(r, hPane[i].getDocument());
				}
				catch (IOException exc) {
				}
				hWindowUptoDate[i] = true;
			}
		}
	}
}

/**
 * Reapplies the current look and feel to this window's component tree.
 */
public void updateUI(int j) {
	SwingUtilities.updateComponentTreeUI(this);
}

/**
 * Same behaviour as command 3 of connect, without the feature checks.
 */
private void saveEBAMenuItemActionPerformed(ActionEvent evt) {
	int s = tabbedPane.getSelectedIndex();
	if (tabbedPane.getSelectedComponent() == chartTabPanel) s = 4;
	if (itsProjekt != null) {
		if (s < 4)
			prepareSaveEBA(me, htmlString[s], itsProjekt.getBezeichnung() + "." + "html", "Energiebedarfsausweis " + saveEBAMenuItem.getText());
		else {
			if (s == 4)	{
				try {
					chartPanel[chartTabPanel.getSelectedIndex()].doSaveAs();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

/**
 * Does nothing when htmlStr is null. Otherwise it offers a save dialog, through FileSaveService or
 * the shared chooser, with fileName suggested.
 */
public static void prepareSaveEBA(Component parent, StringBuilder htmlStr, String fileName, String dialogTitle) {
	if (htmlStr != null) {
		FileSaveService fss = null;
		try {
			fss = (FileSaveService) ServiceManager.lookup("javax.jnlp.FileSaveService");
		}
		catch (UnavailableServiceException e) {
			// Service is not supported
			fss = null;
		}

		if (fss == null) {
			fc.setFileFilter(Constants.FILTER_HTML);
			File aFile = new File(fc.getCurrentDirectory(), fileName);
			fc.setSelectedFile(aFile);
			fc.setDialogTitle(dialogTitle);
			if (fc.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
				aFile = fc.getSelectedFile();
				doSaveEBA(aFile, htmlStr);
			}
		} else {
			try {
				StringBufferInputStream stringInput = new StringBufferInputStream(htmlStr.toString());
				String[] ext = {"html"};
				fss.saveFileDialog(null, ext, stringInput, fileName);
			} catch (IOException eo) {
				notSaved("");
				eo.printStackTrace();
			}			
		}
	}
}

/**
 * writeBytes keeps only the low eight bits of each char, so the file is single-byte text matching
 * the ISO-8859-1 charset of the panes. An IOException shows a message with the file name.
 */
public static void doSaveEBA(File itsFile, StringBuilder htmlStr) {
	FileOutputStream fos = null;
	
	try {
		fos = new FileOutputStream(itsFile);
		BufferedOutputStream buff = new BufferedOutputStream(fos);
		DataOutputStream outD = new DataOutputStream(buff);
		outD.writeBytes(htmlStr.toString());
		outD.flush();
		buff.flush();
	}
	catch (IOException e) {
		notSaved(itsFile.getName());
		e.printStackTrace();
	}
	finally {
		try {
			if (fos != null) fos.close();
		} catch (IOException exc) {
		}
	}
}

/**
 * The same file name is overwritten on every call, so all pages opened in a browser share one
 * file.
 */
private File saveTempFile(StringBuilder s) {
	File tempFile = new File(energieParameters.getUserDir(), "EnEVTempFile.html");
	doSaveEBA(tempFile, s);
	return tempFile;
}

/**
 * Rebuilds the report when this window comes forward, but not while the project editor is showing.
 * The rebuild happens when the project's changed flag is set, or for a linked project also when
 * checkChanged reports a change; the project flag is cleared afterwards.
 */
private void formWindowActivated(java.awt.event.WindowEvent evt) {
	if (itsProjekt != null) {
		if (projekt == null || (projekt != null && !projekt.isShowing()) ) {
			boolean changed = itsProjekt.isChanged();
			
			if (!changed && itsProjekt.getVerknuepfen() && energieParameters.checkChanged()) changed = true;

			updateHTML(changed);

			itsProjekt.setChanged(false);
			
			if (itsProjekt.getVerknuepfen()) energieParameters.checkChanged();
		}
	}
	
	setUpMenu();
}

/**
 * Save is enabled only for an unsaved project, and revert only when there is also a local file to
 * reread.
 */
private void setUpMenu() {
	boolean f = (itsProjekt != null && !itsProjekt.isSaved());
	
	saveAction.setEnabled(false);
	revertMenuItem.setEnabled(false);
	if (f) {
		saveAction.setEnabled(true);
		if (itsFile != null)
			revertMenuItem.setEnabled(true);
	}
}

/**
 * Prints the selected page. The chart tab prints through its chart panel, and HTML pages through
 * EPrint under Java 6 or the DocumentRenderer otherwise.
 */
public void doPrint() {
	if (itsProjekt == null) return;
	updateProjectDate();

	int s = tabbedPane.getSelectedIndex();
	if (tabbedPane.getSelectedComponent() == chartTabPanel) s = 4;
	
	// The second page is never printed here: the user is told to export it, and the export runs
	// instead.
	if (s == 1) {
		JOptionPane.showMessageDialog(me,
				"Bitte speichern Sie den Energieausweis als dena-Datei \n" +
				"und \u00f6ffnen ihn dann in der dena-Druckapplikation!",
				"Hinweis", JOptionPane.INFORMATION_MESSAGE);
		denaMenuItemActionPerformed(null);
		return;
	}

	// Same feature checks as connect: no p blocks every page but the first, and p without s blocks
	// the first.
	if (s > 0 && p == null) {
		m();
	} else {
		if (s == 0 && this.s == null && p != null) {
			m();
		} else {
			if (s == 4) {
				chartPanel[chartTabPanel.getSelectedIndex()].createChartPrintJob();
			} else if (java6) {
				EPrint.doPrint(hPane[s], itsProjekt.getBezeichnung() + "Seite - {0}");
			} else {
				if (renderer != null) renderer.print(hPane[s]);
			}
		}
	}
	
}

/**
 * Asks to reset the project date to now when it lies more than one month back. A project dated
 * three months ago triggers the question; one dated two weeks ago does not. itsProjekt must not be
 * null.
 */
public void updateProjectDate() {
	Calendar date = itsProjekt.getDate();
	Calendar now = new GregorianCalendar();
	now.add(Calendar.MONTH, -1);
	
	if (date.before(now))
		if (JOptionPane.showConfirmDialog(me, "Erstellungsdatum des Projekts "
				+ itsProjekt.getDateString()
				+ "\nSoll dieses Datum aktualisiert werden?",
				"Frage",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
			itsProjekt.setDate(new GregorianCalendar());
		}
}

/**
 * Does nothing unless changed is true. It then renames the window if there is no local file, and
 * regenerates all four pages, the bookmark model and the first tab's icon. It creates the two
 * charts on the first call and rescales them on later calls, writes the chart images outside Web
 * Start, loads the selected page and asks the parameters to update the comparison.
 */
public void updateHTML(boolean changed) {
	if (itsProjekt != null) {
		if (changed) {
			if (itsFile == null) {
				if (macLuF)
					setTitle(itsProjekt.getBezeichnung());
				else
					setTitle("jEnEV - " + itsProjekt.getBezeichnung());
			}
	
			// This window's position in the application's list keeps image names unique per
			// window; the window at index 2 uses Bild12.jpg and Bild22.jpg.
			int i = EnEV.enevApplication.getEnergie().indexOf(this);

			StringBuilder path = new StringBuilder(energieParameters.getUserDir());
			if (!energieParameters.isWebStart())
				path.append("/" + "Graphik");
			
			File file1 = new File(path.toString(),"Bild1" + i + ".jpg");
			File file2 = new File(path.toString(),"Bild2" + i + ".jpg");

			for (i = 0; i < 4; i++) {
				hWindowUptoDate[i] = false;
	
				if (i == 0) {
					updating = true;
					// A fresh bookmark model is made on the first page and passed to writeHTML for
					// every page. updating stays true until the end of each round, so setModel
					// triggers no scroll.
					lesezeichenComboBoxModel = new DefaultComboBoxModel<>();
				}

				// The first call allocates a buffer of 3000 chars; later calls reuse and empty it.
				if (htmlString[i] == null)
					htmlString[i] = new StringBuilder(3000);
				else
					htmlString[i].setLength(0);

				// writeHTML receives both image files. On the first page its result picks the tab
				// icon: red when true, green otherwise.
				boolean ampelrot = itsProjekt.writeHTML(htmlString[i], lesezeichenComboBoxModel, i, file1, file2);
					
				if (lesezeichenComboBoxModel != null) {
					lesezeichenComboBox.setModel(lesezeichenComboBoxModel);
				}

				if (i == 0) {
					ImageIcon icon = null;
					
					if (ampelrot) 
						icon = new ImageIcon(getClass().getResource("Images/Rot.gif"));
					else
						icon = new ImageIcon(getClass().getResource("Images/Gruen.gif"));

					tabbedPane.setIconAt(i, icon);
					testBuffer = htmlString[i];
				}
				
				EProjekt.MyCategoryDataset categoryDataset = null;
				JFreeChart chart = null;

				// Each window builds its charts only once: the first as stacked bars, the second
				// as bars by month. Later updates only restore auto bounds so the axes fit the new
				// values.
				for (int j = 0; j < 2; j++) {
					if (chartPanel[j] == null) {
						categoryDataset = itsProjekt.getDataset(j);

						if (j == 0) { 
							chart = ChartFactory.createStackedBarChart(
									Constants.CHARTS[j],   // chart title
									"Deckung",             // domain axis label
                                    "kWh/m2*a",            // range axis label
									categoryDataset,       // data
									PlotOrientation.VERTICAL, // orientation
									true,      // include legend
									true,      // tooltips?
									false      // URLs?
									);
						} else {
							chart = ChartFactory.createBarChart(
									Constants.CHARTS[j],    // chart title
									"Monat",               // domain axis label
									"kWh/M", // range axis label
									categoryDataset,       // data
									PlotOrientation.VERTICAL, // orientation
									true,                    // include legend
									true,                    // tooltips?
									false                    // URLs?
									);
						}
						
						categoryDataset.setPaint(chart);

						chartPanel[j] = new WSChartPanel(chart);
						chartPanel[j].setMaximumDrawWidth(2000);
						chartPanel[j].setMaximumDrawHeight(2000);

						chartPanel[j].restoreAutoBounds();

						// default size
						chartPanel[j].setPreferredSize(new Dimension(700, 500));
			
						chartTabPanel.addTab(Constants.CHARTS[j], chartPanel[j]);
					} else {
						Plot p = chartPanel[j].getChart().getPlot();
						if (p instanceof ValueAxisPlot) {
							ValueAxisPlot plot = (ValueAxisPlot) p;
						}
						chartPanel[j].restoreAutoBounds();
					}
				}
				
				// Writes both charts as 460×350 JPEGs once both panels exist; under Web Start
				// nothing is written.
				if (!EnEV.isWebStart()) {
					try {
						ChartUtilities.saveChartAsJPEG(file1, chartPanel[0].getChart(), 460, 350);
						ChartUtilities.saveChartAsJPEG(file2, chartPanel[1].getChart(), 460, 350);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				updating = false;
			}

			// When the selected index is below 4, that pane is loaded now; the other pages load
			// when they are shown.
			i = tabbedPane.getSelectedIndex();
			
			if (i < 4) {
				StringReader r = new StringReader(htmlString[i].toString());
				try {
					hPane[i].read(r, hPane[i].getDocument());
				}
				catch (IOException exc) {
					exc.printStackTrace();
				}
				hWindowUptoDate[i] = true;
			}
			
			energieParameters.updateVergleich();
		}
	}
}

/**
 * The page format dialog is offered only when the renderer exists.
 */
private void pageMenuItemActionPerformed(ActionEvent evt) {
	if (renderer != null) renderer.pageDialog();
}

private void saveAsMenuItemActionPerformed(ActionEvent evt) {
	doSaveAs(); doSetTitle();
}

/**
 * Opens each selected project file in its own new window, offset from this one; in the JNLP branch
 * the format is decided by each contents' name.
 */
private void openMenuItemActionPerformed(ActionEvent evt) {
	FileOpenService fos = null;
	try {
		fos = (FileOpenService)
		ServiceManager.lookup("javax.jnlp.FileOpenService");
	}
	catch(UnavailableServiceException e) {
		// Service is not supported
		fos = null;
	}

	if (fos != null) {
		// We have a FileOpenService
		try {
			String[] ext = {Constants.APPL_EXT[0]};
			FileContents[] filec = fos.openMultiFileDialog(null,
					ext);
			
			if(filec != null) {
				int num = filec.length;
				for (int i = 0; i < num; i++) {
					doOpenEnergie(filec[i], doOpen(filec[i].getInputStream(), isXML(filec[i].getName())), this);
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	} else {
		fc.setFileFilter(Constants.FILTER_EBA);
		fc.setDialogTitle((String)openAction.getValue(Action.NAME));
		int returnVal = fc.showOpenDialog(this);
		
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File[] files = fc.getSelectedFiles();
			int num = files.length;
			for (int i = 0; i < num; i++) {
				doOpenEnergie(files[i], doOpen(files[i]), this);
			}
		}
		fc.resetChoosableFileFilters();
	}
}

/**
 * Reads a project as XML or as a serialized object and always closes the stream. An error shows a
 * generic message and the method returns null; on success calcUeberstand runs before returning.
 */
public static EProjekt doOpen(InputStream fis, boolean xml) {
	EProjekt aProjekt = null;
	try {
		BufferedInputStream buff = new BufferedInputStream(fis);
		if (xml)
			aProjekt = (EProjekt)EDrag.decodeXML(buff);
		else {
			ObjectInputStream s = EDrag.objectInput(buff);
			aProjekt = (EProjekt)s.readObject();
		}
	}
	catch (Exception e) {
		notOpened("");
		e.printStackTrace();
	}
	finally {
		try {
			fis.close();
		}
		catch (IOException exc) {}
	}
	if (aProjekt != null) aProjekt.calcUeberstand();
	return aProjekt;
}

/**
 * The check ignores case: "Haus.XML" becomes "haus.xml" and counts as XML, as does a name ending
 * in the second application extension. Any other name means a serialized object. The lowercased
 * name is also printed to stderr.
 */
private static boolean isXML(String name) {
	String temp = name.toLowerCase();
	System.err.println("xml: " + temp);
	return (temp.endsWith("." + Constants.APPL_EXT[1]) || temp.endsWith(".xml"));
}

/**
 * Opens the file and reads it with the format given by its name. A file that cannot be opened
 * reports its name and yields null.
 */
public static EProjekt doOpen(File afile) {
	FileInputStream fis = null;
    EProjekt aProjekt = null;

    try {
        fis = new FileInputStream(afile);
        aProjekt = doOpen(fis, isXML(afile.getName()));
    }
    catch (Exception e) {
		notOpened(afile.getName());
		e.printStackTrace();
	}
	finally {
		try {
			if (fis != null) fis.close();
		}
		catch (IOException exc) {}
	}
    if (aProjekt != null) aProjekt.calcUeberstand();
    return aProjekt;
}

/**
 * Creates and shows a window for the project, shifted by Constants.SHIFT from refEnergie when one
 * is given; the window registers itself with the application while it is constructed.
 */
public static Energie doOpenEnergie(FileContents afile, EProjekt aProjekt, Energie refEnergie) {
	Energie n;

	n = new Energie(afile, aProjekt);
	if (refEnergie != null) {
		Point loc = refEnergie.getLocation();
		loc.translate(Constants.SHIFT.x, Constants.SHIFT.y);
		n.setLocation(loc);
	}
	n.show();
	
	return n;
}

public static Energie doOpenEnergie(File aFile, EProjekt aProjekt, Energie refEnergie) {
	Energie n = null;

	n = new Energie(aFile, aProjekt);
	if (refEnergie != null) {
		Point loc = refEnergie.getLocation();
		loc.translate(Constants.SHIFT.x, Constants.SHIFT.y);
		n.setLocation(loc);
	}
	n.show();

	return n;
}

/**
 * getProjekt creates the project if needed, the areas are read from the stream, and the project
 * editor is shown so the result is visible.
 */
public void doImport(InputStream fis) {
	getProjekt().importFlaechen(fis);
	projektMenuItemActionPerformed(null); // To redisplay
}

private void aboutMenuItemActionPerformed(ActionEvent evt) {
	if (PRIVAT) {
	}
	showSplash(this);
}

private void kWerteMenuItemActionPerformed(ActionEvent evt) {
	energieParameters.showBaustoffe();
}

/**
 * One editor per window, created on first use.
 */
private void projektMenuItemActionPerformed(ActionEvent evt) {
	if (projekt == null) {
		projekt = new Projekt(this);
	}
	projekt.show();
}

/**
 * Opens the editor at the link that was activated in a report page.
 */
public void openLinkProjekt(String href) {
	if (projekt == null) {
		projekt = new Projekt(this);
	}
	projekt.show(href);
}

/**
 * Clearing the reference makes the next request build a fresh editor.
 */
public void closeProjekt() {
	projekt = null;
}

/**
 * Rereads the local file after confirmation. The editor is disposed first because it refers to the
 * old project, and the current project stays if the reread returns null. The menu item is enabled
 * only when itsFile and itsProjekt exist.
 */
private void revertMenuItemActionPerformed(ActionEvent evt) {
	
	if (JOptionPane.showConfirmDialog(this,
			"Zur\u00fcck zur gespeicherten Version von " + itsProjekt.getStrasse() + " ?",
			"Frage",
			JOptionPane.YES_NO_OPTION,
		JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
		if (projekt != null) {
			projekt.dispose();
			projekt = null;
		}
		EProjekt gelesen = doOpen(itsFile);
		if (gelesen == null) return;
		itsProjekt = gelesen;
		// The charts are built only once, so their plots are pointed at the new project's datasets
		// before the rebuild.
		for (int j = 0; j < 2; j++) if (chartPanel[j] != null) chartPanel[j].getChart().getCategoryPlot().setDataset(itsProjekt.getDataset(j));
		itsProjekt.setSaved(true);
		updateHTML(true);
	}
}

private void closeMenuItemActionPerformed(ActionEvent evt) {
	EnEV.enevApplication.closeEnergie(me);
}

/**
 * The new empty window is offset from this one by Constants.SHIFT.
 */
private void newMenuItemActionPerformed(ActionEvent evt) {
	Energie n = new Energie();
	Point loc = getLocation();
	loc.translate(Constants.SHIFT.x, Constants.SHIFT.y);
	n.setLocation(loc);
	n.show();
}

private void contentsMenuItemActionPerformed(ActionEvent evt) {
	EnEV.enevApplication.help(this);
}

/**
 * Passes null rather than this window to closeEnergie, unlike Close and the window's close box.
 */
private void exitMenuItemActionPerformed(ActionEvent evt) {
	EnEV.enevApplication.closeEnergie(null);
}

private void exitForm(java.awt.event.WindowEvent evt) {
	EnEV.enevApplication.closeEnergie(me);
}

/**
 * Asks whether to save an unsaved project, with yes, no or cancel. Cancel or closing the dialog
 * returns false and leaves the window open; otherwise the window is hidden and disposed, and its
 * project is dropped.
 */
private boolean doExit() {
	if (itsProjekt != null && !itsProjekt.isSaved()) {
		int option = JOptionPane.showConfirmDialog(this,
							"Soll das Projekt " + itsProjekt.getBezeichnung() + " gespeichert werden?",
							"Frage",
							JOptionPane.YES_NO_CANCEL_OPTION,
							JOptionPane.QUESTION_MESSAGE);

		if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
			return false;
		} else {
			if (option == JOptionPane.YES_OPTION) {
				if (itsFile != null) {
					doSave(itsFile);
				} else {
					doSaveAs();
				}
			}
		}
	}
	setJMenuBar(null);
	setVisible(false);
	dispose();
	itsProjekt = null;
	return true;
}

/**
 * After a successful exit, the project editor is closed and disposed as well.
 */
public boolean close() {
	if (doExit()) {
		if (projekt != null) {
			if (projekt.isShowing()) projekt.doClose(0);
			projekt.dispose();
			projekt = null;
		}
		return true;
	}
	return false;
}

/**
 * Writes Autosave<n> with the main extension, where n is the window's index; the first window
 * writes Autosave0. The project is then set back to unsaved, because doSave marked it saved
 * although the user's own file was not written.
 */
public void autosave() {
	if (!EnEV.isWebStart()) {
		if (itsProjekt != null) {
			int i = EnEV.enevApplication.getEnergie().indexOf(this);
			File afile = new File(energieParameters.getUserDir(), "Autosave" + i + "." + Constants.APPL_EXT[0]);
			doSave(afile);
			itsProjekt.setSaved(false);
		}
	}
}

/**
 * Writes the project as XML or as a serialized object, marks it saved on success, closes out and
 * refreshes the menu state. Returns out, so a caller that passed a ByteArrayOutputStream can take
 * the bytes afterwards; closing that stream keeps them.
 */
private OutputStream doSave(OutputStream out, boolean xml) {
	try {
		BufferedOutputStream buff = new BufferedOutputStream(out);
		if (xml)
			EDrag.encodeXML(buff, itsProjekt);
		else {
			ObjectOutputStream s = new ObjectOutputStream(buff);
			s.writeObject (itsProjekt);
			s.close();
		}
		buff.flush();
		itsProjekt.setSaved(true);
	}
	catch (IOException e) {
		notSaved("");
		e.printStackTrace();
	}
	finally {
		try {
			if (out != null) out.close();
		} catch (IOException exc) {
		}
	}
	
	setUpMenu();
	
	return out;
}

/**
 * Opens afile and writes it in the format given by its name; a failure to open the file reports
 * its name.
 */
private void doSave(File afile) {
	FileOutputStream fos = null;
	
	try {
		fos = new FileOutputStream(afile);
		doSave(fos, isXML(afile.getName()));
	}
	catch(IOException exc) {
		notSaved(afile.getName());
		exc.printStackTrace();
	}
	finally {
		try {
			if (fos != null) fos.close();
		} catch (IOException exc) {
		}
	}

	setUpMenu();	
}

static void notSaved(String str) {
	JOptionPane.showMessageDialog(null, "Datei " + str + " konnte nicht gespeichert werden!",
			"Fehler", JOptionPane.ERROR_MESSAGE);
}

static void notOpened(String str) {
	JOptionPane.showMessageDialog(null, "Datei " + str + " konnte nicht ge\u00f6ffnet werden!",
			"Fehler", JOptionPane.ERROR_MESSAGE);
}

/**
 * Without FileSaveService, the chooser preselects the current file or the project name plus the
 * main extension, and approving writes the file and makes it the window's file. With the service,
 * a project without contents is serialized into memory and offered to the save dialog, and one
 * with contents goes through saveAsFileDialog.
 */
private void doSaveAs() {
	boolean xml = false;
	FileContents newfc = null;
	String filename = "";
	FileSaveService fss = null;
	try {
		fss = (FileSaveService) ServiceManager.lookup("javax.jnlp.FileSaveService");
	}
	catch (UnavailableServiceException e) {
		// Service is not supported
		fss = null;
	}
	
	if (itsProjekt != null) {
		if (fss == null) {
			fc.setFileFilter(Constants.FILTER_EBA);
			fc.setSelectedFile(itsFile != null ? itsFile : new File(fc.getCurrentDirectory(), itsProjekt.getBezeichnung() + "." + Constants.APPL_EXT[0]));
			fc.setDialogTitle(saveAsMenuItem.getText());
			if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				itsFile = fc.getSelectedFile();
				doSave(itsFile);
				return;
			}
			fc.resetChoosableFileFilters();
			return;
		} else {
			try {
				String[] ext = {Constants.APPL_EXT[0]};
				if (itsFileCont == null) {
					filename = itsProjekt.getBezeichnung() + "." + Constants.APPL_EXT[0];
					// A first save through the service always serializes, never XML; if the dialog
					// returns null, the project is marked unsaved again.
					ByteArrayOutputStream out = (ByteArrayOutputStream)doSave(new ByteArrayOutputStream(), false);
					newfc = fss.saveFileDialog(null, ext, new ByteArrayInputStream(out.toByteArray()), filename);
					if (newfc == null) {
						itsProjekt.setSaved(false);
						setUpMenu();
					}
				} else {
					newfc = fss.saveAsFileDialog(null, ext, itsFileCont);
					// Caps the contents at 500000 bytes before writing.
					newfc.setMaxLength(500000);
					doSave(newfc.getOutputStream(true), isXML(newfc.getName()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// itsFileCont becomes whatever the dialog returned, which is null when nothing was
			// chosen.
			itsFileCont = newfc;
		}	
	}
}

/**
 * Creates an empty project on the first call, so callers never get null.
 */
public EProjekt getProjekt() {
	if (itsProjekt == null) itsProjekt = new EProjekt();
	return itsProjekt;
}

/**
 * The title comes from the local file name, else from the JNLP contents name, else from the
 * project name; if all of these are empty, the title is left unchanged.
 */
public void doSetTitle() {
	String name = "";
	
	if (itsFile != null) {
		name = itsFile.getName();
	} else {
		if (itsFileCont != null) {
			try {
				name = itsFileCont.getName();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	if (name.length() == 0 && itsProjekt != null) {
		name = itsProjekt.getBezeichnung();
	}
	
	if (name.length() > 0) {
		if (macLuF)
			setTitle(name);
		else
			setTitle("jEnEV - " + name);
	}
}

/**
 * Lists showing windows display the project name once a project exists.
 */
public String toString() {
	if (itsProjekt == null) return super.toString();
	return itsProjekt.getBezeichnung();
}

// resources

public static DefaultTreeModel getBaustoffTreeModel() {
	return EnEV.enevApplication.getCatalog().getBaustoffTreeModel();
}

public static Vector getBauteile() {
	return energieParameters.getBauteile();
}

public static DefaultTreeModel getBauteilTreeModel() {
	return EnEV.enevApplication.getCatalog().getBauteilTreeModel();
}

public static DefaultTreeModel getWaermebrueckenTreeModel() {
	return EnEV.enevApplication.getCatalog().getWaermebrueckenTreeModel();
}

public static DefaultTreeModel getKomponentenTreeModel(int art, int i) {
	return EnEV.enevApplication.getCatalog().getKomponentenTreeModel(art, i);
}

/**
 * Higher primary energy sorts first: with q = 120 and qa = 80 the result is -1. o is cast to
 * Energie, and getProjekt creates a project on either side if one is missing.
 */
public int compareTo(Object o){
	double qa = ((Energie) o).getProjekt().getPrimaerenergie();
	double q = getProjekt().getPrimaerenergie();
	if (q > qa) return -1; else
		if (q < qa) return 1; else
			return 0;
}

/**
 * A null array keeps the old model; the row count is set in both cases.
 */
public static void fillComboBox(JComboBox c, String[] s) {
	if (s != null) {
		VectorListModel model = new VectorListModel(s);
		c.setModel(model);
	}
	c.setMaximumRowCount(35);
}

/**
 * Returns the first index whose element equals category, or -1; looking for "B" in {"A","B","B"}
 * gives 1.
 */
public static int getIndex(String[] array, Comparable category) {
	int len = array.length;
	int result = -1;
	for (int i = 0 ; i < len; i++) {
		if (category.equals(array[i])) {
			result = i;
			break;
		}
	}
	return result;
}

/**
 * Places the component at a random multiple from 1 to 6 of Constants.SHIFT; with r = 3 it sits
 * three shifts from the origin.
 */
public static void doSetLocation(Component component) {
	int r = (int) (Math.random() * 6) + 1;
	component.setLocation(new Point(Constants.SHIFT.x * r, Constants.SHIFT.y * r));
}

/**
 * Makes a deep copy by serializing to a byte array and reading it back. Every object reached must
 * be serializable, and a failure makes the result null.
 */
public static Object dupObject(Object input) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    
    try {
	ObjectOutputStream outS = new ObjectOutputStream(out);
	outS.writeObject(input);
	outS.flush();
    } catch(IOException e) {}
    
    Object clone = null;
    ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
    
    try {
	ObjectInputStream inS = new ObjectInputStream(in);
	
	clone = inS.readObject();
    } catch(IOException e) {
		e.printStackTrace();
    } catch(ClassNotFoundException e) {}

    return clone;
}

/**
 * Replaces each char listed in Constants.UMLAUT with the matching text in Constants.UMLAUT_HTML,
 * going through the buffer once per table entry. The matching char is overwritten with '<' when
 * the replacement starts with '<', and with '&' otherwise; the rest of the replacement is inserted
 * after it. Null input gives null.
 */
public static StringBuilder replaceUmlaute(String in) {
	if (in != null) {
		StringBuilder buf = new StringBuilder(in);
		
		for (int j = 0; j < Constants.UMLAUT.length; j++) {
			for (int i = 0; i < buf.length(); i++) {
				if (buf.charAt(i) == Constants.UMLAUT[j]) {
					if (Constants.UMLAUT_HTML[j].charAt(0) != '<')
						buf.setCharAt(i, '&');
					else
						buf.setCharAt(i, '<');
					
					i++;
					buf.insert(i, Constants.UMLAUT_HTML[j].substring(1));
					i += (Constants.UMLAUT_HTML[j].length() - 1);
				}
			}
		}
		
		return buf;
	} else {
		return null;
	}
}

public static String putBreak(String in) {
	StringBuilder buf = new StringBuilder(in);
	return buf.toString();

}

/**
 * Wraps in place and returns the same builder: "x" with 2 becomes <FONT SIZE="2">x</font>.
 */
public static StringBuilder fontSize(StringBuilder in, int i) {
	StringBuilder buf = new StringBuilder("<FONT SIZE=\"").append(i).append("\">");
	return in.insert(0, buf).append("</font>");
}

// tells the user that the feature needs the Professional upgrade
public static void m() {
	JOptionPane.showMessageDialog(null, "Wenn Sie diese Funktion nutzen m\u00f6chten,\nben\u00f6tigen Sie das Upgrade auf jEnEV Professional!", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
}

/**
 * message is final so the anonymous worker can read it; the dialog is shown from the worker's
 * construct.
 */
public static void showMessageDialog(final StringBuilder message) {
	SwingWorker worker = new SwingWorker() {
		public Object construct() {
			JOptionPane.showMessageDialog(null, message, "Fehler", JOptionPane.ERROR_MESSAGE);
			return null;
		}
	};

	worker.start();
}

/**
 * Tries the JNLP BasicService first and returns its result. Without that service it uses
 * BrowserLauncher and returns true unless that throws. A malformed URL returns false before either
 * is tried.
 */
static boolean showURL(String url) {
	URL aUrl;
	try
	{
		aUrl = new URL(url);
		
		BasicService bs = null;
		
		try {
			bs = (BasicService)ServiceManager.lookup("javax.jnlp.BasicService");
			return bs.showDocument(aUrl);
		}
		catch (UnavailableServiceException ue) {
			try {
				BrowserLauncher.openURL(url);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	catch (MalformedURLException ue)
	{
		return false;
	}

	return true;
}

/**
 * The splash is built on the first call only, so later changes to p or s do not change it. The
 * image depends on whether both p and s exist, only p exists, or neither case applies. getJVM
 * values 3 and 4 turn the border off.
 */
public static void showSplash(Energie en) {
	if (splash == null) {
		boolean border = true;
		switch (BrowserLauncher.getJVM()) {
		case 3:
		case 4:
			border = false;
			break;
		}
		
		if (p != null && s != null)
			splash = new JSplash(en, "enev.jpg", 6000, border);
		else {
			if (p != null && s == null)
				splash = new JSplash(en, "enevdemo.jpg", 6000, border);
			else
				splash = new JSplash(en, "enevstandard.jpg", 6000, border);
		}
	}
	splash.show();
	splash.requestFocus();
}

/**
 * These static helpers pass straight to EDrag.
 */
public static void setDragEnabled(JTextComponent c) {
	EDrag.setDragEnabled(c);
}

public static void setDragEnabled(JList c) {
	EDrag.setDragEnabled(c);
}

public static void setDragEnabled(JFileChooser c) {
	EDrag.setDragEnabled(c);
}

public static void setDragEnabled(JTree c) {
	EDrag.setDragEnabled(c);
}

public static void setTransferHandler(JComponent c) {
	EDrag.setTransferHandler(c);
}

/**
 * Always returns true.
 */
public static boolean hasXML() {
	return true;
}

}
