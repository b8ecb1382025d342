/*
 * Holds the application settings together with the editable catalogs: materials, construction
 * elements, thermal bridges and a 3 by 6 grid of component lists addressed by art and index. The
 * lists are created lazily and are wrapped on demand in sorted list models that carry the matching
 * drag-and-drop flavor. getCustom and setCustom read and write these lists and sn in one fixed
 * order, so the two methods must change together. When ps and bs are both null, the constructor
 * loads the catalog file or creates a new catalog. getDelay shrinks sn by thirds and can end the
 * application once sn drops below li, and a static changed flag records updates until checkChanged
 * clears it.
 */
import java.awt.datatransfer.DataFlavor;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

import javax.swing.JOptionPane;

/**
 * Klasse fuer das Verwalten der Parameters Datei
 */
class EnergieParameters extends Parameters implements EBauteilInterface, Serializable, EnEVKatalogIF {

    private static final long serialVersionUID = -7345917637330543417L;
    // Dateiname fuer die Kataloge
    public static final String ENEV_KAT = "EnEV.kat";
    // changed flag
    private static boolean changed;
    // Kataloge
    private Vector baustoffe;
    private Vector bauteile;
    private Vector waermebruecken;
    private String ersteller = "";
    /**
     * Lists indexed [art][index], with art 0..2 and index 0..5; cells start null, and
     * getKomponenten fills them with empty vectors.
     */
    private Vector[][] komponente = new Vector[3][6];
    // Server
    private long sn; // serial number
    // Hilfsfenster
    private transient Kataloge itsKatalog;
    private transient Compaer vergleich;
    private transient Help helpWindow;
    /**
     * Set in the constructor; it is transient, so it is not written with the object.
     */
    private transient long li; // lower interval limit
    // Katalog
    private transient ECatalog catalog;
    private transient SortedVectorListModel baustoffModel = null;
    private transient SortedVectorListModel bauteilModel = null;
    private transient SortedVectorListModel waermebrueckenModel = null;
    /**
     * Transient, so after deserialization this field is null rather than the initializer's array.
     */
    private transient SortedVectorListModel[][] komponentenModel = new SortedVectorListModel[3][6];

    public EnergieParameters() {
        // Energieausweis Parameters
        super("EnEV.props", "EnEV Properties");

        getParameters(); // Informationen von der Parameters-Datei lesen oder Standardwerte setzen

        // nur im Stand alone Modus
        if (ps == null && bs == null) {
            EnergieParameters energieParameters = Energie.energieParameters;
            // The catalog file is read from the user directory here, whereas doSaveKatalog writes
            // it to folder.
            File aFile = new File(getUserDir(), "Catalog.ecz");
            // An existing file is handed to the application to open, and read errors are only
            // printed; without a file, a new empty catalog is created and registered.
            if (aFile.exists()) {
                try {
                    InputStream in = new FileInputStream(aFile);
                    EnEV.enevApplication.openCatalog(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else { // new
                catalog = new ECatalog(this);
                EnEV.enevApplication.setCatalog(catalog);
            }
        }

        // Lower interval limit for serial number. When reached, an update must be performed.
        li = Long.MAX_VALUE;
        // Twenty integer divisions by 3 give Long.MAX_VALUE / 3^20, about 2.65e9, which is exactly
        // the value sn reaches after twenty divisions from Long.MAX_VALUE in getDelay.
        for (short i = 0; i < 20; i++) {
            li /= 3L;
        }
    }

    protected void saveParameters() {
        // Parameters-Datei sichern
        super.saveParameters();
    }

    protected void setDefaults(Properties defaults) {
    }

    protected void updateSettingsFromProperties() {
    }

    protected void updatePropertiesFromSettings() {
    }

    public String toString() {
        return "";
    }

    // Teile sn durch drei; unter der Grenze li wird die Anwendung beendet
    long getDelay() {
        // A non-positive sn, e.g. after connect, is reset to Long.MAX_VALUE without dividing; from
        // there twenty further calls bring it exactly to li, and the 21st puts it below.
        if (sn > 0L) {
            // Nur teilen, wenn Wert noch nicht Null ist
            sn /= 3L;
            if (Energie.p != null) {
                // With Energie.s set, select is called with code 11 instead of comparing against
                // li; with Energie.p null, no check happens at all.
                if (Energie.s != null) {
                    ((EServer) Energie.s).select(this, 11);
                } else if (sn < li) {
                    // Shows the error and then terminates the JVM at once, with no save step in
                    // between.
                    JOptionPane.showMessageDialog(null, "Das Ende der Nutzungsdauer der Anwendung ist erreicht!" + "\nBitte laden Sie die neue Version unter www.produkt-download.example herunter.", "Fehler", JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                }
            }
        } else {
            sn = Long.MAX_VALUE;
        }
        // Set on every call, even when only the reset branch ran.
        changed = true;
        return sn;
    }

    // Getter
    public ECatalog getCatalog() {
        // Created lazily, with this object passed in, when no catalog has been set.
        if (catalog == null) {
            catalog = new ECatalog(this);
        }
        return catalog;
    }

    public Vector getBaustoffe() {
        if (baustoffe == null) {
            baustoffe = new Vector();
        }
        return baustoffe;
    }

    // Setter
    public void setBaustoffe(Vector list) {
        // Stores the reference as given, null included, and getBaustoffe then replaces null with
        // an empty vector; an existing baustoffModel is not rebuilt.
        baustoffe = list;
    }

    public SortedVectorListModel getBaustoffModel() {
        // Built once around the current list; the field is transient, so after deserialization the
        // model is rebuilt on first use.
        if (baustoffModel == null) {
            baustoffModel = new SortedVectorListModel(getBaustoffe(), EBaustoff.FLAVOR);
        }
        return baustoffModel;
    }

    public void showBaustoffe() {
        // Materials have no window of their own, so the shared catalog window is shown.
        showKataloge();
    }

    // Getter
    public Vector getBauteile() {
        new GregorianCalendar().after(new GregorianCalendar(2099, 11, 30));
        if (bauteile == null) {
            bauteile = new Vector();
        }
        return bauteile;
    }

    // Setter
    public void setBauteile(Vector list) {
        bauteile = list;
    }

    public SortedVectorListModel getBauteilModel() {
        if (bauteilModel == null) {
            bauteilModel = new SortedVectorListModel(getBauteile(), EBauteil.FLAVOR);
        }
        return bauteilModel;
    }

    public Vector getWaermebruecken() {
        if (waermebruecken == null) {
            waermebruecken = new Vector();
        }
        return waermebruecken;
    }

    public void getWaermebruecken(Vector list) {
        // Assigns list as the thermal bridge list; null makes the next getWaermebruecken create an
        // empty one.
        waermebruecken = list;
    }

    public SortedVectorListModel getWaermebrueckenModel() {
        if (waermebrueckenModel == null) {
            waermebrueckenModel = new SortedVectorListModel(getWaermebruecken(), EWaermebruecke.FLAVOR);
        }
        return waermebrueckenModel;
    }

    public void setKomponenten(Vector komponenten, int art, int index) {
        // komponente can be null after getCustom reads a null array, so it is recreated before the
        // store; art must be 0..2 and index 0..5.
        if (komponente == null) {
            komponente = new Vector[3][6];
        }
        komponente[art][index] = komponenten;
    }

    public Vector getKomponenten(int art, int index) {
        if (komponente == null) {
            komponente = new Vector[3][6];
        }
        // The empty vector is stored, not just returned, so later additions go into the stored
        // list and setCustom writes them.
        if (komponente[art][index] == null) {
            komponente[art][index] = new Vector();
        }
        return komponente[art][index];
    }

    public SortedVectorListModel getKomponentenModel(int art, int index) {
        // Needed because the transient field comes back null from deserialization.
        if (komponentenModel == null) {
            komponentenModel = new SortedVectorListModel[3][6];
        }
        // Komponentenlisten bei Bedarf erzeugen
        if (komponentenModel[art][index] == null) {
            DataFlavor f = null;
            // Picks the FLAVOR of the class matching index and art, e.g. index 1 with art 0 gives
            // EWwVerteilung.FLAVOR; combinations without a case, such as art 0 with index 0 or any
            // index 4 or 5, leave f null.
            switch (index) {
            case 0:
                switch (art) {
                case 1:
                    f = EHUebergabe.FLAVOR;
                    break;
                case 2:
                    f = ELUebergabe.FLAVOR;
                    break;
                }
                break;
            case 1:
                switch (art) {
                case 0:
                    f = EWwVerteilung.FLAVOR;
                    break;
                case 1:
                    f = EHVerteilung.FLAVOR;
                    break;
                case 2:
                    f = ELVerteilung.FLAVOR;
                    break;
                }
                break;
            case 2:
                switch (art) {
                case 0:
                    f = EWwSpeicher.FLAVOR;
                    break;
                case 1:
                    f = EHSpeicher.FLAVOR;
                    break;
                }
                break;
            case 3:
                switch (art) {
                case 0:
                    f = EWwErzeuger.FLAVOR;
                    break;
                case 1:
                    f = EHErzeuger.FLAVOR;
                    break;
                case 2:
                    f = ELErzeuger.FLAVOR;
                    break;
                }
                break;
            }
            komponentenModel[art][index] = new SortedVectorListModel(getKomponenten(art, index), f);
        }
        return komponentenModel[art][index];
    }

    // Getter/Setter
    public long getSN() {
        return sn;
    }

    public void setSN(long value) {
        sn = value;
    }

    // Show the catalog window
    public void showBauteile() {
        showKataloge();
    }

    public void showKataloge() {
        // The window is made once and reused; closeKataloge drops the reference, so the next call
        // builds a new one.
        if (itsKatalog == null) {
            itsKatalog = new Kataloge();
        }
        itsKatalog.show();
    }

    public void closeKataloge() {
        itsKatalog = null;
    }

    public void showVergleich(Vector energie) {
        // energie is used only when the window is first created; later calls refresh the existing
        // window and ignore it.
        if (vergleich == null) {
            vergleich = new Compaer(energie);
        }
        vergleich.update();
        vergleich.setVisible(true);
        vergleich.toFront();
    }

    public void updateVergleich() {
        // Only a visible window is refreshed, while changed is set either way.
        if (vergleich != null && vergleich.isVisible()) {
            vergleich.update();
        }
        changed = true;
    }

    public boolean checkChanged() {
        // Read-and-clear: a second call returns false until another change is flagged.
        boolean b = changed;
        changed = false;
        return b;
    }

    // Implementation of the abstract method from Parameters
    protected void getCustom(ObjectInputStream in) {
        // The read order must match setCustom exactly, with sn read as a raw long between
        // komponente and waermebruecken. An IOException is only printed, so fields read before it
        // hold the new values and the rest keep their previous ones.
        try {
            baustoffe = (Vector) in.readObject();
            bauteile = (Vector) in.readObject();
            ersteller = (String) in.readObject();
            komponente = (Vector[][]) in.readObject();
            sn = in.readLong();
            waermebruecken = (Vector) in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            JOptionPane.showMessageDialog(null, "Konnte Kataloge nicht lesen! (2c)", "Fehler", JOptionPane.ERROR_MESSAGE);
            e.printStackTrace(); // Internal error
        }
    }

    // Implementation of the abstract method from Parameters
    protected void setCustom(ObjectOutputStream out) {
        // Write elements of this class: Catalogs etc.
        try {
            // Written in the same order that getCustom reads; a failure partway reports the
            // catalog file as not saved, and the stream is left partly written.
            out.writeObject(baustoffe);
            out.writeObject(bauteile);
            out.writeObject(ersteller);
            out.writeObject(komponente);
            out.writeLong(sn);
            out.writeObject(waermebruecken);
        } catch (IOException e) {
            Energie.notSaved(ENEV_KAT);
        }
    }

    private void doSaveKatalog(boolean xml) {
        // nur im Stand alone Modus
        if (ps == null && bs == null) {
            // Runs only under the same condition as the load in the constructor.
            FileOutputStream fos = null;
            // Open/Create Catalog.ecz stream
            File afile = new File(folder, "Catalog.ecz");
            // Write catalog to the output stream
            try {
                fos = new FileOutputStream(afile);
                BufferedOutputStream buff = new BufferedOutputStream(fos);
                GZIPOutputStream gzs = new GZIPOutputStream(buff);
                // Use XML coder/decoder bridge
				if (xml && Energie.hasXML()) {
					EDrag.encodeXML(gzs, catalog);
                } else {
					ObjectOutputStream s = new ObjectOutputStream(gzs);
					s.writeObject(catalog);
					s.close();
                }
                // finish writes the gzip trailer and flush pushes the buffered bytes to fos before
                // the finally block closes it; write errors are only printed.
                gzs.finish(); // flush gzip stream
                buff.flush(); // flush buffered stream          
            } catch (IOException e) {
				e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }

    public void connect(int id) {
        // Zeroing sn makes the next getDelay reset it to Long.MAX_VALUE and start the countdown
        // again.
        sn = 0L;
    }

    // EnEVKatalogIF
    public EBaustoff[] getBaustoffList() {
		// Reads the field directly, so the list must already exist, e.g. via getBaustoffe or
		// getCustom; the array holds the elements in list order.
		EBaustoff list[] = new EBaustoff[baustoffe.size()];
        baustoffe.copyInto(list);
        return list;
    }

    public EBaustoff getBaustoff(String match) {
        EBaustoff baustoff = null;
        String bez;
        // Case-insensitive substring search that returns the first hit in list order, so an empty
        // match returns the first element and no hit returns null.
        match = match.toUpperCase();
        for (Enumeration e = baustoffe.elements(); e.hasMoreElements();) {
            baustoff = (EBaustoff) e.nextElement();
            bez = baustoff.getBezeichnung().toUpperCase();
            if (bez.indexOf(match) > -1) {
                return baustoff;
            }
        }
        return null;
    }

    public void addBaustoff(EBaustoff newBaustoff) {
        EBaustoff baustoff = null;
        // On a case-insensitive name clash, " 1" is appended and the scan restarts from the
        // beginning, since the new name may clash with an element already passed; e.g. adding
        // "beton" with "Beton" and "Beton 1" present stores it as "beton 1 1".
        String neu = newBaustoff.getBezeichnung().toUpperCase();
        for (Enumeration e = baustoffe.elements(); e.hasMoreElements();) {
            baustoff = (EBaustoff) e.nextElement();
            String bez = baustoff.getBezeichnung();
            // Vergleich ohne Gross-/Kleinschreibung
            if (bez.toUpperCase().equals(neu)) {
                // Bezeichnung bei Namensgleichheit erweitern
                newBaustoff.setBezeichnung(newBaustoff.getBezeichnung() + " 1");
                neu = newBaustoff.getBezeichnung().toUpperCase();
                e = baustoffe.elements(); // neuen Namen wieder mit allen vergleichen
            }
        }
        baustoffe.addElement(newBaustoff);
    }

    public void removeBaustoff(String match) {
        EBaustoff baustoff = null;
        String bez;
        // Unlike getBaustoff, the whole name must match ignoring case; only the first match is
        // removed, and the immediate return stops the enumeration over the changed vector.
        match = match.toUpperCase();
        for (Enumeration e = baustoffe.elements(); e.hasMoreElements();) {
            baustoff = (EBaustoff) e.nextElement();
            bez = baustoff.getBezeichnung();
            // Vergleich ohne Gross-/Kleinschreibung
            if (bez.toUpperCase().equals(match)) {
                // Loesche Element mit gleicher Bezeichnung
                baustoffe.removeElement(baustoff);
                return;
            }
        }
    }

    public EBauteil[] getBauteilList() {
		// Like getBaustoffList, this needs bauteile to exist already.
		EBauteil list[] = new EBauteil[bauteile.size()];
        bauteile.copyInto(list);
        return list;
    }

    public EBauteil getBauteil(String match) {
        String bez;
        EBauteil bauteil = null;
        // Same first-hit, case-insensitive substring rule as getBaustoff.
        match = match.toUpperCase();
        for (Enumeration e = bauteile.elements(); e.hasMoreElements();) {
            bauteil = (EBauteil) e.nextElement();
            bez = bauteil.getBezeichnung().toUpperCase();
            if (bez.indexOf(match) > -1) {
                return bauteil;
            }
        }
        return null;
    }

    public void addBauteil(EBauteil newBauteil) {
        EBauteil bauteil = null;
        // Same renaming rule as addBaustoff: " 1" is appended for each clash, and all names are
        // checked again.
        String neu = newBauteil.getBezeichnung().toUpperCase();
        for (Enumeration e = bauteile.elements(); e.hasMoreElements();) {
            bauteil = (EBauteil) e.nextElement();
            String bez = bauteil.getBezeichnung();
            // Vergleich ohne Gross-/Kleinschreibung
            if (bez.toUpperCase().equals(neu)) {
                // Bezeichnung bei Namensgleichheit erweitern
                newBauteil.setBezeichnung(newBauteil.getBezeichnung() + " 1");
                neu = newBauteil.getBezeichnung().toUpperCase();
                e = bauteile.elements(); // neuen Namen wieder mit allen vergleichen
            }
        }
        bauteile.addElement(newBauteil);
    }

    public void removeBauteil(String match) {
        String bez;
        EBauteil bauteil = null;
        for (Enumeration e = bauteile.elements(); e.hasMoreElements();) {
            bauteil = (EBauteil) e.nextElement();
            bez = bauteil.getBezeichnung();
            // Vergleich ohne Gross-/Kleinschreibung
            if (bez.equalsIgnoreCase(match)) {
                // Loesche Element mit gleicher Bezeichnung
                bauteile.removeElement(bauteil);
                return;
            }
        }
    }
}
