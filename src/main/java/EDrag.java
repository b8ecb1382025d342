import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

public class EDrag {
	
	private static Object transferHandler;

	public static void setDragEnabled(JTextComponent c) {
		c.setDragEnabled(true);
	}

	public static void setDragEnabled(JList c) {
		c.setDragEnabled(true);
	}

	public static void setDragEnabled(JTree c) {
		c.setDragEnabled(true);
	}

	public static void setDragEnabled(JFileChooser c) {
		c.setDragEnabled(true);
	}

	public static void setTransferHandler(JComponent c) {
		try {
			if (transferHandler == null) {
				transferHandler = new ETransferHandler();
			}
			c.setTransferHandler((TransferHandler) transferHandler);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public static void encodeXML(OutputStream out, Object o) {
		try {
			XMLEncoder e = new XMLEncoder(out);
			e.writeObject(o);
			e.close();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public static Object decodeXML(InputStream in) {
		try {
			XMLDecoder d = new XMLDecoder(in);
			return d.readObject();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return null;
	}

	public static void setUseScreenMenuBar() {
	}
}
