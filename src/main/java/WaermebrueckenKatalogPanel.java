/*
 * Edits one catalogue entry, either a building material or a thermal bridge, in a layout fixed at
 * construction by wb. Thermal bridges get a psi field and a picture chooser. Materials get lambda,
 * density and specific heat fields. setElement copies an element's values into the fields, and
 * getElement writes them back into the element held by the superclass. createElement makes an
 * EWaermebruecke or an EBaustoff to match wb, so the cast in getElement holds.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Elementpanel der Kataloge: Baustoffe (wb = false) oder
 * Wärmebrücken (wb = true, der Psi-Wert wird als Lambda gespeichert).
 */
public class WaermebrueckenKatalogPanel extends JListElementPanel
{
	/**
	 * Set once in the constructor and decides which fields exist. With true, rohdichteField and
	 * waermekapazitaetField stay null; with false, pictureChooser stays null.
	 */
	private boolean wb;
	private JTextField bezeichnungTextField;
	private JTextArea beschreibungTextArea;
	/**
	 * Shared by both modes: it holds psi for thermal bridges and lambda for materials, both in
	 * W/(m*K).
	 */
	private DecimalField lambdaField;
	private DecimalField rohdichteField;
	private DecimalField waermekapazitaetField;
	private PictureChooserPanel pictureChooser;

	/**
	 * Konstruktor.
	 *
	 * @param wb true für Wärmebrücken, false für Baustoffe
	 */
	public WaermebrueckenKatalogPanel(boolean wb)
	{
		super();
		this.wb = wb;
		setLayout(new BorderLayout());
		setOpaque(false);
		JPanel felder = new JPanel();
		felder.setLayout(new BoxLayout(felder, BoxLayout.Y_AXIS));
		felder.setOpaque(false);

		JPanel z = zeile(felder);
		z.add(new JLabel("Bezeichnung:"));
		bezeichnungTextField = new JTextField();
		// Fixed preferred width of 300 and height of 22, so the name field does not shrink to its
		// text.
		bezeichnungTextField.setPreferredSize(new Dimension(300, 22));
		Energie.setDragEnabled(bezeichnungTextField);
		z.add(bezeichnungTextField);

		z = zeile(felder);
		if (wb)
		{
			z.add(new JLabel("Wärmebrückenverlustkoeffizient Psi ="));
			lambdaField = feld(z, Energie.nf3, -10, 10, null);
			z.add(new JLabel("W/(m*K)"));
		}
		else
		{
			z.add(new JLabel("Lambda ="));
			lambdaField = feld(z, Energie.nf3, 0, 1000, null);
			z.add(new JLabel("W/(m*K)"));
			z = zeile(felder);
			z.add(new JLabel("Rohdichte ="));
			rohdichteField = feld(z, Energie.nfInt, 0, 100000, null);
			z.add(new JLabel("kg/m3"));
			z.add(new JLabel("Spezifische Wärmekapazität ="));
			waermekapazitaetField = feld(z, Energie.nf2, 0, 1000, null);
			z.add(new JLabel("kJ/(kg*K)"));
		}
		// The fields sit in NORTH and keep their preferred height, so the description in CENTER
		// takes the remaining space.
		add(felder, BorderLayout.NORTH);

		beschreibungTextArea = new JTextArea(4, 30);
		beschreibungTextArea.setLineWrap(true);
		beschreibungTextArea.setWrapStyleWord(true);
		Energie.setDragEnabled(beschreibungTextArea);
		JScrollPane scrollPane = new JScrollPane(beschreibungTextArea);
		scrollPane.setBorder(new TitledBorder("Beschreibung"));
		scrollPane.setOpaque(false);
		add(scrollPane, BorderLayout.CENTER);

		// Only thermal bridges carry a picture, placed below the description.
		if (wb)
		{
			pictureChooser = new PictureChooserPanel();
			add(pictureChooser, BorderLayout.SOUTH);
		}
	}

	@Override
	public void setEnabled(boolean flag)
	{
		super.setEnabled(flag);
		bezeichnungTextField.setEnabled(flag);
		beschreibungTextArea.setEnabled(flag);
		lambdaField.setEnabled(flag);
		// Only fields built for the current mode are touched; the material fields are null when wb
		// is true.
		if (!wb)
		{
			rohdichteField.setEnabled(flag);
			waermekapazitaetField.setEnabled(flag);
		}
	}

	/** Zeigt das Element; null leert die Felder. */
	@Override
	public void setElement(EObject newElement)
	{
		super.setElement(newElement);
		// Without an element, a fresh EBaustoff supplies the values shown, so the fields are reset
		// to its defaults instead of keeping the previous entry's text.
		EBaustoff baustoff = (element != null) ? (EBaustoff) element : new EBaustoff();
		bezeichnungTextField.setText(baustoff.getBezeichnung());
		beschreibungTextArea.setText(baustoff.getBeschreibung());
		// In thermal bridge mode psi is read back through getLambda, the field in which it is
		// kept.
		lambdaField.setValue(baustoff.getLambda());
		if (wb)
		{
			pictureChooser.setPicture(baustoff.getPicture());
		}
		else
		{
			rohdichteField.setValue(baustoff.getRohdichte());
			waermekapazitaetField.setValue(baustoff.getWaermekapazitaet());
		}
	}

	@Override
	public EObject getElement(boolean add)
	{
		// Fields are written into element only after the superclass call. With wb, element must be
		// an EWaermebruecke, as createElement makes it, or the cast below throws
		// ClassCastException.
		super.getElement(add);
		EBaustoff baustoff = (EBaustoff) element;
		baustoff.setBezeichnung(bezeichnungTextField.getText());
		baustoff.setBeschreibung(beschreibungTextArea.getText());
		// Each field value is narrowed to float before it is stored.
		if (wb)
		{
			((EWaermebruecke) baustoff).setKoeffizient((float) lambdaField.getValue());
			baustoff.setPicture(pictureChooser.getPicture());
		}
		else
		{
			baustoff.setLambda((float) lambdaField.getValue());
			baustoff.setRohdichte((float) rohdichteField.getValue());
			baustoff.setWaermekapazitaet((float) waermekapazitaetField.getValue());
		}
		return element;
	}

	@Override
	protected void createElement(boolean add)
	{
		// An existing element is kept unless add asks for a new one.
		if (element == null || add)
			element = wb ? new EWaermebruecke() : new EBaustoff();
	}

	@Override
	protected void resetFocus()
	{
		// Returns focus to the name field, the first input of both layouts.
		bezeichnungTextField.requestFocusInWindow();
	}
}
