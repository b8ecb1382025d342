/*
 * Offers two strings, an HTML text and a plain text, through the AWT Transferable contract, and
 * lets subclasses put their own flavors in front. The static block builds the three built-in
 * flavor tables once, and every instance shares them. getTransferDataFlavors joins the subclass
 * flavors and the built-in tables into one array. getTransferData checks the same groups in the
 * same order and hands the chosen text to textData, which turns it into a String, Reader or
 * InputStream according to the flavor. A null text is served as an empty string.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

/**
 * Übertragbare Daten als Text und HTML (nach javax.swing.plaf.basic.BasicTransferable).
 * Unterklassen liefern über getRicherFlavors() und getRicherData() zusätzlich ihre Objekte.
 */
public class BasicTransferable implements Transferable {

	protected String plainData;
	protected String htmlData;

	private static DataFlavor[] htmlFlavors;
	private static DataFlavor[] stringFlavors;
	private static DataFlavor[] plainFlavors;

	static {
		try {
			// Each text group lists the same three representations in order: String, Reader, then
			// an InputStream whose charset parameter textData uses for encoding.
			htmlFlavors = new DataFlavor[] {
					new DataFlavor("text/html;class=java.lang.String"),
					new DataFlavor("text/html;class=java.io.Reader"),
					new DataFlavor("text/html;charset=unicode;class=java.io.InputStream") };
			plainFlavors = new DataFlavor[] {
					new DataFlavor("text/plain;class=java.lang.String"),
					new DataFlavor("text/plain;class=java.io.Reader"),
					new DataFlavor("text/plain;charset=unicode;class=java.io.InputStream") };
			stringFlavors = new DataFlavor[] {
					new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.lang.String"),
					DataFlavor.stringFlavor };
		} catch (ClassNotFoundException e) {
			System.err.println("Fehler beim Anlegen der DataFlavors: " + e);
		}
	}

	public BasicTransferable(String plainData, String htmlData) {
		this.plainData = plainData;
		this.htmlData = htmlData;
	}

	/**
	 * Zuerst die reicheren Flavors der Unterklasse, dann HTML, Text und String.
	 */
	public DataFlavor[] getTransferDataFlavors() {
		DataFlavor[] richer = getRicherFlavors();
		int nRicher = (richer != null) ? richer.length : 0;
		// The size is the richer count plus 3 + 3 + 2, so without subclass flavors the array has 8
		// entries, and with two richer flavors it has 10.
		DataFlavor[] flavors = new DataFlavor[nRicher + htmlFlavors.length + plainFlavors.length + stringFlavors.length];
		int pos = 0;
		if (nRicher > 0) {
			System.arraycopy(richer, 0, flavors, pos, nRicher);
			pos += nRicher;
		}
		System.arraycopy(htmlFlavors, 0, flavors, pos, htmlFlavors.length);
		pos += htmlFlavors.length;
		System.arraycopy(plainFlavors, 0, flavors, pos, plainFlavors.length);
		pos += plainFlavors.length;
		System.arraycopy(stringFlavors, 0, flavors, pos, stringFlavors.length);
		return flavors;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Rebuilds the full flavor array on each call, so any change in getRicherFlavors shows up
		// at once.
		return contains(getTransferDataFlavors(), flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		// Subclass flavors are checked first, so the subclass serves any flavor that also appears
		// in a built-in table.
		if (contains(getRicherFlavors(), flavor)) {
			return getRicherData(flavor);
		} else if (contains(htmlFlavors, flavor)) {
			return textData(flavor, (htmlData == null) ? "" : htmlData);
		} else if (contains(plainFlavors, flavor)) {
			return textData(flavor, (plainData == null) ? "" : plainData);
		} else if (contains(stringFlavors, flavor)) {
			// Both string flavors return the plain text, never the HTML, and always as a String.
			return (plainData == null) ? "" : plainData;
		}
		throw new UnsupportedFlavorException(flavor);
	}

	// Text als String, Reader oder InputStream, je nach Flavor
	private static Object textData(DataFlavor flavor, String data) throws IOException {
		// The representation class alone decides the returned type; the MIME type has already
		// picked the text.
		Class c = flavor.getRepresentationClass();
		if (Reader.class.equals(c)) {
			return new StringReader(data);
		} else if (InputStream.class.equals(c)) {
			// Encodes with the charset named in the flavor's own parameter, which the stream
			// flavors built above carry.
			return new ByteArrayInputStream(data.getBytes(flavor.getParameter("charset")));
		}
		// String-class flavors get the text unchanged.
		return data;
	}

	private static boolean contains(DataFlavor[] flavors, DataFlavor flavor) {
		if (flavors != null) {
			for (int i = 0; i < flavors.length; i++) {
				// Uses DataFlavor equality rather than object identity, so a separately built but
				// equal flavor also matches.
				if (flavors[i].equals(flavor)) {
					return true;
				}
			}
		}
		return false;
	}

	// Hooks für die Unterklassen

	/**
	 * Reichere Flavors der Unterklasse, die speziellste zuerst; null wenn keine.
	 */
	protected DataFlavor[] getRicherFlavors() {
		// Null stands for no extra flavors; contains and getTransferDataFlavors both accept it.
		return null;
	}

	protected Object getRicherData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Only reached for flavors listed by getRicherFlavors, because getTransferData checks that
		// list first.
		return null;
	}
}
