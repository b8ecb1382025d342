/*
 * Declares the RMI operations clients call to list, look up, add and remove EBaustoff and EBauteil
 * entries, with every call able to fail with RemoteException.
 */
import java.rmi.Remote;
import java.rmi.RemoteException;

/*
 * Remote Interface fuer den Zugriff auf die Kataloge des Servers. 
 */
public interface EnEVKatalogIF extends Remote {

    public EBaustoff[] getBaustoffList() throws RemoteException;

    /**
     * Lookup and removal take only the String bez, while adding takes the whole object.
     */
    public EBaustoff getBaustoff(String bez) throws RemoteException;

    public void addBaustoff(EBaustoff baustoff) throws RemoteException;

    public void removeBaustoff(String bez) throws RemoteException;

    public EBauteil[] getBauteilList() throws RemoteException;

    /**
     * The Bauteil methods mirror the Baustoff methods above.
     */
    public EBauteil getBauteil(String bez) throws RemoteException;

    public void addBauteil(EBauteil bauteil) throws RemoteException;

    public void removeBauteil(String bez) throws RemoteException;
}
