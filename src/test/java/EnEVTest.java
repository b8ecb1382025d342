/*
 * Starts the application as the command line does and checks which windows it opens and lists. It
 * also checks that a look-and-feel change reaches components outside the main windows. Both checks
 * share the single EnEV.enevApplication instance.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;
import javax.swing.plaf.synth.SynthButtonUI;

import org.junit.jupiter.api.Test;

public class EnEVTest {

	@Test
	void startOeffnetEinFensterJeProjektdateiUndDasFenstermenueListetSie() throws Exception {
		File[] f = new File[2];
		for (int i = 0; i < 2; i++) {
			EProjekt p = new EProjekt();
			p.setBezeichnung("Haus " + i);
			f[i] = new File(Parameters.getUserDir(), "Haus" + i + ".eba");
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f[i]));
			out.writeObject(p);
			out.close();
		}
		EnEV.main(new String[] { f[0].getPath(), f[1].getPath() });
		// Two empty tasks make the test wait for work queued on the event thread, including work
		// that this work queues in turn, before the windows are counted.
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });

		Vector energie = EnEV.enevApplication.getEnergie();
		assertEquals(2, energie.size());
		assertEquals("Haus 1", ((Energie) energie.get(1)).getProjekt().getBezeichnung());
		JMenu fenster = new JMenu();
		WindowManager.menuSelected(fenster);
		StringBuilder titel = new StringBuilder();
		for (int i = 0; i < fenster.getItemCount(); i++) {
			titel.append(fenster.getItem(i).getText()).append(';');
		}
		// The menu entries carry the file names, so both must appear among the titles.
		assertTrue(titel.indexOf("Haus0.eba") > -1 && titel.indexOf("Haus1.eba") > -1, titel.toString());
	}

	@Test
	void lookAndFeelWechselErreichtAuchDialoge() throws Exception {
		if (EnEV.enevApplication == null) new EnEV();
		JDialog d = new JDialog();
		JButton b = new JButton();
		d.getContentPane().add(b);
		LookAndFeel alt = UIManager.getLookAndFeel();
		SwingUtilities.invokeAndWait(() -> {
			try {
				UIManager.setLookAndFeel(new NimbusLookAndFeel());
				// The switch runs on the event thread, and the previous look and feel is set again
				// afterwards so later tests see the original one.
				EnEV.enevApplication.updateUI(0, null);
				// The dialog is never shown, yet its button must receive Nimbus's Synth UI.
				assertTrue(b.getUI() instanceof SynthButtonUI);
				UIManager.setLookAndFeel(alt);
				EnEV.enevApplication.updateUI(0, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		d.dispose();
	}
}
