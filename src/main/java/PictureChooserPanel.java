/*
 * Lets the user name a picture by file path or URL and shows it as an icon in a scrolling label.
 * The text field is the one place the choice is kept: the choose button writes the picked file's
 * path into it via setPicture, and the preview button and setPicture both read it back through
 * preview. getPicture returns that text, not the loaded image. File choice runs through the file
 * chooser shared as Energie.fc and is switched off when EnEV reports a WebStart run.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/** Bild auswaehlen 
 */
public class PictureChooserPanel extends JPanel {

   private JLabel jLabel1;
   private JPanel jPanel2;
   private JPanel jPanel9;
   private JPanel jPanel10;
   private JScrollPane jScrollPane3;
   private JTextField urlTextField;
   private JButton previewButton;
   private JButton chooseButton;
   private JLabel pictureLabel;

   public PictureChooserPanel() {
      initComponents();

      Energie.setDragEnabled(urlTextField);

      // In der WebStart-Applikation keine Dateiauswahl anbieten
      if (EnEV.isWebStart()) {
         // Only the button is disabled, so a path can still be typed or dropped into the text
         // field and previewed.
         chooseButton.setEnabled(false);
      }
   }

   private void initComponents() {
      jPanel2 = new JPanel();
      jLabel1 = new JLabel();
      urlTextField = new JTextField();
      chooseButton = new JButton();
      jPanel9 = new JPanel();
      previewButton = new JButton();
      jPanel10 = new JPanel();
      jScrollPane3 = new JScrollPane();
      pictureLabel = new JLabel();

      setLayout(new BorderLayout());

      setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
      setOpaque(false);
      jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

      jPanel2.setBorder(new EmptyBorder(new Insets(0, 5, 5, 5)));
      jPanel2.setOpaque(false);
      jLabel1.setText("Pfad / URL:");
      jPanel2.add(jLabel1);

      urlTextField.setPreferredSize(new Dimension(300, 22));
      jPanel2.add(urlTextField);

      chooseButton.setText("Ausw\u00e4hlen...");
      chooseButton.setOpaque(false);
      chooseButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            chooseButtonActionPerformed(evt);
         }
      });

      jPanel2.add(chooseButton);

      add(jPanel2, BorderLayout.NORTH);

      jPanel9.setLayout(new BoxLayout(jPanel9, BoxLayout.Y_AXIS));

      jPanel9.setBorder(new EmptyBorder(new Insets(0, 5, 0, 0)));
      jPanel9.setOpaque(false);
      previewButton.setText("Vorschau");
      previewButton.setMaximumSize(new Dimension(1000, 23));
      previewButton.setOpaque(false);
      previewButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            previewButtonActionPerformed(evt);
         }
      });

      jPanel9.add(previewButton);

      jPanel10.setOpaque(false);
      jPanel9.add(jPanel10);

      add(jPanel9, BorderLayout.EAST);

      jScrollPane3.setOpaque(false);
      jScrollPane3.setPreferredSize(new Dimension(300, 180));
      jScrollPane3.setViewportView(pictureLabel);

      add(jScrollPane3, BorderLayout.CENTER);

   }

   private void previewButtonActionPerformed(ActionEvent evt) {
      preview();
   }

   private void chooseButtonActionPerformed(ActionEvent evt) {
      // Energie.fc is shared, so its filter and title are set here for each call and the filters
      // are reset afterwards.
      Energie.fc.setFileFilter(Constants.FILTER_PCT);
      Energie.fc.setDialogTitle("Datei öffnen...");
      int returnVal = Energie.fc.showOpenDialog(PictureChooserPanel.this);

      if (returnVal == JFileChooser.APPROVE_OPTION) {
         File[] files = Energie.fc.getSelectedFiles();
         // Only the first selected file is used, even when the chooser returns several.
         setPicture(files[0].getPath());
      }

      // Runs whether or not the dialog was approved, so the picture filter never stays on the
      // shared chooser.
      Energie.fc.resetChoosableFileFilters();
   }

   public void setPicture(String path) {
      urlTextField.setText(path);
      preview();
   }

   public void preview() {
      String path = urlTextField.getText();
      if (path != null) {
         if (path.length() > 0) {
            if (path.startsWith("http")) {
               try {
                  URL imgURL = new URL(path);
                  pictureLabel.setIcon(new ImageIcon(imgURL));
               } catch (MalformedURLException e) {
                  pictureLabel.setIcon(null);
                  System.err.println("Couldn't find file: " + path);
                  e.printStackTrace();
               }
            } else {
               try {
                  pictureLabel.setIcon(new ImageIcon(path));
               } catch (AccessControlException e) {
                  pictureLabel.setIcon(null);
                  System.err.println("Couldn't find file: " + path);
                  e.printStackTrace();
               }
            }
         } else {
            // Empty text also clears the picture, so deleting the path and pressing preview
            // removes the image.
            pictureLabel.setIcon(null);
         }
      } else {
         pictureLabel.setIcon(null);
      }
   }

   public String getPicture() {
      return urlTextField.getText();
   }
}
