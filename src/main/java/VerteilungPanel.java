/*
 * Builds the Swing editor for one distribution component in three variants chosen by art: 0 for
 * hot water, 1 for heating and 2 for air ducts, with any other value getting the hot-water layout.
 * initComponents lays out every possible control. The constructor then adds the number fields,
 * deletes the panels the variant does not use and fills three LeitungPanel tabs for the line
 * segments. setElement copies an element's values into the controls and getElement writes them
 * back; both branch on art the same way and then loop over segment indices 0 to 2. The heat-credit
 * field exists only in the hot-water layout, so each access to it checks for null.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

/** Komponentendialog für Warmwasser- und Heizungsverteilung (und Zuluftkanäle). */
public class VerteilungPanel extends JKomponentePanel {
  /**
   * Number inputs created in the constructor rather than in initComponents. gutschriftField stays
   * null unless the hot-water branch runs, and laufzeitField stays on screen only for art 1.
   */
  private DecimalField energieField, hilfField, pumpeField, laufzeitField, gutschriftField;
  /**
   * Tab titles for the water variants; the index of each title is also the segment index used with
   * getLaenge, getUWert and getKostenVerteilung.
   */
  public static  final String[] TYP = {"Horizontale Verteilung", "Steigleitungen", "Anbindungsleitungen"};
  /**
   * Tab titles used instead of TYP when art is 2, in the same segment order.
   */
  public static  final String[] TYP_L = {"Horizontale Verteilung Zuluft", "Abluft (ausserh. therm. Hülle)", "Anbindungsleitungen"};
  /**
   * Tooltip texts per water variant: index 0 for hot water and index 1 for heating. The chosen
   * entry is also passed to each LeitungPanel.
   */
  public static  final String[] HELP = {"vgl. DIN 4701-10 Abschnitt 5.1.2", "vgl. DIN 4701-10 Abschnitt 5.3.2"};
  //Leitungssegmente
  private LeitungPanel[] leitung = new LeitungPanel[3];

  /**
   * Generated controls. The constructor removes several of these panels from their parents
   * depending on art, but the removed controls still exist, and setElement and getElement still
   * read or write those their art branch touches.
   */
  private JComboBox auslegungComboBox;
  private JPanel auslegungPanel;
  private JPanel gutschriftPanel;
  private JPanel hilfsenergiePanel;
  private JCheckBox innerhalbCheckBox;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel14;
  private JLabel jLabel17;
  private JLabel jLabel18;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JPanel jPanel10;
  private JPanel jPanel14;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JPanel jPanel9;
  private JButton katalogButton;
  private JComboBox lageComboBox;
  private JPanel lagePanel;
  private JPanel laufzeitPanel;
  private JTabbedPane leitungTabbedPane;
  private JPanel pumpePanel;
  private JCheckBox regelPumpeCheckBox;
  private JCheckBox standardCheckBox;
  private JCheckBox straengeInnenCheckBox;
  private JPanel temperaturPanel;
  private JComboBox typComboBox;
  private JComboBox zuluftComboBox;
  /** Erzeugt ein neues VerteilungPanel.
   * @param projekt Das Projekt, in dem Komponenten bearbeitet werden, oder <code>null</code>
   * für freie Bearbeitung ohne Projekt.
   * @param art Welche Komponente? Mögliche Werte:
   * <br><code>0:Warmwasser</code>
   * <br><code>1:Heizungsverteilung</code>
   * <br><code>2:Luftverteilung</code>.
   */
  public VerteilungPanel(Projekt projekt, int art) {
    // initComponents has to run first, since every following line works on the panels and combos
    // it creates.
    super(projekt, art, 1);
    initComponents();
    // Index 1 places the inherited description tree combo directly after the Beschreibung label,
    // ahead of the filler jPanel1, the catalog button and the standard checkbox.
    jPanel5.add(beschreibungTreeCombo,1);
    // Copies the generated button, type combo and checkbox into the inherited fields with the X
    // suffix.
    katalogButtonX = katalogButton;
    typComboBoxX = typComboBox;
    standardCheckBoxX = standardCheckBox;
    katalogButtonX.setToolTipText("In den Katalog übernehmen");
    // Editing inside a project keeps the catalog button and drops the standard checkbox; free
    // editing without a project keeps only the checkbox.
    if (projekt == null) jPanel5.remove(katalogButton);
    else jPanel5.remove(standardCheckBox);
    // Own format with exactly two fraction digits for the heat-loss field, so 3.5 shows as 3.50;
    // the other fields use the shared formats from Energie.
    DecimalFormat df2 = new DecimalFormat();
    df2.setMaximumFractionDigits(2);
    df2.setMinimumFractionDigits(2);
    energieField = new DecimalField(0.0, 6, df2);
    energieField.setPreferredSize(new java.awt.Dimension(40, 22));
    // Limits: heat loss and auxiliary energy 0 to 100, pump power 0 to 10000 W, runtime 0 to 24 h
    // per day.
    energieField.setLimits(0.0f,100.0f);
    energieField.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.2.2");
    // Each field is inserted at index 1 so it sits between its label and its unit label, e.g.
    // Wärmeabgabe = [field] kWh/(m2*a).
    jPanel2.add(energieField,1);
    Energie.setDragEnabled(energieField);
    hilfField = new DecimalField(0.0, 6, Energie.nf2);
    hilfField.setPreferredSize(new java.awt.Dimension(40, 22));
    hilfsenergiePanel.add(hilfField,1);
    hilfField.setLimits(0.0f,100.0f);
    Energie.setDragEnabled(hilfField);
    pumpeField = new DecimalField(0.0, 6, Energie.nf0);
    pumpeField.setPreferredSize(new java.awt.Dimension(40, 22));
    pumpePanel.add(pumpeField,1);
    pumpeField.setLimits(0.0f, 10000.0f);
    Energie.setDragEnabled(pumpeField);
    laufzeitField = new DecimalField(0.0, 6, Energie.nf1);
    laufzeitField.setPreferredSize(new java.awt.Dimension(40, 22));
    laufzeitPanel.add(laufzeitField,1);
    laufzeitField.setLimits(0.0f, 24.0f);
    Energie.setDragEnabled(laufzeitField);
    // Tooltip for the water segment tabs, filled from HELP in the heating and hot-water branches
    // and unused for air.
    String tip = "";
    // Each branch fills the type combo for its element class, sets tooltips and removes the panels
    // that do not apply; art values other than 1 and 2 fall into the hot-water branch.
    switch(art){
      case 1: Energie.fillComboBox(typComboBox, EHVerteilung.TYP);
        Energie.fillComboBox(auslegungComboBox, EHVerteilung.HEIZKREIS);
        auslegungComboBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.3.2");
        hilfField.setToolTipText("vgl. DIN 4701-10 Tab. C.3-2c");
        regelPumpeCheckBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.3.2");
        straengeInnenCheckBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.3.2");
        // Heating has no location, supply-air temperature or heat-credit inputs but keeps the pump
        // runtime panel.
        jPanel14.remove(lagePanel);
        jPanel14.remove(temperaturPanel);
        jPanel7.remove(gutschriftPanel);
        typComboBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.3.2");
        innerhalbCheckBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.3.2");
        pumpeField.setToolTipText(HELP[1]);
        laufzeitField.setToolTipText(HELP[1]);
        tip =HELP[1];
        break;
      case 2:   Energie.fillComboBox(typComboBox, ELVerteilung.TYP);
        // Zero fraction digits for the temperature editor, so a temperature is edited as a whole
        // number.
        DecimalFormat df = new DecimalFormat(); //für die Kombo
        df.setMaximumFractionDigits(0);
        df.setMinimumFractionDigits(0);
        Energie.fillComboBox(lageComboBox, ELVerteilung.LAGE);
        // The DecimalComboBoxEditor makes the combo's editor component a DecimalField, limited to
        // 0 to 100 on the next line; getElement later reads the temperature straight from this
        // component.
        zuluftComboBox.setEditor(new DecimalComboBoxEditor(0.0, 5, df));
        ((DecimalField)zuluftComboBox.getEditor().getEditorComponent()).setLimits(0.0f, 100.0f);
        Energie.fillComboBox(zuluftComboBox, ELVerteilung.ZULUFT_TEMP);
        // Clears the selection after filling, so no list temperature is preselected until
        // setElement sets one.
        zuluftComboBox.setSelectedIndex(-1);
        zuluftComboBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.2.2");
        // Air distribution drops the heating design, both pump checkboxes, the envelope checkbox,
        // auxiliary energy, the pump and runtime panels and the heat credit.
        jPanel4.remove(auslegungPanel);
        jPanel7.remove(regelPumpeCheckBox);
        jPanel7.remove(straengeInnenCheckBox);
        jPanel7.remove(innerhalbCheckBox);
        jPanel2.remove(hilfsenergiePanel);
        jPanel14.remove(pumpePanel);
        pumpePanel.remove(laufzeitPanel);
        jPanel7.remove(gutschriftPanel);
        typComboBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.2.2");
        //Leitungssegmente
        for(short i = 0; i< 3; i++){
          // The air variant builds its own three tabs with TYP_L titles here, because the loop
          // after the switch skips art 2.
          leitung[i] = new LeitungPanel("vgl. DIN 4701-10 Abschnitt 5.2.2");
          leitungTabbedPane.addTab(TYP_L[i], leitung[i]);
        }
        break; //Zuluftkanal
      // Reached by art 0 and by every art value not handled above.
      default:   Energie.fillComboBox(typComboBox, EWwVerteilung.TYP);
        // Only this branch creates gutschriftField, so it is null for heating and air.
        gutschriftField = new DecimalField(0.0, 6, Energie.nf2);
        gutschriftField.setPreferredSize(new java.awt.Dimension(40, 22));
        gutschriftPanel.add(gutschriftField,1);
        gutschriftField.setLimits(0.0f, 100.0f);
        gutschriftField.setToolTipText("vgl. DIN 4701-10 Tab. C.1.2a");
        Energie.setDragEnabled(gutschriftField);
        jPanel4.remove(auslegungPanel);
        jPanel7.remove(regelPumpeCheckBox);
        jPanel14.remove(lagePanel);
        jPanel14.remove(temperaturPanel);
        jPanel7.remove(straengeInnenCheckBox);
        pumpePanel.remove(laufzeitPanel);
        typComboBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.1.2");
        innerhalbCheckBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.1.2");
        hilfField.setToolTipText("vgl. DIN 4701-10 Tab. C.1-2b");
        pumpeField.setToolTipText(HELP[0]);
        tip =HELP[0];
  }
  // Heating and hot water get their segment tabs here with the branch tooltip. With the loop in
  // case 2, every art ends with all three leitung entries set, which setEnabled, setElement and
  // getElement rely on.
  if(art != 2)
    for(short i = 0; i< 3; i++){
      leitung[i] = new LeitungPanel(tip);
      leitungTabbedPane.addTab(TYP[i], leitung[i]);
    }

  }


  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the FormEditor.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    jPanel4 = new JPanel();
    jPanel5 = new JPanel();
    jLabel2 = new JLabel();
    jPanel1 = new JPanel();
    katalogButton = new JButton();
    standardCheckBox = new JCheckBox();
    jPanel6 = new JPanel();
    jLabel1 = new JLabel();
    typComboBox = new JComboBox();
    auslegungPanel = new JPanel();
    jLabel3 = new JLabel();
    auslegungComboBox = new JComboBox();
    jPanel2 = new JPanel();
    jLabel8 = new JLabel();
    jLabel6 = new JLabel();
    jPanel9 = new JPanel();
    hilfsenergiePanel = new JPanel();
    jLabel10 = new JLabel();
    jLabel9 = new JLabel();
    jPanel7 = new JPanel();
    innerhalbCheckBox = new JCheckBox();
    jPanel3 = new JPanel();
    gutschriftPanel = new JPanel();
    jLabel17 = new JLabel();
    jLabel18 = new JLabel();
    straengeInnenCheckBox = new JCheckBox();
    jPanel8 = new JPanel();
    regelPumpeCheckBox = new JCheckBox();
    jPanel14 = new JPanel();
    pumpePanel = new JPanel();
    jLabel11 = new JLabel();
    jLabel12 = new JLabel();
    jPanel10 = new JPanel();
    laufzeitPanel = new JPanel();
    jLabel13 = new JLabel();
    jLabel14 = new JLabel();
    lagePanel = new JPanel();
    jLabel7 = new JLabel();
    lageComboBox = new JComboBox();
    temperaturPanel = new JPanel();
    jLabel4 = new JLabel();
    zuluftComboBox = new JComboBox();
    jLabel5 = new JLabel();
    leitungTabbedPane = new JTabbedPane();

    // The whole form is one vertical box, jPanel4, placed at the north edge, so it keeps its
    // preferred height and any extra space stays empty below it.
    setLayout(new BorderLayout());

    setOpaque(false);
    jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.Y_AXIS));

    jPanel4.setOpaque(false);
    jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel5.setOpaque(false);
    jLabel2.setText("Beschreibung:");
    jPanel5.add(jLabel2);

    jPanel1.setOpaque(false);
    jPanel5.add(jPanel1);

    katalogButton.setText("Katalog >>");
    katalogButton.setAlignmentX(0.5F);
    katalogButton.setMaximumSize(new java.awt.Dimension(1000, 23));
    katalogButton.setOpaque(false);
    // Catalog clicks go to the inherited katalogButtonActionPerformed.
    katalogButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        katalogButtonActionPerformed(evt);
      }
    });

    jPanel5.add(katalogButton);

    standardCheckBox.setText("als Standard verwenden");
    standardCheckBox.setOpaque(false);
    jPanel5.add(standardCheckBox);

    jPanel4.add(jPanel5);

    jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel6.setOpaque(false);
    jLabel1.setText("Typ:");
    jPanel6.add(jLabel1);

    typComboBox.setOpaque(false);
    typComboBox.setPreferredSize(new java.awt.Dimension(400, 23));
    // Changing the type re-applies the envelope rule to the heat-credit field.
    typComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        typComboBoxActionPerformed(evt);
      }
    });

    jPanel6.add(typComboBox);

    jPanel4.add(jPanel6);

    auslegungPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    auslegungPanel.setOpaque(false);
    jLabel3.setText("Auslegung Heizkreis:");
    auslegungPanel.add(jLabel3);

    auslegungComboBox.setOpaque(false);
    auslegungComboBox.setPreferredSize(new java.awt.Dimension(300, 23));
    auslegungPanel.add(auslegungComboBox);

    jPanel4.add(auslegungPanel);

    jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel2.setOpaque(false);
    jLabel8.setText("Wärmeabgabe =");
    jPanel2.add(jLabel8);

    jLabel6.setText("kWh/(m2*a)");
    jPanel2.add(jLabel6);

    jPanel9.setOpaque(false);
    jPanel2.add(jPanel9);

    hilfsenergiePanel.setOpaque(false);
    jLabel10.setText("Hilfsenergiebedarf =");
    hilfsenergiePanel.add(jLabel10);

    jLabel9.setText("kWh/(m2*a)");
    hilfsenergiePanel.add(jLabel9);

    jPanel2.add(hilfsenergiePanel);

    jPanel4.add(jPanel2);

    jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel7.setOpaque(false);
    innerhalbCheckBox.setLabel("Innerhalb thermischer Hülle");
    innerhalbCheckBox.setOpaque(false);
    // Toggling the envelope checkbox enables or disables the heat-credit field.
    innerhalbCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        innerhalbCheckBoxActionPerformed(evt);
      }
    });

    jPanel7.add(innerhalbCheckBox);

    jPanel3.setOpaque(false);
    jPanel7.add(jPanel3);

    gutschriftPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    gutschriftPanel.setOpaque(false);
    jLabel17.setText("Heizwärmegutschrift =");
    gutschriftPanel.add(jLabel17);

    jLabel18.setText("kWh/(m2*a)");
    gutschriftPanel.add(jLabel18);

    jPanel7.add(gutschriftPanel);

    straengeInnenCheckBox.setLabel("Innenliegende Stränge");
    straengeInnenCheckBox.setOpaque(false);
    jPanel7.add(straengeInnenCheckBox);

    jPanel8.setOpaque(false);
    jPanel7.add(jPanel8);

    regelPumpeCheckBox.setLabel("Geregelte Pumpe");
    regelPumpeCheckBox.setOpaque(false);
    jPanel7.add(regelPumpeCheckBox);

    jPanel4.add(jPanel7);

    jPanel14.setLayout(new BoxLayout(jPanel14, BoxLayout.Y_AXIS));

    // Pump, location, supply-air temperature and the segment tabs are grouped in this titled
    // vertical box.
    jPanel14.setBorder(new TitledBorder("Detaillierte Kennwerte"));
    jPanel14.setOpaque(false);
    pumpePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    pumpePanel.setOpaque(false);
    jLabel11.setText("Nennleistung Pumpe =");
    pumpePanel.add(jLabel11);

    jLabel12.setText("W");
    pumpePanel.add(jLabel12);

    jPanel10.setOpaque(false);
    pumpePanel.add(jPanel10);

    laufzeitPanel.setOpaque(false);
    jLabel13.setText("Laufzeit Pumpe =");
    laufzeitPanel.add(jLabel13);

    jLabel14.setText("h/d");
    laufzeitPanel.add(jLabel14);

    pumpePanel.add(laufzeitPanel);

    jPanel14.add(pumpePanel);

    lagePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    lagePanel.setOpaque(false);
    jLabel7.setText("Lage:");
    lagePanel.add(jLabel7);

    lageComboBox.setOpaque(false);
    lageComboBox.setPreferredSize(new java.awt.Dimension(300, 23));
    lagePanel.add(lageComboBox);

    jPanel14.add(lagePanel);

    temperaturPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    temperaturPanel.setOpaque(false);
    jLabel4.setText("Mittlere Zulufttemperatur:");
    temperaturPanel.add(jLabel4);

    // Editable, so a temperature that is not in the list can be typed.
    zuluftComboBox.setEditable(true);
    zuluftComboBox.setOpaque(false);
    zuluftComboBox.setPreferredSize(new java.awt.Dimension(300, 23));
    temperaturPanel.add(zuluftComboBox);

    jLabel5.setText("°C");
    temperaturPanel.add(jLabel5);

    jPanel14.add(temperaturPanel);

    jPanel14.add(leitungTabbedPane);

    jPanel4.add(jPanel14);

    add(jPanel4, BorderLayout.NORTH);

  }//GEN-END:initComponents

  /**
   * The heat credit applies only inside the thermal envelope: the field is enabled exactly when
   * innerhalbCheckBox is ticked. For heating and air gutschriftField is null and nothing happens.
   * The event is not read, so callers pass null.
   */
  private void innerhalbCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_innerhalbCheckBoxActionPerformed
    if(gutschriftField != null)gutschriftField.setEnabled(innerhalbCheckBox.isSelected());
  }//GEN-LAST:event_innerhalbCheckBoxActionPerformed

  private void typComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_typComboBoxActionPerformed
    // The chosen type itself is not read; each change only re-syncs the heat-credit field with the
    // envelope checkbox.
    innerhalbCheckBoxActionPerformed(null);
  }//GEN-LAST:event_typComboBoxActionPerformed

  /**
   * Toggles the inputs of the current variant after the base class has handled its own part.
   */
  public void setEnabled(boolean b){
    super.setEnabled(b);
    if(b) typComboBoxActionPerformed(null); //gutschriftField nach innerhalbCheckBox setzen
    else if(gutschriftField != null) gutschriftField.setEnabled(false);
    // These three fields are toggled for every art, including where their panel was removed.
    energieField.setEnabled(b);
    hilfField.setEnabled(b);
    pumpeField.setEnabled(b);
    // Only heating exposes the runtime field and the heating checkboxes; air exposes its two
    // combos; the remaining layout exposes only the envelope checkbox.
    if(art == 1){
      auslegungComboBox.setEnabled(b);
      regelPumpeCheckBox.setEnabled(b);
      straengeInnenCheckBox.setEnabled(b);
      innerhalbCheckBox.setEnabled(b);
      laufzeitField.setEnabled(b);
    }
    else if(art == 2){
      zuluftComboBox.setEnabled(b);
      lageComboBox.setEnabled(b);
    }
    else innerhalbCheckBox.setEnabled(b);
    for(short i = 0; i< 3; i++)
      leitung[i].setEnabled(b);
  }

  /** Setzt den Inhalt aller Felder auf Basis des geg. Elements. */
  public void setElement(EObject e){
    // If element is still null after the base call, every control keeps its current value.
    super.setElement(e);
    if(element != null){
      // The common values are read through EKomponente; each branch below casts further to the
      // class matching art.
      energieField.setValue(((EKomponente)element).getWaermeverlust());
      hilfField.setValue(((EKomponente)element).getQHilf());
      pumpeField.setValue(((EKomponente)element).getPPumpe());
      switch(art){
        case 1:auslegungComboBox.setSelectedIndex(((EHVerteilung)element).getHeizkreis());
          regelPumpeCheckBox.setSelected(((EHVerteilung)element).getPumpenRegelung());
          straengeInnenCheckBox.setSelected(((EHVerteilung)element).getStraengeInnen());
          innerhalbCheckBox.setSelected(((EHVerteilung)element).getInnerhalb());
          laufzeitField.setValue(((EHVerteilung)element).getLaufzeitPumpe());
          break;
        // The temperature is formatted with Energie.nf0 and set as the selected item of the
        // editable combo, so it is shown even when that text is not a list entry.
        case 2: zuluftComboBox.setSelectedItem(Energie.nf0.format(((ELVerteilung)element).getLuftTemp()));
          lageComboBox.setSelectedIndex(((ELVerteilung)element).getLage());
          break;
        default:
          // The null check skips the heat credit for any layout that did not create the field.
          if(gutschriftField != null)gutschriftField.setValue(((EKomponente)element).getGutschrift());
          innerhalbCheckBox.setSelected(((EKomponente)element).getInnerhalb());
      }
      // Segment values are copied by index, so tab i and the element's segment i stay paired.
      for(short i = 0; i< 3; i++){
        leitung[i].setLaenge(((EVerteilung)element).getLaenge(i));
        leitung[i].setUWert(((EVerteilung)element).getUWert(i));
        leitung[i].setKosten(((EVerteilung)element).getKostenVerteilung(i));

      }
    }
  }
  /** Erzeugt ein Element auf Basis der Komponentendaten und gibt es zurück.
   * @param add Soll ein neues Element erzeugt werden?
   */
  public EObject getElement(boolean add){
    // The casts below need the base call to leave a non-null element of the class matching art;
    // createElement builds such an element.
    super.getElement(add);
    ((EKomponente)element).setWaermeverlust((float)energieField.getValue());
    ((EKomponente)element).setQHilf((float)hilfField.getValue());
    ((EKomponente)element).setPPumpe((float)pumpeField.getValue());
    switch(art){
      case 1: ((EHVerteilung)element).setHeizkreis(auslegungComboBox.getSelectedIndex());
        ((EHVerteilung)element).setPumpenRegelung(regelPumpeCheckBox.isSelected());
        ((EHVerteilung)element).setStraengeInnen(straengeInnenCheckBox.isSelected());
        ((EKomponente)element).setInnerhalb(innerhalbCheckBox.isSelected());
        ((EHVerteilung)element).setLaufzeitPumpe((float)laufzeitField.getValue());
        break;
      // The temperature comes from the DecimalField editor, not from the selected item, so a typed
      // value is stored even when it matches no list entry, e.g. typing 18 stores 18.0f.
      case 2: ((ELVerteilung)element).setLuftTemp((float)((DecimalField)zuluftComboBox.getEditor().getEditorComponent()).getValue());
        ((ELVerteilung)element).setLage(lageComboBox.getSelectedIndex());
        break;
      default:
        if(gutschriftField != null)((EKomponente)element).setGutschrift((float)gutschriftField.getValue());
        ((EKomponente)element).setInnerhalb(innerhalbCheckBox.isSelected());
    }
    // Writes the three segment tabs back in index order, matching setElement.
    for(short i = 0; i< 3; i++){
      ((EVerteilung)element).setLaenge(i, leitung[i].getLaenge());
      ((EVerteilung)element).setUWert(i, leitung[i].getUWert());
      ((EVerteilung)element).setKostenVerteilung(i, leitung[i].getKosten());

    }
    return element;
  }
  /**
   * Builds the element class for art when none exists yet or when add asks for a new one;
   * otherwise the existing element is kept and getElement overwrites its fields. Art values other
   * than 0, 1 and 2 leave element unchanged.
   */
  protected void createElement(boolean add){
    if(element == null || add)
      switch(art){
        case 0: element = new EWwVerteilung();
          break;
        case 1: element = new EHVerteilung();
          break;
        case 2: element = new ELVerteilung();
      }
  }




}
