/*
 * Edits one EFensterEl inside a list panel. Three editable combo boxes hold hoehe, breite and
 * A-Faktor, an optional row holds brField and rolladenField with their checkboxes, and a
 * SolarFaktoren panel sits underneath. setElement copies an element into the widgets. For null it
 * picks defaults from the wall's Geschoss name, its material string and how many entries listModel
 * already has. getElement writes the widgets back, and createElement decides whether that fills a
 * new object or the one already loaded. The typ argument, fixed at construction, decides whether
 * the brField/rolladenField row exists; later methods check rolladenField for null to know this.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FensterElement extends JListElementPanel {
    private EWand itsWand;
    private VectorListModel listModel;
    private SolarFaktoren solarPanel = new SolarFaktoren(true);
    /**
     * Created only when typ is 0, together with rolladenField; otherwise both stay null.
     */
    private DecimalField brField;
    private DecimalField rolladenField;
    /** Creates new form FensterElement */
    public FensterElement(boolean oer, boolean monat, EWand w, Vector raeume, 
            VectorListModel model,short typ) {
        initComponents();
	itsWand = w;
	listModel = model;
	solarPanel.setRaeume(raeume);
        solarPanel.setOeffentlichRechtlich(oer,monat); 
	Energie.fillComboBox(hoeheFComboBox, Constants.H_FENSTER);
        // The combo editor is a DecimalField, so the handlers and getElement read numbers from the
        // editor component rather than from the selected item. The cast on the next line depends
        // on this editor being installed first.
        hoeheFComboBox.setEditor(new DecimalComboBoxEditor(0.0D,5,Energie.nf2));
        ((DecimalField)hoeheFComboBox.getEditor().getEditorComponent()).setLimits(0.0,100.0);
	Energie.fillComboBox(breiteFComboBox, Constants.B_FENSTER);
	breiteFComboBox.setEditor(new DecimalComboBoxEditor(0.0D,5,Energie.nf2));
        ((DecimalField)breiteFComboBox.getEditor().getEditorComponent()).setLimits(0.0,100.0);
	Energie.fillComboBox(aFakFComboBox,Constants.A_FAKTOR);
	aFakFComboBox.setEditor(new DecimalComboBoxEditor(0.0D,5,Energie.nf2));
        ((DecimalField)aFakFComboBox.getEditor().getEditorComponent()).setLimits(-100.0,100.0);
        // Any typ other than 0 removes the whole bruestungPanel, so neither field is created and
        // its checkboxes never appear on screen.
        if(typ != 0){
            remove(bruestungPanel);
        }else{
            brField = new DecimalField(0.0, 6, Energie.nf2);
            brField.setPreferredSize(new java.awt.Dimension(60, 23));
            bruestungPanel.add(brField, 1);
            brField.setLimits(0.0,2.25);
            Energie.setDragEnabled(brField);
            
            rolladenField = new DecimalField(0.0, 6, Energie.nf2);
            rolladenField.setPreferredSize(new java.awt.Dimension(60, 23));
            // Index 5 counts brField, which must already be inserted: checkbox 0, brField 1,
            // jLabel1 2, jPanel2 3, rolladenCheckBox 4. So rolladenField lands at 5, right after
            // its checkbox and before jLabel2.
            bruestungPanel.add(rolladenField, 5);
            rolladenField.setLimits(0.0,2.25);
            Energie.setDragEnabled(rolladenField);
        }
	// Added last, so under the vertical BoxLayout the solar panel sits below both rows.
	add(solarPanel);   
    }
    private void initComponents() {
        jPanel3 = new JPanel();
        jLabel19 = new JLabel();
        hoeheFComboBox = new JComboBox<>();
        jLabel20 = new JLabel();
        copyFButton = new JButton();
        jLabel21 = new JLabel();
        breiteFComboBox = new JComboBox<>();
        jLabel22 = new JLabel();
        jPanel1 = new JPanel();
        jLabel23 = new JLabel();
        aFakFComboBox = new JComboBox<>();
        bruestungPanel = new JPanel();
        bruestungCheckBox = new JCheckBox();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        rolladenCheckBox = new JCheckBox();
        jLabel2 = new JLabel();

        // Stacks the rows vertically: jPanel3 first, then bruestungPanel, then the solar panel
        // added by the constructor.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        setOpaque(false);
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel3.setOpaque(false);
        jLabel19.setText("H\u00f6he =");
        jPanel3.add(jLabel19);

        hoeheFComboBox.setEditable(true);
        hoeheFComboBox.setOpaque(false);
        hoeheFComboBox.setPreferredSize(new java.awt.Dimension(80, 23));
        jPanel3.add(hoeheFComboBox);

        jLabel20.setText("m");
        jPanel3.add(jLabel20);

        copyFButton.setText(">>");
        copyFButton.setOpaque(false);
        copyFButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyFButtonActionPerformed(evt);
            }
        });

        jPanel3.add(copyFButton);

        jLabel21.setText("Breite =");
        jPanel3.add(jLabel21);

        breiteFComboBox.setEditable(true);
        breiteFComboBox.setOpaque(false);
        breiteFComboBox.setPreferredSize(new java.awt.Dimension(80, 23));
        jPanel3.add(breiteFComboBox);

        jLabel22.setText("m  ");
        jPanel3.add(jLabel22);

        jPanel1.setOpaque(false);
        // Empty panel that only adds horizontal space before the A-Faktor label.
        jPanel3.add(jPanel1);

        jLabel23.setText("A-Faktor =");
        jPanel3.add(jLabel23);

        aFakFComboBox.setEditable(true);
        aFakFComboBox.setOpaque(false);
        aFakFComboBox.setPreferredSize(new java.awt.Dimension(80, 23));
        jPanel3.add(aFakFComboBox);

        add(jPanel3);

        bruestungPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        bruestungPanel.setOpaque(false);
        bruestungCheckBox.setText("Br\u00fcstung =");
        bruestungCheckBox.setOpaque(false);
        bruestungCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bruestungCheckBoxActionPerformed(evt);
            }
        });

        bruestungPanel.add(bruestungCheckBox);

        jLabel1.setText("m  ");
        bruestungPanel.add(jLabel1);

        jPanel2.setOpaque(false);
        bruestungPanel.add(jPanel2);

        rolladenCheckBox.setLabel("Rolladenkasten =");
        rolladenCheckBox.setOpaque(false);
        rolladenCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rolladenCheckBoxActionPerformed(evt);
            }
        });

        bruestungPanel.add(rolladenCheckBox);

        jLabel2.setText("m");
        bruestungPanel.add(jLabel2);

        add(bruestungPanel);

    }

    /**
     * Only reachable when typ is 0, since the checkbox is removed otherwise. Unticking writes 0,
     * which setElement later reads back as unticked.
     */
    private void rolladenCheckBoxActionPerformed(ActionEvent evt) {
        boolean selected = rolladenCheckBox.isSelected();
        if(selected){
            rolladenField.setValue(Constants.ROLLADEN_HOEHE);
        }else{
            rolladenField.setValue(0.0D);
        }
    }

    private void formComponentShown(ComponentEvent evt) {
        resetFocus();
    }

    /**
     * Runs each time the panel is shown, and through GenericListPanel.setNoSelection after every
     * list action, so typing starts in breite.
     */
    protected void resetFocus(){
        breiteFComboBox.getEditor().getEditorComponent().requestFocus();
    }
    private void bruestungCheckBoxActionPerformed(ActionEvent evt) {
        boolean selected = bruestungCheckBox.isSelected();
        if(selected){
            // Derives the value as Constants.FENSTER_HOEHE minus the current hoehe. If hoehe is at
            // or above that constant, h is not positive and brField keeps its previous value.
            double h = Constants.FENSTER_HOEHE -
                ((DecimalField)hoeheFComboBox.getEditor().getEditorComponent()).getValue();
            if(h > 0){
                brField.setValue(h);
            }
        }else{
            brField.setValue(0.0D);
        }
    }

    /**
     * Copies the parsed hoehe value, formatted with nf2, into breite, so both dimensions match.
     */
    private void copyFButtonActionPerformed(ActionEvent evt) {
        breiteFComboBox.setSelectedItem(Energie.nf2.format(
            ((DecimalField)hoeheFComboBox.getEditor().getEditorComponent()).getValue()));
    }

    /**
     * A non-null element fills every widget from it. Null resets them to defaults that depend on
     * the wall and the list, as used after each add, change or delete.
     */
    public void setElement(EObject obj){
	super.setElement(obj);
	if(element != null){
	    hoeheFComboBox.setSelectedItem(Energie.nf2.format(((EFensterEl)element).getHoehe()));
	    breiteFComboBox.setSelectedItem(Energie.nf2.format(((EFensterEl)element).getBreite()));
	    aFakFComboBox.setSelectedItem(Energie.nf2.format(((EFensterEl)element).getAFaktor()));
            // A non-null rolladenField means typ is 0, which also guarantees brField exists.
            if(rolladenField != null){
                float h = ((EFensterEl)element).getBruestungsHoehe();
                brField.setValue(h);
                // The checkbox state is not stored separately; it is ticked exactly when the
                // stored height is non-zero.
                if(h != 0){
                  bruestungCheckBox.setSelected(true);
                }else{
                  bruestungCheckBox.setSelected(false);
                }
                h = ((EFensterEl)element).getRolladenHoehe();
                rolladenField.setValue(h);
                if(h != 0){
                  rolladenCheckBox.setSelected(true);
                }else{
                  rolladenCheckBox.setSelected(false);
                }
            }
	    solarPanel.setSolar((EFensterEl)element);
	}else{
	    // h, b and af are item indices passed to setSelectedIndex, not measurements.
	    int h = Constants.FENSTER_HOEHE_OG;
	    int b = 0;
	    int af = Constants.A_FAKTOR_STD;
	    String geschoss = "";
	    EGeschoss gesch = itsWand.getGeschoss();
	    if(gesch != null){
		geschoss = gesch.getBezeichnung();
	    }
            // A value above -1 means the wall's material string contains "Gaube".
            int gaube = itsWand.getMaterial().indexOf("Gaube");
	    // Defaults for hoehe and breite apply only to the first entry. With entries present, both
	    // combo boxes keep whatever the previous entry left in them.
	    if(listModel.getSize() == 0){
                if(rolladenField != null){
                  // These are substring tests checked in order, so a name containing both "EG" and
                  // "KG" gets FENSTER_HOEHE_EG. Gaube is consulted only when no Geschoss tag
                  // matches.
                  if(geschoss.indexOf("EG") > -1 || geschoss.indexOf("UG") > -1){
                    h = Constants.FENSTER_HOEHE_EG;
                  }else if(geschoss.indexOf("KG") > -1){
                    h = Constants.FENSTER_HOEHE_KG;
                  }else if(gaube > -1){
                    h = Constants.FENSTER_HOEHE_GAUBE;
                  }
                }
                if(rolladenField != null){
                    
                    bruestungCheckBox.setSelected(false);
                    brField.setValue(0.0D);
                    if(rolladenField != null){
                        // Rolladenkasten defaults to unticked for DG, KG, Gaube walls or when
                        // Energie.PRIVAT is false. Otherwise it is ticked with 0.3.
                        if(geschoss.indexOf("DG") >  -1 
                            || geschoss.indexOf("KG") >  -1 || gaube > -1
                           || !Energie.PRIVAT){
                            rolladenCheckBox.setSelected(false);
                            rolladenField.setValue(0.0D); 
                        }else{
                            rolladenCheckBox.setSelected(true);
                            rolladenField.setValue(0.3D); 
                        }
                    }
                    if(geschoss.indexOf("KG") > -1 || gaube > -1){
                        bruestungCheckBox.setSelected(false);
                        brField.setValue(0.0D);
                    }
                }else{
                    h = Constants.TUER_HOEHE;
                    b = Constants.TUER_BREITE;
                }
		hoeheFComboBox.setSelectedIndex(h);
		breiteFComboBox.setSelectedIndex(b);
	    }
	    // A-Faktor is reset to the standard index whether the list is empty or not.
	    aFakFComboBox.setSelectedIndex(af);
	    solarPanel.setSolar(null);
	}
    }
    /**
     * Reads each value from its DecimalField editor and narrows it to float. Typed text counts
     * even if it was never chosen from the list.
     */
    public EObject getElement(boolean add){
	super.getElement(add);
	((EFensterEl)element).setBreite((float)((DecimalField)breiteFComboBox.getEditor().getEditorComponent())
					.getValue());
	((EFensterEl)element).setHoehe((float)((DecimalField)hoeheFComboBox.getEditor().getEditorComponent())
				       .getValue());
	((EFensterEl)element).setAFaktor((float)((DecimalField)aFakFComboBox.getEditor().getEditorComponent())
					 .getValue());
	solarPanel.getData((EFensterEl)element);
        // brField and rolladenField are stored only for typ 0; other element types keep whatever
        // those fields held.
        if(rolladenField != null){
            ((EFensterEl)element).setRolladenHoehe((float)rolladenField.getValue());
            ((EFensterEl)element).setBruestungsHoehe((float)brField.getValue());
        }
	return element;
    }
    /**
     * With add false and an element loaded, the same object is reused, so getElement edits it in
     * place. This is how GenericListPanel's change button updates the list entry.
     */
    protected void createElement(boolean add){
	if(element == null || add){
	    element = new EFensterEl();
	}
    }
    
    private JComboBox aFakFComboBox;
    private JComboBox breiteFComboBox;
    private JCheckBox bruestungCheckBox;
    private JPanel bruestungPanel;
    private JButton copyFButton;
    private JComboBox hoeheFComboBox;
    private JLabel jLabel1;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JCheckBox rolladenCheckBox;
    
}
