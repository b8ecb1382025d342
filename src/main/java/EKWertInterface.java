/**
 * Returns the UWert text for a bauteil and swaps one bauteil for another.
 */
public interface EKWertInterface
{
    public String getUWertString(EBauteil bauteil);
    public void changeBauteil(EBauteil altBauteil, EBauteil neuBauteil);
}
