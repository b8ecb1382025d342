/*
 * Base surface type holding a description, orientation, sonnenschutzFaktor and shading factors, a
 * storey, a project and a list of EElement parts whose areas add up to the surface area. That area
 * is cached in a transient field and reset by invalidateFlaeche or setElemente. A single EBauteil
 * supplies the U value and storage data; it is created blank on demand or matched from the
 * component tree by type and description text. getRaum, setRaum, defaultKWert, writeHTML and
 * getUWertString do nothing or return null or empty values here.
 */
import java.awt.datatransfer.DataFlavor;
import java.io.DataOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class EFlaeche extends EObject implements Serializable, EKWertInterface, ESolarInterface {

    private static final long serialVersionUID = 37048952816427174L;
    protected String bezeichnung = "";
    protected int himmelsRichtung;
    protected float sonnenschutzFaktor = 1.0f;
    protected float[] verschattungFaktorN = null;
    /**
     * Untyped list of EElement, created on first call to getElemente.
     */
    protected Vector elemente;
    protected EBauteil kWert;
    protected EGeschoss geschoss;
    protected boolean innerhalb;
    protected EProjekt itsProjekt;
    /**
     * Cached sum of element areas, where 0 means not yet computed. Being transient, it is also 0
     * after deserialization and is rebuilt on the next read.
     */
    protected transient double flaeche;

    public EFlaeche() {
        super();
    }

    public void setProjekt(final EProjekt p) {
        itsProjekt = p;
    }

    public EProjekt getProjekt() {
        return itsProjekt;
    }

    public ERaum getRaum() {
        return null;
    }

    public void setRaum(final ERaum l) {
    }

    public void setBezeichnung(String b) {
        bezeichnung = b;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setGeschoss(EGeschoss g) {
        geschoss = g;
    }

    public EGeschoss getGeschoss() {
        return geschoss;
    }

    public void setSonnenschutzfaktor(final float l) {
        sonnenschutzFaktor = l;
    }

    public float getSonnenschutzfaktor() {
        return sonnenschutzFaktor;
    }

    public void setVerschattungfaktor(final int i, final float l) {
        if (verschattungFaktorN == null) {
            getVerschattungfaktor(i); // mit den Vorgabewerten anlegen
        }
        verschattungFaktorN[i] = l;
    }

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

    public void setInnerhalb(final boolean b) {
        innerhalb = b;
    }

    public boolean getInnerhalb() {
        return innerhalb;
    }

    public Vector getElemente() {
        if (elemente == null) {
            elemente = new Vector<EElement>();
        }
        return elemente;
    }

    public void setElemente(Vector g) {
        elemente = g;
        invalidateFlaeche();
    }

    /**
     * Creates a blank part on first access, so getWaermebrueckeneinfluss and
     * getWaermespeicherfaehigkeit always work on a non-null part.
     */
    public EBauteil getBauteil() {
        if (kWert == null) {
            kWert = new EBauteil();
        }
        return kWert;
    }

    public void setBauteil(EBauteil b) {
        kWert = b;
    }

    public boolean getWaermebrueckeneinfluss() {
        return getBauteil().getWaermebrueckeneinfluss();
    }

    public void invalidateFlaeche() {
        flaeche = 0;
    }

    /**
     * Sums element areas only while the cache is 0, so a surface whose elements really total 0 is
     * summed again on every call. Adding to the vector from getElemente does not reset the cache,
     * so invalidateFlaeche must follow such changes. For example, elements of 1.5 and 2.0 give
     * 3.5, which is kept until invalidated.
     */
    public double getFlaeche() {
        if (flaeche == 0 && elemente != null) {
            EElement element;
            // The update clause adds each element's area after the loop body has fetched that
            // element.
            for (Enumeration e1 = elemente.elements(); e1.hasMoreElements(); flaeche += element.getFlaeche()) {
                element = (EElement) e1.nextElement();
            }
        }
        return flaeche;
    }

    /**
     * Same rule as the element version: oer 2 drops sonnenschutzFaktor, and any other value
     * multiplies by it as well as by the shading product.
     */
    public double getKollektorFlaeche(final int oer) {
        if (oer == 2) {
            return getFlaeche() * getVerschattungfaktor(-1);
        }
        return getFlaeche() * sonnenschutzFaktor * getVerschattungfaktor(-1);
    }

    /**
     * The part's per-area storage value for the given thickness and side, scaled by the cached
     * surface area.
     */
    public double getWaermespeicherfaehigkeit(final float dicke, final boolean innen) {
        return getBauteil().getWaermespeicherfaehigkeit(dicke, innen) * getFlaeche();
    }

    public String getUWertString(EBauteil b) {
        return "";
    }

    /**
     * Installs neu whatever alt is and copies alt's U factor onto it, so alt must not be null.
     */
    public void changeBauteil(EBauteil alt, EBauteil neu) {
        neu.setUFaktor(alt.getUFaktor());
        kWert = neu;
    }

    public void defaultKWert() {
    }

    /**
     * Like the wall-opening search, but a leaf matches only when its type equals typ and its match
     * text occurs in this surface's description.
     */
    public EBauteil matchUWert(TreeNode node, final int typ) {
        EBauteil bauteil;
        if (node == null) {
            node = (TreeNode) Energie.getBauteilTreeModel().getRoot();
        }
        if (node.isLeaf() && node instanceof EBauteil) {
            bauteil = (EBauteil) node;
            if (bauteil.getMatchTyp() == typ && bezeichnung.indexOf(bauteil.getMatchText()) > -1) {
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

    public void writeHTML(final DataOutputStream s, final int j) {
    }

    public String toString() {
        // Starts with "; " and the orientation rather than the description.
        StringBuilder l = new StringBuilder("; ").append(Constants.HIMMELSRICHTUNG[himmelsRichtung]);
        l.append("; Fc = ").append(Energie.nf2.format(sonnenschutzFaktor));
        l.append("; Fs = ").append(Energie.nf2.format(getVerschattungfaktor(-1)));
        return l.toString();
    }

    @Override
    public Object clone(DataFlavor flavor) {
        EProjekt projekt = itsProjekt;
        itsProjekt = null;
        EGeschoss geschossTemp = geschoss;
        geschoss = null;
        final EFlaeche flaeche = (EFlaeche) Energie.dupObject(this);
        itsProjekt = projekt;
        geschoss = geschossTemp;
        flaeche.setProjekt(projekt);
        flaeche.setGeschoss(geschossTemp);
        return flaeche;
    }
}
