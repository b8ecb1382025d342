import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Oeffnet eine URL im Browser des Systems und erkennt das Betriebssystem
 * (Kennungen wie im BrowserLauncher von Eric Albert).
 */
public class BrowserLauncher {

	/** Mac OS X */
	private static final int MRJ_3_1 = 4;
	/** Windows NT, 2000, XP und neuer */
	private static final int WINDOWS_NT = 5;
	/** Windows 95, 98, Me */
	private static final int WINDOWS_9x = 6;
	/** alle anderen Systeme */
	private static final int OTHER = -1;

	/**
	 * Kennung des Systems aus der Eigenschaft os.name.
	 */
	public static int getJVM() {
		String osName = System.getProperty("os.name");
		if (osName.startsWith("Mac OS")) {
			return MRJ_3_1;
		}
		if (osName.startsWith("Windows")) {
			if (osName.startsWith("Windows 9") || osName.equals("Windows Me")) {
				return WINDOWS_9x;
			}
			return WINDOWS_NT;
		}
		return OTHER;
	}

	/**
	 * Oeffnet die URL im Browser; wirft eine IOException, wenn kein Browser gestartet werden kann.
	 */
	public static void openURL(String url) throws IOException {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(new URI(url));
			} catch (URISyntaxException e) {
				throw new IOException(e.getMessage());
			}
			return;
		}
		String[] cmd;
		switch (getJVM()) {
		case MRJ_3_1:
			cmd = new String[] { "open", url };
			break;
		case WINDOWS_NT:
		case WINDOWS_9x:
			cmd = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
			break;
		default:
			cmd = new String[] { "xdg-open", url };
		}
		Runtime.getRuntime().exec(cmd);
	}
}
