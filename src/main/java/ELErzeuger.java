/*
 * Models a ventilation-side generator whose art picks a row of LERZEUGER and TYP and whose typ
 * picks an entry in that row. It stores Heizarbeit in the inherited Nennwaermeleistung and returns
 * an entered Aufwandszahl or 0. Its description and cost row are hidden for the "none" entries. It
 * offers its own DataFlavor for drag and drop and duplicates itself through Energie.dupObject.
 */
import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

public class ELErzeuger extends EErzeuger {
	
    static final long serialVersionUID = -3081932149168961127L;

    public static final DataFlavor FLAVOR
    = new DataFlavor(ELErzeuger.class, "Lüftungserzeuger");
    
    public static final String[] LERZEUGER = {
        "WRG mit WÜT",
        "L/L-WP",
        "Heizregister" 
    };

    public static final String[][] TYP = {         
        {
            "Abluftanlage ohne Wärmerückgewinnung",
            "Abluft/Zuluftanlage mit Wärmeübertrager"
        },
        {
            "keine Wärmepumpe",
            "Abluft/Zuluft Wärmepumpe"
        },
        {
            "kein Heizregister",
            "Heizregister",
            "Biomasse-Wärmeerzeuger"
        }
    };

    /**
     * Row index into LERZEUGER and TYP, 0 to 2; getBeschreibung adds it to 2 to form the link's
     * funktion.
     */
    protected short art;
    
    public ELErzeuger() {
        super();
    }
    
    public ELErzeuger(short erzeugerArt) {
        super();
        art=erzeugerArt;
    }

    public void setErzeugerArt(short v) {
        Short oldValue = new Short(art);
        art = v;
        if (changes != null)
            changes.firePropertyChange("ErzeugerArt", oldValue, new Short(v));
    }

    public short getErzeugerArt() {
        return art;
    }

    // Heizarbeit, gespeichert als Nennwärmeleistung

    public void setHeizarbeit(float l) {
        setNennWaermeleistung(l);
    }

    public float getHeizarbeit() {
        // typ 0 reports no Heizarbeit, whatever value is stored.
        if(typ == 0)
            return 0;
        else
            return getNennWaermeleistung();
    }

    // *********************************************************************

    public double getAufwandszahlFinal(double aN, double thp, double qh, double fgt, float na) {
        // Returns 0 for art 0 with typ 0, or when no Aufwandszahl above 1e-4 was entered;
        // otherwise the entered value.
        if(art == 0 && typ == 0) // kein Erzeuger
            return 0;
        else if(getAufwandszahl() > 1E-4)
            return getAufwandszahl();
        else
            return 0;
    }

    // *********************************************************************

    public String getQuelle(boolean b) {
        return "Abschnitt C.2.3.1";
    }

    public void sync(EKomponente k) {
        super.sync(k);
        // k must be an ELErzeuger for the cast. Because getHeizarbeit returns 0 for typ 0, such a
        // source copies 0.
        setHeizarbeit(((ELErzeuger)k).getHeizarbeit());
    }

    public StringBuilder getBeschreibung() {
        // Shown for any art 0 entry and for typ above 0. For example, art 2 with typ 0 ("kein
        // Heizregister") yields an empty description.
        if(typ > 0 || art < 1)
            return super.getBeschreibung();
        else
            return new StringBuilder();
    }

    public String getTypString() {
        // Throws if art or typ lies outside its row; the rows hold 2, 2 and 3 entries.
        return TYP[art][typ];
    }

    public double writeKostenHTML(StringBuilder s) {
        // Same rule as getBeschreibung: hidden entries add no row and count 0 cost.
        if(typ > 0 || art < 1)
            return super.writeKostenHTML(s);
        else
            return 0;
    }

    public Vector getDataFlavors(Vector v) { // Vorlagen für DragAndDrop
        // The own flavor goes ahead of the superclass flavors.
        v.addElement(FLAVOR);
        super.getDataFlavors(v);
        return v;
    }

    public Object clone(DataFlavor flavor) {
        // The flavor argument is ignored; every flavor yields the same duplicate.
        return Energie.dupObject(this);
    }

}
