/*
 * Stand-in for EServer, the maker's paid jEnEV Professional module (not part of this source).
 * Its constructor always refuses, so Energie's check leaves Energie.s null and the program runs
 * as the Standard edition. Nothing may make it succeed.
 */
public class EServer {

	public EServer() {
		throw new UnsupportedOperationException("Professional-Modul nicht vorhanden");
	}

	// wird nie erreicht, da der Konstruktor immer abbricht
	public void select(EBauteilInterface b, int idx) {
	}
}
