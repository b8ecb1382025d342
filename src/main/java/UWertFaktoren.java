/*
 * Provides a Swing panel for editing the data of one EBauteil, working in one of two layouts
 * chosen in the constructor. A null model gives the envelope layout, with name, match type, match
 * text and thickness. A non-null model gives the component layout, with a reduction factor
 * instead. setElement, setUWert and both setBauteil variants copy a component's values into the
 * widgets, and getElement and getData copy them back into an EBauteil. The listeners keep
 * enablement consistent: transparent forces direct U entry, and direct entry enables the U field
 * and disables the external detail button. detailTButton is dereferenced whenever the direct-entry
 * handler runs, so it must be non-null before any setBauteil call.
 */
import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Panel für die Eingabe von Uwerten oder Faktoren und deren Kosten.
 */
public class UWertFaktoren extends JListElementPanel {
    // aktueller U-Wert
    private EUWert uwert;
    // das Model aller Objekte
    private VectorListModel listModelW;
    /**
     * External button that kWDirektCheckBoxActionPerformed enables exactly when direct U-value
     * entry is off; it is not part of this panel's layout.
     */
    private JButton detailTButton;
    /**
     * The four DecimalFields are built in the constructor, not in initComponents, and are inserted
     * into panels by child index.
     */
    private DecimalField kwertField;
    private DecimalField gField;
    private DecimalField rFakField;
    private DecimalField kostenField;
    /**
     * Reapplied to bestandCheckBox on every setBauteil call, so loading a component never leaves
     * the checkbox enabled against this flag.
     */
    private boolean enableBestand;

    /**
     * Faktoren für nicht öffentlich-rechtliche Anforderungen bzw. die Monatsbilanz
     */
    public static final String[] REDUKTIONSFAKTOR = { "1,00 - Außenwand, Fenster, Decke",
            "1,00 - Dach (als Systemgrenze)", "0,80 - Dachgeschossdecke (Dachraum nicht ausgebaut)",
            "0,80 - Wände, Deckem zu Abseiten (Drempel)", "0,50 - Wände und Decken zu unbeheizten Räumen",
            "0,35 - Wände und Decken zu niedrig beheizten Räumen", "0,80 - Wand/Fenster zu unbeheiztem Glasvorbau (Einfachglas)",
            "0,70 - Wand/Fenster zu unbeheiztem Glasvorbau (Doppelglas)", "0,50 - Wand/Fenster zu unbeheiztem Glasvorbau (Wärmeschutzglas)",
            "0,90 - Aufgeständerter Fussboden", "0,70 - Wände und Decken zum Keller oder Erdreich..." };

    /**
     * Faktoren für öffentlich-rechtliche Anforderungen
     */
    public static final String[] REDUKTIONSFAKTOR_OER = { "1,0 - Außenwand, Fenster",
            "1,0 - Dach (als Systemgrenze)", "0,8 - Oberste Geschossdecke (Dachraum nicht ausgebaut)",
            "0,8 - Abseitenwand (Drempelwand)", "0,5 - Wände und Decken zu unbeheizten Räumen",
            "0,6 - Kellerdecke zu unbeheiztem Keller", "0,6 - Fussboden auf Erdreich",
            "0,6 - Flächen des beheizten Kellers gegen Erdreich", "0,50 - Wand/Fenster zu unbeh. Glasvorbau (Wärmeschutzglas)" };

    // das Auswahlfeld des Typs des Wandbauteils
    public static final String[] BAUTEIL_TYP = { "nein", "Wand", "Fenster", "Türen", "Brüstungen", "Rolladen", "Decke" };

    // Typ ist Wand
    public static final int WAND = 1;
    // Typ ist Decke
    public static final int DECKE = 6;
    /**
     * Its editor is replaced in the constructor by a DecimalField limited to 0 to 1, which getData
     * reads instead of the selected item.
     */
    private javax.swing.JComboBox absorptionComboBox;
    private javax.swing.JTextPane beschreibungTextPane;
    private javax.swing.JCheckBox bestandCheckBox;
    private javax.swing.JTextField bezText;
    /**
     * Thickness in cm; its editor is a DecimalField limited to 0 to 100, and getData reads that
     * editor's value as the match thickness.
     */
    private javax.swing.JComboBox dickeComboBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel39;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel41;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel52;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel29;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel30;
    private javax.swing.JPanel jPanel31;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel43;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JCheckBox kWDirektCheckBox;
    /**
     * Free-text match field whose list holds Constants.MATERIAL followed by Constants.DECKEN; it
     * is only used in the envelope layout.
     */
    private javax.swing.JComboBox matchComboBox;
    private javax.swing.JPanel matchPanel;
    /**
     * Its selected index, not its text, is stored as the component's UMax, and setBauteil restores
     * the index directly.
     */
    private javax.swing.JComboBox maxUComboBox;
    private javax.swing.JRadioButton opakRadioButton;
    /**
     * Only shown in the component layout; its editor is a DecimalField limited to 0 to 1, and
     * choosing the last entry can compute the factor.
     */
    private javax.swing.JComboBox reduktionsfaktorComboBox;
    private javax.swing.JRadioButton transparentRadioButton;
    /**
     * Its selected index is stored as the match type; index 0 ("nein") disables the match text and
     * thickness fields.
     */
    private javax.swing.JComboBox typComboBox;
    private javax.swing.JCheckBox wbCheckBox;

    /**
     * Konstruktor
     * 
     * @param model
     *            Das Bauteilmodell (nicht für die Gebäudehülle)
     * @param b
     *            Der Knopf an der Leiste, um die Details für eigene u-Werte
     *            anzuzeigen.
     * @param e
     *            Bestand-Feld ausfüllen
     */
    public UWertFaktoren(VectorListModel model, JButton b, boolean e) {
        // Must run first, because every widget and panel used below is created there and the
        // DecimalFields are inserted into those panels.
        initComponents();
        listModelW = model;
        detailTButton = b;
        enableBestand = e;

        // OPAK oder TRANSPARENT
        ButtonGroup group = new ButtonGroup();
        // Grouping makes the two radio buttons mutually exclusive, so exactly one of opaque or
        // transparent is selected after setBauteil.
        group.add(transparentRadioButton);
        group.add(opakRadioButton);

        Energie.setDragEnabled(bezText);
        Energie.setDragEnabled(beschreibungTextPane);

        // das U-Wert-Feld
        kwertField = new DecimalField(0.0, 6, Energie.nf2);
        kwertField.setPreferredSize(new Dimension(40, 22));
        // jPanel30 holds checkbox, unit label, spacer, "Kosten:" and "EUR/m2"; index 1 puts the U
        // field right after the checkbox.
        jPanel30.add(kwertField, 1);
        // U values outside 0 to 6 W/(m2*K) are limited by the field.
        kwertField.setLimits(0, 6.0);
        Energie.setDragEnabled(kwertField);
        // das Eingabefeld für den G-Wert von Fensterflächen (nach DIN 4108-6
        // Abschnitt 5.5.2.2)
        gField = new DecimalField(0.0, 6, Energie.nf2);
        gField.setPreferredSize(new Dimension(40, 22));
        gField.setToolTipText("vgl. DIN 4108-6 Abschnitt 5.5.2.2 c)");
        // jPanel5 holds label, spacer, frame label, spacer and checkbox; index 1 puts the g field
        // right after "Energiedurchlassgrad =".
        jPanel5.add(gField, 1);
        gField.setLimits(0, 1);
        Energie.setDragEnabled(gField);
        // das Eingabefeld für den Rahmenanteil von Fensterflächen (nach DIN
        // 4108-6
        // Abschnitt 5.5.2.2)
        rFakField = new DecimalField(0.0, 6, Energie.nf2);
        rFakField.setPreferredSize(new Dimension(40, 22));
        rFakField.setToolTipText("vgl. DIN 4108-6 Abschnitt 5.5.2.2 c)");
        // After gField is in, the frame label sits at index 3, so index 4 places this field right
        // after "Rahmenfaktor =". Swapping the two inserts would misplace it.
        jPanel5.add(rFakField, 4);
        rFakField.setLimits(0, 1);
        Energie.setDragEnabled(rFakField);
        // das Eingabefeld für die Kosten
        kostenField = new DecimalField(0.0, 6, Energie.nf2);
        kostenField.setPreferredSize(new Dimension(40, 22));
        // Relies on kwertField having been inserted first: children are then checkbox, U field,
        // unit, spacer, "Kosten:", so index 5 lands between "Kosten:" and "EUR/m2".
        jPanel30.add(kostenField, 5);
        kostenField.setLimits(0.00, 10000);
        Energie.setDragEnabled(kostenField);

        // das Absorptionsfeld
        absorptionComboBox.setEditor(new DecimalComboBoxEditor(0.0, 5, Energie.nf2));
        ((DecimalField) absorptionComboBox.getEditor().getEditorComponent()).setLimits(0.00, 1.00);
        // The fill happens after the DecimalComboBoxEditor is installed, so the list entries are
        // shown in that editor.
        Energie.fillComboBox(absorptionComboBox, Constants.ABSORPTION);
        absorptionComboBox.setToolTipText("vgl. DIN 4108 Tabelle 8");
        wbCheckBox.setToolTipText("vgl. EnEV Anhang 1 Nr. 2.5");
        // das Dicke-Feld
        if (listModelW == null) {
            // Hülle
            remove(jPanel43);
            // In the envelope layout the Bestand checkbox is only detached from jPanel4;
            // setBauteil and getData still read and write its state.
            jPanel4.remove(bestandCheckBox);

            Energie.fillComboBox(dickeComboBox, Constants.WAND_DICKEN);
            // Leaves no thickness preselected in the envelope layout.
            dickeComboBox.setSelectedIndex(-1);
            dickeComboBox.setEditor(new DecimalComboBoxEditor(0, 5, Energie.nf1));
            ((DecimalField) dickeComboBox.getEditor().getEditorComponent()).setLimits(0, 100.0);
        }
        else {
            // Bauteil
            remove(jPanel6);
            // The component layout drops both the name row and the match row; their widgets still
            // exist but are never read in this mode.
            remove(matchPanel);

            // das Reduktionsfaktor-Feld
            reduktionsfaktorComboBox.setEditor(new DecimalComboBoxEditor(0.0, 5, Energie.nf2));
            ((DecimalField) reduktionsfaktorComboBox.getEditor().getEditorComponent()).setLimits(0.00, 1.00);
            // die Reduktionsfaktoren
            Energie.fillComboBox(reduktionsfaktorComboBox, REDUKTIONSFAKTOR_OER);

            // Only the component layout sets this tooltip, since the envelope layout has detached
            // the checkbox.
            bestandCheckBox.setToolTipText("vgl. AVV zu § 13 EnEV § 6 Nr. 1");
        }

        // das Auswahlfeld für den U-Maximalwert
        Energie.fillComboBox(maxUComboBox, Constants.U_MAX);
        maxUComboBox.setToolTipText("vgl. EnEV Anhang 3");
        // das Altbau-Feld
        bestandCheckBox.setEnabled(enableBestand);

        // das Auswahlfeld für das Wandbauteil
        Energie.fillComboBox(typComboBox, BAUTEIL_TYP);
        // das Auswahlfeld für Zusatztext
        String[] s = new String[Constants.MATERIAL.length + Constants.DECKEN.length];
        // Concatenates materials then ceilings; with 3 materials and 2 ceilings, s has 5 entries
        // and the ceilings sit at indices 3 and 4.
        System.arraycopy(Constants.MATERIAL, 0, s, 0, Constants.MATERIAL.length);
        System.arraycopy(Constants.DECKEN, 0, s, Constants.MATERIAL.length, Constants.DECKEN.length);
        Energie.fillComboBox(matchComboBox, s);
        // matchComboBox keeps its default editor, whose editor component is a JTextField, so this
        // cast holds, unlike the DecimalField editors elsewhere.
        Energie.setDragEnabled((JTextField) matchComboBox.getEditor().getEditorComponent());
        // das Dicke-Feld
        Energie.fillComboBox(dickeComboBox, Constants.WAND_DICKEN);
        dickeComboBox.setEditor(new DecimalComboBoxEditor(0, 5, Energie.nf1));
        ((DecimalField) dickeComboBox.getEditor().getEditorComponent()).setLimits(0, 100.0);
    }

    /**
     * Initialisiere alle Komponenten
     */
    private void initComponents() {
        // Creates every widget before any layout is built; the panels are then filled row by row
        // and added to this panel in display order.
        jPanel6 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        bezText = new javax.swing.JTextField();
        jPanel21 = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        beschreibungTextPane = new javax.swing.JTextPane();
        jPanel43 = new javax.swing.JPanel();
        jLabel52 = new javax.swing.JLabel();
        reduktionsfaktorComboBox = new javax.swing.JComboBox();
        jPanel31 = new javax.swing.JPanel();
        opakRadioButton = new javax.swing.JRadioButton();
        jPanel3 = new javax.swing.JPanel();
        transparentRadioButton = new javax.swing.JRadioButton();
        jPanel30 = new javax.swing.JPanel();
        kWDirektCheckBox = new javax.swing.JCheckBox();
        jLabel39 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel41 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        wbCheckBox = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        absorptionComboBox = new javax.swing.JComboBox();
        jPanel9 = new javax.swing.JPanel();
        bestandCheckBox = new javax.swing.JCheckBox();
        jPanel29 = new javax.swing.JPanel();
        jLabel34 = new javax.swing.JLabel();
        maxUComboBox = new javax.swing.JComboBox();
        jLabel35 = new javax.swing.JLabel();
        matchPanel = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        typComboBox = new javax.swing.JComboBox();
        jPanel11 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        matchComboBox = new javax.swing.JComboBox();
        jPanel12 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        dickeComboBox = new javax.swing.JComboBox();
        jLabel9 = new javax.swing.JLabel();

        // Rows stack top to bottom: name, description, reduction factor, opaque/transparent, U
        // value and cost, g/frame/absorption/Bestand, max U, match row.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 0, 5, 0)));
        setOpaque(false);
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel6.setOpaque(false);
        jLabel7.setAlignmentX(1.0F);
        jLabel7.setText("Bezeichnung:");
        jPanel6.add(jLabel7);

        bezText.setPreferredSize(new java.awt.Dimension(340, 23));
        bezText.setName("NULL");
        bezText.setMinimumSize(new java.awt.Dimension(40, 17));
        jPanel6.add(bezText);

        add(jPanel6);

        jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel21.setOpaque(false);
        jLabel26.setAlignmentX(1.0F);
        jLabel26.setText("Beschreibung:");
        jPanel21.add(jLabel26);

        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(420, 50));
        beschreibungTextPane.setPreferredSize(new java.awt.Dimension(420, 50));
        beschreibungTextPane.setFont(new java.awt.Font("SansSerif", 0, 11));
        jScrollPane1.setViewportView(beschreibungTextPane);

        jPanel21.add(jScrollPane1);

        add(jPanel21);

        jPanel43.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel43.setOpaque(false);
        jLabel52.setAlignmentX(1.0F);
        jLabel52.setText("Reduktionsfaktor =");
        jPanel43.add(jLabel52);

        reduktionsfaktorComboBox.setEditable(true);
        reduktionsfaktorComboBox.setToolTipText("");
        reduktionsfaktorComboBox.setOpaque(false);
        reduktionsfaktorComboBox.setPreferredSize(new java.awt.Dimension(400, 23));
        // Action events from the reduction factor box go to the handler that can compute a factor
        // for the last list entry.
        reduktionsfaktorComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reduktionsfaktorComboBoxActionPerformed(evt);
            }
        });

        jPanel43.add(reduktionsfaktorComboBox);

        add(jPanel43);

        jPanel31.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel31.setOpaque(false);
        opakRadioButton.setText("Opakes Bauteil/Transparente Wärmedämmung");
        opakRadioButton.setOpaque(false);
        // Both radio buttons share one handler, which only reads transparentRadioButton, so either
        // click gives the same consistent result.
        opakRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transparentRadioButtonActionPerformed(evt);
            }
        });

        jPanel31.add(opakRadioButton);

        jPanel3.setOpaque(false);
        jPanel31.add(jPanel3);

        transparentRadioButton.setText("Transparentes Bauteil");
        transparentRadioButton.setOpaque(false);
        transparentRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transparentRadioButtonActionPerformed(evt);
            }
        });

        jPanel31.add(transparentRadioButton);

        add(jPanel31);

        jPanel30.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel30.setOpaque(false);
        kWDirektCheckBox.setText("Direkteingabe: U-Wert =");
        kWDirektCheckBox.setOpaque(false);
        // Toggling direct entry switches between the typed U value and the external detail button.
        kWDirektCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kWDirektCheckBoxActionPerformed(evt);
            }
        });

        jPanel30.add(kWDirektCheckBox);

        jLabel39.setText("W/(m2*K)");
        jPanel30.add(jLabel39);

        jPanel7.setOpaque(false);
        jPanel30.add(jPanel7);

        jLabel3.setText("Kosten:");
        jPanel30.add(jLabel3);

        jLabel4.setText("EUR/m2");
        jPanel30.add(jLabel4);

        add(jPanel30);

        // jPanel2 stacks the glazing row and the absorption/Bestand row vertically inside one row
        // of the outer layout.
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

        jPanel2.setOpaque(false);
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel5.setOpaque(false);
        jLabel2.setText("Energiedurchlassgrad =");
        jPanel5.add(jLabel2);

        jPanel1.setOpaque(false);
        jPanel5.add(jPanel1);

        jLabel41.setText("Rahmenfaktor  =");
        jPanel5.add(jLabel41);

        jPanel8.setOpaque(false);
        jPanel5.add(jPanel8);

        wbCheckBox.setText("Wärmebrückeneinfluss berücksichtigt");
        wbCheckBox.setOpaque(false);
        jPanel5.add(wbCheckBox);

        jPanel2.add(jPanel5);

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel4.setOpaque(false);
        jLabel1.setText("Strahlungsabsorptionsgrad =");
        jPanel4.add(jLabel1);

        absorptionComboBox.setEditable(true);
        absorptionComboBox.setOpaque(false);
        absorptionComboBox.setPreferredSize(new java.awt.Dimension(260, 23));
        jPanel4.add(absorptionComboBox);

        jPanel9.setOpaque(false);
        jPanel4.add(jPanel9);

        bestandCheckBox.setText("Bestand");
        bestandCheckBox.setOpaque(false);
        jPanel4.add(bestandCheckBox);

        jPanel2.add(jPanel4);

        add(jPanel2);

        jPanel29.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel29.setOpaque(false);
        jLabel34.setAlignmentX(1.0F);
        jLabel34.setText("Max. zulässiger U-Wert =");
        jLabel34.setToolTipText("vgl. EnEV § 6");
        jPanel29.add(jLabel34);

        maxUComboBox.setToolTipText("");
        maxUComboBox.setOpaque(false);
        maxUComboBox.setPreferredSize(new java.awt.Dimension(400, 23));
        jPanel29.add(maxUComboBox);

        jLabel35.setText("W/(m2*K)");
        jPanel29.add(jLabel35);

        add(jPanel29);

        matchPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        matchPanel.setOpaque(false);
        jLabel5.setText("Als Standard für:");
        matchPanel.add(jLabel5);

        typComboBox.setOpaque(false);
        typComboBox.setPreferredSize(new java.awt.Dimension(140, 25));
        // Changes to the match type re-evaluate whether match text and thickness are editable.
        typComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                typComboBoxActionPerformed(evt);
            }
        });

        matchPanel.add(typComboBox);

        jPanel11.setOpaque(false);
        matchPanel.add(jPanel11);

        jLabel6.setText("Text:");
        matchPanel.add(jLabel6);

        // Editable so any match text can be typed, not only the MATERIAL and DECKEN entries.
        matchComboBox.setEditable(true);
        matchComboBox.setOpaque(false);
        matchComboBox.setPreferredSize(new java.awt.Dimension(240, 25));
        matchPanel.add(matchComboBox);

        jPanel12.setOpaque(false);
        matchPanel.add(jPanel12);

        jLabel8.setText("Dicke =");
        matchPanel.add(jLabel8);

        dickeComboBox.setEditable(true);
        dickeComboBox.setOpaque(false);
        dickeComboBox.setPreferredSize(new java.awt.Dimension(80, 25));
        matchPanel.add(dickeComboBox);

        jLabel9.setText("cm");
        matchPanel.add(jLabel9);

        // The match row is added last; the constructor removes it again in the component layout.
        add(matchPanel);

    }

    /**
     * Setze den Knopf für die Details der Berechnung von eigenen Bauteilen.
     */
    public void setDetailButton(JButton b) {
        // Only replaces the reference; the new button's enabled state is set the next time the
        // direct-entry handler runs.
        detailTButton = b;
    }

    /**
     * Tritt ein, wenn der Wert des Wandbauteils geändert wird. Passt
     * entsprechend das Zusatzfeld an.
     * 
     * @see #BAUTEIL_TYP
     */
    private void typComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Any index above 0 enables both fields; for example index 1 ("Wand") enables them, and
        // index 0 ("nein") disables them.
        boolean enabled = false;
        if (typComboBox.getSelectedIndex() > 0)
            enabled = true;
        matchComboBox.setEnabled(enabled);
        dickeComboBox.setEnabled(enabled);
    }

    /*
     * Das Feld für die Absorption wird aktiviert, wenn opak ausgewählt wird.
     */
    private void transparentRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Transparent selected disables absorption, then ticks and locks direct entry, so
        // kwertField ends enabled and the detail button disabled. Opaque re-enables both controls
        // but keeps the checkbox state.
        boolean enable = transparentRadioButton.isSelected();
        absorptionComboBox.setEnabled(!enable);
        if (enable)
            kWDirektCheckBox.setSelected(true);
        kWDirektCheckBox.setEnabled(!enable);
        // Called last so the U field and detail button follow the checkbox state that may have
        // just been forced.
        kWDirektCheckBoxActionPerformed(null);
    }

    /**
     * Wähle die Reduktionsfaktoren basierend auf dem Gebäudetyp. Bei
     * öffentlich-rechtlichen Anforderungen ohne Monatsbilanz kann der
     * Rahmenfaktor nicht geändert werden.
     * 
     * @param oer <code>true</code>, um öffentlich-rechtliche Anforderungen
     *        wählen zu können.
     * @param monatsbilanz
     *        <code>true</code> beim Verfahren nach Monatsbilanz-Bauteilen
     */
    public void setOeffentlichRechtlich(boolean oer, boolean monatsbilanz) {
        // Only public-law mode without monthly balance uses the 9-entry list and locks the frame
        // factor. For example, oer=true with monatsbilanz=true uses the 11-entry list with the
        // frame factor editable.
        if (oer && !monatsbilanz) {
            Energie.fillComboBox(reduktionsfaktorComboBox, REDUKTIONSFAKTOR_OER);
            reduktionsfaktorComboBox.setToolTipText("vgl. DIN 4108-6 Tabelle D.2");
            rFakField.setEnabled(false);
        }
        else {
            Energie.fillComboBox(reduktionsfaktorComboBox, REDUKTIONSFAKTOR);
            reduktionsfaktorComboBox.setToolTipText("vgl. DIN 4108-6 Tabelle 3");
            rFakField.setEnabled(true);
        }
    }

    /*
     * Zeige Informationen über ein Bauteil an.
     */
    @Override
    public void setElement(EObject e) {
        // A null element clears the form; any non-null element must be an EBauteil, otherwise the
        // cast throws ClassCastException.
        super.setElement(e);
        if (e == null)
            setBauteil();
        else
            setBauteil((EBauteil) e);
    }

    /**
     * Setze ein leeres Bauteil
     */
    public void setBauteil() {
        // Clearing uwert first means the reduction factor handler finds uwert null, so resetting
        // its selection below cannot open the dialog.
        uwert = null;
        if (listModelW == null) {
            bezText.setText("");
            typComboBox.setSelectedIndex(0);
            matchComboBox.setSelectedItem("");
            dickeComboBox.setSelectedItem(Energie.nf1.format(0));
        }
        else
            reduktionsfaktorComboBox.setSelectedIndex(0);
        // Direct entry is turned off before the opaque reset, so the form ends with kwertField
        // disabled and the detail button enabled.
        kWDirektCheckBox.setSelected(false);
        kWDirektCheckBoxActionPerformed(null);
        beschreibungTextPane.setText("");
        maxUComboBox.setSelectedIndex(0);
        kwertField.setValue(0.0);
        gField.setValue(0.0);
        rFakField.setValue(0.0);
        opakRadioButton.setSelected(true);
        // With opaque selected, this re-enables absorption and the direct-entry checkbox without
        // ticking it.
        transparentRadioButtonActionPerformed(null);
        absorptionComboBox.setSelectedIndex(0);
        kostenField.setValue(0.0);
        wbCheckBox.setSelected(false);
        bestandCheckBox.setSelected(false);
        bestandCheckBox.setEnabled(enableBestand);
    }

    /**
     * Setze einen bestimmten U-Wert
     * 
     * @param u
     *            Der U-Wert, der angezeigt werden soll
     */
    public void setUWert(EUWert u) {
        // Stored before loading, so the reduction factor handler can reach the element and its
        // parent. If uwert.getBauteil() returns null, setBauteil(EBauteil) leaves every field
        // unchanged.
        uwert = u;
        if (uwert == null)
            setBauteil();
        else
            setBauteil(uwert.getBauteil());
    }

    /*
     * Zeige die Daten des Bauelements an.
     */
    public void setBauteil(EBauteil bauteil) {
        // A null component is ignored and the widgets keep their previous contents.
        if (bauteil != null) {
            if (listModelW == null) {
                bezText.setText(bauteil.getBezeichnung());

                // The match type is used directly as an index; JComboBox rejects values outside -1
                // to 6 with IllegalArgumentException.
                typComboBox.setSelectedIndex(bauteil.getMatchTyp());
                matchComboBox.setSelectedItem(bauteil.getMatchText());
                dickeComboBox.setSelectedItem(Energie.nf1.format(bauteil.getMatchDicke()));
            }
            else
                reduktionsfaktorComboBox.setSelectedItem(Energie.nf2.format(bauteil.getUFaktor()));

            beschreibungTextPane.setText(bauteil.getAnmerkung());
            // UMax is likewise an index into the Constants.U_MAX entries, not a U value.
            maxUComboBox.setSelectedIndex(bauteil.getUMax());
            kwertField.setValue(bauteil.getUWert());
            gField.setValue(bauteil.getG());
            rFakField.setValue(bauteil.getRahmenfaktor());
            // The direct flag is applied before the transparency flag, so a stored transparent
            // component shows direct entry ticked and locked even if its uWertDirekt is false.
            kWDirektCheckBox.setSelected(bauteil.getUWertDirekt());
            kWDirektCheckBoxActionPerformed(null);
            boolean trans = bauteil.getTransparent();
            transparentRadioButton.setSelected(trans);
            opakRadioButton.setSelected(!trans);
            transparentRadioButtonActionPerformed(null);
            // Absorption is selected by its nf2-formatted text, so a value not among the list
            // entries appears as edited text.
            absorptionComboBox.setSelectedItem(Energie.nf2.format(bauteil.getAbsorption()));
            kostenField.setValue(bauteil.getKosten());
            wbCheckBox.setSelected(bauteil.getWaermebrueckeneinfluss());
            bestandCheckBox.setSelected(bauteil.getBestand());
            bestandCheckBox.setEnabled(enableBestand);
        }
    }

    /*
     * Hole die Daten als Element. Bei neu = true wird ein neues Bauteil angelegt.
     */
    @Override
    public EObject getElement(boolean neu) {
        // getData fills whatever element holds after the super call; element must be an EBauteil,
        // and a null element is returned unchanged.
        super.getElement(neu);
        getData((EBauteil) element);
        return element;
    }

    /*
     * Erzeuge ein neues Element
     */
    @Override
    protected void createElement(boolean neu) {
        // With neu false and an existing element, that element is reused and edited in place;
        // otherwise a fresh EBauteil replaces it.
        if (element == null || neu)
            element = new EBauteil();
    }

    /*
     * Hole die Daten aus dem Panel für das Element.
     */
    public void getData(EBauteil bauteil) {
        // A null component is ignored; otherwise every field is written, including those hidden in
        // the current layout.
        if (bauteil != null) {
            if (listModelW == null) {
                bauteil.setBezeichnung(bezText.getText());

                bauteil.setMatchTyp(typComboBox.getSelectedIndex());
                // Requires a non-null selected item in the match box, since toString is called on
                // it directly.
                bauteil.setMatchText(matchComboBox.getSelectedItem().toString());
                // The thickness is read from the editor's DecimalField rather than the selected
                // item, so a typed value need not be in the list.
                DecimalField f = (DecimalField) dickeComboBox.getEditor().getEditorComponent();
                bauteil.setMatchDicke((float) f.getValue());
            }
            else {
                // The factor is taken from the editor's DecimalField, so both chosen labels and
                // typed numbers end up as a float.
                DecimalField f = (DecimalField) reduktionsfaktorComboBox.getEditor().getEditorComponent();
                bauteil.setUFaktor((float) f.getValue());
            }

            bauteil.setAnmerkung(beschreibungTextPane.getText());
            bauteil.setUMax(maxUComboBox.getSelectedIndex());
            boolean selected = kWDirektCheckBox.isSelected();
            bauteil.setUWertDirekt(selected);
            // The U value is kept only for direct entry; for example, a field showing 1,40 with
            // the checkbox off stores 0.0.
            if (selected)
                bauteil.setUWert((float) kwertField.getValue());
            else
                bauteil.setUWert(0.0);
            // Transparency, g value and frame factor are stored regardless of the selected type,
            // even when their fields are disabled.
            bauteil.setTransparent(transparentRadioButton.isSelected());
            bauteil.setG((float) gField.getValue());
            bauteil.setRahmenfaktor((float) rFakField.getValue());
            DecimalField f = (DecimalField) absorptionComboBox.getEditor().getEditorComponent();
            bauteil.setAbsorption((float) f.getValue());
            bauteil.setKosten((float) kostenField.getValue());
            bauteil.setWaermebrueckeneinfluss(wbCheckBox.isSelected());
            bauteil.setBestand(bestandCheckBox.isSelected());
        }
    }

    /*
     * Beim letzten Eintrag wird der Reduktionsfaktor bestimmt, bei Decken über
     * ein Dialogfeld.
     */
    private void reduktionsfaktorComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        float faktor = 0;
        // Acts only on index 10, the last entry of the 11-entry REDUKTIONSFAKTOR list, and only
        // when a U value with a component is loaded.
        if (reduktionsfaktorComboBox.getSelectedIndex() == REDUKTIONSFAKTOR.length - 1 && uwert != null) {
            EBauteil b = uwert.getBauteil();
            if (b != null) {
                // For ceilings a dialog computes the factor. If it is cancelled, faktor stays 0
                // and 0 formatted with nf2 is selected.
                if (uwert.getParentInterface() instanceof EDecke) {
                    Reduktionsfaktoren redPanel = new Reduktionsfaktoren(uwert, listModelW);
                    if (JOptionPane.showConfirmDialog(null, redPanel, "Temperatur-Korrekturfaktor für "
                            + uwert.getBezeichnung() + " bestimmen...", JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION)
                        faktor = redPanel.doClose();
                }
                else if (b.getR() > 1.0)
                    faktor = Constants.REDUKTIONSFAKTOREN_W[1];
                else
                    faktor = Constants.REDUKTIONSFAKTOREN_W[0];

                // The formatted number is not one of the list labels, so if this selection
                // re-enters the handler, getSelectedIndex is -1 and no second computation starts.
                reduktionsfaktorComboBox.setSelectedItem(Energie.nf2.format(faktor));
            }
        }
    }

    /*
     * Bei direkter Eingabe des U-Werts wird der Knopf für die Details deaktiviert
     */
    private void kWDirektCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // The event argument is unused, which is why other methods call this with null to resync
        // the U field and detail button.
        boolean b = kWDirektCheckBox.isSelected();
        kwertField.setEnabled(b);
        detailTButton.setEnabled(!b);
    }
}
