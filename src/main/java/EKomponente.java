/*
 * Holds the entered values of one plant component: name, type, heat loss, auxiliary energy,
 * credit, pump power and cost. Each setter but setStandard fires a PropertyChangeEvent once a
 * listener has been added. The *Final getters choose between an entered value and an intermediate
 * result in the transient qTemp, qHETemp and gutschriftTemp fields, which this class only reads.
 * Subclasses override getTypString and getQuelle, which getBeschreibungKurz, getBeschreibung and
 * writeKostenHTML use to build HTML text. sync copies values between instances, and compareTo and
 * checkKey serve sorted lists and combo-box key search.
 */
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 *
 * Einzelwerte von Komponenten
 *
 */

public class EKomponente extends EObject implements Serializable, Comparable {

	static final long serialVersionUID = 8928196709450733885L;

	// Umgebungstemperaturen in °C
	public static final float[] UMGEBUNG_TEMP = { 20, 13, 5 };

	// Trinkwarmwasser
	public static final double TTW = 350;
	public static final int THP = 185; // Standardheizperiode in Tagen

	// Temperaturen in °C
	public static final float[] TEMP_TW = { 32, 50 }; // Ein/Auslaßtemperatur
														// Warmwasser

	// Reduktionsfaktoren für den Wärmeverlust

	public static final float[] FA = { 0.15f, 1, 0.1f };

	// Konstanten für Anlagentyp

	public static final short WARMWASSER = 0;
	public static final short HEIZUNG = 1;
	public static final short LUEFTUNG = 2;

	// Fernwärme

    public static final float FGT = 69.6f;

	// Komponententypen in Komponentenliste

	public static final int UEBERGABE = 0;
	public static final int VERTEILUNG = 1;
	public static final int SPEICHERUNG = 2;
	public static final int ERZEUGUNG = 3;

	public static final String ERRECHNET = " (berechnet)";

	// *********************************************************************

	public static final String[] ANLAGE_TYP = { "Trinkwassererwärmung",
			"Heizung", "Lüftung" };

	// *********************************************************************

	protected String bezeichnung = "";

	protected int typ;

	// false aussenliegend, true innenliegend (in beheizter Hülle)
	protected boolean innerhalb;

	private float qVerlust; // spezifische Wärmeverluste
	private float qHE; // Hilfsenergiebedarf
	private float gutschrift; // Wärmeverlustgutschrift
	private float pPumpe; // Pumpenleistung
	private float kosten; // Kostenrechnung

	// Einzelanlage gespeichert als Standard in einer Projektliste?
	protected boolean standard;

	/**
	 * Created lazily by addPropertyChangeListener, so setters skip firing while it is null. Being
	 * transient, it and its listeners are not serialized and are null again after deserialization.
	 */
	protected transient PropertyChangeSupport changes;

	/**
	 * Transient, so these values are lost on serialization and read 0 until reassigned. The Ref
	 * variants are what the Final getters return when ref is true.
	 */
	protected transient double qTemp, gutschriftTemp, gutschriftTempRef,
			qHETemp, qHETempRef; // Zwischenergebnisse bei Nichtangabe

	// *********************************************************************

	// Bezeichnungen für Räume, Anlagen, etc

	public void setBezeichnung(String b) {
		String oldValue = bezeichnung;
		bezeichnung = b;
		// Fires only when a listener exists. PropertyChangeSupport also skips the event when the
		// old and new values are equal.
		if (changes != null)
			changes.firePropertyChange("Bezeichnung", oldValue, b);
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	// Wärmeverluste

	public void setWaermeverlust(float v) {
		Float oldValue = new Float(qVerlust);
		qVerlust = v;
		if (changes != null)
			changes.firePropertyChange("Waermeverlust", oldValue, new Float(v));
	}

	public float getWaermeverlust() {
		return qVerlust;
	}

	public double getWaermeverlustFinal() {
		// Values at or below 1e-4, including 0 and negatives, count as not entered, so the
		// computed qTemp is used. For example, qVerlust 0 with qTemp 2.5 gives 2.5.
		if (qVerlust > 1e-4)
			return qVerlust;
		else
			return qTemp;
	}

	// Aufwandszahl, gespeichert als Wärmeverlust

	public void setAufwandszahl(float v) {
		// Aufwandszahl and Waermeverlust share qVerlust, so setting one overwrites the other and
		// fires a Waermeverlust event.
		setWaermeverlust(v);
	}

	public float getAufwandszahl() {
		return qVerlust;
	}

	// Hilfsenergiebedarf

	public void setQHilf(float v) {
		Float oldValue = new Float(qHE);
		qHE = v;
		if (changes != null)
			changes.firePropertyChange("QHilf", oldValue, new Float(v));
	}

	public float getQHilf() {
		return qHE;
	}

	// Hilfsenergiebedarf, berechneter Wert wenn nicht angegeben

	public double getQHilfFinal(boolean ref) {
		// The reference case always returns the computed qHETempRef and ignores any entered qHE.
		if (ref) {
			return qHETempRef;
		} else {
			if (qHE > 1e-4)
				return qHE;
			else
				return qHETemp;
		}
	}

	// allgemeine Typenbezeichnung

	public void setTyp(int l) {
		Integer oldValue = new Integer(typ);
		typ = l;
		if (changes != null)
			changes.firePropertyChange("Typ", oldValue, new Integer(l));
	}

	public int getTyp() {
		return typ;
	}

	// Bauteil innerhalb beheizter Hülle?

	public void setInnerhalb(boolean b) {
		Boolean oldValue = new Boolean(innerhalb);
		innerhalb = b;
		if (changes != null)
			changes.firePropertyChange("Innerhalb", oldValue, new Boolean(b));
	}

	public boolean getInnerhalb() {
		return innerhalb;
	}

	// ist in Datenbanklisten als Standard bekannt?

	public void setStandard(boolean b) {
		// Unlike the other setters, this fires no event.
		standard = b;
	}

	public boolean isStandard() {
		return standard;
	}

	// Wärmeverlustgutschrift

	public void setGutschrift(float v) {
		Float oldValue = new Float(gutschrift);
		gutschrift = v;
		if (changes != null)
			changes.firePropertyChange("Gutschrift", oldValue, new Float(v));
	}

	public float getGutschrift() {
		return gutschrift;
	}

	// Gutschrift, berechneter Wert wenn nicht sinnvoll angegeben

	public double getGutschriftFinal(boolean ref) {
		if (ref) {
			return gutschriftTempRef;
		} else {
			// Only components inside the heated envelope get a credit. Outside ones return 0 even
			// when gutschrift was entered; inside ones use gutschrift when it is above 1e-4, else
			// gutschriftTemp.
			if (innerhalb) {
				if (gutschrift > 1e-4)
					return gutschrift;
				else
					return gutschriftTemp;
			} else {
				return 0;
			}
		}
	}

	// Normen
	public String getQuelle(boolean b) {
		return "";
	}

	public StringBuilder getBeschreibung() {
		StringBuilder s = new StringBuilder(100);
		// art and funktion come from the concrete subclass and become the two query parts of the
		// link. For example, an ELErzeuger with ErzeugerArt 1 gives art 2 and funktion 3, while an
		// unlisted subclass keeps 0 and 0.
		int art = 0;
		int funktion = 0;

		if (this instanceof EWwErzeuger) {
			funktion = 2;
		} else if (this instanceof EHErzeuger) {
			art = 1;
			funktion = 3;
		} else if (this instanceof ELErzeuger) {
			art = 2;
			funktion = 2 + ((ELErzeuger) this).getErzeugerArt();
		} else if (this instanceof EWwSpeicher) {
			funktion = 1;
		} else if (this instanceof EHSpeicher) {
			art = 1;
			funktion = 2;
		} else if (this instanceof EHVerteilung) {
			art = 1;
			funktion = 1;
		} else if (this instanceof ELVerteilung) {
			art = 2;
			funktion = 1;
		} else if (this instanceof EHUebergabe) {
			art = 1;
		} else if (this instanceof ELUebergabe) {
			art = 2;
		}

		s.append("<a href=\"").append("http://Anlage").append("?").append(art)
				.append("?").append(funktion).append("\">");
		s.append(Energie.replaceUmlaute(getBeschreibungKurz().toString()));
		s.append("</a>");
		return s;
	}

	public StringBuilder getBeschreibungKurz() {
		// Yields "name; type", or only the type when the name is empty. With the base
		// getTypString, a named component ends in "; ".
		StringBuilder b = new StringBuilder(bezeichnung);
		if (b.length() > 0)
			b.append("; ");
		b.append(getTypString());
		return b;
	}

	public String getTypString() {
		return "";
	}

	// allg Pumpenleistung

	public void setPPumpe(float p) {
		Float oldValue = new Float(pPumpe);
		pPumpe = p;
		if (changes != null)
			changes.firePropertyChange("PPumpe", oldValue, new Float(p));
	}

	public float getPPumpe() {
		return pPumpe;
	}

	// Kosten inklusive Instandhaltung

	public void setKosten(float v) {
		Float oldValue = new Float(kosten);
		kosten = v;
		if (changes != null)
			changes.firePropertyChange("Kosten", oldValue, new Float(v));
	}

	public float getKosten() {
		return kosten;
	}

	// *********************************************************************
    // allgemeine Kostenrechnung

	public double writeKostenHTML(StringBuilder s) {
		// Appends one table row: a linked cell with the short description and a right-aligned cell
		// spanning five columns with the cost formatted by Energie.nf0. The unformatted kosten is
		// returned.
		s.append("<tr valign=\"baseline\"").append("><td>");
		s.append("<a href=\"").append("http://Anlage").append("\">");
		s.append("<p>").append(Energie.replaceUmlaute(getBeschreibungKurz().toString()))
			.append("</p>");
		s.append("</a>");
		s.append("</td>");

		s.append("<td colspan=\"").append(5).append("\"").append(" class=\"right\"").append(
				"><p>").append(Energie.nf0.format(kosten)).append("</p></td>");
		s.append("</tr>");

		return kosten;
	}

	// *********************************************************************

	public void sync(EKomponente k) {
		// Copies every value field except standard through the setters, so listeners see each
		// change. setAufwandszahl and setWaermeverlust both write qVerlust with the same value.
		setBezeichnung(k.getBezeichnung());
		setTyp(k.getTyp());
		setAufwandszahl(k.getAufwandszahl());
		setQHilf(k.getQHilf());
		setInnerhalb(k.getInnerhalb());
		setPPumpe(k.getPPumpe());
		setWaermeverlust(k.getWaermeverlust());
		setGutschrift(k.getGutschrift());
		setKosten(k.getKosten());
	}

	// Komponentenliste sortiert anzeigen

	public int compareTo(Object o) {
		// Orders by bezeichnung using String.compareTo, which is case-sensitive. o must be an
		// EKomponente or the cast throws.
		return bezeichnung.compareTo(((EKomponente) o).getBezeichnung());
	}

	// KeySelection in JComboBox

	public boolean checkKey(char aKey) {
		// Matches only the exact first character of a non-empty name, case-sensitive, before
		// falling back to the EObject check.
		if (bezeichnung.length() > 0 && bezeichnung.charAt(0) == aKey)
			return true;
		return super.checkKey(aKey);
	}

	// *********************************************************************

	// PropertyChangeListener
	// nicht für alle Komponenten notwendig

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (changes == null) {
			changes = new PropertyChangeSupport(this);
		}
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (changes != null) {
			changes.removePropertyChangeListener(listener);
		}
	}

	public String toString() {
		StringBuilder buff = new StringBuilder(bezeichnung);
		// The standard marker is appended after the name, so a standard entry reads "name; als
		// Standard".
		if (isStandard())
			buff.append("; als Standard");
		return buff.toString();
	}

	public String toLongString() {
		return toString();
	}
}
