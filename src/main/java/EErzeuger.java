/**
 * Holds a heat generator's ratings: nominal output, two efficiencies, standby loss, coverage
 * share, primary energy factor, CO2 factor and energy type. Each setter announces its change
 * through the inherited change support when that support is present. Static tables list the energy
 * types with matching primary energy factors, indexed by the integer constants, and the CO2 factor
 * labels. sync copies these values from another generator through the setters, so listeners hear
 * each copy. getDeckungsanteilFinal falls back to a transient share when none is stored, and
 * getAufwandszahlFinal returns zero here.
 */
public class EErzeuger extends EKomponente {

	private static final long serialVersionUID = 4268755021737030145L;
	protected float qn;
	protected float nue30;
	protected float nue100;
	protected float qb70;
	protected float deckungsanteil;
	protected float primaerenergieFaktor = 1.1f;
	protected float co2;
	protected int energie;
	/**
	 * Being transient, this is not serialized and reads back as 0 after deserialization. In this
	 * class it is only read by getDeckungsanteilFinal and never assigned.
	 */
	protected transient double deckungsanteilTemp;

	public static final String ERZEUGER = "Erzeuger ";
	public static final String[] PRIMAERENERGIE = new String[]{"Heizöl EL", "Erdgas H", "Flüssiggas", "Steinkohle", "Braunkohle", "Holz",
			"Nah-/Fernwärme aus KWK, fossiler Brennstoff", "Nah-/Fernwärme aus KWK, erneuerbarer Brennstoff",
			"Nah-/Fernwärme aus Heizwerk, fossiler Brennstoff", "Nah-/Fernwärme aus Heizwerk, erneuerbarer Brennstoff", "Strom",
			"Sonstige erneuerbare Energie"};
	/**
	 * Entries line up by position with PRIMAERENERGIE, and both arrays are 12 long like
	 * ANZ_ENERGIE. Index STROM (10) gives 3.0, the same as PRIMAERENERGIE_ELEKTRISCH.
	 */
	public static final float[] PRIMAERENERGIE_FAKTOR = new float[]{1.1f, 1.1f, 1.1f, 1.1f, 1.2f, 0.2f, 0.7f, 0.0f, 1.3f, 0.1f, 3.0f,
			0.0f};
	public static final String[] FACTOR_CO2 = new String[]{"1,08 - Elektro-Speicherheizung",
			"0,61 - Steinkohle-Heizung, Koks", "0,69 - Steinkohle-Heizung, Brikett",
			"0,70 - Braunkohle-Heizung, Brikett, rheinisch", "0,62 - Braunkohle-Heizung, Brikett, Lausitz",
			"0,60 - Braunkohle-Heizung, Brikett, Leipzig", "0,34 - Elektro-Wärmepumpe, Luft",
			"0,29 - Elektro-Wärmepumpe, Erdreich", "0,27 - Elektro-Wärmepumpe, Wasser",
			"0,46 - Heizöl, Standard-Kessel u. Einzelofen", "0,43 - Heizöl, Alt-NT-Kessel", "0,38 - Heizöl, NT-Kessel",
			"0,36 - Erdgas, Standard-Kessel u. Einzelofen", "0,34 - Erdgas, Alt-NT-Kessel", "0,30 - Erdgas, NT-Kessel",
			"0,25 - Erdgas, Brennwertkessel", "0,22 - Fernwärme aus Kohle-HKW groß",
			"0,28 - Fernwärme aus Kohle-HKW klein", "0,00 - Biomasse- und Biogas-Heizungen, Solarkollektoren",
			"0,00 - HKW und BHKW mit Öl, Gas oder erneuerbare Energien, Brennstoffzellen"};
	public static final int ANZ_ENERGIE = 12;
	/**
	 * These indices select into PRIMAERENERGIE and PRIMAERENERGIE_FAKTOR. OEL (0) picks "Heizöl
	 * EL" with factor 1.1, which equals the default of primaerenergieFaktor.
	 */
	public static final int OEL = 0;
	public static final int GAS = 1;
	public static final int FLUESSIG_GAS = 2;
	public static final int HOLZ = 5;
	public static final int FERNWAERME = 8;
	public static final int STROM = 10;
	public static final int ERNEUERBAR = 11;
	public static final float PRIMAERENERGIE_ELEKTRISCH = 3.0f;
	public static final int ANZ_ERZEUGER = 3;
	
	public EErzeuger() {
		super();
	}

	public EErzeuger(float d) {
		super();
		deckungsanteil = d;
	}

	public void setNennWaermeleistung(float value) {
		// The old value is captured before the write so the event can carry both values. The event
		// fires only when change support has been set up.
		Float oldValue = new Float(qn);
		qn = value;
		if (changes != null) {
			changes.firePropertyChange("NennWaermeleistung", oldValue, new Float(value));
		}
	}

	public float getNennWaermeleistung() {
		return qn;
	}

	public void setWirkungsgrad30(float value) {
		Float oldValue = new Float(nue30);
		nue30 = value;
		if (changes != null) {
			changes.firePropertyChange("Wirkungsgrad30", oldValue, new Float(value));
		}
	}

	public float getWirkungsgrad30() {
		return nue30;
	}

	public void setWirkungsgrad100(float value) {
		Float oldValue = new Float(nue100);
		nue100 = value;
		if (changes != null) {
			changes.firePropertyChange("Wirkungsgrad100", oldValue, new Float(value));
		}
	}

	public float getWirkungsgrad100() {
		return nue100;
	}

	public void setBereitschaftsverlust(float value) {
		Float oldValue = new Float(qb70);
		qb70 = value;
		if (changes != null) {
			changes.firePropertyChange("Bereitschaftsverlust", oldValue, new Float(value));
		}
	}

	public float getBereitschaftsverlust() {
		return qb70;
	}

	public void setDeckungsanteil(float value) {
		Float oldValue = new Float(deckungsanteil);
		deckungsanteil = value;
		if (changes != null) {
			changes.firePropertyChange("Deckungsanteil", oldValue, new Float(value));
		}
	}

	public float getDeckungsanteil() {
		return deckungsanteil;
	}

	public double getDeckungsanteilFinal() {
		// A stored share at or below 0.0001 counts as unset, so 0 returns the transient share
		// instead, while 0.3 is returned as is.
		if (deckungsanteil > 0.0001) {
			return deckungsanteil;
		}
		return deckungsanteilTemp;
	}

	public void setElLeistungsaufnahme(float value) {
		// Electrical input has no field of its own; it is stored as the inherited pump power.
		setPPumpe(value);
	}

	public float getElLeistungsaufnahme() {
		return getPPumpe();
	}

	public void setPrimaerenergiefaktor(float value) {
		Float oldValue = new Float(primaerenergieFaktor);
		primaerenergieFaktor = value;
		if (changes != null) {
			changes.firePropertyChange("Primaerenergiefaktor", oldValue, new Float(value));
		}
	}

	public float getPrimaerenergiefaktor() {
		return primaerenergieFaktor;
	}

	public void setCO2(float value) {
		Float oldValue = new Float(co2);
		co2 = value;
		if (changes != null) {
			changes.firePropertyChange("CO2", oldValue, new Float(value));
		}
	}

	public float getCO2() {
		return co2;
	}

	public void setEnergie(int value) {
		Integer oldValue = new Integer(energie);
		energie = value;
		if (changes != null) {
			changes.firePropertyChange("Energie", oldValue, new Integer(value));
		}
	}

	public int getEnergie() {
		return energie;
	}

	/**
	 * Eigentlich abstrakt; liefert hier 0.
	 */
	public double getAufwandszahlFinal(double aN, double thp, double qTW) {
		// Ignores all three arguments in this class.
		return 0.0;
	}

	/**
	 * Nicht alle Attribute synchronisieren.
	 */
	@Override
	public void sync(EKomponente k) {
		super.sync(k);
		// Casts without a check, so a k of another type throws ClassCastException. Each copy
		// passes through a setter and may fire its own change event. The transient share is not
		// copied.
		setDeckungsanteil(((EErzeuger) k).getDeckungsanteil());
		setNennWaermeleistung(((EErzeuger) k).getNennWaermeleistung());
		setBereitschaftsverlust(((EErzeuger) k).getBereitschaftsverlust());
		setElLeistungsaufnahme(((EErzeuger) k).getElLeistungsaufnahme());
		setPrimaerenergiefaktor(((EErzeuger) k).getPrimaerenergiefaktor());
		setEnergie(((EErzeuger) k).getEnergie());
		setWirkungsgrad100(((EErzeuger) k).getWirkungsgrad100());
		setWirkungsgrad30(((EErzeuger) k).getWirkungsgrad30());
		setCO2(((EErzeuger) k).getCO2());
	}

	/**
	 * Korrektur des Luftwechsels na mit dem Faktor fgt.
	 */
	public static double getKorrekturLuftwechsel(double fgt, float na) {
		// Scales the excess of na over 0.4 by 0.85 and fgt. With fgt 1 and na 0.7 the result is
		// about 0.255, and na below 0.4 gives a negative value.
		return 0.8500000000000001 * fgt * (na - 0.4f);
	}

}
