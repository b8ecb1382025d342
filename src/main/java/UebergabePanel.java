/*
 * Swing form panel for editing a transfer component of a heating system (art 1) or a ventilation
 * system (art 2), based on JKomponentePanel. The constructor builds the widgets and hands some of
 * them to inherited fields. It then fills the type list for the given art and adds a cost field.
 * setElement copies the element's inside-wall flag and cost into the widgets, and getElement
 * writes them back onto the shared element. createElement picks EHUebergabe or ELUebergabe from
 * art.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UebergabePanel extends JKomponentePanel
{
	private JButton katalogButton;
	private JLabel jLabel1;
	private JPanel jPanel3;
	private JCheckBox innerhalbCheckBox;
	private JPanel jPanel1;
	private DecimalField kostenField;
	private JComboBox typComboBox;
	private JCheckBox standardCheckBox;
	private JLabel jLabel3;
	private JPanel jPanel4;
	private JPanel jPanel7;
	private JPanel jPanel6;
	private JPanel jPanel2;
	private JLabel jLabel2;
	private JLabel jLabel4;

	public UebergabePanel(Projekt projekt, int art)
	{
		super(projekt, art, 0);
		initComponents();
		// Index 1 places the inherited description combo right after the "Beschreibung:" label.
		// This only works after initComponents has created jPanel1.
		jPanel1.add(beschreibungTreeCombo,1);
		// Passes this panel's widgets to fields of the base class, so code there can work with
		// them.
		katalogButtonX = katalogButton;
		typComboBoxX = typComboBox;

		standardCheckBoxX = standardCheckBox;
		
		katalogButtonX.setToolTipText("In den Katalog übernehmen");

		// Only one of the two controls stays visible: without a project the standard checkbox,
		// with a project the catalog button.
		if(projekt == null)
			jPanel1.remove(katalogButton);
		else
			jPanel1.remove(standardCheckBox);
		
		Energie.fillComboBox(typComboBox, EHUebergabe.TYP);

		// 1 = Heizung, 2 = Lüftung
		switch(art)
		{
		case 1:
			Energie.fillComboBox(typComboBox, EHUebergabe.TYP);
			typComboBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.3.1");
			innerhalbCheckBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.3.1");
			break;
		case 2:
			Energie.fillComboBox(typComboBox, ELUebergabe.TYP);
			typComboBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.2.1");
			innerhalbCheckBox.setToolTipText("vgl. DIN 4701-10 Abschnitt 5.2.1");
			break;
		}

		// Index 3 puts the field between the "Kosten:" label and the "EUR" label. The checkbox,
		// spacer panel and label take indices 0 to 2. Accepted values are limited to 0 through
		// 100000.
		kostenField = new DecimalField(0.0, 6, Energie.nf0);
		kostenField.setPreferredSize(new Dimension(40, 22));

		jPanel7.add(kostenField, 3);
		kostenField.setLimits(0.0, 100000.0);

		Energie.setDragEnabled(kostenField);
	}

	private void initComponents()
	{
		jPanel4 = new JPanel();
		jPanel1 = new JPanel();
		jLabel3 = new JLabel();
		jPanel3 = new JPanel();
		katalogButton = new JButton();
		standardCheckBox = new JCheckBox();
		jPanel6 = new JPanel();
		jLabel1 = new JLabel();
		typComboBox = new JComboBox<>();
		jPanel7 = new JPanel();
		innerhalbCheckBox = new JCheckBox();
		jPanel2 = new JPanel();
		jLabel2 = new JLabel();
		jLabel4 = new JLabel();

		setLayout(new BorderLayout());

		setOpaque(false);
		jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.Y_AXIS));

		jPanel4.setOpaque(false);
		jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

		jPanel1.setOpaque(false);
		jLabel3.setText("Beschreibung:");
		jPanel1.add(jLabel3);

		jPanel3.setOpaque(false);
		jPanel1.add(jPanel3);

		katalogButton.setText("Katalog >>");
		katalogButton.setAlignmentX(0.5F);
		katalogButton.setMaximumSize(new Dimension(1000, 23));
		katalogButton.setOpaque(false);
		katalogButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					katalogButtonActionPerformed(evt);
				}
			});

		jPanel1.add(katalogButton);

		standardCheckBox.setText("als Standard verwenden");
		standardCheckBox.setOpaque(false);
		jPanel1.add(standardCheckBox);

		jPanel4.add(jPanel1);

		jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));

		jPanel6.setOpaque(false);
		jLabel1.setText("Typ:");
		jPanel6.add(jLabel1);

		typComboBox.setOpaque(false);
		typComboBox.setPreferredSize(new Dimension(540, 23));
		jPanel6.add(typComboBox);

		jPanel4.add(jPanel6);

		jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel7.setOpaque(false);
		innerhalbCheckBox.setLabel("Anordnung im Innenwandbereich");
		innerhalbCheckBox.setOpaque(false);
		jPanel7.add(innerhalbCheckBox);

		jPanel2.setOpaque(false);
		jPanel7.add(jPanel2);

		jLabel2.setText("Kosten:");
		jPanel7.add(jLabel2);

		jLabel4.setText("EUR");
		jPanel7.add(jLabel4);

		jPanel4.add(jPanel7);

		add(jPanel4, BorderLayout.NORTH);

	}

	/**
	 * Adds the inside-wall checkbox and the cost field to the inherited enabling, so these two
	 * this class owns follow it as well.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		innerhalbCheckBox.setEnabled(enabled);
		kostenField.setEnabled(enabled);
	}

	/**
	 *  Setzt das anzuzeigende Element
	 *
	 * @param  e  das Element
	 */
	@Override
	public void setElement(EObject e)
	{
		super.setElement(e);
		// Widgets are only loaded when the inherited call leaves a non-null element. Otherwise
		// they keep their previous values.
		if(element != null)
		{
			innerhalbCheckBox.setSelected(((EKomponente)element).getInnerhalb());
			kostenField.setValue(((EKomponente)element).getKosten());
		}
	}

	/**
	 *  Liefert das aktuelle Element
	 *
	 * @return        das Element (<code>EKomponente</code>)
	 */
	@Override
	public EObject getElement(boolean force)
	{
		// The inherited call runs first. The two values this panel owns are then written onto that
		// element, with the cost narrowed from double to float.
		super.getElement(force);
		((EKomponente)element).setInnerhalb(innerhalbCheckBox.isSelected());
		((EKomponente)element).setKosten((float)kostenField.getValue());
		return element;
	}

	/**
	 *  Erzeugt ein neues (leeres) Element mit entsprechendem Typ
	 */
	@Override
	protected void createElement(boolean force)
	{
		// An existing element is only replaced when force is true. For an art other than 1 or 2
		// the element is left as it is, including null.
		if(element == null || force)
			switch(art)
			{
			case 1:
				element = new EHUebergabe();
				break;
			case 2:
				element = new ELUebergabe();
				break;
			}
	}

}
