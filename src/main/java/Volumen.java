/*
 * Shows and edits the list of volume entries for the EGeschoss passed in, as a Swing dialog. The
 * constructor fills one shared list model, first from the Projekt, then with the EGeschoss's
 * elements and its volume elements. The add, change and delete handlers then edit that model from
 * the Länge, Breite, Höhe and two factor inputs. Each successful edit calls invalidateVolumen on
 * itsGeschoss and setCalcUeberstand(true) on itsParent. On any close, doClose writes every entry
 * that is neither EWandEl nor EGeschossEl back with setVolumenElemente and reports the close to
 * the Projekt.
 */
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class Volumen extends javax.swing.JDialog
{
    /** a return status code - returned if the dialog window has been closed */
    public static final int RET_CANCEL = 0;
    /** a return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    /**
     * Single model behind volumenList. The constructor fills it, the add, change and delete
     * handlers edit it, and doClose reads it back.
     */
    private VectorListModel listModel;
    private EGeschoss itsGeschoss;
    private Projekt itsParent;
    private DecimalField laengeField;
    private DecimalField hoeheField;
    private DecimalField breiteField;
    /**
     * Height taken from itsGeschoss. setNoSelection puts it into hoeheField each time the inputs
     * are reset, so a new entry starts with that height.
     */
    private float defaultHoehe;

    /** Creates new form Volumen */
    public Volumen(java.awt.Frame parent, boolean modal, Projekt theProjekt, EGeschoss theGeschoss)
    {
        super (parent, modal);
        initComponents ();
        helpButton.setIcon (new ImageIcon (getClass ().getResource ("Images/QuestionMark.gif")));
        Energie.doSetLocation (this);
        itsGeschoss = theGeschoss;
        itsParent = theProjekt;
        listModel = new VectorListModel (EVolumenEl.FLAVOR);
        // The Projekt fills the model first, so its entries come before the ones appended below.
        itsParent.fillVolumenListModel (listModel);

        // The EGeschoss's elements are appended before its volume elements, and a null vector is
        // skipped. doClose drops EWandEl and EGeschossEl entries again, so any of those added here
        // are shown but never written back as volume elements.
        Vector elemente = itsGeschoss.getElemente ();
        if (elemente != null)
        {
            Enumeration e = elemente.elements ();
            while (e.hasMoreElements ())
                listModel.addElement (e.nextElement ());
        }

        Vector volumenEl = itsGeschoss.getVolumenElemente ();
        if (volumenEl != null)
        {
            Enumeration e = volumenEl.elements ();

            while (e.hasMoreElements ())
                listModel.addElement (e.nextElement ());
        }

        volumenList.setName ("Volumenlist");
        volumenList.setModel (listModel);
        Energie.setTransferHandler (volumenList);
        Energie.setDragEnabled (volumenList);

        setTitle ("Volumen " + itsGeschoss.getBezeichnung ());
        // Must be read before setNoSelection runs at the end of the constructor, because that call
        // copies it into hoeheField.
        defaultHoehe = itsGeschoss.getHoehe ();

        // The decimal fields are built here rather than in initComponents. Each panel already
        // holds its label at index 0 and the "m" label at index 1, so inserting at index 1 places
        // the field between the two.
        laengeField = new DecimalField (0.0, 8, Energie.nf2);
        laengeField.setPreferredSize (new Dimension (60, 23));
        jPanel15.add (laengeField, 1);
        // Länge accepts 0 to 10000. Breite and Höhe below accept 0 to 100.
        laengeField.setLimits (0.0, 10000.0);
        Energie.setDragEnabled (laengeField);

        breiteField = new DecimalField (0.0, 8, Energie.nf2);
        breiteField.setPreferredSize (new Dimension (60, 23));
        jPanel4.add (breiteField, 1);
        breiteField.setLimits (0.0, 100.0);
        Energie.setDragEnabled (breiteField);

        hoeheField = new DecimalField (0.0, 8, Energie.nf2);
        hoeheField.setPreferredSize (new Dimension (60, 23));
        jPanel3.add (hoeheField, 1);
        hoeheField.setLimits (0.0, 100.0);
        Energie.setDragEnabled (hoeheField);

        // Both factor combos are filled from Constants.A_FAKTOR and given a decimal editor. The
        // add and change handlers read the factor through that editor's DecimalField, so the cast
        // depends on this editor being set.
        Energie.fillComboBox (aFakComboBox, Constants.A_FAKTOR);
        aFakComboBox.setEditor (new DecimalComboBoxEditor (0.0, 5, Energie.nf2));
        ((DecimalField)aFakComboBox.getEditor ().getEditorComponent ()).setLimits (-100.0, 100.0);
        Energie.fillComboBox (vFakComboBox, Constants.A_FAKTOR);
        vFakComboBox.setEditor (new DecimalComboBoxEditor (0.0, 5, Energie.nf2));
        ((DecimalField)vFakComboBox.getEditor ().getEditorComponent ()).setLimits (-100.0, 100.0);
        // Needs the fields and combo contents created above. It selects index 4 in both combos, so
        // A_FAKTOR must supply at least five items.
        setNoSelection ();
        // Pressing Enter in the dialog triggers addButton.
        getRootPane ().setDefaultButton (addButton);
        laengeField.requestFocus ();
        pack ();
    }

    public int getReturnStatus()
    {
        return returnStatus;
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        volumenPanel = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        copyFButton = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        copyVButton = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jLabel30 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        aFakComboBox = new javax.swing.JComboBox<>();
        jPanel1 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        vFakComboBox = new javax.swing.JComboBox<>();
        jPanel5 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        changeButton = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        delButton = new javax.swing.JButton();
        jPanel10 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        volumenList = new javax.swing.JList<>();
        buttonPanel = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        helpButton = new javax.swing.JButton();
        jPanel22 = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();

        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        setTitle("Volumen");
        // Closing the window goes through doClose(RET_CANCEL), so the list is written back to
        // itsGeschoss the same way as with the close button.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        volumenPanel.setLayout(new java.awt.BorderLayout());

        volumenPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        // Two rows of three cells: Länge, Breite and Höhe on top, then A-Faktor, V-Faktor and the
        // empty jPanel5 as filler.
        jPanel6.setLayout(new java.awt.GridLayout(2, 3));

        jPanel6.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 0, 5, 0)));
        jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel16.setText("L\u00e4nge =");
        jPanel15.add(jLabel16);

        jLabel27.setText("m");
        jPanel15.add(jLabel27);

        // Copies the Länge value into Breite (see copyFButtonActionPerformed).
        copyFButton.setText(">>");
        copyFButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyFButtonActionPerformed(evt);
            }
        });

        jPanel15.add(copyFButton);

        jPanel6.add(jPanel15);

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel3.setText("Breite =");
        jPanel4.add(jLabel3);

        jLabel31.setText("m");
        jPanel4.add(jLabel31);

        // Copies the Breite value into Höhe (see copyVButtonActionPerformed).
        copyVButton.setText(">>");
        copyVButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyVButtonActionPerformed(evt);
            }
        });

        jPanel4.add(copyVButton);

        jPanel6.add(jPanel4);

        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel30.setText("H\u00f6he =");
        jPanel3.add(jLabel30);

        jLabel4.setText("m");
        jPanel3.add(jLabel4);

        jPanel6.add(jPanel3);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel11.setText("A-Faktor =");
        jLabel11.setAlignmentX(1.0F);
        jPanel2.add(jLabel11);

        aFakComboBox.setEditable(true);
        aFakComboBox.setPreferredSize(new java.awt.Dimension(80, 23));
        jPanel2.add(aFakComboBox);

        jPanel6.add(jPanel2);

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel8.setText("V-Faktor =");
        jLabel8.setAlignmentX(1.0F);
        jPanel1.add(jLabel8);

        vFakComboBox.setEditable(true);
        vFakComboBox.setPreferredSize(new java.awt.Dimension(80, 23));
        jPanel1.add(vFakComboBox);

        jPanel6.add(jPanel1);

        jPanel6.add(jPanel5);

        volumenPanel.add(jPanel6, java.awt.BorderLayout.NORTH);

        // Stacks add, change and delete vertically. jPanel7 and jPanel8 act as fixed-height
        // spacers between the buttons.
        jPanel9.setLayout(new javax.swing.BoxLayout(jPanel9, javax.swing.BoxLayout.Y_AXIS));

        jPanel9.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 5, 0, 0)));
        addButton.setText("Hinzuf\u00fcgen");
        addButton.setMaximumSize(new java.awt.Dimension(1000, 23));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        jPanel9.add(addButton);

        jPanel7.setMaximumSize(new java.awt.Dimension(32767, 12));
        jPanel7.setPreferredSize(new java.awt.Dimension(16, 12));
        jPanel9.add(jPanel7);

        changeButton.setText("\u00c4ndern");
        changeButton.setMaximumSize(new java.awt.Dimension(1000, 23));
        changeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeButtonActionPerformed(evt);
            }
        });

        jPanel9.add(changeButton);

        jPanel8.setMaximumSize(new java.awt.Dimension(32767, 32));
        jPanel8.setPreferredSize(new java.awt.Dimension(12, 32));
        jPanel9.add(jPanel8);

        delButton.setText("L\u00f6schen");
        delButton.setMaximumSize(new java.awt.Dimension(1000, 23));
        delButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delButtonActionPerformed(evt);
            }
        });

        jPanel9.add(delButton);

        jPanel9.add(jPanel10);

        volumenPanel.add(jPanel9, java.awt.BorderLayout.EAST);

        volumenList.setFont(new java.awt.Font("SansSerif", 0, 11));
        volumenList.setMaximumSize(new java.awt.Dimension(9999, 9999));
        volumenList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                volumenListValueChanged(evt);
            }
        });

        jScrollPane3.setViewportView(volumenList);

        volumenPanel.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        buttonPanel.setLayout(new javax.swing.BoxLayout(buttonPanel, javax.swing.BoxLayout.X_AXIS));

        buttonPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 0, 0, 0)));
        jPanel20.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        helpButton.setToolTipText("Hilfe");
        helpButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        helpButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        helpButton.setMaximumSize(new java.awt.Dimension(27, 27));
        helpButton.setPreferredSize(new java.awt.Dimension(27, 27));
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });

        jPanel20.add(helpButton);

        buttonPanel.add(jPanel20);

        jPanel22.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // This close button ends the dialog with RET_OK. Apart from the stored status, the result
        // is identical to closing the window.
        okButton.setText("Schließen");
        okButton.setMaximumSize(new java.awt.Dimension(95, 27));
        okButton.setMinimumSize(new java.awt.Dimension(91, 27));
        okButton.setPreferredSize(new java.awt.Dimension(95, 27));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        jPanel22.add(okButton);

        buttonPanel.add(jPanel22);

        volumenPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);

        getContentPane().add(volumenPanel);

    }//GEN-END:initComponents

    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_helpButtonActionPerformed
        EnEV.enevApplication.help (this);
    }//GEN-LAST:event_helpButtonActionPerformed

    private void copyVButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_copyVButtonActionPerformed
        hoeheField.setValue (breiteField.getValue ());
    }//GEN-LAST:event_copyVButtonActionPerformed

    /**
     * Overwrites the lowest selected entry with the current inputs. Only EVolumenEl setters are
     * used, and the button is disabled for EWandEl and EGeschossEl entries.
     */
    private void changeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeButtonActionPerformed
        float l = (float)laengeField.getValue ();
        float b = (float)breiteField.getValue ();
        float h = (float)hoeheField.getValue ();
        float a = (float)((DecimalField)aFakComboBox.getEditor ().getEditorComponent ()).getValue ();
        float v = (float)((DecimalField)vFakComboBox.getEditor ().getEditorComponent ()).getValue ();

        // Same rule as adding: Länge and Höhe must be above 0 and both factors nonzero, while
        // Breite may be 0. For example, l=4, h=0 does nothing, with no message.
        if ((l > 0) && (h > 0) && (a != 0.0) && (v != 0.0))
        {
            EVolumenEl sel = (EVolumenEl)listModel.get (volumenList.getMinSelectionIndex ());

            sel.setLaenge (l);
            sel.setBreite (b);
            sel.setHoehe (h);
            sel.setAFaktor (a);
            sel.setVFaktor (v);
            // Clearing the selection and resetting the fields leaves the dialog ready for a new
            // entry. The invalidate and recalc calls then tell itsGeschoss and itsParent that the
            // volume data changed.
            volumenList.clearSelection ();
            setNoSelection ();
            itsGeschoss.invalidateVolumen ();
            itsParent.setCalcUeberstand (true);
            laengeField.requestFocus ();
        }
    }//GEN-LAST:event_changeButtonActionPerformed

    /**
     * Re-reads the lowest selected index on each pass instead of collecting indices up front. It
     * removes plain entries and only deselects EWandEl and EGeschossEl entries, so every pass
     * shrinks the selection. For example, with {1,3} selected and entry 1 an EWandEl: entry 1 is
     * deselected, entry 3 is removed, and the selection is then empty, so the warning appears
     * once.
     */
    private void delButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delButtonActionPerformed
        boolean wandWarn = false;

        while (true)
        {
            int index = volumenList.getSelectedIndex ();
            if (index >= 0)
            {
                EElement el = (EElement)listModel.elementAt (index);
                if ((el instanceof EGeschossEl) || (el instanceof EWandEl))
                {
                    wandWarn = true;
                    volumenList.removeSelectionInterval (index, index);
                }
                else
                    listModel.removeElementAt (index);
            }
            else
            {
                // Warns once for all skipped wall and EGeschossEl entries. The volume is still
                // invalidated and the recalc flag set, even if nothing was actually removed.
                if (wandWarn)
                    JOptionPane.showMessageDialog (this, "Löschen Sie Wand- und Geschossflächenelemente bitte im Wand- bzw. Geschossflächendialog.", "Fehler", JOptionPane.ERROR_MESSAGE);
                setNoSelection ();
                itsGeschoss.invalidateVolumen ();
                itsParent.setCalcUeberstand (true);
                break;
            }
        }
    }//GEN-LAST:event_delButtonActionPerformed

    /**
     * Builds a new EVolumenEl from the inputs under the same rule as changing an entry. Invalid
     * input is silently ignored.
     */
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        float l = (float)laengeField.getValue ();
        float b = (float)breiteField.getValue ();
        float h = (float)hoeheField.getValue ();
        float a = (float)((DecimalField)aFakComboBox.getEditor ().getEditorComponent ()).getValue ();
        float v = (float)((DecimalField)vFakComboBox.getEditor ().getEditorComponent ()).getValue ();

        if ((l > 0) && (h > 0) && (a != 0.0) && (v != 0.0))
        {
            EVolumenEl el = new EVolumenEl (l, b, h, a, v);
            // With no selection the entry is appended. Otherwise it goes in at the lowest selected
            // index, so selecting index 2 puts the new entry at 2 and shifts the old one to 3.
            if (volumenList.isSelectionEmpty ())
                listModel.addElement (el);
            else
                listModel.insertElementAt (el, volumenList.getMinSelectionIndex ());
            volumenList.clearSelection ();
            setNoSelection ();
            itsGeschoss.invalidateVolumen ();
            itsParent.setCalcUeberstand (true);
            laengeField.requestFocus ();
        }
    }//GEN-LAST:event_addButtonActionPerformed

    private void copyFButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyFButtonActionPerformed
        breiteField.setValue (laengeField.getValue ());
    }//GEN-LAST:event_copyFButtonActionPerformed

    private void volumenListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_volumenListValueChanged

        // Ignores intermediate events while a selection is still being dragged and reacts only to
        // the final one.
        if (evt.getValueIsAdjusting ())
            return;
        if (volumenList.isSelectionEmpty ())
            setNoSelection ();
        else
        {
            // Loads the lowest selected entry into the inputs. The factors are set as
            // nf2-formatted text, so the editable combos show values that are not in the A_FAKTOR
            // list.
            EVolumenEl el = (EVolumenEl)listModel.get (volumenList.getMinSelectionIndex ());
            laengeField.setValue (el.getLaenge ());
            hoeheField.setValue (el.getHoehe ());
            breiteField.setValue (el.getBreite ());
            aFakComboBox.setSelectedItem (Energie.nf2.format (el.getAFaktor ()));
            vFakComboBox.setSelectedItem (Energie.nf2.format (el.getVFaktor ()));
            // Delete stays enabled for EWandEl and EGeschossEl entries so the delete handler can
            // show its warning for them.
            changeButton.setEnabled (!(el instanceof EGeschossEl) && !(el instanceof EWandEl)); // wie beim Loeschen
            delButton.setEnabled (true);
        }
    }//GEN-LAST:event_volumenListValueChanged

    /**
     * Resets the inputs to the new-entry defaults: zero length and width, defaultHoehe as height,
     * and the fifth factor item in both combos. It also disables change and delete until an entry
     * is selected.
     */
    private void setNoSelection ()
    {
        laengeField.setValue (0.0);
        hoeheField.setValue (defaultHoehe);
        breiteField.setValue (0.0);
        aFakComboBox.setSelectedIndex (4);
        vFakComboBox.setSelectedIndex (4);
        changeButton.setEnabled (false);
        delButton.setEnabled (false);
   }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        doClose (RET_OK);
    }//GEN-LAST:event_okButtonActionPerformed

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) //GEN-FIRST:event_closeDialog
    {
        doClose (RET_CANCEL);
    } //GEN-LAST:event_closeDialog

    /**
     * Public, and runs on both close paths. The model is written back before
     * itsParent.closeVolumen is called, and retStatus only sets what getReturnStatus returns.
     */
    public void doClose(int retStatus)
    {
        int len = listModel.getSize ();
        Vector elemente = new Vector ();

        // Keeps every entry that is neither EWandEl nor EGeschossEl, in list order, and replaces
        // the EGeschoss's volume elements with this new vector.
        for (int i = 0; i < len; i++)
            if (!((listModel.get (i) instanceof EWandEl) || (listModel.get (i) instanceof EGeschossEl)))
                elemente.addElement (listModel.get (i));
        itsGeschoss.setVolumenElemente (elemente);

        itsParent.closeVolumen (this);
        returnStatus = retStatus;
        setVisible (false);
        dispose ();
    }

    public EGeschoss getGeschoss()
    {
        return itsGeschoss;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JComboBox aFakComboBox;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton changeButton;
    private javax.swing.JButton copyFButton;
    private javax.swing.JButton copyVButton;
    private javax.swing.JButton delButton;
    private javax.swing.JButton helpButton;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JButton okButton;
    private javax.swing.JComboBox vFakComboBox;
    private javax.swing.JPanel volumenPanel;
    private javax.swing.JList volumenList;
    // End of variables declaration//GEN-END:variables

    private int returnStatus = RET_CANCEL;
}
