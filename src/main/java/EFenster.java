/*
 * Holds the parts for the openings of one wall in a four-slot array indexed by the short constants
 * FENSTER, TUER, BRUESTUNG and ROLLADEN, together with many shared constants used elsewhere in the
 * energy calculation. The owning EWand supplies each type's area and description. An empty slot is
 * filled on first read by defaultKWert. It looks in the component tree by match type first, then,
 * under a flag, in a component list by description text, and finally falls back to a blank part.
 * The report methods pass a slot's part and the wall area for that type on to EBauteil or EProjekt
 * and return their numeric result.
 */
import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

public class EFenster implements Serializable, EKWertInterface {

    private static final long serialVersionUID = -6517202889149938309L;
    public static final int START_WANDDICKE = 30;
    public static final boolean PRIVAT = false;
    public static final int ROUND_1 = 1, ROUND_2 = 2, ROUND_3 = 3;
    public static final int H_TEXTFIELD = 22, B_DECIMALFIELD = 60;
    public static final double STURZ_HOEHE = 0.3d, FENSTER_HOEHE = 2.25d;
    public static final int DEUTSCHLAND = 0;
    public static final int HEIZGRENZTEMP_STD = 0;
    public static final float[] FAKTOR_LUFT = {.8f, .76f};
    public static final float NX = 0.2f, CL = 0.34f, GEWINN_STD = 5.0f, QM_ZU_CBM = 0.32f, FAKTOR_QI = 0.024f,
            FAKTOR_NACHTABSENK = .95f;
    public static final String FRAGE = "Frage";
    public static final int NO_UEBERSTAND = 0;
    public static final int BODEN = 0, INNEN = 1, AUSSEN = 2, DACH = 3;
    public static final double DECKE_REST = 0.1d;
    public static final String QM = " m2", QM_HTML = "m<sup>2</sup>", CBM = " m3", CBM_HTML = "m<sup>3</sup>";
    public static final String[] REFERENZORT = {"Deutschland", "Norderney", "Husum"},
            HEIZGRENZTEMP = {"10", "12", "15"};
    /**
     * Month abbreviations; TAGE_MONAT and TEMPERATUR_D below use the same index order, so index 1
     * pairs "Feb" with 28 days.
     */
    public static final String[] MONAT = {"Jan", "Feb", "Mrz", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt",
            "Nov", "Dez"};
    public static final int[] TAGE_MONAT = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    public static final float[] TEMPERATUR_D = {-1.3f, 0.6f, 4.1f, 9.5f, 12.9f, 15.7f, 18f, 18.3f, 14.4f, 9.1f, 4.7f,
            1.3f};
    public static final float TEMPERATUR_INNEN = 19.0f;
    public static final double F_MAX = .3d;
    public static final String[] NR = {"", "1", "2", "3", "4", "5", "6", "7", "8", "A", "B", "C", "D"},
            GESCHOSSE = {"DG", "5. OG", "4. OG", "3. OG", "2. OG", "1. OG", "EG", "KG", "1. KG", "2. KG", "UG"};
    public static final int H_KG = 2, H_EG = 9, H_OG = 5;
    // U-Werte
    public static final String UE_TIP = "vgl. DIN EN ISO 6946 Abschnitt 5.2";
    public static final double R_LEICHT = 1.75d, R_MITTEL = 1.0d;
    public static final String G_TIP = "vgl. DIN 4108-6 Abschnitt 5.5.2.2 c)";
    public static final String[] KELLERFLAECHEN_W = {"Wand des beheizten Kellers"};
    public static final int KWFAKTOR_NORMAL = 0;
    public static final float KWFAKTOR_KG = 0.6f, KWFAKTOR_DG = 1.0f;
    public static final String[] WAERMEBRUECKEN = {"0,10 - Standard",
            "0,05 - Regelkonstruktionen nach DIN 4108 Bbl. 2"};
    public static final float S0 = 0.18f;
    public static final String VERSCHATTUNG_TIP = "vgl. DIN 4108-6 Tabelle ";
    public static final int ANZ_VERSCHATTUNG = 3, KOLLEKTOR = 0, ABSOLUT = 1, ANZ_HIMMELSRICHTUNG = 5;
    /**
     * Each of the 13 rows has six columns, the same width as STRAHLUNG_FAKTOR_OER below.
     */
    public static final int[][] STRAHLUNG_FAKTOR_DF = {
            {135, 150, 210, 270, 295, 225},
            {19, 20, 32, 49, 57, 33},
            {32, 35, 49, 64, 71, 52},
            {47, 56, 74, 92, 101, 82},
            {101, 132, 172, 198, 205, 190},
            {143, 158, 187, 200, 200, 211},
            {184, 194, 221, 232, 231, 256},
            {180, 194, 224, 236, 235, 255},
            {115, 133, 160, 175, 178, 179},
            {66, 91, 123, 148, 157, 135},
            {45, 51, 69, 88, 97, 75},
            {24, 26, 37, 51, 59, 39},
            {14, 14, 20, 30, 34, 22}
    };
    public static final int[] STRAHLUNG_FAKTOR_OER = {100, 100, 155, 155, 270, 225};
    public static final float FAKTOR_STRAHLUNG_OER = 0.567f;
    public static final float[] FAKTOR_VERSCHATTUNG_OER = {.9f, 1.f, 1.f};
    public static final int HORIZONTAL_LIMIT = 30;
    public static final long ss = 6517202889149938309L;
    public static final float FAKTOR_W_STD = 0.9f, FAKTOR_S_STD = .9f;
    public static final String[] WAND_DICKEN = {"45", "36,5", "30", "25", "24", "20", "17,5", "11,5"},
            DACHNEIGUNG = {"0", "23", "25", "30", "40", "45"};
    public static final int V_FAKTOR_STD = 2, ab = 99;
    public static final int FENSTER_HOEHE_OG = 18, FENSTER_HOEHE_EG = 19, FENSTER_HOEHE_GAUBE = 10,
            FENSTER_HOEHE_KG = 6;
    public static final String[] LUFTWECHSELRATE = {"0,70 - ohne Luftdichtigkeitsprüfung",
            "0,60 - mit Luftdichtigkeitsprüfung"};
    public static final int LUFTWECHSEL_STD = 0;
    public static final float ANLAGEN_LUFTWECHSEL_STD = 0.4f;
    public static final float[] LUFTWECHSELRATE_OER = {0.19f, 0.163f};
    public static final String[] LUFTWECHSELRATE_X = {"0,20 - Zu- und Abluftanlagen", "0,15 - Abluftanlagen"};
    public static final int bb = 11;
    public static final String[] AUFWAND_THERMISCH = {"1,25", "1,00", "0,00"};
    public static final float AUFWAND_THERMISCH_STD = 1.25f;
    public static final String[] AUFWAND_ELEKTRISCH = {"0,00", "1,00"};
    public static final int cc = 30;
    /**
     * Slot indices into uWert and into BEZEICHNUNG and BEZEICHNUNG_HTML. WAND is -1, so it never
     * indexes either array, while FENSTER to ROLLADEN cover 0 to 3.
     */
    public static final short WAND = -1, FENSTER = 0, TUER = 1, BRUESTUNG = 2, ROLLADEN = 3;
    /**
     * Derived from the last slot index, so it is 4. A type added after ROLLADEN grows uWert and
     * the loops in getUWertString and changeBauteil, and BEZEICHNUNG then needs a matching entry.
     */
    public static final short ANZ_UWERTE = (short) (ROLLADEN + 1);
    /**
     * Plain and HTML-escaped labels in the same slot order, so BEZEICHNUNG[TUER] and
     * BEZEICHNUNG_HTML[TUER] name the same type.
     */
    public static final String[] BEZEICHNUNG = {"Fenster", "Türen", "Brüstungen", "Rolladenkästen"},
            BEZEICHNUNG_HTML = {"Fenster", "T&uuml;ren", "Br&uuml;stungen", "Rolladenk&auml;sten"};

    /**
     * Per-type part for this wall. An entry is null until resolved, or when the wall has no area
     * of that type. The whole array can also become null through setBauteile, and getBauteil and
     * setBauteil then allocate a fresh one.
     */
    private EBauteil[] uWert = new EBauteil[ANZ_UWERTE];
    /**
     * Owning wall; it must be set before defaultKWert, getBezeichnung, getUWertString or the HTML
     * writers are called, since all of them read it directly.
     */
    private EWand wand;

    public EFenster() {
        super();
    }

    public EFenster(final EWand w) {
        super();
        this.wand = w;
    }

    /**
     * Returns the part for type i, which must be 0 to 3, resolving an empty slot through
     * defaultKWert first. defaultKWert clears the slot when the wall's area for that type is 0, so
     * the result is null for types the wall has no area of.
     */
    public EBauteil getBauteil(final short i) {
        if (uWert == null) {
            uWert = new EBauteil[ANZ_UWERTE];
        }
        if (uWert[i] == null) {
            defaultKWert(i);
        }
        return uWert[i];
    }

    /**
     * Stores b as given; a null b leaves the slot to be resolved again on the next getBauteil.
     */
    public void setBauteil(final EBauteil b, final short i) {
        if (uWert == null) {
            uWert = new EBauteil[ANZ_UWERTE];
        }
        uWert[i] = b;
    }

    public EBauteil[] getBauteile() {
        return uWert;
    }

    /**
     * The array is used as given, so it must hold at least ANZ_UWERTE entries for the indexed
     * accessors.
     */
    public void setBauteile(EBauteil[] b) {
        uWert = b;
    }

    public void setWand(final EWand w) {
        wand = w;
    }

    public EWand getWand() {
        return wand;
    }

    /**
     * Resolves slot i in stages, each only while the slot is still null. First a component-tree
     * match, then a description search of the component list when Energie.PRIVAT is set and the
     * list is non-empty, then a blank EBauteil. Only a nonzero wall area for the type starts this;
     * an area of 0 empties the slot.
     */
    public void defaultKWert(final short i) {
        if (wand.getFBRFlaeche(i) != 0) {
            if (uWert[i] == null) {
                // Tree match types sit two above the slot index: FENSTER (0) looks for match type
                // 2, TUER (1) for 3, BRUESTUNG for 4 and ROLLADEN for 5.
                uWert[i] = matchUWert(null, i + 2);
            }
            if (Energie.PRIVAT && uWert[i] == null && Energie.getBauteile().size() > 0) {
                Energie.getBauteile();
                // The list search needs a positive area, so a negative area skips it and goes on
                // to the blank fallback.
                if (wand.getFBRFlaeche(i) > 0.0 && uWert[i] == null) {
                    float dicke = wand.getDicke();
                    // The loop does not stop at a hit, so when several entries match, the last one
                    // in list order ends up in the slot. Each hit is duplicated and its
                    // description cleared.
                    for (Enumeration e = Energie.getBauteile().elements(); e.hasMoreElements(); ) {
                        EBauteil bauteil = (EBauteil) e.nextElement();
                        final String bez = bauteil.getBezeichnung();
                        switch (i) {
                            case FENSTER:
                                if (bez.indexOf("Fenster") > -1 && bez.indexOf("Standard") > -1) {
                                    uWert[FENSTER] = (EBauteil) Energie.dupObject(bauteil);
                                    uWert[FENSTER].setBezeichnung("");
                                }
                                break;
                            case TUER:
                                if (wand.getGeschoss().getBezeichnung().indexOf("EG") > -1 && bez.indexOf("Haustür") > -1
                                        || bez.indexOf("Tür") > -1) {
                                    uWert[TUER] = (EBauteil) Energie.dupObject(bauteil);
                                    uWert[TUER].setBezeichnung("");
                                }
                                break;
                            case BRUESTUNG:
                                // Entries are chosen by wall thickness: a thickness of 30 matches
                                // a description containing "11,5", and 36.5 matches "17,5". Any
                                // other thickness finds nothing in this case.
                                if (bez.indexOf("brüstung") > -1 && (dicke == 30 && bez.indexOf("11,5") > -1
                                        || dicke == 36.5 && bez.indexOf("17,5") > -1)) {
                                    uWert[BRUESTUNG] = (EBauteil) Energie.dupObject(bauteil);
                                    uWert[BRUESTUNG].setBezeichnung("");
                                }
                                break;
                            case ROLLADEN:
                                if (bez.indexOf("Rolladen") > -1) {
                                    uWert[ROLLADEN] = (EBauteil) Energie.dupObject(bauteil);
                                    uWert[ROLLADEN].setBezeichnung("");
                                }
                                break;
                        }
                    }
                }
            }
            // Ensures the slot is non-null whenever the area is nonzero.
            if (uWert[i] == null) {
                uWert[i] = new EBauteil();
            }
        } else {
            uWert[i] = null;
        }
    }


    /**
     * Depth-first search from node, or from the tree root when node is null, for the first leaf
     * EBauteil whose match type equals typ. It returns Energie.dupObject of that leaf rather than
     * the tree node itself, or null when nothing matches.
     */
    public EBauteil matchUWert(TreeNode node, final int typ) {
        EBauteil bauteil;
        if (node == null) {
            node = (TreeNode) Energie.getBauteilTreeModel().getRoot();
        }
        // A leaf that is not an EBauteil goes to the else branch, has no children and so yields
        // null.
        if (node.isLeaf() && node instanceof EBauteil) {
            bauteil = (EBauteil) node;
            if (bauteil.getMatchTyp() == typ) {
                return (EBauteil) Energie.dupObject(bauteil);
            }
        } else {
            final int c = node.getChildCount();
            for (int i = 0; i < c; i++) {
                final TreeNode child = node.getChildAt(i);
                bauteil = matchUWert(child, typ);
                if (bauteil != null) {
                    return bauteil;
                }
            }
        }
        return null;
    }


    /**
     * For FENSTER this gives "Fenster in " followed by the wall's description.
     */
    public String getBezeichnung(short typ) {
        final StringBuilder dummy = new StringBuilder();
        dummy.append(BEZEICHNUNG[typ]).append(" in ").append(wand.getBezeichnung());
        return dummy.toString();
    }

    /**
     * Finds the slot that holds exactly b, compared by reference and not equals. Returns its
     * label, a colon, the wall area for that type formatted by Energie.nf1, and " m2". Returns an
     * empty string when b is in no slot.
     */
    public String getUWertString(final EBauteil b) {
        StringBuilder dummy = new StringBuilder();
        for (short i = 0; i < ANZ_UWERTE; i++) {
            if (b == uWert[i]) {
                dummy.append(getBezeichnung(i)).append(": ").append(Energie.nf1.format(wand.getFBRFlaeche(i)))
                        .append(QM);
                break;
            }
        }
        return dummy.toString();
    }

    /**
     * Replaces only the first slot holding alt by reference and copies alt's U factor onto neu, so
     * the new part keeps that value. Nothing changes if alt is not found.
     */
    public void changeBauteil(final EBauteil alt, final EBauteil neu) {
        for (short i = 0; i < ANZ_UWERTE; i++) {
            if (uWert[i] == alt) {
                neu.setUFaktor(uWert[i].getUFaktor());
                uWert[i] = neu;
                return;
            }
        }
    }

    /**
     * When ref is set, a reference U value is chosen by type: 1.3 for FENSTER, 1.8 for TUER and
     * 0.28 for any other type. Otherwise 0 is passed. The part and its wall area then go to
     * EBauteil.writeTransmissionHTML, whose result is returned unchanged.
     */
    public double writeTransmissionHTML(final StringBuilder s, int nr, String bez, final short typ,
                                        boolean ref) {
        double uRef = 0;
        if (ref) {
            if (typ == FENSTER) {
                uRef = 1.3f;
            } else if (typ == TUER) {
                uRef = 1.8f;
            } else {
                uRef = 0.28f;
            }
        }
        return getBauteil(typ).writeTransmissionHTML(s, nr, bez, wand.getFBRFlaeche(typ), ref, uRef);
    }

    /**
     * Hands the label, the wall area for typ and the resolved part to EProjekt and returns its
     * result.
     */
    public double writeKostenHTML(StringBuilder s, short typ) {
        return EProjekt.writeKostenHTML(s, getBezeichnung(typ), wand.getFBRFlaeche(typ),
                getBauteil(typ));
    }

}
