/*
 * Carries a selection of EObjects for transfer, adding object flavors to the plain and HTML text
 * kept by BasicTransferable. The first selected object supplies the flavors, and each selected
 * object is cloned for the requested flavor.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

/**
 * Übertragbare Auswahl von EObjekten
 */
public class MyListTransferable extends BasicTransferable
{
  /**
   * Expected to be non-empty and to hold only EObjects, because the casts below depend on it.
   */
  private Object[] selectedValues;
  private static DataFlavor[] richerFlavors;

  MyListTransferable(String plainData, String htmlData, Object[] values)
  {
    super(plainData,htmlData);
    selectedValues = values;
  }

  protected Object[] getSelectedValues()
  {
    return selectedValues;
  }

  protected DataFlavor[] getRicherFlavors()
  {
    // Only the first object's flavors are offered, and null means there are no richer flavors.
    Vector v = (((EObject)selectedValues[0]).getDataFlavors(new Vector()));
    int len = v.size();
    if (len > 0)
    {
      richerFlavors = new DataFlavor[len];
      v.copyInto(richerFlavors);
      return richerFlavors;
    }
    return null;
  }

  protected Object getRicherData(DataFlavor flavor) throws UnsupportedFlavorException
  {
    int len = selectedValues.length;
    // A single selection yields the bare clone, while a larger one yields a Vector of clones in
    // selection order.
    if (len == 1)
      return ((EObject)selectedValues[0]).clone(flavor);
    Vector v = new Vector(len);

    for (int i=0; i<len; i++)
     v.addElement(((EObject)selectedValues[i]).clone(flavor));

    return v;
  }
}
