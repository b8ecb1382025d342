/*
 * Tests `ETransferHandler` for drag and drop between lists and from a catalog tree. The transfer
 * object is created from the selection of the source component, and `importData` appends copies
 * converted to the flavor of the target list's `VectorListModel`. The source stays unchanged, and
 * catalog entries come over with no parent.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.datatransfer.Transferable;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.TransferHandler.TransferSupport;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

public class TransferTest {

	/**
	 * A single handler serves both as the source and as the target of each transfer.
	 */
	private final ETransferHandler handler = new ETransferHandler();

	@Test
	void listeNimmtKopienInIhrerFlavorAuf() {
		if (EnEV.enevApplication == null) {
			new EnEV();
		}
		EVolumenEl volumen = new EVolumenEl(3f, 2f, 2.5f, 1f, 1f);
		Vector quelle = new Vector();
		quelle.add(new EWandEl(4f, 0.5f, 2.5f, 1f, 1f, null));
		quelle.add(volumen);
		JList von = new JList(new VectorListModel(quelle, EWandEl.FLAVOR));
		von.setSelectionInterval(0, 1);
		// Both elements are selected, so the transfer carries two elements of different classes.
		Transferable t = handler.createTransferable(von);

		Vector ziel = new Vector();
		ziel.add(new EVolumenEl(1f, 1f, 1f, 1f, 1f));
		// The target already holds one element, so the two imported elements go to indices 1 and
		// 2, for 3 in total.
		assertTrue(handler.importData(new TransferSupport(new JList(new VectorListModel(ziel, EVolumenEl.FLAVOR)), t)));
		assertEquals(3, ziel.size());
		// The wall element was converted into the target's volume class and keeps its length of 4.
		assertEquals(EVolumenEl.class, ziel.get(1).getClass());
		assertEquals(4f, ((EVolumenEl) ziel.get(1)).getLaenge());
		assertNotSame(volumen, ziel.get(2));
		assertEquals(2, quelle.size());
		// A list for windows cannot accept wall or volume elements.
		assertFalse(handler.canImport(new TransferSupport(new JList(new VectorListModel(EFensterEl.FLAVOR)), t)));
	}

	@Test
	void katalogeintragWirdOhneKatalogKopiertUndFindetNachDemLadenSeineGruppe() {
		if (EnEV.enevApplication == null) {
			new EnEV();
		}
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Wärmebrücken");
		DefaultMutableTreeNode gruppe = new DefaultMutableTreeNode("Standard");
		root.add(gruppe);
		EWaermebruecke attika = new EWaermebruecke("Attika", 0.2f, "");
		gruppe.add(attika);
		JTree baum = new JTree(new DefaultTreeModel(root));
		baum.setSelectionPath(new TreePath(attika.getPath()));

		VectorListModel liste = new VectorListModel(EWaermebruecke.FLAVOR);
		assertTrue(handler.importData(new TransferSupport(new JList(liste), handler.createTransferable(baum))));
		EWaermebruecke kopie = (EWaermebruecke) liste.get(0);
		assertNotSame(attika, kopie);
		assertEquals("Attika", kopie.getBezeichnung());
		// The copy is taken out of the catalog tree, so it has no parent.
		assertNull(kopie.getParent());

		baum.setSelectionPath(new TreePath(gruppe.getPath()));
		// A group node is not a catalog element, so a list cannot accept it.
		assertFalse(handler.canImport(new TransferSupport(new JList(liste), handler.createTransferable(baum))));

		TreeNode geladen = (TreeNode) Energie.dupObject(root);
		// A copied tree is rebuilt with parent links, so a copied entry's path starts at the
		// copied root again, as it does after loading.
		EObject.setParents(geladen);
		EObject eintrag = (EObject) geladen.getChildAt(0).getChildAt(0);
		assertSame(geladen, eintrag.getPath()[0]);
	}
}
