/*
 * Carries selected tree paths alongside the plain-text and HTML forms handed to the superclass,
 * and derives richer flavors and data from the selected nodes. Flavors come only from the first
 * path's last node: FLAVOR if it allows children, else the node's own flavors, or null when it
 * lists none.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Klasse für den Transport von ausgewählten Baumknoten.
 */
public class TreeTransferable extends BasicTransferable
{
	/**
	 * DataFlavor für TreeTransferable.
	 */
	public static final DataFlavor FLAVOR = new DataFlavor(TreeTransferable.class, "TreeTransferable");
	private TreePath selectedValues[];
	/**
	 * Static, so every instance shares it and each getRicherFlavors call overwrites it.
	 */
	private static DataFlavor richerFlavors[];

	TreeTransferable(String plainText, String html, TreePath paths[])
	{
		super(plainText, html);
		selectedValues = paths;
	}

	protected TreePath[] getSelectedValues()
	{
		return selectedValues;
	}

	protected DataFlavor[] getRicherFlavors()
	{
		if (((TreeNode) selectedValues[0].getLastPathComponent()).getAllowsChildren())
		{
			richerFlavors = new DataFlavor[1];
			richerFlavors[0] = FLAVOR;
			return richerFlavors;
		}
		Vector vector = ((EObject) selectedValues[0].getLastPathComponent()).getDataFlavors(new Vector());
		int len = vector.size();
		if (len > 0)
		{
			richerFlavors = new DataFlavor[len];
			vector.copyInto(richerFlavors);
			return richerFlavors;
		} else
		{
			return null;
		}
	}

	protected Object getRicherData(DataFlavor flavor)
		throws UnsupportedFlavorException
	{
		int len = selectedValues.length;
		// One path yields the bare clone; any other count yields a Vector of clones in path order.
		if (len == 1)
		{
			return ((EObject) selectedValues[0].getLastPathComponent()).clone(flavor);
		}
		else
		{
			Vector vector = new Vector(len);
			for (int i = 0; i < len; i++)
			{
				vector.addElement(((EObject) selectedValues[i].getLastPathComponent()).clone(flavor));
			}
			return vector;
		}
	}

}
