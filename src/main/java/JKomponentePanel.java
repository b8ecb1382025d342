/*
 * Edits one EKomponente element in a list panel. The editable description combo shows a component
 * tree that Energie supplies for the panel's art and typ. Picking a tree entry asks the user, then
 * copies that component's data into the edited element and redisplays it. getElement writes
 * description text, type index and standard flag back into the element, and the catalog button
 * appends that element to the tree's root. katalogButtonX, typComboBoxX and standardCheckBoxX are
 * not created here, so they must be assigned before setEnabled or setElement runs.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class JKomponentePanel extends JListElementPanel
{
    protected TreeCombo beschreibungTreeCombo;
    protected JButton katalogButtonX;
    protected JComboBox typComboBoxX;
    protected JCheckBox standardCheckBoxX;
    /**
     * Along with typ, this selects which component tree Energie returns for the combo.
     */
    protected int art;
    protected int typ;
    protected DefaultTreeModel komponentenModel;
    private static ComboBoxModel dummyModel = new DefaultComboBoxModel();
    protected Projekt projekt;
    /**
     * Holds the last chosen description text, so getElement keeps it when the combo has no
     * selection.
     */
    protected String beschreibung;
    protected boolean updateModel;
    
    public JKomponentePanel(Projekt proj, int artNum, int typNum)
    {
        super();
        beschreibung = "";
        projekt = proj;
        art = artNum;
        typ = typNum;
        beschreibungTreeCombo = new TreeCombo();
        beschreibungTreeCombo.setEditable(true);
        beschreibungTreeCombo.setOpaque(false);
        beschreibungTreeCombo.setPreferredSize(new Dimension(300, 23));
        beschreibungTreeCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                beschreibungTreeComboActionPerformed(evt);
            }
        });
        // The editor is cast to a text field only after the combo is made editable above.
        JTextField textField = (JTextField)beschreibungTreeCombo.getEditor().getEditorComponent();
        Energie.setDragEnabled(textField);

        // Without a project the combo keeps its default model and komponentenModel stays unset.
        if (projekt != null)
        {
            fillBeschreibungComboBox();
        }

        // Clears the selection so a new panel starts with no description shown.
        beschreibungTreeCombo.setSelectedIndex(-1);
    }
    protected void formComponentHidden(ComponentEvent evt)
    {
    }
    protected void formComponentShown(ComponentEvent evt)
    {
        updateModel = true;
        updateModel = false;
    }
    protected void fillBeschreibungComboBox()
    {
        komponentenModel = Energie.getKomponentenTreeModel(art, typ);
        beschreibungTreeCombo.setModel(komponentenModel);
    }
    protected void katalogButtonActionPerformed(ActionEvent evt)
    {
        MutableTreeNode root = (MutableTreeNode) komponentenModel.getRoot();
        EObject projektElement = element;
        // The edited element is added as the root's last child: with 4 children it lands at index
        // 4.
        komponentenModel.insertNodeInto(getElement(true), root, root.getChildCount());
        // Restores the element field saved above, so the panel keeps editing the same object after
        // getElement(true) runs.
        element = projektElement;
        Energie.energieParameters.setChanged(true);
    }
    protected void beschreibungTreeComboActionPerformed(ActionEvent evt)
    {
        Object selected = beschreibungTreeCombo.getSelectedItem();
        // Only tree entries that wrap an EKomponente lead to the prompt; typed text or other nodes
        // are ignored.
        if (selected != null && (selected instanceof TreeCombo.ListEntry)
                && ((TreeCombo.ListEntry)selected).object() instanceof EKomponente)
        {
            EKomponente temp = (EKomponente)((TreeCombo.ListEntry) selected).object();
            if (JOptionPane.showConfirmDialog(null, "Daten von\n" + temp.getBezeichnung() + "\nübernehmen?", "Frage", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
            {
                syncKomponente(temp);
            }
        }
    }
    protected void syncKomponente(EKomponente komponente)
    {
        ((EKomponente)element).sync(komponente);
        // Redisplays the element so the controls show the copied values.
        setElement(element);
    }
    @Override
    public void setEnabled(boolean flag)
    {
        super.setEnabled(flag);
        katalogButtonX.setEnabled(flag);
        beschreibungTreeCombo.setEnabled(flag);
        typComboBoxX.setEnabled(flag);
    
    }
    @Override
    public void setElement(EObject newElement)
    {
        super.setElement(newElement);
        if (element != null)
        {
            // The stored type is capped at the last index. With 3 items and type 5, index 2 is
            // selected; with no items, -1 clears the selection.
            int typ = Math.min(typComboBoxX.getItemCount()-1,((EKomponente)element).getTyp());
            typComboBoxX.setSelectedIndex(typ);
            beschreibungTreeCombo.setSelectedItem(((EKomponente)element).getBezeichnung());
            standardCheckBoxX.setSelected(((EKomponente)element).isStandard());
        }
    }

    @Override
    public EObject getElement(boolean add)
    {
        super.getElement(add);
        Object item = beschreibungTreeCombo.getSelectedItem();
        if (item != null)
        {
            // The combo's text form of the selection becomes the description written to the
            // element below.
            beschreibung = item.toString();
        }
        ((EKomponente)this.element).setBezeichnung(beschreibung);
        ((EKomponente)this.element).setTyp(typComboBoxX.getSelectedIndex());
        ((EKomponente)this.element).setStandard(standardCheckBoxX.isSelected());
        return this.element;
    }

}
