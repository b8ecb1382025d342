/*
 * Tests four unrelated parts of the application: saving parameters to and reloading them from the
 * user directory, input filtering in `DecimalField`, deriving an operating-system code from the
 * `os.name` property, and the interpolated collector correction factor.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

public class InfrastructureTest {

	@Test
	void parameterWerdenImBenutzerverzeichnisGesichertUndWiedergelesen() {
		if (EnEV.enevApplication == null) {
			new EnEV();
		}
		EnergieParameters params = new EnergieParameters();
		params.setSN(4711L);
		params.getBauteile().addElement(new DefaultMutableTreeNode("Ziegelwand"));
		// Writes the file that a fresh `EnergieParameters` reads in its constructor, which is how
		// the serial number and the added component are found again below.
		params.saveParameters();

		assertFalse(Parameters.isWebStart());
		assertTrue(Parameters.getUserDir().startsWith(System.getProperty("user.home")));
		assertTrue(new File(Parameters.getUserDir(), "EnEV.props").exists());

		EnergieParameters gelesen = new EnergieParameters();
		assertEquals(4711L, gelesen.getSN());
		assertEquals("Ziegelwand", gelesen.getBauteile().lastElement().toString());
	}

	@Test
	void dezimalfeldNimmtKeineBuchstabenAberZwischenstaende() throws Exception {
		NumberFormat nf = NumberFormat.getInstance(Locale.GERMANY);
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		DecimalField field = new DecimalField(1234.5, 8, nf);
		assertEquals("1.234,50", field.getText());

		// Text that does not parse as a number is rejected as a whole, leaving the field empty
		// rather than keeping "12".
		field.setText("12a");
		assertEquals("", field.getText());

		Document doc = field.getDocument();
		// Inserts piece by piece, so the partial inputs "-" and "-3," are accepted as intermediate
		// states while typing, and the letter is refused.
		doc.insertString(0, "-", null);
		doc.insertString(1, "3,", null);
		doc.insertString(3, "x", null);
		assertEquals("-3,", field.getText());
	}

	@Test
	void betriebssystemKennungAusOsName() {
		String os = System.getProperty("os.name");
		String[] names = { "Mac OS X", "Windows 10", "Windows 98", "Windows Server 2019", "Linux" };
		int[] codes = { 4, 5, 6, 5, -1 };
		try {
			for (int i = 0; i < names.length; i++) {
				System.setProperty("os.name", names[i]);
				assertEquals(codes[i], BrowserLauncher.getJVM(), names[i]);
			}
		} finally {
			// Restores the real property even when an assertion fails, so later tests see the
			// actual system name.
			System.setProperty("os.name", os);
		}
	}

	@Test
	void kollektorKorrekturWirdBilinearInterpoliert() {
		EWwErzeuger erzeuger = new EWwErzeuger();
		assertEquals(1.0, erzeuger.calcfNA(45f, 0f), 1e-9);
		// 33 Grad Neigung: 0,2 zwischen 30 und 45; 10 Grad Ausrichtung: 0,5 zwischen 0 und 20
		double bei30 = (0.976 + 0.972) / 2;
		// With these values, `bei30` is 0.974 and `bei45` is 0.9985, so the expected result is
		// 0.974 + 0.0245 × 0.2 = 0.9789.
		double bei45 = (1.000 + 0.997) / 2;
		assertEquals(bei30 + (bei45 - bei30) * 0.2, erzeuger.calcfNA(33f, 10f), 1e-6);
	}
}
