/*
 * Extends ChartPanel so that under Java Web Start, saving and printing go through the JNLP
 * FileSaveService and PrintService, and otherwise fall back to ChartPanel's own save and print.
 * Each service is looked up on first use and cached in a static field shared by all instances.
 * When a lookup fails the field stays null, so the next call tries again and meanwhile uses the
 * fallback.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.jnlp.FileSaveService;
import javax.jnlp.PrintService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;

/* Web Start JNLP ChartPanel print */
public class WSChartPanel extends ChartPanel
{
	protected static PrintService ps;
        protected static FileSaveService fss;
	
    public WSChartPanel(JFreeChart chart)
    {
		super (chart);
    }
    
    public void doSaveAs() throws IOException
    {
        if (fss == null) //if service is not reached initialize.
        {  
    		try
            {
    	    	fss = (FileSaveService) ServiceManager.lookup("javax.jnlp.FileSaveService");   
		    }
    		catch (UnavailableServiceException e)
            {
	    		fss = null;
    		}
        }
        if (fss != null)
        {
        	String[] ext = { ".png" };
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Renders the chart as PNG at the panel's current width and height into memory with
            // compression level 9. The bytes are then offered to the save dialog with the chart
            // title plus ".png" as the suggested name, or just ".png" when the chart has no title.
            ChartUtilities.writeChartAsPNG (out, getChart (), getWidth (), getHeight (), null, true, 9);
            fss.saveFileDialog (null, ext,
		    		new ByteArrayInputStream (out.toByteArray ()),
		    		(getChart ().getTitle () != null ? getChart ().getTitle ().getText () : "")+".png"); 
        }
        else
            super.doSaveAs ();
    }

	public void createChartPrintJob() 
	{
 	
		if(ps == null) //if service is not reached initialize.
		{   	
    		try
    		{
    	    	ps = (PrintService)ServiceManager.lookup("javax.jnlp.PrintService");   
    		}
    		catch (UnavailableServiceException e)
    		{
	    		ps = null;
    		}
		}
	
		if(ps != null)
		{       	
			try 
			{
				// Any exception from JNLP printing is passed to EPrint.nichtGedruckt rather than
				// thrown to the caller.
				ps.print(this);
			}
			catch (Exception e) 
			{
        			EPrint.nichtGedruckt(e);
    			}
		}
		else
    			super.createChartPrintJob();	
	}
}
