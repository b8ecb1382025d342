/*
 * Builds a Swing form for entering the data of one storage tank, in two variants chosen by art: 0
 * gives the EWwSpeicher form with heat-credit and solar-volume inputs, and 1 gives the EHSpeicher
 * form with those panels removed. initComponents lays out fixed rows of labels and spacers. The
 * constructor then inserts numeric fields into those rows at fixed child indices. setElement
 * copies a model object into the controls, and getElement writes them back into the element the
 * superclass holds. Enabled states are chained: the type handler also runs the pump and envelope
 * handlers. A null gutschriftField or volumenSolarField marks the art 1 variant.
 */
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

/**
 *
 * Panelklasse zur Eingabe der Daten für einen Speicher.
 */
public class SpeicherPanel extends JKomponentePanel
{

	// Hilfemeldungen mit Verweis auf die DIN 4701-10
	public static final String HELP[] = {"vgl. DIN 4701-10 Abschnitt 5.1.3","vgl. DIN 4701-10 Abschnitt 5.3.3"};
	/**
	 * The numeric fields are created in the constructor, not in initComponents, so their slot in
	 * each row depends on the child order built there.
	 */
	private DecimalField bereitschaftField;
	/**
	 * Only created for art 0; it stays null otherwise, and every use below checks for null first.
	 */
	private DecimalField gutschriftField;
	private DecimalField hilfField;
	private DecimalField pumpeField;
	private DecimalField volumenField;
	/**
	 * Only created for art 0, like gutschriftField; its null state also decides whether
	 * elektrischCheckBox is read, written or given a tooltip.
	 */
	private DecimalField volumenSolarField;
	private DecimalField kostenField;
	private javax.swing.JCheckBox elektrischCheckBox;
	/**
	 * Removed from jPanel15 for art 1, so the heat credit row part is hidden there.
	 */
	private javax.swing.JPanel gutschriftPanel;
	private javax.swing.JCheckBox innerhalbCheckBox;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel15;
	private javax.swing.JLabel jLabel16;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel10;
	private javax.swing.JPanel jPanel11;
	private javax.swing.JPanel jPanel12;
	private javax.swing.JPanel jPanel13;
	private javax.swing.JPanel jPanel14;
	private javax.swing.JPanel jPanel15;
	private javax.swing.JPanel jPanel16;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JPanel jPanel7;
	private javax.swing.JPanel jPanel8;
	private javax.swing.JPanel jPanel9;
	private javax.swing.JButton katalogButton;
	private javax.swing.JCheckBox pumpeCheckBox;
	/**
	 * Nested inside jPanel1 so the solar volume sits on the same row as the nominal volume; it is
	 * removed for art 1.
	 */
	private javax.swing.JPanel solarPanel;
	private javax.swing.JCheckBox standardCheckBox;
	/**
	 * Its selected index drives which pump and solar inputs are enabled; items come from the TYP
	 * list of the chosen storage class.
	 */
	private javax.swing.JComboBox typComboBox;

	/**
	 * Konstruktor für ein Panel zur Eingabe der Daten für einen Speicher.
	 * 
	 * @param projekt
	 *            Zugeordnetes Projekt
	 * @param art
	 *            Typ des Speichers
	 */
	public SpeicherPanel(Projekt projekt, int art)
	{
		super(projekt, art, 2);
		initComponents();
		// jPanel8 holds jLabel3, jPanel7, katalogButton and standardCheckBox in that order, so
		// index 1 puts the description combo directly after the "Beschreibung:" label.
		jPanel8.add(beschreibungTreeCombo, 1);
		// Hands the generated controls to the inherited X fields so the superclass can reach them.
		katalogButtonX = katalogButton;
		typComboBoxX = typComboBox;
		standardCheckBoxX = standardCheckBox;
		// Exactly one of the two controls stays: without a project the catalog button goes, with a
		// project the standard checkbox goes.
		if (projekt == null)
			jPanel8.remove(katalogButton);
		else
			jPanel8.remove(standardCheckBox);
		bereitschaftField = new DecimalField(0, 6, Energie.nf2);
		bereitschaftField.setPreferredSize(new Dimension(40, 22));
		bereitschaftField.setLimits(0, 100);
		// jPanel10 holds jLabel5, jLabel6 and jPanel3, so index 1 places the value between its
		// label and the unit label.
		jPanel10.add(bereitschaftField, 1);
		bereitschaftField.setToolTipText("vgl. DIN 4701-10 Tab. C.1.3a");
		Energie.setDragEnabled(bereitschaftField);
		hilfField = new DecimalField(0, 6, Energie.nf2);
		hilfField.setPreferredSize(new Dimension(40, 22));
		// jPanel12 holds pumpeCheckBox, jPanel4, jLabel8 and jLabel10, so index 3 lands between
		// "Hilfsenergiebedarf =" and its unit.
		jPanel12.add(hilfField, 3);
		hilfField.setLimits(0, 100);
		hilfField.setToolTipText("vgl. DIN 4701-10 Tab. C.1.3b");
		Energie.setDragEnabled(hilfField);
		volumenField = new DecimalField(0, 6, Energie.nf0);
		volumenField.setPreferredSize(new Dimension(40, 22));
		// jPanel1 starts with jLabel13 and jLabel14, so index 1 puts the volume before the "l"
		// unit.
		jPanel1.add(volumenField, 1);
		volumenField.setLimits(0, 100000);
		Energie.setDragEnabled(volumenField);
		pumpeField = new DecimalField(0, 6, Energie.nf0);
		pumpeField.setPreferredSize(new Dimension(40, 22));
		jPanel13.add(pumpeField, 1);
		pumpeField.setLimits(0, 10000);
		Energie.setDragEnabled(pumpeField);
		kostenField = new DecimalField(0, 6, Energie.nf0);
		kostenField.setPreferredSize(new Dimension(40, 22));
		// jPanel9 holds jLabel4, typComboBox, jPanel2, jLabel1 and jLabel2, so index 4 places the
		// cost between "Kosten:" and "EUR".
		jPanel9.add(kostenField, 4);
		kostenField.setLimits(0, 100000);
		Energie.setDragEnabled(kostenField);
		// Selects the HELP entry for the tooltips below; it stays 0 unless art is 1.
		int helpIndex = 0;
		switch (art)
		{
		case 0:
			Energie.fillComboBox(typComboBox, EWwSpeicher.TYP);
			gutschriftField = new DecimalField(0, 6, Energie.nf2);
			gutschriftField.setPreferredSize(new Dimension(40, 22));
			// gutschriftPanel holds jLabel7 and jLabel9, so index 1 puts the field before its
			// unit.
			gutschriftPanel.add(gutschriftField, 1);
			gutschriftField.setLimits(0, 100);
			gutschriftField.setToolTipText("vgl. DIN 4701-10 Tab. C.1.3a");
			Energie.setDragEnabled(gutschriftField);
			volumenSolarField = new DecimalField(0, 6, Energie.nf0);
			volumenSolarField.setPreferredSize(new Dimension(40, 22));
			// Index 1 puts the solar volume between jLabel15 and its "l" unit.
			solarPanel.add(volumenSolarField, 1);
			volumenSolarField.setLimits(0, 100000);
			Energie.setDragEnabled(volumenSolarField);
			break;
		case 1:
			Energie.fillComboBox(typComboBox, EHSpeicher.TYP);
			// For art 1 both optional panels are removed and their fields are never built, which
			// is what the later null checks rely on.
			jPanel15.remove(gutschriftPanel);
			jPanel1.remove(solarPanel);
			helpIndex = 1;
			break;
		}
		typComboBox.setToolTipText(HELP[helpIndex]);
		innerhalbCheckBox.setToolTipText(HELP[helpIndex]);
		pumpeField.setToolTipText(HELP[helpIndex]);
		volumenField.setToolTipText(HELP[helpIndex]);
		// The solar field and the electric-only checkbox only get tooltips when the solar row
		// exists.
		if (volumenSolarField != null)
		{
			volumenSolarField.setToolTipText(HELP[helpIndex]);
			elektrischCheckBox.setToolTipText(HELP[helpIndex]);
		} 
	}

	/**
	 * Builds the static layout: jPanel11 is a vertical box of left-aligned FlowLayout rows placed
	 * at NORTH, with every panel non-opaque. The order of the add calls fixes the child indices
	 * the constructor inserts into, so reordering them moves the fields.
	 */
	private void initComponents()
	{
		jPanel11 = new javax.swing.JPanel();
		jPanel8 = new javax.swing.JPanel();
		jLabel3 = new javax.swing.JLabel();
		jPanel7 = new javax.swing.JPanel();
		katalogButton = new javax.swing.JButton();
		standardCheckBox = new javax.swing.JCheckBox();
		jPanel9 = new javax.swing.JPanel();
		jLabel4 = new javax.swing.JLabel();
		typComboBox = new javax.swing.JComboBox();
		jPanel2 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jPanel10 = new javax.swing.JPanel();
		jLabel5 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		jPanel3 = new javax.swing.JPanel();
		jPanel12 = new javax.swing.JPanel();
		pumpeCheckBox = new javax.swing.JCheckBox();
		jPanel4 = new javax.swing.JPanel();
		jLabel8 = new javax.swing.JLabel();
		jLabel10 = new javax.swing.JLabel();
		jPanel15 = new javax.swing.JPanel();
		innerhalbCheckBox = new javax.swing.JCheckBox();
		jPanel16 = new javax.swing.JPanel();
		gutschriftPanel = new javax.swing.JPanel();
		jLabel7 = new javax.swing.JLabel();
		jLabel9 = new javax.swing.JLabel();
		jPanel14 = new javax.swing.JPanel();
		jPanel1 = new javax.swing.JPanel();
		jLabel13 = new javax.swing.JLabel();
		jLabel14 = new javax.swing.JLabel();
		jPanel6 = new javax.swing.JPanel();
		solarPanel = new javax.swing.JPanel();
		jLabel15 = new javax.swing.JLabel();
		jLabel16 = new javax.swing.JLabel();
		jPanel5 = new javax.swing.JPanel();
		elektrischCheckBox = new javax.swing.JCheckBox();
		jPanel13 = new javax.swing.JPanel();
		jLabel11 = new javax.swing.JLabel();
		jLabel12 = new javax.swing.JLabel();
		setLayout(new java.awt.BorderLayout());
		setOpaque(false);
		jPanel11.setLayout(new javax.swing.BoxLayout(jPanel11, BoxLayout.Y_AXIS));
		jPanel11.setOpaque(false);
		jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		jPanel8.setOpaque(false);
		jLabel3.setText("Beschreibung:");
		jPanel8.add(jLabel3);
		jPanel7.setOpaque(false);
		// jPanel7 is an empty spacer; it keeps the catalog button or standard checkbox apart from
		// the description combo.
		jPanel8.add(jPanel7);
		katalogButton.setText("Katalog >>");
		katalogButton.setAlignmentX(0.5F);
		katalogButton.setMaximumSize(new java.awt.Dimension(1000, 23));
		katalogButton.setOpaque(false);
		katalogButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				katalogButtonActionPerformed(evt);
			}
		});
		jPanel8.add(katalogButton);
		standardCheckBox.setText("als Standard verwenden");
		standardCheckBox.setOpaque(false);
		jPanel8.add(standardCheckBox);
		jPanel11.add(jPanel8);
		jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		jPanel9.setOpaque(false);
		jLabel4.setText("Typ:");
		jPanel9.add(jLabel4);
		typComboBox.setOpaque(false);
		typComboBox.setPreferredSize(new java.awt.Dimension(400, 23));
		typComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				typComboBoxActionPerformed(evt);
			}
		});
		jPanel9.add(typComboBox);
		jPanel2.setOpaque(false);
		jPanel9.add(jPanel2);
		jLabel1.setText("Kosten:");
		jPanel9.add(jLabel1);
		jLabel2.setText("EUR");
		jPanel9.add(jLabel2);
		jPanel11.add(jPanel9);
		jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		jPanel10.setOpaque(false);
		jLabel5.setText("Bereitschafts-W\u00E4rmeverlust =");
		jPanel10.add(jLabel5);
		jLabel6.setText("kWh/(m2*a)");
		jPanel10.add(jLabel6);
		jPanel3.setOpaque(false);
		jPanel10.add(jPanel3);
		jPanel11.add(jPanel10);
		jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		jPanel12.setOpaque(false);
		pumpeCheckBox.setLabel("Pumpe vorhanden");
		pumpeCheckBox.setOpaque(false);
		pumpeCheckBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				pumpeCheckBoxActionPerformed(evt);
			}
		});
		jPanel12.add(pumpeCheckBox);
		jPanel4.setOpaque(false);
		jPanel12.add(jPanel4);
		jLabel8.setText("Hilfsenergiebedarf =");
		jPanel12.add(jLabel8);
		jLabel10.setText("kWh/(m2*a)");
		jPanel12.add(jLabel10);
		jPanel11.add(jPanel12);
		jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		jPanel15.setOpaque(false);
		innerhalbCheckBox.setLabel("Innerhalb thermischer H\u00FClle");
		innerhalbCheckBox.setOpaque(false);
		innerhalbCheckBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				innerhalbCheckBoxActionPerformed(evt);
			}
		});
		jPanel15.add(innerhalbCheckBox);
		jPanel16.setOpaque(false);
		jPanel15.add(jPanel16);
		gutschriftPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		gutschriftPanel.setOpaque(false);
		jLabel7.setText("Heizw\u00e4rmegutschrift =");
		gutschriftPanel.add(jLabel7);
		jLabel9.setText("kWh/(m2*a)");
		gutschriftPanel.add(jLabel9);
		jPanel15.add(gutschriftPanel);
		jPanel11.add(jPanel15);
		// jPanel14 groups the volume and pump power rows under the titled border, still inside the
		// outer vertical box.
		jPanel14.setLayout(new javax.swing.BoxLayout(jPanel14, BoxLayout.Y_AXIS));
		jPanel14.setBorder(new TitledBorder("Detaillierte Kennwerte"));
		jPanel14.setOpaque(false);
		jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		jPanel1.setOpaque(false);
		jLabel13.setText("Speicher-Nenninhalt =");
		jPanel1.add(jLabel13);
		jLabel14.setText("l");
		jPanel1.add(jLabel14);
		jPanel6.setOpaque(false);
		jPanel1.add(jPanel6);
		solarPanel.setOpaque(false);
		jLabel15.setText("Solarteil-Nenninhalt =");
		solarPanel.add(jLabel15);
		jLabel16.setText("l");
		solarPanel.add(jLabel16);
		jPanel5.setOpaque(false);
		solarPanel.add(jPanel5);
		elektrischCheckBox.setText("nur elektrisch nachgeheizt");
		elektrischCheckBox.setOpaque(false);
		solarPanel.add(elektrischCheckBox);
		jPanel1.add(solarPanel);
		jPanel14.add(jPanel1);
		jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		jPanel13.setOpaque(false);
		jLabel11.setText("Nennleistung Pumpe =");
		jPanel13.add(jLabel11);
		jLabel12.setText("W");
		jPanel13.add(jLabel12);
		jPanel14.add(jPanel13);
		jPanel11.add(jPanel14);
		add(jPanel11, java.awt.BorderLayout.NORTH);
	}

	/**
	 * The heat credit is editable only while the inside-thermal-envelope box is checked. It is
	 * also called with a null event from the type handler, and it does nothing for art 1, where
	 * the field is null.
	 */
	private void innerhalbCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (gutschriftField != null)
			gutschriftField.setEnabled(innerhalbCheckBox.isSelected());
	}

	/**
	 * Pump inputs are enabled only if the checkbox is set and the type index is 1 or 2. Example:
	 * index 3 or no selection (-1) with the box checked gives false.
	 */
	private void pumpeCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
	{
		boolean flag = pumpeCheckBox.isSelected();
		int typ = typComboBox.getSelectedIndex();
		if (typ <= 0 || typ > 2)
			flag = false;
		hilfField.setEnabled(flag);
		pumpeField.setEnabled(flag);
	}

	private void typComboBoxActionPerformed(java.awt.event.ActionEvent evt)
	{
		boolean flag = true;
		int typ = typComboBox.getSelectedIndex();
		if (typ <= 0 || typ > 2)
			flag = false;
		// A type change re-applies the pump and envelope rules, because the pump rule also depends
		// on the type index.
		pumpeCheckBoxActionPerformed(null);
		innerhalbCheckBoxActionPerformed(null);
		// Solar inputs are enabled only for type index 2. Example: index 1 disables both the solar
		// volume and the electric-only checkbox.
		if (volumenSolarField != null)
		{
			flag = true;
			if (typ != 2)
				flag = false;
			volumenSolarField.setEnabled(flag);
			elektrischCheckBox.setEnabled(flag);
		} 
	}

	/**
	 * First sets every control to the flag, then narrows the result. The order matters, because
	 * the type handler called at the end overrides the plain enables for the pump, heat-credit and
	 * solar inputs.
	 */
	public void setEnabled(boolean flag)
	{
		super.setEnabled(flag);
		innerhalbCheckBox.setEnabled(flag);
		pumpeCheckBox.setEnabled(flag);
		bereitschaftField.setEnabled(flag);
		if (gutschriftField != null)
			gutschriftField.setEnabled(flag);
		if (volumenSolarField != null)
		{
			volumenSolarField.setEnabled(flag);
			elektrischCheckBox.setEnabled(flag);
		}
		volumenField.setEnabled(flag);
		boolean f = flag;
		// Pump fields follow the checkbox here; the type rule is applied afterwards by the
		// handler.
		if (flag && !pumpeCheckBox.isSelected())
			f = false;
		hilfField.setEnabled(f);
		pumpeField.setEnabled(f);
		// Only run when enabling; when disabling, every input stays off.
		if (flag) typComboBoxActionPerformed(null); // nach Typ und Auswahl
		kostenField.setEnabled(flag);
	}

	/**
	 * The superclass stores the new element; when it is null, the controls keep their previous
	 * values.
	 */
	public void setElement(EObject newElement)
	{
		super.setElement(newElement);
		if (element != null)
		{
			ESpeicher speicher = (ESpeicher) element;
			innerhalbCheckBox.setSelected(speicher.getInnerhalb());
			pumpeCheckBox.setSelected(speicher.getPumpe());
			bereitschaftField.setValue(speicher.getWaermeverlust());
			hilfField.setValue(speicher.getQHilf());
			pumpeField.setValue(speicher.getPPumpe());
			if (gutschriftField != null)
				gutschriftField.setValue(speicher.getGutschrift());
			if (volumenSolarField != null)
			{
				// The downcast matches the art 0 variant, the only one where volumenSolarField
				// exists.
				volumenSolarField.setValue(((EWwSpeicher) speicher).getVolumenSolar());
				elektrischCheckBox.setSelected(((EWwSpeicher) speicher).getElektrisch());
			}
			volumenField.setValue(speicher.getVolumen());
			kostenField.setValue(speicher.getKosten());
		}
	}

	/**
	 * After super.getElement(add), element is cast to ESpeicher and every control is written back,
	 * with field values narrowed to float by cast.
	 */
	public EObject getElement(boolean add)
	{
		super.getElement(add);
		ESpeicher speicher = (ESpeicher) element;
		speicher.setInnerhalb(innerhalbCheckBox.isSelected());
		speicher.setPumpe(pumpeCheckBox.isSelected());
		speicher.setWaermeverlust((float) bereitschaftField.getValue());
		if (gutschriftField != null)
			speicher.setGutschrift((float) gutschriftField.getValue());
		if (volumenSolarField != null)
		{
			((EWwSpeicher) speicher).setVolumenSolar((float) volumenSolarField.getValue());
			((EWwSpeicher) speicher).setElektrisch(elektrischCheckBox.isSelected());
		}
		speicher.setVolumen((float) volumenField.getValue());
		speicher.setQHilf((float) hilfField.getValue());
		speicher.setPPumpe((float) pumpeField.getValue());
		speicher.setKosten((float) kostenField.getValue());
		return element;
	}

	/**
	 * Creates a new storage object when none exists or when add is set, so add yields a fresh
	 * object instead of reusing the current one. The class follows art: 0 gives EWwSpeicher, 1
	 * gives EHSpeicher.
	 */
	protected void createElement(boolean add)
	{
		if (this.element == null || add)
			switch (art)
			{
			case 0:
				this.element = new EWwSpeicher();
				break;
			case 1:
				this.element = new EHSpeicher();
				break;
			}
	}
}
