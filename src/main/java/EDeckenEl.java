/*
 * Models a ceiling element. It takes the base element's area, adds a tilt angle in degrees and a
 * flag, and offers an area enlarged for the tilt, a text line showing both values, and a list of
 * drag-and-drop flavors.
 */
import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

public class EDeckenEl extends EElement {
	private static final long serialVersionUID = 3762505367831109995L;
	public static final DataFlavor FLAVOR = new DataFlavor(EDeckenEl.class, "Deckenelement");
	private float neigung;
	private boolean delta;

	public EDeckenEl() {
		super();
	}

	public EDeckenEl(float laenge, float breite, float aFaktor) {
		super(laenge, breite, aFaktor);
	}

	public void setNeigung(float value) {
		neigung = value;
	}

	public float getNeigung() {
		return neigung;
	}

	public void setDelta(boolean value) {
		delta = value;
	}

	public boolean getDelta() {
		return delta;
	}

	/**
	 * Effektive Fläche bei Neigung (in Grad) aus der Grundfläche berechnen.
	 */
	public double getEffFlaeche() {
		// Divides the flat area by the cosine of the tilt converted to radians, so 10 m2 at 60°
		// gives 10 / 0.5 = 20 m2. Tilts near 90° make the result very large.
		return super.getFlaeche() / Math.cos(neigung * Math.PI / 180.0);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("; ").append(Energie.nf1.format(neigung)).append("\u00b0");
		if (delta) {
			sb.append("; abziehen");
		}
		return sb.toString();
	}

	@Override
	public Vector getDataFlavors(Vector dataFlavors) {
		// The own flavor is added first, so it comes before the inherited ones in the returned
		// list.
		dataFlavors.addElement(FLAVOR);
		super.getDataFlavors(dataFlavors);
		return dataFlavors;
	}

	@Override
	public Object clone(DataFlavor flavor) {
		return Energie.dupObject(this);
	}

}
