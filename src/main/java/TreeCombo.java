import java.awt.Component;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

/**
 * ComboBox, die einen Baum (Katalog) als eingerückte Liste zeigt
 * (nach dem Sun-Beispiel TreeCombo). Die Einträge sind ListEntry-Objekte;
 * ausgewählt werden kann auch ein eingegebener Text.
 */
public class TreeCombo extends JComboBox {

	static final int OFFSET = 16;

	public TreeCombo() {
		super();
		setRenderer(new ListEntryRenderer());
	}

	public TreeCombo(TreeModel aTreeModel) {
		this();
		setModel(aTreeModel);
	}

	/**
	 * Zeigt die Knoten von aTreeModel (ohne die Wurzel) in der Liste.
	 */
	public void setModel(TreeModel aTreeModel) {
		setModel(new TreeToListModel(aTreeModel));
	}

	/**
	 * Ein Eintrag der Liste: Baumknoten mit seiner Einrückungsstufe.
	 */
	public static class ListEntry {
		private Object object;
		private int level;
		private boolean isNode;

		public ListEntry(Object anObject, int aLevel, boolean isNode) {
			object = anObject;
			level = aLevel;
			this.isNode = isNode;
		}

		/** der Baumknoten selbst */
		public Object object() {
			return object;
		}

		public int level() {
			return level;
		}

		public boolean isNode() {
			return isNode;
		}

		/** die reine Bezeichnung: sie wird als Bezeichnung übernommen */
		public String toString() {
			if (object instanceof EKomponente) {
				return ((EKomponente) object).getBezeichnung();
			}
			if (object instanceof EBaustoff) {
				return ((EBaustoff) object).getBezeichnung();
			}
			if (object instanceof EObject) {
				return ((EObject) object).toShortString();
			}
			return String.valueOf(object);
		}
	}

	/**
	 * Adapter vom TreeModel zum ComboBoxModel; bei Änderungen im Baum wird die
	 * Liste beim nächsten Zugriff neu aufgebaut, die Auswahl bleibt.
	 */
	class TreeToListModel extends AbstractListModel implements ComboBoxModel, TreeModelListener {
		private TreeModel source;
		private boolean invalid = true;
		private Object currentValue;
		private Vector cache = new Vector();

		TreeToListModel(TreeModel aTreeModel) {
			source = aTreeModel;
			if (source != null) {
				source.addTreeModelListener(this);
			}
		}

		public void setSelectedItem(Object anObject) {
			currentValue = anObject;
			fireContentsChanged(this, -1, -1);
		}

		public Object getSelectedItem() {
			return currentValue;
		}

		public int getSize() {
			validate();
			return cache.size();
		}

		public Object getElementAt(int index) {
			validate();
			return cache.elementAt(index);
		}

		public void treeNodesChanged(TreeModelEvent e) {
			invalidate();
		}

		public void treeNodesInserted(TreeModelEvent e) {
			invalidate();
		}

		public void treeNodesRemoved(TreeModelEvent e) {
			invalidate();
		}

		public void treeStructureChanged(TreeModelEvent e) {
			invalidate();
		}

		private void invalidate() {
			invalid = true;
			fireContentsChanged(this, -1, -1);
		}

		private void validate() {
			if (invalid) {
				cache = new Vector();
				Object root = (source != null) ? source.getRoot() : null;
				if (root != null) {
					int c = source.getChildCount(root);
					for (int i = 0; i < c; i++) {
						cacheTree(source.getChild(root, i), 0);
					}
				}
				invalid = false;
			}
		}

		private void cacheTree(Object anObject, int level) {
			boolean isNode = !(anObject instanceof EObject);
			cache.addElement(new ListEntry(anObject, level, isNode));
			int c = source.getChildCount(anObject);
			for (int i = 0; i < c; i++) {
				cacheTree(source.getChild(anObject, i), level + 1);
			}
		}
	}

	/**
	 * Zeigt die Einträge eingerückt, Gruppen mit Ordnersymbol.
	 */
	static class ListEntryRenderer extends DefaultListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value instanceof ListEntry) {
				ListEntry entry = (ListEntry) value;
				if (index != -1) {
					setBorder(new EmptyBorder(0, OFFSET * entry.level(), 0, 0));
					setIcon(UIManager.getIcon(entry.isNode() ? "Tree.closedIcon" : "Tree.leafIcon"));
				}
			}
			return this;
		}
	}
}
