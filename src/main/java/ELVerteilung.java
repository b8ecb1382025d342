import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

/**
 * Luftverteilung (Luftkanäle) von Lüftungsanlagen, vgl. DIN 4701-10 Abschnitt 5.2.2.
 * Abschnitte: [0] horizontale Verteilung Zuluft, [1] Abluft ausserhalb der
 * thermischen Hülle, [2] Anbindungsleitungen.
 */
public class ELVerteilung extends EVerteilung {

	private static final long serialVersionUID = 2750904364213851182L;
	// Vorlage fuer DragAndDrop in der JList
	public static final DataFlavor FLAVOR = new DataFlavor(ELVerteilung.class,
			"Luftverteilung");

	public static final String[] TYP = { "kein Luftkanalnetz",
			"Zentrales Luftkanalnetz" };

	// Lage der Kanäle, Index in UMGEBUNG_TEMP
	public static final String[] LAGE = {
			"innerhalb der thermischen Hülle",
			"ausserhalb der thermischen Hülle (unbeheizt)",
			"im Freien" };

	// mittlere Zulufttemperatur in °C
	public static final String[] ZULUFT_TEMP = {
			"20 - ohne Nachheizung",
			"30 - mit Nachheizregister",
			"40 - Luftheizung" };

	// U-Wert gedämmter Luftkanäle in W/(m*K)
	protected static float U = 0.4f;

	// mittlere Zulufttemperatur in °C, 0: Raumtemperatur
	private float luftTemp;

	// Lage der Kanäle, s.o.
	private int lage;

	// *********************************************************************

	public void setLuftTemp(float t) {
		Float oldValue = new Float(luftTemp);
		luftTemp = t;
		if (changes != null)
			changes.firePropertyChange("LuftTemp", oldValue, new Float(t));
	}

	public float getLuftTemp() {
		return luftTemp;
	}

	public void setLage(int l) {
		Integer oldValue = new Integer(lage);
		lage = l;
		if (changes != null)
			changes.firePropertyChange("Lage", oldValue, new Integer(l));
	}

	public int getLage() {
		return lage;
	}

	// *********************************************************************

	// aN = Nutzflaeche in m^2
	// thp = Heizperiode in Tagen
	public double getWaermeverlustFinal(double aN, double thp) {

		// Wärmeverlust der Luftkanäle wie bei der Heizungsverteilung (DIN 4701-10):
		// Länge der Kanäle, wenn nicht angegeben, aus der Nutzfläche:
		// Verteilung: 27.5 m + 0.025 m (innerhalb) bzw. 28.5 m + 0.05 m
		// (ausserhalb) pro m^2 Nutzfläche
		// Abluft ausserhalb: 0.075 m pro m^2 Nutzfläche
		// Anbindung: 0.550 m pro m^2 Nutzfläche

		// Verluste je Abschnitt:
		// U * L * (Lufttemperatur - Umgebungstemperatur) * thp * 24 * fa / 1000
		// Summe bezogen auf die Nutzfläche aN

		qTemp = 0;

		if (typ > 0) {

			// Längen und U-Werte zurücksetzen
			getLaengeFinal(0);
			getUFinal(0);

			for (int i = 0; i < 3; i++) {
				lTemp[i] = 0;
				uTemp[i] = 0;
			}
			qTemp = getWaermeverlust();
			if (!(qTemp > 1E-4)) { // nicht angegeben?
				double qtw = 0;
				// ================================ Länge Verteilung
				lTemp[0] = getLaenge(0);
				if (!(lTemp[0] > 0)) {
					if (lage == 0)
						lTemp[0] = 27.5 + 0.025 * aN;
					else
						lTemp[0] = 28.5 + 0.050 * aN;
				}
				// ================================ Länge Abluft ausserhalb
				lTemp[1] = getLaenge(1);
				if (!(lTemp[1] > 0))
					lTemp[1] = 0.075 * aN;
				// ================================ Länge Anbindung
				lTemp[2] = getLaenge(2);
				if (!(lTemp[2] > 0))
					lTemp[2] = 0.55 * aN;
				// ================================ Zulufttemperatur
				double tZu = luftTemp;
				if (!(tZu > 0))
					tZu = UMGEBUNG_TEMP[0];
				for (int i = 0; i < 3; i++) {
					double t = tZu; // Zuluft
					int ux = lage; // Umgebung der Verteilung
					double fa = FA[lage > 0 ? 1 : 0];
					if (i == 1) { // Abluft (Raumtemperatur) ausserhalb
						t = UMGEBUNG_TEMP[0];
						ux = Math.max(lage, 1);
						fa = FA[1];
					}
					if (i == 2) { // Anbindung innerhalb
						ux = 0;
						fa = FA[2];
					}
					// ================================ Uwert
					uTemp[i] = getUWert(i);
					if (!(uTemp[i] > 0))
						uTemp[i] = U;
					// ================================ Gesamtverlust
					qtw += uTemp[i] * lTemp[i] * (t - UMGEBUNG_TEMP[ux]) * thp
							* 24 * fa / 1000;
				}
				// ================================ Berechnung qv
				qTemp = qtw / aN;
			}
		}
		return qTemp;
	}

	// *********************************************************************

	public String getQuelle(boolean b) {
		return "Abschnitt 5.2.2";
	}

	public StringBuilder getBeschreibung() {
		if (typ > 0) {
			StringBuilder b = super.getBeschreibung();
			b.append("; ").append(Energie.replaceUmlaute(LAGE[lage]));
			if (!(getWaermeverlust() > 1E-4)) {
				b.append("; Zuluft ").append(Energie.nf0.format(luftTemp > 0 ? luftTemp : UMGEBUNG_TEMP[0])).append(" &#176;C");
				if (!(luftTemp > 0))
					b.append(ERRECHNET);
				String[] sub = { "<sub>V</sub>", "<sub>AB</sub>", "<sub>A</sub>" };
				for (int i = 0; i < 3; i++) {
					b.append("; L").append(sub[i]).append(" = ").append(
							Energie.nf1.format(getLaengeFinal(i))).append(" m");
					if (!(getLaenge(i) > 0))
						b.append(ERRECHNET);
					b.append("; U").append(sub[i]).append(" = ").append(
							Energie.nf2.format(getUFinal(i))).append(" W/m*K");
				}
			}
			return b;
		}
		return new StringBuilder();
	}

	public String getTypString() {
		return TYP[typ];
	}

	// *********************************************************************

	// Werte einer anderen Komponente übernehmen

	public void sync(EKomponente k) {
		super.sync(k);
		setLuftTemp(((ELVerteilung) k).getLuftTemp());
		setLage(((ELVerteilung) k).getLage());
	}

	public Vector getDataFlavors(Vector v) { // Vorlagen für DragAndDrop
		v.addElement(FLAVOR);
		super.getDataFlavors(v);
		return v;
	}
}
