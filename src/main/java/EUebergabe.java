import java.io.Serializable;

/**
 * Übergabe (Basis von Heizflächen und Luftauslässen).
 */
public abstract class EUebergabe extends EKomponente implements Serializable {

	private static final long serialVersionUID = 5379820135641908264L;

	/**
	 * Wärmeverlust der Übergabe.
	 * @param aN Nutzfläche in m^2
	 * @param thp Heizperiode in Tagen
	 * @return Wärmeverlust in kWh/(m^2*a)
	 */
	public abstract double getWaermeverlustFinal(double aN, double thp);
}
