/*
 * Finds, for a key typed in a JComboBox, the first model entry whose EObject.checkKey accepts it,
 * or -1 if none does.
 */
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Klasse für Suchfunktion in JComboBox für EObject's
 */

public class EKeySelectionManager implements JComboBox.KeySelectionManager{
    
    public EKeySelectionManager() {
        super();
    }

    public int selectionForKey(char aKey,
                               ComboBoxModel aModel) {
        int size = aModel.getSize();
        // The scan always starts at index 0, so repeated keys pick the same entry. Every element
        // must be an EObject or the cast fails.
        for (int i=0; i<size; i++) {
            EObject object = (EObject)aModel.getElementAt(i);
            if (object.checkKey(aKey)) {
                return i;
            }
        }
        return -1;
    }
}
