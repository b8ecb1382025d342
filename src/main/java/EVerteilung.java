import java.io.Serializable;

/**
 * Verteilung (Rohrleitungen bzw. Luftkanäle) mit drei Leitungsabschnitten:
 * [0] Verteilung, [1] Steig-/Strang- bzw. Stichleitungen, [2] Anbindung.
 * Je Abschnitt Länge, U-Wert und Kosten; 0 bedeutet: Standardwert berechnen.
 */
public class EVerteilung extends EKomponente implements Serializable {

	private static final long serialVersionUID = -7419521357745163520L;

	private float[] laenge = new float[3];				// Länge in m
	private float[] uWert = new float[3];				// U-Wert in W/(m*K)
	private float[] kostenVerteilung = new float[3];	// Kosten in Euro/m

	// verwendete Längen und U-Werte (angegeben oder berechnet)
	protected transient double[] lTemp, uTemp;

	// *********************************************************************

	// Länge je Abschnitt

	public void setLaenge(int i, float l) {
		Float oldValue = new Float(laenge[i]);
		laenge[i] = l;
		if (changes != null)
			changes.fireIndexedPropertyChange("Laenge", i, oldValue, new Float(l));
	}

	public float getLaenge(int i) {
		return laenge[i];
	}

	public void setLaenge(float[] l) {
		laenge = l;
	}

	public float[] getLaenge() {
		return laenge;
	}

	// U-Wert je Abschnitt

	public void setUWert(int i, float u) {
		Float oldValue = new Float(uWert[i]);
		uWert[i] = u;
		if (changes != null)
			changes.fireIndexedPropertyChange("UWert", i, oldValue, new Float(u));
	}

	public float getUWert(int i) {
		return uWert[i];
	}

	public void setUWert(float[] u) {
		uWert = u;
	}

	public float[] getUWert() {
		return uWert;
	}

	// Kosten je Abschnitt in Euro/m

	public void setKostenVerteilung(int i, float k) {
		Float oldValue = new Float(kostenVerteilung[i]);
		kostenVerteilung[i] = k;
		if (changes != null)
			changes.fireIndexedPropertyChange("KostenVerteilung", i, oldValue, new Float(k));
	}

	public float getKostenVerteilung(int i) {
		return kostenVerteilung[i];
	}

	public void setKostenVerteilung(float[] k) {
		kostenVerteilung = k;
	}

	public float[] getKostenVerteilung() {
		return kostenVerteilung;
	}

	// *********************************************************************

	// verwendete Länge des Abschnitts i (nach der Berechnung)

	public double getLaengeFinal(int i) {
		if (lTemp == null)
			lTemp = new double[3];
		return lTemp[i];
	}

	// verwendeter U-Wert des Abschnitts i (nach der Berechnung)

	public double getUFinal(int i) {
		if (uTemp == null)
			uTemp = new double[3];
		return uTemp[i];
	}

	// *********************************************************************

	// Kosten der Verteilung: Kosten je Meter mal verwendete Länge der Abschnitte

	@Override
	public double writeKostenHTML(StringBuilder s) {
		float k = 0;
		for (int i = 0; i < 3; i++) {
			k += kostenVerteilung[i] * getLaengeFinal(i);
		}
		setKosten(k);
		return super.writeKostenHTML(s);
	}

	// *********************************************************************

	// Werte einer anderen Komponente übernehmen

	@Override
	public void sync(EKomponente k) {
		super.sync(k);
		for (int i = 0; i < 3; i++) {
			setLaenge(i, ((EVerteilung) k).getLaenge(i));
			setUWert(i, ((EVerteilung) k).getUWert(i));
			setKostenVerteilung(i, ((EVerteilung) k).getKostenVerteilung(i));
		}
	}
}
