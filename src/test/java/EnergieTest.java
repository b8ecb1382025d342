/*
 * Drives actions of the project window by replacing its dialogs. dienst records the file names
 * offered to a JNLP save service and returns no content. abbrechend records the name a file
 * chooser proposes and cancels. antworte answers a modal question from a background thread.
 * Because a modal dialog blocks the caller, antworte must be called before the action that opens
 * the dialog. Replaced static fields are restored in finally blocks so that later tests see the
 * originals.
 */
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.jnlp.FileContents;
import javax.jnlp.FileSaveService;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Auftraege des Projektfensters: Speichern, Drucken, Letzte Version und der
 * Projektvergleich.
 */
public class EnergieTest {

	@BeforeAll
	static void anwendung() {
		EProjektTest.anwendung();
	}

	/** Speicherdienst (Web Start), der sich die vorgeschlagenen Dateinamen merkt */
	static FileSaveService dienst(List<String> namen) {
		return new FileSaveService() {
			public FileContents saveFileDialog(String pfad, String[] ext, InputStream in, String name) {
				namen.add(name);
				return null;
			}

			public FileContents saveAsFileDialog(String pfad, String[] ext, FileContents inhalt) {
				return null;
			}
		};
	}

	/** beantwortet die naechste Frage des Programms mit wert */
	static void antworte(Object wert) {
		antworte("Frage", wert);
	}

	/** beantwortet das naechste Fenster titel mit wert; null schliesst es */
	static void antworte(String titel, Object wert) {
		Thread t = new Thread(() -> {
			// Polls every 100 ms for at most 100 tries, about ten seconds, for a showing dialog
			// with the given title.
			for (int n = 0; n < 100; n++) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && titel.equals(((JDialog) w).getTitle())) {
						// The dialog's first content component is taken to be the option pane
						// whose value is set.
						JOptionPane frage = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						if (wert == null)
							SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
						else
							SwingUtilities.invokeLater(() -> frage.setValue(wert));
						return;
					}
			}
		});
		// A daemon thread does not keep the JVM alive when no dialog ever appears.
		t.setDaemon(true);
		t.start();
	}

	/** Dateiauswahl, die sich den vorgeschlagenen Namen merkt und abbricht */
	static MyFileChooser abbrechend(List<String> namen) {
		return new MyFileChooser() {
			public int showSaveDialog(Component c) {
				// The selected file at this point is the name the caller proposed before opening
				// the dialog.
				namen.add(getSelectedFile().getName());
				return CANCEL_OPTION;
			}
		};
	}

	static File datei(EProjekt p, String name) throws Exception {
		File f = new File(Parameters.getUserDir(), name);
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
		out.writeObject(p);
		out.close();
		return f;
	}

	@Test
	void ausweisSpeichernAufDerGraphikSichertDasDiagramm() throws Exception {
		Energie e = new Energie((File) null, EProjektTest.haus(10, 2.5f, true));
		e.updateHTML(true);
		// With the chart tab selected, the save menu item must save the chart: exactly one name is
		// recorded, and it ends in .png.
		e.tabbedPane.setSelectedComponent(e.chartTabPanel);
		e.chartPanel[0].setSize(460, 350);
		List<String> namen = new ArrayList<>();
		MyFileChooser fc = Energie.fc;
		Energie.fc = abbrechend(namen);
		WSChartPanel.fss = dienst(namen);
		try {
			((JMenuItem) ProjektTest.feld(e, "saveEBAMenuItem")).doClick();
		} finally {
			Energie.fc = fc;
			WSChartPanel.fss = null;
		}
		assertEquals(1, namen.size());
		assertTrue(namen.get(0).endsWith(".png"), namen.get(0));
	}

	@Test
	void druckenImNeuenFensterOhneProjektWirftNicht() {
		Energie e = new Energie();
		// A window built without a project must still print without an exception.
		assertDoesNotThrow(e::doPrint);
	}

	@Test
	void letzteVersionBindetDieDiagrammeAnDasGeladeneProjekt() throws Exception {
		File f = datei(EProjektTest.haus(10, 2.5f, true), "Letzte.eba");
		Energie e = new Energie(f, Energie.doOpen(f));
		e.updateHTML(true);
		// Confirms the question before reverting; afterwards each chart must show a dataset of the
		// reloaded project.
		antworte(JOptionPane.YES_OPTION);
		((JMenuItem) ProjektTest.feld(e, "revertMenuItem")).doClick();
		for (int j = 0; j < 2; j++)
			assertSame(e.getProjekt().getDataset(j), e.chartPanel[j].getChart().getCategoryPlot().getDataset());
	}

	@Test
	void speichernAlsEbxGiltAlsGespeichert() throws Exception {
		EProjekt p = EProjektTest.haus(10, 2.5f, true);
		Energie e = new Energie(new File(Parameters.getUserDir(), "Haus.ebx"), p);
		// The .ebx name makes save write without asking, and the project must then count as saved.
		p.setSaved(false);
		e.saveAction.actionPerformed(null);
		assertTrue(p.isSaved());
	}

	@Test
	void diagrammWirdNachSeinemTitelBenannt() throws Exception {
		Energie e = new Energie((File) null, EProjektTest.haus(10, 2.5f, true));
		e.updateHTML(true);
		e.chartPanel[1].setSize(460, 350);
		List<String> namen = new ArrayList<>();
		WSChartPanel.fss = dienst(namen);
		try {
			e.chartPanel[1].doSaveAs();
		} finally {
			WSChartPanel.fss = null;
		}
		// The proposed file name is the chart's title plus .png.
		assertEquals(List.of(Constants.CHARTS[1] + ".png"), namen);
	}

	@Test
	void vergleichSchliesstJedeZeilenmarke() throws Exception {
		Vector energie = new Vector();
		energie.add(new Energie((File) null, EProjektTest.haus(10, 2.5f, true)));
		energie.add(new Energie((File) null, EProjektTest.haus(12, 2.5f, true)));
		Compaer c = new Compaer(energie);
		c.update();
		String html = ProjektTest.feld(c, "htmlString").toString();
		assertTrue(html.contains("<tr valign=\"baseline\" class=\"grey\"><td><p>Projekt</p></td>"));
		// The pattern finds a '<' before a row tag closes, so no match means every tr tag is
		// closed.
		assertFalse(Pattern.compile("<tr[^>]*<").matcher(html).find());
	}

	@Test
	void offenerVergleichZeigtDasUmbenannteProjekt() throws Exception {
		EProjekt p = EProjektTest.haus(10, 2.5f, true);
		Energie e = new Energie((File) null, p);
		EnEV.enevApplication.showVergleich();
		Compaer c = (Compaer) ProjektTest.feld(Energie.energieParameters, "vergleich");
		try {
			p.setBezeichnung("Umbenannt");
			e.updateHTML(true);
			// The open comparison must pick up the new name through updateHTML. finally hides it
			// whatever the outcome.
			assertTrue(ProjektTest.feld(c, "htmlString").toString().contains("Umbenannt"));
		} finally {
			c.setVisible(false);
		}
	}

	@Test
	void projektdateiMitFremdenKlassenWirdNichtGelesen() throws Exception {
		EProjekt p = EProjektTest.haus(10, 2.5f, true);
		// A HashMap among the rooms makes the file contain a class that reading rejects. The error
		// dialog is confirmed, and doOpen returns null.
		p.getRaeume().add(new HashMap());
		File f = datei(p, "Fremd.eba");
		antworte("Fehler", JOptionPane.OK_OPTION);
		assertNull(Energie.doOpen(f));
	}

	@Test
	void letzteVersionBehaeltDasProjektWennDieDateiUnlesbarIst() throws Exception {
		File f = datei(EProjektTest.haus(10, 2.5f, true), "Unlesbar.eba");
		Energie e = new Energie(f, Energie.doOpen(f));
		EProjekt p = e.getProjekt();
		// Truncates the file to zero bytes, so the revert fails after its question is confirmed;
		// the window must keep its project.
		new FileOutputStream(f).close();
		antworte(JOptionPane.YES_OPTION);
		antworte("Fehler", JOptionPane.OK_OPTION);
		JMenuItem letzte = (JMenuItem) ProjektTest.feld(e, "revertMenuItem");
		assertDoesNotThrow(() -> letzte.doClick());
		assertSame(p, e.getProjekt());
	}

	@Test
	void abgebrochenesSpeichernAlsFragtBeimSpeichernWieder() {
		Energie e = new Energie((File) null, EProjektTest.haus(10, 2.5f, true));
		List<String> namen = new ArrayList<>();
		MyFileChooser fc = Energie.fc;
		Energie.fc = abbrechend(namen);
		try {
			e.connect(5);
			e.saveAction.actionPerformed(null);
		} finally {
			Energie.fc = fc;
		}
		// Both the cancelled save-as and the following save ask for a name.
		assertEquals(2, namen.size());
	}

	@Test
	void geschlosseneFrageBeimSchliessenBehaeltDasProjekt() {
		EProjekt p = EProjektTest.haus(10, 2.5f, true);
		Energie e = new Energie((File) null, p);
		p.setSaved(false);
		antworte(null);
		// Closing the unsaved-changes question cancels closing the window, so close returns false
		// and the project stays.
		assertFalse(e.close());
		assertSame(p, e.getProjekt());
	}

	@Test
	void geschlosseneErsetzenFrageUeberschreibtNicht() throws Exception {
		MyFileChooser fc = new MyFileChooser();
		fc.setDialogType(JFileChooser.SAVE_DIALOG);
		fc.setSelectedFile(datei(new EProjekt(), "Vorhanden.eba"));
		List<String> gewaehlt = new ArrayList<>();
		fc.addActionListener(a -> gewaehlt.add(a.getActionCommand()));
		antworte(null);
		fc.approveSelection();
		// The chosen file exists, so approving asks about replacing it. Closing that question must
		// send no action event.
		assertEquals(List.of(), gewaehlt);
	}
}
