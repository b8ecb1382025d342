/*
 * Models one storey of a building: its name, height, the area elements (geschossEl), the volume
 * elements (volumenEl) and five lists of EDecke, each list indexed by overhang kind (0 inside the
 * thermal envelope, 1 floor against ground, 2 inner ceiling, 3 cantilevered ceiling, 4 roof or
 * upper ceiling). calcUeberstand sums the element areas per kind into the transient ueberstand
 * array. makeDecken turns each non-negligible sum into one EDecke holding one EDeckenEl, so
 * calcUeberstand must run before makeDecken. The volume is cached in a transient field where 0
 * means invalid, and it is summed from this storey's walls in the project, its area elements and
 * its volume elements. The writeHTML methods render these as table rows.
 */
import java.awt.datatransfer.DataFlavor;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Geschoss des Hauses, spatial Referenz: Grundfläche
 */

public class EGeschoss extends EObject implements Serializable {
	private static final long serialVersionUID = -8355367711003568888L;
   /**
    * Flavor that getDataFlavors adds for this type, so a storey can be offered in data transfers.
    */
   public final static DataFlavor FLAVOR = new DataFlavor(EGeschoss.class, "Geschoss");
	private String bezeichnung = "";				// Bezeichnung des Geschosses, z.B. EG, OG
	private float hoehe; 							 	// Gesamt Raumhöhe
	private Vector geschossEl; 						// enthaltene Elemente
	private Vector volumenEl; 						// nicht flächig enthaltene Elemente mit eigener Grundfläche
	private Vector[] ueberstandArt; 				// flächigen Elemente, unterteilt nach Boden, Decke, Dach
	/**
	 * Transient, so it is 0 after deserialization and getFlaeche recomputes it on demand.
	 */
	private transient double flaeche;				// Gesamtfläche der Geschosselemente
	private transient double volumen;
	/**
	 * Stays null until calcUeberstand runs; holds one area sum per overhang kind, indexed 0 to 4.
	 */
	private transient double[] ueberstand; 		// Flächen nach Art des Überstands

// Konstruktor
	
	public EGeschoss() {
	}

	public EGeschoss(String b, float h) {
		bezeichnung = b;
		hoehe = h;
	}

// Setter und Getter: Grundfunktionen
	
	public void setBezeichnung(String b) {
		bezeichnung = b;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	/**
	 * The new height is stored whether or not the user confirms. Elements are adjusted and
	 * listeners notified only on YES, so answering NO changes the storey height alone.
	 */
	public void setHoeheDialog(float h) {
		if (hoehe != h) {
			Float oldValue = new Float(hoehe);
			setHoehe(h);
			if (JOptionPane.showConfirmDialog(null, 
					"Die Geschoßhöhe von " + bezeichnung + " hat sich geändert.\n" +
							"Soll die Höhe der Volumenelemente und Wände angepaßt werden?",
					"Frage", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
				updateHoehe(oldValue.floatValue(), h);
				if (changes != null) changes.firePropertyChange("Geschosshoehe", oldValue, new Float(h));
			}
		}
	}

	public void setHoehe(float h) {
		hoehe = h;
	}

	public float getHoehe() {
		return hoehe;
	}
	
	/**
	 * Ignored silently while ueberstand is null, which is until calcUeberstand has run.
	 */
	public void setUeberstand(double h, int i) {
		if (ueberstand != null) ueberstand[i] = h;
	}
	
	/**
	 * Returns 0 rather than failing when the sums have not been calculated yet.
	 */
	public double getUeberstand(int i) {
		if (ueberstand != null) return ueberstand[i]; else return 0;
	}
	
// Setter und Getter je Überstand/Anschluß-Typ

	public void setInnerhalb(EDecke[] h) {
		// Each named accessor pair maps to a fixed slot: Innerhalb 0, Boden 1, DeckeInnen 2,
		// DeckeAussen 3, Dach 4.
		setUeberstandArtArray(h, 0);
	}

	public EDecke[] getInnerhalb() {
		return getUeberstandArtArray(0);
	}

	public void setBoden(EDecke[] h) {
		setUeberstandArtArray(h, 1);
	}

	public EDecke[] getBoden() {
		return getUeberstandArtArray(1);
	}

	public void setDeckeInnen(EDecke[] h) {
		setUeberstandArtArray(h, 2);
	}

	public EDecke[] getDeckeInnen() {
		return getUeberstandArtArray(2);
	}

	public void setDeckeAussen(EDecke[] h) {
		setUeberstandArtArray(h, 3);
	}

	public EDecke[] getDeckeAussen() {
		return getUeberstandArtArray(3);
	}

	public void setDach(EDecke[] h) {
		setUeberstandArtArray(h, 4);
	}

	public EDecke[] getDach() {
		return getUeberstandArtArray(4);
	}

// Getter für Array
	
	public EDecke[] getUeberstandArtArray(int i) {
		// Returns a new array on every call; changing that array does not change the stored list.
		// Returns null for an empty slot.
		Vector v = getUeberstandArt(i);
		if (v != null) {
			int len = v.size();
			EDecke[] a = new EDecke[len];
			v.copyInto(a);
			return a;
		}
		else
			return null;
	}
	
// Setter für Array
	
	public void setUeberstandArtArray(EDecke[] d, int i) {
		// d must not be null. The slot is replaced by a new Vector, not merged with the old one.
		int len = d.length;
		Vector v = new Vector(d.length);
		for (int j = 0; j < len; j++) v.addElement(d[j]);
		setUeberstandArt(v, i);
	}
	
// Getter je Überstand
	
	public Vector getUeberstandArt(int i) {
		// A stored array with fewer than five slots is widened to five, and its entries move up
		// one index. For example, a length-4 array fills slots 1 to 4, and slot 0 stays null.
		if (ueberstandArt != null) {
			int len = ueberstandArt.length;
			if (len < 5) {
				Vector temp[] = ueberstandArt;
				ueberstandArt = new Vector[5];
				System.arraycopy(temp, 0, ueberstandArt, 1, len);
			}
			return ueberstandArt[i];
		}
		else
			return null;
	}
	
// Setter je Überstand
	
	public void setUeberstandArt(Vector v, int i) {
		// Creates the five slots lazily. Unlike the getter, this does not widen a shorter existing
		// array.
		if (ueberstandArt == null) ueberstandArt = new Vector[5];
		ueberstandArt[i] = v;
	}
	
	public void setElemente(Vector h) {
		geschossEl = h;
	}

	public Vector getElemente() {
		// Creates the list lazily so callers never receive null.
		if (geschossEl == null) geschossEl = new Vector();
		return geschossEl;
	}

	public void setVolumenElemente(Vector h) {
		volumenEl = h;
	}

	public Vector getVolumenElemente() {
		if (volumenEl == null) volumenEl = new Vector();
		return volumenEl;
	}

// GETTER ==============================================================================

// getFlaeche
	
	public double getFlaeche() {
		// Zero doubles as "not calculated". A storey whose elements really total 0 recalculates on
		// every call.
		if (flaeche == 0) calcUeberstand();
		return flaeche;
	}

// Bestimmung der Deckenfläche
	
	public double getDeckenFlaeche() {
		// The calcUeberstand call only refreshes the area sums. The result comes from the EDecke
		// lists in slots 1 to 4, so slot 0 (inside the envelope) is never counted.
		if (flaeche == 0) calcUeberstand();
		double f = 0;
		if (ueberstandArt != null) {
			for (int i = 1; i < 5; i ++) {
				if (ueberstandArt[i] != null) {
					Enumeration e = ueberstandArt[i].elements();
					while (e.hasMoreElements()) {
						EDecke decke = (EDecke) e.nextElement();
						f += decke.getEffFlaeche();
					}
				}
			}
		}
		return f;
	}

// FUNCTION ==============================================================================

// Bestimmung der Art des Überstands

	public int findUeberstandArt(EDecke decke) {
		// Matches by identity, not equals, and returns the slot index, or -1 when the EDecke is
		// not found. Needs ueberstandArt to be non-null.
		for (int i = 0; i < 5; i ++) {
			if (ueberstandArt[i] != null) {
				Enumeration e = ueberstandArt[i].elements();
				while (e.hasMoreElements()) {
					if (decke == (EDecke) e.nextElement()) return i;
				}
			}
		}
		return -1;
	}

// Kopiere Elemente von vorhandenem Geschoss, Höhen ggf. angepasst
	
	public void copyElemente(EGeschoss geschoss, boolean anpassen) {
		if (geschoss.getElemente() != null) {
			// This storey's element list is replaced by whatever Energie.dupObject returns for the
			// source list.
			geschossEl = (Vector) Energie.dupObject(geschoss.getElemente());
			if (anpassen) {
				// Only elements whose height equals the source storey's height exactly take this
				// storey's height. With a source of 2.5 and this storey at 2.75, an element at 2.5
				// becomes 2.75, while one at 2.2 stays 2.2.
				float h = geschoss.getHoehe();
				Enumeration e = geschossEl.elements();
				while (e.hasMoreElements()) {
					EGeschossEl el = (EGeschossEl) e.nextElement();
					if (el.getHoehe() == h) el.setHoehe(hoehe);
				}
			}
			Enumeration e = geschossEl.elements();
			while (e.hasMoreElements()) {
				EGeschossEl el = (EGeschossEl) e.nextElement();
				// Every copied element is reset to overhang kind 0.
				el.setArtUeberstand(0);
			}
			// Clears both caches so that area and volume are recalculated for the new elements.
			flaeche = 0;
			invalidateVolumen();
		}
	}
	
// Volumen ungültig setzen
	
	public void invalidateVolumen() {
		volumen = 0;
	}

// Bestimmung des Geschoß-Volumens (geschlossene Volumina)
	
	public double getVolumen(EProjekt p) {
		// The volume accumulates onto the cached field, so it is recalculated only after
		// invalidateVolumen has set it back to 0.
		if (volumen == 0) {
			Enumeration e = p.getWaende().elements();				// alle Wände des Geschosses
			while (e.hasMoreElements()) {
				EWand w = (EWand) e.nextElement();
				// Walls belong to this storey only when their storey is this exact object.
				if (w.getGeschoss() == this) {
					Enumeration e1 = w.getElemente().elements();	
					while (e1.hasMoreElements()) {
						EWandEl el = (EWandEl) e1.nextElement();
						// Wall elements without a positive width add no volume.
						if (el.getBreite() > 0) volumen += el.getVolumen();
					}
				}
			}
			if (geschossEl != null) {									// alle Geschoßelemente
				Enumeration e1 = geschossEl.elements();
				while (e1.hasMoreElements()) {
					EGeschossEl el = (EGeschossEl)e1.nextElement();
					volumen += el.getVolumen();
				}
			}
			if (volumenEl != null) {									// weitere Geschoßelemente
				Enumeration e1 = volumenEl.elements();
				while (e1.hasMoreElements()) {
					EVolumenEl el = (EVolumenEl)e1.nextElement();
					volumen += el.getVolumen();
				}
			}
		}
		return volumen;
	}

// Bestimmung aller Überstände

	public void calcUeberstand() {
		// Sums restart from zero. Each element's getArtUeberstand value must lie in 0 to 4,
		// because it indexes the array.
		flaeche = 0;
		if (ueberstand == null)
			ueberstand = new double[5];
		else
			for (int i = 0; i < 5; i ++) ueberstand[i] = 0;
		if (geschossEl != null) {
			Enumeration e1 = geschossEl.elements();
			while (e1.hasMoreElements()) {
				EGeschossEl el = (EGeschossEl)e1.nextElement();
				double fl = el.getFlaeche();
				flaeche += fl;
				// For example, elements of 30 and 20 m², both of kind 1, give ueberstand[1] = 50
				// and flaeche = 50.
				ueberstand[el.getArtUeberstand()] += fl;
			}
		}
	}

// Bildung der flächigen Elemente (Decken) zu den Überständen
	
	public void makeDecken(EProjekt itsProjekt, EGeschoss lastGeschoss) {
		// Reads ueberstand without a null check, so calcUeberstand must have run first.
		if (ueberstandArt == null) ueberstandArt = new Vector[5];
		for (int i = 0; i < 5; i ++) {
			// Sums within ±0.1 count as empty, and the slot is cleared. A sum of -5 still produces
			// an EDecke.
			if (ueberstand[i] >= 0.1 || ueberstand[i] <= -0.1) {
				EDecke aDecke;
				// A slot that already has a list keeps its first EDecke, and only that EDecke's
				// first element is updated. A new EDecke is named according to its kind.
				if (getUeberstandArt(i) == null) {
					StringBuilder bez = new StringBuilder();
					switch (i) {
						case 0:
						bez.append("Decke unter ").append(bezeichnung).append(" (innerhalb thermischer Hülle)");
						break;
						case 1:
						bez.append("Boden gegen Erdreich im ").append(bezeichnung);
						break;
						case 2:
						if (lastGeschoss != null)
							bez.append("Decke über ").append(lastGeschoss.getBezeichnung());
						else
							bez.append("Decke unter ").append(bezeichnung);
						break;
						case 3:
						if (lastGeschoss != null)
							bez.append("Decke über ").append(lastGeschoss.getBezeichnung());
						else
							bez.append("Decke unter ").append(bezeichnung);
						bez.append(" (Auskragung)");
						break;
						case 4:
						// The roof slot is named as a slope when the designation contains "DG" or
						// "Dach", and as an upper ceiling otherwise.
						if (bezeichnung.indexOf("DG") > -1 || bezeichnung.indexOf("Dach") > -1) {
							bez.append("Dachschräge ").append(bezeichnung);
						}
						else {
							bez.append("Decke über ").append(bezeichnung).append(" (nach oben)");
						}
						break;
					}
					aDecke = new EDecke(i, true);
					aDecke.setBezeichnung(bez.toString());
					ueberstandArt[i] = new Vector();
					ueberstandArt[i].addElement(aDecke);
					aDecke.setGeschoss(this);
					aDecke.setProjekt(itsProjekt);
					aDecke.defaultKWert();
				}
				else
					aDecke = (EDecke) ueberstandArt[i].firstElement();
				Vector elemente = aDecke.getElemente();
				EDeckenEl aElement;
				if (elemente.size() > 0)
					aElement = (EDeckenEl) elemente.firstElement();
				else
					aElement = new EDeckenEl();
				// The area is stored as length times a width of 1. A sum of 50.0 becomes length 50
				// and width 1, so the element's area equals the sum.
				aElement.setLaenge((float) ueberstand[i]);
				aElement.setBreite(1);
				aElement.setAFaktor(1);
				aElement.setDelta(false);
				// Forces the EDecke to recalculate its area from the changed element.
				aDecke.invalidateFlaeche();
				// A new element is added only after it is configured. An existing element is
				// already in the list.
				if (elemente.size() == 0) elemente.addElement(aElement);
			}
			else ueberstandArt[i] = null;
		}
	}

// Update der Geschoßhöhe je Element
	
	public void updateHoehe(float alt, float h) {
		// The volume is invalidated only when elements exist to be updated.
		if (geschossEl != null) {
			Enumeration e = geschossEl.elements();
			while (e.hasMoreElements()) ((EGeschossEl) e.nextElement()).updateHoehe(alt, h);
			invalidateVolumen();
		}
	}

// HTML-Write
	
	public int writeHTML(StringBuilder s, EProjekt p, int j, int count) {
		// For j > 0, lists every EDecke numbered from j, with count1 restarting at 0 for each
		// kind. Otherwise it writes the volume table.
		if (j > 0) {
			int count1 = 0;
			if (ueberstandArt != null) {
				for (int i = 0; i < 5; i ++) {
					if (ueberstandArt[i] != null) {
						count1 = 0;
						Enumeration e = ueberstandArt[i].elements();
						while (e.hasMoreElements())	{
							EDecke decke = (EDecke) e.nextElement();
							decke.writeHTML(s, j ++, p.getOeffentlichRechtlich(), i, count, count1 ++);
						}
					}
				}
			}
		}
		else {
			// Clears the cache so the getVolumen call further down reflects the current walls and
			// elements.
			invalidateVolumen();
			s.append("<tr valign=\"baseline\""					).append(
					"><td colspan=\"9\">").append(
					"<p>&#160;</p>").append(
					"<p>");
			// The link target carries count as its query string.
			s.append("<a href=\"").append("http://Volumen").append("?").append(count).append("\">");
			s.append(Energie.replaceUmlaute(getBezeichnung()));
			s.append("</a>");
			s.append("</p></td></tr>");
			Enumeration e = p.getWaende().elements();
			while (e.hasMoreElements()) {
				EWand w = (EWand) e.nextElement();
				if (w.getGeschoss() == this) {
					Enumeration e1 = w.getElemente().elements();	
					while (e1.hasMoreElements()) {
						EWandEl el = (EWandEl)e1.nextElement();
						if (el.getBreite() > 0) el.writeHTML(s, true);
					}
				}
			}
			if (geschossEl != null) {
				Enumeration e1 = geschossEl.elements();
				while (e1.hasMoreElements()) ((EGeschossEl) e1.nextElement()).writeHTML(s);
			}
			if (volumenEl != null) {
				Enumeration e1 = volumenEl.elements();
				while (e1.hasMoreElements()) ((EVolumenEl) e1.nextElement()).writeHTML(s);
			}
			s.append("<tr valign=\"baseline\""							).append(
					"><td colspan=\"10\"><p></p></td><td>"								).append(
					"<hr noshade=\"noshade\" style=\"width:100%; color:black; height:0.25pt; text-align:left;\">").append(
					"</td></tr>");
			s.append("<tr valign=\"baseline\""							).append(
					"><td colspan=\"10\">"											).append(
					"<p></p></td>");
			// dummy holds an open right-aligned cell containing the formatted volume. It is
			// appended twice, so the volume appears in two columns.
			StringBuilder dummy = new StringBuilder("<td").append(" class=\"right\"").append("><p>").append(Energie.nf1.format(getVolumen(p)));
			s.append(dummy).append("</p></td>"	).append(
					"<td><p></p></td>").append(dummy).append(" ").append("m<sup>3</sup>").append(
					"</p></td></tr>");
		}
		// For j > 0, returns j advanced by the number of EDecke written. Otherwise returns j
		// unchanged.
		return j;
	}

// HTML-Writer für Konstruktionsbeschreibung und U-Werte 
	
	public int writeKWertHTML(StringBuilder s, int j) {
		// Each EDecke heading gets the running number j. The already incremented j is passed on to
		// the component's writeHTML, and the next free number is returned.
		if (ueberstandArt != null) {
			for (int i = 0; i < 5; i ++) {
				if (ueberstandArt[i] != null) {
					Enumeration e = ueberstandArt[i].elements();
					while (e.hasMoreElements()) 	{
						EDecke decke = (EDecke) e.nextElement();
						s.append("<tr valign=\"baseline\""		).append(
								"><td>").append(
								"<p>&#160;</p>").append(
								"</td></tr>");
						s.append("<tr valign=\"baseline\""		).append(
								"><td colspan=\"11\"><h4>");
						s.append("<a href=\"").append("http://UWert").append("\">");
						s.append(j ++).append(". ").append(Energie.replaceUmlaute(decke.getBezeichnung()));
						s.append("</a>");
						s.append("</h4></td></tr>");
						decke.getBauteil().writeHTML(s, j, false, true);
					}
				}
			}
		}
		return j;
	}
	
// Kosten

	public double writeKostenHTML(StringBuilder s) {
		// Returns the sum of the costs that EProjekt.writeKostenHTML reports for each EDecke,
		// while that call writes the rows.
		double kostenBauteile = 0;
		if (ueberstandArt != null) {
			for (int i = 0; i < 5; i ++) {
				if (ueberstandArt[i] != null) {
					Enumeration e = ueberstandArt[i].elements();
					while (e.hasMoreElements()) 	{
						EDecke decke = (EDecke) e.nextElement();
						kostenBauteile += EProjekt.writeKostenHTML(s, 
													decke.getBezeichnung(), decke.getEffFlaeche(), decke.getBauteil());
					}
				}
			}
		}
		return kostenBauteile;
	}

// Property Change

	protected transient PropertyChangeSupport changes;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Created lazily. Because the field is transient, it is null again after deserialization
		// until a listener is added, which is why setHoeheDialog checks for null.
		if (changes == null) changes = new PropertyChangeSupport(this);
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		if (changes != null) changes.removePropertyChangeListener(l);
	}

// EOBJECT ==============================================================================

	@Override
	public String toString() {
		return toShortString();
	}
	
	@Override
	public String toShortString() {
		return getBezeichnung();
	}
	
	@Override
	public String toLongString() {
		// Produces the designation, a colon, the height formatted by Energie.nf2 and " m".
		return new StringBuilder(bezeichnung)
					.append(": ")
					.append(Energie.nf2.format(hoehe))
					.append(" m")
					.toString();
	}
	
	@Override
	public Vector getDataFlavors(Vector v) {
	// DataFlavor hinzufügen
		v.addElement(FLAVOR);
	// DataFlavors vererben
		super.getDataFlavors(v);
		return v;
	}

   @Override
	public Object clone(DataFlavor flavor) {
      // Copies only the name and height. Elements, volume elements and EDecke lists are not
      // carried over.
      EGeschoss g = new EGeschoss();
      g.setBezeichnung(bezeichnung);
      g.setHoehe(hoehe);
      return g;
   }
}
