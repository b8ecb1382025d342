import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * an abstract frame that should be the superclass of all frames
 * implements the MenuListener to keep track of the window menu
 */
public abstract class AbstractFrame extends JFrame implements MenuListener {
    
    /** creates an abstract frame */
    public AbstractFrame() {
	super();
        // The field initializer for windowMenu runs right after super() returns, so the menu
        // already exists when the listener is added here.
        windowMenu.addMenuListener(this);
        addWindowListener(new WindowManager());
    }
    
    /** creates an abstract frame with the given title */
    public AbstractFrame(String s) {
	super(s);
        windowMenu.addMenuListener(this);
        addWindowListener(new WindowManager());
    }
    
    /** keeps track of the window menu selections */
    public void menuSelected(MenuEvent e) {
	Object o=e.getSource();
	// Only this frame's own window menu is passed on; events from other menus this frame listens
	// to are ignored.
	if (o==windowMenu)
	    WindowManager.menuSelected(windowMenu);
    }
    
    /** keeps track of the window menu selections */
    public void menuDeselected(MenuEvent e) {}
    
    /** keeps track of the window menu selections */
    public void menuCanceled(MenuEvent e) {}
    
    /** The standard window menu */
    protected JMenu windowMenu=new JMenu("Fenster");
}
