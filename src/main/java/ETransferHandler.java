/*
 * TransferHandler for copy-only drag and drop of catalog and project objects. A drag from a JList
 * takes its selected values, and a drag from a JTree takes the last component of each selected
 * path. Both carry plain and HTML text built from the values' toString. A drop is accepted only on
 * an enabled JList whose model is a VectorListModel and whose flavor the transferable offers. The
 * data fetched with that flavor is inserted at the drop index or at the end, and a Vector result
 * is spread element by element.
 */
import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * Drag and Drop von EObjekten: gezogen wird aus Listen und Katalogbäumen,
 * fallen gelassen in eine JList, deren VectorListModel eine passende DataFlavor hat.
 * Die Liste erhält Kopien (EObject.clone(DataFlavor) mit der Flavor der Liste).
 */
public class ETransferHandler extends TransferHandler {

	public int getSourceActions(JComponent c) {
		return COPY;
	}

	protected Transferable createTransferable(JComponent c) {
		if (c instanceof JList) {
			Object[] values = ((JList) c).getSelectedValues();
			// An empty list selection produces no transferable, so no drag starts.
			if (values.length > 0) {
				return new MyListTransferable(plainText(values), htmlText(values), values);
			}
		} else if (c instanceof JTree) {
			TreePath[] paths = ((JTree) c).getSelectionPaths();
			// getSelectionPaths returns null when nothing is selected, which also cancels the
			// drag.
			if (paths != null) {
				Object[] values = new Object[paths.length];
				for (int i = 0; i < paths.length; i++) {
					values[i] = paths[i].getLastPathComponent();
				}
				return new TreeTransferable(plainText(values), htmlText(values), paths);
			}
		}
		return null;
	}

	public boolean canImport(TransferSupport support) {
		DataFlavor flavor = getFlavor(support.getComponent());
		// Rejects the drop when the target has no list flavor or the dragged data does not offer
		// it.
		return flavor != null && support.isDataFlavorSupported(flavor);
	}

	public boolean importData(TransferSupport support) {
		if (!canImport(support)) {
			return false;
		}
		// canImport has just ensured a JList with a VectorListModel, so both casts hold.
		JList list = (JList) support.getComponent();
		VectorListModel model = (VectorListModel) list.getModel();
		Object data;
		try {
			// die Flavor-Instanz der Liste: EObject.clone(flavor) vergleicht die Identität
			data = support.getTransferable().getTransferData(model.getFlavor());
		} catch (Exception e) {
			// Any failure while fetching the data, including an unsupported flavor, rejects the
			// import without changing the list.
			return false;
		}
		// Defaults to appending at the end; a drop index of -1 keeps that default.
		int index = model.getSize();
		if (support.isDrop()) {
			int i = ((JList.DropLocation) support.getDropLocation()).getIndex();
			if (i >= 0) {
				index = i;
			}
		}
		if (data instanceof Vector) {
			Vector v = (Vector) data;
			for (int i = 0; i < v.size(); i++) {
				// index + i keeps the dragged order, so three elements dropped at index 2 land at
				// 2, 3 and 4.
				model.insertElementAt(v.elementAt(i), index + i);
			}
		} else {
			model.insertElementAt(data, index);
		}
		return true;
	}

	// Flavor der Ziel-Liste, null wenn sie nichts annimmt
	private static DataFlavor getFlavor(Component c) {
		if (c instanceof JList && c.isEnabled()) {
			ListModel m = ((JList) c).getModel();
			if (m instanceof VectorListModel) {
				return ((VectorListModel) m).getFlavor();
			}
		}
		return null;
	}

	private static String plainText(Object[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			// Separators go only between entries, so there is no trailing newline.
			if (i > 0) {
				sb.append("\n");
			}
			sb.append(values[i]);
		}
		return sb.toString();
	}

	private static String htmlText(Object[] values) {
		StringBuilder sb = new StringBuilder("<html>\n<body>\n<ul>\n");
		for (int i = 0; i < values.length; i++) {
			// Each value's toString is inserted as is, one list item per line.
			sb.append("  <li>").append(values[i]).append("\n");
		}
		return sb.append("</ul>\n</body>\n</html>").toString();
	}
}
