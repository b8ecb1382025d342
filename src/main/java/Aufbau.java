/*
 * Shows a Swing dialog for editing the layer build-up of one building component (EBauteil). It has
 * tabs for two layer lists and a section picture, plus form rows for surface resistances, an
 * air-gap correction level, a minimum thermal resistance and mechanical mounting parts. The
 * constructor reads every value from the component into the widgets. doClose writes them all back,
 * tells the parent through closeAufbau, stores the return status and disposes the window. The
 * close button and the window's close box both go through doClose, so edits are saved either way;
 * only the returned status differs.
 */
import javax.swing.ImageIcon;
import javax.swing.JDialog;

/**
 * the structure/composite material dialog
 */
public class Aufbau extends JDialog implements EBauteilInterface {
    
    /** constant for OK return status */
    public static final int RET_OK=1;
    /** constant for CANCEL return status */
    public static final int RET_CANCEL=0;
    
    /** possible mounting parts*/
    public static final String[] MOUNTING_PARTS={
	"keine",
	"Mauerwerksanker bei zweischaligem Mauerwerk",
	"Dachbefestigung"
    };
    
    /** Creates new form the aufbau dialog */
    public Aufbau(java.awt.Frame parent, boolean modal, EBaustoffInterface bp, EAufbauInterface ap) {
	super(parent, modal);
	Energie.doSetLocation(this);
	// initComponents creates every widget the rest of the constructor uses, such as the tabbed
	// pane, the combo boxes and jPanel21, so it must run first or the calls below fail with a
	// NullPointerException.
	initComponents();
	// The loop below reads gefach[0] and gefach[1], so the component must provide at least two
	// layer groups.
	itsBauteil = ap.getBauteil();
	gefach=itsBauteil.getGefach();
	schichtPanel = new SchichtListPanel[2];
	for (int j = 0; j < 2; j++) {
	    // The boolean argument is true only for the first group. Each panel wraps the gefach entry
	    // with the same index, and doClose relies on that pairing.
	    schichtPanel[j] = new SchichtListPanel(gefach[j],j==0);
	    schichtPanel[j].setBorder(new javax.swing.border.EmptyBorder
			    (new java.awt.Insets(5, 5, 5, 5)));
	    // Tab order becomes index 0 for the first group, index 1 for the second, then the section
	    // picture tab.
	    if (j==0) jTabbedPane2.addTab("Gefachbereich",schichtPanel[j]);
	    else jTabbedPane2.addTab("Rippenbereich",schichtPanel[j]);
	}
	pictureChooser = new PictureChooserPanel();
	jTabbedPane2.addTab("Schnitt",pictureChooser);
	pictureChooser.setPicture(itsBauteil.getPicture());
	// The icon is looked up relative to this class, so the image must sit on the classpath beside
	// it.
	helpButton.setIcon(new ImageIcon(getClass().getResource
	("Images/QuestionMark.gif")));
	itsParent=bp;
	setTitle("Aufbau " + ap.getBezeichnung());
	// Edit combo fields:
	innenComboBox.setEditor(new DecimalComboBoxEditor(0.0,5,Energie.nf2));
	((DecimalField)innenComboBox.getEditor().getEditorComponent()).setLimits(0.,1.);
	// The editor installed above is a DecimalField with limits 0 to 1 and two decimals. The list
	// is then filled with the UE_INNEN presets.
	Energie.fillComboBox(innenComboBox,Constants.UE_INNEN);
	// The stored value is shown as text formatted with nf2. Because the combo box is editable, a
	// value that is not one of the presets still appears in the editor.
	innenComboBox.setToolTipText("vgl. DIN EN ISO 6946 Abschnitt 5.2");
	// Innenkoeffizient wird normalerweise mit Nachkommastelle angezeigt:
	innenComboBox.setSelectedItem(Energie.nf2.format(itsBauteil.getAi()));
	aussenComboBox.setEditor(new DecimalComboBoxEditor(0.0,5,Energie.nf2));
	((DecimalField)aussenComboBox.getEditor().getEditorComponent()).setLimits(0.,1.);
	Energie.fillComboBox(aussenComboBox,Constants.UE_AUSSEN);
	aussenComboBox.setToolTipText("vgl. DIN EN ISO 6946 Abschnitt 5.2");
	// Same approach as the inner resistance: setSelectedItem on an editable combo box accepts text
	// that is not in the list, so any stored value can be shown.
	aussenComboBox.setSelectedItem(Energie.nf2.format(itsBauteil.getAa()));
	unbeheiztComboBox.setEditor(new DecimalComboBoxEditor(0.0,5,Energie.nf2));
	((DecimalField)unbeheiztComboBox.getEditor().getEditorComponent()).setLimits(0.,1.);
	Energie.fillComboBox(unbeheiztComboBox,Constants.DACHRAUM);
	// The unheated-space resistance combo box uses the same editor setup with DACHRAUM presets.
	unbeheiztComboBox.setSelectedItem(Energie.nf2.format(itsBauteil.getRu()));
	Energie.fillComboBox(spalteComboBox,Constants.SPALTE);
	// The stored correction level is used directly as a list index, so it must lie within the
	// range of the SPALTE entries.
	spalteComboBox.setSelectedIndex(itsBauteil.getKorrekturstufe());
	Energie.fillComboBox(minRGComboBox, Constants.R_MIN);
	// The stored minimum-resistance value is also an index, here into the R_MIN entries.
	minRGComboBox.setSelectedIndex(itsBauteil.getRMin());
	// Create decimal fields:
	numberField=new DecimalField(0,3,Energie.nf0);
	numberField.setPreferredSize(new java.awt.Dimension(30,22));
	numberField.setLimits(0.0,100.0);
	// Index 1 places the count field right after the "Anzahl =" label. jPanel21 starts as jLabel2,
	// jPanel1, jLabel1, jLabel6, jPanel3, jLabel3, jLabel4, so the field lands before jPanel1.
	jPanel21.add(numberField,1);
	Energie.setDragEnabled(numberField);
	heatConductivityField=new DecimalField(0,5,Energie.nf2);
	heatConductivityField.setPreferredSize(new java.awt.Dimension(40,22));
	heatConductivityField.setLimits(0.0,100.0);
	// After the insert above, index 4 falls between "Wärmeleitfähigkeit =" (now at 3) and its unit
	// label. The indices here and below depend on the earlier inserts, so reordering them
	// misplaces the fields.
	jPanel21.add(heatConductivityField,4);
	Energie.setDragEnabled(heatConductivityField);
	areaField=new DecimalField(0,5,Energie.nf3);
	areaField.setPreferredSize(new java.awt.Dimension(40,22));
	areaField.setLimits(0.0,1.0);
	// With the two earlier inserts, index 8 is the "m2" label, so the area field lands between
	// "Querschnittsfläche =" and its unit.
	jPanel21.add(areaField,8);
	Energie.setDragEnabled(areaField);
	// fill mounting parts combo box
	Energie.fillComboBox(mountingPartsComboBox, MOUNTING_PARTS);
	// Selecting an index fires the combo box's action listener, which enables or disables the
	// three fields. That is why the fields are created above this line. With index 0 ("keine")
	// they start disabled.
	mountingPartsComboBox.setSelectedIndex(itsBauteil.getMountingParts());
	// set values of the mounting parts properties
	areaField.setValue(itsBauteil.getAreaMountingParts());
	heatConductivityField.setValue(itsBauteil.getHeatConductivityMountingParts());
	// The count is kept as an integer on the component but shown through a DecimalField with no
	// decimals.
	numberField.setValue(itsBauteil.getNumberMountingParts());
	// finally pack the dialog:
	pack();
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
	return returnStatus;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Only builds and lays out the static widgets. The three mounting-part DecimalFields and
        // all tabs are added later by the constructor.
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanel14 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel18 = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        spalteComboBox = new javax.swing.JComboBox();
        jPanel19 = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        mountingPartsComboBox = new javax.swing.JComboBox();
        jPanel21 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        innenComboBox = new javax.swing.JComboBox();
        jLabel14 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        aussenComboBox = new javax.swing.JComboBox();
        jLabel17 = new javax.swing.JLabel();
        jPanel16 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        unbeheiztComboBox = new javax.swing.JComboBox();
        jLabel20 = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        minRGComboBox = new javax.swing.JComboBox();
        jLabel15 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        buttonPanel = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        helpButton = new javax.swing.JButton();
        jPanel22 = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();

        // The content pane stacks, top to bottom, the tabbed pane, the form panel jPanel14 and the
        // button row.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        setTitle("Aufbau");
        // Closing through the window frame goes to closeDialog and so to doClose with RET_CANCEL.
        // The activated and deactivated handlers do nothing.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
            public void windowDeactivated(java.awt.event.WindowEvent evt) {
                formWindowDeactivated(evt);
            }
        });

        // Added empty here; the constructor fills it with the layer-list and picture tabs.
        getContentPane().add(jTabbedPane2);

        jPanel14.setLayout(new javax.swing.BoxLayout(jPanel14, javax.swing.BoxLayout.Y_AXIS));

        jPanel14.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 0, 5)));
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.Y_AXIS));

        // The "Korrekturen" group stacks three rows: air-gap correction, mounting-part type and
        // the mounting-part values row.
        jPanel4.setBorder(new javax.swing.border.TitledBorder("Korrekturen"));
        jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel21.setText("Korrekturstufe Luftspalte =");
        jLabel21.setAlignmentX(1.0F);
        jPanel18.add(jLabel21);

        spalteComboBox.setToolTipText("vgl. DIN 6946 Nr. 4");
        spalteComboBox.setPreferredSize(new java.awt.Dimension(400, 23));
        jPanel18.add(spalteComboBox);

        jPanel4.add(jPanel18);

        jPanel19.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel22.setText("Mechanische Befestigungsteile:");
        jLabel22.setAlignmentX(1.0F);
        jPanel19.add(jLabel22);

        mountingPartsComboBox.setToolTipText("vgl. DIN 6946 Nr. 4");
        mountingPartsComboBox.setPreferredSize(new java.awt.Dimension(400, 23));
        // Keeps the count, conductivity and area fields usable only while a mounting part is
        // selected.
        mountingPartsComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mountingPartsComboBoxActionPerformed(evt);
            }
        });

        jPanel19.add(mountingPartsComboBox);

        jPanel4.add(jPanel19);

        jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel2.setText("Anzahl =");
        jPanel21.add(jLabel2);

        // jPanel1 and jPanel3 get no children here. They only separate the value groups in the
        // row, but they still count toward the constructor's insertion indices.
        jPanel21.add(jPanel1);

        jLabel1.setText("Wärmeleitfähigkeit =");
        jPanel21.add(jLabel1);

        jLabel6.setText("W/(m*K)");
        jPanel21.add(jLabel6);

        jPanel21.add(jPanel3);

        jLabel3.setText("Querschnittsfläche =");
        jPanel21.add(jLabel3);

        jLabel4.setText("m2");
        jPanel21.add(jLabel4);

        jPanel4.add(jPanel21);

        jPanel14.add(jPanel4);

        // Horizontal box so the inner and outer resistance rows sit side by side. jPanel2 and
        // jPanel10 keep JPanel's default FlowLayout.
        jPanel12.setLayout(new javax.swing.BoxLayout(jPanel12, javax.swing.BoxLayout.X_AXIS));

        jPanel12.setBorder(new javax.swing.border.TitledBorder("Übergangswiderstand"));
        jLabel13.setText("Innen =");
        jLabel13.setAlignmentX(1.0F);
        jPanel2.add(jLabel13);

        // Editable so a resistance can be typed as well as picked. doClose reads the editor's
        // number, not the selected list item.
        innenComboBox.setEditable(true);
        innenComboBox.setMinimumSize(new java.awt.Dimension(60, 27));
        innenComboBox.setPreferredSize(new java.awt.Dimension(200, 23));
        jPanel2.add(innenComboBox);

        jLabel14.setText("(m2*K)/W");
        jPanel2.add(jLabel14);

        jPanel12.add(jPanel2);

        jLabel16.setText("Aussen =");
        jLabel16.setAlignmentX(1.0F);
        jPanel10.add(jLabel16);

        aussenComboBox.setEditable(true);
        aussenComboBox.setPreferredSize(new java.awt.Dimension(200, 23));
        jPanel10.add(aussenComboBox);

        jLabel17.setText("(m2*K)/W");
        jPanel10.add(jLabel17);

        jPanel12.add(jPanel10);

        jPanel14.add(jPanel12);

        jPanel16.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel19.setText("Wärmedurchlasswiderstand unbeheizter Räume =");
        jLabel19.setAlignmentX(1.0F);
        jPanel16.add(jLabel19);

        // Also editable; its value is read back through the editor in doClose.
        unbeheiztComboBox.setEditable(true);
        unbeheiztComboBox.setToolTipText("vgl. DIN 6946 Nr. 5.4");
        unbeheiztComboBox.setPreferredSize(new java.awt.Dimension(320, 23));
        jPanel16.add(unbeheiztComboBox);

        jLabel20.setText("(m2*K)/W");
        jPanel16.add(jLabel20);

        jPanel14.add(jPanel16);

        jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel11.setText("Min. zul.  Wärmedurchlasswiderst. =");
        jLabel11.setAlignmentX(1.0F);
        jPanel13.add(jLabel11);

        minRGComboBox.setToolTipText("vgl. DIN 4108-2 Nr. 5");
        minRGComboBox.setPreferredSize(new java.awt.Dimension(420, 23));
        jPanel13.add(minRGComboBox);

        jLabel15.setText("(m2*K)/W");
        jPanel13.add(jLabel15);

        jPanel14.add(jPanel13);

        jPanel14.add(jSeparator1);

        getContentPane().add(jPanel14);

        // Horizontal row: the help button sits in a left-aligned panel, the close button in a
        // right-aligned one.
        buttonPanel.setLayout(new javax.swing.BoxLayout(buttonPanel, javax.swing.BoxLayout.X_AXIS));

        buttonPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        jPanel20.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        helpButton.setToolTipText("Hilfe");
        helpButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        helpButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        helpButton.setMaximumSize(new java.awt.Dimension(27, 27));
        helpButton.setPreferredSize(new java.awt.Dimension(27, 27));
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });

        jPanel20.add(helpButton);

        buttonPanel.add(jPanel20);

        jPanel22.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // The only button that closes the dialog, and it returns RET_OK.
        okButton.setText("Schließen");
        okButton.setMaximumSize(new java.awt.Dimension(95, 27));
        okButton.setMinimumSize(new java.awt.Dimension(91, 27));
        okButton.setPreferredSize(new java.awt.Dimension(95, 27));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        jPanel22.add(okButton);

        buttonPanel.add(jPanel22);

        getContentPane().add(buttonPanel);

    }

    private void mountingPartsComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
	boolean enable = false;
	// Index 0 is "keine" in MOUNTING_PARTS, so any other choice enables the fields. Disabled
	// fields keep their values, and doClose still saves them.
	if (mountingPartsComboBox.getSelectedIndex() > 0){
	    enable = true;
	}
	areaField.setEnabled(enable);
	heatConductivityField.setEnabled(enable);
	numberField.setEnabled(enable);
    }

    private void formWindowDeactivated(java.awt.event.WindowEvent evt) {
    }

    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {
	// Help is shown through the application-wide EnEV object, with this dialog passed in.
	EnEV.enevApplication.help(this);
    }
    
    private void formWindowActivated(java.awt.event.WindowEvent evt) {
    }
    
    /** oK: close dialog */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_OK);
    }

    /** allows implementation of the dialog interface */
    public void connect(int c) {
    }
    
    /** closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // Although the status is RET_CANCEL, doClose still copies every field into the component.
        doClose(RET_CANCEL);
    }

    /** Closes the dialog */
    public void doClose(int retStatus) {
	// Copies each layer panel's share back into its matching group. The two indices must stay in
	// step with the pairing made in the constructor.
	for (int j=0; j<2; j++) gefach[j].setAnteil
			(schichtPanel[j].getAnteil());
	// Reads the DecimalField inside the editor, so a typed value counts even if it matches no
	// preset. The double is narrowed to float.
	itsBauteil.setAi((float)((DecimalField)innenComboBox.getEditor().
		getEditorComponent()).getValue());
	itsBauteil.setAa((float)((DecimalField)aussenComboBox.getEditor().
		getEditorComponent()).getValue());
	itsBauteil.setRu((float)((DecimalField)unbeheiztComboBox.getEditor().
		getEditorComponent()).getValue());
	// The selected list index itself is stored, matching how the constructor restores it.
	itsBauteil.setKorrekturstufe(spalteComboBox.getSelectedIndex());
	// Mounting parts
	itsBauteil.setMountingParts(mountingPartsComboBox.getSelectedIndex());
	// Parameter for mounting parts:
	itsBauteil.setAreaMountingParts((float)areaField.getValue());
	itsBauteil.setHeatConductivityMountingParts((float)heatConductivityField.getValue());
	// The cast to int truncates toward zero, so a value of 2.9 would be stored as 2.
	itsBauteil.setNumberMountingParts((int)numberField.getValue());
	itsBauteil.setRMin(minRGComboBox.getSelectedIndex());
	itsBauteil.setPicture(pictureChooser.getPicture());
	// The parent is told before returnStatus is set. If closeAufbau calls getReturnStatus, it sees
	// the status from before this close.
	itsParent.closeAufbau(this);
        returnStatus=retStatus;
        // The window is hidden and then disposed, so the dialog is not reused after doClose.
        setVisible(false);
        dispose();
    }

    /** @return the bauteil this aufbau belongs to */
    public EBauteil getBauteil() {
	return itsBauteil;
    }


    /**
     * Widget fields created in initComponents. Those read in doClose are the combo boxes, while
     * the labels and panels only form the layout.
     */
    private javax.swing.JComboBox aussenComboBox;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton helpButton;
    private javax.swing.JComboBox innenComboBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTabbedPane jTabbedPane2;
    /**
     * Its selected index is saved as the component's RMin value.
     */
    private javax.swing.JComboBox minRGComboBox;
    private javax.swing.JComboBox mountingPartsComboBox;
    private javax.swing.JButton okButton;
    /**
     * Its selected index is saved as the component's Korrekturstufe.
     */
    private javax.swing.JComboBox spalteComboBox;
    /**
     * Holds the resistance of unheated spaces, saved as the component's Ru value.
     */
    private javax.swing.JComboBox unbeheiztComboBox;
    
    /** the return status */
    private int returnStatus=RET_CANCEL;
    
    /** the composite material this dialog is showing */
    protected EBauteil itsBauteil;
    
    /** the composite material's parent 
     * @see EBaustoffInterface
     */
    protected EBaustoffInterface itsParent;
    
    /** The standard combo box model for editable combo boxes */
    protected VectorListModel comboBoxModel;
    
    /** the area of additional mounting parts, set in the dialog*/
    protected DecimalField areaField;
    /** the heat conductivity of additional mounting parts, set in the dialog*/
    protected DecimalField heatConductivityField;
    /** the number of additional mounting parts, set in the dialog*/
    protected DecimalField numberField;
    
    /** Picture Chooser panel containing the section of the material */
    protected PictureChooserPanel pictureChooser;
    
    /** array of the 2 possible groups of layers (Gefache)
     * @see EGefach */
    protected EGefach[] gefach;
    
    /** Lists of layers for each group (Gefach) of layers: */
    protected SchichtListPanel[] schichtPanel;    
}
