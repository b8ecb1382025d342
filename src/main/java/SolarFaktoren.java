/*
 * A Swing panel for editing the solar factors of a transparent building part: orientation, a
 * sun-protection factor, three shading factors and, optionally, a room. setSolar copies an
 * ESolarInterface's values into the widgets, or defaults when given null, and getData writes the
 * widget values back into such an object. setRaeume fills the room list and
 * setOeffentlichRechtlich switches which inputs are editable. Room handling exists only when the
 * constructor gets true, because the room model is created only then.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SolarFaktoren extends JPanel implements EBauteilInterface {

    private VectorListModel raumComboBoxModel = null;
    /**
     * Three shading factors in fixed order: buildings, horizontal overhangs, side fins; their
     * tooltips point to tables 9, 10 and 11.
     */
    private DecimalField[] vFakField = new DecimalField[3];
    private boolean showRaum;
    private JComboBox himmelsrichtungComboBox;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel36;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JComboBox raumFComboBox;
    private JComboBox sFakComboBox;

    public SolarFaktoren(boolean raum) {
        initComponents();

        showRaum = raum;
        if (showRaum) {
            setBorder(null);
        }

        Energie.fillComboBox(himmelsrichtungComboBox, Constants.HIMMELSRICHTUNG);

        himmelsrichtungComboBox.setSelectedIndex(0);

        Energie.fillComboBox(sFakComboBox, Constants.SONNENSCHUTZ);
        // getData reads the sun-protection value by casting this editor's component to
        // DecimalField, so the cast depends on the editor set here.
        sFakComboBox.setEditor(new DecimalComboBoxEditor(1.0, 5, Energie.nf2));
        ((DecimalField) sFakComboBox.getEditor().getEditorComponent()).setLimits(0, 1);

        for (int i = 0; i < 3; i++) {
            vFakField[i] = new DecimalField(0, 6, Energie.nf2);
            vFakField[i].setPreferredSize(new Dimension(40, 22));
            vFakField[i].setToolTipText("vgl. DIN 4108-6 Tabelle " + (9 + i));
            // Index 1 + i*3 puts each field right after its label. jPanel2 starts as label,
            // spacer, label, spacer, label. i=0 goes in at 1, after "Verbauung". i=1 goes in at 4,
            // after "Horizontale Überhänge". i=2 goes in at 7, after "Seitliche
            // Abschattungsflächen".
            jPanel2.add(vFakField[i], 1 + i * 3);
            vFakField[i].setLimits(0, 1);
            Energie.setDragEnabled(vFakField[i]);
            // Fields start enabled only when Energie.p is non-null at construction time; a later
            // setOeffentlichRechtlich call overrides this state.
            boolean enabled = false;
            if (Energie.p != null) {
                ((EPosition) Energie.p).select(this, 9);
                enabled = true;
            }
            vFakField[i].setEnabled(enabled);
        }
        // Without room mode the room row is removed and raumComboBoxModel stays null, so setRaeume
        // must not be called on such an instance.
        if (!showRaum) {
            jPanel1.remove(jPanel4);
        } else {
            raumComboBoxModel = new VectorListModel();
            raumFComboBox.setModel(raumComboBoxModel);
            raumFComboBox.setToolTipText("vgl. DIN 4108-2 Nr 8.2");
        }
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        himmelsrichtungComboBox = new JComboBox();
        jPanel5 = new JPanel();
        jPanel4 = new JPanel();
        jLabel5 = new JLabel();
        raumFComboBox = new JComboBox();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        sFakComboBox = new JComboBox();
        jPanel2 = new JPanel();
        jLabel36 = new JLabel();
        jPanel6 = new JPanel();
        jLabel3 = new JLabel();
        jPanel7 = new JPanel();
        jLabel4 = new JLabel();

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        setBorder(new TitledBorder("Bei transparentem Bauteil"));
        setOpaque(false);
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel1.setOpaque(false);
        jLabel1.setAlignmentX(Component.RIGHT_ALIGNMENT);
        jLabel1.setText("Orientierung:");
        jPanel1.add(jLabel1);

        himmelsrichtungComboBox.setToolTipText("vgl. DIN 4108-6 Abs. 5.4.2");
        himmelsrichtungComboBox.setOpaque(false);
        himmelsrichtungComboBox.setPreferredSize(new Dimension(140, 23));
        jPanel1.add(himmelsrichtungComboBox);

        jPanel5.setOpaque(false);
        jPanel1.add(jPanel5);

        jPanel4.setOpaque(false);
        jLabel5.setAlignmentX(Component.RIGHT_ALIGNMENT);
        jLabel5.setText("Raum:");
        jPanel4.add(jLabel5);

        raumFComboBox.setToolTipText("vgl. DIN 4108-6 Abs. 5.4.2");
        raumFComboBox.setOpaque(false);
        raumFComboBox.setPreferredSize(new Dimension(200, 23));
        jPanel4.add(raumFComboBox);

        jPanel1.add(jPanel4);

        add(jPanel1);

        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel3.setOpaque(false);
        jLabel2.setAlignmentX(Component.RIGHT_ALIGNMENT);
        jLabel2.setText("Faktor Sonnenschutz =");
        jPanel3.add(jLabel2);

        sFakComboBox.setEditable(true);
        sFakComboBox.setToolTipText("vgl. DIN 4108-6 Nr. 5.4.1");
        sFakComboBox.setOpaque(false);
        sFakComboBox.setPreferredSize(new Dimension(360, 23));
        jPanel3.add(sFakComboBox);

        add(jPanel3);

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel2.setBorder(new TitledBorder("Verschattung - Teilbestrahlungsfaktoren"));
        jPanel2.setOpaque(false);
        jLabel36.setText("Verbauung =");
        jPanel2.add(jLabel36);

        jPanel6.setOpaque(false);
        jPanel2.add(jPanel6);

        jLabel3.setText("Horizontale Überhänge =");
        jPanel2.add(jLabel3);

        jPanel7.setOpaque(false);
        jPanel2.add(jPanel7);

        jLabel4.setText("Seitliche Abschattungsflächen =");
        jPanel2.add(jLabel4);

        add(jPanel2);

    }

    /**
     * Null resets to defaults: the first sun-protection entry, the three FAKTOR_VERSCHATTUNG_OER
     * values and the first room entry if any. The orientation is left unchanged in that case.
     */
    public void setSolar(ESolarInterface _solar) {
        if (_solar == null) {
            sFakComboBox.setSelectedIndex(0);
            for (int i = 0; i < 3; i++) {
                vFakField[i].setValue(Constants.FAKTOR_VERSCHATTUNG_OER[i]);
            }

            if (showRaum
                    && raumFComboBox.getItemCount() > 0) {
                raumFComboBox.setSelectedIndex(0);
            }
        } else {
            himmelsrichtungComboBox.setSelectedIndex(_solar.getHimmelsRichtung());
            // The factor is passed as text formatted by Energie.nf2; since the combo is editable,
            // the text is shown even when no list entry matches it.
            sFakComboBox.setSelectedItem(Energie.nf2.format(_solar.getSonnenschutzfaktor()));

            for (int i = 0; i < 3; i++) {
                vFakField[i].setValue(_solar.getVerschattungfaktor(i));
            }

            if (showRaum) {
                ERaum raum = _solar.getRaum();
                // A part without a room selects entry 0, which after setRaeume is "kein".
                if (raum == null) {
                    if (raumFComboBox.getItemCount() > 0) {
                        raumFComboBox.setSelectedIndex(0);
                    }
                } else {
                    raumComboBoxModel.setSelectedItem(raum);
                }
            }
        }
    }

    public void connect(int mode) {
    }

    /**
     * b reduces to !oer || monatsbilanz. With oer false, every input is enabled. With oer and
     * monatsbilanz both true, only the sun-protection combo is disabled. With oer true and
     * monatsbilanz false, the shading fields and the room combo are disabled as well.
     */
    public void setOeffentlichRechtlich(
            boolean oer,
            boolean monatsbilanz) {
        sFakComboBox.setEnabled(!oer);
        boolean b = (!oer)
                || (oer && monatsbilanz);
        for (int i = 0; i < 3; i++) {
            vFakField[i].setEnabled(b);
        }
        if (showRaum) {
            raumFComboBox.setEnabled(b);
        }
    }

    /**
     * The list is rebuilt with "kein" at index 0 followed by the rooms in vector order; getData
     * relies on index 0 meaning no room.
     */
    public void setRaeume(Vector _raeume) {
        raumComboBoxModel.removeAllElements();
        raumComboBoxModel.addElement("kein");

        int len = _raeume.size();
        for (int i = 0; i < len; ++i) {
            ERaum raum = (ERaum) _raeume.elementAt(i);
            raumComboBoxModel.addElement(raum);
        }
    }

    /**
     * A null target is ignored. Double values from the fields are narrowed to float for the
     * setters.
     */
    public void getData(ESolarInterface _solar) {
        if (_solar != null) {
            _solar.setHimmelsRichtung(himmelsrichtungComboBox.getSelectedIndex());
            _solar.setSonnenschutzfaktor((float) ((DecimalField) sFakComboBox.getEditor().getEditorComponent()).getValue());
            for (int i = 0; i < 3; i++) {
                _solar.setVerschattungfaktor(i, (float) vFakField[i].getValue());
            }
            if (showRaum) {
                // Index 0 ("kein") and -1 (nothing selected) both store null; any higher index is
                // an ERaum added by setRaeume.
                if (raumFComboBox.getSelectedIndex() > 0) {
                    _solar.setRaum((ERaum) raumComboBoxModel.getSelectedItem());
                } else {
                    _solar.setRaum(null);
                }
            }
        }
    }
}
