/*
 * Provides a right-aligned text field that shows a double through a NumberFormat and reads it
 * back, clamped to limits from setLimits. setValue formats a number into the text, setText
 * normalizes typed text, and getValue parses it via prepareParse with a separator shared by all
 * instances.
 */
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Textfeld für saubere Behandlung von Dezimalwerten.
 */
public class DecimalField extends JTextField {

    private NumberFormat format;
    /**
     * min and max start at 0.0, so until setLimits is called getValue clamps every nonzero value
     * to 0.
     */
    private double min;
    private double max;
    
    /** benutze Systemeinstellungen als standard */
    private boolean useLocale = true;
    /** dezimaltrenner aus dezimalformat */
    private static char decimalPoint = '\0';

    /**
     * Konstruktor
     *
     * @param value der initiale Zahlenwert
     */
    public DecimalField( double value,int columns,NumberFormat f ) {
        super( columns );
        this.setDocument( new FormattedDocument(f) );
        // format must be assigned before setValue, which formats with it.
        format = f;
        setValue(value);
        setHorizontalAlignment(JTextField.RIGHT);
        // The separator is read once, from the first field constructed, and is static, so later
        // fields reuse it; f must be a DecimalFormat here or the cast fails.
        if( decimalPoint == '\0' ) decimalPoint = ((DecimalFormat)f).getDecimalFormatSymbols().getDecimalSeparator();
    }

    public DecimalField( double value,int columns,NumberFormat f,boolean useLocale ) {
        this( value,columns,f );
        this.useLocale = useLocale;
    }
    
    /**
     * Aktueller Wert
     */
    public double getValue() {
        // Empty or unparsable text leaves 0.0, which is then clamped like any other value; with
        // limits 1 to 10, "12" shows a dialog and returns 10.
        double retVal = 0.0;
        String dummy = getText();
        if( dummy.length() > 0 ) {
            try {
              retVal = format.parse( prepareParse( dummy,decimalPoint ) ).doubleValue();
            }
            catch (java.text.ParseException e) {
              Toolkit.getDefaultToolkit().beep();
              System.err.println("getValue: could not parse: " + getText());
            }
        }
        if( retVal > max ) {
            JOptionPane.showMessageDialog( null,"Eingegebener Wert "+dummy+" ist zu groß! Maximal zulässiger Wert wird verwendet.","Fehler",JOptionPane.ERROR_MESSAGE );
            retVal = max;
        }
        if( retVal < min ) {
            JOptionPane.showMessageDialog( null,"Eingegebener Wert "+dummy+" ist zu klein! Minimal zulässiger Wert wird verwendet.","Fehler",JOptionPane.ERROR_MESSAGE );
            retVal = min;
        }
        return retVal;
    }

    /*
     * Text wird am ersten Leerzeichen abgeschnitten, ein Komma durch den Dezimaltrenner ersetzt
     */
    public void setText(String t) {
        // Cuts at the first space and swaps only the first comma, so "12,5 kg" becomes "12.5" when
        // the separator is a point.
        int pos = t.indexOf( " " );
        if( pos > -1 )
            t = t.substring(0,pos);
        if( decimalPoint != ',' ) {
            pos = t.indexOf( "," );
            if( pos > -1 ) {
                char[] string = t.toCharArray();
                string[pos] = decimalPoint;
                t = String.valueOf(string);
            }
        }
        super.setText(t);
    }
    
    /**
     * Wert wird angezeigt.
     */
    public void setValue(double value) {
        // Calls the superclass directly, so formatted output skips the trimming and comma swap of
        // setText.
        super.setText(format.format(value));
    }
    
    /** 
     * Minimaler und Maximaler Wert.
     */
    public void setLimits(double mi,double ma) {
        min = mi;
        // An inverted range collapses to mi: setLimits(5, 2) gives min = max = 5.
        if( min > ma ) {
            max = min;
        }
        else {
            max = ma;
        }
    }
    
    public String prepareParse( String in,char point ) {
          // ohne Systemeinstellungen werden Punkt und Komma als Dezimaltrenner akzeptiert
        if( !useLocale ) {
            if( point == ',' ) {
                int pos = in.indexOf( "." );
                // Swaps only when no comma is present, so "3.5" becomes "3,5" but "1.234,5" is
                // left to the format.
                if( pos > -1 && in.indexOf( point ) < 0 ) {
                    char[] string = in.toCharArray();
                    string[pos] = point;
                    in = String.valueOf(string);
                }
            }
            else if( point == '.' ) {
                int pos = in.indexOf( "," );
                if( pos > -1 && in.indexOf( point ) < 0 ) {
                    char[] string = in.toCharArray();
                    string[pos] = point;
                    in = String.valueOf(string);
                }
            }
            // A leading separator gets a zero, so ",5" becomes "0,5"; in must be non-empty, which
            // getValue ensures.
            if( in.charAt( 0 ) == point ) in = "0"+in;
          }
        
          return in;
    }
    

}
