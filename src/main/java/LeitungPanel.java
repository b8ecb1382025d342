/*
 * Builds a row of numeric inputs for a pipe's length, heat transfer coefficient and cost per
 * metre, each set between its caption and unit label. initComponents creates the labels and
 * sub-panels first, then the constructor inserts the DecimalFields into them by index. Callers
 * read and write the values as floats through the setter and getter pairs, and setEnabled switches
 * all three fields together.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Eingabefelder für Länge, Wärmedurchgangskoeffizient und Kosten einer Leitung
 */
public class LeitungPanel extends JPanel
{

  private DecimalField laengeField;
  private DecimalField uwertField;
  private DecimalField kostenField;

  public LeitungPanel(String tip)
  {
    // Must run first, because the fields below are inserted into jPanel2 and jPanel3, which exist
    // only after this call.
    initComponents();

    // The length shows exactly one decimal place, and the coefficient in df2 shows exactly two.
    DecimalFormat df1 = new DecimalFormat();
    df1.setMaximumFractionDigits(1);
    df1.setMinimumFractionDigits(1);

    DecimalFormat df2 = new DecimalFormat();
    df2.setMaximumFractionDigits(2);
    df2.setMinimumFractionDigits(2);


    laengeField = new DecimalField(0., 6, df1);
    laengeField.setPreferredSize(new Dimension(40, 22));
    laengeField.setLimits(0., 10000.);

    // Index 1 places the field between jLabel1 and jLabel2, so the row reads "Leitungslänge =
    // [field] m".
    jPanel2.add(laengeField, 1);

    laengeField.setToolTipText(tip);
    Energie.setDragEnabled(laengeField);

    uwertField = new DecimalField(0., 6, df2);
    uwertField.setPreferredSize(new Dimension(40, 22));
    uwertField.setLimits(0., 100.);

    // At this point jPanel3 holds jLabel3, jLabel4, jPanel5, jLabel5 and jLabel6, so index 1 puts
    // the field after the caption and before "W/mK".
    jPanel3.add(uwertField, 1);

    uwertField.setToolTipText(tip);
    Energie.setDragEnabled(uwertField);

    kostenField = new DecimalField(0., 6, Energie.nf2);
    kostenField.setPreferredSize(new Dimension(40, 22));
    // Index 5 counts the coefficient field inserted above: jLabel3, uwertField, jLabel4, jPanel5
    // and jLabel5 take 0 to 4, so this field lands between "Kosten:" and "EUR/m". Swapping the two
    // inserts would shift it.
    jPanel3.add(kostenField, 5);

    kostenField.setLimits(0., 10000.);
    Energie.setDragEnabled(kostenField);
   }

  private void initComponents()//GEN-BEGIN:initComponents
  {
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jPanel3 = new JPanel();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    jPanel5 = new JPanel();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();

    setLayout(new FlowLayout(FlowLayout.LEFT));

    setOpaque(false);
    jPanel1.setOpaque(false);
    jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel2.setOpaque(false);
    jLabel1.setText("Leitungslänge =");
    jPanel2.add(jLabel1);

    jLabel2.setText("m");
    jPanel2.add(jLabel2);

    jPanel1.add(jPanel2);

    jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel3.setOpaque(false);
    jLabel3.setText("Wärmedurchgangskoeffizient =");
    jPanel3.add(jLabel3);

    jLabel4.setText("W/mK");
    jPanel3.add(jLabel4);

    // An empty transparent panel that acts as a spacer between the coefficient group and the cost
    // group in the same row.
    jPanel5.setOpaque(false);
    jPanel3.add(jPanel5);

    jLabel5.setText("Kosten:");
    jPanel3.add(jLabel5);

    jLabel6.setText("EUR/m");
    jPanel3.add(jLabel6);

    jPanel1.add(jPanel3);

    add(jPanel1);

  }//GEN-END:initComponents

  public void setEnabled(boolean flag)
   {
     // The base call only changes this panel's own flag and does not reach child components, so
     // each field is switched explicitly.
     super.setEnabled(flag);
     laengeField.setEnabled(flag);
     uwertField.setEnabled(flag);
     kostenField.setEnabled(flag);
  }

  public void setLaenge(float laenge)
  {
    laengeField.setValue(laenge);
  }

  public float getLaenge()
  {
    return (float)laengeField.getValue();
  }

   public void setUWert(float uWert)
   {
     uwertField.setValue(uWert);
   }

   public float getUWert()
   {
     return (float)uwertField.getValue();
   }

  public void setKosten(float kosten)
  {
    kostenField.setValue(kosten);
  }

  public float getKosten()
  {
    return (float)kostenField.getValue();
  }

  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel5;
}
