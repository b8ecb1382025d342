/**
 * Fläche mit Orientierung, Sonnenschutz und Verschattung (SolarFaktoren).
 */
public interface ESolarInterface
{
    /**
     * Getter and setter pairs for orientation, sun protection factor, indexed shading factors and
     * room.
     */
    public int getHimmelsRichtung();
    public void setHimmelsRichtung(int richtung);
    public float getSonnenschutzfaktor();
    public void setSonnenschutzfaktor(float faktor);
    public float getVerschattungfaktor(int i);
    public void setVerschattungfaktor(int i, float faktor);
    /**
     * The room links this surface to an ERaum for the summer heat check.
     */
    public ERaum getRaum();
    public void setRaum(ERaum raum);
}
