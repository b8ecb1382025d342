import java.awt.datatransfer.DataFlavor;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Vector;

public class EWwErzeuger extends EErzeuger {

    /**
     * Kept fixed so that stored objects still deserialize after changes to the class.
     */
    static final long serialVersionUID = -5225861322758033175L;

    /**
     * Art des Kombikessels:<br>
     * <br>
     * 0: kein Kombikessel<br>
     * 1: mit Warmwasserspeicher > 20l<br>
     * 2: mit W&auml;rmetauscher zur Warmwasserbereitung<br>
     * <br>
     * (DIN 4701-10:2001 C.1.4.1)
     */
    protected int kombikessel;

    /**
     * durch die Hersteller der Kollektoren anzugebender rechnerischer Korrekturfaktor bei ideal normaler
     * Ausrichtung und Neigung (i.d.R. 0,5...0,9)
     */
    protected float nue0;

    /**
     * durch die Hersteller der Kollektoren im Bezug auf die Kollektorfl&auml;che anzugebender
     * Verlustkoeffizient, der auf dem Temperaturabfall zwischen Innen- und Au&szlig;entemperatur beruht
     */
    protected float k1;

    /**
     * durch die Hersteller der Kollektoren im Bezug auf die Kollektorfl&auml;che anzugebender
     * Verlustkoeffizient, der auf dem Quadrat des Temperaturabfalls zwischen Innen- und Au&szlig;entemperatur beruht
     */
    protected float k2;

    /**
     * bei der Erzeugung des laut Standard vorgeschriebenen senkrechten Strahlungseinfalls (90 Grad) gemessener
     * Einstrahlwinkel-Korrekturfaktor, der den Minderertrag bis zur Erreichung von 50 Grad darstellt (i.d.R. 0,8...1,2)
     */
    protected float iam50;

    /**
     * durch die Hersteller der Kollektoren im Bezug auf die Kollektorfl&auml;che angegebene Kenn-
     * W&auml;rmekapazit&auml;t
     */
    protected float c;

    /**
     * Kollektorfl&auml;che = gesamte K&ouml;rperfl&auml;che inkl. konstruktionsbedingter R&auml;nder und
     * Spurrohre
     */
    protected float ac;

    /**
     * (bei solaren Systemen, d. h. Wohnung...400 m2) L&auml;nge der Solarleitungen in m; Wert 40 m erforderlich,
     * wenn nichts eingetragen
     */
    protected float lSol;

    /**
     * Kollektortyp:<br>
     * <br>
     * 0: Flachkollektor<br>
     * 1: R&ouml;hrenkollektor<br>
     * <br>
     * Kollektortyp muss nicht vorgegeben werden, falls alle Kollektor-Parameter (auf die sich die Typen unterscheiden)
     * manuell spezifiziert werden
     */
    protected int KollektorTyp;

    /**
     * Neigungswinkel des Kollektors in Grad
     */
    protected int neigung;

    /**
     * Ausrichtungswinkel des Kollektors in Grad
     */
    protected int ausrichtung;

    /**
     * Neigung des Kollektors in Grad
     */
    protected float neigungProzent;

    /**
     * Ausrichtung des Kollektors in Grad
     */
    protected float ausrichtungProzent;

    public final static DataFlavor FLAVOR = new DataFlavor(
            EWwErzeuger.class, "Warmwassererzeuger");

    /**
     * Typen der Warmwasserbereitungserzeuger
     */
    public static final String[] TYP = new String[] {
            "Standard Heizkessel",
            "Niedertemperatur Heizkessel",
            "Brennwertkessel",
            "Brennwertkessel verbessert",
            "Heizungs Wärmepumpe mit Warmwasserbereitung Wasser/Wasser",
            "Heizungs Wärmepumpe mit Warmwasserbereitung Sole/Wasser",
            "Heizungs Wärmepumpe mit Warmwasserbereitung Luft/Wasser",
            "Heizungs Wärmepumpe mit Warmwasserbereitung Abluft/Wasser",
            "Warmwasser Wärmepumpe Abluft",
            "Warmwasser Wärmepumpe Abluft/Zuluft ohne WÜT",
            "Warmwasser Wärmepumpe Abluft/Zuluft mit WÜT",
            "Warmwasser Wärmepumpe Kellerluft",
            "Elektrospeicher / -durchlauferhitzer",
            "Direkt beheizter Trinkwarmwasserspeicher (Gas)",
            "Solare Trinkwarmwasserbereitung",
            "Fern-/ Nahwärme",
            "Biomasse-Wärmeerzeuger"
    };

    /**
     * Typen der Warmwasserbereitungserzeuger
     */
    public static final int STD_KESSEL = 0;
    /**
     * The constants are positions in TYP. The calculations rely on this order: below 4 are
     * boilers, 4 to 11 heat pumps.
     */
    public static final int NT_KESSEL = 1;
    public static final int BRENNWERT_KESSEL = 2;
    public static final int BRENNWERT_KESSEL_VERBESSERT = 3;
    public static final int HEIZUNGS_WAERMEPUMPE_WW = 4;
    public static final int HEIZUNGS_WAERMEPUMPE_SW = 5;
    public static final int HEIZUNGS_WAERMEPUMPE_LW = 6;
    public static final int HEIZUNGS_WAERMEPUMPE_AW = 7;
    public static final int WAERMEPUMPE_AB = 8; //Ablufttemperatur (AT)
    public static final int WAERMEPUMPE_AB_ZU = 9; //AT - Zulufttemperatur (ZT)
    public static final int WAERMEPUMPE_AB_ZU_WT = 10; //AT - ZT - W&auml;rme&uuml;bertr&auml;ger (DIN 4701-10:2001 C.1.4.2)
    public static final int WAERMEPUMPE_KELLERLUFT = 11;
    public static final int ELEKTROSPEICHER = 12; //Elektrodurchlauferhitzer
    public static final int GASSPEICHER = 13;
    public static final int SOLAR = 14;
    public static final int FERNWAERME = 15; //ohne Kessel
    public static final int BIOMASSE_ERZEUGER = 16;

    /**
     * Aufwandszahl der W&auml;rmepumpenerzeuger aus DIN 4701-10:2001 7.1.4: warum sind hier nur 9 Eintr&auml;ge? die
     * WP-WT sind doch eigene Erzeuger?
     */
    public static final float[] AUFWAND_WP = new float[] { 0.23F, 0.27F, 0.3F, 0.29F, 0.26F, 0.26F, 0.29F, 0.31F, 0.33F };

    /**
     * q<sub>B,b</sub> f&uuml;r Kombikessel der Bezugsgr&ouml;&szlig;e 24 kW
     */
    public static final float[] KOMBIKESSEL_FAKTOR = new float[] { 0.022F, 0.022F, 0.012F };

    /**
     * Kombikessel
     */
    public static final String[] KOMBIKESSEL = new String[] { "nein", "mit Kleinspeicher", "mit Wärmetauscher" };

    /**
     * Kollektortypen
     */
    public static final String[] KOLLEKTOR = new String[] { "Flachkollektor", "Röhrenkollektor" };

    /**
     * Standardwerte &#957;<sub>0</sub> der Kollektortypen
     */
    public static final float[] NUE0_STANDARD = new float[] { 0.77F, 0.71F };

    /**
     * Standardwerte k<sub>1</sub> der Kollektortypen
     */
    public static final float[] K1_STANDARD = new float[] { 3.5F, 1F };

    /**
     * Standardwerte k<sub>2</sub> der Kollektortypen
     */
    public static final float[] K2_STANDARD = new float[] { 0.02F, 0.009F };

    /**
     * Standardwerte IAM<sub>50</sub> der Kollektortypen
     */
    public static final float[] IAM50_STANDARD = new float[] { 0.9F, 0.99F };

    /**
     * Standardwerte C der Kollektortypen
     */
    public static final float[] C_STANDARD = new float[] { 6.4F, 11F };

    /**
     * Kollektorneigungen in Grad
     */
    public static final String[] NEIGUNG = new String[] { "0", "15", "30", "45", "60", "75", "90" };
    /**
     * highest index of kollectorneigung
     */
    public static final int MAX_NEIGUNG = 6;

    /**
     * Ausrichtungen in Grad
     */
    public static final String[] AUSRICHTUNG = new String[] { "-90", "-60", "-40", "-20", "0", "20", "40", "60", "90" };
    /**
     * highest index of kollektorausrichtungen
     */
    public static final int MAX_AUSRICHTUNG = 8;

    /**
     * Koerrekturfaktoren fuer Kollektoren: DIN 4701-10:2001 Tab. K.10 (Anlagenh&uuml;lle 2600m^2)
     */
    public static final double[][]
            KORREKTUR_KOLLEKTOR = { /*0*/{0.810, 0.810, 0.810, 0.810, 0.810, 0.810, 0.810, 0.810, 0.810},/*15*/
            {
                    0.799, 0.855, 0.883,
                    0.902, 0.911, 0.909,
                    0.895, 0.872, 0.813}, /*30*/{0.787, 0.881, 0.927, 0.962, 0.976, 0.972, 0.952, 0.913, 0.830}, /*45*/{
            0.763, 0.881, 0.940,
            0.981, 1.000, 0.997,
            0.971, 0.926, 0.820},/*60*/
                    {
                            0.718, 0.848, 0.909, 0.953, 0.978, 0.977,
                            0.952, 0.905, 0.786}, /*75*/{0.646, 0.777, 0.805, 0.865, 0.887, 0.890, 0.883, 0.846, 0.724},
                    /*90*/{0.542, 0.655, 0.682, 0.692, 0.706, 0.725, 0.749, 0.736, 0.631}/*Neigung, Ausrichtung*/
            };

    /**
     * Aufwandszahl der Gasheizung konstant
     */
    public static final float AUFWAND_GAS = 1.22F;

    public static final String
            TIP1 =
            "vgl. DIN 4701-10 Tab. C.1.4b-f",
            TIP2 =
                    "vgl. DIN 4701-10 Abschnitt 5.1.4.2",
            TIP3 =
                    "vgl. DIN 4701-10 Abschnitt 5.1.4",
            TIP4 =
                    "vgl. DIN 4701-10 Tab. C.1.4a",
            TIP5 =
                    "vgl. DIN 4701-10 Abschnitt 5.1.4.1.1";

    public static final InterpolationBilinear interpolation = new InterpolationBilinear();
    /**
     * This parses the angle strings of NEIGUNG and AUSRICHTUNG. With Locale.US a leading '-'
     * parses as a negative number.
     */
    public static final NumberFormat nfGerman = NumberFormat.getInstance(Locale.US);

    /**
     * These hold the working values of the last calculation. Being transient, they are 0 after
     * deserialization until recalculated.
     */
    protected transient double qnTemp;
    protected transient double nueTemp;
    protected transient double qbTemp;
    protected transient double pHETemp;
    protected transient double nue0Temp;
    protected transient double k1Temp;
    protected transient double k2Temp;
    protected transient double iam50Temp;
    protected transient double cTemp;
    protected transient double acTemp;
    protected transient double lSolTemp;

    //referenzkomponenten
    protected transient double deckungsanteilTempRef;

    /**
     * Standardkonstruktor
     */
    public EWwErzeuger() {
        super();
    }

    /**
     * Konstruktor, bei dem der Deckungsanteil übergeben wird
     *
     * @param deckungsanteil float Deckungsanteil
     */
    public EWwErzeuger(float deckungsanteil) {
        super(deckungsanteil);
    }

    /**
     * Methode zum Setzen der Art des Kombikessels (so, als w&auml;re es ein Parameter der Baugruppe auf der
     * &Uuml;bergabeseite &uuml;ber den neuen Parameter f&uuml;r Warmwasser-Heizungskessel)
     *
     * @param wert int Kombikessel
     */
    public void setKombikessel(int wert) {
        // Every setter fires its event only when changes is non-null, passing the old and the new
        // value.
        Integer oldValue = new Integer(this.kombikessel);
        this.kombikessel = wert;
        if (changes != null) changes.firePropertyChange("Kombikessel", oldValue, new Integer(wert));
    }

    /**
     * Methode die int Kombikessel zu&uuml;ckgibt
     *
     * @return int Kombikessel
     */
    public int getKombikessel() {
        return this.kombikessel;
    }

    /**
     * Methode zum Setzen des rechnerischen Korrekturfaktors der Kollektoren
     *
     * @param wert float Korrekturfaktor der Kollektoren
     */
    public void setKonversionsfaktor(float wert) {
        Float oldValue = new Float(this.nue0);
        this.nue0 = wert;
        if (changes != null) changes.firePropertyChange("Konversionsfaktor", oldValue, new Float(wert));
    }

    /**
     * Methode die float Korrekturfaktor der Kollektoren zur&uuml;ckgibt
     *
     * @return float Korrekturfaktor der Kollektoren
     */
    public float getKonversionsfaktor() {
        return this.nue0;
    }

    /**
     * Methode zum Setzen des Koeffizienten k1
     *
     * @param wert float Koeffizient k1
     */
    public void setKoeffizient1(float wert) {
        Float oldValue = new Float(this.k1);
        this.k1 = wert;
        if (changes != null) changes.firePropertyChange("Koeffizient1", oldValue, new Float(wert));
    }

    /**
     * Methode die float Koeffizient k1 zur&uuml;ckgibt
     *
     * @return float Koeffizient k1
     */
    public float getKoeffizient1() {
        return this.k1;
    }

    /**
     * Methode zum Setzen des Koeffizienten k2
     *
     * @param wert float Koeffizient k2
     */
    public void setKoeffizient2(float wert) {
        Float oldValue = new Float(this.k2);
        this.k2 = wert;
        if (changes != null) changes.firePropertyChange("Koeffizient2", oldValue, new Float(wert));
    }

    /**
     * Methode die float Koeffizient k2 zur&uuml;ckgibt
     *
     * @return float Koeffizient k2
     */
    public float getKoeffizient2() {
        return this.k2;
    }

    /**
     * Methode zum Setzen des Einstrahlwinkels iam50
     *
     * @param wert float Einstrahlwinkel iam50
     */
    public void setEinstrahlwinkel(float wert) {
        Float oldValue = new Float(this.iam50);
        this.iam50 = wert;
        if (changes != null) changes.firePropertyChange("Einstrahlwinkel", oldValue, new Float(wert));
    }

    /**
     * Methode die float Einstrahlwinkel iam50 zur&uuml;ckgibt
     *
     * @return float Einstrahlwinkel iam50
     */
    public float getEinstrahlwinkel() {
        return this.iam50;
    }

    /**
     * Methode zum Setzen der Kenn-W&auml;rmekapazit&auml;t
     *
     * @param wert float Kenn-W&auml;rmekapazit&auml;t
     */
    public void setWaermekapazitaet(float wert) {
        Float oldValue = new Float(this.c);
        this.c = wert;
        if (changes != null) changes.firePropertyChange("Waermekapazitaet", oldValue, new Float(wert));
    }

    /**
     * Methode die float Kenn-W&auml;rmekapazit&auml;t zur&uuml;ckgibt
     *
     * @return float Kenn-W&auml;rmekapazit&auml;t
     */
    public float getWaermekapazitaet() {
        return this.c;
    }

    /**
     * Methode zum Setzen der Kollektorfl&auml;che
     *
     * @param wert float Kollektorfl&auml;che
     */
    public void setKollektorflaeche(float wert) {
        Float oldValue = new Float(this.ac);
        this.ac = wert;
        if (changes != null) changes.firePropertyChange("Kollektorflaeche", oldValue, new Float(wert));
    }

    /**
     * Methode die float Kollektorfl&auml;che zur&uuml;ckgibt
     *
     * @return float Kollektorfl&auml;che
     */
    public float getKollektorflaeche() {
        return this.ac;
    }

    /**
     * Methode zum Setzen der L&auml;nge der Solarleitungen
     *
     * @param wert float L&auml;nge der Solarleitungen
     */
    public void setLaengeSolarLeitung(float wert) {
        Float oldValue = new Float(this.lSol);
        this.lSol = wert;
        if (changes != null) changes.firePropertyChange("LaengeSolarLeitung", oldValue, new Float(wert));
    }

    /**
     * Methode die float L&auml;nge der Solarleitungen zur&uuml;ckgibt
     *
     * @return float L&auml;nge der Solarleitungen
     */
    public float getLaengeSolarLeitung() {
        return this.lSol;
    }

    /**
     * Methode zum Setzen des Kollektortyps
     *
     * @param wert int Kollektortyp
     */
    public void setKollektortyp(int wert) {
        Integer oldValue = new Integer(this.KollektorTyp);
        this.KollektorTyp = wert;
        if (changes != null) changes.firePropertyChange("Kollektortyp", oldValue, new Integer(wert));
    }

    /**
     * Methode die int Kollektortyp zur&uuml;ckgibt
     *
     * @return int Kollektortyp
     */
    public int getKollektortyp() {
        return this.KollektorTyp;
    }

    /**
     * Methode zum Setzen der Neigung
     *
     * @param wert float Neigung
     */
    public void setNeigung(float wert) {
        // The value is stored in neigungProzent, which calcfNA reads; the int field neigung stays
        // unchanged.
        Float oldValue = new Float(this.neigungProzent);
        this.neigungProzent = wert;
        if (changes != null) changes.firePropertyChange("Neigung", oldValue, new Float(wert));
    }

    /**
     * Methode, die Neigung zur&uuml;ckgibt
     *
     * @return float Neigung
     */
    public float getNeigung() {
        return this.neigungProzent;
    }

    /**
     * Methode zum Setzen der Ausrichtung
     *
     * @param wert float Ausrichtung
     */
    public void setAusrichtung(float wert) {
        Float oldValue = new Float(this.ausrichtungProzent);
        this.ausrichtungProzent = wert;
        if (changes != null) changes.firePropertyChange("Ausrichtung", oldValue, new Float(wert));
    }

    /**
     * Methode, die Ausrichtung zur&uuml;ckgibt
     *
     * @return float Ausrichtung
     */
    public float getAusrichtung() {
        return this.ausrichtungProzent;
    }

    /**
     * Methode, die eine echte bzw. auf den Erzeuger bezogene Aufwandszahl zur&uuml;ckgibt
     *
     * @param aN              double Nutzfl&auml;che in m^2
     * @param thp                double Heizperiode in Tagen
     * @param qTW             double Warmwasserbedarf pro m^2 Nutzfl&auml;che
     * @return double Aufwandszahl des Erzeugers
     */
    @Override
    public double getAufwandszahlFinal(double aN, double thp, double qTW) {
        //Initialisierung: Temporaere Werte auf 0 setzen
        this.pHETemp = 0;
        // The temporary values are cleared first because getBeschreibung prints them. A type that
        // returns early, or skips a branch, therefore shows 0 instead of a value from an earlier
        // calculation.
        this.qHETemp = 0;
        this.qTemp = 0;
        this.qnTemp = 0;
        this.nueTemp = 0;
        this.qbTemp = 0;

        //Elektrodurchlauferhitzer, dann Aufwandszahl 1
        if (this.typ == this.ELEKTROSPEICHER) {
            return 1.;
        }

        int typ = this.typ == BIOMASSE_ERZEUGER ? STD_KESSEL : this.typ; //Biomasse ohne Aufwandszahl: wie Standardkessel
        // A user-given Aufwandszahl above 0.0001 overrides every formula, so a stored 0 counts as
        // "not set". Biomass is mapped to the standard boiler only for the branch test below;
        // this.typ is unchanged.
        if (this.getAufwandszahl() > 0.0001) //Eingabewert der Aufwandszahl
        {
            return this.getAufwandszahl();
        } else if (typ < this.HEIZUNGS_WAERMEPUMPE_WW) //Heizkessel
        {
            double tempK = 70.;
            if (typ > this.STD_KESSEL) //nicht Standardkessel: korrigierte Kesselbedarfstemperatur einsetzen ...
            {
                // Example: aN = 5000 gives 35 + 10 = 45 °C. For types up to
                // BRENNWERT_KESSEL_VERBESSERT, any aN above 10000 is fixed at 55 °C. Without that
                // cap the formula would continue past 55; at 15000 it would give 65.
                tempK = 35 + 0.002 * aN;
                if (this.typ <= this.BRENNWERT_KESSEL_VERBESSERT && aN > 10000.) {
                    tempK = 55.;
                }
            }

            //DIN 4701-10:2001 5.1.4.1.1, S.18, Kongruenz mit den Angaben in C.1.4b-f
            this.qnTemp = this.getNennWaermeleistung();
            // The negated comparison also treats NaN as "not set". Example: aN = 1000 gives 0.42 *
            // 1000^0.7 ≈ 0.42 * 125.9 ≈ 52.9 kW. Requires aN > 0: with aN = 0 the computed qn is 0
            // and phiTW becomes 0/0.
            if (! (this.qnTemp > 0.)) {
                if (this.kombikessel <= 0) {
                    this.qnTemp = 0.42 * Math.pow(aN, 0.7); //Nennwärmeleistung
                } else {
                    this.qnTemp = 24; /* DIN 4701-10:2001 C.1.4.1 */
                }
            }

            this.qbTemp = this.getBereitschaftsverlust();
            if (! (this.qbTemp > 0.)) {
                if (this.kombikessel > 0) {
                    // This is reached only with kombikessel > 0, so only indices 1 and 2 of
                    // KOMBIKESSEL_FAKTOR are read. Any value above 2 throws. The Kombikessel value
                    // is not scaled by qn, unlike the other branch.
                    qbTemp = this.KOMBIKESSEL_FAKTOR[this.kombikessel];
                } else {
                    switch (typ) {
                    case STD_KESSEL:        this.qbTemp = 0.12; break; //auf Nennwärme bezogener Bereitschaftsverlust
                    case NT_KESSEL:
                    case BRENNWERT_KESSEL:
                    case BRENNWERT_KESSEL_VERBESSERT: this.qbTemp = 0.06;
                    default:
                    }
                    // This scales by (qn / 0.42)^-0.4. For a computed qn this equals aN^-0.28.
                    // Example: aN = 1000 gives 0.1445, so 0.06 becomes about 0.0087. A value the
                    // user entered is never scaled.
                    this.qbTemp *= Math.pow(qnTemp / 0.42, -0.4);
                }
            }

            // This converts the loss from the 70 °C reference (70 - 20 = 50) to tempK. At 45 °C
            // the factor is 25 / 50 = 0.5.
            double qb = this.qbTemp * (tempK - 20) / 50; //DIN 4701-10:2001 5.1.4.2
            // 350 * 24 = 8400 hours. Example: qTW = 12.5 and aN = 1000 give 12500 / (52.9 * 8400)
            // ≈ 0.028.
            double phiTW = qTW * aN / (qnTemp * 350 * 24); //Teillastfaktor fuer den TWSpeicher (Spreiz: 50Grad=350/24h)
            System.err.println("phiTW " + phiTW);

            // Rechenregeln fuer die Nennausnutzungsgrade (DIN 4702-10:2001)
            this.nueTemp = this.getWirkungsgrad100();
            if (! (this.nueTemp > 0.0001)) //DIN 4701-10:2001 Tab. 9, S.29
            {
                // This is a base-10 logarithm. Example: qn = 52.9 gives log ≈ 1.72, so the
                // improved condensing boiler gets (94 + 1.72) / 100 ≈ 0.957.
                double log = Math.log(qnTemp) / Math.log(10);
                switch (typ) {
                case STD_KESSEL:        this.nueTemp = (85.0 + 2.0 * log) / 100.0; break;
                case NT_KESSEL:         this.nueTemp = (88.5 + 1.5 * log) / 100.0; break;
                case BRENNWERT_KESSEL:  this.nueTemp = (92.0 + 1.0 * log) / 100.0; break;
                case BRENNWERT_KESSEL_VERBESSERT:  this.nueTemp = (94.0 + 1.0 * log) / 100.0; break;
                default:
                }
            }
            System.err.println("qnTemp " + qnTemp);
            System.err.println("nue " + this.nueTemp);

            //DIN 4701-10:2001 Gl. 4, S.33
            this.pHETemp = this.getElLeistungsaufnahme();
            if (! (this.pHETemp > 0.0001)) {
                // Example: qn = 52.9 gives 0.045 * 52.9^0.48 ≈ 0.30 kW.
                this.pHETemp = 0.045 * Math.pow(qnTemp, 0.48);
            }
            // phiTW * 8400 is the run time in hours (12500 / 52.9 ≈ 236 h). Multiplied by pHE and
            // divided by aN, this gives ≈ 0.071 per m².
            this.qHETemp = phiTW * 350 * 24 * pHETemp / aN; //DIN 4701-10:2001 Tab. C.1.4a
            System.err.println("qHETemp " + qHETemp);

            /* DIN EN 4701-10 Gleichung 24 */
            this.qTemp = (1.0 + (1.0 / phiTW - 1.0) * (1.0 - thp / 350.) * qb) / this.nueTemp;
        } else if (this.typ >= this.HEIZUNGS_WAERMEPUMPE_WW &&
                   this.typ < this.ELEKTROSPEICHER) //Wärmepumpen
        {
            // The index is typ - 4, so heat-pump types 4 to 11 read entries 0 to 7 of AUFWAND_WP.
            this.qTemp = AUFWAND_WP[this.typ - this.HEIZUNGS_WAERMEPUMPE_WW];

            //Hilfsenergie
            this.pHETemp = this.getElLeistungsaufnahme();
            if (! (this.pHETemp > 0.0001)) {
                float faktor = 0.0F;
                switch (this.typ) {
                case HEIZUNGS_WAERMEPUMPE_WW: faktor = 2.0F; break;
                case HEIZUNGS_WAERMEPUMPE_SW: faktor = 1.2F; break;
                    //TODO Festlegung fuer alle anderen Typen
                }
                this.pHETemp = faktor * Math.pow(aN, 0.9);
            }
            // pHE is in W here, unlike the boiler branch (kW). 400 h and / 1000 give kWh per m².
            this.qHETemp = this.pHETemp * 400 / (1000 * aN);
        } else if (this.typ == GASSPEICHER) //Gasspeicher
        {
            this.nueTemp = this.getWirkungsgrad100();
            if (this.nueTemp > 0.0001) {
                this.qTemp = 1 / this.nueTemp;
            } else {
                this.qTemp = AUFWAND_GAS;
            }
        } else if (this.typ == SOLAR) //Solar
        {
            this.pHETemp = this.getElLeistungsaufnahme();
            if (! (this.pHETemp > 0.0001)) {
                this.pHETemp = 30 + 0.05 * aN; /* DIN 4701-10:2001 C.1.3.5 */
            }
            // Requires getDeckungsanteilFinal to have run first, because deckungsanteilTemp is
            // read here. A share of 0 makes qHETemp infinite. qTemp stays 0 on this path, so solar
            // returns an Aufwandszahl of 0 and contributes only auxiliary energy.
            this.qHETemp = this.pHETemp * 1750 / (1000 * aN * this.deckungsanteilTemp);
        } else if (this.typ == FERNWAERME) //Fern-/Nahwärme
        {
            /* DIN 4701-10:2001 Tab. 5.11, S.38 */
            this.qHETemp = 0.4;
            // District heating returns a fixed value and never reaches the shared return below.
            return 1.14;
        }

        return this.qTemp;
    }

    public double getAufwandszahlFinalRef(double aN, double thp, double qTW, boolean solar) {
        //Initialisierung: Temporaere Werte auf 0 setzen
        double pHETemp = 0;
        this.qHETempRef = 0;
        double qTemp = 0;
        double qnTemp = 0;
        double nueTemp = 0;
        double qbTemp = 0;
        // The reference is always an improved condensing boiler, or solar when requested. The
        // user's own inputs on this object are ignored.
        int typRef = this.BRENNWERT_KESSEL_VERBESSERT;

        if (solar)
            typRef = this.SOLAR;

        if (typRef < this.HEIZUNGS_WAERMEPUMPE_WW) //Heizkessel
        {
            double tempK = 70.0;

            if (typRef > this.STD_KESSEL) //nicht Standardkessel: korrigierte Kesselbedarfstemperatur einsetzen ...
            {
                tempK = 35 + 0.002 * aN;
                if (typRef <= this.BRENNWERT_KESSEL_VERBESSERT && aN > 10000.) {
                    tempK = 55.0;
                }
            }

            // The local kombikessel is fixed at 0, so the reference always uses the computed qn
            // and the type-based standby loss.
            int kombikessel = 0;
            if (kombikessel <= 0) {
                qnTemp = 0.42 * Math.pow(aN, 0.7); //Nennwärmeleistung
            } else {
                qnTemp = 24.0; /* DIN 4701-10:2001 C.1.4.1 */
            }

            if (kombikessel > 0) {
                qbTemp = this.KOMBIKESSEL_FAKTOR[kombikessel];
            } else {
                switch (typRef) {
                case STD_KESSEL:        qbTemp = 0.12; break; //auf Nennwärme bezogener Bereitschaftsverlust
                case NT_KESSEL:
                case BRENNWERT_KESSEL:
                case BRENNWERT_KESSEL_VERBESSERT: qbTemp = 0.06; break;
                }
                qbTemp = qbTemp * Math.pow(qnTemp / 0.42, -0.4);
            }

            double qb = qbTemp * (tempK - 20.0) / 50.0;
            double phiTW = qTW * aN / (qnTemp * 350.0 * 24.0);
            //Teillastfaktor fuer den TWSpeicher (Spreiz: 50Grad=350/24h)
            System.err.println("phiTWRef " + phiTW);

            // Rechenregeln fuer die Nennausnutzungsgrade (DIN 4702-10:2001)
            //*** Hier Zuweisung fuer qTWErz bzw. Bedarfsermittlung erforderlich!
            double log = Math.log(qnTemp) / Math.log(10.0);
            switch (typRef) {
            case STD_KESSEL:        nueTemp = (85.0 + 2.0 * log) / 100.0; break;
            case NT_KESSEL:         nueTemp = (88.5 + 1.5 * log) / 100.0; break;
            case BRENNWERT_KESSEL:  nueTemp = (92.0 + 1.0 * log) / 100.0; break;
            case BRENNWERT_KESSEL_VERBESSERT:  nueTemp = (94.0 + 1.0 * log) / 100.0; break;
            }
            System.err.println("qnTempRef " + qnTemp);
            System.err.println("nueRef " + nueTemp);

            pHETemp = 0.045 * Math.pow(qnTemp, 0.48);
            this.qHETempRef = phiTW * 350.0 * 24.0 * pHETemp / aN; //DIN 4701-10:2001 Tab. C.1.4a
            System.err.println("qHETempRef " + this.qHETempRef);

            qTemp = (1.0 + (1.0 / phiTW - 1.0) * (1.0 - thp / 350.0) * qb) / nueTemp;
        } else if (typRef == SOLAR) //Solar
        {
            pHETemp = 30.0 + 0.05 * aN; /* DIN 4701-10:2001 C.1.3.5 */
            // Reads deckungsanteilTempRef, which only getDeckungsanteilFinalRef sets, so that
            // method must be called first. qTemp stays 0 here, so the solar reference returns 0.
            this.qHETempRef = pHETemp * 1750 / (1000 * aN * this.deckungsanteilTempRef);
        }

        return qTemp;
    }

    public double getDeckungsanteilFinal(double aN, double qTW, EWwSpeicher speicher) {
        //Initialisierung: Temporaere Werte auf 0 setzen
        this.nue0Temp = 0;
        this.k1Temp = 0;
        this.k2Temp = 0;
        this.iam50Temp = 0;
        this.cTemp = 0;
        this.acTemp = 0;
        this.lSolTemp = 0;
        this.deckungsanteilTemp = 0;

        // A share set directly above 0.0001 overrides the calculation for every type, including
        // solar.
        if (this.getDeckungsanteil() > 0.0001) //Eigenschaft Deckungsanteil
        {
            this.deckungsanteilTemp = this.getDeckungsanteil();
        } else if (this.typ == SOLAR) //solar, DIN 4701-10:2001 C.1.3.5
        {
            // From here on qTW is the total annual demand, not the demand per m². Every ratio
            // below divides by this total.
            qTW *= aN;
            double qSys = 0;
            boolean kleineAnlage = false;

            if (aN < 500) { //Gl. 48, S.179
                kleineAnlage = true;
            }

            //DIN 4701-10:2001 Tab. 8, S.28
            this.nue0Temp = this.getKonversionsfaktor();
            if (! (this.nue0Temp > 0.0001)) {
                // KollektorTyp indexes the standard arrays, so it must be 0 or 1 whenever any
                // collector value is left unset.
                this.nue0Temp = this.NUE0_STANDARD[this.KollektorTyp];
            }
            System.err.println("nue " + this.nueTemp);

            this.k1Temp = this.getKoeffizient1();
            if (! (this.k1Temp > 0.0001)) {
                this.k1Temp = this.K1_STANDARD[this.KollektorTyp];
            }

            this.k2Temp = this.getKoeffizient2();
            if (! (this.k2Temp > 0.0001)) {
                this.k2Temp = this.K2_STANDARD[this.KollektorTyp];
            }

            this.iam50Temp = this.getEinstrahlwinkel();
            if (! (this.iam50Temp > 0.0001)) {
                this.iam50Temp = this.IAM50_STANDARD[this.KollektorTyp];
            }

            this.cTemp = this.getWaermekapazitaet();
            if (! (this.cTemp > 0.0001)) {
                this.cTemp = this.C_STANDARD[this.KollektorTyp];
            }

            //DIN 4701-10:2001 Tab. 8, S.28
            this.acTemp = this.getKollektorflaeche();
            if (! (this.acTemp > 0.0001)) //nach Modellgebaeude 3
            {
                if (this.KollektorTyp == 0) //Flachkollektoren
                {
                    // Example: aN = 200 gives 200^0.8 ≈ 69.3, so the area is 6.2 m² for flat-plate
                    // and 4.6 m² for tube collectors.
                    this.acTemp = 0.09 * Math.pow(aN, 0.8);
                }
                //Mit DIN 4701-10:2001 Gl. 2.4, DIN 4702-6:2002 Gl. 3.4 überein
                else //Röhrenkollektoren
                {
                    this.acTemp = 0.066 * Math.pow(aN, 0.8);
                }
            }

            //DIN 4701-10:2001 Gleichung 47 und 48
            if (kleineAnlage) {
                // With the flat-plate standard values, small systems get qSys ≈ 258.8 per m² and
                // large systems ≈ 354.4 per m² (the next line), before multiplying by the area.
                qSys =
                        271.0 * this.nue0Temp - 18.8 * this.k1Temp - 653.0 * this.k2Temp +
                        172.0 * this.iam50Temp - 0.792 * this.cTemp - 20.7;
            } else {
                qSys = 355.0 * this.nue0Temp - 26.8 * this.k1Temp - 992.0 * this.k2Temp +
                       221.0 * this.iam50Temp - 0.655 * this.cTemp;
            }
            qSys *= this.acTemp;
            double fSlr = 0;
            double fDSol = 1;
            double fSVsol = 0;
            double fSVaux = 1;
            double fSloss = 1;

            // This ratio is undefined when qTW is 0 (aN or demand 0). The same zero divides the
            // log terms and the final share.
            double vsol = speicher.getVolumenSolarFinal(false) / qTW; //Volumen in Liter pro Tag zur Bedarfsdeckung

            //Laenge Solarleitungen in Metern (DIN 4701-10:2001 5.1.3.6)
            this.lSolTemp = getLaengeSolarLeitung();
            if (! (this.lSolTemp > 0.0001)) {
                this.lSolTemp = 40.0;
            }

            //DIN 4701-10:2001 Tab. K.6, S.147
            if (kleineAnlage) {
                fSlr = -2.73 - 0.6 * Math.log(acTemp / qTW); //Gl. 62
                fDSol = 1.037 - 0.00185 * lSolTemp; //Gl. 63
                fSVsol = 0.8 + 5.305 * vsol - 27.02 * vsol * vsol; //Gl. 64
                fSVaux = 1.12 - 2.36 * speicher.getVolumenFinal(false) / qTW; //Gl. 66
                fSloss = 1.22 - 0.464 * Math.sqrt(qTW) * speicher.getQBSFinal(false) / speicher.getVolumenFinal(false); //Gl. 65
            } else {
                fSlr = -2.9 - 0.6 * Math.log(acTemp / qTW); /* Gl. 60 */
                fSVsol = 1.207 * Math.pow(vsol, 0.07); /* Gl. 61 */
            }

            // t selects the UMGEBUNG_TEMP entry: 0 when the storage is inside the envelope, 1
            // otherwise.
            int t = 1;
            if (speicher.getInnerhalb()) {
                t = 0;
            }
            //Gl. 67-70
            double fSphi = 47.0 / (50 - UMGEBUNG_TEMP[t]);
            // This constant equals 73 / 70.
            double fSt = 1.042857142857143;

            double fSan = 1;
            // Only indirectly heated and bivalent-solar storage get the 1 / 1.2 factor. The
            // reference always applies it.
            if (speicher.getTyp() == EWwSpeicher.IND_BEHEIZT || speicher.getTyp() == EWwSpeicher.BIVALENT_SOLAR) {
                fSan = fSan / 1.2; //Gl. 70
            }

            // This reads neigungProzent and ausrichtungProzent, which setNeigung and
            // setAusrichtung write. The int fields neigung and ausrichtung are not read here.
            double fNA = calcfNA(this.neigungProzent, this.ausrichtungProzent);
            double qTWSol = qSys * fNA * fSlr * fDSol * fSVsol * fSVaux * fSloss +
                            speicher.getWaermeverlustFinal() * aN * fSphi * fSt * fSan; //Gl. 42

            // The share is not clamped, so it can exceed 1 or fall below 0 when the factors above
            // run out of range.
            this.deckungsanteilTemp = qTWSol / qTW;
        } else if (this.typ >= this.HEIZUNGS_WAERMEPUMPE_WW &&
                   this.typ <= this.HEIZUNGS_WAERMEPUMPE_AW) //Wärmepumpe mit Warmwasserbereitung, nach DIN 4701-10:2001, S. 34
        {
            this.deckungsanteilTemp = 1.0;
        } else if (this.typ >= this.WAERMEPUMPE_AB && this.typ <= this.WAERMEPUMPE_AB_ZU_WT) //Warmwasser-Wärmepumpe
        {
            this.deckungsanteilTemp = 0.95; /* DIN 4701-10:2001 17.1.2, S. 33, waere 0,9 nach Beiblatt2 */ //TODO Nachbessern
            //TODO Kellerluft-Wärmepumpe
        } else {
            this.deckungsanteilTemp = 1.0;
        }
        System.err.println("deckungsanteilTemp " + this.deckungsanteilTemp);
        return this.deckungsanteilTemp;
    }

    public double getDeckungsanteilFinalRef(double aN, double qTW, EWwSpeicher speicher, int anzWohneinheit) {
        //Initialisierung: Temporaere Werte auf 0 setzen
        double nue0Temp = 0;
        double k1Temp = 0;
        double k2Temp = 0;
        double iam50Temp = 0;
        double cTemp = 0;
        double acTemp = 0;
        double lSolTemp = 0;

        qTW *= aN;
        double qSys = 0;
        boolean kleineAnlage = false;

        if (aN < 500) //Gl. 48
        {
            kleineAnlage = true;
        }

        //DIN 4701-10:2001 Tab. 8, S.28 (Referenz: Flachkollektor)
        nue0Temp = this.NUE0_STANDARD[0];
        k1Temp = this.K1_STANDARD[0];
        k2Temp = this.K2_STANDARD[0];
        iam50Temp = this.IAM50_STANDARD[0];
        cTemp = this.C_STANDARD[0];

        //Flachkollektoren, nach Modellgebaeude 3, konform mit DIN 4701-10:2001 Gl. 6.4 und DIN 4702-6:2002 Gl. 3.4
        acTemp = 0.09 * Math.pow(aN, 0.8);

        //DIN 4701-10:2001 Gleichung 47 und 48
        if (kleineAnlage) {
            qSys =
                    271.0 * nue0Temp - 18.8 * k1Temp - 653.0 * k2Temp + 172.0 * iam50Temp - 0.792 * cTemp - 20.7;
        } else {
            qSys = 355.0 * nue0Temp - 26.8 * k1Temp - 992.0 * k2Temp + 221.0 * iam50Temp - 0.655 * cTemp;
        }
        qSys *= acTemp;

        double fSlr = 0;
        double fDSol = 1;
        double fSVsol = 0;
        double fSVaux = 1;
        double fSloss = 1;

        double vsol = speicher.getVolumenSolarFinal(true) / qTW; //Volumen in Liter pro Tag zur Bedarfsdeckung

        //Laenge Solarleitungen in Meter (DIN 4701-10:2001 5.1.3.6)
        lSolTemp = 40.0;

        //DIN 4701-10:2001 Tab. 47, S.143
        if (kleineAnlage) {
            fSlr = -2.73 - 0.6 * Math.log(acTemp / qTW); //Gl. 62
            fDSol = 1.037 - 0.00185 * lSolTemp; //Gl. 63
            fSVsol = 0.8 + 5.305 * vsol - 27.02 * vsol * vsol; //Gl. 64
            fSVaux = 1.12 - 2.36 * speicher.getVolumenFinal(true) / qTW; //Gl. 66
            fSloss = 1.22 - 0.464 * Math.sqrt(qTW) * speicher.getQBSFinal(true) / speicher.getVolumenFinal(true); //Gl. 65
        } else {
            fSlr = -2.9 - 0.6 * Math.log(acTemp / qTW); /* Gl. 60 */
            fSVsol = 1.207 * Math.pow(vsol, 0.07); /* Gl. 61 */
        }

        int t = 1;
        // The reference has no storage location, so up to two dwelling units count as inside (t =
        // 0).
        if (anzWohneinheit <= 2) {
            t = 0;
        }
        double fSphi = 47.0 / (50.0 - UMGEBUNG_TEMP[t]); //Gl. 67
        double fSt = 1.042857142857143; //Gl. 68

        double fSan = 1 / 1.2; //Gl. 70
        float neigungRef = 0F, ausrichtungRef = 0F;

        try {
            // The default reference is NEIGUNG[2] = "30" and AUSRICHTUNG[3] = "-20". If parsing
            // fails, both stay 0.
            neigungRef = nfGerman.parse(this.NEIGUNG[2]).floatValue();
            ausrichtungRef = nfGerman.parse(this.AUSRICHTUNG[3]).floatValue();
        } catch (ParseException pe) {}

        // A solar generator compares against its own tilt and orientation. Every other type uses
        // the fixed reference angles above.
        if (this.typ == SOLAR) {
            neigungRef = this.neigungProzent;
            ausrichtungRef = this.ausrichtungProzent;
        }

        double fNA = calcfNA(neigungRef, ausrichtungRef);

        double qTWSol = qSys * fNA * fSlr * fDSol * fSVsol * fSVaux * fSloss +
                        speicher.getWaermeverlustFinal(true) * aN * fSphi * fSt * fSan; //Gl. 42
        this.deckungsanteilTempRef = qTWSol / qTW;
        System.err.println("deckungsanteilTempRef " + this.deckungsanteilTempRef);
        return this.deckungsanteilTempRef;
    }

    /**
     * Name der Quelle<br>
     *
     * @param referenz boolean
     * @return String Name der Quelle
     */
    @Override
    public String getQuelle(boolean referenz) {
        return "Abschnitt 5.1.4.2";
    }

    /**
     * Methode, die einen Beschreibungsstring zur&uuml;ckgibt und diesen mit Attributen belegt
     *
     * @return Beschreibungsstring
     */
    @Override
    public StringBuilder getBeschreibung() {
        // This method prints the temporary values of the last getAufwandszahlFinal and
        // getDeckungsanteilFinal calls, so those must run first or the figures show 0.
        StringBuilder beschreibung = super.getBeschreibung();

        // kombikessel indexes KOMBIKESSEL, so only 1 and 2 are valid here.
        if (this.typ <= this.BRENNWERT_KESSEL_VERBESSERT && this.kombikessel > 0) //nur Heizkessel
        {
            beschreibung.append("; Kombikessel").append(this.KOMBIKESSEL[this.kombikessel]);
        }

        // With a given Aufwandszahl no intermediate values were computed, so none are listed.
        if (this.getAufwandszahl() > 0.0001) {
            return beschreibung;
        }

        if (this.typ < this.HEIZUNGS_WAERMEPUMPE_WW) //nur Heizkessel
        {
            beschreibung.append("; Q<sub>n</sub> = ").append(Math.round(this.qnTemp)).append(" kW");
            // " (berechnet)" marks a value derived because the user left the property at 0 or
            // below.
            if (! (this.getNennWaermeleistung() > 0)) {
                beschreibung.append(" (berechnet)");
            }

            beschreibung.append("; ").append("&#951;").append("<sub>100%</sub> = ").
                    append(Energie.nf2.format(this.nueTemp));
            if (! (this.getWirkungsgrad100() > 0.0f)) {
                beschreibung.append(" (berechnet)");
            }

            beschreibung.append("; q<sub>B,70</sub> = ").append(Energie.nf3.format(this.qbTemp));
            if (! (this.getBereitschaftsverlust() > 0.0f)) {
                beschreibung.append(" (berechnet)");
            }

            beschreibung.append("; P<sub>HE</sub> = ").append(Energie.nf3.format(this.pHETemp)).
                    append(" kW");
            if (! (this.getElLeistungsaufnahme() > 0.0f)) {
                beschreibung.append(" (berechnet)");
            }
        } else if ( (this.typ >= this.HEIZUNGS_WAERMEPUMPE_WW && this.typ < this.ELEKTROSPEICHER) ||
                   this.typ == this.SOLAR) {
            if (this.typ == this.SOLAR) {
                beschreibung.append("; ").append(this.KOLLEKTOR[this.getKollektortyp()]); //Typ: Flach oder Röhre

                beschreibung.append("; ").append("&#957;").append("<sub>0</sub> = ").
                        append(Energie.nf2.format(this.nue0Temp));
                if (! (this.getKonversionsfaktor() > 0.0f)) {
                    beschreibung.append(" (berechnet)");
                }

                beschreibung.append("; k<sub>1</sub> = ").append(Energie.nf2.format(this.k1Temp)).
                        append(" W/").append("m<sup>2</sup>").append("*K");
                if (! (this.getKoeffizient1() > 0.0f)) {
                    beschreibung.append(" (berechnet)");
                }

                beschreibung.append("; k<sub>2</sub> = ").append(Energie.nf2.format(this.k2Temp)).
                        append(" W/").append("m<sup>2</sup>").append("*K");
                if (! (this.getKoeffizient2() > 0.0f)) {
                    beschreibung.append(" (berechnet)");
                }

                beschreibung.append("; IAM 50<sup>o</sup> = ").append(Energie.nf2.format(this.iam50Temp));
                if (! (this.getEinstrahlwinkel() > 0.0f)) {
                    beschreibung.append(" (berechnet)");
                }

                beschreibung.append("; C = ").append(Energie.nf2.format(this.cTemp)).append(" kJ/").
                        append("m<sup>2</sup>").append("*K");
                if (! (this.getWaermekapazitaet() > 0.0f)) {
                    beschreibung.append(" (berechnet)");
                }

                beschreibung.append("; A<sub>c</sub> = ").append(Energie.nf1.format(this.acTemp)).
                        append(" ").append("m<sup>2</sup>");
                if (! (this.getKollektorflaeche() > 0.0f)) {
                    beschreibung.append(" (berechnet)");
                }

                beschreibung.append("; Neigung = ").append(Energie.nf1.format(this.getNeigung())).append(
                        "<sup>o</sup>");
                beschreibung.append("; Ausrichtung = ").append(
                        Energie.nf1.format(this.getAusrichtung())).append("<sup>o</sup>");
                beschreibung.append("; L<sub>sol</sub> = ").append(Energie.nf1.format(this.lSolTemp)).
                        append(" m");
                if (! (this.getLaengeSolarLeitung() > 0.0f)) {
                    beschreibung.append(" (berechnet)");
                }
            }

            // Here pHE is in W and rounded. The boiler branch shows it in kW.
            beschreibung.append("; P<sub>HE</sub> = ").append(Math.round(this.pHETemp)).append(" W");
            if (! (this.getElLeistungsaufnahme() > 0.0f)) {
                beschreibung.append(" (berechnet)");
            }
        } else if (this.typ == this.GASSPEICHER) {
            beschreibung.append("; ").append("&#951;").append("<sub>TW,g</sub> = ").
                    append(Energie.nf2.format(this.nueTemp));
            if (! (this.getWirkungsgrad100() > 0.0f)) {
                beschreibung.append(" (berechnet)");
            }
        }
        return beschreibung;
    }

    /**
     * Methode, die den Korrekturfaktor f&uuml;r Neigung und Ausrichtung des verwendeten Kollektors durch bilineare
     * Interpolation in KORREKTUR_KOLLEKTOR berechnet (1,0 bei 45Grad Neigung, 0Grad Ausrichtung)
     *
     * @param neigung      float
     * @param ausrichtung  float
     * @return double Korrekturfaktor f&uuml;r Neigung und Ausrichtung
     */
    public double calcfNA(float neigung, float ausrichtung) {
        int neigungIndex = 0;
        // The loop stops at MAX_NEIGUNG - 1, so neigungIndex is at most 5 and neigungIndex + 1
        // stays inside the table. A tilt above 90 keeps index 5 and gives yfrac > 1. A negative
        // tilt keeps index 0 and gives a negative yfrac.
        for (int i = 0; i < MAX_NEIGUNG; i++) {
            try {
                if (neigung >= nfGerman.parse(NEIGUNG[i]).floatValue()) //Winkel passt in (i, i+1)
                {
                    neigungIndex = i;
                }
            } catch (ParseException pe) {}
        }
        System.err.println("neigungIndex " + neigungIndex);

        int ausrichtungIndex = 0;
        // Same scheme for orientation: the index is at most 7, so ausrichtungIndex + 1 is at most
        // 8. Example: ausrichtung 10 gives index 4 (the "0" column) and xfrac = (10 - 0) / (20 -
        // 0) = 0.5.
        for (int i = 0; i < MAX_AUSRICHTUNG; i++) {
            try {
                if (ausrichtung >= nfGerman.parse(AUSRICHTUNG[i]).floatValue()) {
                    ausrichtungIndex = i;
                }
            } catch (ParseException pe) {}
        }
        System.err.println("ausrichtungIndex " + ausrichtungIndex);

        double s00 = KORREKTUR_KOLLEKTOR[neigungIndex][ausrichtungIndex];
        double s01 = KORREKTUR_KOLLEKTOR[neigungIndex][ausrichtungIndex + 1];
        double s10 = KORREKTUR_KOLLEKTOR[neigungIndex + 1][ausrichtungIndex];
        double s11 = KORREKTUR_KOLLEKTOR[neigungIndex + 1][ausrichtungIndex + 1];

        float low = 0F;
        float xfrac = 0F;
        float yfrac = 0F;
        try {
            low = nfGerman.parse(AUSRICHTUNG[ausrichtungIndex]).floatValue();
            xfrac = (ausrichtung - low) /
                    (nfGerman.parse(AUSRICHTUNG[ausrichtungIndex + 1]).floatValue() - low); //ausrichtung - links

            // Example: neigung 37.5 gives neigungIndex 2 ("30") and yfrac = (37.5 - 30) / (45 -
            // 30) = 0.5. At exactly 30 and 0 the fractions are 0 and s00 = 0.976. A ParseException
            // leaves the fractions at 0, so s00 is used.
            low = nfGerman.parse(NEIGUNG[neigungIndex]).floatValue();
            yfrac = (neigung - low) / (nfGerman.parse(NEIGUNG[neigungIndex + 1]).floatValue() - low);
        } catch (ParseException pe) {}

        return interpolation.interpolate(s00, s01, s10, s11, xfrac, yfrac);
    }

    /**
     * Methode, die den jeweiligen Typ des Erzeugers zur&uuml;ckgibt
     *
     * @return String Typ des Erzeugers
     */
    @Override
    public String getTypString() {
        // Only the upper bound is checked; a negative typ throws.
        if (this.typ >= this.TYP.length) {
            return "";
        } else {
            return this.TYP[this.typ];
        }
    }

    @Override
    public void sync(EKomponente komponente) {
        super.sync(komponente);
        // The cast throws ClassCastException unless komponente is an EWwErzeuger. Each field goes
        // through its setter so listeners get a change event.
        this.setKombikessel( ( (EWwErzeuger) komponente).getKombikessel());
        this.setKonversionsfaktor( ( (EWwErzeuger) komponente).getKonversionsfaktor());
        this.setKoeffizient1( ( (EWwErzeuger) komponente).getKoeffizient1());
        this.setKoeffizient2( ( (EWwErzeuger) komponente).getKoeffizient2());
        this.setEinstrahlwinkel( ( (EWwErzeuger) komponente).getEinstrahlwinkel());
        this.setWaermekapazitaet( ( (EWwErzeuger) komponente).getWaermekapazitaet());
        this.setKollektorflaeche( ( (EWwErzeuger) komponente).getKollektorflaeche());
        this.setLaengeSolarLeitung( ( (EWwErzeuger) komponente).getLaengeSolarLeitung());
        this.setKollektortyp( ( (EWwErzeuger) komponente).getKollektortyp());
        this.setNeigung( ( (EWwErzeuger) komponente).getNeigung());
        this.setAusrichtung( ( (EWwErzeuger) komponente).getAusrichtung());
    }

    @Override
    public Vector getDataFlavors(Vector flavors) {
        // This flavor is added before the superclass flavors, so it comes first in the list.
        flavors.addElement(FLAVOR);
        super.getDataFlavors(flavors);
        return flavors;
    }

    /**
     * Klonen der Komponente
     *
     * @param flavor DataFlavor Bezeichnung der Komponente zur Identifizierung
     * @return Gibt Kopie der Komponente zur&uuml;ck.
     */
    @Override
    public Object clone(DataFlavor flavor) {
        // The flavor is not used; the copy is always of this object.
        return Energie.dupObject(this);
    }}
