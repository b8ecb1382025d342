/*
 * Lists a wall's window or door entries of one type in a VectorListModel filled from
 * itsWand.getFensterTuer(typ, true), with a FensterElement as editor. Add, change and delete each
 * run the inherited handler, then call itsWand.invalidateFenster() and mark the project changed.
 */
import java.awt.event.ActionEvent;

public class FensterPanel extends GenericListPanel {
    private EWand itsWand;
    private EProjekt projekt;
	/** Creates a new instance of FensterPanel */
    public FensterPanel(boolean oer, boolean monat, EProjekt projekt,
            EWand w,short typ) {
	this.projekt = projekt;
	itsWand = w;
	listModel = new VectorListModel(EFensterEl.FLAVOR);
	((VectorListModel)listModel).setVector(itsWand.getFensterTuer(typ,true));
	komponenteList.setModel(listModel);
	komponenteList.setName("Fensterlist");
	// The editor gets the same model instance as the list, so both work on one vector.
	setElementPanel(new FensterElement(oer, monat, w,projekt.getRaeume(),
            (VectorListModel)listModel,typ));
	setNoSelection();
    }
    protected void changeButtonActionPerformed(ActionEvent evt) {
	// The inherited edit runs first, so invalidation follows the changed entries.
	super.changeButtonActionPerformed(evt);
	itsWand.invalidateFenster();
	projekt.setChanged(true);
    }
    protected void addButtonActionPerformed(ActionEvent evt) {
	super.addButtonActionPerformed(evt);
	itsWand.invalidateFenster();
	projekt.setChanged(true);
    }
    protected void delButtonActionPerformed(ActionEvent evt) {
	super.delButtonActionPerformed(evt);
	itsWand.invalidateFenster();
	projekt.setChanged(true);
    }
}
