/*
 * Builds the editing panel for the layers of one Gefach. It places a side label at the west and a
 * decimal field for the width or area fraction at the south. It adds a SchichtPanel as the element
 * editor and a list bound to the Gefach's layer vector. A null Gefach leaves the field at 0.0 and
 * the list empty. getAnteil reads the field back, and the button handlers defer to the base class.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Panel fuer die Schichten eines Gefachs
 */
public class SchichtListPanel extends GenericListPanel {

	private DecimalField anteilField;
	private EGefach itsGefach;

	public SchichtListPanel (EGefach element, boolean gefach) {
		itsGefach = element;

		JLabel label = new JLabel ();
		label.setText("aussen/oben");
		JPanel panel = new JPanel ();
		panel.setOpaque(false);
		panel.add(label);
		add(panel, BorderLayout.WEST);

		panel = new JPanel ();
		panel.setLayout(new FlowLayout (FlowLayout.LEFT));
		panel.setOpaque(false);
		label = new JLabel ();
		label.setText("Breite/Flächenanteil:");
		panel.add(label);
		add(panel, BorderLayout.SOUTH);
		// Starts at 0.0, which stays the value when no Gefach is given.
		anteilField = new DecimalField (0.0, 6, Energie.nf2, false);
		anteilField.setPreferredSize(new Dimension (60, 23));
		label.setLabelFor(anteilField);
		Energie.setDragEnabled (anteilField);
		panel.add(anteilField);
		anteilField.setLimits(0.0, 1000.0);
		if (itsGefach != null) {
			anteilField.setValue(itsGefach.getAnteil());
		}
		setElementPanel(new SchichtPanel (gefach));

		listModel = new VectorListModel (ESchicht.FLAVOR);
		if (itsGefach != null) {
			// The list model is given the Gefach's own layer vector, so list edits act on it.
			listModel.setVector(itsGefach.getSchichten());
		}
		komponenteList.setModel(listModel);
		komponenteList.setName("Schichtlist");
		// Runs only after the model is attached, so the new list starts with nothing selected.
		setNoSelection();
	}

	/**
	 * Gets the anteil value entered in this panel
	 * 
	 * @return   The anteil value
	 */
	public float getAnteil() {
		// Narrows the field's value to float, so any extra precision is dropped.
		return (float)anteilField.getValue(); 
	}

	/**
	 * This override and the two below only call the superclass, so list button behaviour is
	 * unchanged from GenericListPanel.
	 */
	protected void changeButtonActionPerformed(ActionEvent evt) {
		super.changeButtonActionPerformed(evt);
	}

	protected void addButtonActionPerformed(ActionEvent evt) {
		super.addButtonActionPerformed(evt);
	}

	protected void delButtonActionPerformed(ActionEvent evt) {
		super.delButtonActionPerformed(evt);
	}

}
