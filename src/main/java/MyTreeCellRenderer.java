import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Zeichnet die Katalogbäume: Einträge mit toLongString() und ihrem Tooltip,
 * Gruppen immer mit Ordnersymbol, auch wenn sie leer sind.
 */
public class MyTreeCellRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		if (value instanceof EObject) {
			EObject object = (EObject) value;
			super.getTreeCellRendererComponent(tree, object.toLongString(), sel, expanded, leaf, row, hasFocus);
			setToolTipText(object.getToolTipText());
		} else {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf && !(value instanceof DefaultMutableTreeNode), row, hasFocus);
			setToolTipText(null);
		}
		return this;
	}
}
