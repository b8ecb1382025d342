import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Dateiauswahl, die beim Speichern vor dem Ersetzen einer vorhandenen Datei
 * nachfragt.<BR>
 * Mit Angabe eines Verzeichnisses können <B>mehrere</B> Dateien gewählt werden.
 */
public class MyFileChooser extends JFileChooser
{
  public MyFileChooser()
  {
    setDragEnabled(true);
  }

  /**
   * Only this constructor allows several files to be selected.
   */
  public MyFileChooser(String currentDirectoryPath)
  {
    super(currentDirectoryPath);
    setDragEnabled(true);
    setMultiSelectionEnabled(true);
  }
  
  public void approveSelection()
  {
    // Only save dialogs ask. Answering anything but yes returns without approving, so the dialog
    // stays open.
    if (getDialogType() == JFileChooser.SAVE_DIALOG)
    {
      File dummyFile = getSelectedFile();
      if (dummyFile.exists())
      {
        if (JOptionPane.showConfirmDialog
          (this,"Wollen Sie \"" + dummyFile.getName() + " ersetzen?",
          "Frage",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
          return;
      }
    }

    super.approveSelection();
  }
}
