import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

/**
 * Drucken eines HTML-Fensters mit Seitennummer in der Fusszeile.
 */
public class EPrint {

	/**
	 * Seitenformat fuer alle Druckauftraege; DocumentRenderer.pageDialog aendert es.
	 */
	public static PageFormat pageFormat = PrinterJob.getPrinterJob().defaultPage();

	/**
	 * Druckt den Inhalt des Fensters nach dem Druckdialog.
	 *
	 * @param pane   das HTML-Fenster
	 * @param footer Fusszeile, {0} steht fuer die Seitennummer
	 */
	public static void doPrint(JEditorPane pane, String footer) {
		PrinterJob job = PrinterJob.getPrinterJob();
		// The header is null, so no header is printed. The footer pattern gets the page number as
		// {0}. The shared pageFormat applies, so a changed page setup reaches every later job.
		job.setPrintable(pane.getPrintable(null, new MessageFormat(footer)), pageFormat);
		// Cancelling the dialog prints nothing and shows no message.
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException e) {
				nichtGedruckt(e);
			}
		}
	}

	/** Meldet, dass der Druckauftrag fehlgeschlagen ist. */
	public static void nichtGedruckt(Exception e) {
		e.printStackTrace();
		JOptionPane.showMessageDialog(null, "Konnte nicht drucken!", "Fehler", JOptionPane.ERROR_MESSAGE);
	}
}
