/*
 * Swing form for one ELErzeuger. The constructor builds the layout with initComponents, inserts
 * the DecimalFields and the inherited beschreibungTreeCombo into the row panels by child index,
 * and fills the combo boxes. setElement copies a model object's values into the widgets.
 * getElement lets the base class run first, then writes the widget values back into the element.
 * The art passed to the constructor picks the type list for typComboBox and the ELErzeuger that
 * createElement builds, and when it is 0 the energy-carrier row is dropped; choosing a carrier
 * loads its primary-energy factor from a table.
 */
import java.awt.Dimension;

public class LErzeugerPanel extends JKomponentePanel
{
  /**
   * Input fields are created in the constructor, not in initComponents; each one gets a value
   * range there and is written back to the element as a float.
   */
  private DecimalField aufwandField;
  private DecimalField hilfField;
  private DecimalField heizarbeitField;
  private DecimalField kostenField;
  private DecimalField primaerField;

  /**
   * Shared tooltip for the heating-work, effort-number and auxiliary-energy fields.
   */
  public static final String TIP1 = "vgl. DIN 4701-10 Abschnitt C.2.3.1";

  public LErzeugerPanel(Projekt proj, int erzeugerArt)
  {
    super(proj,2,3+erzeugerArt);
    art = erzeugerArt;

    // Must come first, because every component field used below is null until initComponents
    // creates it.
    initComponents();

    // Index 1 puts the description combo right after the "Beschreibung:" label, ahead of the
    // spacer, the catalog button and the checkbox.
    jPanel5.add(beschreibungTreeCombo,1);
    // Publishes the local widgets through fields declared in the base class.
    katalogButtonX = katalogButton;

    typComboBoxX = typComboBox;
    standardCheckBoxX = standardCheckBox;

    katalogButtonX.setToolTipText("In den Katalog übernehmen");

    // Only one of the two stays visible: with no project the catalog button is removed, and with a
    // project the standard checkbox is removed.
    if (projekt == null)
      jPanel5.remove(katalogButton);
    else
      jPanel5.remove(standardCheckBox);

    // The type list depends on art, so art must be a valid index into ELErzeuger.TYP.
    Energie.fillComboBox(typComboBox,ELErzeuger.TYP[art]);
    typComboBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.2.3");

    // Starts at 0 and accepts 0 to 100; index 1 places it between "Jahres-Heizarbeit =" and its
    // unit label.
    heizarbeitField = new DecimalField(0.,6,Energie.nf2);
    heizarbeitField.setPreferredSize(new Dimension(40,22));
    heizarbeitField.setLimits(0.,100.);

    jPanel2.add(heizarbeitField,1);

    heizarbeitField.setToolTipText(TIP1);
    Energie.setDragEnabled(heizarbeitField);

    // The effort number is limited to 0..2 and goes at index 1 of jPanel7, after its label and
    // before the spacer jPanel6.
    aufwandField = new DecimalField(0.,6,Energie.nf2);
    aufwandField.setPreferredSize(new Dimension(40,22));
    aufwandField.setLimits(0.,2.);

    jPanel7.add(aufwandField,1);

    aufwandField.setToolTipText(TIP1);
    Energie.setDragEnabled(aufwandField);

    hilfField = new DecimalField(0.,6,Energie.nf2);
    hilfField.setPreferredSize(new Dimension(40,22));
    // Index 4 counts the aufwandField just inserted (label, aufwandField, spacer,
    // "Hilfsenergiebedarf =", unit label), so the field lands just before the unit.
    jPanel7.add(hilfField,4);
    hilfField.setLimits(0.,1000.);

    hilfField.setToolTipText(TIP1);
    Energie.setDragEnabled(hilfField);

    // Created before the carrier combo is filled, because that combo's action handler writes into
    // primaerField; it is appended last in jPanel12, after the "Primärenergiefaktor =" label.
    primaerField = new DecimalField(0.,5,Energie.nf2);
    primaerField.setPreferredSize(new Dimension(40,22));
    jPanel12.add(primaerField);
    primaerField.setLimits(0.,10.);
    Energie.setDragEnabled(primaerField);

    Energie.fillComboBox(primaerenergieComboBox,EErzeuger.PRIMAERENERGIE);
    primaerenergieComboBox.setToolTipText("vgl. DIN 4701-10 Tabelle C.4-1");

    kostenField = new DecimalField(0.,6,Energie.nf0);
    kostenField.setPreferredSize(new Dimension(40,22));
    // jPanel9 holds the type label, type combo, spacer, "Kosten:" and "EUR", so index 4 puts the
    // cost field just before the currency label.
    jPanel9.add(kostenField,4);
    kostenField.setLimits(0.,1000000.);
    Energie.setDragEnabled(kostenField);

    // For art 0 the energy-carrier row leaves the layout, but its widgets still exist and
    // getElement still reads them.
    if (art == 0)
      jPanel4.remove(jPanel12);
  }


  /**
   * Builds a vertical stack at the top of the panel with five rows: description, type with cost,
   * heating work, effort number with auxiliary energy, and energy carrier with factor. jPanel1,
   * jPanel3, jPanel6 and jPanel8 are empty, non-opaque spacers.
   */
  private void initComponents()//GEN-BEGIN:initComponents
  {
    jPanel4 = new javax.swing.JPanel();
    jPanel5 = new javax.swing.JPanel();
    jLabel10 = new javax.swing.JLabel();
    jPanel8 = new javax.swing.JPanel();
    katalogButton = new javax.swing.JButton();
    standardCheckBox = new javax.swing.JCheckBox();
    jPanel9 = new javax.swing.JPanel();
    jLabel4 = new javax.swing.JLabel();
    typComboBox = new javax.swing.JComboBox<String>();
    jPanel1 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jLabel5 = new javax.swing.JLabel();
    jPanel2 = new javax.swing.JPanel();
    jLabel8 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jPanel7 = new javax.swing.JPanel();
    jLabel13 = new javax.swing.JLabel();
    jPanel6 = new javax.swing.JPanel();
    jLabel15 = new javax.swing.JLabel();
    jLabel16 = new javax.swing.JLabel();
    jPanel12 = new javax.swing.JPanel();
    jLabel6 = new javax.swing.JLabel();
    primaerenergieComboBox = new javax.swing.JComboBox<String>();
    jPanel3 = new javax.swing.JPanel();
    jLabel3 = new javax.swing.JLabel();

    setLayout(new java.awt.BorderLayout());

    setOpaque(false);
    jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.Y_AXIS));

    jPanel4.setOpaque(false);
    jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jPanel5.setOpaque(false);
    jLabel10.setText("Beschreibung:");
    jPanel5.add(jLabel10);

    jPanel8.setOpaque(false);
    jPanel5.add(jPanel8);

    katalogButton.setText("Katalog >>");
    katalogButton.setAlignmentX(0.5F);
    katalogButton.setMaximumSize(new java.awt.Dimension(1000, 23));
    katalogButton.setOpaque(false);
    katalogButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        katalogButtonActionPerformed(evt);
      }
    });

    jPanel5.add(katalogButton);

    standardCheckBox.setText("als Standard verwenden");
    standardCheckBox.setOpaque(false);
    jPanel5.add(standardCheckBox);

    jPanel4.add(jPanel5);

    jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jPanel9.setOpaque(false);
    jLabel4.setText("Typ:");
    jPanel9.add(jLabel4);

    typComboBox.setOpaque(false);
    typComboBox.setPreferredSize(new java.awt.Dimension(400, 23));
    jPanel9.add(typComboBox);

    jPanel1.setOpaque(false);
    jPanel9.add(jPanel1);

    jLabel1.setText("Kosten:");
    jPanel9.add(jLabel1);

    jLabel5.setText("EUR");
    jPanel9.add(jLabel5);

    jPanel4.add(jPanel9);

    jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jPanel2.setOpaque(false);
    jLabel8.setText("Jahres-Heizarbeit =");
    jPanel2.add(jLabel8);

    jLabel2.setText("kWh/(m2*a)");
    jPanel2.add(jLabel2);

    jPanel4.add(jPanel2);

    jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jPanel7.setOpaque(false);
    jLabel13.setText("Erzeuger-Aufwandszahl =");
    jPanel7.add(jLabel13);

    jPanel6.setOpaque(false);
    jPanel7.add(jPanel6);

    jLabel15.setText("Hilfsenergiebedarf =");
    jPanel7.add(jLabel15);

    jLabel16.setText("kWh/(m2*a)");
    jPanel7.add(jLabel16);

    jPanel4.add(jPanel7);

    jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jPanel12.setOpaque(false);
    jLabel6.setText("Energieträger:");
    jPanel12.add(jLabel6);

    primaerenergieComboBox.setOpaque(false);
    primaerenergieComboBox.setPreferredSize(new java.awt.Dimension(300, 23));
    primaerenergieComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        primaerenergieComboBoxActionPerformed(evt);
      }
    });

    jPanel12.add(primaerenergieComboBox);

    jPanel3.setOpaque(false);
    jPanel12.add(jPanel3);

    jLabel3.setText("Primärenergiefaktor =");
    jPanel12.add(jLabel3);

    jPanel4.add(jPanel12);

    add(jPanel4, java.awt.BorderLayout.NORTH);

  }//GEN-END:initComponents

  private void primaerenergieComboBoxActionPerformed (java.awt.event.ActionEvent evt)//GEN-FIRST:event_primaerenergieComboBoxActionPerformed
  {
    // Looks up the factor by the selected index, so PRIMAERENERGIE and PRIMAERENERGIE_FAKTOR must
    // share order and length; the lookup replaces any factor typed by hand.
    primaerField.setValue(EErzeuger.PRIMAERENERGIE_FAKTOR[
        primaerenergieComboBox.getSelectedIndex()]);
  }//GEN-LAST:event_primaerenergieComboBoxActionPerformed

  public void setEnabled(boolean flag)
  {
    // After the base call, switches each input this panel adds, including the carrier combo and
    // factor field even when their row is hidden.
    super.setEnabled(flag);
    heizarbeitField.setEnabled(flag);
    aufwandField.setEnabled(flag);
    hilfField.setEnabled(flag);
    primaerenergieComboBox.setEnabled(flag);
    primaerField.setEnabled(flag);
    kostenField.setEnabled(flag);
  }

  public void setElement(EObject object)
  {
    super.setElement(object);

    // A null element leaves the widgets showing their previous values.
    if (element != null)
    {
      ELErzeuger erzeuger = (ELErzeuger)element;
      heizarbeitField.setValue(erzeuger.getHeizarbeit());
      aufwandField.setValue(erzeuger.getAufwandszahl());
      hilfField.setValue(erzeuger.getQHilf());
      // Selecting the carrier can trigger the combo's handler, which loads the table factor. The
      // stored factor is written on the next line so that it wins; swapping the two lines would
      // lose a hand-entered factor.
      primaerenergieComboBox.setSelectedIndex(erzeuger.getEnergie());
      primaerField.setValue(erzeuger.getPrimaerenergiefaktor());
      kostenField.setValue(erzeuger.getKosten());
    }
  }

  public EObject getElement(boolean add)
  {
    // After the base call, element must be non-null, or the setters below throw; each double field
    // value is narrowed to float.
    super.getElement(add);
    ELErzeuger erzeuger = (ELErzeuger)element;
    erzeuger.setHeizarbeit((float)heizarbeitField.getValue());
    erzeuger.setAufwandszahl((float)aufwandField.getValue());
    erzeuger.setQHilf((float)hilfField.getValue());
    // Stores the carrier as its list index, which is the form setElement passes to
    // setSelectedIndex.
    erzeuger.setEnergie(primaerenergieComboBox.getSelectedIndex());
    erzeuger.setPrimaerenergiefaktor((float)primaerField.getValue());
    erzeuger.setKosten((float)kostenField.getValue());

    return element;
  }

  protected void createElement(boolean add)
  {
    // Keeps the current element unless none exists or add asks for a new one; a new object is
    // built for this panel's art.
    if (element == null || add)
      element = new ELErzeuger((short) art);
  }
  /**
   * Components built by initComponents. The constructor inserts fields into jPanel2, jPanel7,
   * jPanel9 and jPanel12 by child index, so adding or reordering children there moves those
   * fields.
   */
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel10;
  private javax.swing.JLabel jLabel13;
  private javax.swing.JLabel jLabel15;
  private javax.swing.JLabel jLabel16;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel8;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel12;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JPanel jPanel6;
  private javax.swing.JPanel jPanel7;
  private javax.swing.JPanel jPanel8;
  private javax.swing.JPanel jPanel9;
  private javax.swing.JButton katalogButton;
  private javax.swing.JComboBox primaerenergieComboBox;
  private javax.swing.JCheckBox standardCheckBox;
  private javax.swing.JComboBox typComboBox;
  // End of variables declaration//GEN-END:variables
}
