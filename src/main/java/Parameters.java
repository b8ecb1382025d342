import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.jnlp.BasicService;
import javax.jnlp.PersistenceService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

/**
 * Abstrakte Klasse fuer die Parameter der Anwendung:
 * Einstellungen in einer Properties-Datei und eigene Objektdaten (die Kataloge)
 * in der Datei EnergieParameters.ENEV_KAT, beide im Benutzerverzeichnis der Anwendung.
 */
abstract class Parameters {

	// Dienste von Java Web Start, beide null im Stand alone Modus
	protected PersistenceService ps;
	protected BasicService bs;
	// Verzeichnis der Parameter-Dateien
	protected File folder;
	// Einstellungen
	protected Properties properties;
	// Name und Kopfzeile der Properties-Datei
	private String fileName;
	private String header;
	// geaendert seit dem Lesen
	private boolean changed;
	// Ergebnis der Suche nach den Web Start Diensten
	private static Boolean webStart;

	protected Parameters(String file, String header) {
		fileName = file;
		this.header = header;
	}

	/**
	 * Sucht die Web Start Dienste, liest die Einstellungen und die eigenen Objektdaten
	 * oder setzt Standardwerte.
	 */
	protected void getParameters() {
		// Outside Java Web Start the lookup fails and both services are null.
		try {
			ps = (PersistenceService) ServiceManager.lookup("javax.jnlp.PersistenceService");
			bs = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
		} catch (UnavailableServiceException e) {
			ps = null;
			bs = null;
		}

		folder = new File(getUserDir());

		// setDefaults fills a separate table. properties looks up missing keys there, so the file
		// only overrides the keys it contains.
		Properties defaults = new Properties();
		setDefaults(defaults);
		properties = new Properties(defaults);
		File propFile = new File(folder, fileName);
		// Without the file the defaults apply. A read error is printed and startup continues.
		if (propFile.exists()) {
			try (InputStream in = new BufferedInputStream(new FileInputStream(propFile))) {
				properties.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs whether or not the file was read.
		updateSettingsFromProperties();

		File customFile = new File(folder, EnergieParameters.ENEV_KAT);
		// The catalog file is optional, and getCustom is called only when it exists.
		if (customFile.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(customFile)))) {
				getCustom(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sichert die Einstellungen und die eigenen Objektdaten.
	 */
	protected void saveParameters() {
		// The settings must be copied into properties before storing.
		updatePropertiesFromSettings();
		try {
			OutputStream out = new BufferedOutputStream(new FileOutputStream(new File(folder, fileName)));
			properties.store(out, header);
			out.close();

			// Written after the properties file. An error in either step reaches the same handler.
			ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(new File(folder, EnergieParameters.ENEV_KAT))));
			setCustom(oos);
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Reports the failure without a file name.
			Energie.notSaved("");
		}
	}

	/**
	 * true nur, wenn die Dienste von Java Web Start wirklich vorhanden sind.
	 */
	public static boolean isWebStart() {
		// Looked up once and cached for all instances, independent of ps and bs.
		if (webStart == null) {
			try {
				ServiceManager.lookup("javax.jnlp.BasicService");
				webStart = Boolean.TRUE;
			} catch (UnavailableServiceException e) {
				webStart = Boolean.FALSE;
			}
		}
		return webStart.booleanValue();
	}

	/**
	 * Verzeichnis der Anwendung im Benutzerverzeichnis (user.home/jEnEV); wird bei Bedarf angelegt.
	 */
	public static String getUserDir() {
		// The directory is created when missing, and its path is returned either way.
		File dir = new File(System.getProperty("user.home"), Constants.APPL_NAME);
		dir.mkdirs();
		return dir.getPath();
	}

	/**
	 * Markiert die Parameter (Kataloge) als geaendert, damit sie beim Beenden gesichert werden.
	 */
	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	/**
	 * true, wenn die Parameter seit dem Lesen geaendert wurden.
	 */
	public boolean isChanged() {
		return changed;
	}

	protected abstract void setDefaults(Properties defaults);

	protected abstract void updateSettingsFromProperties();

	protected abstract void updatePropertiesFromSettings();

	protected abstract void getCustom(ObjectInputStream in);

	protected abstract void setCustom(ObjectOutputStream out);
}
