/*
 * Serves as a list and combo box model whose contents live in a caller-supplied Vector that is
 * stored by reference, so model edits change that Vector directly. Adding, inserting and removing
 * fire the matching interval events, and the selected item is tracked separately from the Vector.
 */
import java.awt.datatransfer.DataFlavor;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * Listen- und ComboBox-Modell über einem Vector des Aufrufers (ohne Kopie):
 * Änderungen über das Modell landen direkt im Vector.
 * Die DataFlavor bestimmt, was ETransferHandler in die Liste fallen lässt.
 */
public class VectorListModel extends AbstractListModel implements MutableComboBoxModel {

	/**
	 * Shared with the caller; changes made to the Vector directly, not through this model, fire no
	 * events.
	 */
	protected Vector delegate;
	private DataFlavor flavor;
	private Object selectedItem;

	public VectorListModel() {
		this(new Vector());
	}

	public VectorListModel(Vector list) {
		delegate = list;
	}

	public VectorListModel(DataFlavor flavor) {
		this(new Vector(), flavor);
	}

	public VectorListModel(Vector list, DataFlavor flavor) {
		delegate = list;
		this.flavor = flavor;
	}

	public VectorListModel(Object[] items) {
		this(new Vector(Arrays.asList(items)));
		// The first array item starts out selected; an empty array leaves the selection null.
		if (items.length > 0) {
			selectedItem = items[0];
		}
	}

	public DataFlavor getFlavor() {
		return flavor;
	}

	public void setVector(Vector list) {
		delegate = list;
		// For an empty Vector this fires the range 0 to -1.
		fireContentsChanged(this, 0, delegate.size() - 1);
	}

	// ListModel

	public int getSize() {
		return delegate.size();
	}

	public Object getElementAt(int index) {
		return delegate.elementAt(index);
	}

	public Object get(int index) {
		return delegate.get(index);
	}

	public Object elementAt(int index) {
		return delegate.elementAt(index);
	}

	// MutableComboBoxModel

	public void addElement(Object obj) {
		int index = delegate.size();
		delegate.addElement(obj);
		fireIntervalAdded(this, index, index);
		// Only the first element added while nothing is selected becomes the selection.
		if (index == 0 && selectedItem == null) {
			setSelectedItem(obj);
		}
	}

	public void insertElementAt(Object obj, int index) {
		delegate.insertElementAt(obj, index);
		fireIntervalAdded(this, index, index);
	}

	public void removeElementAt(int index) {
		// Compares by identity, so an equal but distinct object keeps the selection; the selection
		// is cleared and announced before the element is removed.
		if (delegate.elementAt(index) == selectedItem) {
			selectedItem = null;
			fireContentsChanged(this, -1, -1);
		}
		delegate.removeElementAt(index);
		fireIntervalRemoved(this, index, index);
	}

	public void removeElement(Object obj) {
		int index = delegate.indexOf(obj);
		if (index >= 0) {
			removeElementAt(index);
		}
	}

	public void removeAllElements() {
		int len = delegate.size();
		selectedItem = null;
		if (len > 0) {
			delegate.removeAllElements();
			fireIntervalRemoved(this, 0, len - 1);
		}
	}

	// ComboBoxModel: auch Objekte außerhalb der Liste (editierbare ComboBox)

	public void setSelectedItem(Object item) {
		// Identity check, so selecting the same object again fires no event.
		if (selectedItem != item) {
			selectedItem = item;
			fireContentsChanged(this, -1, -1);
		}
	}

	public Object getSelectedItem() {
		return selectedItem;
	}
}
