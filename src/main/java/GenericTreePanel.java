/*
 * Edits a tree-shaped catalogue: a JTree over a shared DefaultTreeModel in the centre, a column of
 * action buttons on the right and a caller-supplied element editor on top. Selecting a node drives
 * the editor and the button states through catalogTreeValueChanged. Groups
 * (DefaultMutableTreeNode) only hold children, while other nodes are EObject elements that are
 * loaded into the editor. The add, duplicate and new-group actions all go through addObject, which
 * picks the parent from the current selection. Each change to the structure goes through
 * treeModel, so the tree is notified, and sets the application's changed flag.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.antonioshome.swing.treewrapper.TreeWrapper;

/**
 * elementPanel and treeModel are set only by the four-argument constructor; the button handlers
 * and setNoSelection need both.
 */
public class GenericTreePanel extends JPanel {

  /**
   * Builds the widgets and the tree behaviour shared by every instance; elementPanel and treeModel
   * stay null here.
   */
  public GenericTreePanel() {
    initComponents();

    // This is only the preferred size; BorderLayout still stretches the scroll pane to fill the
    // centre.
    jScrollPane1.setPreferredSize( new Dimension( 300, 200));
    
    // Drag/Drop-Handler für den Katalogbaum
    Energie.setTransferHandler( catalogTree);

    catalogTree.setDragEnabled( true);
    // The reference is not kept and only the constructor call is made, so any effect on the tree
    // has to come from constructing the wrapper.
    @SuppressWarnings("unused")
	TreeWrapper treeWrapper = new TreeWrapper( catalogTree);


    MyTreeCellRenderer cellRenderer  = new MyTreeCellRenderer();
    // A JTree shows tooltips from its renderer only after it is registered with the shared
    // ToolTipManager.
    ToolTipManager.sharedInstance().registerComponent( catalogTree);
    catalogTree.setCellRenderer( cellRenderer);

  }

  /**
   * Runs the default constructor first so all components exist before they are configured.
   */
  public GenericTreePanel(JListElementPanel elementPanel, DefaultTreeModel treeModel, String rootTreeNodeName, boolean showDetailButton) {
    this();

    // The editor must be in place before setNoSelection runs at the end, because that method calls
    // into it.
    setElementPanel( elementPanel);
    catalogTree.setModel( treeModel);
    // This names the component, not the root node; the root is hidden anyway.
    catalogTree.setName( rootTreeNodeName);
    // Kept in a field because inserts and removals go through this model, so it must be the same
    // object the tree displays.
    this.treeModel = treeModel;
    catalogTree.setRootVisible( false);
    catalogTree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION);
    // With the root hidden, the handles let the top-level groups be expanded.
    catalogTree.setShowsRootHandles( true);

    // Precondition: when the detail button is shown, the editor must be a UWertFaktoren, otherwise
    // the cast throws ClassCastException.
    if( showDetailButton) ((UWertFaktoren)this.elementPanel).setDetailButton( detailButton);
    else {
      // Without details, both the button and the spacer above it are removed, so no gap is left in
      // the column.
      listButtonPanel.remove( jPanel7);
      listButtonPanel.remove( detailButton);
    }
    
    // Starts with an empty editor and the selection-dependent buttons disabled.
    setNoSelection();
  }

  
  


  private void initComponents() {
    jScrollPane1 = new JScrollPane();
    catalogTree = new JTree();
    listButtonPanel = new JPanel();
    addButton = new JButton();
    jPanel2 = new JPanel();
    changeButton = new JButton();
    jPanel6 = new JPanel();
    dupButton = new JButton();
    jPanel7 = new JPanel();
    detailButton = new JButton();
    jPanel3 = new JPanel();
    delButton = new JButton();
    jPanel5 = new JPanel();
    newGroupButton = new JButton();
    jPanel4 = new JPanel();
    jPanel1 = new JPanel();

    setLayout(new BorderLayout());

    setOpaque(false);
    // Each time the panel is shown, Add becomes the root pane's default button, so Enter triggers
    // an add.
    addComponentListener(new ComponentAdapter() {
        public void componentShown(ComponentEvent evt) {
            komponentePanelComponentShown(evt);
        }
    });

    jScrollPane1.setOpaque(false);

    catalogTree.setFont(new Font("SansSerif", 0, 11));
    // Node labels can be edited in place, for example to rename a group created as "Neue Gruppe".
    catalogTree.setEditable(true);
    catalogTree.setAutoscrolls(true);
    catalogTree.addTreeSelectionListener(new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent evt) {
            catalogTreeValueChanged(evt);
        }
    });

    jScrollPane1.setViewportView(catalogTree);

    add(jScrollPane1, BorderLayout.CENTER);

    // The buttons stack vertically; a maximum width of 1000 and an alignment of 0.5 let BoxLayout
    // stretch them to the column width and centre them, while spacer panels of fixed height (12 or
    // 32 pixels) separate them.
    listButtonPanel.setLayout(new BoxLayout(listButtonPanel, BoxLayout.Y_AXIS));

    listButtonPanel.setBorder(new EmptyBorder(new Insets(0, 5, 0, 0)));
    listButtonPanel.setOpaque(false);
    addButton.setText("Hinzufügen");
    addButton.setAlignmentX(0.5F);
    addButton.setMaximumSize(new Dimension(1000, 23));
    addButton.setOpaque(false);
    addButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            addButtonActionPerformed(evt);
        }
    });

    listButtonPanel.add(addButton);

    jPanel2.setMaximumSize(new Dimension(32767, 12));
    jPanel2.setOpaque(false);
    jPanel2.setPreferredSize(new Dimension(10, 12));
    listButtonPanel.add(jPanel2);

    changeButton.setText("Ändern");
    changeButton.setAlignmentX(0.5F);
    changeButton.setMaximumSize(new Dimension(1000, 23));
    changeButton.setOpaque(false);
    changeButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            changeButtonActionPerformed(evt);
        }
    });

    listButtonPanel.add(changeButton);

    jPanel6.setMaximumSize(new Dimension(32767, 12));
    jPanel6.setOpaque(false);
    jPanel6.setPreferredSize(new Dimension(10, 12));
    listButtonPanel.add(jPanel6);

    dupButton.setText("Duplizieren");
    dupButton.setAlignmentX(0.5F);
    dupButton.setMaximumSize(new Dimension(1000, 23));
    dupButton.setOpaque(false);
    dupButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            dupButtonActionPerformed(evt);
        }
    });

    listButtonPanel.add(dupButton);

    jPanel7.setMaximumSize(new Dimension(32767, 12));
    jPanel7.setOpaque(false);
    jPanel7.setPreferredSize(new Dimension(10, 12));
    listButtonPanel.add(jPanel7);

    detailButton.setText("Details...");
    detailButton.setAlignmentX(0.5F);
    detailButton.setMaximumSize(new Dimension(1000, 23));
    detailButton.setOpaque(false);
    detailButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            detailButtonActionPerformed(evt);
        }
    });

    listButtonPanel.add(detailButton);

    jPanel3.setMaximumSize(new Dimension(32767, 32));
    jPanel3.setOpaque(false);
    jPanel3.setPreferredSize(new Dimension(10, 32));
    listButtonPanel.add(jPanel3);

    delButton.setText("Löschen");
    delButton.setAlignmentX(0.5F);
    delButton.setMaximumSize(new Dimension(1000, 23));
    delButton.setOpaque(false);
    delButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            delButtonActionPerformed(evt);
        }
    });

    listButtonPanel.add(delButton);

    jPanel5.setMaximumSize(new Dimension(32767, 32));
    jPanel5.setOpaque(false);
    jPanel5.setPreferredSize(new Dimension(10, 32));
    listButtonPanel.add(jPanel5);

    newGroupButton.setText("Neue Gruppe");
    newGroupButton.setAlignmentX(0.5F);
    newGroupButton.setMaximumSize(new Dimension(1000, 23));
    newGroupButton.setOpaque(false);
    newGroupButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            newGroupButtonActionPerformed(evt);
        }
    });

    listButtonPanel.add(newGroupButton);

    // This last spacer has no maximum size, so it takes up the leftover height and keeps the
    // buttons at the top.
    jPanel4.setOpaque(false);
    listButtonPanel.add(jPanel4);

    add(listButtonPanel, BorderLayout.EAST);

    // Hosts the element editor added by setElementPanel, with a 5-pixel gap below it.
    jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));

    jPanel1.setBorder(new EmptyBorder(new Insets(0, 0, 5, 0)));
    jPanel1.setOpaque(false);
    add(jPanel1, BorderLayout.NORTH);

  }

  public JTree getTree() {return catalogTree;}

  
  /**
   * Precondition: a node is selected; the button is enabled only while an element is selected.
   */
  private void dupButtonActionPerformed(ActionEvent evt) {
    MutableTreeNode orgNode = (MutableTreeNode) catalogTree.getSelectionPath().getLastPathComponent();
    TreeNode parent = orgNode.getParent();
    // The parent link is cleared during the copy and restored afterwards, so the copy is made from
    // a detached node and the original keeps its parent.
    orgNode.setParent( null);

    MutableTreeNode newNode = (MutableTreeNode) Energie.dupObject( orgNode);
    orgNode.setParent( (MutableTreeNode)parent);
    // The original element is still selected and is not a group, so addObject appends the copy as
    // the last child of the original's parent.
    this.addObject( newNode, true);
  }
  
  private void newGroupButtonActionPerformed(ActionEvent evt) {
    // The true argument lets the new group take children.
    addObject( new DefaultMutableTreeNode( "Neue Gruppe", true), true);
  }
  
  /**
   * Appends childNode under a parent chosen from the selection. For example, with Gruppe A > x
   * selected, the node becomes the last child of Gruppe A; with Gruppe A itself selected it also
   * goes into Gruppe A; with nothing selected it goes under the root.
   */
  public void addObject( MutableTreeNode childNode, boolean shouldBeVisible) {
    MutableTreeNode parentNode = null;
    TreePath parentPath = catalogTree.getSelectionPath();

    if (parentPath == null) {
      parentNode = (MutableTreeNode) treeModel.getRoot();
    } else {
      parentNode = (MutableTreeNode) parentPath.getLastPathComponent();
      // A selected element cannot take children, so its parent is used instead.
      if( ! (parentNode instanceof DefaultMutableTreeNode))
        parentNode = (MutableTreeNode) parentPath.getParentPath().getLastPathComponent();
    }

    // Inserting through the model fires the event that updates the tree; the index getChildCount()
    // appends at the end.
    treeModel.insertNodeInto( childNode, parentNode, parentNode.getChildCount());

    if ( shouldBeVisible) {
      TreePath path = null;
      // Both node types provide getPath(); makeVisible expands the ancestors so the new node can
      // be seen.
      if( childNode instanceof DefaultMutableTreeNode)
        path = new TreePath( ((DefaultMutableTreeNode)childNode).getPath());
      else if( childNode instanceof EObject)
        path = new TreePath( ((EObject)childNode).getPath());

      catalogTree.makeVisible( path);
    }
    
    // The changed flag is set on each insertion, whether or not the node is shown.
    EnEV.enevApplication.setChanged( true);
  }

  /**
   * Opens details for the selected path in the containing window, which must be a Kataloge; any
   * other root makes the cast throw ClassCastException.
   */
  protected void detailButtonActionPerformed(ActionEvent evt) {
    TreePath path = catalogTree.getSelectionPath();
    if ( path != null) {
      Kataloge dialog = (Kataloge) SwingUtilities.getRoot(this);
      dialog.doAufbau( path);
    }
  }
  
  /**
   * Resets to no selection when the selection is empty. Otherwise it first disables change,
   * duplicate and details and re-enables them only for an element, that is, a node that is neither
   * the root nor a group. Delete is enabled for any non-root node, groups included.
   */
  private void catalogTreeValueChanged(TreeSelectionEvent evt) {
    if( catalogTree.isSelectionEmpty()) {
      setNoSelection();
    } else {
      MutableTreeNode t = (MutableTreeNode) evt.getPath().getLastPathComponent();
      changeButton.setEnabled( false);
      dupButton.setEnabled( false);
      detailButton.setEnabled( false);
      if( t != treeModel.getRoot()) {
        if( !(t instanceof DefaultMutableTreeNode)) {
          // Precondition: each non-group node in the tree is an EObject.
          elementPanel.setElement( (EObject)t);
          changeButton.setEnabled( true);
          dupButton.setEnabled( true);
          detailButton.setEnabled( true);
        }
        delButton.setEnabled( true);
      }
    }
  }

  protected void komponentePanelComponentShown(ComponentEvent evt) {
    getRootPane().setDefaultButton( addButton);
  }
  
  /**
   * Reads the edited element back with the argument false, sets the changed flag, then clears the
   * selection and the editor.
   */
  protected void changeButtonActionPerformed(ActionEvent evt) {
    @SuppressWarnings("unused")
	EObject gc = elementPanel.getElement( false);
    EnEV.enevApplication.setChanged( true);
    catalogTree.clearSelection();
    // Called directly as well, because clearing a selection that is already empty fires no
    // selection event.
    setNoSelection();
  }

  protected void addButtonActionPerformed(ActionEvent evt) {
    // Reads a new element from the editor; on null nothing is inserted, but the form is still
    // reset.
    EObject gc = elementPanel.getElement( true);
    if( gc != null) {
      addObject( gc, true);
      int idx = 0;
    }
    
    // The selection is cleared only after the insert, since addObject uses the current selection
    // to choose the parent.
    catalogTree.clearSelection();
    setNoSelection();
  }
  

  /**
   * Removes the selected node together with its children; a node without a parent, i.e. the root,
   * is left in place and nothing changes.
   */
  protected void delButtonActionPerformed(ActionEvent evt) {
    TreePath currentSelection = catalogTree.getSelectionPath();
    if( currentSelection != null) {
      MutableTreeNode currentNode = (MutableTreeNode) currentSelection.getLastPathComponent();
      MutableTreeNode parent = (MutableTreeNode) currentNode.getParent();
      if (parent != null) {
        treeModel.removeNodeFromParent( currentNode);
        EnEV.enevApplication.setChanged( true);
        setNoSelection();
      }
    }
  }
  /**
   * Needs elementPanel. Clears the editor and disables each selection-dependent button; Add and
   * New Group keep their state.
   */
  protected void setNoSelection() {
    elementPanel.setElement( null);
    changeButton.setEnabled( false);
    delButton.setEnabled( false);
    dupButton.setEnabled( false);
    detailButton.setEnabled( false);
    elementPanel.resetFocus();
  }
  

  /**
   * Each call adds the panel to the top host, but the field keeps only the last one, so a second
   * call leaves two editors on screen.
   */
  protected void setElementPanel( JListElementPanel elementPanel) {
    this.elementPanel = elementPanel;
    jPanel1.add( this.elementPanel);
  }



  /**
   * Add and New Group follow the flag, while Delete and Change are disabled in every case and the
   * selection is cleared, so a node must be selected again after re-enabling.
   */
  public void setEnabled( boolean enabled) {
    super.setEnabled( enabled);
    addButton.setEnabled( enabled);
    newGroupButton.setEnabled( enabled);
    delButton.setEnabled( false);
    changeButton.setEnabled( false);
    catalogTree.setEnabled( enabled);
    catalogTree.clearSelection();
  }
  
  protected JTree catalogTree;
  protected DefaultTreeModel treeModel;
  private JButton addButton;
  private JButton changeButton;
  private JButton delButton;
  private JButton detailButton;
  private JButton dupButton;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JScrollPane jScrollPane1;
  private JPanel listButtonPanel;
  private JButton newGroupButton;
  private JListElementPanel elementPanel;



}
