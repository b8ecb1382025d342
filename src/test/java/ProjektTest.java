/*
 * Tests the project editor: each test enters values on one card of the `Projekt` dialog, closes it
 * with OK and checks that the values reach the `EProjekt` model. Another test covers how
 * certificate links select tabs and elements. Before each test, `haus` builds a fresh `Energie`
 * with a catalog of one wall component and a ground floor of 10 by 8 on the ground, which has one
 * 10 m wall with a window. The dialog is built on the event dispatch thread, and `zu` disposes it
 * and the `Energie` after every test. Private panel fields are reached by reflection through
 * `feld`.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Der Projekteditor: je Karte Werte eingeben, schliessen und das Modell
 * pruefen; dazu das Verteilen der Verweise aus dem Ausweis.
 */
public class ProjektTest {

	Energie energie;
	EProjekt p;
	Projekt projekt;
	EGeschoss eg;
	EWand wand;
	/**
	 * JUnit makes a new instance for each test, so each test inserts its own component into the
	 * newly created catalog.
	 */
	EBauteil kalksand = new EBauteil();

	/**
	 * Katalog mit einem Bauteil; Erdgeschoss 10 * 8 m auf dem Erdreich mit
	 * einer Wand samt Fenster.
	 */
	@BeforeEach
	void haus() throws Exception {
		if (EnEV.enevApplication == null) new EnEV();
		energie = new Energie();
		EnEV.enevApplication.setCatalog(new ECatalog());
		DefaultTreeModel katalog = Energie.getBauteilTreeModel();
		kalksand.setBezeichnung("KS 24");
		katalog.insertNodeInto(kalksand, (MutableTreeNode) katalog.getRoot(), 0);
		p = energie.getProjekt();
		eg = new EGeschoss("EG", 2.5f);
		// This floor element gives the ground floor an 80 m² bottom area, from which the floor
		// slab over the ground is derived.
		eg.getElemente().addElement(new EGeschossEl(10, 8, 2.5f, 1, 1, Constants.BODEN));
		p.getGeschosse().addElement(eg);
		wand = new EWand();
		wand.setGeschoss(eg);
		wand.getElemente().addElement(new EWandEl(10, 0, 2.5f, 1, 1, null));
		wand.getFensterTuer((short) 0, true).addElement(new EFensterEl(1, 1, 1));
		p.getWaende().addElement(wand);
		// Derives the floor, roof and other boundary areas from the floor elements. This must
		// happen before the editor opens so the ceiling card can show them.
		p.calcUeberstand();
		// The editor reads the project in its constructor, so all model setup above has to be done
		// before this call.
		SwingUtilities.invokeAndWait(() -> projekt = new Projekt(energie));
	}

	@AfterEach
	void zu() {
		projekt.dispose();
		energie.dispose();
	}

	/**
	 * `getDeclaredField` looks only at the object's runtime class, so fields declared in a
	 * superclass are not found.
	 */
	static Object feld(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	void projektdaten() throws Exception {
		projekt.bezText.setText("Haus Muster");
		projekt.oerCheckBox.doClick();
		projekt.ortComboBox.setSelectedIndex(2);
		projekt.einheitenField.setValue(3);
		// Inserting a letter into "3" is refused, so the field keeps the formatted value.
		projekt.einheitenField.getDocument().insertString(1, "a", null);
		assertEquals(Energie.nf0.format(3), projekt.einheitenField.getText(), "Buchstabe abgewiesen");
		// Only closing with OK transfers the card values into the model, which is why each test
		// calls it before checking.
		projekt.doClose(Projekt.RET_OK);
		assertEquals("Haus Muster", p.getBezeichnung());
		assertFalse(p.getOeffentlichRechtlich());
		assertEquals(2, p.getReferenzort());
		assertEquals(3, p.getAnzahlWohneinheiten());
		// The transfer marks the project as changed and not saved.
		assertTrue(p.isChanged());
		assertFalse(p.isSaved());
	}

	@Test
	void geschossMitFlaecheUndBoden() {
		Projekt.GeschossPanel gp = (Projekt.GeschossPanel) projekt.geschosse.panel;
		gp.bez.setSelectedItem("OG");
		gp.hoehe.setSelectedItem(Energie.nf2.format(2.75));
		projekt.geschosse.addButtonActionPerformed(null);
		// The new floor is at index 1 behind the ground floor and has to be selected before
		// elements can be added to it.
		projekt.geschosse.waehle(1);
		Projekt.GeschossElPanel ep = (Projekt.GeschossElPanel) projekt.geschossEl.panel;
		ep.laenge.setValue(4);
		ep.breite.setValue(5);
		ep.unterseite.setSelectedIndex(Constants.AUSSEN);
		projekt.geschossEl.addButtonActionPerformed(null);
		projekt.doClose(Projekt.RET_OK);
		EGeschoss og = (EGeschoss) p.getGeschosse().get(1);
		assertEquals("OG", og.getBezeichnung());
		assertEquals(2.75f, og.getHoehe());
		// A 4 × 5 element with the floor height of 2.75 gives a volume of 55, and its exterior
		// bottom area is the 20 m² checked next.
		assertEquals(4 * 5 * 2.75, og.getVolumen(p), 1e-6);
		assertEquals(20, ((EDecke) og.getUeberstandArt(Constants.AUSSEN).get(0)).getFlaeche(), 1e-6);
	}

	@Test
	void wandMitElementUndTuer() {
		Projekt.WandPanel wp = (Projekt.WandPanel) projekt.waende.panel;
		wp.geschoss.setSelectedItem(eg);
		wp.material.setSelectedItem("KS");
		wp.dicke.setSelectedItem(Energie.nf1.format(24));
		projekt.waende.addButtonActionPerformed(null);
		projekt.waende.waehle(1);
		Projekt.WandElPanel ep = (Projekt.WandElPanel) projekt.wandEl.panel;
		ep.laenge.setValue(8);
		// The button of the second opening panel adds a door, which is counted under opening type
		// 1 below.
		projekt.wandEl.addButtonActionPerformed(null);
		((FensterPanel) projekt.fenster[1].getComponent(0)).addButtonActionPerformed(null);
		projekt.doClose(Projekt.RET_OK);
		EWand w = (EWand) p.getWaende().get(1);
		assertSame(eg, w.getGeschoss());
		assertSame(p, w.getProjekt());
		assertEquals("KS", w.getMaterial());
		assertEquals(24f, w.getDicke());
		// The wall element is only 8 long, and its height comes from the 2.5 floor, so the gross
		// area is 20.
		assertEquals(8 * 2.5, w.getBruttoFlaeche(), 1e-6);
		assertTrue(w.getFBRFlaeche((short) 1) > 0);
	}

	@Test
	void weitereDeckeZiehtVomBodenAb() {
		projekt.tabbedPane.setSelectedIndex(3);
		projekt.deckeGeschossComboBox.setSelectedIndex(0);
		projekt.deckeArtComboBox.setSelectedIndex(Constants.BODEN);
		((Projekt.DeckePanel) projekt.decken.panel).bez.setSelectedItem("Boden Erker");
		projekt.decken.addButtonActionPerformed(null);
		projekt.decken.waehle(1);
		Projekt.DeckenElPanel ep = (Projekt.DeckenElPanel) projekt.deckenEl.panel;
		ep.laenge.setValue(2);
		ep.breite.setValue(3);
		projekt.deckenEl.addButtonActionPerformed(null);
		projekt.doClose(Projekt.RET_OK);
		EDecke erker = (EDecke) eg.getUeberstandArt(Constants.BODEN).get(1);
		assertEquals("Boden Erker", erker.getBezeichnung());
		assertSame(p, erker.getProjekt());
		assertEquals(6, erker.getFlaeche(), 1e-6);
		// The extra 2 × 3 = 6 m² floor is subtracted from the ground floor's 80 m², leaving 74.
		assertEquals(74, ((EDecke) eg.getUeberstandArt(Constants.BODEN).get(0)).getFlaeche(), 1e-6);
	}

	@Test
	void uWertAusKatalogUndDirekt() throws Exception {
		projekt.tabbedPane.setSelectedIndex(4);
		projekt.uwertList.setSelectedIndex(0);
		// The catalog combo is searched for the entry that wraps `kalksand`, because the item
		// order depends on the tree.
		for (int i = 0; i < projekt.katalogCombo.getItemCount(); i++)
			if (((TreeCombo.ListEntry) projekt.katalogCombo.getItemAt(i)).object() == kalksand)
				projekt.katalogCombo.setSelectedIndex(i);
		projekt.actionPerformed(new ActionEvent(this, 0, "katalog"));
		assertEquals("KS 24", wand.getBauteil().getBezeichnung());
		// The wall receives a copy of the catalog component with the same name, not the catalog
		// object itself.
		assertTrue(wand.getBauteil() != kalksand);

		// In the U-value list, index 1 is the window's component, which is why the direct U-value
		// lands in the component of opening type 0.
		projekt.uwertList.setSelectedIndex(1);
		((JCheckBox) feld(projekt.uWertPanel, "kWDirektCheckBox")).doClick();
		((DecimalField) feld(projekt.uWertPanel, "kwertField")).setValue(1.1);
		projekt.doClose(Projekt.RET_OK);
		assertTrue(wand.getFBRBauteil((short) 0).getUWertDirekt());
		assertEquals(1.1, wand.getFBRBauteil((short) 0).getUWert(), 1e-6);
	}

	@Test
	void elementeErstNachWahlEinerWand() {
		assertFalse(projekt.wandEl.komponenteList.isEnabled());
		projekt.waende.waehle(0);
		assertTrue(projekt.wandEl.komponenteList.isEnabled());
	}

	@Test
	void anlage() throws Exception {
		projekt.warmwasserComboBox.setSelectedIndex(1);
		assertTrue(((VerteilungPanel[]) feld(projekt.heizungPanel, "verteilung"))[EKomponente.WARMWASSER].isEnabled());
		((JComboBox) feld(projekt.lueftungPanel, "freieComboBox")).setSelectedIndex(1);
		projekt.doClose(Projekt.RET_OK);
		assertEquals(1, p.getWarmwasser());
		// The first entry of the free-ventilation combo is stored as an air change rate of 1.
		assertEquals(1, p.getLuftwechselrate());
	}

	@Test
	void waermebrueckeUndRaum() {
		projekt.wbComboBox.setSelectedIndex(1);
		Projekt.PositionPanel wb = (Projekt.PositionPanel) projekt.positionen.panel;
		wb.bez.setText("Balkonplatte");
		wb.psi.setValue(0.5);
		wb.anzahl.setValue(2);
		wb.laenge.setValue(3);
		projekt.positionen.addButtonActionPerformed(null);
		projekt.klimaComboBox.setSelectedIndex(2);
		projekt.raumBez.setText("Wohnen");
		projekt.raumFlaeche.setValue(30);
		projekt.raumBauart.setSelectedIndex(2);
		projekt.actionPerformed(new ActionEvent(this, 0, "raum+"));
		projekt.doClose(Projekt.RET_OK);
		assertEquals(1, p.getWaermebruecken());
		// Transmission is psi × count × length = 0.5 × 2 × 3 = 3.0.
		assertEquals(3.0, ((EWaermebrueckePosition) p.getWaermebrueckenPositionen().get(0)).getTransmission(), 1e-6);
		assertEquals(2, p.getSommerKlima());
		ERaum r = (ERaum) p.getRaeume().get(0);
		assertEquals("Wohnen", r.getBezeichnung());
		assertEquals(30f, r.getGrundflaeche());
		assertEquals(2, r.getBauart());
	}

	@Test
	void verweise() throws Exception {
		// Each link kind selects its card: the project at 0, volume at 1, walls at 2, ceilings at
		// 3, U-values at 4, system and system parameters at 5, thermal bridges at 6 and summer at
		// 7. Window and door links also switch the wall sub-tabs to 1 and 2, and select the
		// element they index.
		projekt.show("http://Project?1");
		assertEquals(0, projekt.tabbedPane.getSelectedIndex());
		projekt.show("http://Volumen?0");
		assertEquals(1, projekt.tabbedPane.getSelectedIndex());
		assertSame(eg, projekt.aktGeschoss);
		projekt.show("http://Wand?0");
		assertEquals(2, projekt.tabbedPane.getSelectedIndex());
		assertSame(wand, projekt.aktWand);
		projekt.show("http://FBR?0");
		assertEquals(1, projekt.wandTabs.getSelectedIndex());
		projekt.show("http://TUER?0");
		assertEquals(2, projekt.wandTabs.getSelectedIndex());
		assertSame(wand, projekt.aktWand);
		projekt.show("http://Decke?0?1?0");
		assertEquals(3, projekt.tabbedPane.getSelectedIndex());
		assertSame(eg.getUeberstandArt(Constants.BODEN).get(0), projekt.decken.auswahl());
		// U-value index 1 selects the window's component, matching the list order used in
		// `uWertAusKatalogUndDirekt`.
		projekt.show("http://UWert?1");
		assertEquals(4, projekt.tabbedPane.getSelectedIndex());
		assertSame(wand.getFBRBauteil((short) 0), projekt.uwert.getBauteil());
		projekt.show("http://Anlage?1?3");
		assertEquals(5, projekt.tabbedPane.getSelectedIndex());
		assertEquals(3, ((JTabbedPane) feld(projekt.heizungPanel, "heizungTabbedPane")).getSelectedIndex());
		projekt.show("http://Waermebruecke");
		assertEquals(6, projekt.tabbedPane.getSelectedIndex());
		projekt.show("http://Anlageparameter");
		assertEquals(5, projekt.tabbedPane.getSelectedIndex());
		projekt.show("http://Sommer");
		assertEquals(7, projekt.tabbedPane.getSelectedIndex());
	}

	@Test
	void sperreDerMechanischenLueftungWaehltFreieLueftung() throws Exception {
		projekt.monatCheckBox.doClick();
		((JRadioButton) feld(projekt.lueftungPanel, "mechanischRadioButton")).doClick();
		// Turning the monthly option back off after choosing mechanical ventilation must leave
		// free ventilation selected in the model.
		projekt.monatCheckBox.doClick();
		projekt.doClose(Projekt.RET_OK);
		assertFalse(p.getMechanisch());
	}

	@Test
	void volumendialogAendertKeineWandelemente() throws Exception {
		wand.getElemente().addElement(new EWandEl(2, 1, 2.5f, 1, 1, null));
		projekt.show("http://Volumen?0");
		projekt.actionPerformed(new ActionEvent(this, 0, "volumen"));
		Volumen v = (Volumen) ((Vector) feld(projekt, "volumen")).get(0);
		((JList) feld(v, "volumenList")).setSelectedIndex(0);
		// The second wall element added above must not be changeable from the volume dialog, so
		// its change button stays disabled after a selection.
		assertFalse(((JButton) feld(v, "changeButton")).isEnabled());
		v.dispose();
	}
}
