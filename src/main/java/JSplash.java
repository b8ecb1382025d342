import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Startbild (Splash-Screen) der Anwendung; wird nach der angegebenen Zeit
 * oder bei einem Mausklick ausgeblendet.
 */
public class JSplash extends JWindow {

	private Timer timer;

	/**
	 * @param owner  Fenster, zu dem das Startbild gehoert (darf null sein)
	 * @param image  Name des Bildes im Verzeichnis Constants.IMAGES
	 * @param millis Anzeigedauer in Millisekunden
	 * @param border mit Rahmen (nicht auf dem Mac)
	 */
	public JSplash(Energie owner, String image, int millis, boolean border) {
		super(owner);
		JLabel label = new JLabel(new ImageIcon(getClass().getResource(Constants.IMAGES + image)));
		if (border) {
			label.setBorder(BorderFactory.createLineBorder(Color.black));
		}
		getContentPane().add(label);
		pack();

		label.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				setVisible(false);
			}
		});

		timer = new Timer(millis, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		timer.setRepeats(false);
	}

	/**
	 * Zeigt das Startbild in der Bildschirmmitte und startet die Anzeigedauer neu.
	 */
	public void show() {
		setLocationRelativeTo(null);
		timer.restart();
		super.show();
	}
}
