/*
 * Models one counted, length-based EWaermebruecke entry whose transmission is count times length
 * times the inherited coefficient. getTransmission feeds both the HTML table row built by
 * writeHTML and the text line built by toString, and getDataFlavors lists this class's flavor
 * ahead of the parent's.
 */
import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

/**
 * EWaermebrueckePosition
 * 
 *
 */
public class EWaermebrueckePosition extends EWaermebruecke {

	private static final long serialVersionUID = -1957786395074306852L;
	/**
	 * Added by getDataFlavors before the parent's flavors.
	 */
	public static final DataFlavor FLAVOR =
		new DataFlavor(EWaermebrueckePosition.class, "Wärmebrücke Position");

	protected int anzahl;
	protected float laenge;

	/**
	 * construct an empty object
	 */
	public EWaermebrueckePosition() {
	}

	/**
	 * construct a object
	 * @param bez bezeichnung
	 * @param l anzahl
	 * @param b laenge
	 * @param a koeffizient
	 */
	public EWaermebrueckePosition(String bez, int l, float b, float a) {
		super(bez, a, "");
		anzahl = l;
		laenge = b;
	}

	/**
	 * setAnzahl
	 * @param l anzahl
	 */
	public void setAnzahl(int l) {
		anzahl = l;
	}

	/**
	 * getAnzahl
	 */
	public int getAnzahl() {
		return anzahl;
	}

	/**
	 * setLaenge
	 * @param l laenge
	 */
	public void setLaenge(float l) {
		laenge = l;
	}

	/**
	 * getLaenge
	 */
	public float getLaenge() {
		return laenge;
	}

	/**
	 * getTransmission
	 */
	public double getTransmission() {
		// The int count times the float length is a float, then multiplied by the coefficient;
		// e.g. 4 * 2.5 * 0.1 gives 1.0, which toString shows as W/K.
		return anzahl * laenge * getKoeffizient();
	}

	/**
	 * writeHTML
	 *s: StringBuilder
	 */
	public void writeHTML(StringBuilder s) {
		// The row has eleven cells: the label spans four, then count, *, length, *, coefficient, =
		// and result, which matches the colspan of 11 on the picture row below.
		s.append("<tr valign=\"baseline\"").
		append("><td colspan=\"4\"><p>").
		append(Energie.replaceUmlaute(bezeichnung)).
		append(":</p></td>");
		s.append("<td").
		append(" class=\"right\"").
		append("><p>").
		append(anzahl).
		append("</p></td>");
		s.append("<td class=\"center\"><p>*</p></td>");
		s.append("<td ").
		append(" class=\"right\"").
		append("><p>").
		append(Energie.nf2.format(laenge)).
		append("</p></td>");
		s.append("<td class=\"center\"><p>*</p></td>").
		append("<td ").
		append(" class=\"right\"").
		append("><p>").
		append(Energie.nf2.format(getKoeffizient())).
		append("</p></td>");
		s.append("<td class=\"center\"><p>=</p></td>").
		append("<td ").
		append(" class=\"right\"").
		append("><p>"
				+ Energie.nf2.format(getTransmission())).
				append("</p></td></tr>");
		if (picture != null && picture.length() > 0)
			{s.append("<tr valign=\"baseline\"").
		append("><td colspan=\"11\"><p><img src=\"");
		if (!picture.startsWith("http")) {s.append("file:///");}
		s.append(picture).
		append("\" alt=\" \"></p></td></tr>");}
	}

	/**
	 * Method toString.
	 * @return String
	 */
	@Override
	public String toString() {
		// Same factors and result as the HTML row, on one line ending in W/K.
		StringBuilder l = new StringBuilder(bezeichnung).
			append(": ").
			append(anzahl).
			append(" * ").
			append(Energie.nf2.format(laenge)).
			append(" * ").
			append(Energie.nf2.format(getKoeffizient())).
			append(" = ");
		l.append(Energie.nf2.format(getTransmission())).
			append(" W/K");
		return l.toString();
	}

	// datatransfer stuff

	/**
	 * Method getDataFlavors.
	 * @param v
	 * @return Vector
	 */
	@Override
	public Vector getDataFlavors(Vector v) {
		// Adding before calling the parent puts this flavor ahead of the inherited ones in the
		// vector.
		v.addElement(FLAVOR);
		super.getDataFlavors(v);
		return v;
	}
}
