import javax.swing.SwingUtilities;

/**
 * Fuehrt construct() in einem eigenen Thread aus und ruft danach
 * finished() im Event-Dispatch-Thread auf (nach dem Muster des
 * SwingWorker, Version 3, von Sun).
 */
public abstract class SwingWorker {

	private Thread thread;

	/**
	 * Die Arbeit, die im eigenen Thread erledigt wird.
	 */
	public abstract Object construct();

	/**
	 * Wird nach construct() im Event-Dispatch-Thread aufgerufen.
	 */
	public void finished() {
	}

	public SwingWorker() {
		final Runnable doFinished = new Runnable() {
			public void run() {
				finished();
			}
		};
		thread = new Thread(new Runnable() {
			public void run() {
				try {
					construct();
				} finally {
					SwingUtilities.invokeLater(doFinished);
				}
			}
		});
	}

	/**
	 * Startet den Thread.
	 */
	public void start() {
		thread.start();
	}
}
