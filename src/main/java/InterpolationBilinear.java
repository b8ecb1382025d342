/**
 * Bilineare Interpolation zwischen vier Stuetzwerten
 * (gleiche Schnittstelle wie javax.media.jai.InterpolationBilinear).
 */
public class InterpolationBilinear {

	/**
	 * @param s00   Wert links oben
	 * @param s01   Wert rechts oben
	 * @param s10   Wert links unten
	 * @param s11   Wert rechts unten
	 * @param xfrac Anteil in x-Richtung (0..1, von s00 nach s01)
	 * @param yfrac Anteil in y-Richtung (0..1, von s00 nach s10)
	 * @return interpolierter Wert
	 */
	public double interpolate(double s00, double s01, double s10, double s11, float xfrac, float yfrac) {
		double s0 = s00 + (s01 - s00) * xfrac;
		double s1 = s10 + (s11 - s10) * xfrac;
		return s0 + (s1 - s0) * yfrac;
	}
}
