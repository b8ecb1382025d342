/*
 * Holds one residential building project and computes its energy certificate results from the
 * inputs. Its inputs are bean properties: storeys, walls, rooms, thermal-bridge positions, a 3×6
 * grid of plant components, and index settings into the Constants lists. The results live in
 * transient fields. Public getters call pruefeBerechnung, which runs berechne only while berechnet
 * is false, and invalidateWand clears that flag. berechne fills the fields stage by stage, and
 * each later stage reads what the earlier one stored. The HTML pages, the name=value export, the
 * comparison cells and the chart datasets all read these cached fields. importFlaechen builds
 * storeys and walls from semicolon-separated lines and then calls calcUeberstand.
 */
import java.beans.Transient;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Projekt: Gebaeudedaten, Berechnung nach EnEV 2002/2004 (Wohngebaeude),
 * Ausweisseiten, Diagramme und Vergleichszeilen.
 *
 * Bean-Eigenschaften (gespeichert als .eba und .ebx):
 * Bezeichnung, Strasse, Art (String); Date (GregorianCalendar, getDateString);
 * OeffentlichRechtlich, Monatsbilanz, Verknuepfen, DickeDecken (boolean);
 * Geschosse, Waende, Raeume, WaermebrueckenPositionen (Vector);
 * Komponente (EKomponente[][], getKomponente(art, idx));
 * Mechanisch (boolean), Luftwechselrate, LuftwechselrateX (int), AnlagenLuftwechsel (float);
 * Referenzort, Heizgrenztemp, Gebaeudetyp, Warmwasser, Waermespeicherfaehigkeit,
 * Waermebruecken, SommerKlima (int, Index in die Constants-Listen);
 * AnzahlWohneinheiten (int).
 * Nicht gespeichert: Saved, Changed.
 */
public class EProjekt implements Serializable, Constants {

	/** Bezeichnungen der Reihen des Heizwaermediagramms */
	public static final String[] HEIZWAERME_BEZ = { "Transmission Qt", "Lüftung Qv", "Nachtabsenkung Qil",
			"Solare Gewinne Qsn", "Interne Gewinne Qin" };

	// Projektdaten
	private String bezeichnung = NEU_PROJEKT;
	/**
	 * Starts as an empty string rather than null, because the page writers, the export and the
	 * comparison table append it directly.
	 */
	private String strasse = "";
	private String art = ART[0];
	/**
	 * Defaults to the moment the project object is created; getDateString formats it as
	 * day.month.year.
	 */
	private GregorianCalendar date = new GregorianCalendar();
	/**
	 * Together with monatsbilanz this picks the calculation method: oerHP() is true only for an
	 * official certificate without the monthly balance.
	 */
	private boolean oeffentlichRechtlich = true;
	private boolean monatsbilanz = false;
	private boolean verknuepfen = false;
	private boolean dickeDecken = false;

	// Gebaeude
	private Vector geschosse = new Vector();
	/**
	 * Elements are cast to EWand wherever they are read; walls flagged getInnerhalb are left out
	 * of the envelope and the U-value list, but still add their heat storage capacity.
	 */
	private Vector waende = new Vector();
	/**
	 * ERaum entries; only the summer heat protection table reads them.
	 */
	private Vector raeume = new Vector();
	/**
	 * When this list is non-empty, the sum of its positions replaces the flat thermal-bridge
	 * surcharge chosen by waermebruecken.
	 */
	private Vector waermebrueckenPositionen = new Vector();

	// Anlagentechnik [art][Uebergabe, Verteilung, Speicher, Erzeuger 1..3]
	private EKomponente[][] komponente = new EKomponente[3][6];

	// Lueftung
	private boolean mechanisch = false;
	/**
	 * Index into LUFTWECHSELRATE_WERT and LUFTWECHSELRATE_OER. With mechanical ventilation outside
	 * oerHP, luftwechselrateX instead indexes LUFTWECHSELRATE_X_WERT, which is added to
	 * anlagenLuftwechsel.
	 */
	private int luftwechselrate = LUFTWECHSEL_STD;
	private int luftwechselrateX = 0;
	private float anlagenLuftwechsel = ANLAGEN_LUFTWECHSEL_STD;

	// Berechnungsparameter
	private int referenzort = DEUTSCHLAND;
	/**
	 * Used together with referenzort as the two indices of T_HP and GT, but only when the
	 * certificate is not official.
	 */
	private int heizgrenztemp = HEIZGRENZTEMP_STD;
	private int gebaeudetyp = 0;
	private int warmwasser = 0;
	/**
	 * Index into WAERMESPEICHERFAEHIGKEIT. Index 0 makes berechneHeizwaerme sum the capacities of
	 * the actual walls and ceilings; any other index takes the entry's leading number times ve.
	 */
	private int waermespeicherfaehigkeit = 2;
	/**
	 * Index into WAERMEBRUECKEN; its leading number is the surcharge per m² of aWB, applied only
	 * while no positions are listed.
	 */
	private int waermebruecken = 0;
	/**
	 * Index into SOMMER_KLIMA; only value 2 adds the ZUSCHLAG_SOMMER[1] surcharge to the allowed
	 * summer value.
	 */
	private int sommerKlima = 1;
	private int anzahlWohneinheiten = 1;

	private transient boolean saved = true;
	private transient boolean changed = true;

	// Berechnungsergebnisse
	private transient boolean berechnet;
	/**
	 * Created lazily by getDataset with two slots: 0 for primary energy, 1 for the monthly heat
	 * balance. updateDataset refills only the slots that already exist.
	 */
	private transient MyCategoryDataset[] dataset;

	/**
	 * Fills the component grid. [0][0] stays null because hot water has no transfer stage, and
	 * [2][2] stays null because ventilation has no storage. aktiv() treats a null slot as
	 * inactive, and komponenteZeile is never asked for these slots.
	 */
	public EProjekt() {
		komponente[0][1] = new EWwVerteilung();
		komponente[0][2] = new EWwSpeicher();
		komponente[1][0] = new EHUebergabe();
		komponente[1][1] = new EHVerteilung();
		komponente[1][2] = new EHSpeicher();
		komponente[2][0] = new ELUebergabe();
		komponente[2][1] = new ELVerteilung();
		// Slots 3 to 5 of each row are the three generators. ELErzeuger receives its position 0 to
		// 2, which also selects its label in LERZEUGER for KOMPONENTE.
		for (short i = 0; i < 3; i++) {
			komponente[0][3 + i] = new EWwErzeuger();
			komponente[1][3 + i] = new EHErzeuger();
			komponente[2][3 + i] = new ELErzeuger(i);
		}
	}

	// Bean-Eigenschaften ***************************************************

	public String getBezeichnung() { return bezeichnung; }
	public void setBezeichnung(String v) { bezeichnung = v; }

	public String getStrasse() { return strasse; }
	public void setStrasse(String v) { strasse = v; }

	public String getArt() { return art; }
	public void setArt(String v) { art = v; }

	public GregorianCalendar getDate() { return date; }
	public void setDate(GregorianCalendar v) { date = v; }

	/** Erstellungsdatum als Text */
	public String getDateString() {
		// Calendar.MONTH counts from 0, hence the +1: 5 March is stored as month 2 and printed as
		// 5.3.<year>.
		return date.get(Calendar.DAY_OF_MONTH) + "." + (date.get(Calendar.MONTH) + 1) + "." + date.get(Calendar.YEAR);
	}

	public boolean getOeffentlichRechtlich() { return oeffentlichRechtlich; }
	public void setOeffentlichRechtlich(boolean v) { oeffentlichRechtlich = v; }

	public boolean getMonatsbilanz() { return monatsbilanz; }
	public void setMonatsbilanz(boolean v) { monatsbilanz = v; }

	public boolean getVerknuepfen() { return verknuepfen; }
	public void setVerknuepfen(boolean v) { verknuepfen = v; }

	public boolean getDickeDecken() { return dickeDecken; }
	public void setDickeDecken(boolean v) { dickeDecken = v; }

	public Vector getGeschosse() { return geschosse; }
	public void setGeschosse(Vector v) { geschosse = v; }

	public Vector getWaende() { return waende; }
	public void setWaende(Vector v) { waende = v; }

	public Vector getRaeume() { return raeume; }
	public void setRaeume(Vector v) { raeume = v; }

	public Vector getWaermebrueckenPositionen() { return waermebrueckenPositionen; }
	public void setWaermebrueckenPositionen(Vector v) { waermebrueckenPositionen = v; }

	/**
	 * Replaces the whole grid; berechneAnlage, aktiv and writeKostenZeilen index it as [3][6] and
	 * cast each slot to the concrete types created in the constructor.
	 */
	public EKomponente[][] getKomponente() { return komponente; }
	public void setKomponente(EKomponente[][] v) { komponente = v; }

	/** Komponente der Anlage: art 0 Warmwasser, 1 Heizung, 2 Lueftung; idx 0 Uebergabe, 1 Verteilung, 2 Speicher, 3..5 Erzeuger */
	public EKomponente getKomponente(int art, int idx) { return komponente[art][idx]; }

	public boolean getMechanisch() { return mechanisch; }
	public void setMechanisch(boolean v) { mechanisch = v; }

	public int getLuftwechselrate() { return luftwechselrate; }
	public void setLuftwechselrate(int v) { luftwechselrate = v; }

	public int getLuftwechselrateX() { return luftwechselrateX; }
	public void setLuftwechselrateX(int v) { luftwechselrateX = v; }

	public float getAnlagenLuftwechsel() { return anlagenLuftwechsel; }
	public void setAnlagenLuftwechsel(float v) { anlagenLuftwechsel = v; }

	public int getReferenzort() { return referenzort; }
	public void setReferenzort(int v) { referenzort = v; }

	public int getHeizgrenztemp() { return heizgrenztemp; }
	public void setHeizgrenztemp(int v) { heizgrenztemp = v; }

	public int getGebaeudetyp() { return gebaeudetyp; }
	public void setGebaeudetyp(int v) { gebaeudetyp = v; }

	public int getWarmwasser() { return warmwasser; }
	public void setWarmwasser(int v) { warmwasser = v; }

	public int getWaermespeicherfaehigkeit() { return waermespeicherfaehigkeit; }
	public void setWaermespeicherfaehigkeit(int v) { waermespeicherfaehigkeit = v; }

	public int getWaermebruecken() { return waermebruecken; }
	public void setWaermebruecken(int v) { waermebruecken = v; }

	public int getSommerKlima() { return sommerKlima; }
	public void setSommerKlima(int v) { sommerKlima = v; }

	public int getAnzahlWohneinheiten() { return anzahlWohneinheiten; }
	public void setAnzahlWohneinheiten(int v) { anzahlWohneinheiten = v; }

	@Transient
	public boolean isSaved() { return saved; }
	public void setSaved(boolean v) { saved = v; }

	/** true: Ausweis muss neu erstellt werden */
	@Transient
	public boolean isChanged() { return changed; }
	public void setChanged(boolean v) { changed = v; }

	// Geometrie ************************************************************

	/**
	 * Ueberstaende und Decken aller Geschosse bilden, Waende an das Projekt binden.
	 */
	public void calcUeberstand() {
		// Each storey first computes its own overhangs, because the next loop reads the overhang
		// of the storey above.
		for (Enumeration e = geschosse.elements(); e.hasMoreElements();) {
			((EGeschoss) e.nextElement()).calcUeberstand();
		}
		// unten carries the previous storey, so makeDecken of the lowest storey receives null.
		EGeschoss unten = null;
		for (int i = 0; i < geschosse.size(); i++) {
			EGeschoss g = (EGeschoss) geschosse.elementAt(i);
			// nach oben: was das Geschoss darueber nicht innerhalb der Huelle ueberdeckt
			double oben = i + 1 < geschosse.size() ? ((EGeschoss) geschosse.elementAt(i + 1)).getUeberstand(0) : 0;
			// The roof part of a storey is its area minus the getUeberstand(0) value of the storey
			// above; the top storey keeps its whole area. Example: an area of 100 m² with 80 m²
			// reported by the next storey leaves a 20 m² roof.
			g.setUeberstand(g.getFlaeche() - oben, Constants.DACH);
			g.makeDecken(this, unten);
			unten = g;
		}
		// Re-binds every wall to this project. This is needed after loading, because the project
		// reference comes only from here or from importFlaechen.
		for (Enumeration e = waende.elements(); e.hasMoreElements();) {
			EWand w = (EWand) e.nextElement();
			w.setProjekt(this);
			// The wall is unhooked from its current storey's change events before setupListener
			// runs again, so rerunning calcUeberstand starts each wall from a cleared
			// registration.
			if (w.getGeschoss() != null) w.getGeschoss().removePropertyChangeListener(w);
			w.setupListener();
		}
		// Geometry has changed, so every cached result is stale.
		invalidateWand();
	}

	/** Berechnungsergebnisse verwerfen */
	public void invalidateWand() {
		// Only clears the flag. The old arrays stay in place until the next getter or page call
		// triggers berechne.
		berechnet = false;
	}

	// Berechnung ***********************************************************

	/** Faktor der Transmissions- und Lueftungswaermeverluste (EnEV Anhang 1 Tabelle 2) */
	private static final double FAKTOR_H_OER = 66;
	/** Interne Waermegewinne je m2 Gebaeudenutzflaeche (EnEV Anhang 1 Tabelle 2) in kWh/a */
	private static final double QI_OER = 22;
	/** Parameter des Ausnutzungsgrads nach DIN V 4108-6: a0 und tau0 in h */
	private static final double A0 = 1, TAU0 = 16;
	/** Nutzungen der Primaerenergie; Zeilen des Primaerenergiediagramms */
	private static final String[] NUTZUNG = { "Warmwasser", "Heizung", "Lüftung", "Hilfsenergie" };
	/** Flaechenarten der Huelle */
	private static final String[] HUELLE = { "Wände", "Fenster", "Türen", "Brüstungen", "Rolladenkästen", "Decken und Dächer" };
	/** Bezeichnung der Komponenten [art][idx] */
	private static final String[][] KOMPONENTE = { { "", "Verteilung", "Speicherung", "Erzeuger 1", "Erzeuger 2", "Erzeuger 3" },
			{ "Übergabe", "Verteilung", "Speicherung", "Erzeuger 1", "Erzeuger 2", "Erzeuger 3" },
			{ "Übergabe", "Verteilung", "", "Erzeuger " + ELErzeuger.LERZEUGER[0], "Erzeuger " + ELErzeuger.LERZEUGER[1],
					"Erzeuger " + ELErzeuger.LERZEUGER[2] } };

	/**
	 * Geometry and loss coefficients: ve volume, an usable area, a envelope area, aWB the envelope
	 * area without its own thermal-bridge flag, ht and htWB in W/K, hv in W/K, n air change rate,
	 * cWirk effective heat capacity.
	 */
	private transient double ve, an, a, aWB, ht, htWB, hv, n, cWirk;
	/**
	 * Annual energy balance in kWh/a: losses qt and qv, night setback qil, solar and internal
	 * gains before (qs, qi) and after (qsn, qin) utilisation, and heat demand qh.
	 */
	private transient double qt, qv, qil, qs, qi, qsn, qin, qh;
	/**
	 * qp, qend and co2 hold annual totals once berechneAnlage has multiplied the per-m² sums by
	 * an. qpMax and htMax are the limits that proM2(qp) and H'T are checked against.
	 */
	private transient double qp, qend, co2, kosten, qpMax, htMax;
	private transient boolean ampelrot;
	/**
	 * flaechen follows the order of HUELLE. gAFenster has one slot per compass direction; gADach
	 * has one extra last slot for nearly horizontal glazing. endenergie and qpArt stay per m².
	 */
	private transient double[] flaechen, gAFenster, gADach, endenergie, qpArt;
	/**
	 * monat is [12 months][7 columns]: QT, QV, Qs, Qi, gain/loss ratio, utilisation factor, Qh.
	 * qpMatrix is [use from NUTZUNG][energy carrier].
	 */
	private transient double[][] monat, qpMatrix;
	/**
	 * HTML fragments built during berechne and pasted into the pages later, so the pages only show
	 * values from the same calculation run.
	 */
	private transient StringBuilder htmlTransmission, htmlAnlage, htmlKosten;

	/** Fuehrende Zahl eines Listeneintrags wie "0,10 - Standard" */
	private static double wert(String s) {
		// Parses the leading number in German format. NumberFormat.parse stops at the first
		// character that is not part of a number, so "0,10 - Standard" gives 0.1; text without a
		// leading number gives 0.
		try {
			return NumberFormat.getInstance(Locale.GERMANY).parse(s.trim()).doubleValue();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** Heizperiodenverfahren nach EnEV Anhang 1 Tabelle 2 */
	private boolean oerHP() {
		// Simplified heating-period method with fixed factors: official certificate and no monthly
		// balance.
		return oeffentlichRechtlich && !monatsbilanz;
	}

	/** Heiztage der Anlagenberechnung */
	private double thp() {
		// Heating days for the plant calculation: fixed for official certificates, otherwise taken
		// from the climate table for the location and the heating limit temperature.
		return oeffentlichRechtlich ? EKomponente.THP : T_HP[referenzort][heizgrenztemp];
	}

	private double proM2(double x) {
		// Divides by the usable area and returns 0 while there is no volume, so empty projects
		// show zeros instead of NaN or infinity.
		return an > 0 ? x / an : 0;
	}

	/** Alle Ergebnisse aus den Eingaben berechnen */
	private void berechne() {
		// Volume is recomputed from the storeys on every run; an follows from it by a fixed
		// factor.
		ve = 0;
		for (Enumeration e = geschosse.elements(); e.hasMoreElements();)
			ve += ((EGeschoss) e.nextElement()).getVolumen(this);
		an = QM_ZU_CBM * ve;
		// The order is required. The envelope sets ht and the glazing areas, ventilation sets hv,
		// the heat balance needs both, the plant needs qh, and the limits and ampelrot need qp and
		// ht.
		berechneHuelle();
		berechneLueftung();
		berechneHeizwaerme();
		berechneAnlage();
		// A/Ve is clamped to 0.2–1.05 for the limits only; the pages still show the unclamped
		// ratio. Example: av 0.5 and an 150 m² give qpMax = 50.94 + 37.645 + 2600/250 ≈ 98.99 and
		// htMax = 0.3 + 0.15/0.5 = 0.6.
		double av = Math.min(Math.max(getAVe(), 0.2), 1.05);
		// Hot-water index 1 uses the limit formula without the area-dependent term.
		if (warmwasser == 1)
			qpMax = 72.94 + 75.29 * av;
		else
			qpMax = 50.94 + 75.29 * av + 2600 / (100 + an);
		htMax = 0.3 + 0.15 / av;
		// The red light shows when either requirement fails: primary energy per m² above qpMax, or
		// H'T above htMax.
		ampelrot = proM2(qp) > qpMax || getHTStrich() > htMax;
		htmlKosten = new StringBuilder();
		// Costs are built here so that page 2 and the comparison table read the same run's
		// figures.
		kosten = writeKostenZeilen(htmlKosten);
		// Refills any chart datasets that already exist, so open charts follow the new results;
		// berechnet is set last.
		updateDataset();
		berechnet = true;
	}

	private double getAVe() {
		// Guards the envelope ratios against empty projects.
		return ve > 0 ? a / ve : 0;
	}

	private double getHTStrich() {
		return a > 0 ? ht / a : 0;
	}

	/** Anlagenaufwandszahl e_P = q_P / (q_h + q_tw) */
	private double getEP() {
		// e_P divides primary energy by useful heat plus hot water, both per m². Example: a sum of
		// 100 and q_P of 130 give 1.3; a zero sum gives 0.
		double q = proM2(qh) + getQtw();
		return q > 0 ? proM2(qp) / q : 0;
	}

	/** Reduktionsfaktor der Strahlung einer Verglasung je m2 */
	private double faktorG(EBauteil b) {
		// In the simplified method only the g value counts, scaled by a fixed factor. Otherwise
		// the frame factor of the component is used, or FAKTOR_F_STD when that factor is not
		// positive.
		if (oerHP()) return FAKTOR_STRAHLUNG_OER * b.getG();
		return FAKTOR_W_STD * (b.getRahmenfaktor() > 0 ? b.getRahmenfaktor() : FAKTOR_F_STD) * b.getG();
	}

	/**
	 * Huellflaeche A, Transmissionswaermeverlust HT mit Waermebruecken und die
	 * solar wirksamen Flaechen je Himmelsrichtung.
	 */
	private void berechneHuelle() {
		// Everything this method accumulates is reset first, because the transient fields survive
		// from the previous run.
		ht = aWB = 0;
		flaechen = new double[HUELLE.length];
		gAFenster = new double[ANZ_HIMMELSRICHTUNG];
		gADach = new double[ANZ_HIMMELSRICHTUNG + 1];
		htmlTransmission = new StringBuilder();
		int nr = 1;
		for (Enumeration e = waende.elements(); e.hasMoreElements();) {
			EWand w = (EWand) e.nextElement();
			// Walls inside the envelope add nothing to area, loss or gains.
			if (w.getInnerhalb()) continue;
			// typ −1 is the wall's opaque net area and 0–3 its openings, so flaechen[typ + 1] maps
			// −1 to Wände, 0 to Fenster and so on, in the order of HUELLE.
			for (short typ = -1; typ < 4; typ++) {
				double f = typ < 0 ? w.getNettoFlaeche() : w.getFBRFlaeche(typ);
				// Parts without area write no transmission row and do not take a row number.
				if (f == 0) continue;
				// The row number advances only for parts that are written, so the numbers in the
				// transmission table stay consecutive.
				ht += w.writeTransmissionHTML(htmlTransmission, nr++, typ, false);
				flaechen[typ + 1] += f;
				// Parts not flagged with their own thermal-bridge influence count toward aWB, the
				// area the flat surcharge applies to.
				if (!w.getWaermebrueckeneinfluss(typ)) aWB += f;
			}
			// Only windows (type 0) give solar gains. Their area is split by direction: absolute
			// area in the simplified method, collector area otherwise.
			if (w.getFBRFlaeche((short) 0) != 0) {
				double fg = faktorG(w.getFBRBauteil((short) 0));
				for (int r = 0; r < ANZ_HIMMELSRICHTUNG; r++)
					gAFenster[r] += fg * w.getFensterFlaeche(r, oerHP() ? ABSOLUT : KOLLEKTOR, (short) 0);
			}
			// A transparent wall construction counts as glazing in the wall's own direction.
			if (w.getBauteil().getTransparent())
				gAFenster[w.getHimmelsRichtung()] += faktorG(w.getBauteil()) * (oerHP() ? w.getNettoFlaeche() : w.getKollektorFlaeche(0));
		}
		// Ceilings and roofs from BODEN up to DACH form the rest of the envelope.
		for (Enumeration e = decken(BODEN).elements(); e.hasMoreElements();) {
			EDecke d = (EDecke) e.nextElement();
			ht += d.writeTransmissionHTML(htmlTransmission, nr++, false);
			flaechen[HUELLE.length - 1] += d.getEffFlaeche();
			if (!d.getWaermebrueckeneinfluss()) aWB += d.getEffFlaeche();
			if (d.getBauteil().getTransparent()) {
				// Glazing flatter than HORIZONTAL_LIMIT goes into the extra last slot of gADach
				// instead of its compass direction.
				int r = d.getMaxNeigung() < HORIZONTAL_LIMIT ? ANZ_HIMMELSRICHTUNG : d.getHimmelsRichtung();
				gADach[r] += faktorG(d.getBauteil()) * (oerHP() ? d.getEffFlaeche() : d.getKollektorFlaeche());
			}
		}
		a = 0;
		for (int i = 0; i < flaechen.length; i++) a += flaechen[i];
		// With listed positions, htWB is their sum. Without them it is the surcharge times aWB: an
		// entry whose leading number is 0,05 and an aWB of 400 m² give 20 W/K.
		if (waermebrueckenPositionen.size() > 0) {
			htWB = 0;
			for (Enumeration e = waermebrueckenPositionen.elements(); e.hasMoreElements();)
				htWB += ((EWaermebrueckePosition) e.nextElement()).getTransmission();
		} else
			htWB = wert(WAERMEBRUECKEN[waermebruecken]) * aWB;
		ht += htWB;
	}

	/** Decken aller Geschosse von der Deckenart von bis DACH */
	private Vector decken(int von) {
		// Collects ceilings by kind for every storey; the kinds are taken as consecutive ints from
		// von up to DACH inclusive.
		Vector v = new Vector();
		for (Enumeration e = geschosse.elements(); e.hasMoreElements();) {
			EGeschoss g = (EGeschoss) e.nextElement();
			for (int art = von; art <= DACH; art++)
				if (g.getUeberstandArt(art) != null) v.addAll(g.getUeberstandArt(art));
		}
		return v;
	}

	/** Lueftungswaermeverlust HV */
	private void berechneLueftung() {
		// The simplified method uses its own table value times ve; the other methods compute CL ·
		// n · air volume.
		if (oerHP()) {
			n = LUFTWECHSELRATE_WERT[luftwechselrate];
			hv = LUFTWECHSELRATE_OER[luftwechselrate] * ve;
		} else {
			if (mechanisch)
				n = anlagenLuftwechsel + LUFTWECHSELRATE_X_WERT[luftwechselrateX];
			else
				n = LUFTWECHSELRATE_WERT[luftwechselrate];
			hv = CL * n * faktorLuft() * ve;
		}
	}

	/** Anteil des Luftvolumens am beheizten Volumen: bis drei Vollgeschosse 0,76 */
	private float faktorLuft() {
		// Storey count picks the air-volume factor: index 0 above three storeys, index 1
		// otherwise.
		return FAKTOR_LUFT[geschosse.size() > 3 ? 0 : 1];
	}

	/** Solare Gewinne aus den Strahlungsangeboten der Fenster und der Dachverglasungen */
	private double solar(float[] fenster, float[] dach) {
		// Weights each glazing area by the radiation of its slot. The radiation arrays must be at
		// least as long as gAFenster and gADach; for the official case the same array serves both,
		// so its extra slot is the horizontal one.
		double q = 0;
		for (int i = 0; i < gAFenster.length; i++) q += fenster[i] * gAFenster[i];
		for (int i = 0; i < gADach.length; i++) q += dach[i] * gADach[i];
		return q;
	}

	/** Wirksame Waermespeicherfaehigkeit aller Waende und Decken */
	private double summeCwirk() {
		// Sums the heat storage capacity of every wall, including interior ones, and of every
		// ceiling from INNERHALB_HUELLE up to DACH; the first argument of both calls is fixed at
		// 0.1.
		double c = 0;
		for (Enumeration e = waende.elements(); e.hasMoreElements();)
			c += ((EWand) e.nextElement()).getWaermespeicherfaehigkeit(0.1f, true);
		for (Enumeration e = decken(INNERHALB_HUELLE).elements(); e.hasMoreElements();)
			c += ((EDecke) e.nextElement()).getWaermespeicherfaehigkeit(0.1f, true);
		return c;
	}

	/**
	 * Heizwaermebedarf: Monatsbilanz nach DIN V 4108-6 (immer, fuer das Diagramm),
	 * sonst Heizperiodenverfahren.
	 */
	private void berechneHeizwaerme() {
		// Index 0 uses the summed real capacity; other indices take the per-volume value from the
		// list times ve.
		cWirk = waermespeicherfaehigkeit == 0 ? summeCwirk() : wert(WAERMESPEICHERFAEHIGKEIT[waermespeicherfaehigkeit]) * ve;
		double h = ht + hv;
		// Utilisation parameter: 1 plus the time constant cWirk/h in hours divided by 16. Example:
		// 48 h gives 4. With no losses the time-constant term is 0.
		double aa = A0 + (h > 0 ? cWirk / h : 0) / TAU0;
		// Monthly rows are computed for every method, because the heat balance chart reads them
		// even when the heating-period method sets the totals.
		monat = new double[12][7];
		double[] summe = new double[7];
		for (int m = 0; m < 12; m++) {
			double[] mo = monat[m];
			// d turns W/K times kelvin into kWh per month: FAKTOR_QI times the month's days.
			double d = FAKTOR_QI * TAGE_MONAT[m];
			double dt = TEMPERATUR_INNEN - TEMPERATUR_D[m];
			mo[0] = d * ht * dt;
			mo[1] = d * hv * dt;
			// Rows 1–12 of the radiation tables are months; row 0 is the heating-period value used
			// further down.
			mo[2] = d * solar(STRAHLUNG_FAKTOR[m + 1], STRAHLUNG_FAKTOR_DF[m + 1]);
			mo[3] = d * GEWINN_STD * an;
			double ql = mo[0] + mo[1];
			mo[4] = ql > 0 ? (mo[2] + mo[3]) / ql : 0;
			// At a ratio of exactly 1 the general formula becomes 0/0, so its limit aa/(aa+1) is
			// used. Example: ratio 0.5 with aa 4 gives (1 − 0.0625)/(1 − 0.03125) ≈ 0.968.
			mo[5] = mo[4] == 1 ? aa / (aa + 1) : (1 - Math.pow(mo[4], aa)) / (1 - Math.pow(mo[4], aa + 1));
			// Months where utilised gains exceed losses contribute no negative demand.
			mo[6] = Math.max(0, ql - mo[5] * (mo[2] + mo[3]));
			summe[0] += mo[0];
			summe[1] += mo[1];
			summe[2] += mo[2];
			summe[3] += mo[3];
			// summe[4] and [5] hold the utilised gains, while [2] and [3] keep the raw ones for
			// display.
			summe[4] += mo[5] * mo[2];
			summe[5] += mo[5] * mo[3];
		}
		// The monthly balance takes the sums directly and has no separate night-setback deduction.
		if (monatsbilanz) {
			qt = summe[0];
			qv = summe[1];
			qs = summe[2];
			qi = summe[3];
			qil = 0;
			qsn = summe[4];
			qin = summe[5];
		} else {
			double f;
			if (oeffentlichRechtlich) {
				// Official method: fixed factor per W/K, internal gains of 22 kWh per m² of an,
				// and one radiation array for walls and roofs.
				f = FAKTOR_H_OER / FAKTOR_NACHTABSENK;
				qi = QI_OER * an;
				qs = solar(STRAHLUNG_FAKTOR_OER, STRAHLUNG_FAKTOR_OER);
			} else {
				// Unofficial heating-period method: degree-day factor and heating days from the
				// tables for location and limit temperature.
				f = FAKTOR_QI * GT[referenzort][heizgrenztemp];
				qi = FAKTOR_QI * GEWINN_STD * T_HP[referenzort][heizgrenztemp] * an;
				qs = solar(STRAHLUNG_FAKTOR[0], STRAHLUNG_FAKTOR_DF[0]);
			}
			qt = f * ht;
			qv = f * hv;
			// The night setback removes the share 1 − FAKTOR_NACHTABSENK of the total losses, and
			// gains are scaled by the fixed utilisation NUE_P.
			qil = (1 - FAKTOR_NACHTABSENK) * (qt + qv);
			qsn = NUE_P * qs;
			qin = NUE_P * qi;
		}
		// The heat demand is clamped at 0, so large gains never give a negative demand.
		qh = Math.max(0, qt + qv - qil - qsn - qin);
	}

	/** Wird die Komponente in der Anlagenberechnung verwendet? */
	private boolean aktiv(int art, int idx) {
		// A missing slot is never active, and ventilation components count only with mechanical
		// ventilation. Transfer, distribution, storage and the first generator count while
		// present. Generators 2 and 3 need a positive share, except a solar hot-water generator,
		// which counts even at share 0.
		EKomponente k = komponente[art][idx];
		if (k == null || (art == EKomponente.LUEFTUNG && !mechanisch)) return false;
		return idx < 4 || art == EKomponente.LUEFTUNG || ((EErzeuger) k).getDeckungsanteil() > 0
				|| (art == EKomponente.WARMWASSER && k.getTyp() == EWwErzeuger.SOLAR);
	}

	/**
	 * Anlagenbewertung nach DIN V 4701-10 in der Reihenfolge Trinkwarmwasser,
	 * Lueftung, Heizung (die Gutschriften der ersten beiden mindern den Bedarf
	 * der Heizung). Alle Werte in kWh/(m2*a).
	 */
	private void berechneAnlage() {
		// Fresh per-m² accumulators for each run; with an = 0 they stay at zero and the HTML stays
		// empty.
		qpMatrix = new double[NUTZUNG.length][EErzeuger.ANZ_ENERGIE];
		endenergie = new double[EErzeuger.ANZ_ENERGIE];
		qpArt = new double[3];
		co2 = 0;
		htmlAnlage = new StringBuilder();
		if (an > 0) {
			double thp = thp();
			// The system air change reaches the generators only with mechanical ventilation.
			float na = mechanisch ? anlagenLuftwechsel : 0;
			StringBuilder s = htmlAnlage;
			// The heating row and the generator calls work per m², so qh is divided by an once
			// here.
			double qhs = qh / an;

			// Trinkwarmwasser
			double qtw = WARMWASSER_WOHNHAUS;
			anlageKopf(s, EKomponente.WARMWASSER, "Trinkwasserw&auml;rmebedarf q<sub>tw</sub>", qtw);
			EWwVerteilung wv = (EWwVerteilung) komponente[0][1];
			// Each stage returns its loss per m², and komponenteZeile returns the stage's credit
			// to heating.
			double qd = wv.getWaermeverlustFinal(an, thp);
			double gutschrift = komponenteZeile(s, 0, 1, qd);
			EWwSpeicher sp = (EWwSpeicher) komponente[0][2];
			// Storage loss depends on the distribution loss just computed and on the first
			// generator's rated power, so this order is needed.
			double qsp = sp.getWaermeverlustFinal(an, thp, qd, ((EErzeuger) komponente[0][3]).getNennWaermeleistung());
			gutschrift += komponenteZeile(s, 0, 2, qsp);
			double[] alpha = new double[6];
			double rest = 1;
			// Generators 2 and 3 ask for their hot-water share and generator 1 takes the rest.
			// Example: 0.6 and 0 leave 0.4. Shares above 1 in total leave generator 1 with 0.
			for (int i = 3; i < 6; i++) {
				if (aktiv(0, i)) alpha[i] = ((EWwErzeuger) komponente[0][i]).getDeckungsanteilFinal(an, qtw, sp);
				if (i > 3) rest -= alpha[i];
			}
			alpha[3] = Math.max(0, rest);
			// Generators must deliver demand plus distribution and storage losses.
			double q = qtw + qd + qsp;
			summenZeile(s, "Erzeugernutzw&auml;rmeabgabe q", q);
			// Only generators with a share get a row; their auxiliary energy is scaled by the
			// share.
			for (int i = 3; i < 6; i++)
				if (alpha[i] > 0)
					erzeugerZeile(s, 0, i, alpha[i], ((EWwErzeuger) komponente[0][i]).getAufwandszahlFinal(an, thp, qtw), q,
							alpha[i] * komponente[0][i].getQHilfFinal(false));
			anlageFuss(s, 0);

			// Lueftung
			double qhL = 0;
			// The ventilation block exists only with mechanical ventilation; qhL stays 0
			// otherwise, and the heating demand is reduced by it further down.
			if (mechanisch) {
				// The heat supplied by the three ventilation generators is the credit the heating
				// block subtracts.
				for (int i = 3; i < 6; i++) qhL += ((ELErzeuger) komponente[2][i]).getHeizarbeit();
				anlageKopf(s, EKomponente.LUEFTUNG, "Heizw&auml;rmegutschrift q<sub>h,L</sub>", qhL);
				double qce = ((ELUebergabe) komponente[2][0]).getWaermeverlustFinal(an, thp);
				gutschrift += komponenteZeile(s, 2, 0, qce);
				double qdl = ((ELVerteilung) komponente[2][1]).getWaermeverlustFinal(an, thp);
				gutschrift += komponenteZeile(s, 2, 1, qdl);
				// Without heat from the ventilation generators, their losses are not charged
				// either.
				q = qhL > 0 ? qhL + qce + qdl : 0;
				summenZeile(s, "Erzeugernutzw&auml;rmeabgabe q", q);
				for (int i = 3; i < 6; i++) {
					ELErzeuger e = (ELErzeuger) komponente[2][i];
					// Each ventilation generator's share is its own heat over the total. Unlike
					// hot water and heating, its auxiliary energy is booked unscaled and rows are
					// written even at share 0.
					erzeugerZeile(s, 2, i, qhL > 0 ? e.getHeizarbeit() / qhL : 0,
							e.getAufwandszahlFinal(an, thp, qhs, EKomponente.FGT, na), q, e.getQHilfFinal(false));
				}
				anlageFuss(s, 2);
			}

			// Heizung
			anlageKopf(s, EKomponente.HEIZUNG, "Heizw&auml;rmebedarf q<sub>h</sub>", qhs);
			// Heating transfer and distribution come before the storage, which needs the
			// distribution's heating circuit.
			double qce = ((EHUebergabe) komponente[1][0]).getWaermeverlustFinal(an, thp);
			gutschrift += komponenteZeile(s, 1, 0, qce);
			EHVerteilung hv = (EHVerteilung) komponente[1][1];
			// The distribution receives the leading number of the first ABSCHALTZEIT entry as a
			// float.
			double qdh = hv.getWaermeverlustFinal(an, thp, (float) wert(ABSCHALTZEIT[0]));
			gutschrift += komponenteZeile(s, 1, 1, qdh);
			boolean biomasse = false;
			rest = 1;
			// alpha is reused from hot water. Generator 1 again gets the remainder, and any active
			// biomass generator switches the storage calculation.
			for (int i = 3; i < 6; i++) {
				alpha[i] = aktiv(1, i) ? ((EErzeuger) komponente[1][i]).getDeckungsanteil() : 0;
				if (i > 3) rest -= alpha[i];
				if (aktiv(1, i) && komponente[1][i].getTyp() == EHErzeuger.BIOMASSE_ERZEUGER) biomasse = true;
			}
			alpha[3] = Math.max(0, rest);
			// Computed only after the loop because it needs the biomasse flag.
			double qsh = ((EHSpeicher) komponente[1][2]).getWaermeverlustFinal(an, thp, hv.getHeizkreis(), biomasse);
			gutschrift += komponenteZeile(s, 1, 2, qsh);
			// The credits row shows the component credits plus the ventilation heat credit; it has
			// no link because art is −1.
			zeile(s, -1, -1, "Gutschriften", null, Double.NaN, gutschrift + qhL, Double.NaN,
					Double.NaN, Double.NaN);
			// Generator output is the demand minus credits and ventilation heat plus transfer,
			// distribution and storage losses, clamped at 0. Example: 70 − 3 − 10 + 2 + 4 + 1 =
			// 64.
			q = Math.max(0, qhs - gutschrift - qhL + qce + qdh + qsh);
			summenZeile(s, "Erzeugernutzw&auml;rmeabgabe q", q);
			for (int i = 3; i < 6; i++) {
				if (alpha[i] > 0 && q > 0) {
					EHErzeuger e = (EHErzeuger) komponente[1][i];
					// The share is stored on the generator immediately before getAufwandszahlFinal
					// is called with this run's demand and output.
					e.deckungsanteilTemp = alpha[i];
					double eg = e.getAufwandszahlFinal(an, thp, qhs, hv.getHeizkreis(), EKomponente.FGT, na, qhL, q);
					erzeugerZeile(s, 1, i, alpha[i], eg, q, alpha[i] * e.getQHilfFinal(false));
				}
			}
			anlageFuss(s, 1);
		}
		// qpArt and endenergie stay per m²; only the three totals become annual kWh (or kg for
		// CO₂) by multiplying with an.
		qp = qend = 0;
		for (int i = 0; i < qpArt.length; i++) qp += qpArt[i] * an;
		for (int i = 0; i < endenergie.length; i++) qend += endenergie[i] * an;
		co2 *= an;
	}

	/** Hilfsenergie einer Komponente als Strom */
	private void hilfsenergie(int art, double hilf) {
		// Auxiliary energy is booked as electricity: into end energy, into the last NUTZUNG row
		// (Hilfsenergie) for the chart, and into the primary energy of its own plant type.
		endenergie[EErzeuger.STROM] += hilf;
		qpMatrix[NUTZUNG.length - 1][EErzeuger.STROM] += hilf * EErzeuger.PRIMAERENERGIE_ELEKTRISCH;
		qpArt[art] += hilf * EErzeuger.PRIMAERENERGIE_ELEKTRISCH;
	}

	/**
	 * Zeile einer Uebergabe, Verteilung oder Speicherung; verbucht die Hilfsenergie
	 * @return Gutschrift
	 */
	private double komponenteZeile(StringBuilder s, int art, int idx, double q) {
		// Reads auxiliary energy and credit from the component, books the auxiliary energy, and
		// writes the row with empty alpha and e cells.
		EKomponente k = komponente[art][idx];
		double hilf = k.getQHilfFinal(false);
		double gutschrift = k.getGutschriftFinal(false);
		hilfsenergie(art, hilf);
		zeile(s, art, idx, k.getBeschreibung(), k.getQuelle(false), q, gutschrift, Double.NaN, Double.NaN, hilf);
		return gutschrift;
	}

	/** Zeile eines Erzeugers; verbucht End- und Primaerenergie, CO2 und Hilfsenergie */
	private void erzeugerZeile(StringBuilder s, int art, int idx, double alpha, double eg, double q, double hilf) {
		EErzeuger e = (EErzeuger) komponente[art][idx];
		// End energy = output × share × expenditure factor. Example: 64 × 0.4 × 1.2 = 30.72
		// kWh/(m²a), then weighted with the carrier's primary energy and CO₂ factors.
		double qe = q * alpha * eg;
		endenergie[e.getEnergie()] += qe;
		qpMatrix[art][e.getEnergie()] += qe * e.getPrimaerenergiefaktor();
		qpArt[art] += qe * e.getPrimaerenergiefaktor();
		co2 += qe * e.getCO2();
		hilfsenergie(art, hilf);
		zeile(s, art, idx, e.getBeschreibung(), e.getQuelle(false), qe, Double.NaN, alpha, eg, hilf);
	}

	// Ergebnisse je m2 Gebaeudenutzflaeche und Jahr *************************

	private void pruefeBerechnung() {
		// Every public result getter goes through here, so results are computed on first use after
		// a change.
		if (!berechnet) berechne();
	}

	/** Jahres-Primaerenergiebedarf Qp'' in kWh/(m2*a) */
	public double getPrimaerenergie() { pruefeBerechnung(); return proM2(qp); }
	/** Endenergiebedarf in kWh/(m2*a) */
	public double getEndenergie() { pruefeBerechnung(); return proM2(qend); }
	/** CO2-Emission in kg/(m2*a) */
	public double getCo2() { pruefeBerechnung(); return proM2(co2); }
	/** Investitionskosten in EUR */
	public double getGesamtkosten() { pruefeBerechnung(); return kosten; }
	/**
	 * All these getters return per-m² values via proM2.
	 */
	public double getQt() { pruefeBerechnung(); return proM2(qt); }
	public double getQv() { pruefeBerechnung(); return proM2(qv); }
	/** Minderung der Verluste durch Nachtabsenkung */
	public double getQil() { pruefeBerechnung(); return proM2(qil); }
	/** Nutzbare solare Gewinne */
	public double getQsn() { pruefeBerechnung(); return proM2(qsn); }
	/** Nutzbare interne Gewinne */
	public double getQin() { pruefeBerechnung(); return proM2(qin); }
	public double getQh() { pruefeBerechnung(); return proM2(qh); }
	/**
	 * Hot-water demand is a fixed per-m² value whenever the building has usable area.
	 */
	public double getQtw() { pruefeBerechnung(); return an > 0 ? WARMWASSER_WOHNHAUS : 0; }
	/** Primaerenergie je Anlagenart (EKomponente.WARMWASSER, HEIZUNG, LUEFTUNG) mit Hilfsenergie */
	public double getQp(short art) { pruefeBerechnung(); return qpArt[art]; }
	public double getQpgesamt() { pruefeBerechnung(); return proM2(qp); }

	// Ausgabe **************************************************************

	/**
	 * Kostenzeile eines Bauteils: Bezeichnung | A | * | EUR/m2 | = | EUR
	 * @return Kosten in EUR
	 */
	public static double writeKostenHTML(StringBuilder s, String bez, double flaeche, EBauteil b) {
		// Cost = area × the component's price per m²; the return value lets callers add up totals
		// while writing.
		double kosten = flaeche * b.getKosten();
		s.append(TR_HTML).append("><td><p>").append(Energie.replaceUmlaute(bez)).append("</p></td>");
		zahl(s, flaeche, Energie.nf2);
		s.append(MAL_HTML);
		zahl(s, b.getKosten(), Energie.nf2);
		s.append(GLEICH_HTML);
		zahl(s, kosten, Energie.nf0);
		s.append("</tr>");
		return kosten;
	}

	/** Zelle mit rechtsbuendiger Zahl; NaN bleibt leer */
	private static void zahl(StringBuilder s, double v, NumberFormat nf) {
		// NaN is the marker for a blank cell, which the table writers use for columns that do not
		// apply.
		s.append("<td").append(CLASS_RIGHT).append("><p>");
		if (!Double.isNaN(v)) s.append(nf.format(v));
		s.append("</p></td>");
	}

	/** Zeile: Bezeichnung | Text */
	private static void textZeile(StringBuilder s, String bez, String text) {
		// Label in the first column, text across the remaining three columns.
		s.append(TR_HTML).append("><td style=\"width:35%\"><p>").append(Energie.replaceUmlaute(bez)).append("</p></td><td colspan=\"3\"><p>")
				.append(Energie.replaceUmlaute(text)).append("</p></td></tr>");
	}

	/** Zeile: Groesse | Berechnung | Wert | Einheit (HTML-Texte) */
	private static void wertZeile(StringBuilder s, String bez, String formel, double wert, NumberFormat nf, String einheit) {
		// The label and formula are appended as raw HTML without umlaut replacement, so callers
		// pass entities.
		s.append(TR_HTML).append("><td style=\"width:35%\"><p>").append(bez).append("</p></td><td style=\"width:40%\"><p>").append(formel)
				.append("</p></td>");
		zahl(s, wert, nf);
		s.append("<td><p>").append(einheit).append("</p></td></tr>");
	}

	/** Ueberschrift eines Abschnitts als Sprungziel; auf Seite 0 zusaetzlich als Lesezeichen */
	private static void abschnitt(StringBuilder s, DefaultComboBoxModel lesezeichen, String titel, String link) {
		// The bookmark list gets the plain title, and the anchor name is the converted title. A
		// link, when given, points to an input tab.
		if (lesezeichen != null) lesezeichen.addElement(titel);
		s.append(LEERZEILE2_HTML).append("<h3><a name=\"").append(Energie.replaceUmlaute(titel)).append("\"");
		if (link != null) s.append(" href=\"").append(link).append("\"");
		s.append(">").append(Energie.replaceUmlaute(titel)).append("</a></h3>");
	}

	/** Zeile mit grauen Spaltenkoepfen */
	private static void kopfZeile(StringBuilder s, String[] koepfe) {
		// The first column is left-aligned and all others right-aligned, matching the numeric
		// cells written by zahl.
		s.append(TR_HTML).append(CLASS_GREY).append(">");
		for (int i = 0; i < koepfe.length; i++)
			s.append("<td").append(i > 0 ? CLASS_RIGHT : "").append("><p>").append(koepfe[i]).append("</p></td>");
		s.append("</tr>");
	}

	/** Reiter der Komponente in HeizungPanel */
	private static int reiter(int art, int idx) {
		// Maps a component slot to its tab: hot water has no transfer tab, so tabs shift by one;
		// ventilation has no storage, so generators shift down. Example: art 2, idx 3 gives tab 2.
		switch (art) {
		case 0:
			return idx - 1;
		case 1:
			return idx;
		default:
			return idx < 2 ? idx : idx - 1;
		}
	}

	/** Zeile der Anlagentabelle: Komponente | Quelle | q | Gutschrift | alpha | e | qHE */
	private void zeile(StringBuilder s, int art, int idx, CharSequence text, String quelle, double q, double gutschrift,
			double alpha, double e, double hilf) {
		// Rows with art < 0 are sum or header rows and get no link to a component tab.
		s.append(TR_HTML).append("><td><p>");
		if (art >= 0)
			s.append("<a href=\"").append(ANLAGE_TAB).append(SEPARATOR_TAB).append(art).append(SEPARATOR_TAB).append(reiter(art, idx))
					.append("\">").append(Energie.replaceUmlaute(KOMPONENTE[art][idx])).append("</a>: ");
		s.append(text).append("</p></td><td><p>").append(quelle == null ? "" : quelle).append("</p></td>");
		zahl(s, q, Energie.nf2);
		zahl(s, gutschrift, Energie.nf2);
		zahl(s, alpha, Energie.nf2);
		zahl(s, e, Energie.nf3);
		zahl(s, hilf, Energie.nf2);
		s.append("</tr>");
	}

	private void summenZeile(StringBuilder s, String text, double q) {
		// Sum rows show only the q column, in bold.
		zeile(s, -1, -1, "<b>" + text + "</b>", null, q, Double.NaN, Double.NaN, Double.NaN, Double.NaN);
	}

	/** Tabellenkopf einer Anlage mit Bedarfszeile */
	private void anlageKopf(StringBuilder s, int art, String bedarf, double q) {
		// The header links to tab 0 of the plant type and adds the demand row under the column
		// headings.
		s.append("<h4><a href=\"").append(ANLAGE_TAB).append(SEPARATOR_TAB).append(art).append(SEPARATOR_TAB).append(0).append("\">")
				.append(Energie.replaceUmlaute(EKomponente.ANLAGE_TYP[art])).append("</a></h4>");
		s.append(TABLE_HTML);
		kopfZeile(s, new String[] { "Komponente", "DIN V 4701-10", "q bzw. q<sub>E</sub><br>(kWh/(m<sup>2</sup>*a))", "Gutschrift q<sub>h</sub>",
				ALPHA_HTML, "e", "q<sub>HE</sub>" });
		zeile(s, -1, -1, bedarf, null, q, Double.NaN, Double.NaN, Double.NaN, Double.NaN);
	}

	/** Primaerenergie der Anlage, Tabellenende */
	private void anlageFuss(StringBuilder s, int art) {
		// Closes the table with the plant type's primary energy per m², including everything
		// booked for that type so far.
		zeile(s, -1, -1, "<b>Prim&auml;renergie q<sub>P</sub> mit Hilfsenergie</b>", null, qpArt[art], Double.NaN, Double.NaN,
				Double.NaN, Double.NaN);
		s.append("</table>");
	}

	/** Kostenzeilen aller Bauteile und Komponenten */
	private double writeKostenZeilen(StringBuilder s) {
		// Walls contribute their opaque part and four opening types, storeys their own costs, and
		// components only when active.
		double k = 0;
		for (Enumeration e = waende.elements(); e.hasMoreElements();) {
			EWand w = (EWand) e.nextElement();
			for (short typ = -1; typ < 4; typ++) k += w.writeKostenHTML(s, typ);
		}
		for (Enumeration e = geschosse.elements(); e.hasMoreElements();)
			k += ((EGeschoss) e.nextElement()).writeKostenHTML(s);
		for (int art = 0; art < 3; art++)
			for (int idx = 0; idx < 6; idx++)
				if (aktiv(art, idx)) k += komponente[art][idx].writeKostenHTML(s);
		return k;
	}

	/**
	 * Schreibt eine Ausweisseite: 0 Detaillierter Ausweis, 1 Ausweis nach
	 * Paragraph 16 EnEV, 2 Investitionskosten, 3 Ausweis nach EnEV 2004.
	 * @return true, wenn eine Anforderung nicht erfuellt ist (rote Ampel)
	 */
	public boolean writeHTML(StringBuilder s, DefaultComboBoxModel lesezeichen, int seite, File bild1, File bild2) {
		// Page 0 recalculates every time; the other pages recalculate only when results are stale.
		// The return value is the red light of that calculation.
		if (seite == 0 || !berechnet) berechne();
		s.append("<html><head><title>").append(Energie.replaceUmlaute(AUSWEIS[seite])).append("</title>");
		s.append(CSS).append("</head><body>");
		s.append("<h1>").append(Energie.replaceUmlaute(AUSWEIS[seite])).append("</h1>");
		switch (seite) {
		case 0:
			writeDetail(s, lesezeichen);
			break;
		case 1:
			writeAusweis(s, bild1, bild2);
			break;
		case 2:
			s.append(TABLE_HTML);
			kopfZeile(s, new String[] { "Bauteil / Komponente", "Fl&auml;che (m<sup>2</sup>)", "", "Kosten (&euro;/m<sup>2</sup>)", "",
					"Kosten (&euro;)" });
			// Page 2 pastes the cost rows built in berechne, followed by the total.
			s.append(htmlKosten);
			s.append(TR_HTML).append("><td><p><b>Summe</b></p></td><td colspan=\"5\"").append(CLASS_RIGHT).append("><p><b>")
					.append(Energie.nf0.format(kosten)).append(" &euro;</b></p></td></tr></table>");
			break;
		default:
			// Pages 3 and above show name and street followed by the requirement check.
			s.append("<p>").append(Energie.replaceUmlaute(bezeichnung + ", " + strasse)).append("</p>");
			writeNachweis(s);
		}
		s.append("</body></html>");
		return ampelrot;
	}

	/** Seite 0: alle Abschnitte mit Lesezeichen */
	private void writeDetail(StringBuilder s, DefaultComboBoxModel lz) {
		NumberFormat nf1 = Energie.nf1, nf2 = Energie.nf2;
		abschnitt(s, lz, "Projektdaten", PROJECT_TAB);
		s.append(TABLE_HTML);
		textZeile(s, "Bezeichnung", bezeichnung);
		textZeile(s, "Straße", strasse);
		textZeile(s, "Art", art);
		textZeile(s, "Erstellt am", getDateString());
		textZeile(s, "Nachweis", (oeffentlichRechtlich ? "öffentlich-rechtlich, " : "nicht öffentlich-rechtlich, ")
				+ (monatsbilanz ? "Monatsbilanzverfahren" : "Heizperiodenverfahren"));
		if (!oerHP())
			textZeile(s, "Referenzort", REFERENZORT[referenzort] + ", Heizgrenztemperatur " + HEIZGRENZTEMP[heizgrenztemp] + " °C");
		textZeile(s, "Gebäudetyp", GEBAEUDETYP[gebaeudetyp]);
		textZeile(s, "Warmwasserbereitung", WARMWASSER[warmwasser]);
		textZeile(s, "Wohneinheiten", String.valueOf(anzahlWohneinheiten));
		s.append("</table>");

		abschnitt(s, lz, "Beheiztes Gebäudevolumen", null);
		s.append(TABLE_HTML);
		// The first storey pass lists the volumes; the second pass, further down, numbers ceilings
		// with a running j that each storey returns.
		int nr = 0;
		for (Enumeration e = geschosse.elements(); e.hasMoreElements();)
			((EGeschoss) e.nextElement()).writeHTML(s, this, 0, nr++);
		s.append("</table>").append(TABLE_HTML);
		wertZeile(s, "Beheiztes Geb&auml;udevolumen V<sub>e</sub>", SUMME_HTML + " V", ve, nf1, CBM_HTML);
		wertZeile(s, "Geb&auml;udenutzfl&auml;che A<sub>N</sub>", "0,32 * V<sub>e</sub>", an, nf1, QM_HTML);
		s.append("</table>");

		abschnitt(s, lz, "Wände, Fenster und Türen", null);
		s.append(TABLE_HTML);
		nr = 0;
		int fbr = 1;
		// The wall number advances in the loop header. fbr numbers openings across all walls,
		// because writeFBRHTML returns the next number.
		for (Enumeration e = waende.elements(); e.hasMoreElements(); nr++) {
			EWand w = (EWand) e.nextElement();
			w.writeHTML(s, nr + 1, oeffentlichRechtlich);
			for (short typ = 0; typ < 4; typ++) fbr = w.writeFBRHTML(s, fbr, typ, oeffentlichRechtlich, nr);
		}
		s.append("</table>");

		abschnitt(s, lz, "Decken und Dächer", null);
		s.append(TABLE_HTML);
		nr = 0;
		int j = 1;
		for (Enumeration e = geschosse.elements(); e.hasMoreElements();)
			j = ((EGeschoss) e.nextElement()).writeHTML(s, this, j, nr++);
		s.append("</table>");

		abschnitt(s, lz, "Wärmeübertragende Umfassungsfläche", null);
		s.append(TABLE_HTML);
		// Only area kinds that occur get a row.
		for (int i = 0; i < HUELLE.length; i++)
			if (flaechen[i] != 0) wertZeile(s, Energie.replaceUmlaute(HUELLE[i]).toString(), "", flaechen[i], nf1, QM_HTML);
		wertZeile(s, "W&auml;rme&uuml;bertragende Umfassungsfl&auml;che A", SUMME_HTML + " A", a, nf1, QM_HTML);
		wertZeile(s, "A/V<sub>e</sub>", "A / V<sub>e</sub>", getAVe(), nf2, M_MINUS_HTML);
		s.append("</table>");

		abschnitt(s, lz, "Konstruktionen und U-Werte", UWERT_TAB);
		s.append(TABLE_HTML);
		// One running number across wall components and storey ceilings, each call returning the
		// next.
		nr = 1;
		for (Enumeration e = waende.elements(); e.hasMoreElements();) {
			EWand w = (EWand) e.nextElement();
			if (!w.getInnerhalb())
				for (short typ = -1; typ < 4; typ++) nr = w.writeBauteilHTML(s, nr, typ);
		}
		for (Enumeration e = geschosse.elements(); e.hasMoreElements();)
			nr = ((EGeschoss) e.nextElement()).writeKWertHTML(s, nr);
		s.append("</table>");

		abschnitt(s, lz, "Transmissionswärmeverlust", UWERT_TAB);
		s.append(TABLE_HTML);
		kopfZeile(s, new String[] { "Bauteil", "F<sub>x</sub>", "", "U (W/(m<sup>2</sup>*K))", "", "A (m<sup>2</sup>)", "",
				"F<sub>x</sub>*U*A (W/K)" });
		s.append(htmlTransmission);
		// With listed positions the factor and area cells stay blank and only their sum htWB is
		// shown.
		transZeile(s, "<a href=\"" + WAERMEBRUECKE_TAB + "\">W&auml;rmebr&uuml;cken</a>",
				waermebrueckenPositionen.size() > 0 ? Double.NaN : wert(WAERMEBRUECKEN[waermebruecken]),
				waermebrueckenPositionen.size() > 0 ? Double.NaN : aWB, htWB);
		transZeile(s, "<b>H<sub>T</sub></b>", Double.NaN, Double.NaN, ht);
		transZeile(s, "H'<sub>T</sub> = H<sub>T</sub> / A (W/(m<sup>2</sup>*K))", Double.NaN, Double.NaN, getHTStrich());
		s.append("</table>");

		abschnitt(s, lz, "Lüftungswärmeverlust", ANLAGE_PARAMETER_TAB);
		s.append(TABLE_HTML);
		// The simplified method shows the table factor; the others show air change, air volume and
		// the resulting H_V.
		if (oerHP())
			wertZeile(s, "H<sub>V</sub>", Energie.nf3.format(LUFTWECHSELRATE_OER[luftwechselrate]) + " * V<sub>e</sub> ("
					+ Energie.replaceUmlaute(LUFTWECHSELRATE[luftwechselrate]) + ")", hv, nf2, "W/K");
		else {
			wertZeile(s, "Luftwechsel n", mechanisch ? "n<sub>A</sub> + n<sub>x</sub> = " + nf2.format(anlagenLuftwechsel) + " + "
					+ Energie.replaceUmlaute(LUFTWECHSELRATE_X[luftwechselrateX]) : Energie.replaceUmlaute(LUFTWECHSELRATE[luftwechselrate])
					.toString(), n, nf2, "h<sup>-1</sup>");
			wertZeile(s, "Luftvolumen V", nf2.format(faktorLuft()) + " * V<sub>e</sub>", faktorLuft() * ve, nf1, CBM_HTML);
			wertZeile(s, "H<sub>V</sub>", "0,34 * n * V", hv, nf2, "W/K");
		}
		s.append("</table>");

		// Gains and heat demand come before the plant section, matching the order of the
		// calculation.
		writeGewinne(s, lz);
		writeHeizwaerme(s, lz);

		abschnitt(s, lz, "Anlagentechnik", ANLAGE_PARAMETER_TAB);
		s.append(htmlAnlage);
		writeEndenergie(s);

		abschnitt(s, lz, "Primärenergiebedarf und Nachweis", null);
		writeNachweis(s);

		abschnitt(s, lz, "Wärmebrücken", WAERMEBRUECKE_TAB);
		s.append(TABLE_HTML);
		if (waermebrueckenPositionen.size() > 0) {
			kopfZeile(s, new String[] { "W&auml;rmebr&uuml;cke", "", "", "", "n", "", "l (m)", "", PSI_HTML + " (W/(m*K))", "",
					"n*l*" + PSI_HTML + " (W/K)" });
			for (Enumeration e = waermebrueckenPositionen.elements(); e.hasMoreElements();)
				((EWaermebrueckePosition) e.nextElement()).writeHTML(s);
		}
		wertZeile(s, "H<sub>T,WB</sub>", waermebrueckenPositionen.size() > 0 ? SUMME_HTML + " n*l*" + PSI_HTML : DELTA_HTML
				+ "U<sub>WB</sub> * A = " + Energie.replaceUmlaute(WAERMEBRUECKEN[waermebruecken]) + " * " + nf1.format(aWB), htWB, nf2, "W/K");
		s.append("</table>");

		writeSommer(s, lz);
	}

	/** Zeile der Transmissionstabelle ohne Fx: Bezeichnung | | | U | * | A | = | H */
	private static void transZeile(StringBuilder s, String text, double u, double f, double h) {
		s.append(TR_HTML).append("><td><p>").append(text).append("</p></td>").append(LEER_HTML).append(LEER_HTML);
		zahl(s, u, Energie.nf2);
		s.append(Double.isNaN(u) ? LEER_HTML : MAL_HTML);
		zahl(s, f, Energie.nf1);
		s.append(GLEICH_HTML);
		zahl(s, h, Energie.nf2);
		s.append("</tr>");
	}

	/** Strahlungsangebot einer Richtung im gewaehlten Verfahren in kWh/m2 */
	private double einstrahlung(int r, boolean dach) {
		// The simplified method uses one value per slot for walls and roofs alike. The
		// heating-period method uses row 0, and the monthly method sums the monthly rows weighted
		// by d.
		if (oerHP()) return STRAHLUNG_FAKTOR_OER[r];
		if (!monatsbilanz) return dach ? STRAHLUNG_FAKTOR_DF[0][r] : STRAHLUNG_FAKTOR[0][r];
		double summe = 0;
		for (int m = 0; m < 12; m++)
			summe += FAKTOR_QI * TAGE_MONAT[m] * (dach ? STRAHLUNG_FAKTOR_DF[m + 1][r] : STRAHLUNG_FAKTOR[m + 1][r]);
		return summe;
	}

	/** Solare und interne Gewinne */
	private void writeGewinne(StringBuilder s, DefaultComboBoxModel lz) {
		abschnitt(s, lz, "Wärmegewinne", null);
		s.append(TABLE_HTML);
		kopfZeile(s, new String[] { "Orientierung", "wirksame Fl&auml;che (m<sup>2</sup>)", "I<sub>s</sub> (kWh/m<sup>2</sup>)",
				"Q<sub>s</sub> (kWh/a)" });
		// r first runs over the window slots, then over the roof slots. Example: with n
		// directions, r = n is roof slot 0; slots with no area are skipped.
		for (int r = 0; r < gAFenster.length + gADach.length; r++) {
			boolean dach = r >= gAFenster.length;
			double ga = dach ? gADach[r - gAFenster.length] : gAFenster[r];
			if (ga == 0) continue;
			int i = dach ? r - gAFenster.length : r;
			s.append(TR_HTML).append("><td><p>").append(dach ? "Dachverglasung " : "Fenster ").append(HIMMELSRICHTUNG_KURZ[i])
					.append("</p></td>");
			zahl(s, ga, Energie.nf2);
			zahl(s, einstrahlung(i, dach), Energie.nf1);
			zahl(s, ga * einstrahlung(i, dach), Energie.nf0);
			s.append("</tr>");
		}
		s.append("</table>").append(TABLE_HTML);
		wertZeile(s, "Solare Gewinne Q<sub>s</sub>", SUMME_HTML + " I<sub>s</sub> * F * g * A", qs, Energie.nf0, "kWh/a");
		String formel;
		// The formula text follows the same three cases as berechneHeizwaerme.
		if (monatsbilanz)
			formel = SUMME_HTML + " 0,024 * 5 * d * A<sub>N</sub>";
		else if (oeffentlichRechtlich)
			formel = "22 * A<sub>N</sub>";
		else
			formel = "0,024 * 5 * " + Energie.nf0.format(T_HP[referenzort][heizgrenztemp]) + " * A<sub>N</sub>";
		wertZeile(s, "Interne Gewinne Q<sub>i</sub>", formel, qi, Energie.nf0, "kWh/a");
		s.append("</table>");
	}

	/** Heizwaermebedarf, mit Monatsbilanz als Monatstabelle */
	private void writeHeizwaerme(StringBuilder s, DefaultComboBoxModel lz) {
		NumberFormat nf0 = Energie.nf0, nf2 = Energie.nf2;
		abschnitt(s, lz, "Heizwärmebedarf", null);
		s.append(TABLE_HTML);
		// The monthly method shows all seven columns per month; ratio and utilisation get two
		// decimals, energies none.
		if (monatsbilanz) {
			kopfZeile(s, new String[] { "Monat", THETA_HTML + "<sub>e</sub> (<sup>o</sup>C)", "Q<sub>T</sub> (kWh)", "Q<sub>V</sub> (kWh)",
					"Q<sub>s</sub> (kWh)", "Q<sub>i</sub> (kWh)", GAMMA_HTML, ETA_HTML, "Q<sub>h</sub> (kWh)" });
			for (int m = 0; m < 12; m++) {
				s.append(TR_HTML).append("><td><p>").append(MONAT[m]).append("</p></td>");
				zahl(s, TEMPERATUR_D[m], Energie.nf1);
				for (int k = 0; k < 7; k++) zahl(s, monat[m][k], k == 4 || k == 5 ? nf2 : nf0);
				s.append("</tr>");
			}
			s.append("</table>").append(TABLE_HTML);
			wertZeile(s, "Transmission Q<sub>T</sub>", SUMME_HTML + " 0,024 * H<sub>T</sub> * (19 - " + THETA_HTML + "<sub>e</sub>) * d", qt,
					nf0, "kWh/a");
			wertZeile(s, "L&uuml;ftung Q<sub>V</sub>", SUMME_HTML + " 0,024 * H<sub>V</sub> * (19 - " + THETA_HTML + "<sub>e</sub>) * d", qv,
					nf0, "kWh/a");
			wertZeile(s, "- nutzbare solare Gewinne", SUMME_HTML + " " + ETA_HTML + " * Q<sub>s</sub>", qsn, nf0, "kWh/a");
			wertZeile(s, "- nutzbare interne Gewinne", SUMME_HTML + " " + ETA_HTML + " * Q<sub>i</sub>", qin, nf0, "kWh/a");
		} else {
			// The heating-period methods show the factor used for Q_T and Q_V: the official ratio
			// or the degree-day product.
			String f = oeffentlichRechtlich ? nf2.format(FAKTOR_H_OER / FAKTOR_NACHTABSENK) : "0,024 * "
					+ nf0.format(GT[referenzort][heizgrenztemp]);
			wertZeile(s, "Transmission Q<sub>T</sub>", f + " * H<sub>T</sub>", qt, nf0, "kWh/a");
			wertZeile(s, "L&uuml;ftung Q<sub>V</sub>", f + " * H<sub>V</sub>", qv, nf0, "kWh/a");
			wertZeile(s, "- Nachtabsenkung", "0,05 * (Q<sub>T</sub> + Q<sub>V</sub>)", qil, nf0, "kWh/a");
			wertZeile(s, "- nutzbare solare Gewinne", "0,95 * Q<sub>s</sub>", qsn, nf0, "kWh/a");
			wertZeile(s, "- nutzbare interne Gewinne", "0,95 * Q<sub>i</sub>", qin, nf0, "kWh/a");
			if (oeffentlichRechtlich)
				wertZeile(s, "", "Q<sub>h</sub> = 66 * (H<sub>T</sub> + H<sub>V</sub>) - 0,95 * (Q<sub>s</sub> + Q<sub>i</sub>)", Double.NaN,
						nf0, "");
		}
		wertZeile(s, "<b>Jahres-Heizw&auml;rmebedarf Q<sub>h</sub></b>", "", qh, nf0, "kWh/a");
		wertZeile(s, "q<sub>h</sub>", "Q<sub>h</sub> / A<sub>N</sub>", proM2(qh), nf2, "kWh/(m<sup>2</sup>*a)");
		s.append("</table>");
	}

	/** Endenergie und Primaerenergie je Energietraeger */
	private void writeEndenergie(StringBuilder s) {
		s.append(TABLE_HTML);
		kopfZeile(s, new String[] { "Energietr&auml;ger", "q<sub>E</sub> (kWh/(m<sup>2</sup>*a))", "Q<sub>E</sub> (kWh/a)",
				"q<sub>P</sub> (kWh/(m<sup>2</sup>*a))" });
		// Only carriers with end energy appear. Their primary energy is the column sum of qpMatrix
		// over all uses, including auxiliary energy.
		for (int k = 0; k < endenergie.length; k++) {
			if (endenergie[k] == 0) continue;
			double p = 0;
			for (int r = 0; r < qpMatrix.length; r++) p += qpMatrix[r][k];
			s.append(TR_HTML).append("><td><p>").append(Energie.replaceUmlaute(EErzeuger.PRIMAERENERGIE[k])).append("</p></td>");
			zahl(s, endenergie[k], Energie.nf2);
			zahl(s, endenergie[k] * an, Energie.nf0);
			zahl(s, p, Energie.nf2);
			s.append("</tr>");
		}
		s.append(TR_HTML).append("><td><p><b>Summe</b></p></td>");
		zahl(s, proM2(qend), Energie.nf2);
		zahl(s, qend, Energie.nf0);
		zahl(s, proM2(qp), Energie.nf2);
		s.append("</tr></table>");
	}

	/** Anforderungen nach EnEV Anhang 1 Tabelle 1 */
	private void writeNachweis(StringBuilder s) {
		NumberFormat nf2 = Energie.nf2;
		// Both requirements are checked with the same comparisons that set ampelrot.
		double qpStrich = proM2(qp);
		s.append(TABLE_HTML);
		wertZeile(s, "A/V<sub>e</sub>", "A / V<sub>e</sub> (f&uuml;r die Anforderungen 0,2 bis 1,05)", getAVe(), nf2, M_MINUS_HTML);
		wertZeile(s, "Anlagenaufwandszahl e<sub>P</sub>", "q<sub>P</sub> / (q<sub>h</sub> + q<sub>tw</sub>)",
				getEP(), nf2, "");
		wertZeile(s, "Jahres-Prim&auml;renergiebedarf Q<sub>P</sub>''", "Q<sub>P</sub> / A<sub>N</sub>", qpStrich, nf2,
				"kWh/(m<sup>2</sup>*a)");
		wertZeile(s, "H&ouml;chstwert Q<sub>P</sub>''<sub>max</sub>", warmwasser == 1 ? "72,94 + 75,29 * A/V<sub>e</sub>"
				: "50,94 + 75,29 * A/V<sub>e</sub> + 2600 / (100 + A<sub>N</sub>)", qpMax, nf2, "kWh/(m<sup>2</sup>*a)");
		s.append(TR_HTML).append("><td colspan=\"4\"><p>Q<sub>P</sub>'' ").append(qpStrich > qpMax ? "&gt; " : "&lt;= ")
				.append("Q<sub>P</sub>''<sub>max</sub>").append(NACHWEIS_HTML[qpStrich > qpMax ? 1 : 0]).append("</p></td></tr>");
		wertZeile(s, "Spezifischer Transmissionsw&auml;rmeverlust H'<sub>T</sub>", "H<sub>T</sub> / A", getHTStrich(), Energie.nf3,
				"W/(m<sup>2</sup>*K)");
		wertZeile(s, "H&ouml;chstwert H'<sub>T,max</sub>", "0,30 + 0,15 / (A/V<sub>e</sub>)", htMax, Energie.nf3, "W/(m<sup>2</sup>*K)");
		s.append(TR_HTML).append("><td colspan=\"4\"><p>H'<sub>T</sub> ").append(getHTStrich() > htMax ? "&gt; " : "&lt;= ")
				.append("H'<sub>T,max</sub>").append(NACHWEIS_HTML[getHTStrich() > htMax ? 1 : 0]).append("</p></td></tr>");
		s.append("</table>");
	}

	/** Seite 1: Energiebedarfsausweis */
	private void writeAusweis(StringBuilder s, File bild1, File bild2) {
		NumberFormat nf0 = Energie.nf0;
		// The issuer block and logo come from the application instance, not from the project.
		EnEV enev = EnEV.enevApplication;
		s.append("<h3>I. Objektbeschreibung</h3>").append(TABLE_HTML);
		textZeile(s, "Gebäude", art);
		textZeile(s, "Bezeichnung", bezeichnung);
		textZeile(s, "Straße", strasse);
		textZeile(s, "Ausgestellt am", getDateString());
		wertZeile(s, "Beheiztes Geb&auml;udevolumen V<sub>e</sub>", "", ve, nf0, CBM_HTML);
		wertZeile(s, "W&auml;rme&uuml;bertragende Umfassungsfl&auml;che A", "", a, nf0, QM_HTML);
		wertZeile(s, "Geb&auml;udenutzfl&auml;che A<sub>N</sub>", "", an, nf0, QM_HTML);
		wertZeile(s, "Verh&auml;ltnis A/V<sub>e</sub>", "", getAVe(), Energie.nf2, M_MINUS_HTML);
		s.append("</table>");
		s.append("<h3>Aussteller</h3>").append(TABLE_HTML);
		String[] aussteller = { enev.getFirma(), enev.getFirma1(), enev.getStrasse(), enev.getOrt(), enev.getTelefon(), enev.getEMail() };
		for (int i = 0; i < aussteller.length; i++)
			s.append(TR_HTML).append("><td><p>").append(Energie.replaceUmlaute(aussteller[i])).append("</p></td></tr>");
		String logo = enev.getLogo();
		// A logo starting with http is used as a URL; anything else is treated as a file path and
		// prefixed with FILE_URI.
		if (logo != null && logo.length() > 0)
			s.append(TR_HTML).append("><td><p><img src=\"").append(logo.startsWith("http") ? "" : FILE_URI).append(logo)
					.append("\" alt=\" \"></p></td></tr>");
		s.append("</table>");
		s.append("<h3>II. Energiebedarf</h3>");
		writeNachweis(s);
		s.append("<h3>Endenergiebedarf nach Energietr&auml;gern</h3>");
		writeEndenergie(s);
		// Chart images are embedded only outside Web Start and only for files that exist.
		if (!EnEV.isWebStart()) {
			File[] bild = { bild1, bild2 };
			for (int i = 0; i < bild.length; i++)
				if (bild[i] != null && bild[i].exists())
					s.append("<p><img src=\"").append(bild[i].toURI()).append("\" alt=\"").append(Energie.replaceUmlaute(CHARTS[i]))
							.append("\"></p>");
		}
		for (int i = 0; i < ERLAEUTERUNG.length; i++) s.append(ERLAEUTERUNG[i]);
	}

	/** Diagrammdaten: 0 Primaerenergie nach Nutzung und Energietraeger, 1 Heizwaermebilanz je Monat */
	public MyCategoryDataset getDataset(int j) {
		// The slot is created before the calculation, so updateDataset, called from berechne or
		// here, fills it.
		if (dataset == null) dataset = new MyCategoryDataset[2];
		if (dataset[j] == null) {
			dataset[j] = new MyCategoryDataset();
			pruefeBerechnung();
			updateDataset();
		}
		return dataset[j];
	}

	/** Vorhandene Datensaetze mit den Ergebnissen fuellen */
	private void updateDataset() {
		// Nothing to do until getDataset has been called.
		if (dataset == null) return;
		if (dataset[0] != null) {
			dataset[0].clear();
			for (int k = 0; k < endenergie.length; k++)
				if (endenergie[k] != 0)
					for (int r = 0; r < NUTZUNG.length; r++)
						dataset[0].addValue(qpMatrix[r][k], NUTZUNG[r], EErzeuger.PRIMAERENERGIE[k]);
		}
		if (dataset[1] != null) {
			// Maps each series in HEIZWAERME_BEZ to a monat column with a sign. Losses are
			// positive, and solar and internal gains are negative and multiplied by that month's
			// utilisation (r > 2). Night setback has no monthly column and is shown as 0.
			double[] vorzeichen = { 1, 1, -1, -1, -1 };
			int[] spalte = { 0, 1, -1, 2, 3 };
			for (int m = 0; m < 12; m++) {
				for (int r = 0; r < HEIZWAERME_BEZ.length; r++)
					dataset[1].setValue(spalte[r] < 0 ? 0 : vorzeichen[r] * monat[m][spalte[r]] * (r > 2 ? monat[m][5] : 1),
							HEIZWAERME_BEZ[r], MONAT[m]);
				// The resulting monthly demand is its own series.
				dataset[1].setValue(monat[m][6], "Heizwärmebedarf Qh", MONAT[m]);
			}
		}
	}

	/** Zellen einer Zeile der Vergleichstabelle von Compaer */
	public void writeVergleichHTML(StringBuilder s, short zeile, int spalte, double maxQp, double maxEnd, double maxCo2,
			double maxKosten) {
		// The first column adds the row label; each project fills one value cell per row number.
		pruefeBerechnung();
		String[] bez = { "Projekt", "Stra&szlig;e", "Art", "Datum", "V<sub>e</sub> (m<sup>3</sup>)", "A (m<sup>2</sup>)",
				"A<sub>N</sub> (m<sup>2</sup>)", "A/V<sub>e</sub> (m<sup>-1</sup>)", "H<sub>T</sub> (W/K)", "H'<sub>T</sub> (W/(m<sup>2</sup>*K))",
				"H'<sub>T,max</sub> (W/(m<sup>2</sup>*K))", "H<sub>V</sub> (W/K)", "Q<sub>s</sub> (kWh/a)", "Q<sub>i</sub> (kWh/a)",
				"q<sub>h</sub> (kWh/(m<sup>2</sup>*a))", "q<sub>tw</sub> (kWh/(m<sup>2</sup>*a))", "e<sub>P</sub>",
				"Q<sub>P</sub>'' (kWh/(m<sup>2</sup>*a))", "Q<sub>P</sub>''<sub>max</sub> (kWh/(m<sup>2</sup>*a))", "Nachweis",
				"Endenergie (kWh/(m<sup>2</sup>*a))", "CO<sub>2</sub> (kg/(m<sup>2</sup>*a))", "Investitionskosten (&euro;)",
				"Kosten je m<sup>2</sup> A<sub>N</sub> (&euro;)" };
		if (spalte == 0) s.append("<td><p>").append(bez[zeile]).append("</p></td>");
		s.append("<td").append(CLASS_RIGHT).append("><p>");
		NumberFormat nf2 = Energie.nf2;
		// Row 17 shows this project's primary energy with its percentage of the largest value in
		// the comparison.
		double qpStrich = getPrimaerenergie();
		switch (zeile) {
		case 0:
			s.append("<a href=\"").append(PROJECT_TAB).append(SEPARATOR_TAB).append(spalte).append("\">")
					.append(Energie.replaceUmlaute(bezeichnung)).append("</a>");
			break;
		case 1: s.append(Energie.replaceUmlaute(strasse)); break;
		case 2: s.append(Energie.replaceUmlaute(art)); break;
		case 3: s.append(getDateString()); break;
		case 4: s.append(Energie.nf1.format(ve)); break;
		case 5: s.append(Energie.nf1.format(a)); break;
		case 6: s.append(Energie.nf1.format(an)); break;
		case 7: s.append(nf2.format(getAVe())); break;
		case 8: s.append(nf2.format(ht)); break;
		case 9: s.append(Energie.nf3.format(getHTStrich())); break;
		case 10: s.append(Energie.nf3.format(htMax)); break;
		case 11: s.append(nf2.format(hv)); break;
		case 12: s.append(Energie.nf0.format(qs)); break;
		case 13: s.append(Energie.nf0.format(qi)); break;
		case 14: s.append(nf2.format(getQh())); break;
		case 15: s.append(nf2.format(getQtw())); break;
		case 16: s.append(nf2.format(getEP())); break;
		case 17: anteil(s, qpStrich, maxQp, nf2); break;
		case 18: s.append(nf2.format(qpMax)); break;
		case 19: s.append(NACHWEIS_HTML[ampelrot ? 1 : 0]); break;
		case 20: anteil(s, getEndenergie(), maxEnd, nf2); break;
		case 21: anteil(s, getCo2(), maxCo2, nf2); break;
		case 22: anteil(s, kosten, maxKosten, Energie.nf0); break;
		// Any row above 22 shows costs per m² of usable area.
		default: s.append(Energie.nf0.format(proM2(kosten)));
		}
		s.append("</p></td>");
	}

	/** Wert mit Anteil am groessten Wert des Vergleichs */
	private static void anteil(StringBuilder s, double wert, double max, NumberFormat nf) {
		// Without a positive maximum the percentage is left out. Example: 80 against 120 prints
		// "80,00 (67 %)" in the German formats.
		s.append(nf.format(wert));
		if (max > 0) s.append(" (").append(Energie.nf0.format(100 * wert / max)).append(" %)");
	}

	/**
	 * Sommerlicher Waermeschutz je Raum nach DIN 4108-2: vorhandener
	 * Sonneneintragskennwert S = Summe(A_W * g * F_C) / A_G gegen S_zul = S0 +
	 * Zuschlaege aus der Klimaregion des Projekts, der Bauart und dem Zuschlag des Raums.
	 */
	private void writeSommer(StringBuilder s, DefaultComboBoxModel lz) {
		// One row per room, built from windows and glazed ceilings assigned to that room.
		abschnitt(s, lz, "Sommerlicher Wärmeschutz", SOMMER_TAB);
		s.append("<p>").append(Energie.replaceUmlaute("Sommerklimaregion " + SOMMER_KLIMA[sommerKlima])).append("</p>").append(TABLE_HTML);
		kopfZeile(s, new String[] { "Raum", "A<sub>G</sub> (m<sup>2</sup>)", "A<sub>W</sub> (m<sup>2</sup>)",
				SUMME_HTML + " A<sub>W</sub>*g*F<sub>C</sub>", "S<sub>vorh</sub>", "S<sub>zul</sub>", "" });
		for (Enumeration e = raeume.elements(); e.hasMoreElements();) {
			ERaum raum = (ERaum) e.nextElement();
			double aw = 0, ag = 0;
			for (Enumeration e1 = waende.elements(); e1.hasMoreElements();) {
				EWand w = (EWand) e1.nextElement();
				// Walls without window area in this room are skipped; ag collects window area × g
				// × shading factor, not floor area.
				double f = w.getFensterRaum(raum, false);
				if (f == 0) continue;
				aw += f;
				ag += f * w.getFBRBauteil((short) 0).getG() * w.getSonnenschutzRaum(raum);
			}
			for (Enumeration e1 = decken(BODEN).elements(); e1.hasMoreElements();) {
				EDecke d = (EDecke) e1.nextElement();
				// Only transparent ceilings whose room is this same object count.
				if (d.getRaum() != raum || !d.getBauteil().getTransparent()) continue;
				aw += d.getEffFlaeche();
				ag += d.getEffFlaeche() * d.getBauteil().getG() * d.getSonnenschutzfaktor();
			}
			// Rooms without floor area show 0 and therefore pass the check.
			double sVorh = raum.getGrundflaeche() > 0 ? ag / raum.getGrundflaeche() : 0;
			// The allowed value is S0 plus the climate surcharge (region 2 only), the surcharge
			// for Bauart 0, and the surcharge chosen by the room's own index.
			double sZul = EFenster.S0 + (sommerKlima == 2 ? wert(ZUSCHLAG_SOMMER[1]) : 0)
					+ (raum.getBauart() == 0 ? wert(ZUSCHLAG_SOMMER[2]) : 0) + wert(ZUSCHLAG_SOMMER[raum.getZuschlag()]);
			s.append(TR_HTML).append("><td><p>").append(Energie.replaceUmlaute(raum.getBezeichnung() + " (" + SOMMER_BAUART[raum.getBauart()] + ")")).append("</p></td>");
			zahl(s, raum.getGrundflaeche(), Energie.nf2);
			zahl(s, aw, Energie.nf2);
			zahl(s, ag, Energie.nf2);
			zahl(s, sVorh, Energie.nf3);
			zahl(s, sZul, Energie.nf3);
			s.append("<td><p>").append(NACHWEIS_HTML[sVorh > sZul ? 1 : 0]).append("</p></td></tr>");
		}
		s.append("</table>");
	}

	/**
	 * dena-Datei: je Wert der Ausweisseite (Seite 1) eine Zeile "Name=Wert",
	 * die Zahlen formatiert wie auf der Seite.
	 */
	public StringBuilder writeDepa() {
		// Writes the same values as page 1 as name=value lines, formatted like the page, so the
		// two match.
		pruefeBerechnung();
		NumberFormat nf0 = Energie.nf0, nf2 = Energie.nf2;
		EnEV enev = EnEV.enevApplication;
		double qpStrich = proM2(qp);
		StringBuilder s = new StringBuilder();
		depaZeile(s, "Gebaeude", art);
		depaZeile(s, "Bezeichnung", bezeichnung);
		depaZeile(s, "Strasse", strasse);
		depaZeile(s, "Ausgestellt", getDateString());
		depaZeile(s, "Ve", nf0.format(ve));
		depaZeile(s, "A", nf0.format(a));
		depaZeile(s, "AN", nf0.format(an));
		depaZeile(s, "AVe", nf2.format(getAVe()));
		depaZeile(s, "Firma", enev.getFirma());
		depaZeile(s, "Firma1", enev.getFirma1());
		depaZeile(s, "AusstellerStrasse", enev.getStrasse());
		depaZeile(s, "AusstellerOrt", enev.getOrt());
		depaZeile(s, "Telefon", enev.getTelefon());
		depaZeile(s, "EMail", enev.getEMail());
		depaZeile(s, "eP", nf2.format(getEP()));
		depaZeile(s, "QP", nf2.format(qpStrich));
		depaZeile(s, "QPmax", nf2.format(qpMax));
		depaZeile(s, "NachweisQP", qpStrich > qpMax ? "nicht erfüllt" : "erfüllt");
		depaZeile(s, "HT", Energie.nf3.format(getHTStrich()));
		depaZeile(s, "HTmax", Energie.nf3.format(htMax));
		depaZeile(s, "NachweisHT", getHTStrich() > htMax ? "nicht erfüllt" : "erfüllt");
		// Carriers are numbered consecutively from 1, counting only those with end energy.
		int nr = 0;
		for (int k = 0; k < endenergie.length; k++) {
			if (endenergie[k] == 0) continue;
			double p = 0;
			for (int r = 0; r < qpMatrix.length; r++) p += qpMatrix[r][k];
			nr++;
			depaZeile(s, "Energietraeger" + nr, EErzeuger.PRIMAERENERGIE[k]);
			depaZeile(s, "qE" + nr, nf2.format(endenergie[k]));
			depaZeile(s, "QE" + nr, nf0.format(endenergie[k] * an));
			depaZeile(s, "qP" + nr, nf2.format(p));
		}
		depaZeile(s, "qE", nf2.format(proM2(qend)));
		depaZeile(s, "QE", nf0.format(qend));
		depaZeile(s, "qP", nf2.format(qpStrich));
		return s;
	}

	/** Zeile "Name=Wert" der dena-Datei */
	private static void depaZeile(StringBuilder s, String name, String wert) {
		// Each line ends with CRLF.
		s.append(name).append('=').append(wert).append(CRLF);
	}

	/**
	 * Flaechen aus isb cad (.hlf) einlesen, je Zeile eine Flaeche:
	 * Geschoss;Art;Richtung;Laenge;Hoehe bzw. Breite;Faktor mit Art Wand,
	 * Fenster, Tür oder Decke. Geschosse werden nach der Bezeichnung gefunden
	 * oder angelegt (Hoehe der ersten Wand), Waende nach Geschoss und
	 * Himmelsrichtung (Index in HIMMELSRICHTUNG); Fenster und Tueren kommen in
	 * die Wand gleicher Richtung, eine Decke wird Geschossflaeche mit der
	 * Unterseite Richtung (Index in UNTERSEITE). Nicht lesbare Zeilen werden
	 * ausgelassen und in einer Meldung genannt.
	 */
	public void importFlaechen(InputStream in) {
		// The position in this list is the area type: 0 wall, 1 window, 2 door, 3 ceiling.
		String[] arten = { "Wand", "Fenster", "Tür", "Decke" };
		StringBuilder fehler = new StringBuilder();
		int nr = 0;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String zeile;
			while ((zeile = reader.readLine()) != null) {
				nr++;
				// Blank lines are skipped but still counted, so the reported line numbers match
				// the file.
				if (zeile.trim().length() == 0) continue;
				String[] f = zeile.split(";");
				int flaechenArt = -1, richtung = -1;
				float[] z = new float[3];
				try {
					// An unknown type gives −1 from indexOf. Any parse error or short line also
					// forces −1, so the line is rejected below.
					flaechenArt = Arrays.asList(arten).indexOf(f[1].trim());
					richtung = Integer.parseInt(f[2].trim());
					// Decimal commas are turned into points before parsing.
					for (int i = 0; i < 3; i++) z[i] = Float.parseFloat(f[3 + i].trim().replace(',', '.'));
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
					flaechenArt = -1;
				}
				// A valid line has exactly six fields. Its direction must index UNTERSEITE for
				// ceilings, and a compass direction for everything else.
				if (flaechenArt < 0 || f.length != 6 || richtung < 0
						|| richtung >= (flaechenArt == 3 ? UNTERSEITE.length : ANZ_HIMMELSRICHTUNG)) {
					// Rejected line numbers are collected comma-separated for one message at the
					// end.
					fehler.append(fehler.length() > 0 ? ", " : "").append(nr);
					continue;
				}
				EGeschoss g = null;
				// Looks up the storey by its trimmed name; with duplicate names the last match
				// wins. An unknown name creates a storey of height 0.
				for (Enumeration e = geschosse.elements(); e.hasMoreElements();) {
					EGeschoss g1 = (EGeschoss) e.nextElement();
					if (g1.getBezeichnung().equals(f[0].trim())) g = g1;
				}
				if (g == null) {
					g = new EGeschoss(f[0].trim(), 0);
					geschosse.addElement(g);
				}
				if (flaechenArt == 3) {
					// A ceiling line adds a floor element using the storey's current height, so
					// the wall line that sets the height should come first.
					g.getElemente().addElement(new EGeschossEl(z[0], z[1], g.getHoehe(), z[2], 1, richtung));
					g.invalidateVolumen();
					continue;
				}
				// The first wall line of a storey with height 0 sets the storey height from its
				// height field.
				if (flaechenArt == 0 && g.getHoehe() == 0) {
					g.setHoehe(z[1]);
					g.updateHoehe(0, z[1]);
				}
				EWand w = null;
				// Walls are matched by storey and direction, so several lines with the same
				// direction add elements to one wall.
				for (Enumeration e = waende.elements(); e.hasMoreElements();) {
					EWand w1 = (EWand) e.nextElement();
					if (w1.getGeschoss() == g && w1.getHimmelsRichtung() == richtung) w = w1;
				}
				if (w == null) {
					w = new EWand();
					w.setProjekt(this);
					w.setGeschoss(g);
					w.setHimmelsRichtung(richtung);
					w.defaultKWert();
					waende.addElement(w);
				}
				// Wall lines add a wall element; window and door lines add an opening of type art
				// − 1 (0 window, 1 door) with width, height and factor.
				if (flaechenArt == 0) {
					w.getElemente().addElement(new EWandEl(z[0], 0, z[1], z[2], 1, null));
					w.invalidateFlaeche();
				} else {
					EFensterEl el = new EFensterEl();
					el.setBreite(z[0]);
					el.setHoehe(z[1]);
					el.setAFaktor(z[2]);
					el.setHimmelsRichtung(richtung);
					w.getFensterTuer((short) (flaechenArt - 1), true).addElement(el);
					w.invalidateFenster();
				}
			}
			// The reader is closed only after a complete read; on an I/O error the message is
			// shown and the lines read so far remain.
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			Energie.notOpened("");
		}
		// Runs for every import, even after an error, so new storeys and walls get their
		// overhangs, ceilings and project binding, and the project is marked changed and unsaved.
		calcUeberstand();
		changed = true;
		saved = false;
		if (fehler.length() > 0)
			Energie.showMessageDialog(fehler.insert(0, "Diese Zeilen konnten nicht gelesen werden und wurden ausgelassen: "));
	}

	/**
	 * Datensatz der Diagramme, Farben nach Energie.seriesColor
	 */
	public static class MyCategoryDataset extends DefaultCategoryDataset {
		/**
		 * Assigns the colours in order to the first series of the chart's renderer, as many as
		 * Energie.seriesColor holds.
		 */
		public void setPaint(JFreeChart chart) {
			for (int k = 0; k < Energie.seriesColor.length; k++)
				((CategoryPlot) chart.getPlot()).getRenderer().setSeriesPaint(k, Energie.seriesColor[k]);
		}
	}
}
