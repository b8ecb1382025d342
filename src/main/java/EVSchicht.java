/**
 * Virtuelle Schicht eines Bauteils mit zwei Gefachen: Scheibe der Dicke d,
 * in der die Schichten beider Gefache nebeneinander liegen.
 * Unterer Grenzwert R"_T nach DIN EN ISO 6946 Abschnitt 6.2:
 * R_j = d_j / (f_1 * Lambda_1j + f_2 * Lambda_2j).
 */
public class EVSchicht {

	private float dicke;			// Dicke der Scheibe in m
	private ESchicht[] schicht;		// Schicht in Gefach 1 und 2
	private double[] anteil;		// Flächenanteile f_1, f_2

	public EVSchicht(float d, ESchicht s1, ESchicht s2, double[] anteil) {
		dicke = d;
		schicht = new ESchicht[] { s1, s2 };
		this.anteil = anteil;
	}

	/**
	 * Wärmedurchlasswiderstand der Scheibe.
	 * @return R_j in (m2*K)/W
	 */
	public double getR() {
		return dicke / (anteil[0] * schicht[0].getLambdaFinal() + anteil[1] * schicht[1].getLambdaFinal());
	}

	// HTML: eine Zeile d_j /( f_1 * Lambda_1j + f_2 * Lambda_2j )= R_j

	public void writeHTML(StringBuilder s) {
		s.append("<tr valign=\"baseline\"").append("><td").append(" class=\"right\"").append("><p>").append(Energie.nf3.format(dicke)).append("</p></td>");
		s.append("<td").append(" class=\"center\"").append("><p>/(</p></td>");
		for (int i = 0; i < 2; i++) {
			if (i > 0)
				s.append("<td").append(" class=\"center\"").append("><p>+</p></td>");
			s.append("<td").append(" class=\"right\"").append("><p>").append(Energie.nf3.format(anteil[i])).append("</p></td>");
			s.append("<td").append(" class=\"center\"").append("><p>*</p></td>");
			s.append("<td").append(" class=\"right\"").append("><p>").append(Energie.nf3.format(schicht[i].getLambdaFinal())).append("</p></td>");
		}
		s.append("<td").append(" class=\"center\"").append("><p>)=</p></td>");
		s.append("<td").append(" class=\"right\"").append("><p>").append(Energie.nf3.format(getR())).append("</p></td></tr>");
	}
}
