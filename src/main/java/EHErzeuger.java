import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

/**
 * Klasse EHErzeuger.
 * Heizungserzeuger mit Typen und Berechnung der Aufwandszahl.
 */
public class EHErzeuger extends EErzeuger {
	/**
	 * Must stay unchanged for serialized objects to load; the transient working values below are
	 * not stored and are rebuilt by getAufwandszahlFinal.
	 */
	static final long serialVersionUID = 280539421874847352L;
	/** Datenflavor für drag-n-drop. */	
	public final static DataFlavor FLAVOR = new DataFlavor(EHErzeuger.class, "Heizungserzeuger");

	/**
	 * Order must match the type constants 0 to 10, because getTypString indexes this array with
	 * typ.
	 */
	public final static String[] TYP = {
		"Standard Heizkessel",
		"Niedertemperatur Heizkessel",
		"Brennwertkessel",
		"Brennwertkessel verbessert",
		"Elektro Wärmepumpe Wasser/Wasser",
		"Elektro Wärmepumpe Sole/Wasser",
		"Elektro Wärmepumpe Luft/Wasser",
		"Elektro Wärmepumpe Abluft/Wasser",
		"Elektroheizung",
		"Fern-/ Nahwärme",
		"Biomasse-Wärmeerzeuger"};
	/** Standard Wärmeerzeuger. */
	public final static int STD_KESSEL = 0;
	/** Niedertemperatur Heizkessel. */
	public final static int NT_KESSEL = 1;
	/** Brennwertkessel. */
	public final static int BRENNWERT_KESSEL = 2;
	/** Brennwertkessel - verbesserter Wirkungsgrad. */
	public final static int BRENNWERT_KESSEL_VERBESSERT = 3;	
	/** Wärmepumpe Wasser/Wasser. */
	public final static int WAERMEPUMPE_WW = 4;
	/** Wärmepumpe Sole/Wasser. */
	public final static int WAERMEPUMPE_SW = 5;
	/** Wärmepumpe Luft/Wasser. */
	public final static int WAERMEPUMPE_LW = 6;
	/** Wärmepumpe Abluft/Wasser. */
	public final static int WAERMEPUMPE_AW = 7;
	/** Elektroheizung. */
	public final static int ELEKTROHEIZUNG = 8;
	/** Fern-/Nahwärme. */
	public final static int FERNWAERME = 9;
	/** Biomasse-Wärmeerzeuger. */
	public final static int BIOMASSE_ERZEUGER = 10;

	/** 
	 * Aufwand für Wärmepumpen.
	 * Zeilen: Heizkreis mittel, niedrig; Spalten: Wärmepumpentypen.
	 */
	public final static float[][] AUFWAND_WP = { {0.23f, 0.27f, 0.37f, 0.3f}, {0.19f, 0.23f, 0.3f, 0.24f}};
	
	//////////////////////////////////////////////////
	/** Tipp fuer Wirkungsgrad. */
	public final static String TIP1 = "vgl. DIN 4701-10 Tab. C.3.4b-f"; 
	/** Tipp fuer Hilfsenergie. */
	public final static String TIP2 = "vgl. DIN 4701-10 Abschnitt 5.3.4.2"; 
	/** Tipp fuer Aufwandszahlen. */
	public final static String TIP3 = "vgl. DIN 4701-10 Abschnitt 5.3.4"; 
	/** Tipp fuer Aufwandszahlen. */
	public final static String TIP4 = "vgl. DIN 4701-10 Tab. C.3.4a"; 
	
	/** Rücklauftemperatur für Berechnungen. */
	public final static float TEMP_RUECKLAUF = 30.0f;

	/** 
	 * Nennwärmeleistung für Berechnungen.
	 */
	protected transient double qnTemp;
	/** Wirkungsgrad bei 30%. */
	protected transient double nueTemp;
	
	/** Bereitschaftsverlust für Berechnungen. */
	protected transient double qbTemp;
	/** Hilfsenergiebedarf Heizungssystem für Berechnungen. */
	protected transient double pHETemp;

	//////////////////////////////////////////////////

	/** 
	 * Initialisierung mit Defaultwerten.
	 */
	public EHErzeuger() {
		super();
	}
	
	/** 
	 * Initialisierung mit Aufwandszahl.
	 */
	public EHErzeuger(float wert) {
		super(wert);
	}
	
	/** 
	 * Liefert Aufwandszahl und ermittelt die 
	 * Hilfsenergie für Heizungssysteme.
	 * 
	 * @param aN Nutzfläche für die der Erzeuger zuständig ist.
	 * @param thp Monat in Stunden für Berechnung.
	 * @param qh Wärmebedarf für Heizung dieses Monats (kWh).
	 * @param heizkreis Auslegungstemperatur für die Heizungsverteilung. 1 - hoch, 2 - mittel, 3 - niedrig.
	 * @param fgt Gesamtwärmeverlustfaktor für Korrekturfaktor Luftwechsel.
	 * @param na Luftwechsel der berechnungszone.
	 * @param qwrg Wärmerückgewinnung des Lüftungssystems.
	 * @param summeqh Wärmebedarf für alle zugeordneten Zonen (Heizung).
	 */
	public double getAufwandszahlFinal(double aN, double thp, double qh, int heizkreis, double fgt, float na, double qwrg, double summeqh) {
		// Reset
		pHETemp = 0; // Hilfsenergieanteil
		// Reset before the early return, so with a fixed Aufwandszahl the working values stay 0
		// and getBeschreibung shows no details.
		qHETemp = 0; // Hilfsenergiefaktor
		qTemp = 0; // Aufwandszahl
		qnTemp = 0; // Nennwärmeleistung.
		nueTemp = 0; // Wirkungsgrad bei 30%.
		qbTemp = 0; // Bereitschaftsverlust

		// Values up to 0.0001 count as unset; any larger stored Aufwandszahl is returned without
		// calculation.
		if (getAufwandszahl() > 0.0001)
			return getAufwandszahl();
		// Biomasse ohne Aufwandszahl: wie ein Standard-Heizkessel
		int typ = this.typ == BIOMASSE_ERZEUGER ? STD_KESSEL : this.typ;

		/**
		 * Heizkessel:
		 * 0: Standard Heizkessel
		 * 1: Niedertemperatur Heizkessel
		 * 2: Brennwertkessel
		 * 3: Brennwertkessel verbessert
		 */
		if (typ <= BRENNWERT_KESSEL_VERBESSERT) {
			// 70 °C applies to the standard boiler and to any heizkreis outside 1 to 3.
			double tempK = 70.0; // Kesseltemperatur.
			switch (typ) {
			case BRENNWERT_KESSEL:
			case BRENNWERT_KESSEL_VERBESSERT:
				switch (heizkreis) {
				case 3:
					tempK = 24.0;
					break;
				case 2:
					tempK = 35.0;
					break;
				case 1:
					tempK = 41.0;
					break;
				}
				break;
			case NT_KESSEL:
				switch (heizkreis) {
				case 3:
					tempK = 26.0;
					break;
				case 2:
					tempK = 38.0;
					break;
				case 1:
					tempK = 46.0;
					break;
				}
			}
			
			// Nennwärmleistung. TIP4
			qnTemp = getNennWaermeleistung();
			// The negated test also catches NaN. Example: aN = 150 gives 0.42 * 150^0.7 = about
			// 14.0 kW.
			if (!(qnTemp > 0)) { // enth'lt Normwert
				qnTemp = 0.42 * Math.pow(aN,0.7); // Tab. C.3.4a
			}

			// Bereitschaftsverlust q_{B,70}
			qbTemp = getBereitschaftsverlust();

			if (!(qbTemp > 0)) { // enth'lt Normwert
				switch (typ) {
				case STD_KESSEL:
					qbTemp = 0.12;
					break;
				case NT_KESSEL:
				case BRENNWERT_KESSEL:
				case BRENNWERT_KESSEL_VERBESSERT:
					qbTemp = 0.06;
					break;
				}
				// TIP: Nutzbare Nennwärmeleistung wäre besser...
				qbTemp *= Math.pow(qnTemp/0.42,-0.4);
			}
			// Rescales the loss from the 70 °C reference: the factor is 1 at 70 °C, 0.3 at 35 °C
			// and 0.08 at 24 °C.
			double qb = qbTemp * (tempK-20.0)/50.0;
			// Nennwärmleistung.
			qnTemp = getNennWaermeleistung();
			if (!(qnTemp > 0)) { // enth'lt Normwert
				qnTemp = 0.42 * Math.pow(aN,0.7); // TIP4
			}
			// Korrekturfaktor Luftwechsel
			double qhn = 0;
			// Only air change rates above 0.4 get a correction.
			if (na > 0.4f)
				qhn = getKorrekturLuftwechsel(fgt,na);
			// Anteil Heizwärmebedarf, real abgegebene Wärmeleistung
			double phiH = (summeqh * aN * getDeckungsanteilFinal())/(qnTemp * thp * 24);
			// Korrekturfaktor Pufferspeicher
			double fphi = (1+7.0/3 * qb)/(1+(1/phiH-1)*qb);
			// Korrekturfaktor Aufstellung
			double fc = FA[1];
			// Korrekturfaktor für Bereitschaftsverlust
			if (innerhalb && aN <= 500)
				fc = 25*qb;
			
			// Wirkungsgrad 30% Teillast.
			double nueK;
			// gas Korrekturfaktor
			double fgas = 1;
			double log;
			nueTemp = getWirkungsgrad30();
			if (!(nueTemp > 0.0001)) {
				// Base-10 logarithm of the rated output; qn = 10 kW gives log = 1, so a standard
				// boiler reaches 0.845.
				log = Math.log(qnTemp) / Math.log(10);
				switch (typ) {
				case STD_KESSEL:
					nueTemp = (81.5 + 3 * log)/100;
					break;
				case NT_KESSEL:
					nueTemp = (89.0 + 1.5 * log)/100;
					break;
				case BRENNWERT_KESSEL:
					if (getEnergie() == 0) {
						// With energy 0, dividing by 105 and setting fgas = 1.05 cancel in nueK;
						// only the stored and displayed nueTemp is lower.
						nueTemp = (98 + 1 * log)/105;
						fgas = 1.05;
					} else {
						nueTemp = (98 + 1 * log)/100;
					}
					break;
				case BRENNWERT_KESSEL_VERBESSERT:
					if (getEnergie() == 0) {
						nueTemp = (103 + 1 * log)/105;
						fgas = 1.05;
					} else {
						nueTemp = (103 + 1 * log)/100;
					}
					break;
				}
			}
			
			// phiH must be positive; with summeqh, aN or the Deckungsanteil at zero, 1/phiH is
			// infinite here and in fphi.
			nueK = fgas * nueTemp + qb * (1-fc)/phiH;
			switch(typ) {
			case BRENNWERT_KESSEL:
			case BRENNWERT_KESSEL_VERBESSERT:
				// Condensing boilers gain 0.003 per K below the 30 °C return temperature: 24 °C
				// adds 0.018, 41 °C subtracts 0.033.
				qTemp = 1 / (fphi * (nueK + 0.003*(TEMP_RUECKLAUF-tempK)));
				break;
			default:
				qTemp = 1 / (fphi * nueK);
			}
			
			// Hilfsenergiebedarf Heizungssystem TIP2
			pHETemp = getElLeistungsaufnahme();
			
			if (!(pHETemp > 0.0001)) { // enth'lt Normwert
				// Default auxiliary power in kW, e.g. qn = 14 kW gives about 0.053 kW.
				pHETemp = 0.015 * Math.pow(qnTemp,0.48);
			}

			// Auxiliary energy per m², based on the part-load share phiH.
			qHETemp = (phiH * thp * 24 * pHETemp)/(0.3*aN); // 0.3kW/m²

		} else {
			/**
			 * Wärmepumpen, Elektro
			 *  Spalten: Wasser/Wasser, Sole/Wasser, Luft/Wasser, Abluft/Wasser
			 *  Zeilen: Heizkreis mittel, niedrig
			 */
			// elektrischer Wirkungsgrad 100%
			if (typ == EHErzeuger.ELEKTROHEIZUNG)
				return 1.0;
			// Biomass reaches here only with a stored Aufwandszahl; otherwise the local typ has
			// already been mapped to STD_KESSEL.
			if (typ >= EHErzeuger.WAERMEPUMPE_WW && typ <= EHErzeuger.WAERMEPUMPE_AW) {
				// hohe Auslegungstemperaturen mit den Werten fuer mittlere
				qTemp = AUFWAND_WP[Math.max(heizkreis, 2)-2][typ - EHErzeuger.WAERMEPUMPE_WW];
				// Hilfsenergieaufwand für Wasser/Wasser- und Sole/Wasser-Wärmepumpen
				if (typ <= EHErzeuger.WAERMEPUMPE_SW) {
					double fak = 3.2;
					if (typ == EHErzeuger.WAERMEPUMPE_SW)
						fak = 1.9;
					// Only water and brine pumps get auxiliary energy. Example: aN = 100 gives 3.2
					// * 0.631 = 2.02, or 1.20 for brine.
					qHETemp = fak * Math.pow(aN,-0.1);
				}
			} else
			// Aufwand für Fernwärme.
			if (typ == EHErzeuger.FERNWAERME)
				return 1.01;
		}
		
		// Types above FERNWAERME end here with 0.
		return qTemp;
	}

	/**
	 * The reference always uses an improved condensing boiler and getDeckungsanteil. Only
	 * qHETempRef is written; the other working values are locals, so the fields shown by
	 * getBeschreibung are kept.
	 */
	public double getAufwandszahlFinalRef( double aN, double thp, double qh, int heizkreis, double fgt, float na, double qwrg, double summeqh) {
		double pHETemp = 0;
		qHETempRef = 0;
		double qTemp = 0;
		double qnTemp = 0;
		double nueTemp = 0;
		double qbTemp = 0;
		int typ = BRENNWERT_KESSEL_VERBESSERT;

		if (typ <= BRENNWERT_KESSEL_VERBESSERT) {
			double tempK = 70.0;
			switch (typ) {
			case BRENNWERT_KESSEL:
			case BRENNWERT_KESSEL_VERBESSERT:
				switch (heizkreis) {
				case 3:
					tempK = 24.0;
					break;
				case 2:
					tempK = 35.0;
					break;
				case 1:
					tempK = 41.0;
					break;
				}
				break;
			case NT_KESSEL:
				switch (heizkreis) {
				case 3:
					tempK = 26.0;
					break;
				case 2:
					tempK = 38.0;
					break;
				case 1:
					tempK = 46.0;
					break;
				}
			}
			
			qnTemp = getNennWaermeleistung();
			if (!(qnTemp > 0)) { // enth'lt Normwert
				qnTemp = 0.42 * Math.pow(aN,0.7); // Tab. C.3.4a
			}

			// Bereitschaftsverlust q_{B,70}
			qbTemp = getBereitschaftsverlust();

			if (!(qbTemp > 0)) { // enth'lt Normwert
				switch (typ) {
				case STD_KESSEL:
					qbTemp = 0.12;
					break;
				case NT_KESSEL:
				case BRENNWERT_KESSEL:
				case BRENNWERT_KESSEL_VERBESSERT:
					qbTemp = 0.06;
					break;
				}
				// TIP: Nutzbare Nennwärmeleistung wäre besser...
				qbTemp *= Math.pow(qnTemp/0.42,-0.4);
			}
			double qb = qbTemp * (tempK-20.0)/50.0;
			// Nennwärmleistung.
			qnTemp = getNennWaermeleistung();
			if (!(qnTemp > 0)) { // enth'lt Normwert
				qnTemp = 0.42 * Math.pow(aN,0.7); // TIP4
			}
			// Korrekturfaktor Luftwechsel
			double qhn = 0;
			if (na > 0.4f)
				qhn = getKorrekturLuftwechsel(fgt,na);
			// Anteil Heizwärmebedarf, real abgegebene Wärmeleistung
			double phiH = (summeqh * aN * getDeckungsanteil())/(qnTemp * thp * 24);
			// Korrekturfaktor Pufferspeicher
			double fphi = (1+7.0/3 * qb)/(1+(1/phiH-1)*qb);
			// Korrekturfaktor Aufstellung
			double fc = FA[1];
			// Korrekturfaktor für Bereitschaftsverlust
			if (innerhalb && aN <= 500)
				fc = 25*qb;
			
			// Wirkungsgrad 30% Teillast.
			double nueK;
			// gas Korrekturfaktor
			double fgas = 1;
			double log;
			nueTemp = getWirkungsgrad30();
			if (!(nueTemp > 0.0001)) {
				log = Math.log(qnTemp) / Math.log(10);
				switch (typ) {
				case STD_KESSEL:
					nueTemp = (81.5 + 3 * log)/100;
					break;
				case NT_KESSEL:
					nueTemp = (89.0 + 1.5 * log)/100;
					break;
				case BRENNWERT_KESSEL:
					if (getEnergie() == 0) {
						nueTemp = (98 + 1 * log)/105;
						fgas = 1.05;
					} else {
						nueTemp = (98 + 1 * log)/100;
					}
					break;
				case BRENNWERT_KESSEL_VERBESSERT:
					if (getEnergie() == 0) {
						nueTemp = (103 + 1 * log)/105;
						fgas = 1.05;
					} else {
						nueTemp = (103 + 1 * log)/100;
					}
					break;
				}
			}
			
			nueK = fgas * nueTemp + qb * (1-fc)/phiH;
			switch(typ) {
			case BRENNWERT_KESSEL:
			case BRENNWERT_KESSEL_VERBESSERT:
				qTemp = 1 / (fphi * (nueK + 0.003*(TEMP_RUECKLAUF-tempK)));
				break;
			default:
				qTemp = 1 / (fphi * nueK);
			}
			pHETemp = getElLeistungsaufnahme();
			if (!(pHETemp > 0.0001)) { // enth'lt Normwert
				pHETemp = 0.015 * Math.pow(qnTemp,0.48);
			}
			qHETempRef = (phiH * thp * 24 * pHETemp)/(0.3*aN); // 0.3kW/m²
		}
		return qTemp;
	}
	
	@Override
	public String getQuelle(boolean calc) {
		return "Abschnitt 5.3.4.2";
	}
	
	/** 
	 * Erstellt Beschreibung für Quellen und Berechnungen.
	 * 
	 * @return Beschreibung.
	 */
	@Override
	public StringBuilder getBeschreibung() {
		StringBuilder b = super.getBeschreibung();
		
		// Details only for boilers 0 to 3 without a fixed Aufwandszahl. They show the values from
		// the last getAufwandszahlFinal call.
		if (typ < WAERMEPUMPE_WW)
			if (!(getAufwandszahl() > 0.0001)){
			b.append("; Q<sub>n</sub> = ").append(Math.round(qnTemp))
				 .append(" kW");	
			if (!(getNennWaermeleistung() > 0))
				b.append(" (berechnet)");
				
			b.append("; ").append("&#951;").append("<sub>30%</sub> = ")
				.append(Energie.nf2.format(nueTemp));
			if (!(getWirkungsgrad30() > 0))
				b.append(" (berechnet)");
			
			b.append("; q<sub>B,70</sub> = ").append(Energie.nf3.format(qbTemp));
			if (!(getBereitschaftsverlust() > 0))
				b.append(" (berechnet)");
			
			b.append("; P<sub>HE</sub> = ").append(Energie.nf3.format(pHETemp)).append(" kW");
			if (!(getElLeistungsaufnahme() > 0))
				b.append(" (berechnet)");
		}
		return b;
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
	 * Übertragen der Parameter von EKomponente.
	 * @param k Quelle.
	 */
	@Override
	public void sync(EKomponente k) {
		super.sync(k);
		// k must be an EErzeuger, or the cast throws ClassCastException.
		setWirkungsgrad30(((EErzeuger)k).getWirkungsgrad30());
	}
	
	/************* Drag-n-drop **************/
	@Override
	public Vector getDataFlavors(Vector v) {
		// The own flavor is added before the superclass flavors, so it is listed first.
		v.addElement(FLAVOR);
		super.getDataFlavors(v);
		return v;
	}
	
	@Override
	public Object clone (DataFlavor flavor) {
		// The flavor is ignored; every flavor yields the same copy.
		return Energie.dupObject(this);
	}
}
