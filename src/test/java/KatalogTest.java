import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class KatalogTest {

	@BeforeAll
	static void anwendung() {
		if (EnEV.enevApplication == null) new EnEV();
	}

	/** Erstes Zahlenfeld im Panel, das den Wert v zeigt. */
	static DecimalField feld(Container c, double v) {
		for (Component k : c.getComponents()) {
			if (k instanceof DecimalField && Math.abs(((DecimalField) k).getValue() - v) < 1e-6) return (DecimalField) k;
			if (k instanceof Container && feld((Container) k, v) != null) return feld((Container) k, v);
		}
		return null;
	}

	@Test
	void neuerKatalogHatBaeumeMitStandardGruppen() {
		EnergieParameters para = Energie.energieParameters;
		EBaustoff b = new EBaustoff("Ziegel", 0.5f, "");
		EHErzeuger h = new EHErzeuger();
		para.getBaustoffe().add(b);
		para.getKomponenten(1, 3).add(h);
		ECatalog c = new ECatalog(para);
		para.getBaustoffe().remove(b);
		para.getKomponenten(1, 3).remove(h);
		for (int i = 0; i < ECatalog.NUM_CATALOGS; i++)
			for (int j = 0; j < ECatalog.NUM_COMPONENTS; j++)
				assertNotNull(c.getCatalogModel(i, j));
		TreeNode standard = ((TreeNode) c.getBaustoffTreeModel().getRoot()).getChildAt(0);
		assertEquals("Standard", standard.toString());
		assertSame(b, standard.getChildAt(0));
		assertSame(h, ((TreeNode) c.getKomponentenTreeModel(1, 3).getRoot()).getChildAt(0).getChildAt(0));
	}

	@Test
	void erzeugerPanelSchreibtFelderZurueck() {
		ErzeugerPanel panel = new ErzeugerPanel(null, 0);
		EWwErzeuger e = new EWwErzeuger();
		e.setNennWaermeleistung(17);
		e.setCO2(0.25f);
		panel.setElement(e);
		feld(panel, 17).setValue(23);
		assertSame(e, panel.getElement(false));
		assertEquals(23f, e.getNennWaermeleistung(), 1e-6);
		assertEquals(0.25f, e.getCO2(), 1e-6);
		assertTrue(new ErzeugerPanel(null, 1).getElement(true) instanceof EHErzeuger);
	}

	@Test
	void lueftungsErzeugerPanelErzeugtSeineArt() {
		ELErzeuger e = (ELErzeuger) new LErzeugerPanel(null, 2).getElement(true);
		assertEquals(2, e.getErzeugerArt());
	}

	@Test
	void waermebrueckePanelSpeichertPsiAlsLambda() {
		WaermebrueckenKatalogPanel panel = new WaermebrueckenKatalogPanel(true);
		EWaermebruecke w = new EWaermebruecke("Attika", 0.1f, "Dach");
		panel.setElement(w);
		feld(panel, 0.1).setValue(-0.05);
		assertSame(w, panel.getElement(false));
		assertEquals(-0.05f, w.getLambda(), 1e-6);
		assertEquals("Attika", w.getBezeichnung());
		panel.setElement(null);
		assertEquals("", panel.getElement(true).toString());
	}

	@Test
	void baustoffPanelSchreibtMaterialwerteZurueck() {
		WaermebrueckenKatalogPanel panel = new WaermebrueckenKatalogPanel(false);
		EBaustoff b = new EBaustoff("Beton", 2.1f, "");
		b.setRohdichte(2400);
		panel.setElement(b);
		feld(panel, 2400).setValue(1800);
		panel.getElement(false);
		assertEquals(1800f, b.getRohdichte(), 1e-6);
		assertEquals(2.1f, b.getLambda(), 1e-6);
		assertEquals(EBaustoff.class, panel.getElement(true).getClass());
	}

	@Test
	void katalogExportUndImportInBeidenFormaten() throws Exception {
		for (boolean xml : new boolean[] { true, false }) {
			ECatalog c = new ECatalog();
			EnEV.enevApplication.setCatalog(c);
			DefaultMutableTreeNode gruppe = new DefaultMutableTreeNode("Eigene");
			EBaustoff b = new EBaustoff("Lehm", 0.8f, "Stampflehm");
			gruppe.add(b);
			((DefaultTreeModel) c.getBaustoffTreeModel()).insertNodeInto(gruppe, (DefaultMutableTreeNode) c.getBaustoffTreeModel().getRoot(), 0);
			ByteArrayOutputStream out = (ByteArrayOutputStream) EnEV.enevApplication.saveCatalog(new ByteArrayOutputStream(), xml);

			EnEV.enevApplication.setCatalog(new ECatalog());
			EnEV.enevApplication.importCatalog(new ByteArrayInputStream(out.toByteArray()));
			TreeNode root = (TreeNode) EnEV.enevApplication.getCatalog().getBaustoffTreeModel().getRoot();
			TreeNode eigene = root.getChildAt(root.getChildCount() - 1).getChildAt(0);
			EBaustoff gelesen = (EBaustoff) eigene.getChildAt(0);
			assertEquals("Lehm", gelesen.getBezeichnung());
			assertEquals(0.8f, gelesen.getLambda(), 1e-6);
			assertSame(eigene, gelesen.getParent());
		}
	}
}
