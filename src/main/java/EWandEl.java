import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

/**
 * EWandEl
 *
 */
public class EWandEl extends EVolumenEl {

	private static final long serialVersionUID = -6766426814411333779L;
	public static final DataFlavor FLAVOR =
		new DataFlavor(EWandEl.class, "Wandelement");

	private ERaum raum;
	private transient boolean clear;

	/**
	 * construct an empty object
	 */
	public EWandEl() {
	}

	/**
	 * construct a object
	 * @param l length
	 * @param b breite
	 * @param h height
	 * @param a areaFactor
	 * @param v areaVolumeFactor
	 * @param r raum adjacent
	 */
	public EWandEl(
		float l,
		float b,
		float h,
		float a,
		float v,
		ERaum r) {
		super(l, b, h, a, v);
		raum = r;
	}

	/**
	 * SetRaum
	 * @param l raum adjacent
	 */
	public void setRaum(ERaum l) {
		raum = l;
	}

	/**
	 * GetRaum
	 */
	public ERaum getRaum() {
		return raum;
	}

	/**
	 * setClear
	 * @param l clear
	 */
	public void setClear(boolean l) {
		clear = l;
	}

	/**
	 * getClear
	 */
	public boolean getClear() {
		return clear;
	}

	/**
	 * getFlaeche
	 */
	@Override
	public double getFlaeche() {
		return laenge * hoehe * aFaktor;
	}

	/**
	 * getUmfang
	 */
	public double getUmfang() {
		return laenge * aFaktor;
	}

	/**
	 * writeHTML
	 *s: StringBuilder, wall: boolean
	 */
	public void writeHTML(StringBuilder s, boolean wall) {
		if (wall) {
			super.writeHTML(s);
		} else {
			s.append("<tr valign=\"baseline\"").
			append("><td ").
			append(
			" class=\"right\""
					).
					append("><p>").
					append(Energie.nf2.format(laenge)).
					append("</p></td>");
			s.append("<td class=\"center\"><p>*</p></td>").
			append("<td ").
			append(
			" class=\"right\""
					).
					append("><p>").
					append(Energie.nf2.format(hoehe)).
					append("</p></td>");
			s.append("<td class=\"center\"><p>*</p></td>").
			append("<td ").
			append(
			" class=\"right\""
					).
					append("><p>").
					append(Energie.nf2.format(aFaktor)).
					append("</p></td>");
			s.append("<td class=\"center\"><p>=</p></td>").
			append("<td ").
			append(
			" class=\"right\""
					).
					append("><p>"
							+ Energie.nf1.format(getFlaeche())).
							append("</p></td>");
			s.append("</tr>");
		}
	}

	/**
	 * Method toString.
	 * @return String
	 */
	@Override
	public String toString() {
		StringBuilder l = new StringBuilder();
		l.append(Energie.nf2.format(laenge)).
		append(" * ").
		append(Energie.nf2.format(hoehe)).
		append(" * ").
		append(Energie.nf2.format(aFaktor)).
		append(" = ");
		l.append(Energie.nf1.format(getFlaeche())).append(" m2");
		if (breite > 0) {
			l.append(" * ").
			append(Energie.nf2.format(breite)).
			append(" * ").
			append(Energie.nf2.format(vFaktor)).
			append(" = ");
			l.append(Energie.nf1.format(getVolumen())).append(" m3");
		}
		if (raum != null)
			{l.append("; ").
		append(raum);}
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
		v.addElement(FLAVOR);
		super.getDataFlavors(v);
		return v;
	}

	/**
	 * Method clone.
	 * @param flavor
	 * @return Object
	 */
	@Override
	public Object clone(DataFlavor flavor) {
		if (flavor == FLAVOR) {
			return new EWandEl(laenge, breite, hoehe, aFaktor, vFaktor, null);
		} else {
			return super.clone(flavor);
		}
	}
}
