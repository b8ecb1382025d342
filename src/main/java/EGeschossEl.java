/*
 * Models a storey element as a volume element plus an int that selects a label from
 * Constants.UNTERSEITE. toString appends that label. The class adds its own DataFlavor ahead of
 * the inherited ones. clone duplicates the whole object for that flavor and otherwise defers to
 * the superclass.
 */
import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

/**
 * Objekte des Geschosses
 */

public class EGeschossEl extends EVolumenEl{
	private static final long serialVersionUID = 35870240069267133L;
   public final static DataFlavor FLAVOR = new DataFlavor(EGeschossEl.class, "Geschosselement");
	/**
	 * Used as an index into Constants.UNTERSEITE, so it must lie within that array.
	 */
	private int artUeberstand;

	public EGeschossEl() {
	}

	public EGeschossEl(float l, float b, float h, float a, float v, int u) {
		super(l, b, h, a, v);
		artUeberstand = u;
	}
		
// Setter

	public void setArtUeberstand(int l) {
		artUeberstand = l;
	}

// Getter

	public int getArtUeberstand() {
		return artUeberstand;
	}

// EOBJECT ==============================================================================

	@Override
	public String toString() {
		return new StringBuilder(super.toString()).append("; ").append(Constants.UNTERSEITE[artUeberstand]).toString();
	}
	
	/**
	 * The own flavor is added before the inherited ones, so the most specific flavor comes first.
	 */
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
      // Compares by identity against the shared FLAVOR constant.
      if (flavor == FLAVOR)
         return Energie.dupObject(this);
      else
         return super.clone(flavor);
   }
}
