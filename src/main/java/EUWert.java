/**
 * Verwendeter U-Wert: ein Bauteil mit der Fläche (Wand, Decke, Fenster),
 * zu der es gehört.
 */
public class EUWert {

	private EBauteil bauteil;
	private EKWertInterface parent;

	public EUWert(EBauteil bauteil, EKWertInterface parent) {
		this.bauteil = bauteil;
		this.parent = parent;
	}

	public EBauteil getBauteil() {
		return bauteil;
	}

	public EKWertInterface getParentInterface() {
		return parent;
	}

	/** Bezeichnung der Fläche mit diesem Bauteil. */
	public String getBezeichnung() {
		return parent.getUWertString(bauteil);
	}

	/** Umfang in m (für B' = A_G / (0,5 * P)). */
	public double getUmfang() {
		return bauteil.getUmfang();
	}

	/** Eintrag der U-Wert-Liste: Fläche; Bauteil mit U-Wert. */
	@Override
	public String toString() {
		return getBezeichnung() + "; " + bauteil;
	}
}
