/*
 * Supplies a combo-box editor whose text component is a right-aligned DecimalField built from the
 * given value, column count and number format, so edited combo values follow DecimalField's
 * parsing and clamping.
 */
import java.text.NumberFormat;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Ein Dezimaleditor für Combo-Boxen
 */
public class DecimalComboBoxEditor extends BasicComboBoxEditor {
    
    public DecimalComboBoxEditor( double value,int columns,NumberFormat f,boolean useLocale ) {
      // Replaces the inherited editor field, so the combo box edits through the decimal field.
      editor = new BorderlessDecimalField( value,columns,f,useLocale );
      editor.setHorizontalAlignment( JTextField.RIGHT );
      Energie.setDragEnabled( editor );
    }
    
    public DecimalComboBoxEditor( double value,int columns,NumberFormat f ) {
        this( value,columns,f,false );
    }
    
    static class BorderlessDecimalField extends DecimalField {
        
        public BorderlessDecimalField( double value,int n,NumberFormat f,boolean useLocale ) {
            super( value,n,f,useLocale );
        }
        
    }
    
}
