/*
 * Models one element in a surface: width, a height kept in the inherited laenge field, and an area
 * factor. It also holds brhoehe and sturzhoehe heights, an orientation index, a sonnenschutzFaktor
 * and three shading factors. getKollektorFlaeche combines these into an effective collector area,
 * and writeHTML and toString render the same values as text. Copies made through clone are
 * detached from their room.
 */
import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

public class EFensterEl extends EElement implements ESolarInterface {

    private static final long serialVersionUID = 3228764486295952616L;
    public static final DataFlavor FLAVOR = new DataFlavor(EFensterEl.class, "Fensterelement");
    private float brhoehe, sturzhoehe;
    private int himmelsRichtung;
    private float sonnenschutzFaktor = 1.0f;
    /**
     * Null until first read or written, then three factors seeded from
     * Constants.FAKTOR_VERSCHATTUNG_OER.
     */
    private float[] verschattungFaktorN = null;
    private ERaum raum;

    public EFensterEl() {
        super();
    }

    public EFensterEl(final float l, final float b, final float a) {
        super(l, b, a);
    }

    public ERaum getRaum() {
        return raum;
    }

    public void setRaum(ERaum l) {
        raum = l;
    }

    /**
     * Height shares the inherited laenge field, so writeHTML shows it in the laenge column.
     */
    public void setHoehe(final float l) {
        laenge = l;
    }

    public float getHoehe() {
        return laenge;
    }

    public void setRolladenHoehe(final float l) {
        sturzhoehe = l;
    }

    public float getRolladenHoehe() {
        return sturzhoehe;
    }

    public float getBruestungsHoehe() {
        return brhoehe;
    }

    public void setBruestungsHoehe(final float l) {
        brhoehe = l;
    }

    public void setSonnenschutzfaktor(final float l) {
        sonnenschutzFaktor = l;
    }

    public float getSonnenschutzfaktor() {
        return sonnenschutzFaktor;
    }

    /**
     * Seeds the array with defaults first, so setting one factor leaves the other two at their
     * defaults; i must be 0 to 2.
     */
    public void setVerschattungfaktor(final int i, final float l) {
        if (verschattungFaktorN == null) {
            getVerschattungfaktor(i); // mit den Vorgabewerten anlegen
        }
        verschattungFaktorN[i] = l;
    }

    /**
     * A negative index returns the product of all three factors. For example, 0.9, 1.0 and 0.8
     * give 0.72.
     */
    public float getVerschattungfaktor(final int i) {
        if (verschattungFaktorN == null) {
            verschattungFaktorN = new float[3];
            for (int j = 0; j < 3; j++) {
                verschattungFaktorN[j] = Constants.FAKTOR_VERSCHATTUNG_OER[j];
            }
        }
        if (i < 0) {
            return verschattungFaktorN[0] * verschattungFaktorN[1] * verschattungFaktorN[2];
        }
        return verschattungFaktorN[i];
    }

    /**
     * Replaces the array as given; it must hold at least three entries for
     * getVerschattungfaktor(-1).
     */
    public void setVerschattung(final float[] l) {
        verschattungFaktorN = l;
    }

    public float[] getVerschattung() {
        return verschattungFaktorN;
    }

    public void setHimmelsRichtung(final int l) {
        himmelsRichtung = l;
    }

    public int getHimmelsRichtung() {
        return himmelsRichtung;
    }

    /**
     * For oer equal to 2 the sonnenschutzFaktor is left out. Area 2.0 with Fc 0.5 and a shading
     * product of 0.9 gives 1.8 in that case and 0.9 otherwise.
     */
    public double getKollektorFlaeche(final int oer) {
        if (oer == 2) {
            return getFlaeche() * getVerschattungfaktor(-1);
        }
        return getFlaeche() * sonnenschutzFaktor * getVerschattungfaktor(-1);
    }

    /**
     * Width times brhoehe times area factor, for example 1.2 * 0.5 * 2 = 1.2; getRolladenflaeche
     * below uses sturzhoehe the same way.
     */
    public double getBruestungsflaeche() {
        return breite * brhoehe * aFaktor;
    }

    public double getRolladenflaeche() {
        return breite * sturzhoehe * aFaktor;
    }

    /**
     * Appends a row of width * height * factor = area, followed by the orientation abbreviation.
     * The Fc and combined Fs columns are added only when oer is false.
     */
    public void writeHTML(final StringBuilder s, final boolean oer) {
        s.append("<tr valign=\"baseline\"").append("><td").append(" class=\"right\"").append("><p>")
                .append(Energie.nf2.format(breite)).append("</p></td>");
        s.append("<td class=\"center\"><p>*</p></td>").append("<td").append(" class=\"right\"").append("><p>")
                .append(Energie.nf2.format(laenge)).append("</p></td>");
        s.append("<td class=\"center\"><p>*</p></td>").append("<td").append(" class=\"right\"").append("><p>")
                .append(Energie.nf2.format(aFaktor)).append("</p></td>");
        s.append("<td class=\"center\"><p>=</p></td>").append("<td").append(" class=\"right\"").append("><p>")
                .append(Energie.nf1.format(getFlaeche())).append("</p></td>");
        s.append("<td").append(" class=\"center\"").append("><p>" + Constants.HIMMELSRICHTUNG_KURZ[himmelsRichtung])
                .append("</p></td>");
        if (!oer) {
            s.append("<td").append(" class=\"right\"").append("><p>").append(Energie.nf2.format(sonnenschutzFaktor))
                    .append("</p></td>");
            s.append("<td").append(" class=\"right\"").append("><p>")
                    .append(Energie.nf2.format(getVerschattungfaktor(-1))).append("</p></td></tr>");
        }
    }

    @Override
    public String toString() {
        // Adds markers only for nonzero heights, then orientation, Fc, the combined Fs and the
        // room when one is set.
        StringBuilder l = new StringBuilder(super.toString());
        if (brhoehe > 0) {
            l.append(" Br.");
        }
        if (sturzhoehe > 0) {
            l.append("; RK.");
        }
        l.append("; ").append(Constants.HIMMELSRICHTUNG[himmelsRichtung]);
        l.append("; Fc = ").append(Energie.nf2.format(sonnenschutzFaktor));
        l.append("; Fs = ").append(Energie.nf2.format(getVerschattungfaktor(-1)));
        if (raum != null) {
            l.append("; ").append(raum);
        }
        return l.toString();
    }

    @Override
    public Vector getDataFlavors(Vector v) {
        v.addElement(FLAVOR);
        super.getDataFlavors(v);
        return v;
    }

    @Override
    public Object clone(DataFlavor flavor) {
        final EFensterEl el = (EFensterEl) Energie.dupObject(this);
        el.setRaum(null);
        return el;
    }

}
