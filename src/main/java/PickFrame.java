import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;

/** Menueeintrag fuer einen Dialog, der allen (geoeffneten)
 * Bildschirmfenstern erzeugt wird.
 * Erzeugt so das "Fenster"-Menu
 * Nimmt eine Referenz auf das zugehoerige Frame auf.
 */
class PickFrame extends JCheckBoxMenuItem implements ActionListener {

    private AbstractFrame   frame;

    public PickFrame(AbstractFrame frame, boolean state) {
        super (frame.getTitle(), state);
        this.frame = frame;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent evt) {
        /* einfach das Frame selektieren (das schon existieren muss).
         * "state" brauch nicht unterschieden zu werden.
         */
        if (frame.getState() == JFrame.ICONIFIED)
            frame.setState(JFrame.NORMAL);
        frame.show();
    }
}
