/*
 * Edits one heat generator: art 0 binds the controls to an EWwErzeuger for hot water, art 1 to an
 * EHErzeuger for heating. The constructor lays the controls out in rows and adds the
 * boiler-combination and solar section only for art 0. It fills the combo boxes last, because
 * filling selects an item and fires their listeners. setElement copies a generator into the
 * controls, getElement copies them back into element, and createElement supplies a new generator
 * of the matching class. The type listener switches the art-0-only controls on and off, and
 * setEnabled reruns it.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panelklasse zur Eingabe der Daten für einen Erzeuger der
 * Trinkwassererwärmung (art 0, <code>EWwErzeuger</code>) oder
 * der Heizung (art 1, <code>EHErzeuger</code>).
 */
public class ErzeugerPanel extends JKomponentePanel
{
	private JPanel jPanel4;
	/**
	 * First row: the label, then beschreibungTreeCombo (inserted at index 1 by the constructor)
	 * and, depending on projekt, either katalogButton or standardCheckBox.
	 */
	private JPanel beschreibungPanel;
	private JButton katalogButton;
	private JCheckBox standardCheckBox;
	private JComboBox typComboBox;
	private JComboBox primaerenergieComboBox;
	private JComboBox co2ComboBox;
	private JComboBox kombiComboBox;
	private JComboBox kollektorComboBox;
	private JComboBox neigungComboBox;
	private JComboBox ausrichtungComboBox;
	private JCheckBox innerhalbCheckBox;
	/**
	 * kostenField is built in initComponents. The other DecimalFields are created by feld in the
	 * constructor, so they stay null until it has run past them.
	 */
	private DecimalField kostenField;
	private DecimalField aufwandField;
	private DecimalField hilfField;
	private DecimalField primaerField;
	private DecimalField deckungField;
	private DecimalField qnField;
	private DecimalField nueField;
	private DecimalField qbField;
	private DecimalField pheField;
	/**
	 * The fields from here on are created only for art 0 and stay null for art 1; every use of
	 * them sits behind an art == 0 check.
	 */
	private DecimalField nue0Field;
	private DecimalField k1Field;
	private DecimalField k2Field;
	private DecimalField iamField;
	private DecimalField cField;
	private DecimalField acField;
	private DecimalField lSolField;

	/**
	 * Konstruktor für ein Panel zur Eingabe der Daten für einen Erzeuger.
	 *
	 * @param projekt zugeordnetes Projekt (null im Katalog)
	 * @param art 0 Trinkwassererwärmung, 1 Heizung
	 */
	public ErzeugerPanel(Projekt projekt, int art)
	{
		super(projekt, art, 3);
		initComponents();
		beschreibungPanel.add(beschreibungTreeCombo, 1);
		katalogButtonX = katalogButton;
		typComboBoxX = typComboBox;
		standardCheckBoxX = standardCheckBox;
		katalogButtonX.setToolTipText("In den Katalog übernehmen");
		// In the catalog (projekt null) the standard check box stays and the catalog button goes;
		// inside a project it is the other way round.
		if (projekt == null)
			beschreibungPanel.remove(katalogButton);
		else
			beschreibungPanel.remove(standardCheckBox);

		// Tipps mit Verweis auf die DIN 4701-10
		String[] tip = (art == 0)
			? new String[] {EWwErzeuger.TIP1, EWwErzeuger.TIP2, EWwErzeuger.TIP3, EWwErzeuger.TIP4, EWwErzeuger.TIP5}
			: new String[] {EHErzeuger.TIP1, EHErzeuger.TIP2, EHErzeuger.TIP3, EHErzeuger.TIP4};
		// tip has five entries for art 0 and four for art 1; tip[4] is read only in the art 0
		// block below.
		typComboBox.setToolTipText(tip[2]);
		primaerenergieComboBox.setToolTipText("vgl. DIN 4701-10 Tabelle C.4-1");

		// Each zeile call yields a new row z in the given panel. The labels and feld results that
		// follow are added to that row in display order.
		JPanel z = zeile(jPanel4);
		z.add(new JLabel("Erzeuger-Aufwandszahl ="));
		aufwandField = feld(z, Energie.nf2, 0, 10, tip[2]);
		z.add(new JLabel("Hilfsenergiebedarf ="));
		hilfField = feld(z, Energie.nf2, 0, 100, tip[1]);
		z.add(new JLabel("kWh/(m2*a)"));
		z = zeile(jPanel4);
		z.add(new JLabel("Energieträger:"));
		z.add(primaerenergieComboBox);
		z.add(new JLabel("Primärenergiefaktor ="));
		primaerField = feld(z, Energie.nf2, 0, 10, null);
		z = zeile(jPanel4);
		z.add(new JLabel("CO2-Emissionsfaktor ="));
		z.add(co2ComboBox);
		z.add(new JLabel("kg/kWh"));
		z = zeile(jPanel4);
		z.add(new JLabel("Deckungsanteil ="));
		deckungField = feld(z, Energie.nf2, 0, 1, null);
		z.add(innerhalbCheckBox);

		JPanel details = new JPanel();
		details.setLayout(new BoxLayout(details, BoxLayout.Y_AXIS));
		details.setBorder(new TitledBorder("Detaillierte Kennwerte"));
		details.setOpaque(false);
		jPanel4.add(details);
		z = zeile(details);
		z.add(new JLabel("Nennwärmeleistung Qn ="));
		qnField = feld(z, Energie.nf1, 0, 100000, tip[3]);
		z.add(new JLabel("kW"));
		// The same nueField holds the efficiency at 100% for art 0 and at 30% for art 1.
		// setElement and getElement map it to Wirkungsgrad100 or Wirkungsgrad30 by the same rule.
		z.add(new JLabel((art == 0) ? "Wirkungsgrad bei 100% =" : "Wirkungsgrad bei 30% ="));
		nueField = feld(z, Energie.nf2, 0, 2, tip[0]);
		z = zeile(details);
		z.add(new JLabel("Bereitschaftsverlust qB,70 ="));
		qbField = feld(z, Energie.nf3, 0, 1, tip[0]);
		z.add(new JLabel("el. Leistungsaufnahme PHE ="));
		pheField = feld(z, Energie.nf3, 0, 1000, tip[1]);
		z.add(new JLabel("kW"));

		// The boiler combination and the solar panel exist only for hot-water generators.
		if (art == 0)
		{
			z = zeile(details);
			z.add(new JLabel("Kombikessel:"));
			Energie.fillComboBox(kombiComboBox, EWwErzeuger.KOMBIKESSEL);
			kombiComboBox.setToolTipText(tip[4]);
			z.add(kombiComboBox);

			JPanel solarPanel = new JPanel();
			solarPanel.setLayout(new BoxLayout(solarPanel, BoxLayout.Y_AXIS));
			solarPanel.setBorder(new TitledBorder("Solare Trinkwarmwasserbereitung"));
			solarPanel.setOpaque(false);
			jPanel4.add(solarPanel);
			z = zeile(solarPanel);
			z.add(new JLabel("Kollektortyp:"));
			Energie.fillComboBox(kollektorComboBox, EWwErzeuger.KOLLEKTOR);
			z.add(kollektorComboBox);
			z.add(new JLabel("Kollektorfläche Ac ="));
			acField = feld(z, Energie.nf1, 0, 100000, null);
			z.add(new JLabel("m2"));
			z.add(new JLabel("Länge Solarleitung ="));
			lSolField = feld(z, Energie.nf1, 0, 100000, null);
			z.add(new JLabel("m"));
			z = zeile(solarPanel);
			z.add(new JLabel("Konversionsfaktor ="));
			nue0Field = feld(z, Energie.nf2, 0, 1, null);
			z.add(new JLabel("k1 ="));
			k1Field = feld(z, Energie.nf2, 0, 100, null);
			z.add(new JLabel("W/(m2*K)"));
			z.add(new JLabel("k2 ="));
			k2Field = feld(z, Energie.nf3, 0, 10, null);
			z.add(new JLabel("W/(m2*K2)"));
			z = zeile(solarPanel);
			z.add(new JLabel("Einstrahlwinkel-Korrekturfaktor IAM50 ="));
			iamField = feld(z, Energie.nf2, 0, 2, null);
			z.add(new JLabel("Wärmekapazität ="));
			cField = feld(z, Energie.nf2, 0, 1000, null);
			z.add(new JLabel("kJ/(m2*K)"));
			z = zeile(solarPanel);
			z.add(new JLabel("Neigung ="));
			z.add(neigungComboBox);
			// The free-number editor is installed before the list is filled. Inclination accepts 0
			// to 90 degrees, orientation -90 to 90.
			zahlen(neigungComboBox, 0, 90);
			Energie.fillComboBox(neigungComboBox, EWwErzeuger.NEIGUNG);
			z.add(new JLabel("Grad"));
			z.add(new JLabel("Ausrichtung ="));
			z.add(ausrichtungComboBox);
			zahlen(ausrichtungComboBox, -90, 90);
			Energie.fillComboBox(ausrichtungComboBox, EWwErzeuger.AUSRICHTUNG);
			z.add(new JLabel("Grad"));
		}
		// CO2 factor: list entries from EErzeuger.FACTOR_CO2 plus free input between 0 and 2.
		zahlen(co2ComboBox, 0, 2);
		Energie.fillComboBox(co2ComboBox, EErzeuger.FACTOR_CO2);
		co2ComboBox.setPreferredSize(new Dimension(400, 23));
		// erst jetzt füllen, die Auswahl setzt abhängige Felder
		Energie.fillComboBox(typComboBox, (art == 0) ? EWwErzeuger.TYP : EHErzeuger.TYP);
		// Filled only after primaerField exists, since a selection fires
		// primaerenergieComboBoxActionPerformed, which writes into it.
		Energie.fillComboBox(primaerenergieComboBox, EErzeuger.PRIMAERENERGIE);
	}

	/**
	 * Creates the controls shared by both kinds and the first two rows; the constructor adds the
	 * remaining fields.
	 */
	private void initComponents()
	{
		jPanel4 = new JPanel();
		katalogButton = new JButton();
		standardCheckBox = new JCheckBox();
		typComboBox = new JComboBox();
		primaerenergieComboBox = new JComboBox();
		co2ComboBox = new JComboBox();
		kombiComboBox = new JComboBox();
		kollektorComboBox = new JComboBox();
		neigungComboBox = new JComboBox();
		ausrichtungComboBox = new JComboBox();
		innerhalbCheckBox = new JCheckBox();

		setLayout(new BorderLayout());
		setOpaque(false);
		jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.Y_AXIS));
		jPanel4.setOpaque(false);

		beschreibungPanel = zeile(jPanel4);
		beschreibungPanel.add(new JLabel("Beschreibung:"));
		katalogButton.setText("Katalog >>");
		katalogButton.setOpaque(false);
		katalogButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				katalogButtonActionPerformed(evt);
			}
		});
		beschreibungPanel.add(katalogButton);
		standardCheckBox.setText("als Standard verwenden");
		standardCheckBox.setOpaque(false);
		beschreibungPanel.add(standardCheckBox);

		JPanel z = zeile(jPanel4);
		z.add(new JLabel("Typ:"));
		typComboBox.setOpaque(false);
		typComboBox.setPreferredSize(new Dimension(400, 23));
		typComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				typComboBoxActionPerformed(evt);
			}
		});
		z.add(typComboBox);
		z.add(new JLabel("Kosten:"));
		kostenField = feld(z, Energie.nfInt, 0, 1000000, null);
		z.add(new JLabel("EUR"));

		primaerenergieComboBox.setOpaque(false);
		primaerenergieComboBox.setPreferredSize(new Dimension(300, 23));
		primaerenergieComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				primaerenergieComboBoxActionPerformed(evt);
			}
		});
		innerhalbCheckBox.setText("Aufstellung innerhalb thermischer Hülle");
		innerhalbCheckBox.setOpaque(false);

		add(jPanel4, BorderLayout.NORTH);
	}

	/** Auswahlfeld mit freier Zahleneingabe */
	private static void zahlen(JComboBox c, double min, double max)
	{
		// Made editable with a DecimalComboBoxEditor. The cast assumes its editor component is a
		// DecimalField, whose limits then bound the typed value.
		c.setEditable(true);
		c.setOpaque(false);
		c.setEditor(new DecimalComboBoxEditor(0.0, 5, Energie.nf2));
		((DecimalField) c.getEditor().getEditorComponent()).setLimits(min, max);
	}

	private void primaerenergieComboBoxActionPerformed(ActionEvent evt)
	{
		// The selected index doubles as an index into PRIMAERENERGIE_FAKTOR, so that array must
		// line up with the PRIMAERENERGIE entries. For example, choosing the third entry writes
		// PRIMAERENERGIE_FAKTOR[2] into primaerField.
		primaerField.setValue(EErzeuger.PRIMAERENERGIE_FAKTOR[primaerenergieComboBox.getSelectedIndex()]);
	}

	/** Solarfelder nur bei solarer Trinkwassererwärmung, Kombikessel nur bei Heizkesseln */
	private void typComboBoxActionPerformed(ActionEvent evt)
	{
		// Does nothing for art 1, where the controls below do not exist.
		if (art == 0)
		{
			int typ = typComboBox.getSelectedIndex();
			// Both flags include isEnabled(), so a disabled panel keeps these controls off
			// whatever the type. kombiComboBox is on for every type index up to
			// BRENNWERT_KESSEL_VERBESSERT, the solar controls only for SOLAR.
			boolean solar = isEnabled() && typ == EWwErzeuger.SOLAR;
			kombiComboBox.setEnabled(isEnabled() && typ <= EWwErzeuger.BRENNWERT_KESSEL_VERBESSERT);
			kollektorComboBox.setEnabled(solar);
			acField.setEnabled(solar);
			lSolField.setEnabled(solar);
			nue0Field.setEnabled(solar);
			k1Field.setEnabled(solar);
			k2Field.setEnabled(solar);
			iamField.setEnabled(solar);
			cField.setEnabled(solar);
			neigungComboBox.setEnabled(solar);
			ausrichtungComboBox.setEnabled(solar);
		}
	}

	@Override
	public void setEnabled(boolean flag)
	{
		super.setEnabled(flag);
		kostenField.setEnabled(flag);
		aufwandField.setEnabled(flag);
		hilfField.setEnabled(flag);
		primaerenergieComboBox.setEnabled(flag);
		primaerField.setEnabled(flag);
		co2ComboBox.setEnabled(flag);
		deckungField.setEnabled(flag);
		innerhalbCheckBox.setEnabled(flag);
		qnField.setEnabled(flag);
		nueField.setEnabled(flag);
		qbField.setEnabled(flag);
		pheField.setEnabled(flag);
		// Reapplies the type rules with a null event, so enabling the panel does not switch on
		// controls that the current type excludes.
		typComboBoxActionPerformed(null);
	}

	@Override
	public void setElement(EObject object)
	{
		super.setElement(object);
		// With no element, the controls keep their current values.
		if (element != null)
		{
			EErzeuger erzeuger = (EErzeuger) element;
			kostenField.setValue(erzeuger.getKosten());
			aufwandField.setValue(erzeuger.getAufwandszahl());
			hilfField.setValue(erzeuger.getQHilf());
			// Selecting the energy carrier fires the listener, which loads the table factor into
			// primaerField. The next line then replaces it with the stored factor, so this order
			// keeps the generator's own value.
			primaerenergieComboBox.setSelectedIndex(erzeuger.getEnergie());
			primaerField.setValue(erzeuger.getPrimaerenergiefaktor());
			// Selected by its nf2 text; because the box is editable, a value that is not in the
			// list is still shown.
			co2ComboBox.setSelectedItem(Energie.nf2.format(erzeuger.getCO2()));
			deckungField.setValue(erzeuger.getDeckungsanteil());
			innerhalbCheckBox.setSelected(erzeuger.getInnerhalb());
			qnField.setValue(erzeuger.getNennWaermeleistung());
			nueField.setValue((art == 0) ? erzeuger.getWirkungsgrad100() : erzeuger.getWirkungsgrad30());
			qbField.setValue(erzeuger.getBereitschaftsverlust());
			pheField.setValue(erzeuger.getElLeistungsaufnahme());
			if (art == 0)
			{
				EWwErzeuger ww = (EWwErzeuger) erzeuger;
				kombiComboBox.setSelectedIndex(ww.getKombikessel());
				kollektorComboBox.setSelectedIndex(ww.getKollektortyp());
				acField.setValue(ww.getKollektorflaeche());
				lSolField.setValue(ww.getLaengeSolarLeitung());
				nue0Field.setValue(ww.getKonversionsfaktor());
				k1Field.setValue(ww.getKoeffizient1());
				k2Field.setValue(ww.getKoeffizient2());
				iamField.setValue(ww.getEinstrahlwinkel());
				cField.setValue(ww.getWaermekapazitaet());
				neigungComboBox.setSelectedItem(Energie.nf2.format(ww.getNeigung()));
				ausrichtungComboBox.setSelectedItem(Energie.nf2.format(ww.getAusrichtung()));
			}
		}
	}

	@Override
	public EObject getElement(boolean add)
	{
		// element is then cast to EErzeuger without a null check, so super.getElement must leave
		// one in place. createElement below builds it when element is null or add is true.
		super.getElement(add);
		EErzeuger erzeuger = (EErzeuger) element;
		erzeuger.setKosten((float) kostenField.getValue());
		erzeuger.setAufwandszahl((float) aufwandField.getValue());
		erzeuger.setQHilf((float) hilfField.getValue());
		erzeuger.setEnergie(primaerenergieComboBox.getSelectedIndex());
		erzeuger.setPrimaerenergiefaktor((float) primaerField.getValue());
		// The editable combo boxes are read through wert because they allow free input; the
		// DecimalField values are narrowed from double to float.
		erzeuger.setCO2(wert(co2ComboBox));
		erzeuger.setDeckungsanteil((float) deckungField.getValue());
		erzeuger.setInnerhalb(innerhalbCheckBox.isSelected());
		erzeuger.setNennWaermeleistung((float) qnField.getValue());
		if (art == 0)
			erzeuger.setWirkungsgrad100((float) nueField.getValue());
		else
			erzeuger.setWirkungsgrad30((float) nueField.getValue());
		erzeuger.setBereitschaftsverlust((float) qbField.getValue());
		erzeuger.setElLeistungsaufnahme((float) pheField.getValue());
		if (art == 0)
		{
			EWwErzeuger ww = (EWwErzeuger) erzeuger;
			ww.setKombikessel(kombiComboBox.getSelectedIndex());
			ww.setKollektortyp(kollektorComboBox.getSelectedIndex());
			ww.setKollektorflaeche((float) acField.getValue());
			ww.setLaengeSolarLeitung((float) lSolField.getValue());
			ww.setKonversionsfaktor((float) nue0Field.getValue());
			ww.setKoeffizient1((float) k1Field.getValue());
			ww.setKoeffizient2((float) k2Field.getValue());
			ww.setEinstrahlwinkel((float) iamField.getValue());
			ww.setWaermekapazitaet((float) cField.getValue());
			ww.setNeigung(wert(neigungComboBox));
			ww.setAusrichtung(wert(ausrichtungComboBox));
		}
		return element;
	}

	@Override
	protected void createElement(boolean add)
	{
		// A new generator of the class matching art is made when none exists or add is requested;
		// otherwise getElement writes into the existing one.
		if (element == null || add)
			element = (art == 0) ? new EWwErzeuger() : new EHErzeuger();
	}
}
