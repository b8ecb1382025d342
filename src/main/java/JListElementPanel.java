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
        
    
}
