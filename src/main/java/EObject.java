import java.awt.datatransfer.DataFlavor;
import java.beans.Transient;
import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Basisklasse aller Objekte von Projekt und Katalog.
 * Im Katalogbaum ist ein EObject immer ein Blatt; Gruppen sind DefaultMutableTreeNodes.
 * Der Elternknoten wird nicht mit gespeichert (transient, für XMLEncoder @Transient),
 * sonst kopierte Energie.dupObject() mit einem Katalogeintrag den ganzen Katalog.
 * Nach dem Lesen eines serialisierten Katalogs verbindet setParents() die Einträge
 * wieder mit ihren Gruppen (XMLDecoder erledigt das schon über DefaultMutableTreeNode.add).
 */
public class EObject implements MutableTreeNode, Serializable {

	private static final long serialVersionUID = 1L;

	// Elternknoten im Katalogbaum
	private transient MutableTreeNode parent;

	public EObject() {
	}

	/**
	 * Verbindet alle EObject-Blätter unter node wieder mit ihrem Elternknoten
	 * (nach dem Lesen eines serialisierten Katalogs).
	 */
	public static void setParents(TreeNode node) {
		if (node == null) {
			return;
		}
		int len = node.getChildCount();
		for (int i = 0; i < len; i++) {
			TreeNode child = node.getChildAt(i);
			if (child instanceof EObject) {
				((EObject) child).setParent((MutableTreeNode) node);
			} else {
				setParents(child);
			}
		}
	}

	// Transferable

	/**
	 * Ende der Kette: die Unterklassen tragen ihre DataFlavor ein, die speziellste zuerst.
	 */
	public Vector getDataFlavors(Vector v) {
		return v;
	}

	/**
	 * Kopie für die DataFlavor flavor; Standard: tiefe Kopie ohne Elternknoten.
	 */
	public Object clone(DataFlavor flavor) {
		return Energie.dupObject(this);
	}

	// Auswahl über die Tastatur
	public boolean checkKey(char aKey) {
		return false;
	}

	// Texte

	public String toShortString() {
		return toString();
	}

	public String toLongString() {
		return toString();
	}

	public String getToolTipText() {
		return null;
	}

	/**
	 * Pfad von der Wurzel bis zu diesem Knoten.
	 */
	public TreeNode[] getPath() {
		int depth = 0;
		for (TreeNode n = this; n != null; n = n.getParent()) {
			depth++;
		}
		TreeNode[] path = new TreeNode[depth];
		for (TreeNode n = this; n != null; n = n.getParent()) {
			path[--depth] = n;
		}
		return path;
	}

	// TreeNode

	@Transient
	public TreeNode getParent() {
		return parent;
	}

	public boolean isLeaf() {
		return true;
	}

	public boolean getAllowsChildren() {
		return false;
	}

	public int getChildCount() {
		return 0;
	}

	public TreeNode getChildAt(int childIndex) {
		throw new ArrayIndexOutOfBoundsException("Blatt ohne Kinder");
	}

	public int getIndex(TreeNode node) {
		return -1;
	}

	public Enumeration children() {
		return Collections.emptyEnumeration();
	}

	// MutableTreeNode

	public void setParent(MutableTreeNode newParent) {
		parent = newParent;
	}

	public void removeFromParent() {
		if (parent != null) {
			parent.remove(this);
		}
	}

	/**
	 * Nach dem Ändern im Baum: ohne Wirkung. Der Editor beginnt mit toString(), das bei den
	 * Einträgen auch Werte enthält; Bezeichnungen werden im Elementfeld geändert.
	 */
	public void setUserObject(Object object) {
	}

	public void insert(MutableTreeNode child, int index) {
		throw new IllegalStateException("Blatt ohne Kinder");
	}

	public void remove(int index) {
		throw new IllegalStateException("Blatt ohne Kinder");
	}

	public void remove(MutableTreeNode node) {
		throw new IllegalStateException("Blatt ohne Kinder");
	}
}
