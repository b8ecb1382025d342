/*
 * Accepts files for a Swing file chooser when the text after the last dot equals one of the given
 * extensions, ignoring case, and always accepts directories so the user can navigate. The
 * description shown in the chooser is built once, in the constructor.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter für den JFileChooser nach Dateiendungen (ohne Punkt, ohne
 * Unterscheidung von Groß- und Kleinschreibung); Verzeichnisse werden immer gezeigt.
 * Beschreibung z.B. "Energiebedarfsausweis (*.eba, *.ebx)".
 */
public class ExampleFileFilter extends FileFilter {

	private String[] extensions;
	private String description;

	public ExampleFileFilter(String extension, String description) {
		this(new String[] { extension }, description);
	}

	public ExampleFileFilter(String[] extensions, String description) {
		this.extensions = extensions;
		StringBuilder sb = new StringBuilder(description).append(" (");
		for (int i = 0; i < extensions.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append("*.").append(extensions[i]);
		}
		this.description = sb.append(")").toString();
	}

	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		int i = name.lastIndexOf('.');
		if (i < 0) {
			return false;
		}
		// For "a.tar.EBA" the extension is "EBA", which matches "eba"; a name ending in a dot
		// yields an empty extension.
		String ext = name.substring(i + 1);
		for (int j = 0; j < extensions.length; j++) {
			if (extensions[j].equalsIgnoreCase(ext)) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
