/*
 * Checks hand-computed building physics values. These cover a layer's resistance from thickness
 * and lambda or given directly, and U-values of one- and two-path components. They also cover the
 * shading factor's effect on window gains, default pipe lengths and losses of heating and air
 * distribution, and an XML round trip of pipe data. Two cases answer program questions in advance
 * through EnergieTest.antworte to check what a refused or accepted question leaves behind. bauteil
 * supplies the inner and outer surface resistances that appear as the 0.13 and 0.04 terms in every
 * U-value comment.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/**
 * Schicht- und Scheibenwiderstände, U-Werte nach DIN EN ISO 6946 und
 * Standardwerte der Leitungsverteilung nach DIN 4701-10 (von Hand gerechnet).
 */
public class BauteilTest {

	static ESchicht schicht(float d, float lambda) {
		ESchicht s = new ESchicht();
		s.setDicke(d);
		s.setLambda(lambda);
		return s;
	}

	static EBauteil bauteil() {
		EBauteil b = new EBauteil();
		b.setAi(0.13f);
		b.setAa(0.04f);
		return b;
	}

	@Test
	void schichtWiderstandAusLambdaOderR() {
		// R = d / Lambda = 0,175 / 0,99
		assertEquals(0.176768, schicht(0.175f, 0.99f).getRFinal(), 1e-5);

		// R direkt: Lambda = d / R = 0,1 / 2,5 wird gespeichert
		ESchicht s = schicht(0.1f, 0);
		s.setUseR(true);
		s.setR(2.5f);
		assertEquals(2.5, s.getRFinal(), 1e-6);
		// getLambdaFinal is called for its effect: it stores lambda = d / R = 0.1 / 2.5 = 0.04,
		// which getLambda then returns.
		s.getLambdaFinal();
		assertEquals(0.04, s.getLambda(), 1e-6);
	}

	@Test
	void uWertZweierSchichten() {
		// U = 1 / (0,13 + 0,175/0,99 + 0,12/0,035 + 0,04) = 1 / 3,77534
		EBauteil b = bauteil();
		// Both layers go into the first path: R = 0.13 + 0.17677 + 3.42857 + 0.04 = 3.77534, so U
		// = 0.264877.
		b.getGefach()[0].getSchichten().addElement(schicht(0.175f, 0.99f));
		b.getGefach()[0].getSchichten().addElement(schicht(0.12f, 0.035f));
		assertEquals(0.264877, b.getUWert(), 1e-5);
	}

	@Test
	void uWertZweierPfade() {
		// Gefach 90 %: Platte 0,0125/0,25 + Dämmung 0,16/0,04; Rippe 10 %: Platte + Holz 0,16/0,13
		// R'_T: 1 / (0,9 / 4,22 + 0,1 / 1,45077) = 3,54360
		// R"_T: 0,13 + 0,05 + 0,16 / (0,9 * 0,04 + 0,1 * 0,13) + 0,04 = 3,48531
		// U = 2 / (3,54360 + 3,48531) = 0,28454
		EBauteil b = bauteil();
		EGefach[] g = b.getGefach();
		g[0].setAnteil(0.9);
		g[1].setAnteil(0.1);
		g[0].getSchichten().addElement(schicht(0.0125f, 0.25f));
		g[0].getSchichten().addElement(schicht(0.16f, 0.04f));
		g[1].getSchichten().addElement(schicht(0.0125f, 0.25f));
		g[1].getSchichten().addElement(schicht(0.16f, 0.13f));
		assertEquals(0.28454, b.getUWert(), 1e-5);
		// getR is half the sum of the upper and lower limits: (3.54360 + 3.48531) / 2 = 3.51445,
		// the reciprocal of U.
		assertEquals(3.51445, b.getR(), 1e-4);
	}

	@Test
	void sonnenschutzFcMindertDieSolarenGewinneDerFenster() {
		// Fenster 6 m2 Sued, Fc = 0,5, Fs = 0,9: Qs = 270 * 0,9 * 0,7 * 0,6 * 6 * 0,5 * 0,9; Q_s,n = 0,95 * Qs / 80
		EProjektTest.anwendung();
		EProjekt p = EProjektTest.haus(10, 2.5f, true);
		// The public-law case, checked in EProjektTest, expects gains without Fc. Here it is
		// switched off so the shading factor counts.
		p.setOeffentlichRechtlich(false);
		EWand w = (EWand) p.getWaende().firstElement();
		w.getFenster()[0].setSonnenschutzfaktor(0.5f);
		w.invalidateFenster();
		assertEquals(0.95 * 270 * 0.9 * 0.7 * 0.6 * 6 * 0.5 * 0.9 / 80, p.getQsn(), 1e-4);
	}

	@Test
	void heizungsverteilungOhneLaengen() {
		// A_N = 150, aussenliegend, 90/70 °C: L = 28,5 + 0,05 * 150; 0,075 * 150; 0,55 * 150
		// q = (0,2*36*43*1 + 0,255*11,25*36*0,15 + 0,255*82,5*36*0,1*0,8) * 185 * 24 / 1000 / 150
		EHVerteilung v = new EHVerteilung();
		v.setTyp(1);
		// 150 is A_N from the comment, and 185 enters the loss as 185 * 24 / 1000. The default
		// lengths are 28.5 + 0.05 * 150 = 36, 0.075 * 150 = 11.25 and 0.55 * 150 = 82.5.
		assertEquals(11.41611, v.getWaermeverlustFinal(150, 185, 0), 1e-4);
		assertEquals(36.0, v.getLaengeFinal(0), 1e-9);
		assertEquals(11.25, v.getLaengeFinal(1), 1e-9);
		assertEquals(82.5, v.getLaengeFinal(2), 1e-9);
	}

	@Test
	void luftverteilungOhneLaengen() {
		// ausserhalb, Zuluft 30 °C, U = 0,4: L wie oben
		// q = 0,4 * (36*17*1 + 11,25*7*1 + 82,5*10*0,1) * 185 * 24 / 1000 / 150
		ELVerteilung v = new ELVerteilung();
		v.setTyp(1);
		// Position 1 is outside the envelope, as the comment above says, with supply air at 30 °C.
		// Section 2 then falls back to U = 0.4.
		v.setLage(1);
		v.setLuftTemp(30);
		assertEquals(9.15528, v.getWaermeverlustFinal(150, 185), 1e-5);
		assertEquals(36.0, v.getLaengeFinal(0), 1e-9);
		assertEquals(0.4, v.getUFinal(2), 1e-6);
	}

	@Test
	void leitungslaengenImXml() {
		EHVerteilung v = new EHVerteilung();
		v.setLaenge(1, 12.5f);
		v.setKostenVerteilung(2, 30f);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Single lengths and distribution costs set through the setters must survive encodeXML
		// followed by decodeXML.
		EDrag.encodeXML(out, v);
		EHVerteilung w = (EHVerteilung) EDrag.decodeXML(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(12.5f, w.getLaenge(1));
		assertEquals(30f, w.getKostenVerteilung(2));
	}

	@Test
	void geschlosseneFrageBehaeltDieSchichten() {
		EBauteil b = bauteil();
		b.getGefach()[0].getSchichten().addElement(schicht(0.175f, 0.99f));
		// antworte(null) closes the coming question instead of answering it. Switching to a direct
		// U-value is then refused: the flag stays false and the layer is kept.
		EnergieTest.antworte(null);
		b.setUWertDirekt(true);
		assertFalse(b.getUWertDirekt());
		assertEquals(1, b.getGefach()[0].getSchichten().size());
	}

	@Test
	void wandFolgtDerHoeheIhresNeuenGeschosses() {
		EGeschoss eg = new EGeschoss("EG", 2.5f), og = new EGeschoss("OG", 2.5f);
		EWand w = EProjektTest.wand(eg, 10, 2.5f, 0.3);
		// The wall listens to its storey. After it moves to og, only og's height change of 3
		// reaches it; eg's change to 2 does not. Each height dialog gets its own YES answer.
		w.setupListener();
		w.setGeschoss(og);
		EnergieTest.antworte(JOptionPane.YES_OPTION);
		eg.setHoeheDialog(2f);
		EnergieTest.antworte(JOptionPane.YES_OPTION);
		og.setHoeheDialog(3f);
		assertEquals(3f, ((EWandEl) w.getElemente().get(0)).getHoehe());
	}
}
