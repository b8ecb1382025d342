/*
 * Represents one planned wall of a project as an area element with a material, a thickness in cm,
 * a note, two opening lists (windows in slot 0, doors in slot 1) and two flags. The gross area
 * comes from the superclass. The net area subtracts window, door, parapet and shutter-box areas,
 * which are summed lazily into transient caches and zeroed again whenever an opening list is
 * replaced. The wall listens to its storey for property changes and treats each one as a height
 * change: it rescales its elements and pushes the area invalidation up to storey and project.
 * Several methods write HTML rows for the area, U-value, transmission and cost reports, and hand
 * the opening parts to an EFenster helper that is created on demand.
 */
import java.awt.datatransfer.DataFlavor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**  
*  Klasse mit Daten von geplanten Wänden des Projektes 
*/

public class EWand extends
                   EFlaeche 
                   implements PropertyChangeListener{

  /******************
  *
  * Eigenschaftsgrößen
  *
  *******************/
  
private static final long serialVersionUID = 6690028274828174505L;
 /**
  * Daten Flavor fuer BauteilListe (Copy/Paste) 
  */ 
  public static final DataFlavor FLAVOR = new DataFlavor(EWand.class,"Wand");
  
  /**
   * Starts as an empty string because setMaterial, getBezeichnung and defaultKWert call length()
   * or indexOf() on it without a null check.
   */
  private String material = "";
  private String anmerkung = "";
  private float dicke;
  /**
   * Older single window list. The first getFensterTuer call for slot 0 that finds the slot empty
   * moves this list into fensterTuer[0] and then sets this field to null.
   */
  private Vector fenster;
  /**
   * Two slots: index 0 holds windows and index 1 holds doors. A slot stays null until
   * getFensterTuer creates it or setFensterTuer sets it.
   */
  private Vector  fensterTuer[];
  private boolean vorhangfassade;
  private boolean wintergarten;
  /**
   * Created lazily by getFensterUWert. It supplies the components, labels and report rows for the
   * opening types 0 to 3.
   */
  private EFenster fensterUWert;
  /**
   * Cache indexed as [typ][orientation 0..4][0 = collector area, 1 = absolute area]. It is
   * transient, so it is null after deserialization, and getFensterFlaeche then allocates it again.
   */
  transient private double fensterFlaeche[][][];
  /**
   * Slot 0 holds the window gross total, 1 the door gross total, 2 the parapet total and 3 the
   * shutter-box total. A zero in slot typ makes getFensterFlaeche rebuild the sums for that typ.
   */
  transient private double zusatzFlaeche[];

/*************************************************************************
* Setzen Material
*/
    public void setMaterial(String v){
      // The dialog only appears when a previous material exists, the PRIVAT flag is set, the value
      // really differs and a U-value component is already assigned. In every other case the method
      // just stores the value.
      if (material.length() > 0 && Energie.PRIVAT
          && ! material.equals(v) && kWert != null){
        if (JOptionPane.showConfirmDialog(null,
              "Das Material hat sich geändert."
              + " Soll der U-Wert angepaßt werden?",
              "Frage", JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
          // The material is stored before defaultKWert runs, because defaultKWert matches
          // catalogue components against the new material text.
          kWert = null;
          material = v;
          defaultKWert();
          return;
        }
      }
      material = v;
    }

/*************************************************************************
* Erfragen Material
*/
    public String getMaterial(){
      return material;
    }

/*************************************************************************
* Setzen Anmerkung
*/    public void setAnmerkung(String v){
      anmerkung = v;
    }

/*************************************************************************
* Erfragen Anmerkung
*/
    public String getAnmerkung(){
      // A null note is replaced by an empty string and kept, so getBezeichnung and writeHTML can
      // call length() on the result.
      if (anmerkung == null) anmerkung = "";
      return anmerkung;
    }

/*************************************************************************
* Setzen Dicke in cm
*/
    public void setDicke(float dick){
      // The comparison uses the effective thickness, which may come from the assigned component
      // rather than from the stored field.
      float d = getDicke();
      if ( d > 0 && Energie.PRIVAT
           && d != dick && kWert != null){
        if (JOptionPane.showConfirmDialog(null,
            "Die Bauteildicke hat sich geändert."
            + " Soll der U-Wert angepaßt werden?",
            "Frage", JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
          // The component is dropped and the thickness stored first, so defaultKWert can match
          // catalogue entries against the new thickness.
          kWert = null;
          dicke = dick;
          defaultKWert();
          return;
        }
      }
      dicke = dick;
    }

/*************************************************************************
* Erfragen Dicke in cm
*/
    public float getDicke(){
      if (kWert != null){
        // The component thickness is multiplied by 100 to give the cm value this getter returns,
        // so 0.24 becomes 24. A non-positive result falls through to the stored field.
        float d = (float) kWert.getDicke(false) * 100;
        if (d > 0) return d;
      }
      return dicke;
    }

/*************************************************************************
* Setzen Geschoss
*/    @Override
	public void setGeschoss(EGeschoss gesch){ 
      // A prompt is only needed when an existing storey is replaced by one with a different
      // height. The dialog runs later through invokeLater on the event thread, and the old and new
      // storeys are captured in final locals for the anonymous class.
      if (geschoss != null && gesch != null
        && geschoss.getHoehe() != gesch.getHoehe()){
        final EGeschoss alt = geschoss;
        final EGeschoss neu = gesch;
        SwingUtilities.invokeLater(new Runnable() {
			public void run() {
            if (JOptionPane.showConfirmDialog(null,
              "Die Geschoßhöhe hat sich geändert."
                  + " Soll die Höhe der Wand angepaßt werden?",
              "Frage", JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
              updateHoehe(alt.getHoehe(),neu.getHoehe());
            }
            }
        });
      }
      // Hoehenaenderungen kommen vom neuen Geschoss
      if (geschoss != null) geschoss.removePropertyChangeListener(this);
      // The listener is removed from the old storey before the superclass replaces the field.
      // setupListener then registers this wall on the new storey.
      super.setGeschoss(gesch);
      setupListener();
    }

/*************************************************************************
* Erfragen Fenster-Array
*/
    public EFensterEl[] getFenster(){
      // Slot 0 is windows. The result is null when there are none.
      return getFensterTuerArray((short)0);
    }
/*************************************************************************
* Setzen Fenster
*/
    public void setFenster(EFensterEl[] f){
      setFensterTuerArray(f,(short)0);
    }

/*************************************************************************
* Erfragen Türen-Array
*/
    public EFensterEl[] getTueren(){
      // Slot 1 is doors.
      return getFensterTuerArray((short)1);
      }
/*************************************************************************
* Setzen Türen
*/
    public void setTueren(EFensterEl[] f){
       setFensterTuerArray(f,(short)1);
    }    

/*************************************************************************
* Erfragen Fenster/Tueren-Liste
*/
    public EFensterEl[] getFensterTuerArray(short typ){
      // The method returns null, not an empty array, when the list is missing or empty, so callers
      // must check for null.
      EFensterEl[] f = null;
      Vector v = getFensterTuer(typ,false);
      if (v != null){
        int len = v.size();
        if (len > 0){
          f = new EFensterEl[len];
          v.copyInto(f);
        }
      }
      return f;
    }

/*************************************************************************
* Setzen Fenster
*/
    public void setFensterTuerArray(EFensterEl[] fen,short typ){
      // The array must not be null. The whole list for typ is replaced, and setFensterTuer clears
      // the area caches.
      int len = fen.length;
      Vector v = new Vector(fen.length);
      for (int j = 0;j < len; j++){
        v.addElement(fen[j]);
      }
      setFensterTuer(v,typ);
    }    

/*************************************************************************
* Erfragen Fenster/Tueren-Liste
*/
    public Vector getFensterTuer(short typ,boolean create){
        // The slot array is allocated lazily. With create false the method can return null, and
        // every read-only caller in this class passes false and checks the result.
        if (fensterTuer == null) fensterTuer = new Vector[2];
        if (fensterTuer[typ] == null) {
        	if (typ == 0 && fenster != null) {
        		fensterTuer[typ] = fenster;
        		fenster = null;
        	} else
        	if (create) fensterTuer[typ] = new Vector();
        }
        return fensterTuer[typ];
    }

    /**
     * The list is replaced and the caches are zeroed, so the next area query recomputes. Passing
     * null removes the openings of that typ.
     */
    public void setFensterTuer(Vector f, short typ){
    	if (fensterTuer == null) fensterTuer = new Vector[2];
        fensterTuer[typ] = f;
        invalidateFenster();
    }

    public EFenster getFensterUWert(){
      // This wall is passed to the helper as its owner when it is created on first use.
      if (fensterUWert == null) fensterUWert = new EFenster(this);
      return fensterUWert;
    }

    public void setFensterUWert(EFenster uwert){
      fensterUWert = uwert;
    }

    public void setVorhangfassade(boolean v){
      vorhangfassade = v;
    }

    public boolean getVorhangfassade(){
      return vorhangfassade;
    }

    public void setWintergarten(boolean v){
      wintergarten = v;
    }

    public boolean getWintergarten(){
      return wintergarten;
    }

	/**
	 * Only wall elements with a positive width are offered to the model.
	 */
	public void fillVolumenListModel(VectorListModel model) {
      if (elemente != null){
        Enumeration e = elemente.elements();
        while (e.hasMoreElements()){
          EWandEl el = (EWandEl) e.nextElement();
          if (el.getBreite() > 0) model.addElement(el);
        }
      }
    }

    /**
     * The caches are zeroed, not discarded. The bounds 2, 5, 2 and 4 match the allocations in
     * getFensterFlaeche. Zeroing zusatzFlaeche is what triggers the recomputation there.
     */
    public void invalidateFenster(){
        int i;
        int j;

        if (fensterFlaeche != null){
           for (j = 0; j < 2; j++)
           for (i = 0; i < 5; i++){
              fensterFlaeche[j][i][0] = 0;
              fensterFlaeche[j][i][1] = 0;
           }
        }
        if (zusatzFlaeche != null) {
          for (i = 0; i < 4; i++) zusatzFlaeche[i] = 0;
        }
    }

    @Override
	public void invalidateFlaeche(){
      super.invalidateFlaeche();
      if (geschoss != null) geschoss.invalidateVolumen();
      if (itsProjekt != null) itsProjekt.invalidateWand();
    }

    public double getBruttoFlaeche(){
      return getFlaeche();
    }

    /**
     * For example, a gross area of 20 minus windows 4, doors 2, parapet 0.5 and shutter boxes 0.3
     * gives 13.2. The window query runs first, so slots 2 and 3 are filled before they are read.
     */
    public double getNettoFlaeche(){
      double flaeche = getBruttoFlaeche()
            -getFensterFlaeche(-1,0,(short)0) - getFensterFlaeche(-1,0,(short)1);
      if (zusatzFlaeche != null) {
        flaeche = flaeche - zusatzFlaeche[2] - zusatzFlaeche[3];
      }
      return flaeche;
    }

/**
* Erfragen der Flaeche der Fenster in Himmelsrichtung
* @param richtung Himmelsrichtung (-1 = alle)
* @param absolut 0 = Kollektorfläche, 1 = Absolutfläche, 2 = Kollektorfläche
* @param typ 0 = Fenster, 1 = Türen
*/
    public double getFensterFlaeche(int richtung,int absolut,short typ){
        // Without an opening list the method returns 0. Otherwise the sums for typ are rebuilt
        // whenever zusatzFlaeche[typ] is 0, which also happens on every call for an empty list.
        if (getFensterTuer(typ, false) != null ){
            if (zusatzFlaeche == null) zusatzFlaeche = new double[4];
            if (zusatzFlaeche[typ] == 0){
                if (fensterFlaeche == null) fensterFlaeche = new double[2][5][2];
                // The sums are added with +=, so they are only correct when invalidateFenster or a
                // new allocation has zeroed them first. Each opening's orientation must lie
                // between 0 and 4 to fit the cache.
                Enumeration e = fensterTuer[typ].elements();
                while (e.hasMoreElements()) {
                    EFensterEl f = (EFensterEl) e.nextElement();
                        // Bruttoflaeche
                    double fl = f.getFlaeche();
                    zusatzFlaeche[typ] += fl;
                        // absolut
                    fensterFlaeche[typ][f.getHimmelsRichtung()][1] += f.getFlaeche();
                        // kollektor
                    fensterFlaeche[typ][f.getHimmelsRichtung()][0] += f.getKollektorFlaeche(0);
                        // Brust- und Rolladenflaeche
                    if (typ == 0) {
                    	zusatzFlaeche[2] += f.getBruestungsflaeche();
                    	zusatzFlaeche[3] += f.getRolladenflaeche();
                    }
                }
            }
            // With richtung -1 the method returns the gross total for typ. For example, richtung
            // 3, absolut 1, typ 0 returns the absolute window area for orientation 3, and absolut
            // 2 reads the same collector slot as absolut 0.
            if (fensterFlaeche != null && richtung > -1){
              if (absolut == 2) return fensterFlaeche[typ][richtung][0];
                else return fensterFlaeche[typ][richtung][absolut];
            }
            else return zusatzFlaeche[typ];
        }
        return 0;
    }

/*************************************************************************
* Fensterfläche in einem bestimmten Raum
* @param raum Raum, in dem sich die Fenster befinden
* @param nurNord nur Fenster mit Himmelsrichtung kleiner 2
*/
    public double getFensterRaum(ERaum raum, boolean nurNord){
      // Windows and doors are both scanned. Rooms are compared by identity (==), not by equals.
      double flaeche = 0;
      for (short i = 0; i < 2; i++){
        if (getFensterTuer(i,false) != null){
          Enumeration e = fensterTuer[i].elements();
          while (e.hasMoreElements()){
            EFensterEl fenster = (EFensterEl) e.nextElement();
            if (fenster.getRaum() == raum &&
                (! nurNord || (nurNord && fenster.getHimmelsRichtung() < 2))){
                  flaeche += fenster.getFlaeche();
            }
          }
        }
      }
      return flaeche;
    }

/*************************************************************************
* Sonnenschutz
* @param raum Raum, in dem sich die Fenster befinden
*/
    public double getSonnenschutzRaum(ERaum raum){
      // The method returns the largest sun-protection factor among the windows and doors of the
      // room, or 0 when the room has none.
      double fc = 0;
      for (short i = 0; i < 2; i++){
        if (getFensterTuer(i,false) != null){
          Enumeration e = getFensterTuer(i,false).elements();
          while (e.hasMoreElements()){
            EFensterEl fenster = (EFensterEl) e.nextElement();
            if (fenster.getRaum() == raum){
              double max = fenster.getSonnenschutzfaktor();
              if (max > fc) fc = max;
            }
          }
        }
      }
      return fc;
    }

/*************************************************************************
* @param raum Raum, in dem sich die Wand befindet
*/
    public double getWandRaum(ERaum raum){
      // Sums the areas of the wall elements whose room is the same object as raum.
      double flaeche = 0;
      if (elemente != null){
        Enumeration e = elemente.elements();
        while (e.hasMoreElements()){
          EWandEl element = (EWandEl) e.nextElement();
          if (element.getRaum() == raum){
            flaeche += element.getFlaeche();
          }
        }
      }
      return flaeche;
    }

    /**
     * Types 0 and 1 go through the cached computation. Types 2 and 3 read the cache directly, so
     * they are only filled after a type-0 query such as getNettoFlaeche has run. Any other typ
     * gives 0.
     */
    public double getFBRFlaeche(short typ){
      switch (typ){
        case 0:
        case 1: return getFensterFlaeche(-1,0,typ);
        case 2:
        case 3: if (zusatzFlaeche != null) return zusatzFlaeche[typ]; break;
      }
      return 0;
    }

    public EBauteil getFBRBauteil(short typ){
      // The method returns null when that opening type has no area, so no component is reported
      // for absent openings.
      if (getFBRFlaeche(typ) != 0) return getFensterUWert().getBauteil(typ);
      return null;
    }

    @Override
	public void changeBauteil(EBauteil alt, EBauteil neu){
      // Object identity with the wall's own component decides whether the wall or the opening
      // helper performs the replacement.
      if (alt == getBauteil())
          super.changeBauteil(alt,neu);
      else
          getFensterUWert().changeBauteil(alt,neu);
    }

    public void setFBRBauteil(EBauteil b, short typ){
      getFensterUWert().setBauteil(b,typ);
    }

	public boolean getWaermebrueckeneinfluss(short typ){
      // For typ 0 or higher the opening component is used. Callers should only pass a typ with a
      // non-zero area, because getFBRBauteil returns null otherwise.
      if (typ >= 0) return getFBRBauteil(typ).getWaermebrueckeneinfluss();
      return super.getWaermebrueckeneinfluss();
    }

    public double getUmfang(){
        // Adds up the perimeters of all wall elements and returns 0 when there are none.
        double umfang = 0;
        if (elemente != null) {
            Enumeration e = elemente.elements();
            while (e.hasMoreElements()) {

                EWandEl wandEl = (EWandEl) e.nextElement();
                umfang += wandEl.getUmfang();
            }
        }
       return umfang;
    }

    @Override
	public double getWaermespeicherfaehigkeit(
                              float dicke,boolean innen){
	  // The component's storage value is scaled by the net area, so the area of openings does not
	  // count.
	  EBauteil b = getBauteil();
	  return b.getWaermespeicherfaehigkeit(dicke,innen)
	       * getNettoFlaeche();
  }

  @Override
public String getBezeichnung() {
    // The label consists of the storey name, then the material or else the note, then the
    // thickness. The thickness appears only when the stored value is positive, but the printed
    // value comes from getDicke and may be the component's thickness.
    StringBuilder sb = new StringBuilder("Wände ");
	if (geschoss != null) sb.append(geschoss.getBezeichnung());
	if (material.length() > 0) sb.append("; ").append(material);
    else if (getAnmerkung().length() > 0) {
      sb.append("; ").append(getAnmerkung());
    }
    if (dicke > 0)
      sb.append("; ").append(Energie.nf1.format(getDicke())).append(" cm");
	return sb.toString();
  }

  @Override
public String getUWertString(EBauteil b){
	// For the wall's own component the label and net area are returned. Any other component is
	// treated as an opening component and handed to the helper.
	if (b == getBauteil()){
	  StringBuilder dummy = new StringBuilder(getBezeichnung());
	  dummy.append(": ").append(Energie.nf1.format(getNettoFlaeche()))
	  	   .append(" m2");
      return dummy.toString();
	}
	else
	  return getFensterUWert().getUWertString(b);
  }

  @Override
public void defaultKWert(){
    // Nothing happens when a component is already assigned. Otherwise matchUWert is tried first.
    // In PRIVAT mode the catalogue is then scanned in order, and the first entry whose description
    // matches both the material keyword and the thickness is copied with Energie.dupObject.
    if (kWert == null) {
      kWert = matchUWert(null,1);
      if (Energie.PRIVAT && kWert == null
        && Energie.getBauteile().size() > 0){
        Enumeration e = Energie.getBauteile().elements();
        while (e.hasMoreElements()){
          EBauteil bauteil = (EBauteil) e.nextElement();
          String bez = bauteil.getBezeichnung();
          // For porous material only outer-wall entries are considered, and the project type
          // selects the text looked for in the description. Thickness 30 or 36.5 must appear in
          // the description text, and both values are exact in float, so the == tests can match.
          if (material.indexOf("Porosierte") > -1
              && bez.indexOf("Aussenwand") > -1){
            String dummy = itsProjekt.getArt();
            if (dummy.indexOf("Wohn") > -1
                || dummy.indexOf("Mehrfam") > -1
                || dummy.indexOf("DG") > -1
                || dummy.indexOf("Dachgeschoss") > -1){
              if (bez.indexOf(",9") > -1
                  && bez.indexOf("Dämmörtel")> -1
                  && ((dicke == 30 && bez.indexOf("30") > -1)
                   || (dicke == 36.5 && bez.indexOf("36,5") > -1))){
                kWert = (EBauteil) Energie.dupObject(bauteil);
                break;
              }
            }
            else {
              if (bez.indexOf(",8") > -1
                  && bez.indexOf("Dämmörtel")> -1
                  && ((dicke == 30 && bez.indexOf("30") > -1)
                   || (dicke == 36.5 && bez.indexOf("36,5") > -1))){
                kWert = (EBauteil) Energie.dupObject(bauteil);
                break;
              }
            }
          }
          else
          if (material.indexOf("HLZ") > -1 && bez.indexOf("HLZ") > -1){
              if ((dicke == 24 && bez.indexOf("24") > -1)
                  || (dicke == 17.5 && bez.indexOf("17,5") > -1)){
                kWert = (EBauteil) Energie.dupObject(bauteil);
                break;
              }
          }
          else
          if (material.indexOf("KS") > -1 && bez.indexOf("KS") > -1){
              if (((dicke == 24 && bez.indexOf("24") > -1))){
                kWert = (EBauteil) Energie.dupObject(bauteil);
                break;
              }
          }
          else
          if (material.indexOf("Stahlbeton") > -1
              && bez.indexOf("Stahlbeton") > -1){
              // Any thickness of 30 or more accepts a reinforced-concrete entry whose description
              // contains a 3. Because the scan stops at the first hit, catalogue order decides
              // which entry is taken.
              if (((dicke >= 30 && bez.indexOf("3") > -1))
                || ((dicke == 25 && bez.indexOf("25") > -1))
                || ((dicke == 24 && bez.indexOf("24") > -1))
                || ((dicke == 17.5 && bez.indexOf("17,5") > -1))){
                kWert = (EBauteil) Energie.dupObject(bauteil);
                break;
              }
          }
          else
          if (bez.indexOf("Gaube") > -1 && material.indexOf("Gaube") > -1){
                kWert = (EBauteil) Energie.dupObject(bauteil);
                break;
          }
        }
       }
       // When no entry matched, a fresh component is used. The description is cleared in both
       // cases, and a storey name containing KG sets the factor to 0.5.
       if (kWert == null) kWert = new EBauteil();
       kWert.setBezeichnung("");
       if (geschoss != null && geschoss.getBezeichnung().indexOf("KG") > -1){
         kWert.setUFaktor((float) 0.5);
       }
    }
  }

/**
* Höhe ändern
*/
    public void updateHoehe(float alt,float neu){
      // Without wall elements the method returns early and does not invalidate the area.
      if (elemente == null) return;
      Enumeration e = elemente.elements();
      while (e.hasMoreElements()){
        EWandEl el = (EWandEl) e.nextElement();
        el.updateHoehe(alt,neu);
      }
      // Element heights have changed, so the area caches of this wall, its storey and the project
      // must be recomputed.
      invalidateFlaeche();
    }

/**
* Darstellung als HTML
*/
    public void writeHTML(StringBuilder s,int nr,boolean oer){
      // The anchor query carries nr - 1. A positive nr adds a number prefix, and nr 1 additionally
      // writes the column header row once. The tooltip passes nr 0, so it gets neither.
      s.append("<tr valign=\"baseline\"");s.append("><td colspan=\"9\">")
          .append("<p>&#160;</p>");
      s.append("<h4>");
      s.append("<a href=\"").append("http://Wand").append("?")
        .append(nr - 1).append("\">");
      if (nr > 0) s.append(nr).append(". ");
      s.append(Energie.replaceUmlaute(getBezeichnung()));
      if (getInnerhalb()) {
        s.append(" (innerhalb thermischer Hülle)");
      } else if (wintergarten) {
        s.append(" (zum Wintergarten)");
      }
      s.append("</a>");
      s.append("</h4>");
      
      s.append("</td></tr>");
      if (getAnmerkung().length() > 0){
        s.append("<tr valign=\"baseline\"").append(">")
         .append("<td colspan=\"7\"><p>")
         .append(Energie.replaceUmlaute(getAnmerkung()))
         .append("</p></td></tr>");
      }
      // Transparent components get a glazing row showing the orientation. The factor columns are
      // left out when oer is true.
      if (getBauteil().getTransparent()){
          s.append("<tr valign=\"baseline\"").append(">")
           .append("<td colspan=\"7\"><p>Verglasung:</p></td>");
          s.append("<td ")
           .append(" class=\"center\"")
            .append("><p>").append(Constants.HIMMELSRICHTUNG_KURZ[getHimmelsRichtung()])
           .append("</p></td>");
          if (! oer){
            s.append("<td ")
             .append(" class=\"right\"")
             .append("><p>")
             .append(Energie.nf2.format(getSonnenschutzfaktor()))
             .append("</p></td><td  ")
             .append(" class=\"right\"")
             .append("><p>")
             .append(Energie.nf2.format(getVerschattungfaktor(-1)))
             .append("</p></td>");
          }
          s.append("</tr>");
        }
        if (nr == 1){
          s.append("<tr valign=\"baseline\"").append(" class=\"grey\"")
           .append(">")
           .append("<td").append(" class=\"right\"")
           .append("><p>L&auml;nge<br>(m)</p></td>");
          s.append("<td class=\"center\"><p>*</p></td>")
           .append("<td")
           .append(" class=\"right\"")
           .append("><p>H&ouml;he<br>(m)</p></td>");
          s.append("<td class=\"center\"><p>*</p></td>")
           .append("<td")
           .append(" class=\"right\"")
           .append("><p>Faktor</p></td>");
          s.append("<td class=\"center\"><p>=</p></td>")
           .append("<td")
           .append(" class=\"right\"")
           .append("><p>Fl&auml;che<br>(")
           .append("m<sup>2</sup>")
           .append(")</p></td><td")
           .append(" class=\"right\"")
           .append("><p>Orient.</p></td>");
          if (! oer){
            s.append("<td")
             .append(" class=\"right\"")
             .append("><p>F<sub>C</sub></p></td><td")
             .append(" class=\"right\"")
             .append("><p>F<sub>S</sub></p></td>");
          }
          else
            s.append("<td colspan=\"2\"><p></p></td>");
          s.append("<td colspan=\"2\"><p></p></td></tr>");
        }
        if (elemente != null){
          Enumeration e = elemente.elements();
          while (e.hasMoreElements()) ((EWandEl) e.nextElement()).writeHTML(s,false);
        }
        s.append("<tr valign=\"baseline\""); s.append("><td colspan=\"6\"><p></p></td>")
         .append("<td>");
        s.append("<hr noshade=\"noshade\" style=\"width:100%; color:black; height:0.25pt; text-align:left;\">"
        		+ "</td></tr>");
        s.append("<tr valign=\"baseline\"").append("><td colspan=\"6\"><p></p></td>");
        s.append("<td ")
         .append(" class=\"right\"")
         .append("><p>")
         .append(Energie.nf1.format(getBruttoFlaeche()))
         .append("</p></td>");
        // strich records whether any deduction rows were written, so the rule and the net-area
        // line only appear after deductions.
        boolean strich = false;
        double f = getFBRFlaeche((short)0);
        if (f != 0){
          s.append("</tr>");
          s.append("<tr valign=\"baseline\"").append("><td ")
           .append(" class=\"right\"")
           .append(" colspan=\"6\"><p>- Anteil Fenster =</p></td>");
          s.append("<td ")
           .append(" class=\"right\"")
           .append("><p>")
           .append(Energie.nf1.format(f))
           .append("</p></td>");
          // Parapet and shutter-box rows are only written inside the window branch, because their
          // cached sums are filled by the window computation.
          f = getFBRFlaeche((short)2);
          if (f > 0){
            s.append("<tr valign=\"baseline\"").append("><td ")
             .append(" class=\"right\"")
             .append(" colspan=\"6\"><p>- Anteil Br&uuml;stung =</p></td>");
            s.append("<td ")
             .append(" class=\"right\"")
             .append("><p>")
             .append(Energie.nf1.format(f))
             .append("</p></td>");
          }
          f = getFBRFlaeche((short)3);
          if (f > 0){
            s.append("<tr valign=\"baseline\"").append("><td ")
             .append(" class=\"right\"")
             .append(" colspan=\"6\"><p>- Anteil Rolladenk&auml;sten =</p></td>");
            s.append("<td ")
             .append(" class=\"right\"")
             .append("><p>")
             .append(Energie.nf1.format(f))
             .append("</p></td>");
          }
          strich = true;
        }

        f = getFBRFlaeche((short)1);
	  if (f!= 0){
          s.append("<tr valign=\"baseline\"").append("><td ")
           .append(" class=\"right\"")
           .append(" colspan=\"6\"><p>- Anteil T&uuml;ren =</p></td>");
          s.append("<td ")
           .append(" class=\"right\"")
           .append("><p>")
           .append(Energie.nf1.format(f))
           .append("</p></td>");
          strich = true;
        }

        if (strich){
          s.append("<tr valign=\"baseline\""); s.append("><td colspan=\"6\"><p></p></td>")
           .append("<td>");
          s.append("<hr noshade=\"noshade\" style=\"width:100%; color:black; height:0.25pt; text-align:left;\">"
          		+ "</td></tr>");
          s.append("<tr valign=\"baseline\"").append("><td ")
           .append(" class=\"right\"")
           .append(" colspan=\"6\"><p>Wandfl&auml;che =</p></td>");
          s.append("<td ")
           .append(" class=\"right\"")
           .append("><p>")
           .append(Energie.nf1.format(getNettoFlaeche()))
           .append("</p></td>");
	       }
        // The net area is repeated in the summary column only for walls outside the thermal
        // envelope.
        if (!getInnerhalb()){
          s.append("<td ")
           .append(" class=\"right\"")
           .append(" colspan=\"5\"><p>")
           .append(Energie.nf1.format(getNettoFlaeche()))
           .append(" ")
           .append("m<sup>2</sup>")
           .append("</p></td>");
        }
        s.append("</tr>");
  }

/**
* Erzeugt Fenster-Fragmente nach der Wand-Beschreibung
* @param s Hilfsstring
* @param nr Zählerstand
* @param typ Typ des Fenster-Bauteils
* 0 = Fenster, 1 = Türen, 2 = Brüstung, 3 = Rolladen
* @return nächster Zählerstand
*/
    public int writeFBRHTML(StringBuilder s,int nr,short typ,boolean oer, int count){
	  // The method returns nr + 1 when a block was written and nr unchanged when the typ has no
	  // area. Types 0 and 1 list each opening with a subtotal, while types 2 and 3 write only the
	  // total cell.
	  if (getFBRFlaeche(typ) != 0){
        s.append("<tr valign=\"baseline\"").append("><td colspan=\"11\"><p>");
        s.append("<a href=\"");
        // Doors and the other opening types use different link targets, and count goes into the
        // query.
        if (typ == 1) s.append("http://TUER");else s.append("http://FBR");
        s.append("?").append(count).append("\">");
        if (nr > 0) s.append(nr).append(". ");
        s.append(Energie.replaceUmlaute(getFensterUWert().getBezeichnung(typ)));
        s.append("</a>");
        s.append("</p></td>");
        if (typ == 0 || typ == 1){
          s.append("</tr>");
          Enumeration e = getFensterTuer(typ,false).elements();
          while (e.hasMoreElements()) ((EFensterEl) e.nextElement()).writeHTML(s,oer);

          s.append("<tr valign=\"baseline\""); s.append("><td colspan=\"6\"><p></p></td>")
           .append("<td>");
          s.append("<hr noshade=\"noshade\" style=\"width:100%; color:black; height:0.25pt; text-align:left;\">"
          		+ "</td></tr>");
          s.append("<tr valign=\"baseline\""); s.append("><td colspan=\"6\"><p></p></td>");
          s.append("<td ")
           .append(" class=\"right\"")
           .append("><p>")
           .append(Energie.nf1.format(getFBRFlaeche(typ)))
           .append("</p></td>");
          s.append("<td colspan=\"4\"><p></p></td>");
        }
          s.append("<td ")
           .append(" class=\"right\"")
           .append("><p>")
           .append(Energie.nf1.format(getFBRFlaeche(typ)))
           .append(" ")
           .append("m<sup>2</sup>")
           .append("</p></td></tr>");
          nr++;
      return nr;
    }
	return nr;
  }

    public double writeTransmissionHTML(StringBuilder s, int nr,
                                     short typ, boolean ref){
        // A negative typ stands for the wall itself. Any other typ is delegated to the opening
        // helper, or yields 0 when that typ has no area.
        double uRef = 0.00;

        if (typ >= 0){
	        if (getFBRFlaeche(typ) != 0){
	          return getFensterUWert().writeTransmissionHTML(s,nr,
                          getFensterUWert().getBezeichnung(typ),typ, ref);
	        }
	        return 0;
        }
                                if (ref){
                                  // In reference mode a component factor below 1.0, such as the
                                  // 0.5 set for KG storeys, selects a reference U-value of 0.35,
                                  // and any other factor selects 0.28.
                                  double fak = getBauteil().getUFaktor();
                                  if (fak < 1.0) uRef = 0.35f;
                                  else uRef = 0.28f;
                         }
                         return getBauteil().writeTransmissionHTML(
                                                  s,nr,getBezeichnung(),getNettoFlaeche(),ref,uRef);
    }

    public int writeBauteilHTML(StringBuilder s,int nr, short typ){
	  // For an opening typ without area nothing is written and nr is returned unchanged.
	  if (typ >= 0){
	    if (getFBRFlaeche(typ) == 0) return nr;
	    s.append("<tr valign=\"baseline\"").append("><td  colspan=\"11\"><h4>");
          s.append("<a href=\"").append("http://UWert").append("?")
            .append(nr - 1).append("\">");
        s.append(nr).append(". ");
        s.append(Energie.replaceUmlaute(getFensterUWert().getBezeichnung(typ)));
        s.append("</a>");
        s.append("</h4></td></tr>");
        EBauteil bauteil = getFBRBauteil(typ);
        if (bauteil != null){
           // The post-increment passes the current number to the component and then advances it.
           // For example, nr 3 writes heading 3 with anchor 2 and returns 4. When no component is
           // found, the heading is still written but nr stays the same.
           bauteil.writeHTML(s,nr++,false,true);
        }
	} else {
          s.append("<tr valign=\"baseline\"").append("><td  colspan=\"11\"><h4>");
          s.append("<a href=\"").append("http://UWert").append("?")
            .append(nr - 1).append("\">");
          s.append(nr).append(". ");
          s.append(Energie.replaceUmlaute(getBezeichnung()));
          s.append("</a>");
          s.append("</h4></td></tr>");
          getBauteil().writeHTML(s,nr++,false,true);
    }
    s.append("<tr valign=\"baseline\"").append("><td>")
    .append("<p>&#160;</p>")
    .append("</td></tr>");
    return nr;
  }

    public double writeKostenHTML(StringBuilder s, short typ){
	  // The method returns 0 when the opening typ has no area. A negative typ prices the wall's
	  // own component on its net area.
	  if (typ >= 0){
	    if (getFBRFlaeche(typ) != 0){
	      return getFensterUWert().writeKostenHTML(s,typ);
	    }
	  } else
	    return EProjekt.writeKostenHTML(s,getBezeichnung(),getNettoFlaeche(),
		 											getBauteil());
      return 0;
    }

    public void setupListener(){
      // The listener is removed before it is added, so repeated calls never register this wall
      // twice on the same storey.
      if (geschoss != null) {
        geschoss.removePropertyChangeListener(this);
        geschoss.addPropertyChangeListener(this);
      }
    }

  
public void propertyChange(PropertyChangeEvent evt){
	// Every event from a storey this wall listens to is taken as a height change. The old and new
	// values must be Float objects, or the cast fails.
	updateHoehe(((Float) evt.getOldValue()).floatValue(),
			    ((Float) evt.getNewValue()).floatValue());
}  
  
/**************************************************************************
*
* String Darstellung
*/
    @Override
    public String toString(){
      return toShortString();
    }

    @Override
    public String toShortString(){
      return getBezeichnung();
    }

    @Override
    public String toLongString(){
      // The gross area is followed by the window and door areas when they are positive, then the
      // superclass text and the flags.
      StringBuilder l = new StringBuilder(getBezeichnung());
      l.append(": ")
       .append(Energie.nf1.format(getBruttoFlaeche()))
       .append(" m2");
      for (short i = 0; i < 2; i++){
        double f = getFBRFlaeche(i);
        if (f > 0){
          l.append("; ").append(EFenster.BEZEICHNUNG[i]).append(" = ")
           .append(Energie.nf1.format(f))
           .append(" m2");
        }
      }
      l.append(super.toString());
      if (innerhalb) l.append("; innerhalb therm. Hülle");
      if (wintergarten) l.append("; Wintergarten");
      return l.toString();
    }

    @Override
	public String getToolTipText(){
      // Number 0 suppresses numbering and the header row, and oer true leaves out the factor
      // columns, which keeps the tooltip compact.
      StringBuilder s = new StringBuilder("<html>");
      writeHTML(s,0,true);
      writeFBRHTML(s,0,(short)0,true,0);
      writeFBRHTML(s,0,(short)1,true,0);
      s.append("</html>");
      return s.toString();
    }

  @Override
  public Vector getDataFlavors(Vector v){
    // The wall's own flavor is added before the superclass flavors, so it comes first in the
    // vector.
    v.addElement(FLAVOR);
    super.getDataFlavors(v);
    return v;
  }    
  
   @Override
   public Object clone(DataFlavor flavor){
    return super.clone(flavor);
  }  
}
