import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

public class ELUebergabe extends EUebergabe {

	static final long serialVersionUID = -2535336939978815624L;

	// Vorlage fuer DragAndDrop in der JList
	public static final DataFlavor FLAVOR = new DataFlavor(ELUebergabe.class,
			"Luftauslässe");

	// Wärmeverluste je Typ: 0-2 ausserhalb, 3-5 innerhalb der beheizten Hülle

	public static final double[] VERLUST = { 2.2, 3.7, 8.5, 3.3, 4.8, 9.6 };

	public static final String[] TYP = {
			"Luftauslässe mit Einzelraumregelung",
			"Luftauslässe ohne Einzelraumregelung, mit zentraler Vorregelung",
			"Luftauslässe ohne Einzelraumregelung, ohne zentraler Vorregelung",
			"Lufttemperaturen < 20 °C" };

	public static final String TIP = "vgl. DIN 4701-10 Abschnitt 5.2.1";

	// aN = Nutzflaeche in m^2
	// thp = Heizperiode in Tagen

	public double getWaermeverlustFinal(double aN, double thp) {

		// Lufttemperaturen < 20 °C: kein Verlust
		if (typ == 3)
			return 0;

		int i = typ; // Aussenliegende Zuluftauslaesse
		if (getInnerhalb())
			i += 3; // Interne Zuluftauslaesse
		return VERLUST[i];

	}

	// *********************************************************************

	public String getQuelle(boolean b) {
		return "Abschnitt C.2-1";
	}

	public String getTypString() {
		return TYP[typ];
	}

	// *********************************************************************

	// Vorlagen für DragAndDrop
	public Vector getDataFlavors(Vector v) {
		v.addElement(FLAVOR);
		super.getDataFlavors(v);
		return v;
	}

	public Object clone(DataFlavor flavor) {
		return Energie.dupObject(this);
	}
}
