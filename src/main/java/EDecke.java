/*
 * Models a room surface whose area is built from EDeckenEl elements. While the inherited flaeche
 * is still zero, getFlaeche sums the elements into flaeche and into a transient effective area.
 * Most area figures here, including the collector area, heat capacity, HTML rows, transmission
 * line and text form, read that effective area. The kind art is looked up from the storey's
 * overhang lists during that computation and then steers the default component choice and the
 * reference U-value. defaultKWert fills a missing component from the catalogue by matching name
 * keywords, and clone and getDataFlavors serve drag and drop.
 */
import java.awt.datatransfer.DataFlavor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public class EDecke extends EFlaeche {
	private static final long serialVersionUID = 3251960042224145167L;
	public static final DataFlavor FLAVOR = new DataFlavor(EDecke.class, "Decke");
	/**
	 * When true, getFlaeche sets the first element's length to the storey's overhang for this kind
	 * minus the areas of the other surfaces in the same overhang list; clone resets it to false.
	 */
	private boolean first = false;
	private ERaum raum;
	/**
	 * Cached effective area; being transient it is zero after deserialization, and getEffFlaeche
	 * then calls getFlaeche, which refills it only while flaeche is also zero.
	 */
	private transient double effFlaeche;
	/**
	 * Surface kind compared with Constants.BODEN, INNEN, AUSSEN, DACH and INNERHALB_HUELLE;
	 * getFlaeche overwrites the constructor value with the kind found by the storey.
	 */
	private transient int art;

	public EDecke() {
		super();
	}

	public EDecke(int typ, boolean first) {
		super();
		art = typ;
		this.first = first;
	}

	@Override
	public ERaum getRaum() {
		return raum;
	}

	@Override
	public void setRaum(ERaum value) {
		raum = value;
	}

	public void setFirst(boolean value) {
		this.first = value;
	}

	public boolean getFirst() {
		return first;
	}

	@Override
	public double getFlaeche() {
		// Zero flaeche stands for not yet computed, so a surface whose elements really sum to zero
		// is recomputed on every call.
		if (flaeche == 0 && elemente != null) {
			double summe = 0.0;
			// The kind is reset and looked up again from the storey on each recomputation, before
			// the overhang list for that kind is fetched.
			art = -1;
			effFlaeche = 0.0;
			if (art < 0) {
				art = geschoss.findUeberstandArt(this);
			}
			Vector ueberstand = geschoss.getUeberstandArt(art);
			// The sum skips the list head and adds the areas of the remaining surfaces, which may
			// compute them recursively; with a single entry it stays 0 and the first element gets
			// the whole overhang. Example: overhang 30, others 12 and 8 give a first element
			// length of 10.
			if (first) {
				// Länge des ersten Elements = Überstand abzüglich der übrigen Decken
				summe = 0.0;
				if (ueberstand.size() > 1) {
					boolean start = true;
					Enumeration e = ueberstand.elements();
					while (e.hasMoreElements()) {
						if (start) {
							// Erste Decke übergehen
							e.nextElement();
							start = false;
						}
						EDecke decke = (EDecke) e.nextElement();
						summe += decke.getFlaeche();
					}
				}
				((EDeckenEl) elemente.firstElement()).setLaenge((float) (geschoss.getUeberstand(art) - summe));
			} else if (ueberstand.firstElement() == this) {
				first = true;
			}
			Enumeration e = elemente.elements();
			while (e.hasMoreElements()) {
				EDeckenEl aDeckenEl = (EDeckenEl) e.nextElement();
				// Delta elements do not count toward the plain area; in the effective area they
				// are subtracted after dividing by the cosine of the first element's inclination,
				// then added back below. Example: first element at 60 degrees, flat delta element
				// of 2 gives -4 + 2 = -2.
				if (!aDeckenEl.getDelta()) {
					flaeche += aDeckenEl.getFlaeche();
				} else {
					effFlaeche -= aDeckenEl.getFlaeche() / Math.cos(((EDeckenEl) elemente.firstElement()).getNeigung() * Math.PI / 180.0);
				}
				// Inclined elements contribute their own effective area, flat ones their plain
				// area.
				if (aDeckenEl.getNeigung() != 0) {
					effFlaeche += aDeckenEl.getEffFlaeche();
				} else {
					effFlaeche += aDeckenEl.getFlaeche();
				}
			}
		}
		return flaeche;
	}

	public double getEffFlaeche() {
		if (effFlaeche == 0 && elemente != null) {
			getFlaeche();
		}
		return effFlaeche;
	}

	/**
	 * Kollektorfläche
	 */
	public double getKollektorFlaeche() {
		return getEffFlaeche() * sonnenschutzFaktor * getVerschattungfaktor(-1);
	}

	/**
	 * Maximale Neigung aller Deckenelemente zurückgeben.
	 */
	public float getMaxNeigung() {
		// Starting at 0 means a missing or empty element list, or only negative inclinations,
		// yields 0.
		float maxNeigung = 0.0f;
		if (elemente != null) {
			Enumeration e = elemente.elements();
			while (e.hasMoreElements()) {
				EDeckenEl aDeckenEl = (EDeckenEl) e.nextElement();
				maxNeigung = Math.max(maxNeigung, aDeckenEl.getNeigung());
			}
		}
		return maxNeigung;
	}

	@Override
	public double getWaermespeicherfaehigkeit(float dicke, boolean brutto) {
		// Component heat capacity for the given thickness is scaled by the effective, not the
		// plain, area.
		return getBauteil().getWaermespeicherfaehigkeit(dicke, brutto) * getEffFlaeche();
	}

	@Override
	public String getUWertString(EBauteil bauteil) {
		StringBuilder dummy = new StringBuilder(getBezeichnung());
		dummy.append(": ").append(Energie.nf1.format(getEffFlaeche())).append(" m2");
		return dummy.toString();
	}

	/*
	 * Defaultwert bestimmen, wenn kein Bauteil festgewählt; dazu die Bezeichnung
	 * auswerten
	 */
	@Override
	public void defaultKWert() {
		// Runs only when no component is set; an existing one keeps its name and U factor.
		if (kWert == null) {
			// The catalogue search below runs only in PRIVAT mode, when matchUWert finds nothing
			// and the catalogue is non-empty.
			kWert = matchUWert(null, 6);
			if (Energie.PRIVAT && kWert == null && Energie.getBauteile().size() > 0) {
				boolean dickeDecken = itsProjekt.getDickeDecken();
				// Frage "Balkon?"
				boolean balkon = false;
				// A name containing "oben" asks the user about a balcony, which later picks Loggia
				// over OG components for DACH surfaces named "Decke über".
				if (bezeichnung.indexOf("oben") > -1) {
					if (JOptionPane.showConfirmDialog(null, bezeichnung + " als Balkon?", "Frage", JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
						balkon = true;
				}

				Enumeration e = Energie.getBauteile().elements();
				while (e.hasMoreElements()) {
					EBauteil bauteil = (EBauteil) e.nextElement();
					String bez = bauteil.getBezeichnung();
					// Each kind compares keywords in this surface's name with the catalogue name;
					// dickeDecken selects catalogue names containing "20" or "18" ("21" or "20"
					// for AUSSEN), and a match is stored as a copy made by dupObject.
					switch (art) {
					case Constants.BODEN:
						if ((bezeichnung.indexOf("KG") > -1 || bezeichnung.indexOf("UG") > -1) && bez.indexOf("Boden") > -1) {
							kWert = (EBauteil) Energie.dupObject(bauteil);
						} else if (bez.indexOf("Erker") > -1 && bez.indexOf("Erdreich") > -1) {
							if ((dickeDecken && bez.indexOf("20") > -1) || (!dickeDecken && bez.indexOf("18") > -1)) {
								kWert = (EBauteil) Energie.dupObject(bauteil);
							}
						}
						break;
					case Constants.INNEN:
						if ((bezeichnung.indexOf("KG") > -1 || bezeichnung.indexOf("UG") > -1) && bez.indexOf("Decke") > -1
								&& bez.indexOf("KG") > -1
								&& ((dickeDecken && bez.indexOf("20") > -1) || (!dickeDecken && bez.indexOf("18") > -1))) {
							kWert = (EBauteil) Energie.dupObject(bauteil);
						} else if (bezeichnung.indexOf("Tiefgarage") > -1 || bezeichnung.indexOf("TG") > -1) {
							if (bez.indexOf("Tiefgarage") > -1) {
								kWert = (EBauteil) Energie.dupObject(bauteil);
							}
						}
						break;
					case Constants.AUSSEN:
						if (bez.indexOf("Unterseite") > -1 && bez.indexOf("Erker") > -1) {
							if ((dickeDecken && bez.indexOf("21") > -1) || (!dickeDecken && bez.indexOf("20") > -1)) {
								kWert = (EBauteil) Energie.dupObject(bauteil);
							}
						}
						break;
					case Constants.DACH:
						if (bezeichnung.indexOf("Glas") > -1 && bez.indexOf("Fenster") > -1 && bez.indexOf("Standard") > -1) {
							kWert = (EBauteil) Energie.dupObject(bauteil);
						} else if (bezeichnung.indexOf("Dachflächenfenster") > -1 && bez.indexOf("Dachflächenfenster") > -1
								&& bez.indexOf("Standard") > -1) {
							kWert = (EBauteil) Energie.dupObject(bauteil);
						} else if (bezeichnung.indexOf("Dachschr") > -1 && bez.indexOf("Dachschr") > -1 && bez.indexOf("20") > -1) {
							kWert = (EBauteil) Energie.dupObject(bauteil);
						} else if (bezeichnung.indexOf("Gaube") > -1 && bez.indexOf("Dachschr") > -1 && bez.indexOf("18") > -1) {
							kWert = (EBauteil) Energie.dupObject(bauteil);
						} else if (bezeichnung.indexOf("Decke über") > -1 && (bez.indexOf("Loggia") > -1 || bez.indexOf("OG") > -1)) {
							if (balkon) {
								if (bez.indexOf("Loggia") > -1) {
									if ((dickeDecken && bez.indexOf("20") > -1) || (!dickeDecken && bez.indexOf("18") > -1)) {
										kWert = (EBauteil) Energie.dupObject(bauteil);
									}
								}
							} else if (bez.indexOf("OG") > -1) {
								if ((dickeDecken && bez.indexOf("20") > -1) || (!dickeDecken && bez.indexOf("18") > -1)) {
									kWert = (EBauteil) Energie.dupObject(bauteil);
								}
							}
						}
						break;
					}
					// The first match ends the search, so catalogue order decides among several
					// matches.
					if (kWert != null) {
						break;
					}
				}
			}
			if (kWert == null) {
				kWert = new EBauteil();
			}
			// Whatever component was found, including one from matchUWert, loses its name and gets
			// a U factor by kind; kinds not listed keep their factor.
			kWert.setBezeichnung("");
			switch (art) {
			case Constants.INNERHALB_HUELLE:
				kWert.setUFaktor(0);
				break;
			case Constants.BODEN:
				kWert.setUFaktor(0.6f);
				break;
			case Constants.INNEN:
				kWert.setUFaktor(0.5f);
				break;
			case Constants.AUSSEN:
				kWert.setUFaktor(1);
				break;
			case Constants.DACH:
				kWert.setUFaktor(1);
				break;
			}
		}
	}

	/*
	 * Eintrag in einer Html-Tabelle produzieren
	 */
	public void writeHTML(StringBuilder sb, int nr, boolean oer, int art, int ebene, int index) {

		// The parameter art shadows the field and only drives the column layout; the anchor's
		// query carries ebene, art and index separated by question marks.
		sb.append("<tr valign=\"baseline\"").append("><td colspan=\"7\"><p>");
		sb.append("<a href=\"").append("http://Decke").append("?").append(ebene).append("?").append(art).append("?").append(index).append("\">");
		sb.append(nr).append(". ").append(Energie.replaceUmlaute(getBezeichnung()));
		sb.append("</a>");
		sb.append("</p></td>");
		// For art above 0 both branches fill four columns: orientation, two factor cells or one
		// cell spanning two when oer is set, and inclination; opaque components get one empty cell
		// spanning four.
		if (art > 0) {
			if (this.getBauteil().getTransparent()) {
				sb.append("<td ").append(" class=\"center\"").append("><p>");
				// Below 30 degrees the last short orientation label is used instead of the
				// surface's own direction.
				if (getMaxNeigung() < 30) {
					sb.append(Constants.HIMMELSRICHTUNG_KURZ[Constants.HIMMELSRICHTUNG_KURZ.length - 1]);
				} else {
					sb.append(Constants.HIMMELSRICHTUNG_KURZ[getHimmelsRichtung()]);
				}
				if (!oer) {
					sb.append("</p></td><td").append(" class=\"right\"").append("><p>").append(Energie.nf2.format(getSonnenschutzfaktor()))
							.append("</p></td><td").append(" class=\"right\"").append("><p>").append(Energie.nf2.format(getVerschattungfaktor(-1)))
							.append("</p></td>");
				} else {
					sb.append("</p></td><td colspan=\"2\"><p></p></td>");
				}
				sb.append("<td><p>").append(Energie.nf1.format(getMaxNeigung())).append("<sup>o</sup></p></td>");
			} else {
				sb.append("<td colspan=\"4\"><p></p></td>");
			}
		}
		sb.append("<td");
		if (art == 0) {
			sb.append(" colspan=\"2\"");
		}
		sb.append(" class=\"right\"").append("><p>").append(Energie.nf1.format(getEffFlaeche())).append(" ").append("m<sup>2</sup>").append("</p></td></tr>");
	}

	/**
	 * Transmissionszeile schreiben; bei Referenzberechnung mit dem U-Wert je Deckenart.
	 */
	public double writeTransmissionHTML(StringBuilder sb, int nr, boolean vorschau) {
		double uRef = 0.0;
		// Reference U-values are chosen only for a preview; otherwise, and for kinds not listed,
		// uRef stays 0.
		if (vorschau) {
			if (art == Constants.AUSSEN) {
				uRef = 0.28f;
			} else if (art == Constants.BODEN || art == Constants.INNEN) {
				uRef = 0.35f;
			} else if (art == Constants.DACH) {
				if (getBauteil().getTransparent()) {
					uRef = 1.4f;
				} else {
					uRef = 0.2f;
				}
			}
		}
		// Returns whatever the component's transmission row returns, fed with the effective area.
		return getBauteil().writeTransmissionHTML(sb, nr, getBezeichnung(), getEffFlaeche(), vorschau, uRef);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getBezeichnung());
		sb.append(": ").append(Energie.nf1.format(getFlaeche())).append(" m2");
		// The effective area is added only when it differs from the plain one, as with inclined or
		// delta elements.
		if (getFlaeche() != getEffFlaeche()) {
			sb.append("; Effektiv: ").append(Energie.nf1.format(getEffFlaeche())).append(" m2");
		}
		return sb.append(super.toString()).toString();
	}

	@Override
	public Vector getDataFlavors(Vector dataFlavors) {
		// The own flavor is added before the superclass flavors, so it comes first.
		dataFlavors.addElement(FLAVOR);
		super.getDataFlavors(dataFlavors);
		return dataFlavors;
	}

	@Override
	public Object clone(DataFlavor flavor) {
		ERaum raum = getRaum();
		// The room reference is null while the superclass clone runs and is then set on both
		// objects; the copy is not first, so it leaves its first element's length alone until it
		// heads an overhang list.
		setRaum(null);
		EDecke decke = (EDecke) super.clone(flavor);
		setRaum(raum);
		decke.setRaum(raum);
		decke.setFirst(false);
		return decke;
	}
}
