import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

/**
 * Definiert Speicher für Heizungstechnik.
 */

public class EHSpeicher extends ESpeicher {
	
	static final long serialVersionUID = 1132254065406232347L;
	/** Datenflavor für drag-n-drop. */	
	public final static DataFlavor FLAVOR = new DataFlavor(EHSpeicher.class, "Heizungspufferspeicher");
	
	public final static String[] TYP = {
		"kein Pufferspeicher",
		"Heizkreis-Pufferspeicher"};



/************************** Berechnungen ******************************/
	
	/** Speicherverlust Gesamtsystem.
	 *  @param aN Wohngebäudefläche.
	 *  @param thp Heizperiode in Tagen.
	 *  @param auslegung Max. Auslegungstemp. für Temperaturspreizung.
	 *  @param biomasse Gibt an, ob Wärmeerzeuger der Biomassesystemgruppe zugehört (ergibt Speichervolumen)
	 *  @return Verluste des Speichers je m² Nutzfläche (ohne Hilfsenergie!).
	 */
	public double getWaermeverlustFinal( double aN, double thp, int auslegung, boolean biomasse) {
		qTemp = 0;
		qHETemp = 0;
		pPumpeTemp = 0;
		volumenTemp = 0; // in Liter.

		// Type 0 means no buffer storage: returns 0 with all working values reset.
		if (typ > 0 ) {
			// festgelegte Verluste
			qTemp = getWaermeverlust();
			if (!(qTemp > 0.0001)) {
				int t = 1;
				if(innerhalb) t = 0;
				// Wärmeverlustkoeffizient des Speichers

				double qWaermeTemp;
				// Wärmeverlustkoeffizient lokal festgelegt
				qWaermeTemp = getQWaerme();
				if (!(qWaermeTemp > 0.0001)) {
					// Speichervolumen
					volumenTemp = getVolumen();
					if (!(volumenTemp > 0.0001)) {
						// Example: aN = 100 gives 25.1, so about 100 l, or 264 l for biomass.
						volumenTemp = Math.pow(aN,0.7);
						if (biomasse)
							volumenTemp *= 10.5;
						else
							volumenTemp *= 4;
					}
					// Verlustberechnung Kurzform(bei >1000l mehrere Speicher)
					double n = 1; // Anzahl der Speicher
					double v = volumenTemp;
					if (volumenTemp > 1000) {
						// Volumes above 1000 l are split into equal tanks. Example: 2500 l gives n
						// = 3 tanks of 833 l each.
						n = Math.ceil(volumenTemp/1000);
						// n identische Speicher -> Einzelvolumen
						v = v / n;
					}
					qWaermeTemp = 0.5 + 0.25 * Math.pow(v, 0.4);
					qWaermeTemp *= n;
				}
				// t is 0 inside and 1 outside, and selects the ambient temperature and the FA
				// factor. auslegung must be a valid index into TEMP_HEIZKREIS.
				qTemp = 1.2 * (EHVerteilung.TEMP_HEIZKREIS[auslegung] - UMGEBUNG_TEMP[t]) * FA[t] * thp * qWaermeTemp / 45.0;
				
				// The result is per m² of usable area, so aN must be positive.
				qTemp = qTemp / aN;
			}
			
			if (mitPumpe) {
				// integrierte Pumpe
				pPumpeTemp = getPPumpe();
				// Pumpenleistung
				if (!(pPumpeTemp > 0.0001))
					pPumpeTemp = (40.0 + 0.03 * aN);
				double tp = 24.0 * thp;
				// Converts W to kW per m². Example: aN = 100 gives a default pump power of 43 W.
				qHETemp = pPumpeTemp * tp / (1000.0 * aN);
			}
			return qTemp;
		} else
	      	return 0;
	}

	
	@Override
	public String getQuelle(boolean calc) {
		return "Abschnitt 5.3.3";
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
