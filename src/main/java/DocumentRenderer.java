import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JEditorPane;

/**
 * Druckt den HTML-Inhalt eines JEditorPane seitenweise, auf die Seitenbreite verkleinert,
 * im Seitenformat EPrint.pageFormat.
 */
public class DocumentRenderer {

	/**
	 * Druckt das Fenster nach dem Druckdialog.
	 */
	public void print(JEditorPane pane) {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(pane.getPrintable(null, null), EPrint.pageFormat);
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dialog fuer das Seitenformat; das Ergebnis gilt fuer alle weiteren Druckauftraege.
	 */
	public void pageDialog() {
		EPrint.pageFormat = PrinterJob.getPrinterJob().pageDialog(EPrint.pageFormat);
	}
}
