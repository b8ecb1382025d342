/*
 * Holds an ordered list of ESchicht layers for one infill section and aggregates them into a
 * summed R value, a joint R value, a thickness, an effective heat storage capacity and an HTML
 * table fragment. Only getSchichten creates the list; every other method treats a null list as
 * empty and returns 0 or writes nothing. Every element must be an ESchicht, or the casts fail.
 */
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Container mit den Schichten eines Gefaches (Steine mit Mörtel)
 */

public class EGefach implements Serializable {
	private static final long serialVersionUID = 23514193184612222L;
	private Vector schichten;						// Schichten
	private double anteil;
	
	public double getAnteil() {
		return anteil;
	}
	public void setAnteil(double wert) {
		anteil = wert;
	}
// Setter

	public void setSchichten(Vector s) {
		schichten = s;
	}

// Getter
	
	public Vector getSchichten() {
		// Created on first access so callers can add layers straight into the returned vector.
		if (schichten == null) schichten = new Vector();
		return schichten;
	}

// Functions
	
// Fuge löschen

	public void clearSpalt() {
		if (schichten != null) {
			Enumeration e = schichten.elements();
			while (e.hasMoreElements()) ((ESchicht) e.nextElement()).setSpalt(false);
		}
	}

// R-Wert

	public double getR() {
		double r = 0;
		if (schichten != null) {
			Enumeration e = schichten.elements();
			while (e.hasMoreElements())
				r += ((ESchicht) e.nextElement()).getRFinal();
		}
		return r;
	}

// R-Wert der Fuge
	
	public double getRSpalt() {
		double r = 0;
		if (schichten != null) {
			Enumeration e = schichten.elements();
			while (e.hasMoreElements()) {
				// Returns the first positive layer value; if none is positive, the last layer's
				// value is returned, and 0 when the list is empty.
				r = ((ESchicht) e.nextElement()).getRSpalt();
				if (r > 0) return r;
			}
		}
		return r;
	}
	
// Dicke

	public double getDicke(boolean putz) {
		double dicke = 0;
		if (schichten != null) {
			Enumeration e = schichten.elements();
			while (e.hasMoreElements()) {
				ESchicht schicht = (ESchicht) e.nextElement();
				// Layers flagged with getNoDicke still count in getR but add nothing to the
				// thickness.
				if (!schicht.getNoDicke()) dicke += schicht.getDicke();
			}
		}
		return dicke;
	}

// Wirksame Wärmespeicherfähigkeit

	public double getWaermespeicherfaehigkeit(float maxdicke, boolean innen) {
		// For several layers, the inner pass (only when innen) runs from index 0 and the outer
		// pass from the last index, and their results are summed. Each pass stops at a layer with
		// lambda below 0.1 or once maxdicke is filled. Example with maxdicke 0.1 and layers 0.06
		// and 0.08: inner takes 0.06 plus 0.04, outer takes 0.08 plus 0.02.
		double cwirk = 0;
		float dicke = 0;
		float gesamtdicke = 0;
		if (schichten != null) {
			ESchicht schicht = null;
			int num = schichten.size();
			if (num == 0) 
				cwirk = 0;
			else if (num > 1) {
			// Innenseite: Schichten bis zur ersten Dämmschicht, höchstens maxdicke
				if (innen) {
					for (int i = 0; i < num; i ++) {
						schicht = (ESchicht) schichten.elementAt(i);
						if (schicht.getLambda() < 0.1) break;
						dicke = schicht.getDicke();
						if (dicke + gesamtdicke <= maxdicke) {
							gesamtdicke += dicke;
							cwirk += schicht.getWaermespeicherfaehigkeit(dicke);
						}
						else {
							dicke = maxdicke - gesamtdicke;
							cwirk += schicht.getWaermespeicherfaehigkeit(dicke);
							break;
						}
					}
				}
				gesamtdicke = 0;
				for (int i = num - 1; i > -1; i --) {
					schicht = (ESchicht) schichten.elementAt(i);
					if (schicht.getLambda() < 0.1) return cwirk;
					dicke = schicht.getDicke();
					if (dicke + gesamtdicke <= maxdicke) {
						gesamtdicke += dicke;
						cwirk += schicht.getWaermespeicherfaehigkeit(dicke);
					}
					else {
						dicke = maxdicke - gesamtdicke;
						cwirk += schicht.getWaermespeicherfaehigkeit(dicke);
						return cwirk;
					}
				}
			}
			else {
				schicht = (ESchicht) schichten.firstElement();
				if (schicht.getLambda() >= 0.1) {
					dicke = schicht.getDicke();
					// Single layer: 0.16 thick with innen and maxdicke 0.1 uses 0.08; otherwise
					// maxdicke is used. A single layer with lambda below 0.1 gives 0.
					if (dicke <= 0.2f && innen && maxdicke == 0.1f)
						cwirk = schicht.getWaermespeicherfaehigkeit(dicke * 0.5);
					else
						cwirk = schicht.getWaermespeicherfaehigkeit(maxdicke);
				}
			}
		}
		return cwirk;
	}

// HTML-Write
	
	public void writeHTML(StringBuilder s) {
		if (schichten != null) {
			Enumeration e = schichten.elements();
			while (e.hasMoreElements()) 
				((ESchicht) e.nextElement()).writeHTML(s);
			// After the layer rows come a separator row and a sum row showing getR formatted with
			// Energie.nf3.
			s.append("<tr valign=\"baseline\""	).append(
					"><td colspan=\"10\"><p></p></td><td>").append(
					"<hr noshade=\"noshade\" style=\"width:100%; color:black; height:0.25pt; text-align:left;\">").append(
					"</td></tr>");
			s.append("<tr valign=\"baseline\""	).append(
					"><td colspan=\"10\"" 				).append(
					" class=\"right\""						).append(
					"><p>").append("&#931;").append(" R =</p></td>");
			s.append("<td"											).append(
					" class=\"right\""						).append(
					"><p>").append(Energie.nf3.format(getR())).append("</p></td>");
		}	
	}

	@Override
	public String toString() {
		return "Gefach";
	}
}
