import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

/**
 * EWaermebruecke
 *
 */
public class EWaermebruecke extends EBaustoff {

	private static final long serialVersionUID = 850480148650265489L;
	/**
	 * Used in getDataFlavors to mark this class as a drag-and-drop type distinct from a plain
	 * EBaustoff.
	 */
	public static final DataFlavor FLAVOR =
		new DataFlavor(EWaermebruecke.class, "Wärmebrücke");

	/**
	 * construct an empty object
	 */
	public EWaermebruecke() {
	}

	/**
	 * construct a object
	 * @param bez bezeichnung
	 * @param l lambda
	 * @param beschr beschreibung
	 */
	public EWaermebruecke(String bez, float l, String beschr) {
		super(bez, l, beschr);
	}

	/**
	 * setKoeffizient
	 * @param l lambda
	 */
	public void setKoeffizient(float l) {
		// The coefficient is stored in the inherited lambda field, so setKoeffizient and setLambda
		// change the same value.
		setLambda(l);
	}

	/**
	 * getKoeffizient
	 */
	public float getKoeffizient() {
		return getLambda();
	}

	/**
	 * toLongString
	 */
	@Override
	public String toLongString() {
		return new StringBuilder(bezeichnung).
			append(": ").
			append(Energie.nf2.format(getKoeffizient())).
			append(" W/(m*K)").
			toString();
	}

	/**
	 * Method getToolTipText.
	 * @return String
	 */
	@Override
	public String getToolTipText() {
		StringBuilder s = new StringBuilder("<html>");
		s.append("<p>W&auml;rmebr&uuml;ckenverlustkoeffizient = ");
		s.append(Energie.nf2.format(getKoeffizient()));
		s.append(" W/(m*K)</p>");
		s.append("<p>Beschreibung:</p><p>");
		s.append(getBeschreibung());
		s.append("</p>");
		s.append("</html>");
		return s.toString();
	}

	// datatransfer stuff

	/**
	 * Method getDataFlavors.
	 * @param v
	 * @return Vector
	 */
	@Override
	public Vector getDataFlavors(Vector v) {
		// The own flavor is added before the base class flavors, so the most specific flavor comes
		// first in the vector.
		v.addElement(FLAVOR);
		super.getDataFlavors(v);
		return v;
	}
}
