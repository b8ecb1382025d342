/**
 * Besitzer von Aufbau-Dialogen; wird beim Schließen eines Dialogs benachrichtigt.
 */
public interface EBaustoffInterface
{
    public void closeAufbau(Aufbau aufbau);
}
