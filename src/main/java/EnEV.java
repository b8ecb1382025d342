/*
 * Runs the application. The constructor publishes the single instance in enevApplication and loads
 * the issuer properties. main then schedules start on the event dispatch thread, which opens a
 * project window per command-line file and starts a ten-minute autosave over all open windows. The
 * energie vector of open windows is shared by autosave, closing, the comparison and look-and-feel
 * updates. Closing the last window leads to exit, which writes catalog, issuer and parameter data
 * before System.exit. The catalog is loaded lazily and is read or written as gzip data holding
 * either XML or a serialized object.
 */
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreeNode;

/**
 * Die Anwendung jEnEV: startet die Projektfenster (Energie) und verwaltet
 * die offenen Fenster, den Bauteilkatalog, die Hilfe, den Projektvergleich
 * und die Daten des Ausstellers.
 */
public class EnEV {

	/** Die Anwendung; wird gesetzt, bevor die Klasse Energie geladen wird. */
	public static EnEV enevApplication;

	/** Datei mit den Daten des Ausstellers im Benutzerverzeichnis. */
	private static final String AUSSTELLER_FILE = "Aussteller.props";
	/** Abstand der automatischen Sicherung in Millisekunden. */
	private static final int AUTOSAVE_DELAY = 10 * 60 * 1000;

	// offene Projektfenster
	private Vector energie = new Vector();
	// Bauteilkatalog
	private ECatalog catalog;
	/**
	 * Set by importCatalog or setChanged; exit rewrites the catalog file only when this flag or
	 * the parameters report a change.
	 */
	private boolean changed = false;
	// Hilfsfenster
	private Help helpWindow;
	// Aussteller des Energieausweises
	private Properties aussteller = new Properties();
	private Timer autosaveTimer;

	/**
	 * A missing or unreadable issuer file leaves aussteller empty, so the getters below return
	 * their defaults; a read error is only printed.
	 */
	public EnEV() {
		enevApplication = this;
		File aFile = new File(Parameters.getUserDir(), AUSSTELLER_FILE);
		if (aFile.exists()) {
			try {
				InputStream in = new FileInputStream(aFile);
				aussteller.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Startet die Anwendung: ein Fenster je Projektdatei der Kommandozeile,
	 * sonst ein neues Fenster.
	 */
	public static void main(final String[] args) {
		new EnEV();
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				enevApplication.start(args);
			}
		});
	}

	private void start(String[] args) {
		new File(Parameters.getUserDir(), "Graphik").mkdirs();
		new File(Parameters.getUserDir(), "Hilfe").mkdirs();
		// prev carries the last opened window into the next doOpenEnergie call. Files for which
		// doOpen returns null are skipped; if none opens, prev stays null and an empty window is
		// shown.
		Energie prev = null;
		for (int i = 0; i < args.length; i++) {
			File aFile = new File(args[i]);
			EProjekt p = Energie.doOpen(aFile);
			if (p != null) {
				prev = Energie.doOpenEnergie(aFile, p, prev);
			}
		}
		if (prev == null) {
			Energie e = new Energie();
			e.show();
		}
		// Fires every 600000 ms (10 * 60 * 1000). The loop works on an array copy, so windows
		// added or removed during autosave do not disturb it.
		autosaveTimer = new Timer(AUTOSAVE_DELAY, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Energie[] e = new Energie[energie.size()];
				energie.copyInto(e);
				for (int i = 0; i < e.length; i++) {
					e[i].autosave();
				}
			}
		});
		autosaveTimer.start();
	}

	public static boolean isWebStart() {
		return Parameters.isWebStart();
	}

	public static URL getCodeBase() {
		try {
			// Returns null whenever the lookup or the cast fails, for example when not launched
			// through JNLP.
			return ((BasicService) ServiceManager.lookup("javax.jnlp.BasicService")).getCodeBase();
		} catch (Exception e) {
			return null;
		}
	}

	/************* Projektfenster **************/

	public void addEnergie(Energie e) {
		energie.addElement(e);
	}

	/**
	 * Returns the live vector, so callers see and change the same list that closeEnergie and the
	 * timer use.
	 */
	public Vector getEnergie() {
		return energie;
	}

	/**
	 * Schließt ein Fenster, oder alle, wenn e null ist. Jedes Fenster fragt,
	 * ob gespeichert werden soll; bei Abbruch bleibt es offen. Ist kein Fenster
	 * mehr offen, werden Parameter und Katalog gesichert und die Anwendung beendet.
	 */
	public void closeEnergie(Energie e) {
		Energie[] fenster;
		if (e != null) {
			fenster = new Energie[] { e };
		} else {
			fenster = new Energie[energie.size()];
			energie.copyInto(fenster);
		}
		for (int i = 0; i < fenster.length; i++) {
			// The first window that refuses to close ends the method. Windows handled before it
			// stay removed, the rest stay open, and neither exit nor updateVergleich runs.
			if (!fenster[i].close()) {
				return;
			}
			energie.removeElement(fenster[i]);
		}
		if (energie.isEmpty()) {
			exit();
		} else {
			Energie.energieParameters.updateVergleich();
		}
	}

	/**
	 * Under Web Start no files are written here. Otherwise the catalog is saved serialized (xml
	 * false) only after a change, and the issuer properties are always saved. saveParameters runs
	 * in both cases before the process ends.
	 */
	private void exit() {
		if (!isWebStart()) {
			if (changed || Energie.energieParameters.isChanged()) {
				try {
					OutputStream out = new FileOutputStream(new File(Parameters.getUserDir(), Constants.CATALOG_FILE));
					saveCatalog(out, false);
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				OutputStream out = new FileOutputStream(new File(Parameters.getUserDir(), AUSSTELLER_FILE));
				aussteller.store(out, "jEnEV Aussteller");
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Energie.energieParameters.saveParameters();
		System.exit(0);
	}

	/************* Katalog **************/

	public ECatalog getCatalog() {
		// Loaded from the parameters on first use and kept afterwards; setCatalog and openCatalog
		// replace it.
		if (catalog == null) {
			catalog = Energie.energieParameters.getCatalog();
		}
		return catalog;
	}

	public void setCatalog(ECatalog c) {
		catalog = c;
	}

	/** Liest den Katalog (Catalog.ecz); der Strom wird geschlossen. */
	public void openCatalog(InputStream in) {
		// On any failure the error is printed and the previous catalog stays. The stream is closed
		// in every case, and a failing close is ignored.
		try {
			catalog = readCatalog(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/** Fügt einen exportierten Katalog in den bestehenden ein. */
	public void importCatalog(InputStream in) throws IOException, ClassNotFoundException {
		// Unlike openCatalog, read errors reach the caller and leave the catalog as it was. A
		// successful merge marks the catalog changed, so exit saves it.
		getCatalog().insertCatalog(readCatalog(in));
		setChanged(true);
	}

	/**
	 * Schreibt den Katalog gzip-komprimiert, als XML oder serialisiert.
	 *
	 * @return derselbe Strom.
	 */
	public OutputStream saveCatalog(OutputStream out, boolean xml) throws IOException {
		GZIPOutputStream gzs = new GZIPOutputStream(out);
		if (xml) {
			EDrag.encodeXML(gzs, getCatalog());
		} else {
			ObjectOutputStream s = new ObjectOutputStream(gzs);
			s.writeObject(getCatalog());
			s.flush();
		}
		// finish writes the gzip trailer without closing out, so the caller still owns and closes
		// the stream.
		gzs.finish();
		return out;
	}

	// Katalogdatei lesen: XML oder serialisiert
	private ECatalog readCatalog(InputStream in) throws IOException, ClassNotFoundException {
		BufferedInputStream buff = new BufferedInputStream(new GZIPInputStream(in));
		// Peeks at the first decompressed byte and resets, so the chosen reader still sees it: '<'
		// selects XML, anything else Java serialization.
		buff.mark(1);
		int c = buff.read();
		buff.reset();
		ECatalog katalog;
		if (c == '<') {
			katalog = (ECatalog) EDrag.decodeXML(buff);
		} else {
			katalog = (ECatalog) EDrag.objectInput(buff).readObject();
		}
		// For both formats, the root of each of the NUM_CATALOGS times NUM_COMPONENTS tree models
		// is passed to EObject.setParents before the catalog is returned.
		for (int i = 0; i < ECatalog.NUM_CATALOGS; i++) {
			for (int j = 0; j < ECatalog.NUM_COMPONENTS; j++) {
				EObject.setParents((TreeNode) katalog.getCatalogModel(i, j).getRoot());
			}
		}
		return katalog;
	}

	public void setChanged(boolean b) {
		changed = b;
	}

	/************* Hilfsfenster **************/

	public void help(Component c) {
		if (helpWindow == null) {
			helpWindow = new Help();
		}
		helpWindow.setVisible(true);
		helpWindow.toFront();
	}

	public void showVergleich() {
		Energie.energieParameters.showVergleich(energie);
	}

	/** Neues Look and Feel für alle Fenster. */
	public void updateUI(int j, Energie source) {
		// Project windows get updateUI(j), and every other window gets updateComponentTreeUI; the
		// contains check keeps project windows from being updated twice.
		for (int i = 0; i < energie.size(); i++) {
			((Energie) energie.elementAt(i)).updateUI(j);
		}
		Window[] f = Window.getWindows();
		for (int i = 0; i < f.length; i++) {
			if (!energie.contains(f[i])) {
				SwingUtilities.updateComponentTreeUI(f[i]);
			}
		}
	}

	/************* Aussteller **************/

	public String getFirma() {
		// Each issuer field is a key in aussteller. Missing keys read as an empty string, except
		// Ort, which defaults to Constants.ORT.
		return aussteller.getProperty("Firma", "");
	}

	public void setFirma(String s) {
		aussteller.setProperty("Firma", s);
	}

	public String getFirma1() {
		return aussteller.getProperty("Firma1", "");
	}

	public void setFirma1(String s) {
		aussteller.setProperty("Firma1", s);
	}

	public String getStrasse() {
		return aussteller.getProperty("Strasse", "");
	}

	public void setStrasse(String s) {
		aussteller.setProperty("Strasse", s);
	}

	public String getOrt() {
		return aussteller.getProperty("Ort", Constants.ORT);
	}

	public void setOrt(String s) {
		aussteller.setProperty("Ort", s);
	}

	public String getTelefon() {
		return aussteller.getProperty("Telefon", "");
	}

	public void setTelefon(String s) {
		aussteller.setProperty("Telefon", s);
	}

	public String getEMail() {
		return aussteller.getProperty("EMail", "");
	}

	public void setEMail(String s) {
		aussteller.setProperty("EMail", s);
	}

	public String getLogo() {
		return aussteller.getProperty("Logo", "");
	}

	public void setLogo(String s) {
		// Properties does not accept null values, so null is stored as an empty string.
		aussteller.setProperty("Logo", s == null ? "" : s);
	}
}
