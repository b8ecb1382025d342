import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;

/**
 * Verwaltet die geoeffneten Bildschirmfenster (AbstractFrame) fuer das Menu "Fenster".
 * Jedes AbstractFrame meldet sich mit einer Instanz als WindowListener an.
 */
public class WindowManager extends WindowAdapter {

	// alle geoeffneten Fenster
	private static Vector frames = new Vector();
	// das zuletzt aktivierte Fenster
	private static AbstractFrame active;

	public void windowOpened(WindowEvent e) {
		add((AbstractFrame) e.getWindow());
	}

	public void windowActivated(WindowEvent e) {
		active = (AbstractFrame) e.getWindow();
		add(active);
	}

	public void windowClosed(WindowEvent e) {
		frames.removeElement(e.getWindow());
		if (active == e.getWindow()) {
			active = null;
		}
	}

	private static void add(AbstractFrame frame) {
		if (!frames.contains(frame)) {
			frames.addElement(frame);
		}
	}

	/**
	 * Baut das Menu "Fenster" neu auf: ein Eintrag je geoeffnetem Fenster,
	 * das aktive Fenster ist markiert.
	 */
	public static void menuSelected(JMenu menu) {
		menu.removeAll();
		for (Enumeration e = frames.elements(); e.hasMoreElements();) {
			AbstractFrame frame = (AbstractFrame) e.nextElement();
			menu.add(new PickFrame(frame, frame == active));
		}
	}
}
