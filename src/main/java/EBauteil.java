/*
 * Models one building component whose thermal transmittance U is either typed in directly or
 * derived from one or two parallel layer paths held in a two-slot EGefach array, and writes the
 * calculation out as HTML table rows. getUWert drives the derivation: while the cached total
 * resistance rT is 0 it sums the path shares and calls getR, then adds air-gap and mounting-part
 * corrections. For two paths getR averages an upper bound from the per-path resistances with a
 * lower bound taken from the merged slices that makeVSchicht builds. The derived values sit in
 * transient fields shared with writeHTML and writeUWertHTML, so those writers refresh them through
 * getUWert before reading them. The other members supply text forms, sorting by name, a key check
 * and drag-and-drop flavors.
 */
import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 Objekte der Klasse EBauteil repräsentieren ein Bauteil (U-Wert).
*/

public class EBauteil extends EObject implements Serializable,Comparable,EBauteilInterface,EAufbauInterface
{
    /** Version dieser Klasse. */
    private static final long serialVersionUID = 5488781821163798240L;

    /** DataFlavor für den Transfer zwischen Fenstern. */	
	public static final DataFlavor FLAVOR=new DataFlavor(EBauteil.class,"Bauteil");
	/**
	 * Indexed by mountingParts in the mounting-part correction of getUWert; index 0 is never read
	 * there because the correction requires mountingParts > 0.
	 */
	public final static int[] ALPHA={0,6,5}; // Alpha-Faktoren
	/**
	 * Holds the same values as ALPHA but is only used to print the factor in writeUWertHTML, so
	 * both tables must be kept in step or the printed formula will not match deltaUf.
	 */
	public final static int[] MOUNTING_ALPHA={0,6,5}; // Alpha-Faktoren

	private String bezeichnung="";              // Bauteilbezeichnung
	private String anmerkung="";                // Bauteilanmerkung
	private String picture;                     // Bild
	private float ai;                           // R_si
	private float aa;                           // R_se
	private float kWFaktor=1;                   // Temperaturfaktor
	private int uMax;                           // EnEV-Nachweis (U-Max)
	/**
	 * Cached result of getUWert; it is only recomputed while rT is 0, otherwise the stored value
	 * is returned as is.
	 */
	private double kWertGesamt;                 // U-Wert inklusive 1/R_si und 1/R_se
	private float g;                                 // Energiedurchlasswert
	private float absorption;                   // Absorption(d.a.)
	private float rahmenFaktor;                 // Rahmenanteil
	/**
	 * Always two slots: slot 0 is the main path, slot 1 the optional second path, which counts as
	 * present only when it has at least one layer.
	 */
	private EGefach[] gefach;                   // Fächer (für Rippen VSG-Scheiben etc.)
	/**
	 * When true the U-value is the number stored by setUWert and no layers are kept
	 * (setUWertDirekt clears gefach).
	 */
	private boolean kWertDirekt=false;          // Dialogflag
	private boolean transparent=false;          // ist Element transparent?
	private float ru;                           // R_u = Rolladen
	private int korrekturstufe;                 // Korrekturstufe für Luftspalten
	private int mountingParts;                  // Befestigungsteile
	private int numberMountingParts;            // Anzahl der BefestigungsTeile
	private float heatConductivityMountingParts;// Wärmeleitfähigkeit der Befestigungsteile
	private float areaMountingParts;            // Querschnittsfläche der Befestigungsteile
	private int rMin;                           // Min-R-Wert
	protected int kategorie;                    // Bauteil- bzw. Raumtyp
	private double umfang;                      // m
	private double ag;
	private float kosten;                       // Euro/m^2		
	private boolean bestand=false;              // Bestand
	private boolean waermebrueckeneinfluss=false;// ist Wärmebrückeneinfluss im U-Wert berücksichtigt (=true gesetzt)
	private int matchTyp;                       // Typ
	private String matchText;                   // selektierter Text aus Baustoffliste
	private float matchDicke;                   // selektierte Dicke aus Baustoffliste
	
	/** Abgeleitete Daten. */

	protected transient double flaecheGesamt=0; // flaecheGesamt über die beiden Gefache
	/**
	 * Stores the sum of fraction / path resistance; its reciprocal is the upper bound R'_T printed
	 * by writeHTML.
	 */
	protected transient double rTstrich1=0;     // 1/R'_T - Kehrwert des oberen Grenzwerts
	protected transient double rTstrich2=0;     // R"_T - unterer Grenzwert
	protected transient double rT;              // R_T
	/**
	 * Merged slices of the two paths in their original order; rebuilt by makeVSchicht on each
	 * two-path getR and read again by writeHTML.
	 */
	protected transient Vector vSchicht;        // EVSchicht[]
	/**
	 * Both corrections are reset and recomputed on every recalculation in getUWert and decide
	 * which formula lines writeUWertHTML prints.
	 */
	protected transient double deltaUg=0;       // Über Luftspalt
	protected transient double deltaUf=0;       // Über Befestigungsteile

	/**
	 Bezeichnung setzen.
	 @param value Bezeichnung
	*/
	/**
	 Bezeichnung abfragen. Bezeichnung.length() == 0 -> "Ohne Bezeichnung".
	 @return Bezeichnung
	*/
	public void setBezeichnung(String value)
    { this.bezeichnung=value; }
	/**
	 * Substitutes a placeholder for an empty name; toShortString and compareTo read the raw field
	 * instead.
	 */
	public String getBezeichnung()
    {
        if(bezeichnung.length()==0) return "Ohne Bezeichnung";
        return this.bezeichnung;
    }

	/**
	 Diese Methode erzeugt kein Klon des Objekts, sondern liefert einen Zeiger zurück.
	 @return dieses Bauteil
	*/
    public EBauteil getBauteil()
    {
        // Returns the same instance, so changes made through the result change this component.
        return(this);
    }

    // SETTER/GETTER
    
	/**
	 Gefach setzen
	 @param value aFGefach
	*/
	/**
	 Gefach abfragen (null -> 2 leere Felder).
	 @return Gefach
	*/
    public void setGefach(EGefach[] value) { this.gefach=value; }

    /**
     * Lazily creates the default layout, one path with share 1 and an empty second path, and
     * stores it, so after this call gefach is no longer null and getUWert will recalculate from
     * layers.
     */
    public EGefach[] getGefach()
    {
        if(gefach==null) {
            gefach=new EGefach[2];
            gefach[0]=new EGefach();
            gefach[1]=new EGefach();
            // Only the first path receives a share; the second keeps whatever EGefach starts with.
            gefach[0].setAnteil(1);
        }
        return gefach;
    }

	/**
	 Anmerkung setzen
	 @param value Anmerkung
	*/
	/**
	 Anmerkung abfragen
	 @return Text
	*/
    public void setAnmerkung(String value)
    { this.anmerkung=value; }
    public String getAnmerkung()
    { return this.anmerkung; }

    /**
	 Bild setzen
	 @param value Pfad
	*/
	/**
	 Bild abfragen.
	 @return Pfad
	*/
	public void setPicture(String value)
    { this.picture=value; }
    public String getPicture()
    { return this.picture; }

	public void setAi(float value) { this.ai=value; }
	public float getAi() { return this.ai; }

	public void setAa(float value) { this.aa=value; }
	public float getAa() { return this.aa; }

	public void setUMax(int value) { this.uMax=value; }
	public int getUMax() { return(this.uMax); }

	public void setUFaktor(float value) { this.kWFaktor=value; }
	public float getUFaktor() { return(this.kWFaktor); }

	/**
	 * Switching between direct input and layer calculation; the confirmation is only asked when
	 * direct input is being switched on and layers exist, and answering anything but Yes leaves
	 * every field unchanged.
	 */
	public void setUWertDirekt(boolean value) {
        if(!this.kWertDirekt && value && this.gefach!=null) {
            int option=JOptionPane.showConfirmDialog(null,"Bei direkter U-Wert-Eingabe werden die Schichten des Bauteils gelöscht?","Frage", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
            if(option!=JOptionPane.YES_OPTION) return;
                
        }
        
        this.kWertDirekt=value;
        // Direct mode drops the layers and zeroes R_si and R_se so that no stale surface
        // resistances remain; the U-value itself is left for setUWert.
        if(this.kWertDirekt) {
            this.gefach=null;
            this.aa=this.ai=0;
        }
        else {
            // Leaving direct mode clears the typed U, g and frame factor; gefach stays null until
            // getGefach creates the default layout.
            this.kWertGesamt=0;
            this.g=this.rahmenFaktor=0;
        }
    }
	public boolean getUWertDirekt() { return this.kWertDirekt; }

	public void setTransparent(boolean value) { this.transparent=value; }
	public boolean getTransparent() { return this.transparent; }

	public void setBestand(boolean value) { this.bestand=value; }
	public boolean getBestand() { return this.bestand; }

	public void setWaermebrueckeneinfluss(boolean value) { this.waermebrueckeneinfluss=value; }
	public boolean getWaermebrueckeneinfluss() { return this.waermebrueckeneinfluss; }

	/**
	 * Resetting rT forces the next getUWert to recalculate whenever layers exist and direct mode
	 * is off, which then replaces the value set here; in direct mode or without layers the value
	 * is returned unchanged.
	 */
	public void setUWert(double value)
    { this.kWertGesamt=value; this.rT=0; }

    /**
     * Recalculates only when rT is 0, layers exist and direct mode is off; any other call returns
     * the cached kWertGesamt. The order matters: flaecheGesamt must be summed before getR, which
     * divides by it, and rT must be set by getR before the air-gap ratio is formed.
     */
    public double getUWert()
    {
        // inkl. rsi/a

        if(this.rT==0 && this.gefach!=null && !this.kWertDirekt) {
            this.flaecheGesamt=0;
            for(int i=0;i<2;i++) {
                if(this.gefach[i]!=null)
                    this.flaecheGesamt+=this.gefach[i].getAnteil();
            }
            double rTemp=this.getR();

            // U-Wert ohne Korrekturen
            this.kWertGesamt=0;
            // A zero resistance leaves U at 0 instead of dividing by zero.
            if(rTemp!=0) this.kWertGesamt=1/rTemp;

            // Korrektur für Luftspalten (DIN EN ISO 6946)
            double rSpalt=this.gefach[0].getRSpalt();

            this.deltaUg=0;
            if(rSpalt>0 && this.korrekturstufe>0) {
                // Example: a correction factor of 0.04 at index korrekturstufe, a gap resistance
                // of 0.5 and rT 2.5 give r = 0.2 and deltaUg = 0.04 * 0.2 * 0.2 = 0.0016. A
                // korrekturstufe of 0 switches the correction off.
                double r=rSpalt/this.rT;
                this.deltaUg=Constants.SPALTE_U[this.korrekturstufe]*r*r;
                this.kWertGesamt+=this.deltaUg;
            }

            // Korrektur für Befestigungsteile (DIN EN ISO 6946)

            this.deltaUf=0;
            if(this.mountingParts>0) {
                // Example: ALPHA[1] = 6, four fixings, conductivity 50 and cross-section 0.00001
                // give 6 * 4 * 50 * 0.00001 = 0.012, added to U.
                this.deltaUf=ALPHA[this.mountingParts]*this.numberMountingParts*this.heatConductivityMountingParts*this.areaMountingParts;
                this.kWertGesamt+=this.deltaUf;
            }

        }

        return this.kWertGesamt;
    }
	
	/**
	 * Returns the cached rT unless it is 0 and layers exist. Precondition for the two-path case:
	 * flaecheGesamt must already be the sum of the shares, as getUWert sets it before calling
	 * here; every resistance includes R_si, R_se and the shutter resistance ru.
	 */
	public double getR()
	{
		double r;

        if(this.rT==0 && this.gefach!=null) {
            // The second path counts only when it holds layers; otherwise the component is treated
            // as homogeneous and the else branch applies.
            if(this.gefach[1].getSchichten().size()>0) { // Zwei Pfade
                this.rTstrich1=0;this.rTstrich2=0;
                for(int i=0;i<2;i++) {
                    if(this.gefach[i]!=null) {
                        r=this.gefach[i].getR()+this.ai+this.aa+this.ru;
                        // A path with non-positive resistance is skipped rather than dividing by
                        // it. Example: fractions 0.8 and 0.2 with path resistances 4 and 2 give
                        // 0.8/4 + 0.2/2 = 0.3, so R'_T = 1/0.3 = 3.333.
                        if(r>0) this.rTstrich1+=this.gefach[i].getAnteil()/this.flaecheGesamt/r;
                    }
                }

                // R"_T über die Schichten
                this.makeVSchicht(); // VSchicht erzeugen
                // The lower bound R"_T is the sum of the slice resistances, each slice mixing both
                // paths by fraction.
                Enumeration e=this.vSchicht.elements();
                while(e.hasMoreElements())
                    this.rTstrich2+=((EVSchicht)e.nextElement()).getR();

                // The slices cover only the layers, so the surface and shutter resistances are
                // added once here.
                this.rTstrich2+=this.ai+this.aa+this.ru; // R_si/a nachträglich addieren
                // Average of upper and lower bound; with R'_T 3.333 and R"_T 3.0 the result is
                // (3.333 + 3.0) / 2 = 3.167.
                this.rT=(1/this.rTstrich1+this.rTstrich2)/2;
            }
            else { // Ein Pfad
                this.rT=this.gefach[0].getR()+this.ai+this.aa+this.ru;
            }
        }
        return this.rT;
	}
	
	/**
	 * Takes the first layer of path 0 (the outermost in the printed build-up) plus R_se and
	 * returns the reciprocal; it needs gefach set and at least one layer in path 0, since
	 * Vector.firstElement throws on an empty list.
	 */
	public double getUe()
	{ return((1.0f/(((ESchicht)this.gefach[0].getSchichten().firstElement()).getRFinal()+this.aa))); }
	
	/**
	 * Splits both paths into slices at every layer boundary of either path, walking both layer
	 * lists from their last layer backwards; dicke holds the thickness still unconsumed of each
	 * current layer. Both paths must have at least one layer, as lastElement throws on an empty
	 * Vector. Example: path 0 = [0.02, 0.20], path 1 = [0.02, 0.10, 0.10] gives slices 0.10 (0.20
	 * vs 0.10), then 0.10 (equal remainder), then 0.02 (equal), and stops when path 0 runs out.
	 */
	private void makeVSchicht()
	// VSchichtenliste anhand des Gefachs erstellen
	{
		// A new list is built on each call, so repeated getR runs do not accumulate slices.
		this.vSchicht=new Vector();
		Vector[] schichten=new Vector[2];
		int nr[]=new int[2];

		ESchicht[] aSchicht=new ESchicht[2];

		float[] dicke=new float[2];
		double[] anteil=new double[2];

		EVSchicht aVSchicht;

		// Initialisieren

		for(int i=0;i<2;i++) {
			schichten[i]=this.gefach[i].getSchichten();
			nr[i]=schichten[i].size();
			aSchicht[i]=(ESchicht)schichten[i].lastElement();
			dicke[i]=aSchicht[i].getDicke();
			// Fractions are relative to flaecheGesamt and are passed unchanged to every slice.
			anteil[i]=this.gefach[i].getAnteil()/this.flaecheGesamt;
		}

		// Schichten von hinten nach vorne abarbeiten

		while(true) {
			// The thinner remaining layer of path 1 defines the slice; path 0 keeps the leftover
			// thickness for the next round.
			if(dicke[0]>dicke[1]) { // Schicht 2 komplett erstellen
				float d=dicke[1];	// min
				// When path 1 is on its last layer, the slice takes the whole remaining thickness
				// of path 0 so that no part of path 0 is left over.
				if(nr[1]==1) d=dicke[0];	// letzeSchicht von 2 -->> Schicht 1 komplett erstellen

				aVSchicht=new EVSchicht(d,aSchicht[0],aSchicht[1],anteil);
				// Inserting at index 0 while walking backwards leaves the slices in the same order
				// as the original layers.
				this.vSchicht.insertElementAt(aVSchicht,0);

				// Stops once path 1 has no earlier layer left.
				if(--nr[1]<1) break;

				dicke[0]-=dicke[1]; // Reststück von Schicht1 = Differenz zwischen beiden Schichten

				aSchicht[1]=(ESchicht)schichten[1].elementAt(nr[1]-1);
				dicke[1]=aSchicht[1].getDicke();
			}
			else if(dicke[0]<dicke[1]) { // Schicht 1 komplett erstellen
				// Mirror case: path 0's remaining layer is thinner and defines the slice; it has
				// no last-layer widening like the branch above.
				aVSchicht=new EVSchicht(dicke[0],aSchicht[0],aSchicht[1],anteil);
				this.vSchicht.insertElementAt(aVSchicht,0);

				if(--nr[0]<1) break;

				dicke[1]-=dicke[0];

				aSchicht[0]=(ESchicht)schichten[0].elementAt(nr[0]-1);
				dicke[0]=aSchicht[0].getDicke();
			}
			else { // gleiche Dicke -> BEIDE Schichten komplett erstellen
				// Both remaining layers end at the same point, so one slice closes both and both
				// paths advance.
				aVSchicht=new EVSchicht(dicke[0],aSchicht[0],aSchicht[1],anteil);
				this.vSchicht.insertElementAt(aVSchicht,0);

				// If path 0 runs out first, nr[1] is not decremented before the loop ends.
				if(--nr[0]<1) break;
				if(--nr[1]<1) break;

				for(int i=0;i<2;i++) {
					aSchicht[i]=(ESchicht)schichten[i].elementAt(nr[i]-1);
					dicke[i]=aSchicht[i].getDicke();
				}
			}

			if(nr[0]<1) break;
			if(nr[1]<1) break;
		}
	}

    public void setG(float value) { this.g=value; }
    public float getG() { return(this.g); }

    public void setAbsorption(float value) { this.absorption=value; }
    public float getAbsorption() { return(this.absorption); }

    public void setRahmenfaktor(float value) { this.rahmenFaktor=value; }
    public float getRahmenfaktor() { return(this.rahmenFaktor); }

    
    // DIN EN ISO 6946
    public void setRu(float value) { this.ru=value; }
    public float getRu() { return(this.ru); }

    public void setKorrekturstufe(int value) { this.korrekturstufe=value; }
    public int getKorrekturstufe() { return(this.korrekturstufe); }

    
    // DIN EN ISO 6946, Befestigungsteile
    public void setMountingParts(int value) { this.mountingParts=value; }
    public int getMountingParts() { return(this.mountingParts); }

    public void setNumberMountingParts(int value) { this.numberMountingParts=value; }
    public int getNumberMountingParts() { return(this.numberMountingParts); }

    public void setHeatConductivityMountingParts(float value) { this.heatConductivityMountingParts=value; }
    public float getHeatConductivityMountingParts() { return(this.heatConductivityMountingParts); }

    public void setAreaMountingParts(float value) { this.areaMountingParts=value; }
    public float getAreaMountingParts() { return(this.areaMountingParts); }

    
    public void setRMin(int value) { this.rMin=value; }
    public int getRMin() { return this.rMin; }

    public void setUmfang(double value) { this.umfang=value; }
    public double getUmfang() { return this.umfang; }

    public void setAg(double value) { this.ag=value; }
    public double getAg() { return this.ag; }

    public void setMatchTyp(int value) { this.matchTyp=value; }
    public int getMatchTyp() { return this.matchTyp; }

    public void setMatchText(String value) { this.matchText=value; }
    public String getMatchText() { if(this.matchText==null) return(""); else return(this.matchText); }

    public void setMatchDicke(float value) { this.matchDicke=value; }
    public float getMatchDicke() { return this.matchDicke; }

    public void setKategorie(int value) { this.kategorie=value; }
    public int getKategorie() { return this.kategorie; }

    /**
     * getGefach ensures the default layout exists so that slot 0 can be read even on a fresh
     * component.
     */
    public double getDicke(boolean putz) { this.getGefach(); return this.gefach[0].getDicke(putz); }

    public void setKosten(float value) { this.kosten=value; }
    public float getKosten() { return this.kosten; }

    /**
     * Returns the share-weighted mean heat storage capacity of both paths; an example with
     * fractions 0.8 and 0.2 and path values 50 and 10 gives 42.
     */
    public double getWaermespeicherfaehigkeit(float dicke,boolean innen)
    // Mittelwert über die Gefache, gewichtet nach Flächenanteil
    {
        // Ensures flaecheGesamt has been summed before it is used as the divisor below.
        this.getUWert(); // Bauteil erstmalig aktualisieren
        double cwirkGesamt=0;

        // In direct mode gefach is null and the result stays 0.
        if(this.gefach!=null) {
            for(int i=0;i<2;i++)
                cwirkGesamt+=this.gefach[i].getWaermespeicherfaehigkeit(dicke,innen)*this.gefach[i].getAnteil()/this.flaecheGesamt;
        }

        return cwirkGesamt;
    }
    
	// HTML

	public void writeHTML(StringBuilder s,int mode,boolean printBez,boolean showPicture)
	{
        // The limit text is parsed as a leading number and divided by 100; a ParseException leaves
        // um at 0, so every positive U would then be reported as exceeding the limit.
        NumberFormat nfGerman=NumberFormat.getInstance(Locale.US);
        double um=0;
        try {
            um=nfGerman.parse(Constants.U_MAX[this.uMax]).doubleValue()/100;
        }
        catch(ParseException e) {
        }
		
		// Index into Constants.NACHWEIS_HTML: 1 when the requirement is not met, 0 when it is.
		int erfuellt=0;
		if(printBez) {
			s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><h4>");
			
		    // The name becomes a link with a fixed href rather than a page address.
		    s.append("<a href=\"").append("http://UWert").append("\">");
			s.append(Energie.replaceUmlaute(this.getBezeichnung()));
	        s.append("</a>");
	        
	        s.append("</h4></td></tr>");
		}

		s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>").append(Energie.replaceUmlaute(this.getAnmerkung())).append("</p></td></tr>");
		
		if(this.waermebrueckeneinfluss) {
            s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>W&auml;rmebr&uuml;ckeneinfluss im U-Wert ber&uuml;cksichtigt</p></td></tr>");
		}

		// g and frame factor are printed for every transparent component, and also for opaque ones
		// that carry a positive g.
		if(this.transparent || (!this.transparent && this.g>0)) {
			s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>Energiedurchlassgrad g = ").append(Energie.nf2.format(this.g)).append("; Rahmenfaktor F<sub>F</sub> = ").append(Energie.nf2.format(this.rahmenFaktor)).append("</p></td></tr>");
		}

		// Absorption is only shown for opaque components with a positive value.
		if(!this.transparent && this.absorption>0) {
			s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>Absorptionsgrad ").append("&#945;").append(" = ").append(Energie.nf2.format(this.absorption)).append("</p></td></tr>");
		}

		// Only mode 1 writes the column header row for the layer table; the tooltip uses mode 0.
		if(mode==1) {
            s.append("<tr valign=\"baseline\"").append(" class=\"grey\"").append("><td colspan=\"6\"><p>Aufbau (von aussen bzw. oben)</p></td><td").append(" class=\"right\"").append("><p>d<br>(m)</p></td>"); // Kopfzeile
            s.append("<td").append(" class=\"center\"").append("><p>/</p></td>");
            s.append("<td").append(" class=\"right\"").append("><p>").append("&#955;<br>(W/(m*K))</p></td>");
            s.append("<td style=\"width:3%; text-align:center\"><p>=</p></td>").append("<td").append(" class=\"right\"").append("><p>R<br>(").append("m<sup>2</sup>").append("*K/W)</p></td></tr>");
		}

		// Direct mode prints only the stored U and, when a limit is selected, the comparison with
		// it; no layer details exist.
		if(this.kWertDirekt) {
            s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>U = ").append(Energie.nf2.format(this.getUWert())).append(" W/(").append("m<sup>2</sup>").append("*K)");
            if(this.uMax>0) {
                // U above the limit sets erfuellt to 1; equality counts as fulfilled.
                if(this.getUWert()>um) { s.append(" &gt; "); erfuellt=1; } else { s.append(" &lt;= "); erfuellt=0; }
                s.append(Energie.replaceUmlaute(Constants.U_MAX[this.uMax])+Constants.NACHWEIS_HTML[erfuellt]).append(" nach EnEV &#167; 6");
            }
            s.append("</p></td></tr>");
		}
		else {
            double rTemp;
            // Called only for its side effect: it refreshes rT, the bounds, vSchicht and the
            // corrections read further down.
            this.getUWert();

            EGefach[] gefach=this.getGefach();
            // True when the second path has layers; this switches between the single-path output
            // and the two-path bound calculation.
            boolean rippen=gefach[1].getSchichten().size()>0;

            double[] rm=new double[2];
            double[] rk=new double[2];
            double[] anteil=new double[2];

            // Minimum resistance per path: path 0 gets the parsed R_MIN value; path 1 gets the
            // same value unless it is 1.75, in which case rm[1] stays 0. That combination (rm[0] >
            // 0, rm[1] = 0) later triggers the check of the overall rT against 1.00 instead of a
            // second per-path check.
            for(int i=0;i<2;i++) {
                rm[i]=0;
                if(i==0)
                    try {
                        rm[i]=nfGerman.parse(Constants.R_MIN[this.rMin]).doubleValue()/100;
                    }
                    catch(ParseException e) {
                    }
                else if(rm[0]!=1.75) rm[i]=rm[0]; // für einen der beiden R-Werte Min setzen

                // Paths without layers produce no output at all.
                if(gefach[i].getSchichten().size()>0) { // mindestens eine Schicht vorhanden
                    if(rippen) s.append("<tr valign=\"baseline\"").append("><td><p>").append(Constants.GEFACH_BEZ[i]).append("</p></td></tr>");
                    gefach[i].writeHTML(s);

                    // Same per-path resistance that getR uses for the upper bound, recomputed here
                    // for printing and for the minimum check.
                    rk[i]=gefach[i].getR()+this.ai+this.aa+this.ru;

                    s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>R<sub>T");
                    if(rippen) s.append(String.valueOf(i+1));
                    s.append("</sub> = R<sub>si</sub> + R + "); if(this.ru>0) s.append("R<sub>U</sub> + "); s.append("R<sub>se</sub> = ");
                    s.append(Energie.nf2.format(this.ai)).append(" + ").append(Energie.nf3.format(gefach[i].getR())).append(" + "); if(this.ru>0) s.append(Energie.nf3.format(this.ru)).append(" + "); s.append(Energie.nf2.format(this.aa)).append(" = ");
                    s.append("</p></td></tr>");
                    s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>R<sub>T");
                    if(rippen) s.append(String.valueOf(i+1));
                    s.append("</sub> = ").append(Energie.nf3.format(rk[i])).append(" ").append("m<sup>2</sup>").append("*K/W");
                    // The minimum check is only printed when Energie.p is set.
                    if(Energie.p!=null) {
                        ((EPosition)Energie.p).select(this,9);
                        if(rm[i]>0) {
                            // A path resistance below the minimum sets erfuellt to 1; reaching it
                            // exactly counts as fulfilled.
                            if(rk[i]<rm[i]) { s.append(" &lt; "); erfuellt=1; } else { s.append(" &gt;= "); erfuellt=0; }
                            s.append(Energie.replaceUmlaute(Constants.R_MIN[this.rMin])+Constants.NACHWEIS_HTML[erfuellt]).append(" nach DIN 4108-2 Abschnitt 5");
                        }
                    }
                    s.append("</p>").append("<p>&#160;</p>").append("</td></tr>");

                    // For a single path the U block follows directly; for two paths it is written
                    // once after the bounds.
                    if(!rippen) writeUWertHTML(s,um);
                }
            }

            // Same fractions that getR and makeVSchicht used.
            for(int i=0;i<2;i++)
                anteil[i]=gefach[i].getAnteil()/this.flaecheGesamt;

            if(rippen) {
                s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\">").append("<p>&#160;</p>").append("<p>Oberer Grenzwert des W&auml;rmedurchgangswiderstandes (vgl. DIN EN ISO 6946 Abschnitt 6.2):</p></td></tr>");
                s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>1 / R'<sub>T</sub> = f<sub>1</sub> / R<sub>T1</sub> + f<sub>2</sub> / R<sub>T2</sub> = ");
                s.append(Energie.nf3.format(anteil[0])).append(" / ").append(Energie.nf3.format(rk[0])).append(" + ");
                s.append(Energie.nf3.format(anteil[1])).append(" / ").append(Energie.nf3.format(rk[1])).append(" = ");
                // Prints the stored sum f/R as computed by getR, so the displayed terms and result
                // come from the same recalculation.
                s.append(Energie.nf3.format(this.rTstrich1)).append("</p></td></tr>");
                s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>R'<sub>T</sub> = ").append(Energie.nf3.format(1/this.rTstrich1)).append(" ").append("m<sup>2</sup>").append("*K/W</p></td></tr>");

                s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\">").append("<p>&#160;</p>").append("<p>Unterer Grenzwert des W&auml;rmedurchgangswiderstandes:</p></td></tr>");
                s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>Thermisch inhomogene Schichten:</p></td></tr>");
                s.append("<tr valign=\"baseline\"").append(" class=\"grey\"").append("><td style=\"width:35%; text-align:right\"><p>d<sub>j</sub><br>(m)</p></td><td style=\"width:3%; text-align:center\"><p>/(</p></td>"); // Kopfzeile
                s.append("<td style=\"width:9%; text-align:right\"><p>f<sub>1</sub></p></td><td style=\"width:3%; text-align:center\"><p>*</p></td>");
                s.append("<td style=\"width:9%; text-align:right\"><p>").append("&#955;<sub>1j</sub><br>(W/(m*k))</p></td><td style=\"width:3%; text-align:center\"><p>+</p></td>");
                s.append("<td").append(" class=\"right\"").append("><p>f<sub>2</sub></p></td><td").append(" class=\"center\"").append("><p>*</p></td>");
                s.append("<td").append(" class=\"right\"").append("><p>").append("&#955;<sub>2j</sub><br>(W/(m*k))</p></td>");
                s.append("<td style=\"width:3%; text-align:center\"><p>)=</p></td><td").append(" class=\"right\"").append("><p>R<sub>j</sub><br>(").append("m<sup>2</sup>").append("*K/W)</p></td></tr>");

                // Schichten

                Enumeration e=this.vSchicht.elements();
                while(e.hasMoreElements())
                    ((EVSchicht)e.nextElement()).writeHTML(s);

                // R"_T

                s.append("<tr valign=\"baseline\"").append("><td colspan=\"10\"><p></p></td><td>").append("<hr noshade=\"noshade\" style=\"width:100%; color:black; height:0.25pt; text-align:left;\">").append("</td></tr>");
                s.append("<tr valign=\"baseline\"").append("><td colspan=\"10\"").append(" class=\"right\"").append("><p>").append("&#931;").append(" R =</p></td>");

                rTemp=this.rTstrich2-this.ai-this.aa; // ohne ai, aa
                s.append("<td").append(" class=\"right\"").append("><p>").append(Energie.nf3.format(rTemp)).append("</p></td>");
                s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>R\"<sub>T</sub> = R<sub>si</sub> + R + "); if(this.ru>0) s.append("R<sub>U</sub> + "); s.append("R<sub>se</sub> = ");
                s.append(Energie.nf2.format(this.ai)).append(" + ").append(Energie.nf3.format(rTemp)).append(" + "); if(this.ru>0) s.append(Energie.nf3.format(this.ru)).append(" + "); s.append(Energie.nf2.format(this.aa)).append(" = ").append(Energie.nf3.format(this.rTstrich2)).append(" ").append("m<sup>2</sup>").append("*K/W</p></td></tr>");
                s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>R<sub>T</sub> = (R'<sub>T</sub> + R\"<sub>T</sub>) / 2 = ( ").append(Energie.nf3.format(1/this.rTstrich1)).append(" + ").append(Energie.nf3.format(this.rTstrich2)).append(" ) / 2 =");
                s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>R<sub>T</sub> = ").append(Energie.nf3.format(this.rT)).append(" ").append("m<sup>2</sup>").append("*K/W");
                if(Energie.p!=null) {
                    ((EPosition)Energie.p).select(this,7);
                    // Only reached when the minimum was 1.75, as set above; then the averaged rT
                    // is checked against 1.00.
                    if(rm[0]>0 && rm[1]==0) {
                        if(this.rT<1) { s.append(" &lt; "); erfuellt=1; } else { s.append(" &gt;= "); erfuellt=0; }
                        s.append("1,00 ").append(Constants.NACHWEIS_HTML[erfuellt]).append(" nach DIN 4108-2 Abschnitt 5.2.2");
                    }
                }
                s.append("</p>").append("<p>&#160;</p>").append("</td></tr>");

                // U Wert etc.

                this.writeUWertHTML(s,um);
            }
            
		}

        // Bild
        
        if(showPicture && this.picture!=null && this.picture.length()>0)
            s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p><img src=\"").append(this.picture.startsWith("http")?"":"file:///").append(this.picture).append("\" alt=\" \"></p></td></tr>");
	}
	
	/**
	 * Prints the U block from the values the last getUWert left behind (deltaUg, deltaUf, rT); the
	 * caller must have recalculated first, as writeHTML does.
	 */
	public void writeUWertHTML(StringBuilder s,double um)
	{
		// U- und U',U_c - Wert
		
		int erfuellt=0;
		// With any correction the corrected U_c is shown as 1/R_T plus the active terms; otherwise
		// plain 1/R_T is printed.
		if(this.deltaUg>0 || this.deltaUf>0) {
            if(this.deltaUg>0) {
                s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>Korrektur f&uuml;r Luftspalten (vgl. DIN EN ISO 6946 Abschnitt 4):</p></td></tr>");
                s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>U<sub>g</sub> = U\" * ( R<sub>l</sub> / R<sub>T</sub> )<sup>2</sup> = ").append(Energie.nf2.format(Constants.SPALTE_U[this.korrekturstufe])).append(" * ( ").append(Energie.nf3.format(this.gefach[0].getRSpalt())).append(" / ").append(Energie.nf3.format(this.rT)).append(" )<sup>2</sup> = ").append(Energie.nf2.format(this.deltaUg)).append(" W/(").append("m<sup>2</sup>").append("*K)</td></tr>");
            }
            if(this.deltaUf>0) {
                s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>Korrektur f&uuml;r mechanische Befestigungsteile (vgl. DIN EN ISO 6946 Abschnitt 4):</p></td></tr>");
                s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>U<sub>f</sub> = &#945; * &#955;<sub>f</sub> * n<sub>f</sub> * A<sub>f</sub> = ").append(Energie.nf0.format(MOUNTING_ALPHA[this.mountingParts])).append(" * ").append(Energie.nf2.format(this.heatConductivityMountingParts)).append(" * ").append(Energie.nf0.format(this.numberMountingParts)).append(" * ").append(Energie.nf3.format(this.areaMountingParts)).append(" = ").append(Energie.nf2.format(this.deltaUf)).append(" W/(").append("m<sup>2</sup>").append("*K)</td></tr>");
            }
            // Only the active corrections appear in the sum, with "+" inserted only when both are
            // present.
            s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>U<sub>c</sub> = 1 / R<sub>T</sub> + "); if(this.deltaUg>0) { s.append("U<sub>g</sub> "); if(this.deltaUf>0) s.append("+ "); } if(this.deltaUf>0) s.append("U<sub>f</sub> "); s.append("= ").append(Energie.nf2.format(this.getUWert())).append(" W/(").append("m<sup>2</sup>").append("*K)</td></tr>");

		} else {
            // Prints 1/rT directly, which matches getUWert when no corrections apply.
            s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>U = 1 / R<sub>T</sub> = ").append(Energie.nf2.format(1/this.rT)).append(" W/(").append("m<sup>2</sup>").append("*K)");
		}

		// Unlike the direct-input branch of writeHTML, the limit comparison here is only printed
		// when Energie.p is set.
		if(Energie.p!=null) {
            ((EPosition)Energie.p).select(this,7);
            if(this.uMax>0) {
                if(this.getUWert()>um) { s.append(" &gt; "); erfuellt=1; } else { s.append(" &lt;= "); erfuellt=0; }
                s.append(Energie.replaceUmlaute(Constants.U_MAX[this.uMax])+Constants.NACHWEIS_HTML[erfuellt]).append(" nach EnEV \u00a7 6");
            }
		}

		s.append("</p>").append("<p>&#160;</p>").append("</td></tr>");
	}

	/**
	 * Returns this component's transmission term factor * U * area and writes one table row for
	 * it. Example: factor 0.6, U 0.3 and area 50 give 9.0.
	 */
	public double writeTransmissionHTML(StringBuilder s,int nr,String bez,double fl,boolean ref,double uRef)
	{
		double k=this.getUWert();
		double fak=this.getUFaktor();
		double r=fak*k*fl;
		
		// In reference mode the given reference U replaces this component's U and nothing is
		// written.
		if(ref) return fak*uRef*fl;
		
        s.append("<tr valign=\"baseline\"").append("><td><p>");
        s.append("<a href=\"").append("http://UWert").append("\">");
        s.append(nr).append(". ").append(Energie.replaceUmlaute(bez));
        s.append("</a>");
        s.append("</p></td><td").append(" class=\"right\"").append("><p>").append(Energie.nf2.format(fak)).append("</p></td>");                   // Temperaturreduktionsfaktor
		s.append("<td class=\"center\"><p>*</p></td>");
		// Non-positive, NaN or infinite U-values are styled red so they stand out in the table.
		s.append("<td");if(k<=0 || Double.isNaN(k) || k==Double.NEGATIVE_INFINITY || k==Double.POSITIVE_INFINITY) s.append(" class=\"red\"");else s.append(" class=\"right\"");s.append("><p>").append(Energie.nf2.format(k)).append("</p></td>");  // U-Wert
		s.append("<td class=\"center\"><p>*</p></td>");
        // A non-positive area is marked red in the same way.
        s.append("<td");if(fl<=0) s.append(" class=\"red\"");else s.append(" class=\"right\"");s.append("><p>").append(Energie.nf1.format(fl)).append("</p></td>");  // Fläche
		s.append("<td class=\"center\"><p>=</p></td>");                                    // =
	    s.append("<td").append(" class=\"right\"").append("><p>").append(Energie.nf2.format(r)).append("</p></td></tr>");

	    return(r);
	}

	/**
	 * Long form with the name prefix; getString(true) is the variant without it.
	 */
	public String toString()
	{
		return this.getString(false);
	}

	// Kurz
	
	public String toShortString()
	{
		// Returns the raw name, which may be empty, unlike getBezeichnung.
		return this.bezeichnung;
	}

	// Allgemein
	
	public String getString(boolean parent)
	{
		StringBuilder sb=new StringBuilder();
		// With parent set the name is omitted and the temperature factor Fx is appended instead.
		if(!parent) sb.append(this.bezeichnung).append(": ");
    	sb.append(Energie.nf2.format(this.getUWert())).append(" W/(m2*K)");
    	if(this.kWertDirekt && this.transparent) sb.append("; g = ").append(Energie.nf2.format(this.g)).append("; Rahmen = ").append(Energie.nf2.format(this.rahmenFaktor));
        if(parent) sb.append("; Fx = ").append(Energie.nf2.format(this.kWFaktor));

        return(sb.toString());
	}

	// ToolTip

	public String getToolTipText()
	{		
		StringBuilder s=new StringBuilder("<html>");
		this.writeHTML(s,0,false,false);
		s.append("</html>");
		
		return s.toString();
	}

	// SORTIEREN
	
	public int compareTo(Object o) 
	{
	    // Compares the raw name with the other's getBezeichnung, so an empty name on the other
	    // side compares as the placeholder text; the argument must be an EBauteil or the cast
	    // fails.
	    return this.bezeichnung.compareTo(((EBauteil)o).getBezeichnung());
	}

	// Verbinden

	public void connect(int idx)
	{
		// bedarf keiner Verbindung auf Sub-Ebene
	}

	// Key überprüfen

    public boolean checkKey(char aKey)
    {
        // A match on the first letter of a non-empty name decides immediately; otherwise the
        // superclass rule applies.
        if(this.bezeichnung.length()>0 && this.bezeichnung.charAt(0)==aKey) return true;
        return super.checkKey(aKey);
    }
    
    // Transferable
    
	public Vector getDataFlavors(Vector v)
	{
		// The own flavor is added before the superclass ones, so it comes first in the list.
		v.addElement(EBauteil.FLAVOR);
		super.getDataFlavors(v);
		return v;
	}

	public Object clone(DataFlavor flavor)
	{
		// Every flavor yields the same duplicate produced by Energie.dupObject.
		return Energie.dupObject(this);
	}

}
