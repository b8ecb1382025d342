/*
 * Keeps a Vector-backed list model in sorted order. Each change through setVector, addElement,
 * addUniqueElement or insertElementAt re-sorts the whole vector with Arrays.sort and reports the
 * full range as changed, so elements must be mutually Comparable.
 */
import java.awt.datatransfer.DataFlavor;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public class SortedVectorListModel extends VectorListModel {

    public SortedVectorListModel() {
        super();
    }

    public SortedVectorListModel(Vector _list) {
        super(_list);
        doSort();
    }

    public SortedVectorListModel(DataFlavor _flavor) {
        super(_flavor);
    }

    public SortedVectorListModel(Vector _list, DataFlavor _flavor) {
        super(_list, _flavor);
    }

    @Override
    public void setVector(Vector _list) {
        delegate = _list;
        doSort();
        fireContentsChanged(this, 0, delegate.size() - 1);
    }

    @Override
    public void addElement(Object _object) {
        delegate.addElement(_object);
        doSort();
        fireContentsChanged(this, 0, delegate.size() - 1);
    }

    /**
     * Each element is cast to String and compared with equals, so the model must hold only
     * Strings. A duplicate returns with no change and no event.
     */
    public void addUniqueElement(Object _object) {
        String ticker = null;
        for (Enumeration e = delegate.elements(); e.hasMoreElements();) {
            ticker = (String) e.nextElement();
            if (ticker.equals((String) _object)) {
                return;
            }
        }
        delegate.addElement(_object);
        doSort();
        fireContentsChanged(this, 0, delegate.size() - 1);
    }

    @Override
    public void insertElementAt(Object _object, int _index) {
        // The index is ignored; the element goes to its sorted position.
        addElement(_object);
    }

    public void sort() {
        doSort();
        fireContentsChanged(this, 0, delegate.size() - 1);
    }

    /**
     * Sorts a copy and writes it back slot by slot, so delegate stays the same Vector object.
     * After setVector, the caller's own vector is reordered as well.
     */
    private void doSort() {
        int len = delegate.size();
        Object[] items = new Object[len];
        delegate.copyInto(items);
        Arrays.sort(items);
        for (int i = 0; i < len; ++i) {
            delegate.setElementAt(items[i], i);
        }
    }
}
