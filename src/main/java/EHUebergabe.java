import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

/**
 * Übergabesystem für Heizungstechnik.
 * Liefert die Wärmeverluste des Übergabesystems.
 */
public class EHUebergabe extends EUebergabe {

	static final long serialVersionUID = -1842385736894576464L;
	/** Datenflavor für drag-n-drop. */
	public final static DataFlavor FLAVOR = new DataFlavor(EHUebergabe.class, "Heizflächen");
	
	/**
	 * Indexed by typ for types 0 to 4, and by typ - 4 for types 5 to 10.
	 */
	public final static double[] VERLUST = {0.0, 3.3, 1.1, 0.7, 0.4, 0.7, 4.4};
	
	public final static String[] TYP = { 
		"keine Heizflächen",
		"Wasserheizung - Freie Heizflächen, Thermostatventil, 2 K Auslegungsproportionalbereich",
		"Wasserheizung - Freie Heizflächen, Thermostatventil, 1 K Auslegungsproportionalbereich",
		"Wasserheizung - elektronische Regeleinrichtung",
		"Wasserheizung - elektronische Regeleinrichtung mit Optimierung",
		"Wasserheizung - Flächenheizung, Einzelraumregelung mit Zweipunktregler 2 K",
		"Wasserheizung - Flächenheizung, Einzelraumregelung mit Zweipunktregler 0,5 K",
		"Wasserheizung - Flächenheizung, elektronische Regeleinrichtung",
		"Wasserheizung - Flächenheizung, elektronische Regeleinrichtung mit Optimierung",
		"Elektroheizung - Direktheizung, Einzelraumregelung",
		"Elektroheizung - Speicherheizung, Einzelraumregelung"
	};

	/** Tipp fuer Berechnungen. */
	public final static String TIP = "vgl. DIN 4701-10 Abschnitt 5.3.1"; 

	/**
	 * Liefert den Wärmeverlust des Übergabesystems abhängig vom Typ
	 * und von der Aufstellung.
	 * 
	 * @param aN Nutzfläche.
	 * @param thp Heizperiode in Tagen.
	 * @return Wärmeverlust des Übergabesystems.
	 */
	public double getWaermeverlustFinal(double aN, double thp) {
		int i;
		i = typ;
		// Example: typ 9 (direct electric heating) uses VERLUST[5] = 0.7.
		if (typ > 4) {
			i -= 4;
		}

		double qTemp = VERLUST[i];
		if (getInnerhalb()) {
			// Inside placement adds 1.1, except for surface heating types 5 to 8.
			if (typ < 5 || typ > 8) {
				qTemp = qTemp + 1.1;
			}
		}
		return qTemp;
	}

	public double getWaermeverlustFinalRef(double aN, double thp) {
		// The reference is always the value of type 2, without the 1.1 inside surcharge.
		return VERLUST[2];
	}
	
	@Override
	public String getQuelle(boolean calc) {
		return "Tab. C.3.1";
	}

	/** 
	 * Ergibt Typstring.
	 * 
	 * @return Type String.
	 */
	@Override
	public String getTypString() {
		return TYP[typ];
	}
	
	/** 
	 * Erstellt Beschreibung für das Übergabesystem.
	 * Leer, wenn typ = 0.
	 * 
	 * @return Beschreibung.
	 */
	@Override
	public StringBuilder getBeschreibung() {
		// Type 0 (no heating surfaces) gives an empty description.
		if (typ > 0){
			return super.getBeschreibung();
		}
		else
			return new StringBuilder();
	}

	/************* Drag-n-drop **************/
	@Override
	public Vector getDataFlavors(Vector v) {
		v.addElement(FLAVOR);
		super.getDataFlavors(v);
		return v;
	}
	
	@Override
	public Object clone (DataFlavor flavor) {
		return Energie.dupObject(this);
	}
}
