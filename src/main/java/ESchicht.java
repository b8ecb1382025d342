import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;
import java.util.Vector;

/**
 * Eine Schicht eines Gefachs (Aufbau von aussen bzw. oben nach innen).
 * Wärmedurchlasswiderstand nach DIN EN ISO 6946: R = d / Lambda
 * oder direkt angegeben.
 */
public class ESchicht extends EObject implements Serializable {

	private static final long serialVersionUID = -3317406417640187611L;
	/** DataFlavor für Drag and Drop zwischen den Schichtlisten. */
	public static final DataFlavor FLAVOR = new DataFlavor(ESchicht.class, "Schicht");

	private String bezeichnung = "";	// Baustoff
	private float dicke;				// Dicke in m
	private float lambda;				// Wärmeleitfähigkeit in W/(m*K)
	private float r;					// Wärmedurchlasswiderstand in (m2*K)/W
	private boolean useR;				// true: R direkt angegeben
	private boolean spalt;				// enthält Luftspalte (DIN EN ISO 6946 Anhang D)
	private boolean noDicke;			// Dicke nicht zur Bauteildicke zählen
	private float rohdichte;			// kg/m3
	private float waermekapazitaet;		// spezifische Wärmekapazität in kJ/(kg*K)

	public void setBezeichnung(String value) {
		bezeichnung = value;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setDicke(float value) {
		dicke = value;
	}

	public float getDicke() {
		return dicke;
	}

	public void setLambda(float value) {
		lambda = value;
	}

	public float getLambda() {
		return lambda;
	}

	public void setR(float value) {
		r = value;
	}

	public float getR() {
		return r;
	}

	public void setUseR(boolean value) {
		useR = value;
	}

	public boolean getUseR() {
		return useR;
	}

	public void setSpalt(boolean value) {
		spalt = value;
	}

	public boolean getSpalt() {
		return spalt;
	}

	public void setNoDicke(boolean value) {
		noDicke = value;
	}

	public boolean getNoDicke() {
		return noDicke;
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

	/**
	 * Wärmedurchlasswiderstand der Schicht: R direkt oder d / Lambda.
	 * @return R in (m2*K)/W
	 */
	public double getRFinal() {
		if (useR)
			return r;
		if (lambda > 0)
			return dicke / lambda;
		return 0;
	}

	/**
	 * Wärmeleitfähigkeit der Schicht. Bei direkt angegebenem R wird
	 * Lambda = d / R ermittelt und gespeichert.
	 * @return Lambda in W/(m*K)
	 */
	public double getLambdaFinal() {
		if (useR)
			lambda = r > 0 ? dicke / r : 0;
		return lambda;
	}

	/**
	 * Wärmedurchlasswiderstand der Schicht, wenn sie Luftspalte enthält.
	 * @return R in (m2*K)/W, sonst 0
	 */
	public double getRSpalt() {
		return spalt ? getRFinal() : 0;
	}

	/**
	 * Wärmespeicherfähigkeit der Schicht über die wirksame Dicke d:
	 * c * Rohdichte * d / 3,6.
	 * @param d wirksame Dicke in m
	 * @return Wh/(m2*K)
	 */
	public double getWaermespeicherfaehigkeit(double d) {
		return waermekapazitaet * rohdichte * d / 3.6;
	}

	// HTML: eine Zeile der Aufbautabelle (Bezeichnung, d / Lambda = R)

	public void writeHTML(StringBuilder s) {
		s.append("<tr valign=\"baseline\"").append("><td colspan=\"6\"><p>").append(Energie.replaceUmlaute(bezeichnung)).append("</p></td>");
		s.append("<td").append(" class=\"right\"").append("><p>").append(Energie.nf3.format(dicke)).append("</p></td>");
		s.append("<td").append(" class=\"center\"").append("><p>/</p></td>");
		s.append("<td").append(" class=\"right\"").append("><p>").append(Energie.nf3.format(getLambdaFinal())).append("</p></td>");
		s.append("<td").append(" class=\"center\"").append("><p>=</p></td>");
		s.append("<td").append(" class=\"right\"").append("><p>").append(Energie.nf3.format(getRFinal())).append("</p></td></tr>");
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(bezeichnung).append(": ").append(Energie.nf3.format(dicke)).append(" m");
		if (!useR)
			s.append("; Lambda = ").append(Energie.nf3.format(lambda)).append(" W/(m*K)");
		s.append("; R = ").append(Energie.nf3.format(getRFinal())).append(" m2*K/W");
		return s.toString();
	}

	// Transferable

	@Override
	public Vector getDataFlavors(Vector v) {
		v.addElement(FLAVOR);
		super.getDataFlavors(v);
		return v;
	}
}
