import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

/**
 * EVolumenEl
 * 
 *
 */
public class EVolumenEl extends EElement {

   private static final long serialVersionUID = -711956207177592801L;
   public static final DataFlavor FLAVOR =
      new DataFlavor(EVolumenEl.class, "Volumenelement");

   /**
    * Höhe
    */
   protected float hoehe;
   protected float vFaktor;

   /**
    * construct an empty object
    */
   public EVolumenEl() {
   }

   /**
    * construct a object
    * @param l length
    * @param b breite
    * @param h height
    * @param a areaFactor
    * @param v areaVolumeFactor
    */
   public EVolumenEl(float l, float b, float h, float a, float v) {
      super(l, b, a);
      hoehe = h;
      vFaktor = v;
   }

   /**
    * Method setHoehe.
    * @param l
    */
   public void setHoehe(float l) {
      hoehe = l;
   }

   /**
    * Method getHoehe.
    * @return float
    */
   public float getHoehe() {
      return hoehe;
   }

   /**
    * Method setVFaktor.
    * @param l
    */
   public void setVFaktor(float l) {
      vFaktor = l;
   }

   /**
    * Method getVFaktor.
    * @return float
    */
   public float getVFaktor() {
      return vFaktor;
   }

   /**
    * Method getVolumen.
    * @return double
    */
   public double getVolumen() {
      return super.getFlaeche() * hoehe * vFaktor;
   }

   /**
   * updateHoehe: setzt die neue Höhe nur, wenn die bisherige Höhe gleich der alten ist
   * @param ohoehe alte Höhe
   * @param nhoehe neue Höhe
   */
   public void updateHoehe(float ohoehe, float nhoehe) {
      if (getHoehe() == ohoehe)
         {setHoehe(nhoehe);}
   }

   /**
   * writeHTML
   *s: StringBuilder
   */
   public void writeHTML(StringBuilder s) {
       s.append("<tr valign=\"baseline\"").
         append("><td").
         append(
         " class=\"right\""
         ).
         append("><p>").
         append(Energie.nf2.format(laenge)).
         append("</p></td>");
       s.append("<td class=\"center\"><p>*</p></td>").
         append("<td").
         append(
         " class=\"right\""
         ).
         append("><p>").
         append(Energie.nf2.format(breite)).
         append("</p></td>");
       s.append("<td class=\"center\"><p>*</p></td>").
         append("<td").
         append(
         " class=\"right\""
         ).
         append("><p>").
         append(Energie.nf2.format(aFaktor)).
         append("</p></td>");
       s.append("<td class=\"center\"><p>*</p></td>").
         append("<td").
         append(
         " class=\"right\""
         ).
         append("><p>").
         append(Energie.nf2.format(hoehe)).
         append("</p></td>");
       s.append("<td class=\"center\"><p>*</p></td>").
         append("<td").
         append(
         " class=\"right\""
         ).
         append("><p>").
         append(Energie.nf2.format(vFaktor)).
         append("</p></td>");
       s.append("<td class=\"center\"><p>=</p></td>").
         append("<td ").
         append(
         " class=\"right\""
         ).
         append("><p>" +
         	Energie.nf1.format(getVolumen())).
         append("</p></td>");
       s.append("</tr>");
   }

   /**
    * Method toString.
    * @return String
    */
   @Override
   public String toString() {
      StringBuilder l = new StringBuilder(super.toString());
      l.append(" * ").
      append(Energie.nf2.format(hoehe)).
      append(" * ").
      append(Energie.nf2.format(vFaktor)).
      append(" = ");
      l.append(Energie.nf1.format(getVolumen())).
         append(" ").
         append(" m3");
      return l.toString();
   }

   // datatransfer stuff

   /**
    * Method getDataFlavors.
    * @param v
    * @return Vector
    */
   @Override
   public Vector getDataFlavors(Vector v) {
      v.addElement(FLAVOR);
      super.getDataFlavors(v);
      return v;
   }

   /**
    * Method clone.
    * @param flavor
    * @return Object
    */
   @Override
   public Object clone(DataFlavor flavor) {
         return new EVolumenEl(laenge, breite, hoehe, aFaktor, vFaktor);
   }
}
