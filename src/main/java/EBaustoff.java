/*
 * Catalog material record holding a name, a description, a picture path, thermal conductivity,
 * density and specific heat capacity. The class builds text forms from these values for lists, a
 * long one-line form and an HTML tool tip. It orders instances by name and selects them from the
 * keyboard by the name's first character. It adds its own drag-and-drop flavor at the front of the
 * flavor chain inherited from EObject.
 */
import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;
import java.util.Vector;

/**
 * Baustoff des Katalogs (Basis der Wärmebrücken).
 * Sortierung nach der Bezeichnung.
 */
public class EBaustoff extends EObject implements Serializable, Comparable {

	private static final long serialVersionUID = 6049312871452081336L;
	/** DataFlavor für Drag and Drop. */
	public static final DataFlavor FLAVOR = new DataFlavor(EBaustoff.class, "Baustoff");

	protected String bezeichnung = "";
	protected String beschreibung = "";
	protected String picture;			// Bild: Pfad oder URL
	private float lambda;				// Wärmeleitfähigkeit in W/(m*K), bei Wärmebrücken Psi
	private float rohdichte;			// kg/m3
	private float waermekapazitaet;		// spezifische Wärmekapazität in kJ/(kg*K)

	/**
	 * construct an empty object
	 */
	public EBaustoff() {
	}

	/**
	 * construct a object
	 * @param bez bezeichnung
	 * @param l lambda
	 * @param beschr beschreibung
	 */
	public EBaustoff(String bez, float l, String beschr) {
		// Density and heat capacity stay at 0 and picture stays null until their setters are
		// called.
		bezeichnung = bez;
		lambda = l;
		beschreibung = beschr;
	}

	public void setBezeichnung(String value) {
		bezeichnung = value;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBeschreibung(String value) {
		beschreibung = value;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public void setPicture(String value) {
		picture = value;
	}

	public String getPicture() {
		return picture;
	}

	public void setLambda(float value) {
		lambda = value;
	}

	public float getLambda() {
		return lambda;
	}

	public void setRohdichte(float value) {
		rohdichte = value;
	}

	public float getRohdichte() {
		return rohdichte;
	}

	public void setWaermekapazitaet(float value) {
		waermekapazitaet = value;
	}

	public float getWaermekapazitaet() {
		return waermekapazitaet;
	}

	// *********************************************************************

	@Override
	public String toString() {
		return bezeichnung;
	}

	@Override
	public String toLongString() {
		// Only the name and lambda appear, for example the name, ": ", lambda formatted by
		// Energie.nf3, and the unit.
		return new StringBuilder(bezeichnung).
			append(": ").
			append(Energie.nf3.format(lambda)).
			append(" W/(m*K)").
			toString();
	}

	@Override
	public String getToolTipText() {
		StringBuilder s = new StringBuilder("<html>");
		// &#955; and &#961; are the HTML character references for Greek lambda and rho.
		s.append("<p>&#955; = ").append(Energie.nf3.format(lambda)).append(" W/(m*K)</p>");
		s.append("<p>&#961; = ").append(Energie.nf0.format(rohdichte)).append(" kg/m3; c = ");
		s.append(Energie.nf2.format(waermekapazitaet)).append(" kJ/(kg*K)</p>");
		s.append("<p>Beschreibung:</p><p>");
		// The description is appended as is, so any markup in it becomes part of the tool tip
		// HTML.
		s.append(beschreibung);
		s.append("</p>");
		s.append("</html>");
		return s.toString();
	}

	// SORTIEREN

	public int compareTo(Object o) {
		// Case-sensitive String order, so "Z" sorts before "a". Passing an object that is not an
		// EBaustoff throws ClassCastException.
		return bezeichnung.compareTo(((EBaustoff) o).getBezeichnung());
	}

	// KeySelection in JComboBox

	@Override
	public boolean checkKey(char aKey) {
		// The length check keeps an empty name from throwing. The match is case-sensitive, so 'b'
		// does not select "Beton".
		if (bezeichnung.length() > 0 && bezeichnung.charAt(0) == aKey)
			return true;
		return super.checkKey(aKey);
	}

	// Transferable

	@Override
	public Vector getDataFlavors(Vector v) {
		// Adding FLAVOR before calling super keeps the most specific flavor first in the vector.
		v.addElement(FLAVOR);
		super.getDataFlavors(v);
		return v;
	}
}
