/**
 * Rückruf für Zusatzmodule: das Modul wählt über select(this, n)
 * und ruft connect(n) am Aufrufer zurück.
 */
public interface EBauteilInterface
{
    public void connect(int idx);
}
