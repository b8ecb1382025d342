/**
 * Bauteil, dessen Schichtaufbau im Aufbau-Dialog bearbeitet wird.
 */
public interface EAufbauInterface
{
    public EBauteil getBauteil();
    public String getBezeichnung();
}
