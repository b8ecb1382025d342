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
		EPrint.doPrint(pane, "");
	}

	/**
	 * Dialog fuer das Seitenformat; das Ergebnis gilt fuer alle weiteren Druckauftraege.
	 */
	public void pageDialog() {
		EPrint.pageFormat = PrinterJob.getPrinterJob().pageDialog(EPrint.pageFormat);
	}
}
