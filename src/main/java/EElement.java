/*
 * Holds a rectangular surface as length, width and a multiplier. It computes the area as the
 * product of the three and renders the factors and the result as one formatted text line. The
 * no-argument constructor leaves the multiplier at 1.
 */
import java.io.Serializable;

public class EElement extends EObject implements Serializable {
	
	private static final long serialVersionUID = 6732797122452095224L;
	
	protected float laenge;
	protected float breite;
	protected float aFaktor = 1f;

	public EElement() {
		super();
	}

	public EElement(float laenge, float breite, float aFaktor) {
		super();
		this.laenge = laenge;
		this.breite = breite;
		this.aFaktor = aFaktor;
	}

	public void setLaenge(float value) {
		laenge = value;
	}

	public float getLaenge() {
		return laenge;
	}

	public void setBreite(float value) {
		breite = value;
	}

	public float getBreite() {
		return breite;
	}

	public void setAFaktor(float value) {
		aFaktor = value;
	}

	public float getAFaktor() {
		return aFaktor;
	}

	public double getFlaeche() {
		// The product is formed in float and only then widened to double, so 2 * 3 * 0.5 gives
		// 3.0.
		return laenge * breite * aFaktor;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(Energie.nf2.format(laenge)).append(" * ").append(Energie.nf2.format(breite))
				.append(" * ").append(Energie.nf2.format(aFaktor)).append(" = ");
		sb.append(Energie.nf1.format(getFlaeche())).append(" ").append(" m2");
		return sb.toString();
	}
}
