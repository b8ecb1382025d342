/*
 * Stand-in for net.antonioshome.swing.treewrapper.TreeWrapper (Antonio Vieiro's drag-and-drop wrapper
 * for JTree, not available from any package registry). Lets the user move nodes (catalog entries and
 * groups) within the wrapped tree by drag and drop through the tree's DefaultTreeModel. It wraps the
 * TransferHandler already installed on the tree: a drag started in this tree and dropped on it moves the
 * dragged nodes onto the target group (or next to the target entry); every other drag and drop, and the
 * creation of the dragged data itself, is left to the wrapped handler.
 */
package net.antonioshome.swing.treewrapper;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public class TreeWrapper {

	public TreeWrapper(JTree tree) {
		tree.setTransferHandler(new MoveHandler(tree, tree.getTransferHandler()));
	}

	private static class MoveHandler extends TransferHandler {

		private final JTree tree;
		private final TransferHandler delegate;
		// the paths dragged out of this tree while a drag is under way
		private TreePath[] dragged;

		MoveHandler(JTree tree, TransferHandler delegate) {
			this.tree = tree;
			this.delegate = delegate;
		}

		public int getSourceActions(JComponent c) {
			return delegate.getSourceActions(c);
		}

		/* The wrapped handler creates the data; its protected createTransferable is reached
		 * through its public exportToClipboard with a private clipboard. */
		protected Transferable createTransferable(JComponent c) {
			Clipboard clipboard = new Clipboard("TreeWrapper");
			delegate.exportToClipboard(c, clipboard, COPY);
			dragged = tree.getSelectionPaths();
			return clipboard.getContents(null);
		}

		protected void exportDone(JComponent source, Transferable data, int action) {
			dragged = null;
		}

		public boolean canImport(TransferSupport support) {
			if (isMove(support)) {
				return target(support) != null;
			}
			return delegate.canImport(support);
		}

		public boolean importData(TransferSupport support) {
			if (isMove(support)) {
				MutableTreeNode parent = target(support);
				if (parent == null) {
					return false;
				}
				DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
				TreePath targetPath = ((JTree.DropLocation) support.getDropLocation()).getPath();
				MutableTreeNode targetNode = (MutableTreeNode) targetPath.getLastPathComponent();
				// onto a group: append; onto an entry: insert before it
				int index = parent == targetNode ? parent.getChildCount() : parent.getIndex(targetNode);
				MutableTreeNode node = null;
				for (int i = 0; i < dragged.length; i++) {
					node = (MutableTreeNode) dragged[i].getLastPathComponent();
					if (node.getParent() == parent && parent.getIndex(node) < index) {
						index--;
					}
					model.removeNodeFromParent(node);
					model.insertNodeInto(node, parent, index++);
				}
				tree.setSelectionPath(new TreePath(model.getPathToRoot(node)));
				return true;
			}
			return delegate.importData(support);
		}

		private boolean isMove(TransferSupport support) {
			return support.isDrop() && support.getComponent() == tree && dragged != null;
		}

		/* The group that receives the dragged nodes, or null when the drop would put a node
		 * into itself or below itself, or outside a group. */
		private MutableTreeNode target(TransferSupport support) {
			TreePath path = ((JTree.DropLocation) support.getDropLocation()).getPath();
			if (path == null) {
				return null;
			}
			for (int i = 0; i < dragged.length; i++) {
				if (dragged[i].isDescendant(path) || dragged[i].getParentPath() == null) {
					return null;
				}
			}
			MutableTreeNode node = (MutableTreeNode) path.getLastPathComponent();
			if (node.getAllowsChildren()) {
				return node;
			}
			return (MutableTreeNode) node.getParent();
		}
	}
}
