import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

/**
 * EWwSpeicher
 * 
 *
 * 
 */
public class EWwSpeicher extends ESpeicher {
	static final long serialVersionUID = -2927054752307545633L;
	public static final DataFlavor FLAVOR =
		new DataFlavor(EWwSpeicher.class, "Warmwasserspeicher");
	
	/**
	 * The index matches the typ code, from 0 (no storage) to 6, and getTypString reads TYP[typ],
	 * so typ must stay within 0..6.
	 */
	public static final String[] TYP = {	"kein Trinkwasserspeicher",
											"Indirekt beheizter Trinkwasserspeicher",
											"Bivalenter Solarspeicher",
											"Elektro-Nachtspeicher",
											"Elektro-Tagesspeicher",
											"Elektro-Kleinspeicher",
											"Gasbeheizter Trinkwasserspeicher"};
	public static final int IND_BEHEIZT = 1;
	public static final int BIVALENT_SOLAR = 2;
	public static final int KLEINSPEICHER_FLAECHE = 80;

	protected float volumenSolar;
	protected boolean elektrisch;

	protected transient double volumenSolarTemp;
	protected transient double volumenSolarTempRef;
	protected transient double volumenTempRef;
	protected transient double qWaermeTemp;
	protected transient double qWaermeTempRef;
	protected transient double qTempRef;

	/**
     * VolumenSolar setzen
     * 
     * @param l
     *            VolumenSolar
     */
	public void setVolumenSolar(float l) {
		Float oldValue = new Float(volumenSolar);
		volumenSolar = l;
		if (changes != null)
			changes.firePropertyChange("VolumenSolar", oldValue, new Float(l));
	}

	/**
     * VolumenSolar ermitteln
     * 
     * @return float
     */
	public float getVolumenSolar() {
		return volumenSolar;
	}

	/**
     * Elektrisch setzen
     * 
     * @param b
     *            Elektrisch
     */
	public void setElektrisch(boolean b) {
		Boolean oldValue = new Boolean(elektrisch);
		elektrisch = b;
		if (changes != null)
			changes.firePropertyChange("Elektrisch", oldValue, new Boolean(b));
	}

	/**
     * Elektrisch zurückgeben
     * 
     * @return boolean
     */
	public boolean getElektrisch() {
		return elektrisch;
	}

	/**
     * Wärmeverlust für Warmwasserspeicher ermitteln
     * 
     * @param aN
     * @param thp
     * @param qtwd
     * @param qn
     * @return double
     */
	public double getWaermeverlustFinal(double aN, double thp, double qtwd, double qn) {
		// Resetting the results first means typ <= 0 returns 0 and leaves no pump, volume or
		// credit values from an earlier call.
		qTemp = 0;
		pPumpeTemp = 0;
		volumenTemp = 0;
		gutschriftTemp = 0;
		double qtw = 0,vg;
		if (typ > 0) {
			qTemp = getWaermeverlust();
			// A given loss above 0.0001 is used as is; qtw then stays 0, so the pump time later
			// falls back to the aN formula.
			if (qTemp > 0.0001) {
			    // vorgegebener Wärmeverlust wird übernommen
			} else {
				// t selects the UMGEBUNG_TEMP entry: 0 inside the heated area, 1 outside.
				int t = 1;
				if (innerhalb) {
					t = 0;
				}
				qWaermeTemp = getQWaerme();

				if (qWaermeTemp > 0.0001) {
				    // do nothing
				} else {
					volumenTemp = getVolumen();
					if (volumenTemp > 0.0001) {
					    // do nothing
					} else {
						// Typ 5 matches no case below and keeps this 5 l volume.
						volumenTemp = 5.;
						switch (typ) {
							case 1 :
							case 2 :
								// Example: aN = 150 gives 6 * 150^0.7, about 200 l.
								volumenTemp = 6. * Math.pow(aN, 0.7);
								break;
							case 3 :
								volumenTemp = 8.5 * Math.pow(aN, 0.7);
								break;
							case 4 :
							case 6 :
								volumenTemp = 4. * Math.pow(aN, 0.7);
								break;
						}
					}
					volumenSolarTemp = 0;
					if (typ == BIVALENT_SOLAR) {
						volumenSolarTemp = getVolumenSolar();
						if (volumenSolarTemp > 0.0001) {
						    // do nothing
						} else {
							volumenSolarTemp = 2. * Math.pow(aN, 0.9);
						}
					}
					double n = 1;
					switch (typ) {
						case 2 :
							vg = volumenTemp + volumenSolarTemp;
							// Only in this range does the break apply; above 1000 l, typ 2 falls
							// through to the typ 1 split formula on volumenTemp alone.
							if (vg <= 1000) {
								qWaermeTemp = 0.4 + 0.2 * Math.pow(vg, 0.4);
								qWaermeTemp = qWaermeTemp * volumenTemp / vg;
								break;
							}
						case 1 :
							if (volumenTemp > 1000) {
								// Example: 2500 l gives n = 3 parts of about 833 l; the loss per
								// part is multiplied by n after the switch.
								n = Math.ceil(volumenTemp / 1000);
							}
							qWaermeTemp = 0.4 + 0.2 * Math.pow(volumenTemp / n, 0.4);
							break;
						case 3 :
						case 4 :
						case 5 :
							qWaermeTemp = 0.29 + 0.019 * Math.pow(volumenTemp, 0.8);
							if (typ == 5) {
								// Example: aN = 200 gives n = ceil(200 / 80) = 3 small storage
								// units.
								n = Math.ceil(aN / KLEINSPEICHER_FLAECHE);
							}
							break;
						case 6 :
							if (volumenTemp > 500) {
								n = Math.ceil(volumenTemp / 500);
							}
							qWaermeTemp = 2 + 0.033 * Math.pow(volumenTemp / n, 1.1);
							break;
					}
					qWaermeTemp *= n;
				}
				System.err.println("qtemp " + qWaermeTemp);
				float faktor = 1.2f;
				switch (typ) {
					case 2 :
						// Typ 2 falls through into case 1, so faktor is 1 only for electrically
						// reheated solar storage, otherwise 1.2.
						if (elektrisch) {
							faktor = 1f;
						}
					case 1 :
						qtw = faktor
							* (50 - UMGEBUNG_TEMP[t])
							* 350.0
							* qWaermeTemp
							/ 45;
						break;
					case 3 :
					case 4 :
					case 5 :
						qtw = (55 - UMGEBUNG_TEMP[t]) * 350.0 * qWaermeTemp / 45;
						break;
					case 6 :
						qtw = (55 - UMGEBUNG_TEMP[t]) * 350.0 * qWaermeTemp / 50;
						break;
				}
				// The result is per unit of aN, so aN must not be 0.
				qtw /= aN;
				if (innerhalb) {
					// The cast applies to thp only; the credit exists only inside the heated area.
					gutschriftTemp =
						(float) thp / 350.0 * (1 - FA[0]) * qtw;
				}
				qTemp = qtw;
			}
			qHETemp = 0;
			// Pump energy is counted only for typ 1 and 2.
			if (typ < 3 && mitPumpe) {
				pPumpeTemp = getPPumpe();
				if (pPumpeTemp > 0.0001) {
				    // do nothing
				} else {
					pPumpeTemp = 44 + 0.059 * aN;
				}
				double tp = 0;
				if (qn > 0.0001 && qtw > 0.0001) {
					tp = (12.5 + qtwd + qtw) * aN / qn;
				} else {
					// Example: aN = 100 gives 170 + 5 * 10 = 220.
					tp = 170 + 5 * Math.pow(aN, 0.5);
				}
				qHETemp = pPumpeTemp * tp / (1000 * aN);
			}
		}
		return qTemp;
	}

	/**
	 * Wärmeverlust Final ermitteln
	 * 
	 * @param ref
	 *            Referenz für Wohngebäude?
	 * @return double
	 */
	public double getWaermeverlustFinal(boolean ref) {
		return ref ? qTempRef : qTemp;
	}

	/**
	 * Wärmeverlust Final Referenz
	 * 
	 * @param aN
	 * @param thp
	 * @param qtwd
	 * @param qn
	 * @param anzWohneinheit
	 * @return double
	 */
	public double getWaermeverlustFinalRef(double aN, double thp, double qtwd, double qn, int anzWohneinheit) {
		gutschriftTempRef = 0;
		double qtw = 0;
		// außerhalb des beheizten Bereichs
		int t = 1;
		// wenn Anzahl der Wohneinheiten <= 2
		if (anzWohneinheit <= 2) {
			// In the reference, up to two dwelling units count as inside the heated area.
			t = 0; // im beheizten Bereich
		}
		volumenTempRef = 6. * Math.pow(aN, 0.7);
		volumenSolarTempRef = 2. * Math.pow(aN, 0.9);

		// im Referenz Warmwasserspeicher
		double vg = volumenTempRef + volumenSolarTempRef;
		qWaermeTempRef = 0;
		double n = 1;
		if (vg <= 1000) {
			qWaermeTempRef = 0.4 + 0.2 * Math.pow(vg, 0.4);
			qWaermeTempRef = qWaermeTempRef * volumenTempRef / vg;
		} else {
			if (volumenTempRef > 1000) {
				n = Math.ceil(volumenTempRef / 1000);
				// Unlike the non-reference path, volumenTempRef keeps the per-part volume, and
				// getVolumenFinal(true) returns it.
				volumenTempRef /= n;
			}
			qWaermeTempRef = 0.4 + 0.2 * Math.pow(volumenTempRef, 0.4);
		}
		qWaermeTempRef *= n;

		System.err.println("qtemp " + qWaermeTempRef);
		float faktor;
		// für Default => Warmwasserspeicher indirekt beheizt
		faktor = 1.2f;
		qtw = faktor
			* (50 - UMGEBUNG_TEMP[t])
			* 350.0
			* qWaermeTempRef
			/ 45;
		qtw /= aN;

		if (anzWohneinheit <= 2) {
			gutschriftTempRef =
				(float) thp / 350.0 * (1 - FA[0]) * qtw;
		}

		qTempRef = qtw;
		// This local hides the pPumpeTemp field; the reference always uses the default pump power
		// and leaves the field unchanged.
		double pPumpeTemp = 44 + 0.059 * aN;

		double tp = 0;
		if (qn > 0.0001 && qtw > 0.0001) {
			tp = (12.5 + qtwd + qtw) * aN / qn;
		} else {
			tp = 170 + 5 * Math.pow(aN, 0.5);
		}
		qHETempRef = pPumpeTemp * tp / (1000 * aN);
		return qTempRef;
	}

	/**
	 * Q ermitteln
	 * 
	 * @param ref
	 *            Referenz für Wohngebäude?
	 * @return double
	 */
	public double getQBSFinal(boolean ref) {
		return ref ? qWaermeTempRef : qWaermeTemp;
	}

	/**
	 * Q HILF ermitteln
	 * 
	 * @param ref
	 *            Referenz für Wohngebäude?
	 * @return double
	 */
	@Override
	public double getQHilfFinal(boolean ref) {
		// The reference value is always delegated, even when no storage is set.
		if (typ <= 0 && !ref) {
			return 0;
		}
		return super.getQHilfFinal(ref);
	}

	/**
	 * Kleine Anlage ?
	 * 
	 * @return boolean
	 */
	public boolean getKleineAnlage() {
		// Uses the volumes from the last getWaermeverlustFinal call.
		return volumenTemp + volumenSolarTemp <= 1000;
	}

	/**
	 * Volumen Temp zurückgeben
	 * 
	 * @param ref
	 *            Referenz für Wohngebäude?
	 * @return double
	 */
	public double getVolumenFinal(boolean ref) {
		return ref ? volumenTempRef : volumenTemp;
	}

	/**
	 * Volumen Solar Temp zurückgeben
	 * 
	 * @param ref
	 *            Referenz für Wohngebäude?
	 * @return double
	 */
	public double getVolumenSolarFinal(boolean ref) {
		return ref ? volumenSolarTempRef : volumenSolarTemp;
	}

	/**
	 * Quelle für Warmwasserspeicher
	 * 
	 * @return String
	 */
	@Override
	public String getQuelle(boolean ref) {
		return "Abschnitt 5.1.3";
	}

	/**
	 * Typ Warmwasserspeicher
	 * 
	 * @return String
	 */
	@Override
	public String getTypString() {
		return TYP[typ];
	}

	/**
	 * Beschreibung für Warmwasserspeicher ermitteln
	 * 
	 * @return StringBuilder
	 */
	@Override
	public StringBuilder getBeschreibung() {
		if (typ > 0) {
			StringBuilder b = super.getBeschreibung();
			if (typ == BIVALENT_SOLAR) {
				// The solar volume is listed only when the loss was calculated, using the value
				// from the last calculation.
				if (getWaermeverlust() > 0.0001) {
				    // do nothing
				} else {
					b.append("; Speicher-Nenninhalt Solarteil = ").
						append((int) volumenSolarTemp).
						append(" l");
					if (getVolumenSolar() > 0) {
					    // do nothing
					} else {
						b.append(" (berechnet)");
					}

				}
				if (getElektrisch()) {
					b.append(
						"; ausschliesslich elektrisch nachgeheizt");
				}
			}
			return b;
		}
		return new StringBuilder();
	}

	/**
     * Synchronisieren
     * 
     * @param k
     */
	@Override
	public void sync(EKomponente k) {
		super.sync(k);
		// k must be an EWwSpeicher, otherwise the cast throws ClassCastException.
		setVolumenSolar(((EWwSpeicher) k).getVolumenSolar());
		setElektrisch(((EWwSpeicher) k).getElektrisch());
	}

	/**
     * Unterstützte DataFlavors für EWwSpeicher
     * 
     * @param v
     *            DataFlavors Vector
     * @return Die Liste der unterstützten DataFlavors
     */
    @Override
	public Vector getDataFlavors(Vector v) {
        v.addElement(FLAVOR);
        super.getDataFlavors(v);
        return v;
    }

    /**
     * Ein Klon für EWwSpeicher erzeugen
     * 
     * @param flavor
     *            Der DataFlavor
     * @return Kopie von sich selbst
     */
    @Override
	public Object clone(DataFlavor flavor) {
        return Energie.dupObject(this);
    }
}
