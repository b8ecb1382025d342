/*
 * Computes the per-area heat loss of a domestic hot water distribution for one of the six
 * installation types in TYP, along with a heat credit and the circulation pump's auxiliary energy.
 * Pipe lengths, U-values and pump power fall back to area-based defaults wherever no value above
 * zero is entered. getWaermeverlustFinal fills the inherited temporaries and pPumpeTemp, which
 * getGutschriftFinal and getBeschreibung read afterwards, so it must run first for them to reflect
 * current inputs. getWaermeverlustFinalRef computes the same quantities for a fixed reference
 * system with circulation and stores them only in the separate Ref fields.
 */
import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

/**
 * Klasse fuer die Warmwasser Verteilung. 
 */
public class EWwVerteilung extends EVerteilung {

    private static final long serialVersionUID = -5648780481111805363L;
    // Data Flavor fuer Drag and Drop
    public static final DataFlavor FLAVOR = new DataFlavor(EWwVerteilung.class, "Warmwasserverteilung");
    // Konstanten
    protected static float U = 0.2f;
    // Verteilungstypen
    public static final String[] TYP = {
        "Gebäudezentrale Trinkwarmwasserversorgung ohne Zirkulation",
        "Gebäudezentrale Trinkwarmwasserversorgung mit Zirkulation",
        "Dezentrale Trinkwarmwasserversorgung: 1 Raum, 1 Zapfstelle",
        "Dezentrale Trinkwarmwasserversorgung: 1 Raum, mehrere Zapfstellen",
        "Dezentrale Trinkwarmwasserversorgung: 2 Räume, gemeinsame Installationswand",
        "Wohungszentrale Trinkwarmwasserversorgung"
    };
    /**
     * Index values of typ; indices 2 to 5 are the remaining TYP entries, which the calculation
     * always treats as lying inside.
     */
    public static final int OHNE_ZIRKULATION = 0;
    public static final int MIT_ZIRKULATION = 1;
    // Info zum Waermeverlust
    public static final String TIP = "vgl. DIN 4701-10 Abschnitt 5.1.2";
    // Hilfsgroessen
    protected transient double pPumpeTemp;

    /**
     * Returns the loss per unit of aN and sets the credit and auxiliary energy as side effects; aN
     * must be positive, since every result is divided by it, and thp only scales the credit.
     */
    public double getWaermeverlustFinal(double aN, double thp) {
        qTemp = qHETemp = gutschriftTemp = pPumpeTemp = 0.0; // init
        getLaengeFinal(0);
        getUFinal(0);
        // Temporaerwerte zuruecksetzen
        for (int i = 0; i < 3; i++) {
            lTemp[i] = uTemp[i] = 0.0;
        }

        double z = 0.0;
        // Zirkulation - Betriebsstunden pro Tag
        if (typ == MIT_ZIRKULATION) {
            // Daily circulation hours grow with area toward 10 + 1/0.07; e.g. aN = 100 gives 10 +
            // 1/(0.07 + 0.5) ≈ 11.75 h. Without circulation z stays 0, so each section loses over
            // all 24 h.
            z = 10.0 + 1.0 / (0.07 + 50.0 / aN);
        }

        // Vorgegebener Waermeverlust
        qTemp = getWaermeverlust();
        // nur berechnen, wenn kein Waermeverlust vorgegeben ist
        if (!(qTemp > 0.0001)) {
            // Waermeverlust der Verteilung
            double qtw = 0.0;
            int t = 0;
            // This local shadows the field for the rest of the calculation, while
            // getGutschriftFinal still reads the field.
            boolean innerhalb = this.innerhalb || typ > 1; // dezentral: immer innerhalb
            if (innerhalb) {
                t = 1;
            }

            // Types 0 and 1: each section takes its entered length if above zero, else an area
            // default; e.g. aN = 100 gives 14, 3.8 and 7.5 m without circulation, and 28, 7.5 and
            // 7.5 m with it.
            if (typ < 2) {
                // Leitungslaengen - Standardwerte
                lTemp[0] = getLaenge(0);
                if (!(lTemp[0] > 0.0)) { // Vorlaufleitungen
                    if (typ == OHNE_ZIRKULATION) {
                        lTemp[0] = 13.0 + 0.01 * aN;
                    } else {
                        lTemp[0] = 26.0 + 0.02 * aN;
                    }
                }
                lTemp[1] = getLaenge(1);
                if (!(lTemp[1] > 0.0)) { // Stichleitungen
                    if (typ == OHNE_ZIRKULATION) {
                        lTemp[1] = 0.038 * aN;
                    } else {
                        lTemp[1] = 0.075 * aN;
                    }
                }
                lTemp[2] = getLaenge(2);
                if (!(lTemp[2] > 0.0)) { // Zirkulationsleitungen
                    lTemp[2] = 6.0 * aN / 80.0;
                }
            } else {
                // dezentrale und wohnungszentrale Warmwasserversorgung
                int n = 1;
                // Multiplier for the default length of the third section: 1 for type 2, and 3, 4
                // and 6 for types 3 to 5; e.g. type 4 with aN = 80 defaults to 4 m.
                switch (typ) {
                case 3:
                    n = 3;
                    break;
                case 4:
                    n = 4;
                    break;
                case 5:
                    n = 6;
                    break;
                }
                lTemp[0] = 0.0; // keine Vorlaufleitungen
                lTemp[1] = 0.0; // keine Stichleitungen
                lTemp[2] = getLaenge(2);
                if (!(lTemp[2] > 0.0)) {
                    lTemp[2] = n * aN / 80.0;
                }
            }

            // Waermeverlust berechnen
            double qTWTemp = 0.0;
            double zTemp = z;
            for (int i = 0; i < 3; i++) {
                int ux = 0;
                // Vorlaufleitung ausserhalb: andere Umgebungstemperatur
                if (i == 0 && !innerhalb) {
                    ux = 1;
                }
                uTemp[i] = getUWert(i);
                if (!(uTemp[i] > 0.0)) {
                    uTemp[i] = U;
                }
                // From the third section on zTemp is 0, so that section is charged for all 24 h at
                // TEMP_TW[0] and gets no circulation term.
                if (i == 2) {
                    zTemp = 0.0; // Zirkulation
                }
                float faktor = 1.0f;
                // With circulation, flow and stub lines count half for the hours without
                // circulation, and fully at TEMP_TW[1] for the z circulation hours.
                if (typ == MIT_ZIRKULATION && i < 2) {
                    faktor *= 0.5; // nur Vor- und Stichleitungen
                }
                qTWTemp = uTemp[i] * faktor * lTemp[i] * (TEMP_TW[0] - UMGEBUNG_TEMP[ux]) * 350.0 * (24.0 - zTemp) / 1000.0;
                // Zirkulation
                if (typ == MIT_ZIRKULATION) {
                    qTWTemp += uTemp[i] * lTemp[i] * (TEMP_TW[1] - UMGEBUNG_TEMP[ux]) * 350.0 * zTemp / 1000.0;
                }
                qtw += qTWTemp;
                // Gutschrift
                if (i > 0 || i == 0 && innerhalb) {
                    gutschriftTemp += thp / 350.0 * (1.0f - FA[0]) * qTWTemp;
                }
            }

            // Credit and loss become values per unit of aN only here, after all three sections are
            // summed.
            gutschriftTemp /= aN;
            qTemp = qtw / aN;
        }

        // Hilfsenergie
        if (typ == MIT_ZIRKULATION) {
            // Auxiliary energy applies only with circulation; for aN = 100 the default pump power
            // of 27.8 W with z ≈ 11.75 h gives 27.8 · 350 · 11.75 / 100000 ≈ 1.14.
            pPumpeTemp = getPPumpe();
            if (!(pPumpeTemp > 0.0001)) {
                pPumpeTemp = 27.0 + 0.008 * aN;
            }
            qHETemp = pPumpeTemp * 350.0 * z / (1000.0 * aN);
        }
        
        return qTemp;
    }
	
	 /**
	  * Computes the loss per unit of aN for a fixed building-central system with circulation,
	  * using default lengths, U and pump power and the inner ambient temperature for every
	  * section; typ and entered values are ignored. It writes only gutschriftTempRef and
	  * qHETempRef, because the local arrays and pPumpeTemp shadow the instance fields.
	  */
	 public double getWaermeverlustFinalRef(double aN, double thp) {
		// Standardwerte
		double z = 10.0 + 1.0 / (0.07 + 50.0 / aN);
		
		// Waermeverlust der Verteilung
		double qtw = 0.0;

		// Leitungslaengen - Standardwerte
		double[] lTemp = new double[3];
		double[] uTemp = new double[3];
		lTemp[0] = 26.0 + 0.02 * aN; // Vorlaufleitungen
		lTemp[1] = 0.075 * aN; // Stichleitungen
		lTemp[2] = 6.0 * aN / 80.0; // Zirkulationsleitungen

        // Waermeverlust berechnen
        double qTWTemp = 0.0;
        double zTemp = z;
		// Reset on each call because the loop only adds to it.
		gutschriftTempRef = 0; // init
        for (int i = 0; i < 3; i++) {
            int ux = 0;
            uTemp[i] = U;
            if (i == 2) {
                zTemp = 0.0; // Zirkulation
            }
            float faktor = 1.0f;

			if (i < 2) {			
				faktor *= 0.5;	
			}
            qTWTemp = uTemp[i] * faktor * lTemp[i] * (TEMP_TW[0] - UMGEBUNG_TEMP[ux]) * 350.0 * (24.0 - zTemp) / 1000.0;
            // Zirkulation
            qTWTemp += uTemp[i] * lTemp[i] * (TEMP_TW[1] - UMGEBUNG_TEMP[ux]) * 350.0 * zTemp / 1000.0;
            qtw += qTWTemp;
            // Gutschrift
            gutschriftTempRef += thp / 350.0 * (1.0f - FA[0]) * qTWTemp;
        }

        gutschriftTempRef /= aN;

		double qTemp = qtw / aN;

        // Hilfsenergie
		double pPumpeTemp = 27.0 + 0.008 * aN;
		qHETempRef = pPumpeTemp * 350.0 * z / (1000.0 * aN);
		
		return qTemp;
	 }

    /**
     * The credit from the last getWaermeverlustFinal run is used only for types above 1 whose
     * innerhalb field is false; every other case, ref included, defers to the superclass.
     */
    public double getGutschriftFinal(boolean ref) {
        return !ref && typ > 1 && !innerhalb ? gutschriftTemp : super.getGutschriftFinal(ref);
    }

    /**
     * detailed is not used; every type other than 0, the decentral ones included, cites the
     * circulation section.
     */
    public String getQuelle(boolean detailed) {
        if (typ == OHNE_ZIRKULATION) {
            return "Abschnitt 5.1.2.1";
        }
        return "Abschnitt 5.1.2.2";
    }

    /**
     * typ must lie in 0..5; any other value throws ArrayIndexOutOfBoundsException.
     */
    public String getTypString() {
        return TYP[typ];
    }

    public StringBuilder getBeschreibung() {
        StringBuilder sb = super.getBeschreibung();
        // Pipe data is listed only when no loss is preset, the same test under which
        // getWaermeverlustFinal computes it.
        if (!(getWaermeverlust() > 0.0001)) {
            sb.append("; Leitungen: ");
            String sub = "<sub>V</sub>"; // Vorlaufsrohr
            // sub starts with the flow-line subscript for section 0; sections 1 and 2 switch it
            // and add the separator first, so the first item follows the label directly.
            for (int i = 0; i < 3; i++) {
                switch (i) {
                case 1:
                    sub = "<sub>S</sub>"; // Stichleitung
                    sb.append("; ");
                    break;
                case 2:
                    sub = "<sub>SL</sub>"; // Zirkulation
                    sb.append("; ");
                    break;
                }
                sb.append("L").append(sub).append(" = ").append(Energie.nf1.format(getLaengeFinal(i))).append(" m");
                // Marked as calculated when no own length above zero is entered.
                if (!(getLaenge(i) > 0.0f)) {
                    sb.append(" (berechnet)");
                }
                sb.append("; U").append(sub).append(" = ").append(Energie.nf2.format(getUFinal(i))).append(" W/m*K");
            }
        }
            
        // Hilfsenergie
        if (typ == MIT_ZIRKULATION && !(getQHilf() > 0.0001)) {
            sb.append("; P<sub>Pumpe</sub> = ").append(Math.round(pPumpeTemp)).append(" W");
            if (!(getPPumpe() > 0.0f)) {
                sb.append(" (berechnet)");
            }
        }

        return sb;
    }

    public Vector getDataFlavors(Vector flavors) {
        // The own flavor is added before the superclass flavors, so it comes first in the list.
        flavors.addElement(FLAVOR);
        super.getDataFlavors(flavors);
        return flavors;
    }

    public Object clone(DataFlavor flavor) {
    	// flavor is ignored, so every requested flavor yields the same copy.
    	return Energie.dupObject(this); // tiefe Kopie des Objektes
    }
}
