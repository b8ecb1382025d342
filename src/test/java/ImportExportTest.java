/*
 * Tests the import of a semicolon-separated area list and what comes of it: the floors, walls,
 * windows and doors it creates, the project editor that opens with the data, the HTML certificate,
 * and the text export. Each line of the sample is read as floor, element type, a wall-matching
 * number, length, height and count. Windows and doors are attached to the earlier wall on the same
 * floor with the same third field. The tests need the shared `EnEV.enevApplication` singleton,
 * which `anwendung` creates once before any test runs.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Flaechenimport (.hlf) und dena-Export (.depa).
 */
public class ImportExportTest {

	/** Das Beispiel aus dem README: Erdgeschoss und Obergeschoss */
	static final String HLF = "EG;Decke;1;10;8;1\n"
			+ "EG;Wand;4;10;2,5;1\n"
			+ "EG;Wand;0;10;2,5;1\n"
			+ "EG;Wand;2;8;2,5;2\n"
			+ "EG;Fenster;4;1,5;1,25;3\n"
			+ "EG;Tür;0;1,01;2,135;1\n"
			+ "OG;Decke;0;10;8;1\n"
			+ "OG;Wand;4;10;2,5;1\n"
			+ "OG;Wand;0;10;2,5;1\n"
			+ "OG;Wand;2;8;2,5;2\n"
			+ "OG;Fenster;4;1,5;1,25;2\n"
			+ "OG;Fenster;2;1;1;2\n";

	@BeforeAll
	static void anwendung() {
		// The application object is static and shared by the test classes in one JVM, so a second
		// instance is made only if no earlier class has created it.
		if (EnEV.enevApplication == null) new EnEV();
	}

	/**
	 * Parses the text through `importFlaechen` alone, without `Energie.doImport`, so no editor
	 * window is opened for these projects.
	 */
	static EProjekt importiert(String hlf) {
		EProjekt p = new EProjekt();
		p.importFlaechen(new ByteArrayInputStream(hlf.getBytes()));
		return p;
	}

	static EWand wand(EProjekt p, int i) {
		return (EWand) p.getWaende().elementAt(i);
	}

	@Test
	void beispielErscheintImEditorUndImAusweis() throws Exception {
		EProjekt p = new EProjekt();
		Energie e = new Energie((File) null, p);
		// `doImport` also opens the Swing project editor, so it runs on the event dispatch thread
		// and waits there until the import and editor setup have finished.
		SwingUtilities.invokeAndWait(() -> e.doImport(new ByteArrayInputStream(HLF.getBytes())));

		assertEquals(2, p.getGeschosse().size());
		EGeschoss eg = (EGeschoss) p.getGeschosse().elementAt(0), og = (EGeschoss) p.getGeschosse().elementAt(1);
		assertEquals("OG", og.getBezeichnung());
		assertEquals(6, p.getWaende().size());
		assertSame(eg, wand(p, 2).getGeschoss());
		assertEquals(40, wand(p, 2).getBruttoFlaeche(), 1e-4, "Ost/West: 8 * 2,5 * 2");
		assertEquals(1.5 * 1.25 * 3, wand(p, 0).getFBRFlaeche((short) 0), 1e-4);
		assertEquals(1.01 * 2.135, wand(p, 1).getFBRFlaeche((short) 1), 1e-4);
		assertEquals(2, wand(p, 5).getFBRFlaeche((short) 0), 1e-4, "OG Ost/West: 1 * 1 * 2");
		// Each floor is 10 by 8, which is 80 m² of ceiling area, and its walls are 2.5 high. That
		// gives 200 per floor and 400 for both, which only holds if the ceiling takes its height
		// from walls that come after it in the file.
		assertEquals(400, eg.getVolumen(p) + og.getVolumen(p), 1e-3, "Hoehe der Decke aus der spaeteren Wand");
		assertEquals(80, ((EDecke) eg.getUeberstandArt(Constants.BODEN).firstElement()).getFlaeche(), 1e-4);
		assertEquals(80, ((EDecke) og.getUeberstandArt(Constants.DACH).firstElement()).getFlaeche(), 1e-4);
		assertNull(eg.getUeberstandArt(Constants.DACH));

		// The editor is held in a private field of `Energie`, so the test reads it by reflection
		// to check that its floor and U-value lists show the imported data.
		Field f = Energie.class.getDeclaredField("projekt");
		f.setAccessible(true);
		Projekt editor = (Projekt) f.get(e);
		assertTrue(editor.isShowing());
		assertEquals(2, editor.geschossModel.getSize());
		assertEquals(6, editor.uwertWaende.getSize());

		StringBuilder s = new StringBuilder();
		p.writeHTML(s, null, 0, null, null);
		// Six walls get link indices 0 to 5, so a link for index 5 must exist and one for index 6
		// must not.
		assertTrue(s.indexOf("http://Wand?5") > 0 && s.indexOf("http://Wand?6") < 0);
		assertTrue(s.indexOf("Boden gegen Erdreich im EG") > 0 && s.indexOf("Decke &uuml;ber OG (nach oben)") > 0);
		editor.dispose();
		e.dispose();
	}

	@Test
	void unlesbareZeilenFehlenUndStehenInEinerMeldung() throws Exception {
		EProjekt p = importiert("EG;Wand;4;10;2,5;1\n"
				+ "EG;Fenster;9;1;1;1\n"
				+ "EG;Fenster;4;1;1,x;1\n"
				+ "EG;Fenster;4;1,5;1;1\n");
		assertEquals(1, p.getWaende().size());
		assertEquals(1, wand(p, 0).getFensterTuer((short) 0, false).size());
		JDialog meldung = null;
		// The error dialog is shown asynchronously, so the test polls the open windows every 100
		// ms for up to 5 seconds for a visible dialog titled "Fehler".
		for (int i = 0; i < 50 && meldung == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "Fehler".equals(((JDialog) w).getTitle())) meldung = (JDialog) w;
		}
		String text = ((JOptionPane) meldung.getContentPane().getComponent(0)).getMessage().toString();
		meldung.dispose();
		assertTrue(text.endsWith(": 2, 3"), text);
	}

	@Test
	void depaTraegtDieWerteDerAusweisseite() throws Exception {
		EProjekt p = importiert(HLF);
		p.setStrasse("Hauptstraße 1");
		EnEV.enevApplication.setFirma("Planungsbüro Muster");
		StringBuilder html = new StringBuilder();
		p.writeHTML(html, null, 1, null, null);
		List<String> zellen = new ArrayList<>();
		// Collects the text of every paragraph cell of the certificate page, so each exported
		// value can be checked as a whole cell.
		for (Matcher m = Pattern.compile("<p>(.*?)</p>").matcher(html); m.find();) zellen.add(m.group(1));

		String depa = p.writeDepa().toString();
		for (String zeile : depa.split(Constants.CRLF)) {
			// The value is everything after the first '='. If a line has no '=', `indexOf` gives
			// -1 and the whole line is taken.
			String wert = zeile.substring(zeile.indexOf('=') + 1);
			// "Nachweis" lines are matched against the running HTML text with the word prefixed,
			// not against a single cell. Both sides are converted with `replaceUmlaute` because
			// the HTML holds entities for umlauts.
			if (zeile.startsWith("Nachweis"))
				assertTrue(html.indexOf(Energie.replaceUmlaute("Nachweis " + wert).toString()) > 0, zeile);
			else
				assertTrue(zellen.contains(Energie.replaceUmlaute(wert).toString()), zeile);
		}
		// Unlike the HTML, the export keeps the umlaut unconverted, and each line ends with CRLF.
		assertTrue(depa.contains("Strasse=Hauptstraße 1" + Constants.CRLF));
		assertTrue(depa.contains("QP=" + Energie.nf2.format(p.getPrimaerenergie()) + Constants.CRLF));
	}
}
