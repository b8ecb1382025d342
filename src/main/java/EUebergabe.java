import java.io.Serializable;

/**
 * Übergabe (Basis von Heizflächen und Luftauslässen).
 */
public abstract class EUebergabe extends EKomponente implements Serializable {

	private static final long serialVersionUID = 5379820135641908264L;
}
