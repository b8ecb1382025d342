import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dokument fuer Zahlenfelder (DecimalField): nimmt nur Text an, der mit dem
 * Zahlenformat vollstaendig gelesen werden kann. Zwischenstaende beim Tippen
 * wie "", "-", "1," oder "1." bleiben erlaubt.
 */
public class FormattedDocument extends PlainDocument {

	private NumberFormat format;

	public FormattedDocument(NumberFormat f) {
		format = f;
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		String currentText = getText(0, getLength());
		String proposedResult = currentText.substring(0, offs) + str + currentText.substring(offs);
		if (isValid(proposedResult)) {
			super.insertString(offs, str, a);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	public void remove(int offs, int len) throws BadLocationException {
		String currentText = getText(0, getLength());
		String proposedResult = currentText.substring(0, offs) + currentText.substring(offs + len);
		if (isValid(proposedResult)) {
			super.remove(offs, len);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/*
	 * Der Text ist gueltig, wenn er leer ist oder mit einer angehaengten Ziffer
	 * bis zum Ende gelesen werden kann (so bleiben "-" und ein Trenner am Ende erlaubt).
	 */
	private boolean isValid(String text) {
		if (text.length() == 0) {
			return true;
		}
		String probe = text + "0";
		ParsePosition pos = new ParsePosition(0);
		format.parseObject(probe, pos);
		return pos.getIndex() == probe.length();
	}
}
