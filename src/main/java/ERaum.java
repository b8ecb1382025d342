import java.io.Serializable;

/**
 * Raum für den Nachweis des sommerlichen Wärmeschutzes (DIN 4108-2 Abschnitt 8).
 * Fenster und Wandelemente werden dem Raum über getRaum()/setRaum() zugeordnet.
 */
public class ERaum extends EObject implements Serializable {

	private static final long serialVersionUID = 4470934018271639153L;

	private String bezeichnung = "";
	private float grundflaeche;		// Nettogrundfläche in m2
	private int bauart;				// Index in Constants.SOMMER_BAUART
	private int zuschlag;			// Index in Constants.ZUSCHLAG_SOMMER

	public ERaum() {
	}

	public void setBezeichnung(String value) {
		bezeichnung = value;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setGrundflaeche(float value) {
		grundflaeche = value;
	}

	public float getGrundflaeche() {
		return grundflaeche;
	}

	public void setBauart(int value) {
		bauart = value;
	}

	public int getBauart() {
		return bauart;
	}

	public void setZuschlag(int value) {
		zuschlag = value;
	}

	public int getZuschlag() {
		return zuschlag;
	}

	@Override
	public String toString() {
		return bezeichnung;
	}
}
