/*
 * Shows PDF help documents in an embedded Acrobat viewer, in a window placed at the top right of
 * the screen. The constructor sets the shared document folder once and fills the topic box with
 * two fixed names under Web Start, or with the folder's file list otherwise. It then creates the
 * viewer and selects the first entry. Each selection loads the named document, by URL under Web
 * Start and from a local file stream otherwise.
 */
import com.adobe.acrobat.Viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;

public class Help extends JFrame {

  public Help() {
    initComponents();
    setTitle( "Hilfe");

    jToolBar1.putClientProperty( "JToolBar.isRollover", Boolean.TRUE);

    // dir is static, so only the first Help sets it and later instances reuse that folder or URL.
    if( dir == null) {
      if( Parameters.isWebStart()) dir = "http://www.hilfe-server.example/";
      else dir = Energie.energieParameters.getUserDir() + "/Hilfe/";
    }

    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // On a 1920-pixel-wide screen this puts the left edge at 1220, so the 700-wide window meets
    // the right edge.
    setLocation( new Point( d.width-WIDTH, 0));
    Energie.doSetLocation( this);

    if( Parameters.isWebStart()) {
      themaComboBox.addItem( "jEnEV.pdf");
      themaComboBox.addItem( "Energieeinsparverordnung.pdf");
    }
    else {
      themaComboBox.setLightWeightPopupEnabled( false);
      Energie.fillComboBox( themaComboBox, new File(dir).list());
    }

    try {
      acrobat = new com.adobe.acrobat.Viewer();
      acrobat.setProperty( "Default_Zoom_Type", "FitWidth");
      acrobat.setProperty( "Default_Page_Layout", "OneColumn");
      acrobat.setProperty( "Page_Units", "Millimeters");
      getContentPane().add( acrobat, BorderLayout.CENTER);
      acrobat.activate();
    } catch ( Exception x) {}

    // This must come after the viewer is created: selecting fires the combo box action, which
    // loads the first document into acrobat.
    if( themaComboBox.getItemCount() > 0) themaComboBox.setSelectedIndex( 0);

    pack();
    setSize( WIDTH, 700);
  }

  private void initComponents() {
    jToolBar1 = new JToolBar();
    jLabel1 = new JLabel();
    themaComboBox = new JComboBox();

    setTitle( "Hilfe");
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent evt) {
            closeDialog(evt);
        }
    });

    jLabel1.setText("Inhalt:");
    jToolBar1.add(jLabel1);

    themaComboBox.setPreferredSize(new Dimension(300, 22));
    themaComboBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            themaComboBoxActionPerformed(evt);
        }
    });

    jToolBar1.add(themaComboBox);

    getContentPane().add( jToolBar1, java.awt.BorderLayout.NORTH);
  }


  /**
   * Appends the selected name straight to dir, so dir must end with a separator, as both defaults
   * set in the constructor do.
   */
  private void themaComboBoxActionPerformed(ActionEvent evt) {
    if( Parameters.isWebStart()) {
      try { acrobat.setDocumentURL( dir + themaComboBox.getSelectedItem());}
      catch( Exception exc) {exc.printStackTrace();}
    }
    else {
      try { acrobat.setDocumentInputStream( new FileInputStream( dir + themaComboBox.getSelectedItem()));}
      catch ( Exception x) {x.printStackTrace();}
    }
  }

  public void run() {
    }


  /**
   * Hides rather than disposes, so the frame and its viewer remain for later display.
   */
  private void closeDialog(WindowEvent evt) {
    setVisible(false);
  }

  protected static String dir;

  protected Viewer acrobat = null;
  public static final int WIDTH = 700;
  private JComboBox themaComboBox;
  private JLabel jLabel1;
  private JToolBar jToolBar1;


}
