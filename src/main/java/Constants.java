/*
 * Collects the program's shared constants as fields of an interface, which Java makes implicitly
 * public, static and final: window and file names, dialog texts, GUI sizes, lookup tables for heat
 * and energy calculations, and HTML fragments and stylesheets for generated reports. Many groups
 * work as parallel arrays, or as an int constant that selects an entry of a String array, so array
 * order and those indices must change together. Strings and primitives built only from constants
 * are compile-time constants and are copied into each class that reads them when that class is
 * compiled. Arrays, Point, Dimension and filter objects are single shared instances, created when
 * the interface is initialized, so any change to them is seen by every reader.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.util.Calendar;
import java.util.GregorianCalendar;

/*
 * Klasse mit allen Konstanten definiert
 */
public interface Constants
{
  // Applikation ************************************************************************************
  String APPL_NAME = "jEnEV";  // Applikationsname
  /**
   * Both this and FILETYPE are exactly four characters long, the length of classic Macintosh
   * creator and type codes.
   */
  String CREATOR = "EnEV";     // Creator
  String FILETYPE = "TEXT";    // Filetyp
  
  // Look und Feel *********************************************************************************
  String MAC_LUF = "com.sun.java.swing.plaf.mac.MacLookAndFeel"; // Macintosh Look and Feel
 
  // Allgemein **************************************************************************************
  String CRLF = "\n";                  // neue Zeile
  /**
   * Ends in a slash so a file name can be joined directly to it, as AVV_GIF, EEKLASSE and KLASSE
   * do; the other image names here are bare file names with no folder part.
   */
  String IMAGES = "Images/";    // Bildverzeichnis
  String GRAPHIK = "Graphik";                // Verzeichnis fuer Chart-Grafiken
  /**
   * SPLASH_S and SPLASH_D are alternative splash images next to SPLASH.
   */
  String SPLASH = "enev.jpg";                // Splash-Screen
  String SPLASH_S = "enevstandard.jpg";      // Splash-Screen Standard Version
  String SPLASH_D = "enevdemo.jpg";          // Splash-Screen Demoversion
  String HELP_GIF = "QuestionMark.gif";      // Help-Fragezeichen
  String HELP_SMALL_GIF = "Help16.gif";      // kleines Hilfe-Symbol
  String HOME_GIF = "Home16.gif";            // Startseite
  String NEW_GIF = "New16.gif";              // neue Datei
  String OPEN_GIF = "Open16.gif";            // oeffnen einer Datei
  String SAVE_GIF = "Save16.gif";            // speichern einer Datei
  String SAVEAS_GIF = "SaveAs16.gif";        // speichern unter
  String PRINT_GIF = "Print16.gif";          // Drucker-Icon
  String PAGE_GIF = "PageSetup16.gif";       // Seiten-Setup
  String PREF_GIF = "Preferences16.gif";     // Programm-Einstellungen
  String BROWSER_GIF = "WebComponent16.gif"; // WebBrowser
  String ENEV_GIF = "enevsoft.gif";          // EnEV-Symbol
  String ROT_GIF = "Rot.gif";                // rote Ampel
  String GRUEN_GIF = "Gruen.gif";            // gruene Ampel
  String LOGO = "Logo.jpg";                  // Logo auf dem Energieausweis
  /**
   * Same file name as LOGO, but given as a full web address instead of a local file name.
   */
  String LOGO_WS = "http://www.energie-programm.example/beispiel/Logo.jpg";              // Logo Webstart
  /**
   * EEKLASSE and KLASSE carry the IMAGES folder but no file extension, unlike AVV_GIF.
   */
  String EEKLASSE = IMAGES + "EEKlasse";     // Bild Effizienzklasse EEK
  String KLASSE = IMAGES + "Klasse";         // Bild Effizienzklasse A+
  String AVV_GIF = IMAGES + "AVV.gif";      // Gauss-Verteilung fuer AVV
  String TEMP_FILE = "EnEVTempFile.html";    // Temporaere Datei Energieausweis
  /**
   * Bare base name without an extension.
   */
  String BACK_FILE = "Autosave";             // Name der Back-Up Datei
  String ERLAEUTERUNG_FILE = "Erlaeuterung.html"; // Erlaeuterungen zum Energiebedarfsausweis
  String ENERGIEAUSWEIS_FILE = "Energieausweis.html";   // Energiebedarfsausweis Vorlage
  /**
   * Its extension is the second entry of APPL_EXT, so FILTER_EBA covers it.
   */
  String BSP_FILE = "beispiel.ebx";          // Beispiel-Gebaeude 
  /**
   * Its extension equals CAT_EXT, the extension FILTER_CAT is built from.
   */
  String CATALOG_FILE = "Catalog.ecz";       // Bauteilkatalog
  String HELP_FILE = "Help.html";            // HTML-Datei der Hilfe
  /**
   * Web counterpart of HELP_FILE, with the same file name at its end.
   */
  String HELP_URL = "http://www.energie-programm.example/Help.html";     // URL der Hilfe
  /**
   * Scheme prefix with three slashes; appending an absolute path to it yields a file URI.
   */
  String FILE_URI = "file:///";              // URI
  String HINWEIS = "Hinweis";                // Fenstertitel Hinweise
  String NEU_PROJEKT = "Ohne Bezeichnung";   // Standard-Name Projektbezeichnung fuer alle Projektdateien 
  /**
   * Contains a literal \n rather than CRLF, so a JOptionPane dialog shows it on two lines.
   */
  String DRUCKEN = "Version ohne Druckunterstützung.\nBitte als HTML-Datei speichern und Datei anschließend per Browser drucken."; // Drucken nur mit Browser
  String BROWSER = "Konnte Browser nicht öffnen!";
  
  // Grafik ****************************************************************************************
  int FONT_SIZE_HTML = 12;           // Font-Groesse in HTML-Datei
  /**
   * Point is mutable and has public x and y fields, and this one instance is shared, so changing
   * it through setLocation or x and y alters it for every user; copy it before adjusting.
   */
  Point SHIFT = new Point(20, 20);   // Verschiebung eines Fenster um diesen Wert
  /**
   * Step count that goes with SHIFT; six steps of (20, 20) would move a window by 120 pixels right
   * and down.
   */
  int NUM_SHIFT = 6;                 // Fuer j=0 bis zu 6
  /**
   * Shared mutable Dimension, like SHIFT; width 850 and height 700 should be copied before any
   * change.
   */
  Dimension WINDOW_SIZE = new Dimension(850, 700); // Breite und Hoehe des Programmfensters

  // Effizienzklassenbestimmung ********************************************************************
  short ANZ_NACHWEIS = 4; // Anzahl der Nachweise
  /**
   * Declared as short, so Java promotes it to int in arithmetic, and a result stored back into a
   * short needs a cast.
   */
  short ANZ_EFFIZIENZ_KLASSEN = 7; // Anzahl der Effizienzklassen
  short SCHRITT_EFFIZIENZ_KLASSE = 40;

  // Wandbauteile **********************************************************************************
  int GEFACH = 0;
  /**
   * GEFACH and RIPPEN are the two indices into GEFACH_BEZ, and ANZ_GEFACH is its length, so a loop
   * from 0 below ANZ_GEFACH visits both regions; adding a region means changing all four together.
   */
  int RIPPEN = 1;
  int ANZ_GEFACH = 2;
  String[] GEFACH_BEZ = { "Gefachbereich:", "Rippenbereich:" };
  /**
   * BAUSTOFFE and BAUTEILE are the two mode codes for a wall build-up; they reuse 0 and 1 like
   * GEFACH and RIPPEN, so a stored number alone does not tell which kind of code it is.
   */
  int BAUSTOFFE = 0; // Wandaufbau durch Schichten gebildet
  int BAUTEILE = 1; // Wandaufbau durch Bauteil bestimmt
  int START_WANDDICKE = 30; // Wanddicke bei Laden eines Schichtschemas
  
  // UWert *****************************************************************************************
  int ROUND_1 = 1; // Nachkommastellen in der Ausgabe
  /**
   * ROUND_1 to ROUND_3 simply name the digit counts 1, 2 and 3.
   */
  int ROUND_2 = 2; // Nachkommastellen in der Ausgabe
  int ROUND_3 = 3; // Nachkommastellen in der Ausgabe
  /**
   * A threshold for near-zero results: with it, 0.00004 left over from rounding falls under the
   * limit while 0.0002 does not.
   */
  double CHECK_ZERO = 0.0001; // Ueberpruefung eines geringen Wertes auf Null (Rundungsprobleme)
  /**
   * Pixel sizes for laying out input fields.
   */
  int H_TEXTFIELD = 23; // Hoehe eines Textfeldes auf der GUI
  int B_DECIMALFIELD = 60; // Breite eines DecimalFeldes auf der GUI
  int MAX_ROW_COUNT = 35; // Maximale Anzahl der Waende die in einer Protokolldatei geschrieben werden koenne
  int MAXIMUM_DRAW_WIDTH = 2000; // Breite der Skizze

  // DecimalField **********************************************************************************
  double ROLLADEN_HOEHE = 0.3; // Annahme: Rollladenhoehe , 30cm
  /**
   * Equals the last entry of H_FENSTER, "2,25", but as a double rather than a German-format
   * string.
   */
  double FENSTER_HOEHE = 2.25; // Standard-Hoehe des Fenstersturzes
  
  // Protokoll *************************************************************************************
  String ORT = "München"; // Standardeintrag fuer den Ort auf dem Protokoll
  
  // Dateifilter ***********************************************************************************
  String[] APPL_EXT = { "eba", "ebx" }; // Dateiendungen der Projektdateien
  /**
   * Extensions are stored without a leading dot; APPL_EXT and PCT_EXT are arrays so that one
   * filter can be built from several extensions.
   */
  String HTML_EXT = "html"; // HTML-Dateiendung
  String CAT_EXT = "ecz"; // Catalog-Dateiendung
  String TXT_EXT = "txt"; // TXT-Dateiendung
  String XML_EXT = "xml"; // XML
  String HLF_EXT = "hlf"; // isb cad hlf Datei
  String DEPA_EXT = "depa"; // dena Archivdatei
  String[] PCT_EXT = { "jpg", "gif", "png" }; // Bild als JPEG, GIF oder PNG
  /**
   * EBA to DEPA are the readable descriptions passed to the file filters below.
   */
  String EBA = "Energiebedarfsausweis";
  String HTML = "HTML-Dokument";
  String ECZ = "Katalog";
  String PCT = "Bild";
  String DEPA = "dena-Archivdatei";

  /**
   * The filters are built once, when the interface is initialized, from the values of APPL_EXT and
   * the other extension fields at that moment. The same filter objects are then shared by every
   * dialog that uses them. APPL_EXT and PCT_EXT go in as whole arrays, the rest as single
   * extensions.
   */
  ExampleFileFilter FILTER_EBA = new ExampleFileFilter(APPL_EXT, EBA); // Filter *.eba und *.ebx
  ExampleFileFilter FILTER_HTML = new ExampleFileFilter(HTML_EXT, HTML); // Filter nur *.html
  ExampleFileFilter FILTER_CAT = new ExampleFileFilter(CAT_EXT, ECZ); // Filter nur *.ecz
  /**
   * This one and FILTER_HLF take an inline description string, not one of the named description
   * constants.
   */
  ExampleFileFilter FILTER_TXT = new ExampleFileFilter(TXT_EXT, "Text"); // Filter nur *.txt
  ExampleFileFilter FILTER_HLF = new ExampleFileFilter(HLF_EXT, "isb cad Import"); // Filter nur *.hlf
  ExampleFileFilter FILTER_PCT = new ExampleFileFilter(PCT_EXT, PCT); // Filter nur Bilder
  ExampleFileFilter FILTER_DEPA = new ExampleFileFilter(DEPA_EXT, DEPA);

  // Startbedingungen ******************************************************************************
  boolean HELP = true; // Schnelle Hilfe, Standard: true
  /**
   * These flags are compile-time constants, so their values are copied into each class that reads
   * them when that class is compiled; changing one needs a rebuild of those classes, not just of
   * this interface.
   */
  boolean OEM = false; // OEM-Version
  boolean AUTO_DICKE = true; // Dicke automatisch bestimmen
  boolean LINK = true; // Standard einer Begrenzungsflaeche
  /**
   * Index 0 into REFERENZORT, which is "Deutschland"; HEIZGRENZTEMP_STD likewise picks index 0 of
   * HEIZGRENZTEMP, "10".
   */
  int DEUTSCHLAND = 0;  // Standardort
  int HEIZGRENZTEMP_STD = 0; // Index der Standard-Heizgrenztemperatur

  // Vorgaben fuer Nachtabsenkung und Sommer *******************************************************
  float[] FAKTOR_LUFT = {0.8f, 0.76f}; // Faktoren Luftwechsel
  float NX = 0.2f; // Luftwechselrate
  float CL = 0.34f; // Speicherkapazitaet
  /**
   * Matches the value at the start of the single INTERNE_GEWINNE label, "5,0 - Wohngebäude".
   */
  float GEWINN_STD = 5.0f; // Standard intere Gewinne: pro Quadratmeter und Tag
  float GEWINN_BUERO = 6.0f; // Standard interne Gewinne pro Quadratmeter und Tag, Buero
  float QM_ZU_CBM = 0.32f; // Faktor von Quadratmeter in Kubikmeter
  float FAKTOR_QI = 0.024f; // Faktor fuer interne Gewinne
  float FAKTOR_NACHTABSENK = 0.95f; // Faktor Nachtabsenkung
  /**
   * A one-entry list whose only valid index is WOHNGEBAUEDE, 0.
   */
  String[] GEBAEUDEART = { "Wohngebäude" }; // Gebaeudearten
  String[] GEBAEUDETYP = { "Freistehendes Wohngebäude", "Einseitig angebautes Wohngebäude", "Anderes Wohngebäude", "Erweiterungen und Ausbauten von Wohngebäuden gemäß 9 Abs. 5" };
  double[] HT_STRICH = { 0.4, 0.5, 0.45, 0.65, 0.65 }; // HT-Richtwert fuer Wohngebaeude  
  int WOHNGEBAUEDE = 0; // Index Wohngebaeude
  String FRAGE = "Frage"; // JOptionPane
  String FEHLER = "Fehler"; // JOptionPane
  String CONFIRM = "Bestätigung"; // JOptionPane
  String VARIANT = "Variantenvergleich";
  // Tabellen **************************************************************************************
  String KATALOG = "Bauteilkatalog";
  /**
   * The values are distinct, so comparing an incoming name with them tells the lists apart.
   */
  String GESCHOSSLIST = "Geschosslist"; // Ausloesen durch Tabelleninhalt
  String DECKENELLIST = "DeckenEllist";
  String VOLUMENLIST = "Volumenlist";
  String BAUTEILLIST = "Bauteillist";
  String WANDELLIST = "WandEllist";
  String FENSTERLIST = "Fensterlist";
  String SCHICHTLIST = "Schichtlist";
  // Schluessel der Registerkarten ***************************************************************** 
  String PROJECT_TAB = "http://Project"; // Projektdaten
  String WAND_TAB = "http://Wand"; // Wand
  String DECKE_TAB = "http://Decke"; // Decke
  String VOLUMEN_TAB = "http://Volumen"; // Volumen
  String UWERT_TAB = "http://UWert"; // Transmissionswaermeverlust
  /**
   * Its value is a prefix of ANLAGE_PARAMETER_TAB's value, so only an exact equality test, not
   * startsWith, tells these two keys apart.
   */
  String ANLAGE_TAB = "http://Anlage"; // Primaerenergie
  String ANLAGE_PARAMETER_TAB = "http://Anlageparameter"; // Primaerenergie
  String WAERMEBRUECKE_TAB = "http://Waermebruecke"; // Waermebruecke
  String SOMMER_TAB = "http://Sommer"; // Sommerlicher Waermeschutz
  String FBR_TAB = "http://FBR";
  String TUER_TAB = "http://TUER"; // Tueren
  String SEPARATOR_TAB = "?"; // Trennzeichen
  
  // Auweisoptionen
  String AUSWEIS[] = { "Detaillierter Ausweis", "Ausweis nach § 16 EnEV", "Investitionskosten", "Ausweis nach EnEV 2004" };
  
  String CHARTS[] = { "Jahres-Primärenergiebedarf", "Jahres-Heizwärmebedarf" }; // PE, HWB
  /**
   * Uses CRLF to break the message into two lines; since both parts are constants, the joined
   * string is itself a compile-time constant.
   */
  String FEHLER_AUSWEIS = "Konnte Energiebedarfsausweis" + CRLF + "nicht anzeigen!";
  // Lage der Deckenunterseite
  int INNERHALB_HUELLE = 0;
  /**
   * INNERHALB_HUELLE to DACH are the codes 0 to 4 for where a ceiling's underside lies, and
   * ANZ_UEBERSTANDART, 5, is their count. By index, the first four codes match the labels in
   * UNTERSEITE, and all five match those in DECKENTYPEN.
   */
  int BODEN = 1;
  int INNEN = 2;
  int AUSSEN = 3;
  int DACH = 4;
  int ANZ_UEBERSTANDART = 5;
  double DECKE_REST = 0.1;
  /**
   * Unit suffixes come in pairs: the plain forms begin with a space for writing right after a
   * number in text, and the *_HTML forms use superscripts for report markup.
   */
  String M_MINUS_HTML = "m<sup>-1</sup>";
  String QM = " m2";
  String QM_HTML = "m<sup>2</sup>";
  String CBM = " m3";
  String CBM_HTML = "m<sup>3</sup>";
  
  // Temperaturen Umwelt und innen *****************************************************************
  // Deutschland, Norderney, Husum
  String[] REFERENZORT = { "Deutschland", "Norderney", "Husum" }; // Orte fuer Heizwaermeberechnung
  /**
   * Three entries, as many as GT and T_HP above have columns; those tables also have three rows,
   * one per REFERENZORT entry.
   */
  String[] HEIZGRENZTEMP = { "10", "12", "15" };
  // Gradtage
  // Deutschland, Norderney und Husum
  float GT[][] = { { 2900f, 3300f, 3600f }, { 2923f, 3176f, 3503f }, { 3287f, 3541f, 3920f } }; // Gradtage
  // Deutschland, Norderney und Husum
  float T_HP[][] = { { 185f, 220f, 275f }, { 198.3f, 230.5f, 292.2f }, { 208f, 240f, 310.3f } };
  /**
   * MONAT, TAGE_MONAT and TEMPERATUR_D are parallel: index 0 is "Jan" with 31 days and -1.3, and
   * index 1 is "Feb" with 28 days and 0.6. The day counts add up to 365, with no leap day.
   */
  String[] MONAT = { "Jan", "Feb", "Mrz", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez" };
  float[] TAGE_MONAT = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 }; // Tage je Monat
  // Monatsmitteltemperaturen Deutschland
  float[] TEMPERATUR_D = { -1.3f, 0.6f, 4.1f, 9.5f, 12.9f, 15.7f, 18f, 18.3f, 14.4f, 9.1f, 4.7f, 1.3f };
  float TEMPERATUR_INNEN = 19.0f;
  
  // Projekt ***************************************************************************************
  double F_MAX = 0.3;
  // Bezeichnung der Objekteigenschaften
  String[] ART = { "Haus", "Wohnanlage", "Wohnanlage Haus", "Wohnhaus", "Wohn- und Geschäftshaus", "Mehrfamilienhaus", "ZFH", "EFH", "DHH", "RH" };

  // Bezeichnungen fuer dialogs ********************************************************************
  String[] NR = { "", "1", "2", "3", "4", "5", "6", "7", "8", "A", "B", "C", "D" }; // Nummern bzw. Buchstaben als Name einer Flaeche
  /**
   * Eleven floor names ordered from the top, "DG", down to "UG".
   */
  String[] GESCHOSSE = { "DG", "5. OG", "4. OG", "3. OG", "2. OG", "1. OG", "EG", "KG", "1. KG", "2. KG", "UG" };
  /**
   * Thirteen entries; after the leading "0,00" they rise in steps of 0.05 from "2,55" to "3,10".
   */
  String[] HOEHE = { "0,00", "2,55", "2,60", "2,65", "2,70", "2,75", "2,80", "2,85", "2,90", "2,95", "3,00", "3,05", "3,10" }; // moegliche Geschosshoehen, DG = 0
  /**
   * H_KG, H_EG and H_OG are list positions, and the hexadecimal literal 0x02 is simply 2. Read as
   * indices into HOEHE, 2, 9 and 5 would pick "2,60", "2,95" and "2,75".
   */
  int H_KG = 0x02; // Position in Liste
  int H_EG = 9; // Position in Liste
  int H_OG = 5;
  // Waermeuebergangswiderstaende
  String[] UE_INNEN = {
      "0,10 - Wärmestrom aufwärts",
      "0,13 - horizontal",
      "0,17 - abwärts"
  };
  /**
   * The label starts with its number in German notation, then " - " and a description, as do
   * U_MAX, R_MIN, DACHRAUM and others below. Turning such a number into a double means replacing
   * the comma first, because Double.parseDouble rejects "0,04".
   */
  String[] UE_AUSSEN = {
      "0,04 - normal",   
      "0,08 - Windgeschw. 1 m/s",
      "0,02 - Windgeschw. 10 m/s"
  };
  String UE_TIP = "vgl. DIN EN ISO 6946 Abschnitt 5.2";
  String KATALOG_TIP = "In den Katalog übernehmen";
  /**
   * Fifteen entries: index 0 means no check, and indices 1 to 14 each start with a limit value.
   */
  String[] U_MAX = {
      "Kein Nachweis", 
      "0,24 - Außenwände",
      "1,30 - Außenliegende Fenster, Fenstertüren",
      "1,40 - Dachflächenfenster",
      "1,10 - Verglasungen",
      "1,50 - Vorhangfassaden",
      "2,00 - Glasdächer",
      "2,00 - Außenliegende Fenster, Fenstertüren, Dachflächenf. m. Sonderverglasungen",
      "1,60 - Sonderverglasungen",
      "2,30 - Vorhangfassaden  mit Sonderverglasungen",
      "0,24 - Decken, Dächer und Dachschrägen",
      "0,20 - Flachdächer",
      "0,30 - Decken, Wände gegen unbeheizte Räume/Erdreich",
      "0,30 - Fußbodenaufbauten",
      "0,40 - Decken nach unten an Außenluft"      
    };
  /**
   * Same layout as U_MAX: entry 0 states no requirement, and the remaining eight entries carry
   * values.
   */
  String[] U_MAX_NIEDRIG = { // Werte fuer Gebaeude mit niedrigen Innentemperaturen
      "Keine Anforderung",
      "0,75 - Außenwände",
      "0,75 - Außenwände neuer Putz, Außenverkleidungen",
      "2,80 - Fenster, Fenstertüren, Dachflächenfenster",
      "3,00 - Vorhangfassaden",
      "2,80 - Fenster, -türen, Dachflächenfenster mit Sonderverglasungen",
      "3,00 - Vorhangfassaden  mit Sonderverglasungen",
      "0,40 - Decken, Dächer und Dachschrägen",
      "0,40 - Flachdächer"
    };
  // Mindest-Waermedurchlasswiderstaende ******************************************************************************
  String[] R_MIN = {
      "Kein Nachweis",
      "1,20 - Außenwände, Wände gegen Bodenräume, Durchfahrten etc.",
      "0,55 - Außenwände bei Gebäuden mit niedrigen Innentemperaturen",
      "1,75 - Außenwände, Decken und Dächer bei leichten Bauteilen",
      "0,07 - Wände zwischen fremdgenutzten Räumen",
      "0,25 - Wände zu Treppenräumen mit Innentemperaturen <= 10 \u00baC",
      "0,07 - Wände zu Treppenräumen mit Innentemperaturen > 10 \u00baC",
      "0,35 - Wohnungstrenndecken allgemein",
      "0,17 - Decken zw. fremden Arbeitsräumen in zentralbeheiz. Bürogebäuden",
      "0,90 - Unterer Abschluß nicht unterkellerter Aufenthaltsräume",
      "0,90 - Decken u. nicht ausgebaut. Dachräumen, wärmegedämmte Dachschrägen",
      "0,90 - Kellerdecken",
      "1,75 - Decken u. n. ausgebaut. Dachr. u. Dächer bei leichten Bauteilen",
      "1,75 - Decken, die Aufenthaltsr. g. die Außenluft abgrenzen n. unten",
      "1,20 - Decken/Dächer, die Aufenthaltsr. g. Außenl. abgrenzen n. oben"
    };
  /**
   * R_LEICHT equals the 1,75 found in the R_MIN labels for light components; R_MITTEL is lower.
   */
  double R_LEICHT = 1.75; // fuer R-Wert-Wahl wichtig
  double R_MITTEL = 1.0;
  String G_TIP = "vgl. DIN 4108-6 Abschnitt 5.5.2.2 c)";
  // Kellerumhuellende Bauteile
  String KELLERFLAECHEN_D[] = {
      "Fussboden des beheizten Kellers",
      "Fussboden auf dem Erdreich ohne Randdämmung",
      "Fussboden auf dem Erdreich mit Randdämmung - 2 m breit, waagrecht",
      "Fussboden auf dem Erdreich mit Randdämmung - 2 m breit, senkrecht",
      "Kellerdecke - zum unbeheizten Keller mit Perimeterdämmung",
      "Kellerdecke - zum unbeheizten Keller ohne Perimeterdämmung",
      "Niedrig beheizte Räume: Bodenplatte"
    };
  /**
   * A single wall label, next to the seven floor labels of KELLERFLAECHEN_D.
   */
  String KELLERFLAECHEN_W[] = {
      "Wand des beheizten Kellers"
    };
  
  // Zuschlaege fuer KWerte
  int KWFAKTOR_NORMAL = 0;
  /**
   * KWFAKTOR_NORMAL is an int 0, while the others are floats; in float arithmetic it widens to
   * 0.0f.
   */
  float KWFAKTOR_KG = 0.5f;
  float KWFAKTOR_UNBEHEIZT = 0.5f;
  float KWFAKTOR_ABSEITE = 0.8f;
  float KWFAKTOR_BODEN = 0.6f;
  float KWFAKTOR_DG = 1.0f;
  
  // Reduktionsfaktoren fuer die U-Wert-Berechnung
  float REDUKTIONSFAKTOREN[][] = {
   {0.30f, 0.45f, 0.25f, 0.40f, 0.20f, 0.35f},
   {0.45f, 0.60f, 0.40f, 0.50f, 0.25f, 0.35f},
   {0.30f, 0.30f, 0.25f, 0.25f, 0.20f, 0.20f},
   {0.25f, 0.25f, 0.20f, 0.20f, 0.15f, 0.15f},
   {0.55f, 0.55f, 0.50f, 0.50f, 0.45f, 0.45f},
   {0.70f, 0.70f, 0.65f, 0.65f, 0.55f, 0.55f},
   {0.20f, 0.55f, 0.15f, 0.50f, 0.10f, 0.35f}
  };
  /**
   * Companion to the 7 by 6 REDUKTIONSFAKTOREN table, whose seven rows match the seven
   * KELLERFLAECHEN_D labels in count; this flat array holds two values.
   */
  float REDUKTIONSFAKTOREN_W[] = {0.40f, 0.60f};
  String DACHRAUM[] = {
      "0,00 - nicht vorhanden",
      "0,06 - Ziegeldach ohne Pappe etc.",
      "0,2 - Ziegeldach mit Pappe oder Schalung",
      "0,3 - zusätzlich mit Aluminium o.ä. an der Dachunterseite",
      "0,3 - Dach mit Pappe und Schalung"
  };
  String SPALTE[] = {
      "0 - Keine gesamte Dämmschicht durchdringende Spalte",
      "1 - Spalte kann Dämmschicht durchdringen",
      "2 - zusätzlich Luftzirkulation auf warmer Seite"
  };
  /**
   * Parallel to the SPALTE labels by index: label 0 goes with 0.0, label 1 with 0.01 and label 2
   * with 0.04.
   */
  double SPALTE_U[] = { 0.0, 0.01, 0.04 }; 
  /**
   * The second label's value, 0,05, equals WAERMEBRUECKEN_REF.
   */
  String WAERMEBRUECKEN[] = {
      "0,10 - Standard",
      "0,05 - Regelkonstruktionen nach DIN 4108 Bbl. 2"
  };     
  /**
   * Eighteen thickness labels in German decimal notation, the last being "0,00".
   */
  String DICKEN[] = {
      "0,365",
      "0,30",
      "0,25",
      "0,24",
      "0,20",
      "0,18",
      "0,16",
      "0,175",
      "0,12",
      "0,115",
      "0,10",
      "0,08",
      "0,06",
      "0,05",
      "0,03",
      "0,025",
      "0,015",
      "0,00"
  };
  String MATERIAL[] = {
      "HLZ",
      "Porosierte Ziegel",
      "Stahlbeton",
      "KS",
      "KSV",
      "KSL",
      "MZ",
      "Gasbeton",
      "Gaube"
  };
  /**
   * Entries beginning "- -" continue the group of the entry just before them, so order carries
   * meaning, and moving an entry can detach it from its heading.
   */
  String SONNENSCHUTZ[] = {
      "1,00 - Ohne Sonnenschutzvorrichtung",
      "0,75 - Innenliegend und zwischen Scheiben weiss/reflektierend",
      "0,80 - - helle Farben und geringe Transparenz",
      "0,90 - - dunkle Farben und höhere Transparenz",
      "0,25 - Außenliegend drehbare Lamellen, Jalousien, Stoffe geringer Transparenz",
      "0,40 - - Jalousien, allgemein",
      "0,30 - - Rolläden, Fensterläden",
      "0,50 - - Vordächer, Loggien, Markisen, allgemein",
      "0,40 - Markisen, oben und seitlich ventiliert"
  };
  /**
   * Ends with a space so a table number can be appended directly.
   */
  String VERSCHATTUNG_TIP = "vgl. DIN 4108-6 Tabelle ";
  /**
   * Three shading levels, matching the three values in FAKTOR_VERSCHATTUNG_OER.
   */
  int ANZ_VERSCHATTUNG = 3; // Wenig, mittel, stark
  /**
   * KOLLEKTOR, ABSOLUT and KOLLEKTOR_OER are the codes 0, 1 and 2 of one choice; wherever such a
   * code is stored as a number, these values must not be reordered.
   */
  int KOLLEKTOR = 0;
  int ABSOLUT = 1;
  int KOLLEKTOR_OER = 2;
  // EX = Nutzungsdauer ist beendet
  String EX = "Das Ende der Nutzungsdauer der Anwendung ist erreicht!" + CRLF +
  "Bitte laden Sie die neue Version unter www.energie-programm.example herunter.";
  // Einstrahlung ***************************************************************
  String[] HIMMELSRICHTUNG = {
      "Nord", "Nord-West/Nord-Ost", "Ost/West", "Süd-West/Süd-Ost", "Süd"
  };
  /**
   * Six short labels: the five of HIMMELSRICHTUNG in the same order, plus one for horizontal.
   */
  String[] HIMMELSRICHTUNG_KURZ = {
      "N", "NW/NO", "O/W", "SW/SO", "S", "hor."
  };
  /**
   * Equals the length of HIMMELSRICHTUNG and the column count of STRAHLUNG_FAKTOR; the horizontal
   * case lies outside this count.
   */
  int ANZ_HIMMELSRICHTUNG = 5; // Nord bis Sued
  String HORIZONTAL ="Horizontal";
  // Strahlungsfaktoren je Himmelsrichtung
  float STRAHLUNG_FAKTOR[][] = {
    {100, 105, 155, 225, 270},
    {14, 14, 25, 44, 56},
    {23, 25, 37, 52, 61},
    {34, 38, 53, 70, 80},
    {64, 89, 125, 140, 137},
    {81, 105, 131, 132, 119},
    {99, 124, 150, 146, 130},
    {100, 128, 156, 153, 135},
    {70, 90, 115, 120, 112},
    {48, 62, 90, 109, 115},
    {33, 35, 51, 69, 81},
    {18, 18, 28, 44, 54},
    {10, 10, 15, 26, 33}
  };
  /**
   * Thirteen rows like STRAHLUNG_FAKTOR, but six columns, the same count as HIMMELSRICHTUNG_KURZ
   * and STRAHLUNG_FAKTOR_OER.
   */
  float STRAHLUNG_FAKTOR_DF[][] = {
    {135, 150, 210, 270, 295, 225},
    {19, 20, 32, 49, 57, 33},
    {32, 35, 49, 64, 71, 52},
    {47, 56, 74, 92, 101, 82},
    {101, 132, 172, 198, 205, 190},
    {143, 158, 187, 200, 200, 211},
    {184, 194, 221, 232, 231, 256},
    {180, 194, 224, 236, 235, 255},
    {115, 133, 160, 175, 178, 179},
    {66, 91, 123, 148, 157, 135},
    {45, 51, 69, 88, 97, 75},
    {24, 26, 37, 51, 59, 39},
    {14, 14, 20, 30, 34, 22}
  };
  float STRAHLUNG_FAKTOR_OER[] = {
    100, 100, 155, 155, 270, 225
  };
  float FAKTOR_STRAHLUNG_OER = 0.567f;
  float FAKTOR_VERSCHATTUNG_OER[] = { 0.9f, 1.0f, 1.0f }; // gering, mittel, stark
  int HORIZONTAL_LIMIT = 30; // Hoechststrahlungswert wird bis Neigung von 30 Grad beibehalten
  // Standardfaktoren
  float FAKTOR_W_STD = 0.9f; // Windgeschwindigkeit
  float FAKTOR_S_STD = 0.9f; // Staub
  float FAKTOR_C_STD = 1.0f; // Chemie
  float FAKTOR_F_STD = 0.7f; // Faktor fuer Rahmen und Verglasungen
  float FAKTOR_FORM = 0.5f; // Korrektur-Faktor wegen Form horizontal bis vertikal
  // Referenzwerte
  float EPSILON = 0.8f; // Strahlungsaustauschzahl
  float AUSSENWAND_REF = 0.28f;
  float AUSSENWAND_ERDREICH_REF = 0.35f;
  float DACH_REF = 0.2f;
  /**
   * FENSTER_REF and DF_FENSTER_REF equal the values in U_MAX labels 2 and 3, "1,30" and "1,40".
   */
  float FENSTER_REF = 1.3f;
  float G_REF = 0.6f;
  float DF_FENSTER_REF = 1.4f; // DF-Fenster
  float TUEREN_REF = 1.8f;
  float WAERMEBRUECKEN_REF = 0.05f;
  /**
   * Nine labels from "45" down to "0,0"; index 2, "30", equals START_WANDDICKE.
   */
  String WAND_DICKEN[] = { "45", "36,5", "30", "25", "24", "20", "17,5", "11,5", "0,0" };
  int WAND_DICKEN_STD = 1; // Index von 36,5
  /**
   * Roof pitches as strings, beginning with "0".
   */
  String DACHNEIGUNG[] = { "0", "23", "25", "30", "35", "40", "45" };
  String A_FAKTOR[] = {
      "-1,0", "-0,5", "0,33", "0,5", "1,0", "2,0", "3,0", "3,14", "4,0", "5,0", "6,0", "7,0", "8,0",
      "9,0", "10,0"
  };
  /**
   * Index 4 of A_FAKTOR, which is "1,0".
   */
  int A_FAKTOR_STD = 4; // Standardwert fuer Faktor a 
  String[] UNTERSEITE = {
      "Innerhalb thermischer Hülle",
      "Boden gegen Erdreich",
      "an Innenluft",
      "an Außenluft"
  };
  /**
   * Same value as BODEN, so entry 1 of both UNTERSEITE and DECKENTYPEN is the ground-contact
   * label.
   */
  int UNTERSEITE_ERDREICH = 1; // Boden gegen Erdreich, Index fuer Bauteilliste
  String DECKENTYPEN[] = {
      "Innerhalb thermischer Hülle",
      "Boden gegen Erdreich",
      "Innenluft",
      "Außenluft",
      "Dach- und Deckenfläche"
  };
  /**
   * Entries 0, 2 and 3 end in a space so a name can be appended; the others are complete labels.
   */
  String DECKEN[] = {
      "Glasdach über ",
      "Decke über Tiefgarage",
      "Decke über ",
      "Dachschräge im ",
      "Deckenfläche Gaube",
      "Dachflächenfenster"
  };
  /**
   * Two-line notice, joined with CRLF.
   */
  String UP = "Wenn Sie diese Funktion nutzen möchten," + CRLF + 
   "benötigen Sie das Upgrade auf jEnEV Professional!";
  // Moegliche Fensterhoehen
  String[] H_FENSTER = { "0,60", "0,63", "0,75", "0,76", "0,80", "0,87", "0,90", "1,00", "1,01",
      "1,13", "1,15", "1,20", "1,26", "1,30", "1,39", "1,51", "1,64", "1,75", "2,00", "2,01",
      "2,10", "2,13", "2,20", "2,25",
  };
  /**
   * Indices into H_FENSTER: 20 is "2,10", 22 is "2,20", 11 is "1,20" and 7 is "1,00". Inserting an
   * entry before them in H_FENSTER shifts all of these, and TUER_HOEHE too.
   */
  int FENSTER_HOEHE_OG = 20; // Index in H_FENSTER
  int FENSTER_HOEHE_EG = 22;
  int FENSTER_HOEHE_GAUBE = 11;
  int FENSTER_HOEHE_KG = 7;
  /**
   * Index 18 gives "2,00".
   */
  int TUER_HOEHE = 18; // Index in H_FENSTER
  /**
   * Starts with "0,00"; the trailing comma in the initializer is allowed by Java and adds no
   * element.
   */
  String[] B_FENSTER = {
      "0,00", "0,50", "0,63", "0,65", "0,75", "0,76", "0,80", "0,89", "0,90", "1,00", "1,01",
      "1,13", "1,15", "1,20", "1,26", "1,30", "1,39", "1,51", "1,64", "1,75", "1,76", "1,90",
      "2,00", "2,01", "2,20", "2,50",
  };
  /**
   * Read as an index into B_FENSTER, 8 selects "0,90".
   */
  int TUER_BREITE = 8;
  
  // Primaerenergiebedarf **************************************************************************
  String[] LUFTWECHSELRATE =  { "0,70 - ohne Luftdichtigkeitsprüfung", "0,60 - mit Luftdichtigkeitsprüfung" };
  /**
   * Parallel to LUFTWECHSELRATE: index 0 pairs the "0,70" label with 0.7, and index 1 pairs the
   * "0,60" label with 0.6; LUFTWECHSEL_STD picks the first pair.
   */
  double[] LUFTWECHSELRATE_WERT = { 0.7, 0.6 };
  int LUFTWECHSEL_STD = 0; // Ohne Dichtigkeitspruefung
  float ANLAGEN_LUFTWECHSEL_STD = 0.4f; // nX
  float LUFTWECHSELRATE_OER[] = { 0.19f, 0.163f };
  /**
   * Parallel to LUFTWECHSELRATE_X_WERT: label 0 goes with 0.2f, label 1 with 0.15f.
   */
  String[] LUFTWECHSELRATE_X = { "0,20 - Zu- und Abluftanlagen", "0,15 - Abluftanlagen" };
  float[] LUFTWECHSELRATE_X_WERT = { 0.2f, 0.15f };
  float NUE_P = 0.95f;
  /**
   * Entry 0 asks for the value to be computed, while entries 1 and 2 give fixed values;
   * WAERMESPEICHERFAEHIGKEIT_STD matches entry 2.
   */
  String[] WAERMESPEICHERFAEHIGKEIT = {
      "0 - Wärmespeicherfähigkeit berechnen",
      "15,0 - Leichte Gebäude",
      "50,0 - Schwere Gebäude",
  };
  float WAERMESPEICHERFAEHIGKEIT_STD = 50.0f;
  /**
   * ABSCHALTZEIT and INTERNE_GEWINNE are single-entry lists holding only the residential value.
   */
  String[] ABSCHALTZEIT = { "7 - Wohngebäude" };
  String[] INTERNE_GEWINNE = { "5,0 - Wohngebäude" };
  String[] WARMWASSER = { "Zentrale Warmwasserbereitung", "Dezentrale Warmwasserbereitung" };
  float WARMWASSER_WOHNHAUS = 12.5f; // bei normal
  float FAKTOR_WAERMEKRAFT = 0.76f;
  float FAKTOR_AENDERUNG = 1.4f; // Faktor fuer Aenderungen
  float EP_STD = 1.5f;
  // Grenzwert der Gebaeudenutzflaeche
  int AN_LIMIT = 500;

  // Sommerlicher Waermeschutz *********************************************************************
  String SOMMER_KLIMA[] = { "A - sommerkühl", "B - gemäßigt", "C - sommerheiß" };
  String SOMMER_BAUART[] = { "leicht: ohne Nachweis", "mittel", "schwer" };
  // Zuschlaege fuer Sommerlichen Waermeschutz
  String ZUSCHLAG_SOMMER[] = { "0,00 - kein Zuschlag", "-0,04 - Gebiete mit erhöhter sommerlicher Belastung",
      "-0,03 - Leichte Bauart: Holzständerkonstruktionen etc.",
      "-0,10 - Extrem leichte Bauart: vorwgd. Innendämmung, große Halle",
      "0,04 - Sonnenschutzverglasung, g < 0,4",
      "0,03 - Erhöhte Nachtlüftung: während der 2. Nachthälfte  n ≥ 1,5 - Leichte Bauart",
      "0,05 - - Schwere Bauart",
      "-0,04 - Fensterflächenanteil f > 65 %",
      "0,10 - Nord-, Nordost- und Nordwest-orientierte Fassaden"
    };
  // Absorptionsgrade der Oberflaechen
  String ABSORPTION[] = { "0,0 - keine", "0,4 - Wandoberflächen: - heller Anstrich",
    "0,6 - gedeckter Anstrich", "0,8 - dunkler Anstrich",
    "0,8 - Klinkermauerwerk", "0,6 - helles Sichtmauerwerk",
    "0.6 - Dächer: ziegelrot", "0,8 - dunkle Oberfläche",
    "0,2 - Metall (blank)", "0,6 - Bitumendachbahn (besandet)"
  };

  // EnergieWizzard ********************************************************************************
  String[] QUELLE = {
      "Niedertemperatur-Kessel mit gebäudezentraler Trinkwassererwärmung (DIN 4701-10 Anhang C.5.1)",
      "Brennwertkessel mit gebäudezentraler Trinkwassererwärmung (DIN 4701-10 Anhang C.5.2)",
      "Brennwertkessel mit solarunterstützter Trinkwassererwärmung (DIN 4701-10 Anhang C.5.3)",
      "Brennwertkessel + Lüftungsanlage mit Wärmerückgewinnung (DIN 4701-10 Anhang C.5.4)",
      "Wärmepumpe mit gebäudezentraler Trinkwassererwärmung (DIN 4701-10 Anhang C.5.5)",
      "Dezentrale elektrische Direktheizung mit Lüftungsanlage, dezentraler Trinkwassererwärmung (DIN 4701-10 Anhang C.5.6)"
    };

  // Allgemein *************************************************************************************
  // Referenzdatum
  Calendar bb = new GregorianCalendar(2001, 1, 30);
  
  // Konstanten fuer das Feldmanagement
  String GESCHOSSHOEHE = "Geschosshoehe"; // Geschosshoehe
  /**
   * Field keys: a lookup by one of these uses the string value, not the constant's name, so the
   * values must stay unique, and they are unique as listed.
   */
  String BEZEICHNUNG = "Bezeichnung"; // Bezeichnung des Heizkreises
  String WAERMEVERLUST = "Waermeverlust"; // Waermeverlust
  String QHILF = "QHilf"; // Hilfsenergie
  String TYP = "Typ"; // Art des Leitungsnetzes
  String INNERHALB = "Innerhalb"; // Leitungslaenge innerhalb des beheizten Bereichs
  String GUTSCHRIFT = "Gutschrift";
  String PPUMPE = "PPumpe"; // Zentrale Pumpe
  String LAUFZEITPUMPE = "LaufzeitPumpe"; // Laufzeit der Pumpe in Stunden
  String KOSTEN = "Kosten"; // Kosten des Leitungsnetzes
  String HEIZKREIS = "Heizkreis";
  String PUMPENREGELUNG = "PumpenRegelung"; // Pumpenregelung als Auswahlliste
  String STRAENGEINNEN = "StraengeInnen"; // Leitungslaenge in m fuer Straenge innerhalb des beheizten Bereichs
  String NENNWAERMELEISTUNG = "NennWaermeleistung";
  String WIRKUNGSGRAD30 = "Wirkungsgrad30";
  String WIRKUNGSGRAD100 = "Wirkungsgrad100";
  String BEREITSCHAFTSVERLUST = "Bereitschaftsverlust";
  String ENERGIE = "Energie"; // Energie/Brennstoff
  String PRIMAERENERGIEFAKTOR = "Primaerenergiefaktor";
  String CO2 = "CO2"; // CO2
  String DECKUNGSANTEIL = "Deckungsanteil";
  String ERZEUGERART = "ErzeugerArt"; // Auswahlliste
  String IMDACH = "ImDach"; // in Dachschraegen eingebaut, Auswahlliste
  String LAGE = "Lage"; // Lage der Verrohrung in Auswahlliste
  String QWAERME = "QWaerme"; // Abgegebene Waermemenge an den Raum eines Heizsystems
  String PUMPE = "Pumpe"; // Pumpe an oder ausgeschaltet
  String VOLUMEN = "Volumen"; // Volumen in Liter
  String LAENGE = "Laenge"; // Laenge der jeweiligen Leitung in m
  String UWERT = "UWert"; // UWert in W/m*m*K
  String KOSTENVERTEILUNG = "KostenVerteilung"; // Kosten in Euro/m
  String VOLUMENSOLAR = "VolumenSolar"; // Volumen fuer Solarsystem
  String ELEKTRISCH = "Elektrisch"; // elektrische Nachheizung
  String KOMBIKESSEL = "Kombikessel"; // Auswahlliste
  String KONVERSIONSFAKTOR = "Konversionsfaktor"; // Konversionsfaktor fuer Heizwert
  /**
   * The value reads "Koeffizient1" and the one below "Koeffizient2", though the constants are
   * spelled KOEFFIZENT.
   */
  String KOEFFIZENT1 = "Koeffizient1";
  String KOEFFIZENT2 = "Koeffizient2";
  String EINSTRAHLWINKEL = "Einstrahlwinkel"; // Kollektor horizontal bis vertikal 0..90 Grad
  String WAERMEKAPAZITAET = "Waermekapazitaet"; // Wasser-Waermespeicher Kapazitaet in Liter
  String KOLLEKTORFLAECHE = "Kollektorflaeche"; // Kollektorflaeche in Quadratmeter
  /**
   * The value is "LaengeSolarLeitung", which differs from the constant's name.
   */
  String SOLARLEITUNG = "LaengeSolarLeitung"; // Leitungslaenge des Solarkreislaufs in Meter
  String KOLLEKTORTYP = "Kollektortyp"; // Kollektortyp
  String NEIGUNG = "Neigung"; // Neigung
  String AUSRICHTUNG = "Ausrichtung"; // Ausrichtung als Index
  
  // CSS ********************************************************************************************
  // Stylesheet fuer die Bildschirmanzeige
  String CSS = "<style type=\"text/css\"><!--\n body { background-color:#FFFFFF; }\n tr { vertical-align: top; }\n h1 { color: black; font-weight: bold; font-size: 17pt; margin-top: 10pt; margin-bottom: 10pt; font-family: sans-serif, Arial, Helvetica }"
    + "\n p { color: black; font-size: 11pt; font-family: sans-serif, Arial, Helvetica; margin-top: 0pt }"
    + "\n h4 { color: black; font-weight: bold; font-size: 11pt; font-family: sans-serif, Arial, Helvetica; margin-top: 0pt }"
    + "\n h3 { color: black; font-weight: bold; font-size: 13pt; font-family: sans-serif, Arial, Helvetica; margin-top: 0pt }"
    + "\n a:link { text-decoration:none; color: black; }\n a:visited { text-decoration:none; color: black; }\n a:hover { text-decoration:underline; color: black; }"
    + "\n .grey { background-color:#d3d3d3; }" // light grey
    + "\n .red { background-color:red; text-align:right; }" // for rotes Kaestchen
    + "\n .redcenter { background-color:red; text-align:center; }" // for rotes Kaestchen
    + "\n .center { text-align:center; } \n .right { text-align:right; }" + "\n .small { font-size: 10pt; }"
    + "\n .box_orange { width: 100%; border: 3px solid #FF9900; }\n --></style>";
  // Stylesheet mit kleineren Schriften
  String CSS_P = "<style type=\"text/css\"><!--\n body { background-color:#FFFFFF; }\n tr { vertical-align: top; }\n h1 { color: black; font-weight: bold; font-size: 15pt; margin-top: 10pt; margin-bottom: 10pt; font-family: sans-serif, Arial, Helvetica }"
    + "\n p { color: black; font-size: 10pt; font-family: sans-serif, Arial, Helvetica; margin-top: 0pt }"
    + "\n h4 { color: black; font-weight: bold; font-size: 10pt; font-family: sans-serif, Arial, Helvetica; margin-top: 0pt }"
    + "\n h3 { color: black; font-weight: bold; font-size: 12pt; font-family: sans-serif, Arial, Helvetica; margin-top: 0pt }"
    + "\n a:link { text-decoration:none; color: black; }\n a:visited { text-decoration:none; color: black; }\n a:hover { text-decoration:underline; color: black; }"
    + "\n .grey { background-color:#d3d3d3; }" // light grey
    + "\n .red { background-color:red; text-align:right; }" // for rotes Kaestchen
    + "\n .redcenter { background-color:red; text-align:center; }" // for rotes Kaestchen
    + "\n .center { text-align:center; } \n .right { text-align:right; }" + "\n .small { font-size: 9pt; }" + "\n --></style>";

   /**
    * Each begins with a space so it can follow a tag name such as "<td" directly. The class names
    * match selectors in CSS, and every one except box_orange is also defined in CSS_P.
    */
   String CLASS_GREY = " class=\"grey\"";
   String CLASS_RED = " class=\"red\"";
   String CLASS_REDCENTER = " class=\"redcenter\"";
   String CLASS_CENTER = " class=\"center\"";
   String CLASS_RIGHT = " class=\"right\"";
   String CLASS_SMALL = " class=\"small\"";
   String CLASS_BOX_ORANGE = " class=\"box_orange\"";
  
  /**
   * Index 0 holds the green "fulfilled" text and index 1 the red "not fulfilled" text, so a pass
   * maps to 0 and a fail to 1.
   */
  String[] NACHWEIS_HTML = { "<font color=\"#00C200\"><b> => Nachweis erf&uuml;llt</b></font>", 
                             "<font color=red><b> => Nachweis nicht erf&uuml;llt</b></font>" };    
  /**
   * Left without a closing ">", so further attributes can follow before the tag is closed.
   */
  String TR_HTML  = "<tr valign=\"baseline\"";
  /**
   * Operator cells for formula rows; the *_W variants set a 3% width inline instead of using the
   * center class.
   */
  String MAL_HTML = "<td class=\"center\"><p>*</p></td>";
  String MAL_W_HTML = "<td style=\"width:3%; text-align:center\"><p>*</p></td>";
  String DURCH_HTML = "<td class=\"center\"><p>/</p></td>";
  String GLEICH_HTML = "<td class=\"center\"><p>=</p></td>";
  String GLEICH_W_HTML = "<td style=\"width:3%; text-align:center\"><p>=</p></td>";
  String LEER_HTML = "<td><p></p></td>"; // leere Tabellenzelle
  String LEERZEILE_HTML = "<tr valign=\"baseline\"><td><p></p></td></tr>";
  /**
   * Holds a non-breaking space instead of being empty, unlike LEER_HTML.
   */
  String LEERZEILE2_HTML = "<p>&#160;</p>";
  /**
   * The SPALTE_*_HTML cells are empty spacers that set column widths of 9%, 3%, 14% and 1%.
   */
  String SPALTE_LAENGE_HTML = "<td style=\"width:9%\"><p></p></td>"; 
  String SPALTE_MAL_HTML = "<td style=\"width:3%\"><p></p></td>";
  String SPALTE_FLAECHE_HTML = "<td style=\"width:14%\"><p></p></td>";
  String SPALTE_MINUS_HTML = "<td style=\"width:1%\"><p></p></td>";
  String STRICH_HTML = "<hr noshade=\"noshade\" style=\"width:100%; color:black; height:0.25pt; text-align:left;\">";
  String MONAT_HTML = "<td style=\"width:5%\"><p>Monat</p></td>";
  /**
   * The two table openings differ only in the page-break-before rule.
   */
  String TABLE_HTML = "<table cellpadding=\"1\" border=\"0\" cellspacing=\"0\" style=\"width:99%\">";
  String TABLE_BREAK_HTML = "<table cellpadding=\"1\" border=\"0\" cellspacing=\"0\" style=\"page-break-before:always; width:99%\">"; // mit Seitenumbruch davor
  // Styles
  String GRAU_HTML = " class=\"grey\"";
  /**
   * Sets the text colour inline; CLASS_RED instead colours the background and aligns right.
   */
  String ROT_HTML = " style=\"color:red\""; // Rotes Kaestchen
  /**
   * The leading space lets these be appended directly after a tag name.
   */
  String PAGE_BREAK_BEFORE_ALWAYS_HTML = " style=\"page-break-before:always\""; // Seitenumbruch vor
  String PAGE_BREAK_AFTER_AVOID_HTML = " style=\"page-break-after:avoid\""; // Kein Seitenumbruch nach Tabelle
  // Umlaute und Sonderzeichen mit ihren HTML-Entsprechungen
  char UMLAUT[] = { '\u00DC', '\u00D6', '\u00C4', '\u00FC', '\u00F6', '\u00E4', '\u00DF', '<', '\u00B0' };
  /**
   * Parallel to UMLAUT: the character at index i becomes the string at index i. For example, ü at
   * index 3 becomes "&uuml;", '<' at 7 becomes "&lt;", and the degree sign at 8 becomes a
   * superscript o.
   */
  String UMLAUT_HTML[] = { "&Uuml;", "&Ouml;", "&Auml;", "&uuml;", "&ouml;", "&auml;", "&szlig;", "&lt;", "<sup>o</sup>" };
  /**
   * Numeric character references, which keep the report text in plain ASCII.
   */
  String SUMME_HTML = "&#931;";
  String TAU_HTML = "&#964;";
  String GAMMA_HTML = "&#947;";
  /**
   * The same reference as THETA_HTML below.
   */
  String TEMP_HTML = "&#952;";
  String PHI_HTML = "&#934;";
  String ETA_HTML = "&#951;";
  String NUE_HTML = "&#957;";
  String LAMBDA_HTML = "&#955;";
  String PSI_HTML = "&#968;";
  
  String SENKRECHT_HTML = "&#8869;";
  String DELTA_HTML = "&#916;";
  String ALPHA_HTML = "&#945;";
  String EPSILON_HTML = "&#949;";
  String UNGLEICH_HTML = "&#8800;";
  String PARAGRAPH_HTML = "&#167;";

  // Checkbox-Anfang und -Ende; der Name der Checkbox wird dazwischen ergaenzt
  String CHECKMARK_HTML = "<input type=\"checkbox\" name=\"checkbox";
  /**
   * Closes what CHECKMARK_HTML opens: CHECKMARK_HTML + "3" + CHECKMARKX_HTML gives a checked box
   * named checkbox3.
   */
  String CHECKMARKX_HTML = "\" value=\"value\" checked=\"checked\" />";
  /**
   * Identical opening to CHECKMARK_HTML; only the closing part decides whether the box is checked.
   */
  String QUADRAT_HTML = "<input type=\"checkbox\" name=\"checkbox";
  String QUADRATX_HTML = "\" value=\"value\" />"; // wie Checkmark nur ohne Haken

  String THETA_HTML = "&#952;";
  // Pfade
  String ENEV_URL = "http://www.energie-programm.example/";
  /**
   * The directory addresses end in a slash so a file name can be appended; FEEDBACK_URL is a full
   * page address.
   */
  String EX_URL = "http://www.energie-programm.example/release/";
  String UP_URL = "http://www.energie-programm.example/upgrade/";
  String FEEDBACK_URL = "http://www.energie-programm.example/feedback.html";
  String WEBSTART_URL = "http://www.energie-programm.example/wsx/";
  /**
   * WEBSTART_X equals the last path segment of WEBSTART_URL.
   */
  String WEBSTART_P = "wsp";
  String WEBSTART_X = "wsx";
  // PDF Dateinamen
  String ENEV_PDF = "Energieeinsparverordnung.pdf";
  /**
   * File name of the manual, kept next to ENEV_PDF.
   */
  String HANDBUCH_PDF = "jEnEV.pdf";

  /**
   * Erlaeuterungen zu den Kennwerten des Energiebedarfsausweises als HTML-Abschnitte.
   */
  String[] ERLAEUTERUNG = {
    "<h3>Erl&auml;uterungen zu den im Energiebedarfsausweis angegebenen  Kennwerten</h3>"
   +"<h4>Energiebedarf</h4>"
   +"<p>Energiemenge, die unter genormten Bedingungen (z.B. mittlere Klimadaten, definiertes Nutzerverhalten, zu erreichende Innentemperatur, angenommene innere W&auml;rmequellen) "
   +"f&uuml;r Beheizung, L&uuml;ftung und Warmwasserbereitung (nur Wohngeb&auml;ude) zu erwarten ist. Diese Gr&ouml;&szlig;e dient der ingenieurm&auml;&szlig;igen Auslegung des baulichen W&auml;rmeschutzes von Geb&auml;uden und ihrer technischen Anlagen f&uuml;r Heizung, L&uuml;ftung, Warmwasserbereitung und K&uuml;hlung "
   + "sowie dem Vergleich der energetischen Qualit&auml;t von Geb&auml;uden. Der tats&auml;chliche <b>Verbrauch</b> weicht in der Regel wegen der realen Bedingungen vor Ort (z.B. &ouml;rtliche Klimabedingungen, abweichendes Nutzerverhalten) vom berechneten Bedarf ab.</p>",
    "<h4>Jahres-Prim&auml;renergiebedarf</h4>"
   +"<p>J&auml;hrliche Energiemenge, die zus&auml;tzlich zum Energieinhalt des Brennstoffes und der Hilfsenergien f&uuml;r die Anlagentechnik mit Hilfe der f&uuml;r die jeweiligen Energietr&auml;ger geltenden Prim&auml;renergiefaktoren auch die Energiemenge "
   +"einbezieht, die f&uuml;r Gewinnung, Umwandlung und Verteilung der jeweils eingesetzten Brennstoffe (vorgelagerte Prozessketten au&szlig;erhalb des Geb&auml;udes) erforderlich ist.</p>"
   +"<p>Die Prim&auml;renergie kann auch als Beurteilungsgr&ouml;&szlig;e f&uuml;r &ouml;kologische Kriterien, wie z.B. CO<sub>2</sub>-Emission, herangezogen werden, weil damit der gesamte Energieaufwand f&uuml;r die "
   +"Geb&auml;udebeheizung einbezogen wird. Der Jahres-Prim&auml;renergiebedarf ist die Hauptanforderung der Energieeinsparverordnung.</p>", 
   "<p><i>Die Anforderungsgr&ouml;&szlig;e &#8222;Prim&auml;renergiebedarf&#8220; f&uuml;r Wohngeb&auml;ude mit unterschiedlicher Warmwasserbereitung in Abh&auml;ngigkeit vom A/V<sub>e</sub>-Verh&auml;ltnis.</i></p><p>&#160;</p>",   
    "<h4>Endenergiebedarf</h4>"
   +"<p>Energiemenge, die den Anlagen f&uuml;r Heizung, L&uuml;ftung, Warmwasserbereitung und K&uuml;hlung " 
   + "zur Verf&uuml;gung gestellt werden muss, um die normierte Rauminnentemperatur und die Erw&auml;rmung des Warmwassers &uuml;ber das ganze Jahr sicherzustellen. Diese Energiemenge bezieht die f&uuml;r den Betrieb der Anlagentechnik (Pumpen, Regelung, usw.) ben&ouml;tigte Hilfsenergie ein.</p>"
   +"<p>Die Endenergie wird an der &#8222;Schnittstelle&#8220; Geb&auml;udeh&uuml;lle &uuml;bergeben und stellt somit die Energiemenge dar, die dem Verbraucher (im allgemeinen dem Eigent&uuml;mer) geliefert und mit ihm abgerechnet wird. Der Endenergiebedarf ist deshalb eine f&uuml;r den Verbraucher besonders interessante Angabe. Er muss vor diesem Hintergrund im Energiebedarfsausweis getrennt nach verwendeten Energietr&auml;gern angegeben werden; bei Wohngeb&auml;uden kann er neben der auf die Geb&auml;udenutzfl&auml;che bezogenen Angabe und dem absoluten Wert (Gesamtbedarf f&uuml;r das Geb&auml;ude) auch auf die Wohnfl&auml;che bezogen angegeben werden (freiwillige Angabe). Der auf die Wohnfl&auml;che bezogene Bedarfswert ist in der Regel h&ouml;her als der entsprechende, auf die Geb&auml;udenutzfl&auml;che bezogene Wert, weil die Wohnfl&auml;che in der Regel kleiner ist als die Geb&auml;udenutzfl&auml;che.</p>",
   "<h4>Transmissionsw&auml;rmeverlust</h4>"
  +"<p>W&auml;rmestrom durch die Au&szlig;enbauteile je Grad Kelvin Temperaturdifferenz. Es gilt: je kleiner der Wert, um so besser ist die D&auml;mmwirkung der Geb&auml;udeh&uuml;lle. Durch zus&auml;tzlichen Bezug auf die w&auml;rme&uuml;bertragende Umfassungsfl&auml;che liefert der Wert einen wichtigen Hinweis auf die Qualit&auml;t des W&auml;rmeschutzes. Nach der "
  +"Energieeinsparverordnung liegen die zul&auml;ssigen H&ouml;chstwerte zwischen 1,55 (gro&szlig;e Nichtwohngeb&auml;ude mit Fensterfl&auml;chenanteil &uuml;ber 30%) und 0,44 W/(m<sup>2</sup>*K) (kleine Geb&auml;ude).</p>",
   "<h4>Bezugsfl&auml;chen und Rauminhalte (geometrische Angaben)</h4>"
  +"<p>Die <b>Geb&auml;udenutzfl&auml;che (A<sub>N</sub>)</b> beschreibt die im beheiztem Geb&auml;udevolumen zur Verf&uuml;gung stehende nutzbare Fl&auml;che. Sie wird aus dem beheizten Geb&auml;udevolumen unter Ber&uuml;cksichtigung einer &uuml;blichen Raumh&ouml;he im Wohnungsbau abz&uuml;glich der von Innen- und Au&szlig;enbauteilen beanspruchten Fl&auml;che aufgrund einer Vorgabe "
  +"in der Energieeinsparverordnung ermittelt. Sie ist in der Regel gr&ouml;&szlig;er als die Wohnfl&auml;che, da z.B. auch indirekt beheizte Flure und Treppenh&auml;user einbezogen werden.</p>", 
  "<p>Beheizte<b> Wohnfl&auml;che</b></p><p>Die <b>Wohnfl&auml;che</b> kann nach &#167; 44 Abs. 1 der f&uuml;r den preisgebundenen Wohnraum geltenden II. Berechnungsverordnung ermittelt werden. Sie bezieht nur die wirklich innerhalb der Wohnung genutzten Fl&auml;chen ein und ist in der Regel kleiner als die nach physikalischen Gesichtspunkten ausgerechnete Geb&auml;udenutzfl&auml;che im Sinne der Energieein-sparverordnung.</p>",
   "<p><b>Beheiztes Geb&auml;udevolumen (V<sub>e</sub>)</b></p><p>Das <b>beheizte Geb&auml;udevolumen (V<sub>e</sub>)</b> ist das an Hand von Au&szlig;enma&szlig;en ermittelte, von der w&auml;rme&uuml;bertragenden Umfassungs- oder H&uuml;llfl&auml;che eines Geb&auml;udes umschlossene Volumen. Dieses Volumen schlie&szlig;t mindestens alle R&auml;ume eines Geb&auml;udes ein, die direkt oder indirekt durch Raumverbund bestimmungsgem&auml;&szlig; beheizt werden. Es kann deshalb das gesamte Geb&auml;ude oder aber nur die entsprechenden beheizten Bereiche einbeziehen.</p>",
   "<p><b>W&auml;rme&uuml;bertragende Umfassungsfl&auml;che (A)</b></p><p>Auch H&uuml;llfl&auml;che genannt. Sie bildet die Grenze zwischen dem beheizten Innenraum und der Au&szlig;enluft, nicht beheizten R&auml;umen und dem Erdreich. Sie besteht &uuml;blicherweise aus Au&szlig;enw&auml;nden einschlie&szlig;lich Fenster und T&uuml;ren, Kellerdecke, oberster Geschossdecke oder Dach. Diese Geb&auml;udeteile sollten m&ouml;glichst gut ged&auml;mmt sein, weil &uuml;ber sie die W&auml;rme aus dem Rauminneren nach Au&szlig;en dringt.</p>",
    "<h4>Anlagenaufwandszahl</h4>"
    +"<p>Sie beschreibt die energetische Effizienz des gesamten Anlagensystems &uuml;ber Aufwandszahlen."
    + " Die Aufwandszahl stellt das Verh&auml;ltnis von Aufwand zu Nutzen (eingesetzter Brennstoff zu abgegebener W&auml;rmeleistung) dar. "
    + "Je kleiner die Zahl ist, um so effizienter ist die Anlage. Die Aufwandszahl schlie&szlig;t auch die "
    + "anteilige Nutzung erneuerbarer Energien ein. Deshalb kann dieser Wert auch kleiner als 1,0 sein.</p>"
    +"<p>Bei der hier angegebenen &#8222;Anlagenaufwandszahl&#8220; ist die &#8222;Prim&auml;renergie&#8220; einbezogen. Die Zahl gibt also an, wie viele Einheiten (kWh) Energie aus der Energiequelle (z. B. einer Erdgasquelle) gewonnen werden m&uuml;ssen, um mit der beschriebenen Anlage eine Einheit Nutzw&auml;rme im Raum bereitzustellen.</p>"
    +"<p>Bei Wohngeb&auml;uden ist in der Anlagenaufwandszahl auch die Bereitstellung einer normierten Warmwassermenge ber&uuml;cksichtigt.</p>"
    +"<p>Die Anlagenaufwandszahl hat nur f&uuml;r die Geb&auml;udeausf&uuml;hrung G&uuml;ltigkeit, f&uuml;r die sie berechnet wurde.</p>",
     "<h4>W&auml;rmebr&uuml;cke</h4>"
     +"<p>W&auml;rmebr&uuml;cken sind Zonen der Au&szlig;enbauteile, bei denen gegen&uuml;ber der sonstigen Fl&auml;che ein besonders hoher W&auml;rmeverlust auftritt."
     +" Neben geometrischen gibt es insbesondere konstruktive W&auml;rmebr&uuml;cken, die an Bauteilanschl&uuml;ssen auftreten."
     +" An diesen Stellen k&ouml;nnen sich im &Uuml;brigen die raumseitigen Oberfl&auml;chentemperaturen abk&uuml;hlen und so Grundlage f&uuml;r eine eventuelle Schimmelpilzbildung sein. "
     +"W&auml;rmebr&uuml;cken m&uuml;ssen deshalb besonders konstruktiv behandelt und energetisch optimiert werden.</p>",
     "<h4>Dichtheit des Geb&auml;udes</h4>"
     +"<p>Gemeint ist die Dichtheit der w&auml;rme&uuml;bertragenden Umfassungsfl&auml;che. Sie soll sicherstellen, dass der Austausch der Raumluft nicht unkontrolliert aufgrund der Wind- und Luftdruckverh&auml;ltnisse, sondern gezielt nach hygienischen Erfordernissen oder sonstigen Bed&uuml;rfnissen (z.B. Behaglichkeit, gesundes Raumklima) erfolgen kann. Unerw&uuml;nschte Luftwechsel &uuml;ber Bauteilfugen sind nicht nur zus&auml;tzliche Energieverluste, sie k&ouml;nnen auch zu Bausch&auml;den f&uuml;hren, wenn sich durch warme, feuchtigkeitsgeladene Luft in kalten Bauteilschichten Tauwasser bildet. Die L&uuml;ftung eines Geb&auml;udes wird durch eine nach dem Stand der Technik dichte Ausf&uuml;hrung nicht beeintr&auml;chtigt; sie kann nur durch gezieltes, wohldosiertes \u00d6ffnen der Fenster oder durch L&uuml;ftungsanlagen sichergestellt werden.</p>" 
  }; // Ende von ERLAEUTERUNG
}
