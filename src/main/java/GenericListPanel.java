/*
 * Shows a list of EObjects with add, change and delete buttons, and places a JListElementPanel
 * above it as the editor. Selecting a row loads that object into the editor. Add asks the editor
 * for a new object and inserts it, while change writes the editor back into the loaded object and
 * re-sorts. Every action ends in setNoSelection, which clears the selection state, resets the
 * editor to defaults and disables change and delete. The constructor taking a panel and model must
 * be used; the no-argument one leaves elementPanel and listModel null.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GenericListPanel extends JPanel {
    private JButton addButton;
    private JButton changeButton;
    private JButton delButton;
    private JListElementPanel elementPanel;
    protected JList komponenteList;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JPanel listButtonPanel;
    protected VectorListModel listModel;
    /** Creates new form GenericListPanel */
    public GenericListPanel() {
	initComponents();
	Energie.setTransferHandler(komponenteList);
	Energie.setDragEnabled(komponenteList);
    }

    /**
     * setElementPanel must run before setNoSelection, because setNoSelection calls into
     * elementPanel.
     */
    public GenericListPanel(JListElementPanel panel, SortedVectorListModel model) {
	this();
	setElementPanel(panel);
	komponenteList.setModel(model);
	// listModel holds the SortedVectorListModel, which lets changeButtonActionPerformed's
	// instanceof check re-sort the list.
	listModel = model;
	setNoSelection();
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        komponenteList = new JList<>();
        listButtonPanel = new JPanel();
        addButton = new JButton();
        jPanel2 = new JPanel();
        changeButton = new JButton();
        jPanel3 = new JPanel();
        delButton = new JButton();
        jPanel4 = new JPanel();
        jPanel1 = new JPanel();

        setLayout(new BorderLayout());

        setOpaque(false);
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                komponentePanelComponentShown(evt);
            }
        });

        jScrollPane1.setOpaque(false);
        komponenteList.setFont(new java.awt.Font("SansSerif", 0, 11));
        komponenteList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                komponenteListValueChanged(evt);
            }
        });

        jScrollPane1.setViewportView(komponenteList);

        add(jScrollPane1, BorderLayout.CENTER);

        listButtonPanel.setLayout(new BoxLayout(listButtonPanel, BoxLayout.Y_AXIS));

        listButtonPanel.setBorder(new EmptyBorder(new Insets(0, 5, 0, 0)));
        listButtonPanel.setOpaque(false);
        addButton.setText("Hinzuf\u00fcgen");
        addButton.setAlignmentX(0.5F);
        addButton.setMaximumSize(new java.awt.Dimension(1000, 23));
        addButton.setOpaque(false);
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        listButtonPanel.add(addButton);

        jPanel2.setMaximumSize(new java.awt.Dimension(32767, 12));
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(10, 12));
        listButtonPanel.add(jPanel2);

        changeButton.setText("\u00c4ndern");
        changeButton.setAlignmentX(0.5F);
        changeButton.setMaximumSize(new java.awt.Dimension(1000, 23));
        changeButton.setOpaque(false);
        changeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeButtonActionPerformed(evt);
            }
        });

        listButtonPanel.add(changeButton);

        jPanel3.setMaximumSize(new java.awt.Dimension(32767, 32));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(10, 32));
        listButtonPanel.add(jPanel3);

        delButton.setText("L\u00f6schen");
        delButton.setAlignmentX(0.5F);
        delButton.setMaximumSize(new java.awt.Dimension(1000, 23));
        delButton.setOpaque(false);
        delButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                delButtonActionPerformed(evt);
            }
        });

        listButtonPanel.add(delButton);

        jPanel4.setOpaque(false);
        listButtonPanel.add(jPanel4);        
        add(listButtonPanel, BorderLayout.EAST);
        
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));
        jPanel1.setBorder(new EmptyBorder(new Insets(0, 0, 5, 0)));
        jPanel1.setOpaque(false);
        add(jPanel1, BorderLayout.NORTH);
        
    }

    /**
     * Makes Enter trigger add whenever the panel is shown; this needs the panel to be inside a
     * root pane.
     */
    protected void komponentePanelComponentShown(ComponentEvent evt) {
	getRootPane().setDefaultButton(addButton);
    }

    protected void komponenteListValueChanged(ListSelectionEvent evt) {
    	// Ignores intermediate events while the selection is still being dragged, so the editor
    	// loads only once.
    	if (evt.getValueIsAdjusting()) return;
	if(komponenteList.isSelectionEmpty()){
	    setNoSelection();
	}else{
	    // With several rows selected, the lowest selected row is the one loaded.
	    elementPanel.setElement((EObject)listModel.get(komponenteList.getMinSelectionIndex()));
	    changeButton.setEnabled(true);
	    delButton.setEnabled(true);
	}
    }
    protected void changeButtonActionPerformed(ActionEvent evt) {
	// Passing false keeps the loaded object, so the editor's values land in the list entry itself.
	// Sorting afterwards puts the edited entry back in order.
	elementPanel.getElement(false);
	if(listModel instanceof SortedVectorListModel){
	    ((SortedVectorListModel)listModel).sort();
	}
	komponenteList.clearSelection();
	setNoSelection();
    }

    /**
     * The new object is appended when nothing is selected, otherwise inserted at the lowest
     * selected row. For example, with row 2 selected it lands at 2 and the old row 2 moves to 3.
     */
    protected void addButtonActionPerformed(ActionEvent evt) {
	EObject obj = elementPanel.getElement(true);
	if(obj != null){
	    int index = 0;
	    if(komponenteList.isSelectionEmpty()){
		listModel.addElement(obj);
		index = listModel.getSize() - 1;
	    }else{
		index = komponenteList.getMinSelectionIndex();
		listModel.insertElementAt(obj,index);
	    }
	    // Scrolls so the new entry is visible: the last row when appended, or the insertion row
	    // otherwise.
	    komponenteList.ensureIndexIsVisible(index);
	}
	komponenteList.clearSelection();
	setNoSelection();
    }

    /**
     * Repeatedly removes the lowest selected row until getSelectedIndex reports -1. This relies on
     * the selection shrinking as rows are removed.
     */
    protected void delButtonActionPerformed(ActionEvent evt) {
	while(true){
	    int index = komponenteList.getSelectedIndex();
	    if(index < 0){break;}
	    listModel.removeElementAt(index);
	}
	setNoSelection();
    }
    /**
     * Called after every action and from the constructor. Loading null makes the editor show its
     * defaults.
     */
    protected void setNoSelection(){
	elementPanel.setElement(null);
	changeButton.setEnabled(false);
	delButton.setEnabled(false);
	elementPanel.resetFocus();
    }
    protected void setElementPanel(JListElementPanel panel){
	elementPanel = panel;
	jPanel1.add(elementPanel);
    }

    /**
     * Change and delete are disabled even when enabling, because the selection is cleared at the
     * end and nothing is left to change or delete.
     */
    public void setEnabled(boolean flag){
	super.setEnabled(flag);
	addButton.setEnabled(flag);
	delButton.setEnabled(false);
	changeButton.setEnabled(false);
	komponenteList.setEnabled(flag);
	komponenteList.clearSelection();
    }
}
