/*
 * Storage component that adds a pump flag, a nominal volume in litres and a standby heat loss to
 * EKomponente. Each setter fires a property change when a change-support object is present.
 * getBeschreibung reads the transient values volumenTemp and pPumpeTemp, so they must be computed
 * before it is called. It marks as computed any value that was not entered. sync copies all three
 * fields from another storage through the setters, so listeners see each change.
 */
import java.io.Serializable;

/**
 * Speicher (Basis von Heizungspuffer- und Trinkwasserspeicher).
 * Volumen 0 bzw. Wärmeverlustkoeffizient 0 bedeutet: Standardwert berechnen.
 */
public class ESpeicher extends EKomponente implements Serializable {

	private static final long serialVersionUID = -1186734259120436875L;

	// Pumpe vorhanden
	protected boolean mitPumpe;

	private float volumen;		// Speicher-Nenninhalt in l
	private float qWaerme;		// Bereitschafts-Wärmeverlust q_B,S in kWh/d

	// verwendetes Volumen in l und Pumpenleistung in W (angegeben oder berechnet)
	protected transient double volumenTemp, pPumpeTemp;

	// *********************************************************************

	public void setPumpe(boolean b) {
		// The old value is captured before the assignment so listeners receive both old and new
		// values; an unchanged value fires no event.
		Boolean oldValue = new Boolean(mitPumpe);
		mitPumpe = b;
		// Without a change-support object the field is still set, only no event is fired.
		if (changes != null)
			changes.firePropertyChange("Pumpe", oldValue, new Boolean(b));
	}

	public boolean getPumpe() {
		return mitPumpe;
	}

	public void setVolumen(float v) {
		Float oldValue = new Float(volumen);
		volumen = v;
		if (changes != null)
			changes.firePropertyChange("Volumen", oldValue, new Float(v));
	}

	public float getVolumen() {
		return volumen;
	}

	public void setQWaerme(float q) {
		Float oldValue = new Float(qWaerme);
		qWaerme = q;
		if (changes != null)
			changes.firePropertyChange("QWaerme", oldValue, new Float(q));
	}

	public float getQWaerme() {
		return qWaerme;
	}

	// *********************************************************************

	public StringBuilder getBeschreibung() {
		// A typ of 0 means no storage is present and gives an empty description.
		if (typ > 0) {
			StringBuilder b = super.getBeschreibung();
			// The volume is shown only when neither a total loss nor a standby loss above 1E-4 was
			// entered; the !(x > ...) form also treats NaN as not entered.
			if (!(getWaermeverlust() > 1E-4) && !(getQWaerme() > 1E-4)) {
				// The cast truncates, so 299.7 l is shown as 299 l.
				b.append("; Speicher-Nenninhalt = ").append((int) volumenTemp).append(" l");
				if (!(getVolumen() > 0))
					b.append(ERRECHNET);
			}
			if (mitPumpe && !(getQHilf() > 1E-4)) {
				// Math.round rounds halves up, so 45.5 W is shown as 46 W.
				b.append("; P<sub>Pumpe</sub> = ").append(Math.round(pPumpeTemp)).append(" W");
				if (!(getPPumpe() > 0))
					b.append(ERRECHNET);
			}
			return b;
		}
		return new StringBuilder();
	}

	// Werte einer anderen Komponente übernehmen

	public void sync(EKomponente k) {
		super.sync(k);
		// The cast requires k to be an ESpeicher; the superclass fields are copied first.
		setPumpe(((ESpeicher) k).getPumpe());
		setVolumen(((ESpeicher) k).getVolumen());
		setQWaerme(((ESpeicher) k).getQWaerme());
	}
}
