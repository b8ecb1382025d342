/*
 * Tests the component catalog: building its trees, the editor panels that write field values back
 * into catalog elements, export and import in both storage formats, and the catalog window with
 * its tree buttons and build-up windows. The helpers `feld`, `finde` and `knopf` search a Swing
 * container tree depth-first, so the tests can reach fields and buttons without access to the
 * panel internals. The tests share the application singleton and swap its catalog with
 * `setCatalog` when they need a clean one.
 */
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class KatalogTest {

	@BeforeAll
	static void anwendung() {
		// The static application object is shared by the test classes, so it is created only if
		// none exists yet.
		if (EnEV.enevApplication == null) new EnEV();
	}

	/** Erstes Zahlenfeld im Panel, das den Wert v zeigt. */
	static DecimalField feld(Container c, double v) {
		// Searches depth-first and returns the first match in component order. When a nested
		// container holds a match, it is searched a second time to return that match.
		for (Component k : c.getComponents()) {
			if (k instanceof DecimalField && Math.abs(((DecimalField) k).getValue() - v) < 1e-6) return (DecimalField) k;
			if (k instanceof Container && feld((Container) k, v) != null) return feld((Container) k, v);
		}
		return null;
	}

	/** Erste Komponente im Panel, die die Bedingung erfüllt. */
	static Component finde(Container c, Predicate<Component> p) {
		for (Component k : c.getComponents()) {
			// The predicate is checked on a component before its children, so a matching container
			// is returned instead of anything inside it.
			Component f = p.test(k) ? k : k instanceof Container ? finde((Container) k, p) : null;
			if (f != null) return f;
		}
		return null;
	}

	static JButton knopf(Container c, String text) {
		return (JButton) finde(c, k -> k instanceof JButton && text.equals(((JButton) k).getText()));
	}

	@Test
	void neuerKatalogHatBaeumeMitStandardGruppen() {
		EnergieParameters para = Energie.energieParameters;
		EBaustoff b = new EBaustoff("Ziegel", 0.5f, "");
		EHErzeuger h = new EHErzeuger();
		para.getBaustoffe().add(b);
		para.getKomponenten(1, 3).add(h);
		// The catalog is built from the element lists in the parameters at construction time. The
		// test elements are removed right afterwards so the shared parameters stay unchanged for
		// other tests, while the trees keep their references.
		ECatalog c = new ECatalog(para);
		para.getBaustoffe().remove(b);
		para.getKomponenten(1, 3).remove(h);
		for (int i = 0; i < ECatalog.NUM_CATALOGS; i++)
			for (int j = 0; j < ECatalog.NUM_COMPONENTS; j++)
				assertNotNull(c.getCatalogModel(i, j));
		TreeNode standard = ((TreeNode) c.getBaustoffTreeModel().getRoot()).getChildAt(0);
		assertEquals("Standard", standard.toString());
		// The element itself, not a copy, sits under the "Standard" group of the material tree.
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
		// The generator's rated output of 17 identifies which number field to change.
		feld(panel, 17).setValue(23);
		// With `false`, the panel writes its fields back into the element it was given and returns
		// that same object. The CO2 value, which was not edited, survives the write-back.
		assertSame(e, panel.getElement(false));
		assertEquals(23f, e.getNennWaermeleistung(), 1e-6);
		assertEquals(0.25f, e.getCO2(), 1e-6);
		// With `true`, the panel creates a new element, and its class depends on the panel's type
		// argument.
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
		// The field that shows 0.1 is the psi value, and after the write-back it is stored as the
		// element's lambda.
		feld(panel, 0.1).setValue(-0.05);
		assertSame(w, panel.getElement(false));
		assertEquals(-0.05f, w.getLambda(), 1e-6);
		assertEquals("Attika", w.getBezeichnung());
		panel.setElement(null);
		// After `setElement(null)`, the new element built from the empty fields has an empty name.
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
		// In the mode without thermal bridges the panel builds exactly `EBaustoff`, not a
		// subclass.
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
			// The same export/import round trip runs once in XML and once in the other format
			// chosen by the flag.
			ByteArrayOutputStream out = (ByteArrayOutputStream) EnEV.enevApplication.saveCatalog(new ByteArrayOutputStream(), xml);

			EnEV.enevApplication.setCatalog(new ECatalog());
			EnEV.enevApplication.importCatalog(new ByteArrayInputStream(out.toByteArray()));
			TreeNode root = (TreeNode) EnEV.enevApplication.getCatalog().getBaustoffTreeModel().getRoot();
			// The imported tree is appended as the last child of the root, and the group "Eigene"
			// is the first child inside it.
			TreeNode eigene = root.getChildAt(root.getChildCount() - 1).getChildAt(0);
			EBaustoff gelesen = (EBaustoff) eigene.getChildAt(0);
			assertEquals("Lehm", gelesen.getBezeichnung());
			assertEquals(0.8f, gelesen.getLambda(), 1e-6);
			assertSame(eigene, gelesen.getParent());
		}
	}

	@Test
	void schliessenDerKatalogeSchliesstAlleAufbaufenster() {
		EnEV.enevApplication.setCatalog(new ECatalog());
		Kataloge k = new Kataloge();
		DefaultTreeModel m = Energie.getBauteilTreeModel();
		for (int i = 0; i < 2; i++) {
			EBauteil b = new EBauteil();
			m.insertNodeInto(b, (MutableTreeNode) m.getRoot(), 0);
			k.doAufbau(new TreePath(b.getPath()));
		}
		// The closing event is sent before `dispose`, so the close handler must itself hide the
		// two build-up windows opened above.
		k.dispatchEvent(new WindowEvent(k, WindowEvent.WINDOW_CLOSING));
		k.dispose();
		for (Window w : Window.getWindows())
			assertFalse(w instanceof Aufbau && w.isVisible());
	}

	@Test
	void aendernUndLoeschenImKatalogWerdenBeimBeendenGesichert() throws Exception {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Wärmebrücken");
		EWaermebruecke w = new EWaermebruecke("Attika", 0.1f, "Dach");
		root.add(w);
		GenericTreePanel panel = new GenericTreePanel(new WaermebrueckenKatalogPanel(true), new DefaultTreeModel(root), Kataloge.WB_CATALOGLIST, false);
		// The private change flag is read by reflection, because either it or the parameters'
		// changed flag must be set for the edit to be saved on exit.
		Field changed = EnEV.class.getDeclaredField("changed");
		changed.setAccessible(true);
		for (String text : new String[] { "Ändern", "Löschen" }) {
			EnEV.enevApplication.setChanged(false);
			Energie.energieParameters.setChanged(false);
			panel.getTree().setSelectionPath(new TreePath(w.getPath()));
			knopf(panel, text).doClick();
			// Both flags are reset before each button, so each button must set one of them on its
			// own.
			assertTrue(changed.getBoolean(EnEV.enevApplication) || Energie.energieParameters.isChanged(), text);
		}
		// After "Löschen" the only entry is gone, leaving the root with no children.
		assertEquals(0, root.getChildCount());
	}

	@Test
	void katalogKnopfLaesstDasPanelBeimProjekterzeuger() throws Exception {
		EnEV.enevApplication.setCatalog(new ECatalog());
		Energie energie = new Energie();
		Projekt projekt = new Projekt(energie);
		EHErzeuger kessel = (EHErzeuger) energie.getProjekt().getKomponente(1, 3);
		kessel.setNennWaermeleistung(17);
		ErzeugerPanel panel = new ErzeugerPanel(projekt, 1);
		panel.setElement(kessel);
		// After switching the panel to the catalog view, the fields still edit the project's
		// boiler, and closing the panel writes 23 into it.
		knopf(panel, "Katalog >>").doClick();
		feld(panel, 17).setValue(23);
		panel.doClose();
		projekt.dispose();
		energie.dispose();
		assertEquals(23f, kessel.getNennWaermeleistung(), 1e-6);
	}

	@Test
	void doppelklickAufBauteilgruppeWirftNicht() {
		EnEV.enevApplication.setCatalog(new ECatalog());
		DefaultTreeModel m = Energie.getBauteilTreeModel();
		DefaultMutableTreeNode gruppe = new DefaultMutableTreeNode("Eigene");
		m.insertNodeInto(gruppe, (MutableTreeNode) m.getRoot(), 0);
		Kataloge k = new Kataloge();
		JTree baum = (JTree) finde(k.getContentPane(), c -> Kataloge.BAUTEIL_CATALOGLIST.equals(c.getName()));
		Rectangle r = baum.getPathBounds(new TreePath(gruppe.getPath()));
		// A press with click count 2, one pixel inside the row of a group node, is handled as a
		// double click on a group that holds no component.
		assertDoesNotThrow(() -> baum.dispatchEvent(new MouseEvent(baum, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 1, r.y + 1, 2, false)));
		k.dispose();
	}

	@Test
	void katalogMitFremdenKlassenWirdNichtEingefuegt() throws Exception {
		for (boolean xml : new boolean[] { true, false }) {
			ECatalog c = new ECatalog();
			EnEV.enevApplication.setCatalog(c);
			DefaultTreeModel m = c.getBaustoffTreeModel();
			// A tree node whose user object is an `ArrayList` is written into the file, which the
			// import must then refuse with an exception in both formats.
			m.insertNodeInto(new DefaultMutableTreeNode(new ArrayList()), (MutableTreeNode) m.getRoot(), 0);
			byte[] datei = ((ByteArrayOutputStream) EnEV.enevApplication.saveCatalog(new ByteArrayOutputStream(), xml)).toByteArray();
			EnEV.enevApplication.setCatalog(new ECatalog());
			assertThrows(Exception.class, () -> EnEV.enevApplication.importCatalog(new ByteArrayInputStream(datei)), "xml " + xml);
		}
	}

	@Test
	void gruppeGewaehltSperrtAendernUndDuplizieren() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Wärmebrücken");
		DefaultMutableTreeNode gruppe = new DefaultMutableTreeNode("Eigene");
		EWaermebruecke w = new EWaermebruecke("Attika", 0.1f, "Dach");
		root.add(gruppe);
		root.add(w);
		GenericTreePanel panel = new GenericTreePanel(new WaermebrueckenKatalogPanel(true), new DefaultTreeModel(root), Kataloge.WB_CATALOGLIST, false);
		panel.getTree().setSelectionPath(new TreePath(w.getPath()));
		assertTrue(knopf(panel, "Ändern").isEnabled());
		// An element enables "Ändern", while a group node disables both "Ändern" and
		// "Duplizieren".
		panel.getTree().setSelectionPath(new TreePath(gruppe.getPath()));
		for (String text : new String[] { "Ändern", "Duplizieren" })
			assertFalse(knopf(panel, text).isEnabled(), text);
	}

	@Test
	void schichtOhneBaustoffnamenWirdAngelegt() {
		SchichtPanel panel = new SchichtPanel(false);
		panel.setElement(null);
		// Without a material name, the new layer gets an empty name rather than failing.
		assertEquals("", ((ESchicht) panel.getElement(true)).getBezeichnung());
	}
}
