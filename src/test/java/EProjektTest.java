/*
 * Builds small reference houses and checks the project calculation and its HTML and chart output
 * against hand-computed values. haus assembles a one-storey box with fixed U-values and an
 * optional south window and inner wall; other test classes reuse it. The rule tests read single
 * figures back from the comparison table through vergleich or from the chart datasets through
 * summe. seite reaches an Energie window's page buffers by reflection. anwendung creates the
 * application instance and the Graphik folder before the tests of this class.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class EProjektTest {

	@BeforeAll
	static void anwendung() {
		// Creates the application only if none exists, so calls from several test classes share
		// one instance.
		if (EnEV.enevApplication == null) new EnEV();
		new File(Parameters.getUserDir(), "Graphik").mkdirs();
	}

	/**
	 * Kasten l * l * h auf dem Erdreich mit Dach, Aussenwand U = 0,3 (50 EUR/m2),
	 * Boden U = 0,4, Dach U = 0,2; mit Fenster 6 m2 nach Sueden (U = 1,3, g = 0,6,
	 * 300 EUR/m2) und einer Innenwand (U = 2,0) innerhalb der Huelle.
	 */
	static EProjekt haus(float l, float h, boolean fenster) {
		EProjekt p = new EProjekt();
		EGeschoss g = new EGeschoss("EG", h);
		// Floor element of l by l; with l = 10 the heated volume is 10 * 10 * 2.5 = 250 m3.
		g.getElemente().addElement(new EGeschossEl(l, l, h, 1, 1, Constants.BODEN));
		p.getGeschosse().addElement(g);
		// The outer wall runs the perimeter 4 * l. With l = 10 that is 40 m * 2.5 m = 100 m2, of
		// which 94 m2 remain beside the 6 m2 window.
		EWand w = wand(g, l * 4, h, 0.3);
		w.getBauteil().setKosten(50);
		p.getWaende().addElement(w);
		if (fenster) {
			EFensterEl f = new EFensterEl(1.5f, 2f, 2f);
			f.setHimmelsRichtung(4);
			w.getFensterTuer((short) 0, true).addElement(f);
			// The window's component gets a direct U of 1.3, g = 0.6 and 300 per m2, the figures
			// used in the cost and transmission sums.
			EBauteil b = w.getFBRBauteil((short) 0);
			b.setUWertDirekt(true);
			b.setUWert(1.3);
			b.setG(0.6f);
			b.setKosten(300);
			EWand innen = wand(g, 8, h, 2.0);
			// Marked as inside the envelope, so its U of 2.0 is expected to stay out of H_T.
			innen.setInnerhalb(true);
			p.getWaende().addElement(innen);
		}
		// Runs before the uWert calls, which take the first element of getUeberstandArt for floor
		// and roof.
		p.calcUeberstand();
		uWert(g, Constants.BODEN, 0.4);
		uWert(g, Constants.DACH, 0.2);
		return p;
	}

	static EWand wand(EGeschoss g, float l, float h, double u) {
		EWand w = new EWand();
		w.setGeschoss(g);
		w.getElemente().addElement(new EWandEl(l, 0, h, 1, 1, null));
		w.getBauteil().setUWertDirekt(true);
		w.getBauteil().setUWert(u);
		return w;
	}

	static void uWert(EGeschoss g, int art, double u) {
		EBauteil b = ((EDecke) g.getUeberstandArt(art).firstElement()).getBauteil();
		b.setUWertDirekt(true);
		b.setUWert(u);
	}

	/** Wert einer Zeile der Vergleichstabelle */
	static double vergleich(EProjekt p, int zeile) throws Exception {
		StringBuilder s = new StringBuilder();
		p.writeVergleichHTML(s, (short) zeile, 1, 0, 0, 0, 0);
		// Tags are stripped and the rest is parsed with nf3, so the figure must be printed in that
		// number format.
		return Energie.nf3.parse(s.toString().replaceAll("<[^>]*>", "").trim()).doubleValue();
	}

	static String seite(Energie e, int i) throws Exception {
		Field f = Energie.class.getDeclaredField("htmlString");
		f.setAccessible(true);
		// htmlString holds one StringBuilder per page; i selects the page.
		return ((StringBuilder[]) f.get(e))[i].toString();
	}

	/**
	 * With zeile null it adds every cell of every row; otherwise it adds one row across all
	 * columns.
	 */
	static double summe(CategoryDataset d, Comparable zeile) {
		double s = 0;
		for (int c = 0; c < d.getColumnCount(); c++)
			if (zeile == null)
				for (int r = 0; r < d.getRowCount(); r++) s += d.getValue(r, c).doubleValue();
			else
				s += d.getValue(zeile, d.getColumnKey(c)).doubleValue();
		return s;
	}

	// Seiten und Diagramme ueber Energie.updateHTML *************************

	@Test
	void detaillierterAusweisHatJedesLesezeichenAlsSprungziel() throws Exception {
		// A null file stands for a project not yet saved.
		Energie e = new Energie((File) null, haus(10, 2.5f, true));
		e.updateHTML(true);
		String html = Energie.testBuffer.toString();
		JEditorPane pane = new JEditorPane();
		pane.setContentType("text/html");
		pane.read(new StringReader(html), pane.getDocument());
		Set<Object> ziele = new HashSet<>();
		// Collects the name attribute of every anchor, so each bookmark in the combo box can be
		// checked as a jump target.
		for (HTMLDocument.Iterator it = ((HTMLDocument) pane.getDocument()).getIterator(HTML.Tag.A); it.isValid(); it.next())
			ziele.add(it.getAttributes().getAttribute(HTML.Attribute.NAME));
		assertEquals(14, e.lesezeichenComboBox.getItemCount());
		for (int i = 0; i < e.lesezeichenComboBox.getItemCount(); i++)
			assertTrue(ziele.contains(e.lesezeichenComboBox.getItemAt(i)), (String) e.lesezeichenComboBox.getItemAt(i));
		assertTrue(html.contains("http://Wand?0") && html.contains("http://FBR?0") && html.contains("http://Anlage?1?3"));
		// H_T = 94 * 0.3 + 6 * 1.3 + 0.6 * 100 * 0.4 + 100 * 0.2 + 0.1 * 300 = 110.
		assertTrue(html.contains(Energie.nf2.format(110.0)), "H_T");
	}

	@Test
	void ampelWirdRotWennDieWandDieHoechstwerteReisst() throws Exception {
		EProjekt p = haus(10, 2.5f, true);
		Energie e = new Energie((File) null, p);
		// Both generators get effort figure 1 before the wall's U is varied. The first tab's icon
		// must then turn red at U = 2.0 and green at U = 0.2.
		p.getKomponente(0, 3).setAufwandszahl(1f);
		p.getKomponente(1, 3).setAufwandszahl(1f);
		EBauteil wand = ((EWand) p.getWaende().firstElement()).getBauteil();
		wand.setUWert(2.0);
		e.updateHTML(true);
		assertTrue(((ImageIcon) e.tabbedPane.getIconAt(0)).getDescription().endsWith("Rot.gif"));
		wand.setUWert(0.2);
		e.updateHTML(true);
		assertTrue(((ImageIcon) e.tabbedPane.getIconAt(0)).getDescription().endsWith("Gruen.gif"));
	}

	@Test
	void ausweisSeiteZeigtAusstellerKennwerteUndDiagramme() throws Exception {
		EProjekt p = haus(10, 2.5f, true);
		Energie e = new Energie((File) null, p);
		EnEV.enevApplication.setFirma("Planungsbüro Muster");
		e.updateHTML(true);
		String html = seite(e, 1);
		// The issuer's name appears with the umlaut written as an HTML entity.
		assertTrue(html.contains("Planungsb&uuml;ro Muster"));
		assertTrue(html.contains(Energie.nf2.format(p.getPrimaerenergie())));
		assertTrue(html.contains("Bild1") && html.contains("Bild2"));
		assertTrue(html.contains(Constants.ERLAEUTERUNG[11]));
	}

	@Test
	void kostenSeiteSummiertFlaecheMalKosten() throws Exception {
		EProjekt p = haus(10, 2.5f, true);
		EVerteilung v = (EVerteilung) p.getKomponente(1, 1);
		v.setTyp(1);
		v.setLaenge(0, 20);
		v.setKostenVerteilung(0, 10);
		Energie e = new Energie((File) null, p);
		e.updateHTML(true);
		// Wand 94 m2 * 50 + Fenster 6 m2 * 300 + Verteilung 20 m * 10
		assertTrue(seite(e, 2).contains(Energie.nf0.format(6700) + " &euro;"));
		// 94 m2 * 50 + 6 m2 * 300 + 20 m * 10 = 4700 + 1800 + 200 = 6700.
		assertEquals(6700, p.getGesamtkosten(), 1e-6);
	}

	@Test
	void ausweisNachEnEV2004WirdMitErstellt() throws Exception {
		Energie e = new Energie((File) null, haus(10, 2.5f, true));
		e.updateHTML(true);
		assertTrue(seite(e, 3).contains(Constants.NACHWEIS_HTML[0]));
	}

	@Test
	void primaerenergieDiagrammFolgtDerBearbeitung() throws Exception {
		EProjekt p = haus(10, 2.5f, true);
		Energie e = new Energie((File) null, p);
		e.updateHTML(true);
		CategoryDataset d = e.chartPanel[0].getChart().getCategoryPlot().getDataset();
		// The chart holds the project's own dataset object. A later recalculation after the U
		// change shows up in the same dataset without rebinding the chart.
		assertSame(p.getDataset(0), d);
		assertEquals(p.getPrimaerenergie(), summe(d, null), 1e-9);
		double vorher = p.getPrimaerenergie();
		((EWand) p.getWaende().firstElement()).getBauteil().setUWert(1.0);
		e.updateHTML(true);
		assertTrue(p.getPrimaerenergie() > vorher);
		assertEquals(p.getPrimaerenergie(), summe(d, null), 1e-9);
	}

	@Test
	void heizwaermeDiagrammZeigtDieMonatsbilanz() throws Exception {
		EProjekt p = haus(10, 2.5f, true);
		Energie e = new Energie((File) null, p);
		e.updateHTML(true);
		CategoryDataset d = e.chartPanel[1].getChart().getCategoryPlot().getDataset();
		assertSame(p.getDataset(1), d);
		// Q_T = 0,024 * H_T * Summe (19 - theta_e) * d
		double gradtage = 0;
		for (int m = 0; m < 12; m++) gradtage += (19 - Constants.TEMPERATUR_D[m]) * Constants.TAGE_MONAT[m];
		// With U = 0.4 the wall adds 94 * 0.1 to H_T, giving 110 + 9.4 = 119.4 in the second
		// check.
		assertEquals(0.024 * 110 * gradtage, summe(d, EProjekt.HEIZWAERME_BEZ[0]), 1e-3);
		((EWand) p.getWaende().firstElement()).getBauteil().setUWert(0.4);
		e.updateHTML(true);
		assertEquals(0.024 * 119.4 * gradtage, summe(d, EProjekt.HEIZWAERME_BEZ[0]), 1e-3);
	}

	@Test
	void gespeichertesProjektGibtNachDemOeffnenDieselbenErgebnisse() throws Exception {
		EProjekt p = haus(10, 2.5f, true);
		// Round 0 uses Java serialization, round 1 XML. doOpen is told which format to read.
		for (int xml = 0; xml < 2; xml++) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (xml == 1)
				EDrag.encodeXML(out, p);
			else
				new ObjectOutputStream(out).writeObject(p);
			EProjekt q = Energie.doOpen(new ByteArrayInputStream(out.toByteArray()), xml == 1);
			assertEquals(p.getPrimaerenergie(), q.getPrimaerenergie(), 1e-9);
			assertEquals(p.getQh(), q.getQh(), 1e-9);
		}
	}

	// Regeln ***************************************************************

	@Test
	void transmissionOhneInnenwandMitFensterUndWaermebruecken() throws Exception {
		EProjekt p = haus(10, 2.5f, true);
		// Wand 94 * 0,3 + Fenster 6 * 1,3 + Boden 0,6 * 100 * 0,4 + Dach 100 * 0,2 + 0,1 * 300
		assertEquals(300, vergleich(p, 5), 0.01);
		assertEquals(28.2 + 7.8 + 24 + 20 + 30, vergleich(p, 8), 0.01);
	}

	@Test
	void oeffentlichRechtlichQh66MalHMinus095MalGewinne() {
		EProjekt p = haus(10, 2.5f, true);
		// Ve = 250 m3 and A_N = 0.32 * 250 = 80 m2. The result is divided by A_N to give a value
		// per m2.
		double hv = 0.19 * 250;
		double qs = 270 * 0.567 * 0.6 * 6;
		double qi = 22 * 80;
		assertEquals((66 * (110 + hv) - 0.95 * (qs + qi)) / 80, p.getQh(), 1e-4);
	}

	@Test
	void monatsbilanzJanuar() {
		EProjekt p = haus(10, 2.5f, true);
		p.setMonatsbilanz(true);
		// The wall is invalidated after switching to the monthly balance, before the January value
		// is read from dataset 1.
		p.invalidateWand();
		double hv = 0.34 * 0.7 * 0.76 * 250;
		double ql = 0.024 * (110 + hv) * (19 + 1.3) * 31;
		double qs = 0.024 * 31 * 56 * 0.9 * 0.7 * 0.6 * 6 * 0.9;
		double qi = 0.024 * 31 * 5 * 80;
		double gamma = (qs + qi) / ql;
		double a = 1 + 50 * 250 / (110 + hv) / 16;
		// Utilisation eta from the gain-to-loss ratio gamma and the parameter a; January has 31
		// days.
		double eta = (1 - Math.pow(gamma, a)) / (1 - Math.pow(gamma, a + 1));
		assertEquals(ql - eta * (qs + qi), p.getDataset(1).getValue("Heizwärmebedarf Qh", "Jan").doubleValue(), 1e-3);
	}

	@Test
	void anlageMitStandardVerteilungUndSpeicher() {
		EProjekt p = haus(10, 2.5f, true);
		EKomponente[][] k = p.getKomponente();
		k[0][1].setTyp(1);
		k[0][1].setInnerhalb(true);
		k[0][2].setTyp(1);
		k[1][0].setTyp(1);
		k[1][1].setTyp(1);
		((EHVerteilung) k[1][1]).setHeizkreis(2);
		k[0][3].setAufwandszahl(1.2f);
		k[1][3].setAufwandszahl(1.1f);
		// qh is read first; it is the useful heat the heating result builds on, minus the credited
		// gains of hot water pipes and storage.
		double qh = p.getQh();
		// Ergebnisse der Komponenten (Standardlaengen und -volumen) aus der Berechnung
		double qtw = 12.5 + k[0][1].getWaermeverlustFinal() + k[0][2].getWaermeverlustFinal();
		double hilfTw = k[0][1].getQHilfFinal(false) + k[0][2].getQHilfFinal(false);
		double gutschrift = k[0][1].getGutschriftFinal(false) + k[0][2].getGutschriftFinal(false);
		assertTrue(k[0][1].getWaermeverlustFinal() > 0 && k[0][2].getWaermeverlustFinal() > 0 && gutschrift > 0);
		double qH = qh - gutschrift + 3.3 + k[1][1].getWaermeverlustFinal();
		double hilfH = k[1][1].getQHilfFinal(false);
		assertEquals(qtw * 1.2f * 1.1f + hilfTw * 3, p.getQp(EKomponente.WARMWASSER), 1e-9);
		assertEquals(qH * 1.1f * 1.1f + hilfH * 3, p.getQp(EKomponente.HEIZUNG), 1e-9);
		// Total primary energy must be exactly the sum of the hot water and heating parts.
		assertEquals(p.getQp(EKomponente.WARMWASSER) + p.getQp(EKomponente.HEIZUNG), p.getPrimaerenergie(), 1e-9);
	}

	@Test
	void verweisDesZweitenErzeugersZeigtAufSeinenReiter() {
		EProjekt p = haus(10, 2.5f, true);
		((EErzeuger) p.getKomponente(0, 4)).setDeckungsanteil(0.3f);
		((EErzeuger) p.getKomponente(1, 4)).setDeckungsanteil(0.3f);
		StringBuilder s = new StringBuilder();
		p.writeHTML(s, new DefaultComboBoxModel(), 0, null, null);
		assertTrue(s.indexOf("http://Anlage?0?3\">Erzeuger 2") > 0);
		assertTrue(s.indexOf("http://Anlage?1?4\">Erzeuger 2") > 0);
	}

	@Test
	void hoechstwerteAnBeidenGrenzenVonAVe() throws Exception {
		// A/Ve = 1,2 > 1,05: H'T,max = 0,30 + 0,15 / 1,05; elektrische Warmwasserbereitung
		EProjekt klein = haus(10, 2.5f, false);
		klein.setWarmwasser(1);
		// A/Ve = 300 / 250 = 1.2, above 1.05, so the maximum uses 1.05.
		assertEquals(1.2, vergleich(klein, 7), 0.005);
		assertEquals(0.3 + 0.15 / 1.05, vergleich(klein, 10), 0.001);
		assertEquals(72.94 + 75.29 * 1.05, vergleich(klein, 18), 0.005);
		// Wuerfel 40 m: A/Ve = 0,15 < 0,2
		EProjekt gross = haus(40, 40, false);
		// Cube of 40 m: A = 6400 + 1600 + 1600 = 9600 and Ve = 64000, giving 0.15, below 0.2, so
		// the maximum uses 0.2.
		assertEquals(0.15, vergleich(gross, 7), 0.005);
		assertEquals(0.3 + 0.15 / 0.2, vergleich(gross, 10), 0.001);
		assertEquals(50.94 + 75.29 * 0.2 + 2600 / (100 + 0.32 * 64000), vergleich(gross, 18), 0.005);
	}

	@Test
	void heizkesselOhneEingetragenenAnteilRechnetMitDemRestanteil() {
		EProjekt leer = haus(10, 2.5f, true);
		EProjekt eingetragen = haus(10, 2.5f, true);
		((EErzeuger) leer.getKomponente(1, 4)).setDeckungsanteil(0.3f);
		((EErzeuger) eingetragen.getKomponente(1, 4)).setDeckungsanteil(0.3f);
		((EErzeuger) eingetragen.getKomponente(1, 3)).setDeckungsanteil(0.7f);
		// An empty boiler share must count as 1 - 0.3 = 0.7, the value entered in the other
		// project.
		assertEquals(eingetragen.getQp(EKomponente.HEIZUNG), leer.getQp(EKomponente.HEIZUNG), 1e-6);
	}

	@Test
	void speicherNenninhaltMehrererSpeicherIstDasGesamtvolumen() {
		EProjekt p = haus(10, 2.5f, true);
		ESpeicher sp = (ESpeicher) p.getKomponente(0, 2);
		sp.setTyp(1);
		sp.setVolumen(1500);
		StringBuilder s = new StringBuilder();
		p.writeHTML(s, new DefaultComboBoxModel(), 0, null, null);
		// The shown nominal capacity must equal the entered volume for both storage types tried.
		assertTrue(s.indexOf("Speicher-Nenninhalt = 1500 l") > 0);
		sp.setTyp(6);
		sp.setVolumen(600);
		s = new StringBuilder();
		p.writeHTML(s, new DefaultComboBoxModel(), 0, null, null);
		assertTrue(s.indexOf("Speicher-Nenninhalt = 600 l") > 0);
	}

	@Test
	void dezentraleWarmwasserverteilungRechnetInnerhalbOhneDieLageZuSpeichern() {
		EProjekt p = haus(10, 2.5f, true);
		EKomponente v = p.getKomponente(0, 1);
		v.setTyp(2);
		EProjekt innen = haus(10, 2.5f, true);
		innen.getKomponente(0, 1).setTyp(2);
		innen.getKomponente(0, 1).setInnerhalb(true);
		// For type 2 the result must not depend on the inside flag.
		assertEquals(innen.getPrimaerenergie(), p.getPrimaerenergie(), 1e-9);
		v.setTyp(0);
		p.invalidateWand();
		// After returning to type 0, the project must match a freshly built house, so nothing from
		// type 2 remains.
		assertEquals(haus(10, 2.5f, true).getPrimaerenergie(), p.getPrimaerenergie(), 1e-9);
	}

	@Test
	void biomasseOhneAufwandszahlRechnetWieEinStandardkessel() {
		EProjekt bio = haus(10, 2.5f, true);
		EProjekt kessel = haus(10, 2.5f, true);
		bio.getKomponente(0, 3).setTyp(EWwErzeuger.BIOMASSE_ERZEUGER);
		bio.getKomponente(1, 3).setTyp(EHErzeuger.BIOMASSE_ERZEUGER);
		kessel.getKomponente(0, 3).setTyp(EWwErzeuger.STD_KESSEL);
		kessel.getKomponente(1, 3).setTyp(EHErzeuger.STD_KESSEL);
		assertEquals(kessel.getQp(EKomponente.WARMWASSER), bio.getQp(EKomponente.WARMWASSER), 1e-9);
		assertEquals(kessel.getQp(EKomponente.HEIZUNG), bio.getQp(EKomponente.HEIZUNG), 1e-9);
	}

	@Test
	void waermepumpeAmHeizkreis70Grad() {
		double[] qp = new double[2];
		// Round 0 uses heating circuit 2 and round 1 circuit 1, the 70 °C circuit the name refers
		// to, which must need more primary energy.
		for (int i = 0; i < 2; i++) {
			EProjekt p = haus(10, 2.5f, true);
			p.getKomponente(1, 3).setTyp(EHErzeuger.WAERMEPUMPE_LW);
			p.getKomponente(1, 1).setTyp(1);
			((EHVerteilung) p.getKomponente(1, 1)).setHeizkreis(2 - i);
			qp[i] = p.getQp(EKomponente.HEIZUNG);
		}
		// 70/55 mit den Aufwandszahlen fuer 55/45 und den hoeheren Leitungsverlusten
		assertTrue(qp[1] > qp[0], qp[1] + " <= " + qp[0]);
	}
}
