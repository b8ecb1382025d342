/*
 * Edits one layer record (ESchicht) in a Swing form. The constructor builds the fixed widgets in
 * initComponents, then inserts the name tree combo and the decimal fields at set positions among
 * them. setElement copies a layer's values into the widgets, getElement writes them back into the
 * element, and createElement supplies a new ESchicht when there is none or one is being added.
 * Picking a material from the name tree fills lambda, density and heat capacity and switches to
 * lambda mode. The two radio buttons decide whether lambda or the resistance R is entered and
 * stored.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SchichtPanel extends JListElementPanel {

    private DecimalField lambdaField;
    private DecimalField rField;
    private DecimalField rohdichteField;
    private DecimalField waermekapazitaetField;
    private TreeCombo nameTreeCombo;
    private JComboBox dickeComboBox;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel23;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel23;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel9;
    /**
     * lambdaRadioButton and rRadioButton share one ButtonGroup, so at most one is selected, and
     * the selected one decides which of lambdaField and rField is enabled.
     */
    private JRadioButton lambdaRadioButton;
    private JCheckBox noDickeCheckBox;
    private JRadioButton rRadioButton;
    private JCheckBox spaltCheckBox;

    public SchichtPanel(boolean gefach) {
        // initComponents must run first, because it creates jPanel7, jPanel5, jPanel1, the
        // thickness combo and the radio buttons that the rest of the constructor uses.
        initComponents();

        ButtonGroup group = new ButtonGroup();
        group.add(rRadioButton);
        group.add(lambdaRadioButton);

        nameTreeCombo = new TreeCombo(Energie.getBaustoffTreeModel());
        nameTreeCombo.setEditable(true);
        nameTreeCombo.setOpaque(false);
        nameTreeCombo.setPreferredSize(new Dimension(340, 23));
        nameTreeCombo.setMaximumRowCount(35);
        nameTreeCombo.addActionListener(new java.awt.event.ActionListener() {

            @Override
	public void actionPerformed(java.awt.event.ActionEvent evt) {
                nameTreeComboActionPerformed(evt);
            }
        });
        // Index 1 places the combo directly after the Bezeichnung label, ahead of the spacer and
        // the check boxes.
        jPanel7.add(nameTreeCombo, 1);
        Energie.setDragEnabled((JTextField) nameTreeCombo.getEditor().getEditorComponent());

        lambdaField = new DecimalField(0, 6, Energie.nf3, false);
        lambdaField.setPreferredSize(new Dimension(60, 23));
        // jPanel5 holds: Dicke label, combo, m, spacer, lambda button, W/(m*K), R button,
        // (m2*K)/W. Index 5 puts lambdaField between the lambda button and its unit.
        jPanel5.add(lambdaField, 5);
        lambdaField.setLimits(0, 1000);
        Energie.setDragEnabled(lambdaField);

        rField = new DecimalField(0, 6, Energie.nf3, false);
        rField.setPreferredSize(new Dimension(60, 23));
        // Once lambdaField is in, the R button sits at 7 and its unit at 8, so index 8 puts rField
        // between them. Swapping these two inserts would misplace both fields.
        jPanel5.add(rField, 8);
        rField.setLimits(0, 10);
        Energie.setDragEnabled(rField);

        rohdichteField = new DecimalField(0, 6, Energie.nf1, false);
        rohdichteField.setPreferredSize(new Dimension(60, 23));
        rohdichteField.setLimits(0, 100000);
        // jPanel1 starts as capacity label, kJ/(kg*K), spacer, density label, kg/m3. Index 4
        // places the density field before kg/m3.
        jPanel1.add(rohdichteField, 4);
        Energie.setDragEnabled(rohdichteField);

        waermekapazitaetField = new DecimalField(0, 6, Energie.nf1, false);
        waermekapazitaetField.setPreferredSize(new Dimension(60, 23));
        waermekapazitaetField.setLimits(0, 1000);
        // Inserted after the density field, at index 1, between the capacity label and its unit.
        // Doing this insert first would shift everything by one and land the density field before
        // its own label.
        jPanel1.add(waermekapazitaetField, 1);
        Energie.setDragEnabled(waermekapazitaetField);

        // The combo gets a decimal editor whose DecimalField component is limited to 0 to 10.
        // getElement later reads the thickness from that same component.
        dickeComboBox.setEditor(new DecimalComboBoxEditor(0, 5, Energie.nf3));
        ((DecimalField) dickeComboBox.getEditor().getEditorComponent()).setLimits(0, 10);
        // The presets in Constants.DICKEN become the drop-down entries; other values can still be
        // typed because the combo is editable.
        Energie.fillComboBox(dickeComboBox, Constants.DICKEN);

        // The air-gap and skip-thickness check boxes stay only when gefach is true. Their spacer
        // panels jPanel9 and jPanel23 remain either way.
        if (!gefach) {
            jPanel7.remove(spaltCheckBox);
            jPanel7.remove(noDickeCheckBox);
        }
    }

    /**
     * Builds three left-aligned rows stacked vertically: name, thickness/lambda/R,
     * capacity/density. The empty panels jPanel9, jPanel23, jPanel6 and jPanel2 act as spacers.
     * The constructor's indexed inserts depend on the child order set here.
     */
    private void initComponents() {

        jPanel7 = new JPanel();
        jLabel4 = new JLabel();
        jPanel9 = new JPanel();
        spaltCheckBox = new JCheckBox();
        jPanel23 = new JPanel();
        noDickeCheckBox = new JCheckBox();
        jPanel5 = new JPanel();
        jLabel7 = new JLabel();
        dickeComboBox = new JComboBox();
        jLabel8 = new JLabel();
        jPanel6 = new JPanel();
        lambdaRadioButton = new JRadioButton();
        jLabel6 = new JLabel();
        rRadioButton = new JRadioButton();
        jLabel23 = new JLabel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        setOpaque(false);
        jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel7.setOpaque(false);
        jLabel4.setText("Bezeichnung:");
        jPanel7.add(jLabel4);

        jPanel9.setOpaque(false);
        jPanel7.add(jPanel9);

        spaltCheckBox.setText("Enthält Luftspalte");
        spaltCheckBox.setToolTipText("vgl. DIN 6946 Nr. 7");
        spaltCheckBox.setOpaque(false);
        jPanel7.add(spaltCheckBox);

        jPanel23.setOpaque(false);
        jPanel7.add(jPanel23);

        noDickeCheckBox.setText("Dicke nicht berechnen");
        noDickeCheckBox.setOpaque(false);
        jPanel7.add(noDickeCheckBox);

        add(jPanel7);

        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel5.setOpaque(false);
        jLabel7.setText("Dicke =");
        jPanel5.add(jLabel7);

        dickeComboBox.setEditable(true);
        dickeComboBox.setOpaque(false);
        dickeComboBox.setPreferredSize(new Dimension(80, 23));
        jPanel5.add(dickeComboBox);

        jLabel8.setText("m");
        jPanel5.add(jLabel8);

        jPanel6.setOpaque(false);
        jPanel5.add(jPanel6);

        lambdaRadioButton.setText("Lambda =");
        lambdaRadioButton.setOpaque(false);
        lambdaRadioButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lambdaRadioButtonActionPerformed(evt);
            }
        });
        jPanel5.add(lambdaRadioButton);

        jLabel6.setText("W/(m*K)");
        jPanel5.add(jLabel6);

        rRadioButton.setText("Wärmedurchlasswiderstand =");
        rRadioButton.setOpaque(false);
        rRadioButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The R button uses the lambda handler too, since that one method reads which
                // button is selected and sets both fields.
                lambdaRadioButtonActionPerformed(evt);
            }
        });
        jPanel5.add(rRadioButton);

        jLabel23.setText("(m2*K)/W");
        jPanel5.add(jLabel23);

        add(jPanel5);

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel1.setOpaque(false);
        jLabel1.setText("Spezifische Wärmekapazität =");
        jPanel1.add(jLabel1);

        jLabel2.setText("kJ/(kg*K)");
        jPanel1.add(jLabel2);

        jPanel2.setOpaque(false);
        jPanel1.add(jPanel2);

        jLabel3.setText("Rohdichte =");
        jPanel1.add(jLabel3);

        jLabel5.setText("kg/m3");
        jPanel1.add(jLabel5);

        add(jPanel1);

    }

    private void formComponentShown(ComponentEvent evt) {
        resetFocus();
    }

    @Override
    protected void resetFocus() {
        nameTreeCombo.requestFocus();
    }

    /**
     * Enables only the field that belongs to the selected button. evt is never read, so the name
     * handler can call this with null. The null checks skip the work if the buttons do not exist
     * yet.
     */
    private void lambdaRadioButtonActionPerformed(ActionEvent evt) {
        if (lambdaRadioButton != null
                && rRadioButton != null) {
            boolean flag = lambdaRadioButton.isSelected();
            lambdaField.setEnabled(flag);
            rField.setEnabled(!flag);
        }
    }

    /**
     * Acts only when the selection is a tree ListEntry wrapping an EBaustoff; typed text and other
     * nodes leave the fields alone. A material supplies lambda, so lambda mode is switched on
     * before lambda, density and capacity are filled. rField keeps its old value but becomes
     * disabled.
     */
    private void nameTreeComboActionPerformed(java.awt.event.ActionEvent evt) {
        Object selected = nameTreeCombo.getSelectedItem();
        if (selected != null
                && selected instanceof TreeCombo.ListEntry) {
            if (((TreeCombo.ListEntry) selected).object() instanceof EBaustoff) {
                EBaustoff baustoff = (EBaustoff) ((TreeCombo.ListEntry) selected).object();
                lambdaRadioButton.setSelected(true);
                lambdaRadioButtonActionPerformed(null);
                if (lambdaField != null) {
                    lambdaField.setValue(baustoff.getLambda());
                    rohdichteField.setValue(baustoff.getRohdichte());
                    waermekapazitaetField.setValue(baustoff.getWaermekapazitaet());
                }
            }
        }
    }

    @Override
    public void setElement(EObject _element) {
        super.setElement(_element);
        if (element != null) {
            // The name is set first, so if this fires the name handler, the stored lambda, density
            // and capacity written next still replace any material values.
            nameTreeCombo.setSelectedItem(((ESchicht) element).getBezeichnung());
            // Both the final lambda and final R values are loaded whatever the mode; useR below
            // only decides which field is editable.
            lambdaField.setValue(((ESchicht) element).getLambdaFinal());
            rField.setValue(((ESchicht) element).getRFinal());
            rohdichteField.setValue(((ESchicht) element).getRohdichte());
            waermekapazitaetField.setValue(((ESchicht) element).getWaermekapazitaet());
            boolean useR = ((ESchicht) element).getUseR();
            lambdaRadioButton.setSelected(!useR);
            rRadioButton.setSelected(useR);
            lambdaField.setEnabled(!useR);
            rField.setEnabled(useR);
            // Formatted with nf3, the same format the decimal editor was built with.
            dickeComboBox.setSelectedItem(Energie.nf3.format(((ESchicht) element).getDicke()));
            spaltCheckBox.setSelected(((ESchicht) element).getSpalt());
            noDickeCheckBox.setSelected(((ESchicht) element).getNoDicke());
        } else {
            // With no element, the form resets to no name, both flags off and lambda mode. The
            // numeric fields and thickness keep whatever they last showed.
            nameTreeCombo.setSelectedIndex(-1);
            spaltCheckBox.setSelected(false);
            noDickeCheckBox.setSelected(false);
            lambdaRadioButton.setSelected(true);
            lambdaField.setEnabled(true);
            rField.setEnabled(false);
        }
    }

    @Override
    public EObject getElement(boolean add) {
        super.getElement(add);
        // A null selection is stored as an empty name, and any other item is stored as its
        // toString text. Thickness comes from the editor's DecimalField rather than the selected
        // item, so typed text counts.
        Object name = nameTreeCombo.getSelectedItem();
        ((ESchicht) element).setBezeichnung(name == null ? "" : name.toString());
        ((ESchicht) element).setDicke((float) ((DecimalField) dickeComboBox.getEditor().getEditorComponent()).getValue());
        ((ESchicht) element).setRohdichte((float) rohdichteField.getValue());
        ((ESchicht) element).setWaermekapazitaet((float) waermekapazitaetField.getValue());
        ((ESchicht) element).setUseR(rRadioButton.isSelected());
        // Only the chosen mode's value is kept and the other is stored as 0. In R mode lambda
        // becomes 0 and R comes from rField; in lambda mode it is the reverse.
        if (rRadioButton.isSelected()) {
            ((ESchicht) element).setLambda(0.0f);
            ((ESchicht) element).setR((float) rField.getValue());
            ((ESchicht) element).getLambdaFinal();
        } else {
            ((ESchicht) element).setLambda((float) lambdaField.getValue());
            ((ESchicht) element).setR(0.0f);
        }
        ((ESchicht) element).setSpalt(spaltCheckBox.isSelected());
        ((ESchicht) element).setNoDicke(noDickeCheckBox.isSelected());
        // Returns the same instance the panel edits, not a copy.
        return element;
    }

    @Override
    protected void createElement(boolean add) {
        // A new ESchicht replaces the current one when there is none or add is true, so adding
        // does not overwrite the layer being edited.
        if (element == null || add) {
            element = new ESchicht();
        }
    }
}
