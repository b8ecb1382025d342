/*
 * Lets the user choose free or mechanical ventilation for an EProjekt and edit the air-change
 * values of that mode. The constructor loads the project's mode and stored indices into the
 * widgets. freieRadioButtonActionPerformed then enables only the inputs of the selected mode; both
 * radio buttons and setEnabled call it. Nothing reaches the project until doClose, which stores
 * the mode and the values of the active mode only.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Auswahl zwischen freier und mechanischer Lüftung eines Projekts
 */
public class LueftungPanel extends JPanel
{
  /**
   * Shared tooltip for wrgLuftField and zusatzComboBox.
   */
  public static final String ABLUFT_TIP = "vgl. DIN 4108-6  Abschnitt 6.2.3";

  /**
   * Read in the constructor and written only in doClose.
   */
  private EProjekt projekt;
  /**
   * Holds the mechanical system air change; it is created in the constructor, not in
   * initComponents, and is enabled only while mechanical ventilation is selected.
   */
  private DecimalField wrgLuftField;

  public LueftungPanel(EProjekt p)
  {
    projekt = p;

    initComponents();

    // initComponents leaves the radio buttons ungrouped; the group makes selecting one deselect
    // the other.
    ButtonGroup group = new ButtonGroup();
    group.add(freieRadioButton);
    group.add(mechanischRadioButton);

    // Starts from the project's stored value even in free mode; it is limited to 0..10, and index
    // 1 places it between the mechanical radio button and its "h-1" label.
    wrgLuftField = new DecimalField(projekt.getAnlagenLuftwechsel(),6,Energie.nf2);
    wrgLuftField .setPreferredSize(new Dimension(40,22));
    wrgLuftField.setToolTipText(ABLUFT_TIP);
    jPanel7.add(wrgLuftField,1);
    wrgLuftField.setLimits(0.,10.);
    Energie.setDragEnabled(wrgLuftField);

    // Both combos are filled before the setSelectedIndex calls below, so the stored indices must
    // fit the lengths of LUFTWECHSELRATE_X and LUFTWECHSELRATE.
    Energie.fillComboBox(zusatzComboBox,Constants.LUFTWECHSELRATE_X);
    zusatzComboBox.setToolTipText(ABLUFT_TIP);

    Energie.fillComboBox(freieComboBox,Constants.LUFTWECHSELRATE);
    freieComboBox.setToolTipText("vgl. DIN 4108 Abschnitt 6.2.2");

    // The combo of the inactive mode is reset to index 0 instead of showing that mode's stored
    // index.
    if (projekt.getMechanisch())
    {
      mechanischRadioButton.setSelected(true);
      zusatzComboBox.setSelectedIndex(projekt.getLuftwechselrateX());
      freieComboBox.setSelectedIndex(0);
    }
    else
    {
      freieRadioButton.setSelected(true);
      freieComboBox.setSelectedIndex(projekt.getLuftwechselrate());
      zusatzComboBox.setSelectedIndex(0);
    }

    // Selecting a button in code fires no action event, so the handler is called directly with
    // null to set the initial enabled states.
    freieRadioButtonActionPerformed(null);
  }

  private void initComponents()//GEN-BEGIN:initComponents
  {
    jPanel1 = new JPanel();
    jPanel4 = new JPanel();
    jPanel5 = new JPanel();
    freieRadioButton = new JRadioButton();
    freieComboBox = new JComboBox<String>();
    jLabel5 = new JLabel();
    jPanel6 = new JPanel();
    jPanel7 = new JPanel();
    mechanischRadioButton = new JRadioButton();
    jLabel6 = new JLabel();
    jPanel8 = new JPanel();
    jLabel7 = new JLabel();
    zusatzComboBox = new JComboBox<String>();
    jLabel8 = new JLabel();

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    setOpaque(false);
    jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));

    jPanel1.setOpaque(false);
    add(jPanel1);

    jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.Y_AXIS));

    jPanel4.setBorder(new TitledBorder("Lüftung"));
    jPanel4.setOpaque(false);
    jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel5.setOpaque(false);
    freieRadioButton.setText("Freie Lüftung: Luftwechselrate =");
    freieRadioButton.setToolTipText("");
    freieRadioButton.setOpaque(false);
    freieRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        freieRadioButtonActionPerformed(evt);
      }
    });

    jPanel5.add(freieRadioButton);

    freieComboBox.setToolTipText("");
    freieComboBox.setOpaque(false);
    freieComboBox.setPreferredSize(new Dimension(260, 23));
    jPanel5.add(freieComboBox);

    jLabel5.setText("h-1");
    jPanel5.add(jLabel5);

    jPanel4.add(jPanel5);

    jPanel6.setLayout(new BoxLayout(jPanel6, BoxLayout.Y_AXIS));

    jPanel6.setOpaque(false);
    jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel7.setOpaque(false);
    mechanischRadioButton.setToolTipText("");
    mechanischRadioButton.setLabel("Mechanische Lüftung: Anlagenluftwechsel =");
    mechanischRadioButton.setOpaque(false);
    mechanischRadioButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          // In a button group, choosing mechanical deselects free without any event on free, so
          // mechanical needs this listener too; the handler only asks whether free is selected.
          freieRadioButtonActionPerformed(evt);
        }
      });

    jPanel7.add(mechanischRadioButton);

    jLabel6.setText("h-1");
    jPanel7.add(jLabel6);

    jPanel6.add(jPanel7);

    jPanel8.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel8.setOpaque(false);
    jLabel7.setText("Zusätzliche Luftwechselrate =");
    jLabel7.setAlignmentX(Component.RIGHT_ALIGNMENT);
    jPanel8.add(jLabel7);

    zusatzComboBox.setToolTipText("");
    zusatzComboBox.setOpaque(false);
    zusatzComboBox.setPreferredSize(new Dimension(240, 23));
    jPanel8.add(zusatzComboBox);

    jLabel8.setText("h-1");
    jPanel8.add(jLabel8);

    jPanel6.add(jPanel8);

    jPanel4.add(jPanel6);

    add(jPanel4);

  }//GEN-END:initComponents

  private void freieRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_freieRadioButtonActionPerformed
  {//GEN-HEADEREND:event_freieRadioButtonActionPerformed
    // evt is never read, so null is accepted. With free selected only its combo is enabled;
    // otherwise only the air-change field and the additional-rate combo are.
    boolean flag = freieRadioButton.isSelected();
    freieComboBox.setEnabled(flag);
    wrgLuftField.setEnabled(!flag);
    zusatzComboBox.setEnabled(!flag);
  }//GEN-LAST:event_freieRadioButtonActionPerformed

  /**
   * Sperrt die Auswahl der mechanischen Lüftung, wenn oer gesetzt und monat
   * nicht gesetzt ist, sonst wird sie freigegeben.
   */
  public void setEnabled(boolean oer, boolean monat)
  {
    // Example: oer true and monat false forces free ventilation and locks the mechanical button;
    // any other pair only re-enables the button and keeps the current choice.
    if (oer && !monat)
    {
      freieRadioButton.setSelected(true);
      // setSelected fires no action event, so the enabled states are updated by hand.
      freieRadioButtonActionPerformed(null);
      mechanischRadioButton.setEnabled(false);
    }
    else
    {
      mechanischRadioButton.setEnabled(true);
    }
  }

  public boolean getMechanisch()
  {
    // Reports the choice on screen, which can differ from the project until doClose runs.
    return mechanischRadioButton.isSelected();
  }

  public void doClose()
  {
    // The mode is stored first because the branch below reads it back from the project.
    projekt.setMechanisch(mechanischRadioButton.isSelected());

    // Only the active mode's settings are written; the project keeps its stored values for the
    // other mode.
    if (projekt.getMechanisch())
    {
      projekt.setLuftwechselrateX(zusatzComboBox.getSelectedIndex());
      projekt.setAnlagenLuftwechsel((float)wrgLuftField.getValue());
    }
    else
      projekt.setLuftwechselrate(freieComboBox.getSelectedIndex());
  }

  private JComboBox freieComboBox;
  private JRadioButton freieRadioButton;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JPanel jPanel1;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JRadioButton mechanischRadioButton;
  private JComboBox zusatzComboBox;
}
