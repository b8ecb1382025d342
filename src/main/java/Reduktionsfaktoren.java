/*
 * Picks a reduction factor for a basement floor from a table indexed by its location and its
 * geometry. The floor area comes from the ceiling that owns the U-value and is shown read-only,
 * while the perimeter can be typed or copied from a wall chosen in the combo box. doClose writes
 * the perimeter back to the component and returns the table entry.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Reduktionsfaktoren fuer Kellerflaechen
 */
public class Reduktionsfaktoren extends JPanel {

    private EUWert uwert;
    private DecimalField agField;
    private DecimalField umfangField;

    private JComboBox lageComboBox;
    private JLabel bauteilLabel;
    private JPanel jPanel2;
    private JPanel jPanel1;
    private JLabel jLabel1;
    private JLabel jLabel7;
    private JPanel jPanel4;
    private JLabel jLabel6;
    private JLabel jLabel2;
    private JPanel jPanel3;
    private JLabel jLabel3;
    private JComboBox bauteilComboBox;
    /**
     * Shared list model supplied by the caller, and the only source of the wall selection read in
     * bauteilComboBoxActionPerformed.
     */
    private VectorListModel bauteilComboBoxModel;

    public Reduktionsfaktoren(EUWert wert, VectorListModel model) {
        initComponents();

        bauteilComboBoxModel = model;
        uwert = wert;

        agField =
            new DecimalField(
                ((EDecke) uwert.getParentInterface()).getFlaeche(),
                6,
                Energie.nf1);
        agField.setPreferredSize(new Dimension(40, 22));
        jPanel1.add(agField, 1);
        agField.setLimits(0.0, 1000.0);
        Energie.setDragEnabled(agField);

        umfangField = new DecimalField(0.0, 6, Energie.nf1);
        umfangField.setPreferredSize(new Dimension(40, 22));
        jPanel1.add(umfangField, 5);
        umfangField.setLimits(0.0, 1000.0);
        Energie.setDragEnabled(umfangField);

        bauteilComboBox.setModel(bauteilComboBoxModel);
        // Starts with no wall selected, so the perimeter field keeps the value stored on the
        // U-value, set on the next line.
        bauteilComboBox.setSelectedIndex(-1);
        umfangField.setValue(uwert.getUmfang());

        Energie.fillComboBox(lageComboBox, Constants.KELLERFLAECHEN_D);
        // Row 0 is preselected, so doClose always has a valid row even if the user never touches
        // the location box.
        lageComboBox.setSelectedIndex(0);
        // nicht veraenderbar
        agField.setEnabled(false);
    }

    private void initComponents() {
        jPanel2 = new JPanel();
        bauteilLabel = new JLabel();
        bauteilComboBox = new JComboBox();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel7 = new JLabel();
        jPanel4 = new JPanel();
        jLabel6 = new JLabel();
        jLabel2 = new JLabel();
        jPanel3 = new JPanel();
        jLabel3 = new JLabel();
        lageComboBox = new JComboBox();

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

        bauteilLabel.setText("Kellerwand:");
        jPanel2.add(bauteilLabel);

        bauteilComboBox.setPreferredSize(new Dimension(300, 23));
        bauteilComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bauteilComboBoxActionPerformed(evt);
            }
        });

        jPanel2.add(bauteilComboBox);

        add(jPanel2);

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

        jLabel1.setText("Bodengrundfläche =");
        jPanel1.add(jLabel1);

        jLabel7.setText("m2");
        jPanel1.add(jLabel7);

        jPanel1.add(jPanel4);

        jLabel6.setText("Umfang =");
        jPanel1.add(jLabel6);

        jLabel2.setText("m");
        jPanel1.add(jLabel2);

        add(jPanel1);

        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

        jLabel3.setText("Lage:");
        jPanel3.add(jLabel3);

        lageComboBox.setPreferredSize(new Dimension(360, 23));
        jPanel3.add(lageComboBox);

        add(jPanel3);

    }

    private void bauteilComboBoxActionPerformed(ActionEvent evt) {
        EWand wand = (EWand) bauteilComboBoxModel.getSelectedItem();
        // The null check covers the case of no selection, as after setSelectedIndex(-1) in the
        // constructor.
        if (wand != null)
            umfangField.setValue(wand.getUmfang());
    }

    public float doClose() {
        float faktor = 1;

        // Bauteil
        EBauteil bauteil = uwert.getBauteil();

        // Umfang
        double umfang = umfangField.getValue();
        // The perimeter is stored on the component before the factor is looked up, as a side
        // effect of closing.
        bauteil.setUmfang(umfang);

        // Geschossflaeche
        double ag = ((EDecke) uwert.getParentInterface()).getFlaeche();

        // Waermeleitwiderstand
        double r = bauteil.getR();

        // Verhaeltnis Bodenflaeche / Umfang
        double verhaeltnis = ag / (0.5 * umfang);

        // Matrix Index + Faktor suchen
        int lage = lageComboBox.getSelectedIndex();
        // The column starts at 0, or at 1 when the thermal resistance r exceeds 1, and the ratio
        // band adds 0, 2 or 4, giving columns 0 to 5. Example: area 100 and perimeter 40 give 100
        // / 20 = 5, so the ratio is not below 5 and not above 10 and adds 2; with r = 0.8 the
        // column is 2.
        int spalte = 0;
        if (r > 1)
            spalte = 1;
        if (verhaeltnis < 5f) {
            // Spalte bleibt unveraendert
        } else if (verhaeltnis > 10f) {
            // A perimeter of 0 with a positive area gives an infinite ratio and lands here; with
            // zero area as well, the ratio is NaN, both tests fail, and the middle band is used.
            spalte += 4;
        } else {
            spalte += 2;
        }
        // The row is the location index, so the combo items must follow the table rows in the same
        // order.
        faktor = Constants.REDUKTIONSFAKTOREN[lage][spalte];

        return faktor;
    }
}
