import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.NumberFormat;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class JListElementPanel extends JPanel
{
    
    
    protected EObject element;

    @Override
    public void setEnabled(boolean flag)
    {
        super.setEnabled(flag);
    }

    public JListElementPanel()
    {
        super();
    }
    public void doClose()
    {
        getElement(false);
        
        
    }
    
      public void setElement(EObject newElement)
        {
            element = newElement;
        }
  
    // JPanel Methoden zum Setzen und Auslesen der Elemente
     
        /** Hier wird das Element übertragen */
        public EObject getElement(boolean add)
        {
            createElement(add);
            return element;
        }
        /** hier wird ein neues Element erzeugt und mit den Elementen gefüllt */
        protected void createElement(boolean add)
        {
           
        }
        protected void resetFocus()
        {
            
        }

	/** Neue Zeile im Panel p */
	protected static JPanel zeile(JPanel p)
	{
		JPanel z = new JPanel(new FlowLayout(FlowLayout.LEFT));
		z.setOpaque(false);
		p.add(z);
		return z;
	}

	/** Zahlenfeld in der Zeile z */
	protected static DecimalField feld(JPanel z, NumberFormat f, double min, double max, String tip)
	{
		DecimalField d = new DecimalField(0, 6, f);
		d.setPreferredSize(new Dimension(50, 22));
		d.setLimits(min, max);
		d.setToolTipText(tip);
		Energie.setDragEnabled(d);
		z.add(d);
		return d;
	}

	/** Wert eines Auswahlfelds mit freier Zahleneingabe */
	protected static float wert(JComboBox c)
	{
		return (float) ((DecimalField) c.getEditor().getEditorComponent()).getValue();
	}
        
    
}
