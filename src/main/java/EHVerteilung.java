import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

public class EHVerteilung extends EVerteilung {

	/**
	 * Changing this value makes stored objects unreadable.
	 */
	static final long serialVersionUID = 3200116803995667244L;
	// Vorlage fuer DragAndDrop in der JList
	public static final DataFlavor FLAVOR = new DataFlavor(EHVerteilung.class,
			"Heizungsverteilung");

	// U-Werte der Leitungen in W/(m*K): innen, aussen

	protected float[] U = { 0.255f, 0.200f };

	// Auslegungstemperaturhöhen der Heizkreisläufe in °C
	// 90/70
	// 70/55
	// 55/45
	// 35/28

	public static final int[] TEMP_HEIZKREIS = { 56, 46, 38, 26 };

	/**
	 * Indexed by typ; 0 means no network.
	 */
	public static final String[] TYP = { "kein Warmwasserheizungsrohrnetz",
			"Zentrales Warmwasserheizungsrohrnetz" };
    
    /**
     * The order matches TEMP_HEIZKREIS and the values of auslegung.
     */
    public static final String[] HEIZKREIS = { "90°/70°C Radiatoren","70°/55°C Radiatoren","55°/45°C Radiatoren","35°/28°C Fußbodenheizung" };

	// Laufzeit der Pumpen in h/d

	public static final int LAUFZEIT_PUMPE = 24;

	public static final String TIP = "vgl. DIN 4701-10 Abschnitt 5.3.2";

	// false ohne Regelung, true mit Regelung
	protected boolean pumpenRegel;

	// false aussenliegend, true innenliegend
	protected boolean innenliegend;

	// 0 90/70°C, 1 70/55°C, 2 55/45°C, 3 35/28°C Fussbodenheizung
	protected int auslegung;

	// Laufzeit der Pumpe in h/d
	protected float laufzeitPumpe;

	// *********************************************************************

	protected transient double pPumpeTemp, laufzeitPumpeTemp;

	// *********************************************************************

	// Heizkreisauslegung, s.o.

	public void setHeizkreis(int l) {
		// The old value is taken before the assignment, and an event is fired only when listeners
		// are attached.
		Integer oldValue = new Integer(auslegung);
		auslegung = l;
		if (changes != null)
			changes.firePropertyChange("Heizkreis", oldValue, new Integer(l));
	}

	public int getHeizkreis() {
		return auslegung;
	}

	// Pumpenregelung

	public void setPumpenRegelung(boolean b) {
		Boolean oldValue = new Boolean(pumpenRegel);
		pumpenRegel = b;
		if (changes != null)
			changes.firePropertyChange("PumpenRegelung", oldValue, new Boolean(
					b));
	}

	public boolean getPumpenRegelung() {
		return pumpenRegel;
	}

	// Leitungsführung

	public void setStraengeInnen(boolean b) {
		Boolean oldValue = new Boolean(innenliegend);
		innenliegend = b;
		if (changes != null)
			changes.firePropertyChange("StraengeInnen", oldValue, new Boolean(
					b));
	}

	public boolean getStraengeInnen() {
		return innenliegend;
	}

	// Pumpenlaufzeit

	public void setLaufzeitPumpe(float p) {
		Float oldValue = new Float(laufzeitPumpe);
		laufzeitPumpe = p;
		if (changes != null)
			changes.firePropertyChange("LaufzeitPumpe", oldValue, new Float(p));
	}

	public float getLaufzeitPumpe() {
		return laufzeitPumpe;
	}

	// *********************************************************************

	// aN = Nutzflaeche in m^2
	// thp = Heizperiode in Tagen
	// zu = Ueberdeckung Standardperiode in Stunden / Tag
	public double getWaermeverlustFinal(double aN, double thp, float zu) {

		// Wärmeverlust aus DIN 4701-10

		// Länge der Leitungen, wenn nicht angegeben, aus der Nutzfläche:
		// Verteilungsleitung: 27.5 m + 0.025 m (innenliegend) bzw.
		// 28.5 m + 0.05 m (aussenliegend) pro m^2 beheizter Nutzfläche
		// Steigleitungen: 0.075 m pro m^2 beheizter Nutzfläche
		// Anbindeleitungen: 0.550 m pro m^2 beheizter Nutzfläche

		// Leitungsverluste je Leitungsart:
		// U * L * (Heizkreistemperatur - Umgebungstemperatur) * thp * fa * fb * (24 - zu) / 1000
		// Summe bezogen auf die Nutzfläche aN

		qTemp = 0;

		// Only typ above 0 (a central network) computes anything. For typ 0 the result is 0, and
		// qHETemp, pPumpeTemp and laufzeitPumpeTemp keep their earlier values.
		if (typ > 0) {

			// Längen und U-Werte zurücksetzen
			// [Verteilung, Steigleitung, Anbindung]
			getLaengeFinal(0);
			getUFinal(0);

			for (int i = 0; i < 3; i++) {
				lTemp[i] = 0;
				uTemp[i] = 0;
			}
			qTemp = getWaermeverlust();
			// A given loss of 1E-4 or less, or NaN, counts as not given, and the loss is then
			// derived from lengths and U-values.
			if (!(qTemp > 1E-4)) { // nicht angegeben?
				double qtw = 0, fa, fb;
				int t;
				t = 0;
				if (innerhalb)
					t = 1;
				// ================================ Länge Verteilung
				lTemp[0] = getLaenge(0);
				// Only this length uses innenliegend. U-value, ambient temperature and fa follow
				// innerhalb instead. With aN = 100 it gives 30 m inside or 33.5 m outside.
				if (!(lTemp[0] > 0)) {
					if (innenliegend)
						lTemp[0] = 27.5 + 0.025 * aN; // in Abhängigkeit von
														// aN
					else
						lTemp[0] = 28.5 + 0.050 * aN; // aussenliegend
				}
				// ================================ Länge Steigleitungen
				lTemp[1] = getLaenge(1);
				if (!(lTemp[1] > 0))
					lTemp[1] = 0.075 * aN;
				// ================================ Länge Anbindeleitungen
				lTemp[2] = getLaenge(2);
				if (!(lTemp[2] > 0))
					lTemp[2] = 0.55 * aN;
				// ================================
				double qHTemp = 0;
				fa = FA[1]; // Verteilung
				fb = 1.0; // ungedämmt
				for (int i = 0; i < 3; i++) { // Verteilung, Steigleitungen,
												// Anbindung
					int ux = 0; // innen
					// Only the distribution line outside the heated zone keeps FA[1] and the outer
					// U-value and ambient temperature. Once fa is set to FA[0] or FA[2], it stays
					// set for the later pipes.
					if (i == 0 && !innerhalb)
						ux = 1; // Verteilungsleitung aussen
					if (innerhalb || i > 0)
						fa = FA[0]; // Bauteile innenliegend
					if (i == 2) { // Anbindung
						fa = FA[2];
						fb = 0.8; // teilweise gedämmt
					}
					// ================================ Uwert
					uTemp[i] = getUWert(i);
					if (!(uTemp[i] > 0))
						uTemp[i] = U[ux];
					// ================================ Gesamtverlust
					qHTemp = uTemp[i] * lTemp[i]
							* (TEMP_HEIZKREIS[auslegung] - UMGEBUNG_TEMP[ux])
							* thp * fa * fb * (24 - zu) / 1000;
					qtw += qHTemp;
				}
				// ================================ Berechnung qv
				qTemp = qtw / aN;
			}
			pPumpeTemp = getPPumpe();
			if (!(pPumpeTemp > 1E-4)) {
				// auslegung must be 0 to 3, since it indexes TEMP_HEIZKREIS and HEIZKREIS. There
				// is no default case.
				switch (auslegung) {
				case 0: // 90°/70°C
					pPumpeTemp = 41 + 0.046 * aN;
					break;
				case 1: // 70°/55°C
					pPumpeTemp = 44 + 0.059 * aN;
					break;
				case 2: // 55°/45°C
					pPumpeTemp = 45 + 0.085 * aN;
					break;
				case 3: // 35°/28°C
					pPumpeTemp = 80 + 0.150 * aN;
					break;
				}

			}
			double fp = 1.0; // nur wenn Regelung vorhanden
			if (getPumpenRegelung())
				fp = 1.4 - 20 / aN; // Pumpenparameterverhältnis
			laufzeitPumpeTemp = getLaufzeitPumpe();
			if (!(laufzeitPumpeTemp > 1E-4))
				laufzeitPumpeTemp = LAUFZEIT_PUMPE;
			// Example with aN = 100 and 90/70°C: P = 45.6 W. With thp = 200 and 24 h/d this gives
			// 45.6*200*24/(1.2*1000*100) = 1.82 kWh/m² with regulation, or 2.19 without.
			qHETemp = pPumpeTemp * thp * laufzeitPumpeTemp / (fp * 1000 * aN);
		}
		return qTemp;
	}

	/**
	 * The reference system ignores all entered values. It assumes inside lines, 55/45°C, a
	 * regulated pump and 24 h/d, and it writes qHETempRef.
	 */
	public double getWaermeverlustFinalRef(double aN, double thp, float zu) {

		double qTemp = 0;

		// ================================ Referenzanlage
		double pPumpeTemp;

		double qtw = 0;
		double fa, fb;
		int ux; // innen
		double qHTemp = 0;
		double[] lTemp = new double[3];
		double[] uTemp = new double[3];
		// ================================ Länge Verteilung
		lTemp[0] = 27.5 + 0.025 * aN; // in Abhängigkeit von aN
		// ================================ Länge Steigleitungen
		lTemp[1] = 0.075 * aN;
		// ================================ Länge Anbindeleitungen
		lTemp[2] = 0.55 * aN;
		// ================================
		fa = FA[1]; // Verteilung
		fb = 1.0; // ungedämmt
		for (int i = 0; i < 3; i++) {
		    // ux is always 0 here, so the inner U-value and ambient temperature are used.
		    ux=0;
			fa = FA[0]; // Bauteile innenliegend
			if (i == 2) { // Anbindung
				fa = FA[2];
				fb = 0.8; // teilweise gedämmt
			}
			// ================================ Uwert
			uTemp[i] = U[ux];
			// ================================ Gesamtverlust
			qHTemp = uTemp[i] * lTemp[i]
					* (TEMP_HEIZKREIS[2] - UMGEBUNG_TEMP[ux]) * thp * fa
					* fb * (24 - zu) / 1000;
			qtw += qHTemp;
		}
		// ================================ Berechnung qv
		qTemp = qtw / aN;
		pPumpeTemp = 45 + 0.085 * aN;
		double fp = 1.4 - 20 / aN; // Pumpenparameterverhältnis
		double laufzeitPumpeTemp = LAUFZEIT_PUMPE;
		qHETempRef = pPumpeTemp * thp * laufzeitPumpeTemp / (fp * 1000 * aN);
		return qTemp;
	}

	// *********************************************************************

	public String getQuelle(boolean b) {
		return "Abschnitt 5.3.2.1";
	}

	public StringBuilder getBeschreibung() {

		if (typ > 0) {
			StringBuilder b = super.getBeschreibung();
			b.append("; ").append(Energie.replaceUmlaute(HEIZKREIS[auslegung])).append("; ");
			
			if (innenliegend)
				b.append("innenliegende");
			else
				b.append("aussenliegende");
			b.append(" Str&auml;nge; Pumpe ");
			if (getPumpenRegelung())
				b.append("geregelt");
			else
				b.append("ungeregelt");

			// Lines are listed under the same condition that triggers deriving them in the
			// calculation.
			if (!(getWaermeverlust() > 1E-4)) {
				b.append("; Leitungen: ");
				String sub = "<sub>V</sub>";
				for (int i = 0; i < 3; i++) {
					switch (i) {
					case 1:
						sub = "<sub>S</sub>";
						b.append("; ");
						break;
					case 2:
						sub = "<sub>A</sub>";
						b.append("; ");
						break;
					}
					b.append("L").append(sub).append(" = ").append(
							Energie.nf1.format(getLaengeFinal(i))).append(" m");
					// ERRECHNET marks a value that was derived rather than entered.
					if (!(getLaenge(i) > 0))
						b.append(ERRECHNET);
					b.append("; U").append(sub).append(" = ").append(
							Energie.nf2.format(getUFinal(i))).append(" W/m*K");
				}
			}

			// This uses the transient values from the last getWaermeverlustFinal call, which are 0
			// after deserialization until that call runs again.
			if (!(getQHilf() > 1E-4)) {
				b.append("; P<sub>Pumpe</sub> = ").append(Math.round(pPumpeTemp)).append(" W");
				if (!(getPPumpe() > 0))
					b.append(ERRECHNET);
				b.append("; z = ").append(
						Energie.nf1.format(laufzeitPumpeTemp)).append(" h/d");
				if (!(getLaufzeitPumpe() > 0))
					b.append(ERRECHNET);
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
        // k must be an EHVerteilung, or the cast throws ClassCastException.
        setHeizkreis(((EHVerteilung) k).getHeizkreis());
        setPumpenRegelung(((EHVerteilung) k).getPumpenRegelung());
        setStraengeInnen(((EHVerteilung) k).getStraengeInnen());
        setLaufzeitPumpe(((EHVerteilung) k).getLaufzeitPumpe());
    }

    public Vector getDataFlavors(Vector v) { // Vorlagen für DragAndDrop
        v.addElement(FLAVOR);
        super.getDataFlavors(v);
        return v;
    }

    public Object clone(DataFlavor flavor) {
        // The flavor is ignored, and every flavor gets a duplicate of this object.
        return Energie.dupObject(this);
    }
}
