/*
 * Edits one EProjekt in a tabbed window whose eight cards are built in the order of TABS and
 * TITEL, so a card's index is its position in those arrays. laden copies the project into the
 * widgets, speichern writes them back, and show and doClose call these around each display. Lists
 * of the project's vectors are shown through Liste, each paired with an ElementPanel form. Adding
 * or removing entries calls the list's geaendert hook, which invalidates derived values or sets
 * calcUeberstand. rechnen consumes that flag later. Switching cards calls aktualisieren, which
 * rebuilds the cards that depend on others: rooms, ceilings and U-values.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Fenster zur Bearbeitung des Projekts eines Energie-Fensters: Projektdaten,
 * Geschosse mit Volumen, Wände, Decken, U-Werte, Anlagentechnik,
 * Wärmebrücken und sommerlicher Wärmeschutz.
 */
public class Projekt extends JFrame implements EBaustoffInterface, ActionListener, ChangeListener,
		ListSelectionListener {

	/** Return-Status: Schliessen */
	public final static int RET_CANCEL = 0;

	/** Return-Status: OK */
	public final static int RET_OK = 1;

	/** Schlüssel der Registerkarten in der Reihenfolge der Karten */
	private final static String[] TABS = { Constants.PROJECT_TAB, Constants.VOLUMEN_TAB, Constants.WAND_TAB,
			Constants.DECKE_TAB, Constants.UWERT_TAB, Constants.ANLAGE_TAB, Constants.WAERMEBRUECKE_TAB,
			Constants.SOMMER_TAB };

	/** Eintrag fuer keinen Raum */
	private final static String KEIN = "kein";

	/** Titel der Registerkarten */
	private final static String[] TITEL = { "Projekt", "Volumen", "Wände", "Decken", "U-Werte", "Anlage",
			"Wärmebrücken", "Sommer" };

	/**
	 * Owning window; it is brought to the front when this window closes.
	 */
	private Energie energie;

	/**
	 * Taken once in the constructor; every card reads from and writes to this project.
	 */
	private EProjekt itsProjekt;

	/** offene Volumen-Dialoge */
	private Vector volumen = new Vector();

	/** offene Aufbau-Dialoge */
	private Vector aufbau = new Vector();

	/** Elementpanels aller Listen */
	private Vector elementPanels = new Vector();

	/** Geschoss, dessen Volumendialog gerade geoeffnet wird */
	private EGeschoss volumenGeschoss;

	/** Volumen oder Ueberstaende wurden geaendert */
	private boolean calcUeberstand = false;

	/** gewaehltes Geschoss, gewaehlte Wand, gewaehlter U-Wert */
	EGeschoss aktGeschoss;
	/**
	 * Wall selected in the wall list; it drives the element list, the window and door panels, and
	 * the defaults for new wall elements.
	 */
	EWand aktWand;
	/**
	 * Component whose U-value form is currently shown. Change it only through zeigeUWert, which
	 * first writes the form back into the old component.
	 */
	EUWert uwert;

	/**
	 * Card indices 0 to 7 follow the karte calls in the constructor, and show(href) relies on them
	 * through TABS.
	 */
	JTabbedPane tabbedPane = new JTabbedPane();

	// Projektdaten
	JTextField bezText;
	JTextField strasseText;
	JComboBox artComboBox;
	JFormattedTextField datumField;
	JCheckBox oerCheckBox;
	JCheckBox monatCheckBox;
	JCheckBox verknuepfenCheckBox;
	JCheckBox dickeDeckenCheckBox;
	JComboBox typComboBox;
	JComboBox ortComboBox;
	JComboBox grenzComboBox;
	JComboBox speicherComboBox;
	DecimalField einheitenField;

	// Geschosse, Waende, Decken
	VectorListModel geschossModel = new VectorListModel();
	/**
	 * Kept separate from geschossModel because a combo box model also holds the selection, so the
	 * ceiling card's floor choice would otherwise move the wall form's floor choice.
	 */
	VectorListModel deckeGeschossModel = new VectorListModel();
	/**
	 * Room choices for wall elements: KEIN at index 0, then the project's rooms; rebuilt in
	 * aktualisieren.
	 */
	VectorListModel raumModel = new VectorListModel();
	Liste geschosse;
	Liste geschossEl;
	Liste waende;
	Liste wandEl;
	JTabbedPane wandTabs = new JTabbedPane();
	/**
	 * Index 0 holds the window panel and index 1 the door panel, matching the typ passed to
	 * FensterPanel and the wandTabs indices 1 and 2.
	 */
	JPanel[] fenster = { new JPanel(new BorderLayout()), new JPanel(new BorderLayout()) };
	SolarFaktoren wandSolar = new SolarFaktoren(false);
	JComboBox deckeGeschossComboBox;
	JComboBox deckeArtComboBox;
	Liste decken;
	Liste deckenEl;
	SolarFaktoren deckeSolar = new SolarFaktoren(true);

	// U-Werte
	VectorListModel uwertModel = new VectorListModel();
	VectorListModel uwertWaende = new VectorListModel();
	JList uwertList = new JList(uwertModel);
	/**
	 * Parallel to the rows of uwertModel: row i of uwertList shows the name of uwerte.get(i).
	 */
	Vector uwerte = new Vector();
	UWertFaktoren uWertPanel;
	TreeCombo katalogCombo;

	// Anlage
	JComboBox warmwasserComboBox;
	HeizungPanel heizungPanel;
	LueftungPanel lueftungPanel;

	// Waermebruecken und Sommer
	JComboBox wbComboBox;
	Liste positionen;
	JComboBox klimaComboBox;
	VectorListModel raumListModel = new VectorListModel();
	JList raumList = new JList(raumListModel);
	JTextField raumBez;
	DecimalField raumFlaeche;
	JComboBox raumBauart;
	JComboBox raumZuschlag;

	/**
	 * Erzeugt das Fenster fuer das Projekt von e.
	 */
	public Projekt(Energie e) {
		// The close box does nothing by itself; windowClosing goes through doClose, so inputs are
		// written back rather than dropped.
		super("Projekt");
		energie = e;
		itsProjekt = e.getProjekt();
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				doClose(RET_CANCEL);
			}
		});

		// All cards must exist before laden runs, and the call order fixes the tab index of each
		// card.
		baueProjekt(karte(0));
		baueVolumen(karte(1));
		baueWand(karte(2));
		baueDecke(karte(3));
		baueUWert(karte(4));
		baueAnlage(karte(5));
		baueWaermebruecke(karte(6));
		baueSommer(karte(7));
		// Registered after the cards are built; adding the first tab selects it and fires a change
		// event, which would otherwise call aktualisieren while later widgets are still null.
		tabbedPane.addChangeListener(this);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		knopf(buttonPanel, "Schließen", "ok");
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Fills every widget from the project before the window is sized.
		laden();
		Energie.doSetLocation(this);
		pack();
	}

	// Aufbau der Karten ****************************************************

	private void baueProjekt(JPanel k) {
		JPanel z = zeile(k);
		bezText = text(z, "Bezeichnung:", 25);
		strasseText = text(zeile(k), "Straße:", 25);
		z = zeile(k);
		artComboBox = auswahl(z, "Art:", Constants.ART, true);
		z.add(new JLabel("Datum:"));
		datumField = new JFormattedTextField(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMANY));
		datumField.setColumns(8);
		z.add(datumField);
		z = zeile(k);
		oerCheckBox = schalter(z, "Öffentlich-rechtlicher Nachweis");
		oerCheckBox.setActionCommand("oer");
		monatCheckBox = schalter(z, "Monatsbilanzverfahren");
		// Shares the "oer" command with the previous box, so either box calls
		// setOeffentlichRechtlich.
		monatCheckBox.setActionCommand("oer");
		z = zeile(k);
		verknuepfenCheckBox = schalter(z, "Mit Katalog verknüpfen");
		dickeDeckenCheckBox = schalter(z, "Dicke Decken");
		typComboBox = auswahl(zeile(k), "Gebäudetyp:", Constants.GEBAEUDETYP, false);
		z = zeile(k);
		ortComboBox = auswahl(z, "Referenzort:", Constants.REFERENZORT, false);
		grenzComboBox = auswahl(z, "Heizgrenztemperatur [°C]:", Constants.HEIZGRENZTEMP, false);
		speicherComboBox = auswahl(zeile(k), "Wärmespeicherfähigkeit [Wh/m³K]:", Constants.WAERMESPEICHERFAEHIGKEIT,
				false);
		// Whole numbers only, from 1 to 10000.
		einheitenField = zahl(zeile(k), "Anzahl Wohneinheiten:", Energie.nf0, 1, 10000);
	}

	private void baueVolumen(JPanel k) {
		geschosse = new Liste(Constants.GESCHOSSLIST, new GeschossPanel(), EGeschoss.FLAVOR) {
			// Loads the selected floor's elements into the lower list; with no floor the lower
			// list gets null and is disabled.
			void gewaehlt() {
				aktGeschoss = (EGeschoss) auswahl();
				geschossEl.setVector(aktGeschoss == null ? null : aktGeschoss.getElemente());
			}

			void geaendert() {
				setCalcUeberstand(true);
			}
		};
		geschossEl = new Liste(Constants.VOLUMENLIST, new GeschossElPanel(), EGeschossEl.FLAVOR) {
			void geaendert() {
				// The element list is enabled only while a floor is selected, so aktGeschoss is
				// set whenever elements are added or removed.
				aktGeschoss.invalidateVolumen();
				setCalcUeberstand(true);
			}
		};
		teile(k, geschosse, geschossEl);
	}

	private void baueWand(JPanel k) {
		waende = new Liste(Constants.BAUTEILLIST, new WandPanel(), EWand.FLAVOR) {
			void gewaehlt() {
				aktWand = (EWand) auswahl();
				wandEl.setVector(aktWand == null ? null : aktWand.getElemente());
				// Rebuilds the window and door tabs for the newly selected wall.
				fensterLaden();
			}

			void geaendert() {
				setCalcUeberstand(true);
			}
		};
		wandEl = new Liste(Constants.WANDELLIST, new WandElPanel(), EWandEl.FLAVOR) {
			void geaendert() {
				// Element changes invalidate the wall's area and mark overhangs for recalculation
				// on the next rechnen.
				aktWand.invalidateFlaeche();
				setCalcUeberstand(true);
			}
		};
		// The tab order gives inner indices 0, 1 and 2, which show(href) uses for windows and
		// doors.
		wandTabs.addTab("Wandelemente", wandEl);
		wandTabs.addTab("Fenster", fenster[0]);
		wandTabs.addTab("Türen", fenster[1]);
		teile(k, waende, wandTabs);
	}

	private void baueDecke(JPanel k) {
		JPanel z = zeile(k);
		deckeGeschossComboBox = auswahl(z, "Geschoss:", null, false);
		// Created with no values, then switched to the shared floor model that aktualisieren
		// refills.
		deckeGeschossComboBox.setModel(deckeGeschossModel);
		// Both combos use "decke", so changing either one reloads the ceiling list through
		// deckenLaden.
		deckeGeschossComboBox.setActionCommand("decke");
		deckeArtComboBox = auswahl(z, "Art:", Constants.DECKENTYPEN, false);
		deckeArtComboBox.setActionCommand("decke");
		decken = new Liste(null, new DeckePanel(), EDecke.FLAVOR) {
			void gewaehlt() {
				EDecke d = (EDecke) auswahl();
				deckenEl.setVector(d == null ? null : d.getElemente());
			}

			void geaendert() {
				deckenGeaendert();
			}
		};
		deckenEl = new Liste(Constants.DECKENELLIST, new DeckenElPanel(), EDeckenEl.FLAVOR) {
			void geaendert() {
				deckenGeaendert();
			}
		};
		teile(k, decken, deckenEl);
	}

	private void baueUWert(JPanel k) {
		// The button is created in a throwaway panel and moved into the catalog row below; a Swing
		// component has only one parent.
		JButton detailsButton = knopf(new JPanel(), "Aufbau...", "aufbau");
		uWertPanel = new UWertFaktoren(uwertWaende, detailsButton, false);
		uwertList.addListSelectionListener(this);
		JPanel z = zeile(k);
		z.add(new JLabel("Katalog:"));
		// "Übernehmen" replaces the selected U-value's component with a copy of the catalog entry
		// chosen here.
		katalogCombo = new TreeCombo(Energie.getBauteilTreeModel());
		katalogCombo.setPreferredSize(new Dimension(300, Constants.H_TEXTFIELD));
		z.add(katalogCombo);
		knopf(z, "Übernehmen", "katalog");
		z.add(detailsButton);
		JPanel p = new JPanel(new BorderLayout());
		p.add(uWertPanel, BorderLayout.NORTH);
		teile(k, new JScrollPane(uwertList), p);
	}

	private void baueAnlage(JPanel k) {
		warmwasserComboBox = auswahl(zeile(k), "Trinkwassererwärmung:", Constants.WARMWASSER, false);
		lueftungPanel = new LueftungPanel(itsProjekt);
		// Every button inside the ventilation panel also calls anlageFreigeben, so changing the
		// ventilation kind re-enables the heating parts.
		horche(lueftungPanel);
		k.add(lueftungPanel);
		heizungPanel = new HeizungPanel(this);
		k.add(heizungPanel);
	}

	private void baueWaermebruecke(JPanel k) {
		wbComboBox = auswahl(zeile(k), "Wärmebrückenzuschlag [W/m²K]:", Constants.WAERMEBRUECKEN, false);
		positionen = new Liste(null, new PositionPanel(), EWaermebrueckePosition.FLAVOR) {
			void geaendert() {
				// Any added or removed thermal bridge position invalidates the project's wall
				// calculation.
				itsProjekt.invalidateWand();
			}
		};
		k.add(positionen);
	}

	private void baueSommer(JPanel k) {
		klimaComboBox = auswahl(zeile(k), "Sommerklimaregion:", Constants.SOMMER_KLIMA, false);
		JPanel z = zeile(k);
		raumBez = text(z, "Raum:", 20);
		raumFlaeche = zahl(z, "Grundfläche =", Energie.nf2, 0, 10000);
		z = zeile(k);
		raumBauart = auswahl(z, "Bauart:", Constants.SOMMER_BAUART, false);
		raumZuschlag = auswahl(z, "Zuschlag:", Constants.ZUSCHLAG_SOMMER, false);
		z = zeile(k);
		// Rooms are edited through one form: "raum+" adds the form as a new room, "raum="
		// overwrites the selected room and "raum-" removes it.
		knopf(z, "Hinzufügen", "raum+");
		knopf(z, "Ändern", "raum=");
		knopf(z, "Löschen", "raum-");
		raumList.addListSelectionListener(this);
		k.add(new JScrollPane(raumList));
	}

	// Anzeigen und Schliessen **********************************************

	/**
	 * Zeigt das Fenster mit dem aktuellen Stand des Projekts.
	 */
	public void show() {
		// Writes unsaved input back first when already visible; otherwise laden would overwrite it
		// with the project's old values.
		if (isShowing()) speichern();
		laden();
		super.show();
		toFront();
	}

	/**
	 * Zeigt das Fenster an der Stelle, auf die der Verweis href zeigt.
	 */
	public void show(String href) {
		show();
		// The href is a key followed by indices, joined by Constants.SEPARATOR_TAB. The backslash
		// escapes the separator for the regex in split, which assumes a single character. With
		// separator "|", "K|3| 1" gives s = ["K","3"," 1"] and p = [3,1].
		String[] s = href.split("\\" + Constants.SEPARATOR_TAB);
		int[] p = new int[s.length - 1];
		for (int i = 1; i < s.length; i++) p[i - 1] = Integer.parseInt(s[i].trim());
		String key = s[0];
		// Windows and doors live on the wall card (index 2). p[0] selects the wall, then inner tab
		// 1 for windows or tab 2 for doors.
		if (key.equals(Constants.FBR_TAB) || key.equals(Constants.TUER_TAB)) {
			tabbedPane.setSelectedIndex(2);
			waende.waehle(p[0]);
			wandTabs.setSelectedIndex(key.equals(Constants.FBR_TAB) ? 1 : 2);
			return;
		}
		// Heating-parameter links open the Anlage card.
		if (key.equals(Constants.ANLAGE_PARAMETER_TAB)) key = Constants.ANLAGE_TAB;
		int tab = Energie.getIndex(TABS, key);
		// Unknown keys leave the selected card unchanged.
		if (tab < 0) return;
		tabbedPane.setSelectedIndex(tab);
		if (p.length == 0) return;
		switch (tab) {
		case 1:
			geschosse.waehle(p[0]);
			break;
		case 2:
			waende.waehle(p[0]);
			break;
		case 3:
			// Ceilings need three numbers: floor, kind and ceiling. Setting the two combos fires
			// "decke" actions that reload the list before decken.waehle picks the ceiling.
			deckeGeschossComboBox.setSelectedIndex(p[0]);
			deckeArtComboBox.setSelectedIndex(p[1]);
			decken.waehle(p[2]);
			break;
		case 4:
			uwertList.setSelectedIndex(p[0]);
			uwertList.ensureIndexIsVisible(p[0]);
			break;
		case 5:
			heizungPanel.selectKomponente(p[0], p[1]);
			break;
		}
	}

	/**
	 * Schreibt alle Eingaben in das Projekt zurueck und verbirgt das Fenster.
	 */
	public void doClose(int ret) {
		// Marks the project as changed and unsaved on every close, whether or not anything was
		// edited.
		speichern();
		itsProjekt.setChanged(true);
		itsProjekt.setSaved(false);
		setVisible(false);
		energie.toFront();
	}

	/** Das bearbeitete Projekt */
	public EProjekt getProjekt() {
		return itsProjekt;
	}

	/**
	 * Fuegt die Volumenelemente der Waende des Geschosses ein, dessen
	 * Volumendialog geoeffnet wird.
	 */
	public void fillVolumenListModel(VectorListModel model) {
		// Walls are compared by identity with volumenGeschoss, which oeffneVolumen sets just
		// before creating the dialog.
		Enumeration e = itsProjekt.getWaende().elements();
		while (e.hasMoreElements()) {
			EWand w = (EWand) e.nextElement();
			if (w.getGeschoss() == volumenGeschoss) w.fillVolumenListModel(model);
		}
	}

	/** Volumen oder Ueberstaende wurden geaendert */
	public void setCalcUeberstand(boolean b) {
		calcUeberstand = b;
	}

	/** Der Volumendialog v wurde geschlossen */
	public void closeVolumen(Volumen v) {
		volumen.removeElement(v);
		geschossEl.repaint();
	}

	/** Der Aufbaudialog a wurde geschlossen */
	public void closeAufbau(Aufbau a) {
		EBauteil bauteil = a.getBauteil();
		// A layer-based component has its stored U-value reset to 0.0 when its dialog closes.
		if (bauteil.getUWertDirekt() == false) bauteil.setUWert(0.0);
		aufbau.removeElement(a);
		// Refreshes the U-value form only if it still shows the same component, compared by
		// identity.
		if (uwert != null && uwert.getBauteil() == bauteil) zeigeUWert(uwert);
	}

	/** Ueberstaende und Decken neu bilden, wenn noetig */
	private void rechnen() {
		// The flag is set by list edits and cleared here, so the repeated calls from laden,
		// aktualisieren and speichern recalculate only once per change.
		if (calcUeberstand) {
			itsProjekt.calcUeberstand();
			calcUeberstand = false;
		}
	}

	/**
	 * Fuellt alle Karten aus dem Projekt.
	 */
	private void laden() {
		// Derived overhangs and ceilings must be current before the lists are filled from them.
		rechnen();
		bezText.setText(itsProjekt.getBezeichnung());
		strasseText.setText(itsProjekt.getStrasse());
		artComboBox.setSelectedItem(itsProjekt.getArt());
		// The project stores a calendar; the formatted field takes its Date.
		datumField.setValue(itsProjekt.getDate().getTime());
		oerCheckBox.setSelected(itsProjekt.getOeffentlichRechtlich());
		monatCheckBox.setSelected(itsProjekt.getMonatsbilanz());
		verknuepfenCheckBox.setSelected(itsProjekt.getVerknuepfen());
		dickeDeckenCheckBox.setSelected(itsProjekt.getDickeDecken());
		typComboBox.setSelectedIndex(itsProjekt.getGebaeudetyp());
		ortComboBox.setSelectedIndex(itsProjekt.getReferenzort());
		grenzComboBox.setSelectedIndex(itsProjekt.getHeizgrenztemp());
		speicherComboBox.setSelectedIndex(itsProjekt.getWaermespeicherfaehigkeit());
		einheitenField.setValue(itsProjekt.getAnzahlWohneinheiten());
		warmwasserComboBox.setSelectedIndex(itsProjekt.getWarmwasser());
		wbComboBox.setSelectedIndex(itsProjekt.getWaermebruecken());
		klimaComboBox.setSelectedIndex(itsProjekt.getSommerKlima());

		geschossModel.setVector(itsProjekt.getGeschosse());
		uwertWaende.setVector(itsProjekt.getWaende());
		geschosse.setVector(itsProjekt.getGeschosse());
		waende.setVector(itsProjekt.getWaende());
		positionen.setVector(itsProjekt.getWaermebrueckenPositionen());
		// Clears the old selection before the project's rooms are swapped in; the form then shows
		// the defaults of a new room.
		raumList.clearSelection();
		raumListModel.setVector(itsProjekt.getRaeume());
		zeigeRaum(null);
		aktualisieren();
		// Passes the current mode switches on to the dependent panels after loading.
		setOeffentlichRechtlich();
	}

	/**
	 * Fuellt die Karten, die von anderen Karten abhaengen: Decken, U-Werte, Raeume.
	 */
	private void aktualisieren() {
		rechnen();
		raumModel.removeAllElements();
		// KEIN must stay first so a wall element without a room can select it.
		raumModel.addElement(KEIN);
		Enumeration e = itsProjekt.getRaeume().elements();
		while (e.hasMoreElements()) raumModel.addElement(e.nextElement());
		deckeSolar.setRaeume(itsProjekt.getRaeume());
		// The previous floor index is read before the model is replaced and kept while it is still
		// valid. With g=3 and n=2 it falls back to 0; with no floors it becomes -1 and the ceiling
		// list is disabled.
		int g = deckeGeschossComboBox.getSelectedIndex();
		int n = itsProjekt.getGeschosse().size();
		deckeGeschossModel.setVector(itsProjekt.getGeschosse());
		deckeGeschossComboBox.setSelectedIndex(g >= 0 && g < n ? g : n > 0 ? 0 : -1);
		deckenLaden();
		uwerteLaden();
	}

	/**
	 * Schreibt alle Karten in das Projekt zurueck.
	 */
	private void speichern() {
		// Open dialogs are closed with OK so their input is kept. A copy is iterated because
		// closeVolumen and closeAufbau remove entries from the original vectors.
		Enumeration e = ((Vector) volumen.clone()).elements();
		while (e.hasMoreElements()) ((Volumen) e.nextElement()).doClose(RET_OK);
		e = ((Vector) aufbau.clone()).elements();
		while (e.hasMoreElements()) ((Aufbau) e.nextElement()).doClose(RET_OK);
		// Each element form writes its shown element back into the project.
		e = elementPanels.elements();
		while (e.hasMoreElements()) ((ElementPanel) e.nextElement()).doClose();
		// Writes the U-value form into its component and keeps it shown.
		zeigeUWert(uwert);
		// Only a selected room takes the form values; with no selection the form text is
		// discarded.
		if (raumList.getSelectedValue() != null) liesRaum((ERaum) raumList.getSelectedValue());
		heizungPanel.doClose();
		lueftungPanel.doClose();

		itsProjekt.setBezeichnung(bezText.getText());
		itsProjekt.setStrasse(strasseText.getText());
		// Reads the editor text, so a freely typed kind is kept even if it was never chosen from
		// the list.
		itsProjekt.setArt(artComboBox.getEditor().getItem().toString());
		// On a parse error the field keeps its last valid date, which is then stored.
		try {
			datumField.commitEdit();
		} catch (ParseException ex) {
		}
		GregorianCalendar datum = new GregorianCalendar();
		datum.setTime((Date) datumField.getValue());
		itsProjekt.setDate(datum);
		itsProjekt.setOeffentlichRechtlich(oerCheckBox.isSelected());
		itsProjekt.setMonatsbilanz(monatCheckBox.isSelected());
		itsProjekt.setVerknuepfen(verknuepfenCheckBox.isSelected());
		itsProjekt.setDickeDecken(dickeDeckenCheckBox.isSelected());
		itsProjekt.setGebaeudetyp(typComboBox.getSelectedIndex());
		itsProjekt.setReferenzort(ortComboBox.getSelectedIndex());
		itsProjekt.setHeizgrenztemp(grenzComboBox.getSelectedIndex());
		itsProjekt.setWaermespeicherfaehigkeit(speicherComboBox.getSelectedIndex());
		// The field value is cut to an int, so 3.7 becomes 3.
		itsProjekt.setAnzahlWohneinheiten((int) einheitenField.getValue());
		itsProjekt.setWarmwasser(warmwasserComboBox.getSelectedIndex());
		itsProjekt.setWaermebruecken(wbComboBox.getSelectedIndex());
		itsProjekt.setSommerKlima(klimaComboBox.getSelectedIndex());
		// Element forms closed above may have set calcUeberstand through geaendert, so derived
		// values are rebuilt last.
		rechnen();
		itsProjekt.invalidateWand();
	}

	// Ereignisse ***********************************************************

	/** Knoepfe und Auswahlfelder */
	public void actionPerformed(ActionEvent evt) {
		String c = evt.getActionCommand();
		if (c.equals("ok")) {
			doClose(RET_OK);
		} else if (c.equals("oer")) {
			setOeffentlichRechtlich();
		} else if (c.equals("raum+")) {
			// A new room takes the current form values before it is appended to the project's room
			// list.
			ERaum r = new ERaum();
			liesRaum(r);
			raumListModel.addElement(r);
		} else if (c.equals("raum=") && raumList.getSelectedValue() != null) {
			// Does nothing when no room is selected; the same holds for "raum-".
			liesRaum((ERaum) raumList.getSelectedValue());
			raumList.repaint();
		} else if (c.equals("raum-") && raumList.getSelectedValue() != null) {
			raumListModel.removeElement(raumList.getSelectedValue());
		} else if (c.equals("decke")) {
			deckenLaden();
		} else if (c.equals("volumen") && aktGeschoss != null) {
			// Volume, layer and catalog actions are ignored when no floor or no U-value is
			// selected.
			oeffneVolumen(aktGeschoss);
		} else if (c.equals("aufbau") && uwert != null) {
			// Writes pending form edits into the component before its layer dialog opens.
			zeigeUWert(uwert);
			oeffneAufbau(uwert.getBauteil());
		} else if (c.equals("katalog") && uwert != null
				&& katalogCombo.getSelectedItem() instanceof TreeCombo.ListEntry
				&& ((TreeCombo.ListEntry) katalogCombo.getSelectedItem()).object() instanceof EBauteil) {
			// The selected row is remembered, and the form is detached with zeigeUWert(null),
			// which writes it back so nothing is later written into the replaced component. The
			// catalog entry is copied before it replaces the component, and reselecting row i
			// shows the new entry through valueChanged.
			EUWert u = uwert;
			int i = uwertList.getSelectedIndex();
			zeigeUWert(null);
			u.getParentInterface().changeBauteil(u.getBauteil(),
					(EBauteil) Energie.dupObject(((TreeCombo.ListEntry) katalogCombo.getSelectedItem()).object()));
			itsProjekt.invalidateWand();
			uwerteLaden();
			uwertList.setSelectedIndex(i);
		}
	}

	/** Wechsel der Karte: abhaengige Karten neu fuellen */
	public void stateChanged(ChangeEvent evt) {
		// Any card switch refreshes the dependent cards, so edits on one card appear on the
		// others.
		aktualisieren();
	}

	/** Auswahl eines U-Werts oder eines Raums */
	public void valueChanged(ListSelectionEvent evt) {
		// Intermediate events while the user drags the selection are skipped.
		if (evt.getValueIsAdjusting()) return;
		// A cleared U-value selection shows nothing; a row index is mapped through the parallel
		// uwerte vector.
		if (evt.getSource() == raumList) zeigeRaum((ERaum) raumList.getSelectedValue());
		else zeigeUWert(uwertList.getSelectedIndex() < 0 ? null : (EUWert) uwerte.get(uwertList.getSelectedIndex()));
	}

	/** Zeigt den Raum r oder, ohne Raum, die Vorgaben eines neuen Raums */
	private void zeigeRaum(ERaum r) {
		// With no room, a fresh ERaum provides the default values shown in the form.
		if (r == null) r = new ERaum();
		raumBez.setText(r.getBezeichnung());
		raumFlaeche.setValue(r.getGrundflaeche());
		raumBauart.setSelectedIndex(r.getBauart());
		raumZuschlag.setSelectedIndex(r.getZuschlag());
	}

	private void liesRaum(ERaum r) {
		r.setBezeichnung(raumBez.getText());
		r.setGrundflaeche((float) raumFlaeche.getValue());
		r.setBauart(raumBauart.getSelectedIndex());
		r.setZuschlag(raumZuschlag.getSelectedIndex());
		// Every room change invalidates the project's wall calculation.
		itsProjekt.invalidateWand();
	}

	/**
	 * Gibt die Schalter fuer oeffentlich-rechtlichen Nachweis und
	 * Monatsbilanz an die Panels weiter, die davon abhaengen.
	 */
	private void setOeffentlichRechtlich() {
		boolean oer = oerCheckBox.isSelected();
		boolean monat = monatCheckBox.isSelected();
		// The current U-value is detached while the form switches mode, which writes it back, and
		// is then shown again in the new mode.
		EUWert u = uwert;
		zeigeUWert(null);
		uWertPanel.setOeffentlichRechtlich(oer, monat);
		zeigeUWert(u);
		wandSolar.setOeffentlichRechtlich(oer, monat);
		deckeSolar.setOeffentlichRechtlich(oer, monat);
		lueftungPanel.setEnabled(oer, monat);
		fensterLaden();
		anlageFreigeben();
	}

	/** Lueftungsanlage nur, wenn mechanisch; die Trinkwassererwaermung immer (auch dezentral) */
	private void anlageFreigeben() {
		// Ventilation parts are enabled only for mechanical ventilation; the other two parts stay
		// enabled.
		heizungPanel.setEnabled(true, true, lueftungPanel.getMechanisch());
	}

	/** Fenster und Tueren der gewaehlten Wand */
	private void fensterLaden() {
		// typ 0 builds windows and typ 1 doors. Panels are recreated on each call, so they pick up
		// the current wall and checkbox state.
		for (short typ = 0; typ < 2; typ++) {
			fenster[typ].removeAll();
			if (aktWand != null)
				fenster[typ].add(new FensterPanel(oerCheckBox.isSelected(), monatCheckBox.isSelected(), itsProjekt, aktWand, typ));
			// Needed after removeAll and add on a visible container, or the old panel stays on
			// screen.
			fenster[typ].revalidate();
			fenster[typ].repaint();
		}
	}

	/** Decken der gewaehlten Art im gewaehlten Geschoss */
	private void deckenLaden() {
		EGeschoss g = (EGeschoss) deckeGeschossComboBox.getSelectedItem();
		// The ceilings of the chosen kind in the chosen floor; with no floor, or no list for that
		// kind, the list is disabled.
		decken.setVector(g == null ? null : g.getUeberstandArt(deckeArtComboBox.getSelectedIndex()));
	}

	/** Flaechen aller Decken der Liste neu bestimmen */
	private void deckenGeaendert() {
		// All ceilings in the shown list are invalidated, not only the selected one.
		Enumeration e = decken.vektor.elements();
		while (e.hasMoreElements()) ((EDecke) e.nextElement()).invalidateFlaeche();
		itsProjekt.invalidateWand();
	}

	/**
	 * Alle verwendeten Bauteile in der Reihenfolge der U-Werte des Ausweises:
	 * je Wand der Huelle die Wand, ihre Fenster, Tueren, Bruestungen und
	 * Rolladenkaesten, dann je Geschoss die Decken.
	 */
	private void uwerteLaden() {
		// Clearing the selection calls valueChanged, which writes the form back into the old
		// component while uwerte still holds the old entries.
		uwertList.clearSelection();
		uwerte = new Vector();
		Enumeration e = itsProjekt.getWaende().elements();
		while (e.hasMoreElements()) {
			EWand w = (EWand) e.nextElement();
			// Walls inside the thermal envelope have no U-value entry.
			if (w.getInnerhalb()) continue;
			uwerte.addElement(new EUWert(w.getBauteil(), w));
			// Window, door, parapet or shutter-box entries are added only for types whose area on
			// this wall is not zero.
			for (short typ = 0; typ < EFenster.ANZ_UWERTE; typ++)
				if (w.getFBRFlaeche(typ) != 0) uwerte.addElement(new EUWert(w.getFBRBauteil(typ), w));
		}
		e = itsProjekt.getGeschosse().elements();
		while (e.hasMoreElements()) {
			EGeschoss g = (EGeschoss) e.nextElement();
			for (int a = 0; a < Constants.ANZ_UEBERSTANDART; a++) {
				// Ceiling kinds without a list on this floor are skipped.
				if (g.getUeberstandArt(a) == null) continue;
				Enumeration d = g.getUeberstandArt(a).elements();
				while (d.hasMoreElements()) {
					EDecke decke = (EDecke) d.nextElement();
					uwerte.addElement(new EUWert(decke.getBauteil(), decke));
				}
			}
		}
		Vector v = new Vector();
		// The list shows only the names; the objects stay in uwerte at the same index.
		for (int i = 0; i < uwerte.size(); i++) v.addElement(((EUWert) uwerte.get(i)).getBezeichnung());
		uwertModel.setVector(v);
	}

	/** Schreibt den bisherigen U-Wert zurueck und zeigt u */
	private void zeigeUWert(EUWert u) {
		// Writing back always happens before switching, so passing the current u again just saves
		// and redisplays it.
		if (uwert != null) uWertPanel.getData(uwert.getBauteil());
		uwert = u;
		uWertPanel.setUWert(u);
	}

	/** Oeffnet den Volumendialog des Geschosses g */
	private void oeffneVolumen(EGeschoss g) {
		// One dialog per floor, compared by identity; an open one is brought to the front instead.
		Enumeration e = volumen.elements();
		while (e.hasMoreElements()) {
			Volumen v = (Volumen) e.nextElement();
			if (v.getGeschoss() == g) {
				v.toFront();
				return;
			}
		}
		volumenGeschoss = g;
		Volumen v = new Volumen(this, false, this, g);
		volumen.addElement(v);
		v.setVisible(true);
	}

	/** Oeffnet den Aufbaudialog des Bauteils b, wenn sein U-Wert berechnet wird */
	private void oeffneAufbau(EBauteil b) {
		// A directly entered U-value has no layer dialog; otherwise one dialog per component is
		// kept, as for volumes.
		if (b.getUWertDirekt()) return;
		Enumeration e = aufbau.elements();
		while (e.hasMoreElements()) {
			Aufbau a = (Aufbau) e.nextElement();
			if (a.getBauteil() == b) {
				a.toFront();
				return;
			}
		}
		Aufbau a = new Aufbau(this, false, this, b);
		aufbau.addElement(a);
		a.setVisible(true);
	}

	// Bausteine der Formulare **********************************************

	/** Neue Karte */
	private JPanel karte(int i) {
		JPanel k = new JPanel();
		k.setLayout(new BoxLayout(k, BoxLayout.Y_AXIS));
		k.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
		// Tabs are added in call order, so index i also selects TITEL[i].
		tabbedPane.addTab(TITEL[i], k);
		return k;
	}

	/** Zwei Bereiche untereinander */
	private void teile(JPanel k, Component oben, Component unten) {
		JSplitPane s = new JSplitPane(JSplitPane.VERTICAL_SPLIT, oben, unten);
		s.setBorder(null);
		// 40 % of extra height goes to the upper list and 60 % to the lower part.
		s.setResizeWeight(0.4);
		s.setAlignmentX(CENTER_ALIGNMENT);
		k.add(s);
	}

	/** Neue Zeile eines Formulars */
	private JPanel zeile(Container c) {
		JPanel z = new JPanel(new FlowLayout(FlowLayout.LEFT)) {
			public Dimension getMaximumSize() {
				// Height is capped at the preferred height so the vertical BoxLayout does not
				// stretch form rows; width may grow freely.
				return new Dimension(Short.MAX_VALUE, getPreferredSize().height);
			}
		};
		z.setOpaque(false);
		c.add(z);
		return z;
	}

	private JButton knopf(Container c, String titel, String kommando) {
		JButton b = new JButton(titel);
		b.setActionCommand(kommando);
		// The button's command is handled in actionPerformed.
		b.addActionListener(this);
		c.add(b);
		return b;
	}

	private JTextField text(JPanel z, String titel, int spalten) {
		z.add(new JLabel(titel));
		JTextField t = new JTextField(spalten);
		// The returned field is also the form's text input; drag support is set up by Energie.
		Energie.setDragEnabled(t);
		z.add(t);
		return t;
	}

	private JCheckBox schalter(JPanel z, String titel) {
		JCheckBox c = new JCheckBox(titel);
		c.setOpaque(false);
		// Every check box reports to actionPerformed, but only boxes given a known command there
		// take effect; the default command is the box's text.
		c.addActionListener(this);
		z.add(c);
		return c;
	}

	/** Zahlenfeld */
	private DecimalField zahl(JPanel z, String titel, NumberFormat f, double min, double max) {
		z.add(new JLabel(titel));
		// Starts at 0.0 with 6 columns; the limits bound the accepted values.
		DecimalField d = new DecimalField(0.0, 6, f);
		d.setPreferredSize(new Dimension(Constants.B_DECIMALFIELD, Constants.H_TEXTFIELD));
		d.setLimits(min, max);
		Energie.setDragEnabled(d);
		z.add(d);
		return d;
	}

	/** Auswahlfeld, auf Wunsch mit freiem Text */
	private JComboBox auswahl(JPanel z, String titel, String[] werte, boolean editierbar) {
		z.add(new JLabel(titel));
		JComboBox c = new JComboBox();
		// Combos passed null values get their model replaced later by the caller.
		Energie.fillComboBox(c, werte);
		c.setEditable(editierbar);
		// Every combo reports to actionPerformed, but only those with the "decke" command trigger
		// anything.
		c.addActionListener(this);
		z.add(c);
		return c;
	}

	/** Auswahlfeld fuer Zahlen mit freier Eingabe */
	private JComboBox zahlen(JPanel z, String titel, String[] werte, NumberFormat f, double min, double max) {
		JComboBox c = auswahl(z, titel, werte, true);
		// The editable combo gets a decimal editor, and the range limits are placed on its editor
		// component.
		c.setEditor(new DecimalComboBoxEditor(0.0, 5, f));
		((DecimalField) c.getEditor().getEditorComponent()).setLimits(min, max);
		c.setPreferredSize(new Dimension(80, Constants.H_TEXTFIELD));
		return c;
	}

	/** Text eines Auswahlfelds mit freiem Text */
	private static String text(JComboBox c) {
		// Reads the editor text, so a value typed but not chosen from the list is still used.
		return c.getEditor().getItem().toString();
	}

	/** Auswahl der Lueftungsart schaltet die Anlagen frei */
	private void horche(Container c) {
		// Walks the container tree recursively: buttons get a listener, and other containers are
		// searched further.
		Component[] k = c.getComponents();
		for (int i = 0; i < k.length; i++) {
			if (k[i] instanceof AbstractButton) ((AbstractButton) k[i]).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					anlageFreigeben();
				}
			});
			else if (k[i] instanceof Container) horche((Container) k[i]);
		}
	}

	// Listen ***************************************************************

	/**
	 * Liste eines Vektors des Projekts mit ihrem Elementpanel.
	 */
	class Liste extends GenericListPanel {
		/** der gezeigte Vektor des Projekts */
		Vector vektor;
		/**
		 * The form of this list; its liste field points back here so doClose can call geaendert.
		 */
		ElementPanel panel;

		Liste(String name, ElementPanel panel, DataFlavor flavor) {
			listModel = new VectorListModel(flavor);
			komponenteList.setModel(listModel);
			komponenteList.setName(name);
			// Only added or removed entries count as changes; contentsChanged is ignored, which is
			// why the change button calls geaendert itself.
			listModel.addListDataListener(new ListDataListener() {
				public void intervalAdded(ListDataEvent e) {
					geaendert();
				}

				public void intervalRemoved(ListDataEvent e) {
					geaendert();
				}

				public void contentsChanged(ListDataEvent e) {
				}
			});
			// The back link is set before the panel is installed and used by its doClose.
			panel.liste = this;
			this.panel = panel;
			setElementPanel(panel);
			// Each list starts empty and disabled until the project's vector is set.
			setVector(null);
		}

		/** Zeigt den Vektor v; ohne Vektor ist die Liste gesperrt. */
		void setVector(Vector v) {
			vektor = v;
			// The selection is cleared before the model is swapped, so the form does not keep an
			// element of the old vector.
			komponenteList.clearSelection();
			listModel.setVector(v == null ? new Vector() : v);
			setEnabled(v != null);
			setNoSelection();
		}

		Object auswahl() {
			return komponenteList.getSelectedValue();
		}

		void waehle(int i) {
			komponenteList.setSelectedIndex(i);
			komponenteList.ensureIndexIsVisible(i);
		}

		protected void komponenteListValueChanged(ListSelectionEvent evt) {
			super.komponenteListValueChanged(evt);
			// The hook runs only for the final selection event.
			if (!evt.getValueIsAdjusting()) gewaehlt();
		}

		protected void changeButtonActionPerformed(ActionEvent evt) {
			super.changeButtonActionPerformed(evt);
			// Editing an element in place adds or removes nothing, so geaendert is called here
			// explicitly.
			geaendert();
		}

		/** Die Auswahl hat sich geaendert */
		void gewaehlt() {
		}

		/** Elemente wurden hinzugefuegt, entfernt oder geaendert */
		void geaendert() {
		}
	}

	/**
	 * Formular eines Listenelements: zeigt ein Element oder, ohne Auswahl, die
	 * Vorgaben eines neuen Elements.
	 */
	abstract class ElementPanel extends JListElementPanel {
		Liste liste;

		ElementPanel() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			setOpaque(false);
			// Registered so speichern can make every form write back its current element.
			elementPanels.addElement(this);
		}

		public void setElement(EObject e) {
			super.setElement(e);
			// With no selection the form shows the defaults of a new element from neu().
			zeige(e != null ? e : neu());
		}

		public EObject getElement(boolean add) {
			// Must be decided before super.getElement, which may create the element through
			// createElement, so lies learns whether the element is new.
			boolean neu = element == null || add;
			super.getElement(add);
			lies(element, neu);
			return element;
		}

		protected void createElement(boolean add) {
			// Adding always starts from a new default element; without a selection, editing also
			// creates one.
			if (element == null || add) element = neu();
		}

		/** Schreibt das gewaehlte Element zurueck */
		public void doClose() {
			// Only a form showing an element writes it back; geaendert then runs that list's
			// change hook.
			if (element != null) {
				getElement(false);
				liste.geaendert();
			}
		}

		/** Neues Element mit Vorgaben */
		abstract EObject neu();

		abstract void zeige(EObject e);

		/** Formular in das Element schreiben; neu beim Hinzufuegen */
		abstract void lies(EObject e, boolean neu);
	}

	/** Geschoss: Bezeichnung und Hoehe */
	class GeschossPanel extends ElementPanel {
		/**
		 * Field initializers run after the ElementPanel constructor, so each zeile(this) appends a
		 * row to this panel.
		 */
		JPanel z = zeile(this);
		JComboBox bez = auswahl(z, "Geschoss:", Constants.GESCHOSSE, true);
		JComboBox hoehe = zahlen(z, "Höhe =", Constants.HOEHE, Energie.nf2, 0, 100);

		EObject neu() {
			return new EGeschoss("", 0);
		}

		void zeige(EObject e) {
			bez.setSelectedItem(((EGeschoss) e).getBezeichnung());
			hoehe.setSelectedItem(Energie.nf2.format(((EGeschoss) e).getHoehe()));
		}

		void lies(EObject e, boolean neu) {
			EGeschoss g = (EGeschoss) e;
			g.setBezeichnung(text(bez));
			// A new floor takes the height directly; an existing floor goes through
			// setHoeheDialog.
			if (neu) g.setHoehe(wert(hoehe));
			else g.setHoeheDialog(wert(hoehe));
		}
	}

	/** Volumenelemente: Laenge, Breite, Hoehe, Faktoren */
	abstract class VolumenElPanel extends ElementPanel {
		JPanel z = zeile(this);
		/**
		 * Length may reach 10000, while width and height are limited to 100.
		 */
		DecimalField laenge = zahl(z, "Länge =", Energie.nf2, 0, 10000);
		DecimalField breite = zahl(z, "Breite =", Energie.nf2, 0, 100);
		DecimalField hoehe = zahl(z, "Höhe =", Energie.nf2, 0, 100);
		JPanel z1 = zeile(this);
		/**
		 * Area and volume factors may be negative, from -100 to 100.
		 */
		JComboBox aFaktor = zahlen(z1, "A-Faktor =", Constants.A_FAKTOR, Energie.nf2, -100, 100);
		JComboBox vFaktor = zahlen(z1, "V-Faktor =", Constants.A_FAKTOR, Energie.nf2, -100, 100);

		void zeige(EObject e) {
			EVolumenEl el = (EVolumenEl) e;
			laenge.setValue(el.getLaenge());
			breite.setValue(el.getBreite());
			hoehe.setValue(el.getHoehe());
			aFaktor.setSelectedItem(Energie.nf2.format(el.getAFaktor()));
			vFaktor.setSelectedItem(Energie.nf2.format(el.getVFaktor()));
		}

		void lies(EObject e, boolean neu) {
			EVolumenEl el = (EVolumenEl) e;
			el.setLaenge((float) laenge.getValue());
			el.setBreite((float) breite.getValue());
			el.setHoehe((float) hoehe.getValue());
			el.setAFaktor(wert(aFaktor));
			el.setVFaktor(wert(vFaktor));
		}
	}

	/** Geschossflaeche mit Art der Unterseite */
	class GeschossElPanel extends VolumenElPanel {
		JComboBox unterseite = auswahl(z1, "Unterseite:", Constants.UNTERSEITE, false);

		GeschossElPanel() {
			knopf(z1, "Volumen...", "volumen");
		}

		EObject neu() {
			// A new floor element takes its height from the selected floor, or 0 without one, with
			// both factors 1 and soil below.
			return new EGeschossEl(0, 0, aktGeschoss == null ? 0 : aktGeschoss.getHoehe(), 1, 1,
					Constants.UNTERSEITE_ERDREICH);
		}

		void zeige(EObject e) {
			super.zeige(e);
			unterseite.setSelectedIndex(((EGeschossEl) e).getArtUeberstand());
		}

		void lies(EObject e, boolean neu) {
			super.lies(e, neu);
			((EGeschossEl) e).setArtUeberstand(unterseite.getSelectedIndex());
		}
	}

	/** Wandelement; die Breite ist die Tiefe fuer das Volumen */
	class WandElPanel extends VolumenElPanel {
		JComboBox raum = auswahl(z1, "Raum:", null, false);

		WandElPanel() {
			raum.setModel(raumModel);
		}

		EObject neu() {
			// A new wall element takes its height from the selected wall's floor when both exist,
			// otherwise 0, with factors 1 and no room.
			return new EWandEl(0, 0, aktWand == null || aktWand.getGeschoss() == null ? 0 : aktWand.getGeschoss()
					.getHoehe(), 1, 1, null);
		}

		void zeige(EObject e) {
			super.zeige(e);
			// An element without a room shows the KEIN entry, which lies turns back into null.
			raum.setSelectedItem(((EWandEl) e).getRaum() != null ? (Object) ((EWandEl) e).getRaum() : KEIN);
		}

		void lies(EObject e, boolean neu) {
			super.lies(e, neu);
			((EWandEl) e).setRaum(raum.getSelectedItem() instanceof ERaum ? (ERaum) raum.getSelectedItem() : null);
		}
	}

	/** Wand: Geschoss, Material, Dicke, Lage; Ausrichtung und Verschattung */
	class WandPanel extends ElementPanel {
		JPanel z = zeile(this);
		JComboBox geschoss = auswahl(z, "Geschoss:", null, false);
		JComboBox material = auswahl(z, "Material:", Constants.MATERIAL, true);
		JComboBox dicke = zahlen(z, "Dicke =", Constants.WAND_DICKEN, Energie.nf1, 0, 100);
		JTextField anmerkung = text(z, "cm   Anmerkung:", 15);
		JPanel z1 = zeile(this);
		JCheckBox innerhalb = schalter(z1, "Innerhalb der thermischen Hülle");
		JCheckBox wintergarten = schalter(z1, "Wintergarten");
		JCheckBox vorhang = schalter(z1, "Vorhangfassade");

		WandPanel() {
			geschoss.setModel(geschossModel);
			// The prototype value sizes the floor combo independently of the floors currently in
			// the model.
			geschoss.setPrototypeDisplayValue(Constants.GESCHOSSE[1]);
			add(wandSolar);
		}

		EObject neu() {
			return new EWand();
		}

		void zeige(EObject e) {
			EWand w = (EWand) e;
			geschoss.setSelectedItem(w.getGeschoss());
			material.setSelectedItem(w.getMaterial());
			dicke.setSelectedItem(Energie.nf1.format(w.getDicke()));
			anmerkung.setText(w.getAnmerkung());
			innerhalb.setSelected(w.getInnerhalb());
			wintergarten.setSelected(w.getWintergarten());
			vorhang.setSelected(w.getVorhangfassade());
			wandSolar.setSolar(w);
		}

		void lies(EObject e, boolean neu) {
			EWand w = (EWand) e;
			EGeschoss g = (EGeschoss) geschoss.getSelectedItem();
			// Only a new wall is attached to the project here.
			if (neu) w.setProjekt(itsProjekt);
			w.setMaterial(text(material));
			w.setDicke(wert(dicke));
			w.setAnmerkung(anmerkung.getText());
			w.setInnerhalb(innerhalb.isSelected());
			w.setWintergarten(wintergarten.isSelected());
			w.setVorhangfassade(vorhang.isSelected());
			wandSolar.getData(w);
			// The floor is compared by identity and set only when it has changed.
			if (g != w.getGeschoss()) w.setGeschoss(g);
			// A new wall gets its default U-value after all its other fields are set.
			if (neu) w.defaultKWert();
		}
	}

	/** Decke: Bezeichnung; Ausrichtung und Verschattung transparenter Decken */
	class DeckePanel extends ElementPanel {
		JComboBox bez = auswahl(zeile(this), "Bezeichnung:", Constants.DECKEN, true);

		DeckePanel() {
			bez.setPreferredSize(new Dimension(300, Constants.H_TEXTFIELD));
			add(deckeSolar);
		}

		EObject neu() {
			// A new ceiling takes the kind currently chosen on the ceiling card.
			return new EDecke(deckeArtComboBox.getSelectedIndex(), false);
		}

		void zeige(EObject e) {
			bez.setSelectedItem(((EDecke) e).getBezeichnung());
			deckeSolar.setSolar((EDecke) e);
		}

		void lies(EObject e, boolean neu) {
			EDecke d = (EDecke) e;
			d.setBezeichnung(text(bez));
			deckeSolar.getData(d);
			// Only a new ceiling is given the chosen floor, the project and a default U-value.
			if (neu) {
				d.setGeschoss((EGeschoss) deckeGeschossComboBox.getSelectedItem());
				d.setProjekt(itsProjekt);
				d.defaultKWert();
			}
		}
	}

	/** Deckenelement: Laenge, Breite, Faktor, Neigung, abziehen */
	class DeckenElPanel extends ElementPanel {
		JPanel z = zeile(this);
		DecimalField laenge = zahl(z, "Länge =", Energie.nf2, 0, 10000);
		DecimalField breite = zahl(z, "Breite =", Energie.nf2, 0, 1000);
		JComboBox aFaktor = zahlen(z, "A-Faktor =", Constants.A_FAKTOR, Energie.nf2, -100, 100);
		JPanel z1 = zeile(this);
		JComboBox neigung = zahlen(z1, "Neigung =", Constants.DACHNEIGUNG, Energie.nf1, 0, 90);
		JCheckBox delta = schalter(z1, "° abziehen");

		EObject neu() {
			// A new ceiling element starts with zero length and width and area factor 1.
			return new EDeckenEl(0, 0, 1);
		}

		void zeige(EObject e) {
			EDeckenEl el = (EDeckenEl) e;
			laenge.setValue(el.getLaenge());
			breite.setValue(el.getBreite());
			aFaktor.setSelectedItem(Energie.nf2.format(el.getAFaktor()));
			neigung.setSelectedItem(Energie.nf1.format(el.getNeigung()));
			delta.setSelected(el.getDelta());
		}

		void lies(EObject e, boolean neu) {
			EDeckenEl el = (EDeckenEl) e;
			el.setLaenge((float) laenge.getValue());
			el.setBreite((float) breite.getValue());
			el.setAFaktor(wert(aFaktor));
			el.setNeigung(wert(neigung));
			el.setDelta(delta.isSelected());
		}
	}

	/** Waermebruecke aus dem Katalog mit Anzahl und Laenge */
	class PositionPanel extends ElementPanel implements ActionListener {
		JPanel z = zeile(this);
		TreeCombo katalog = new TreeCombo(Energie.getWaermebrueckenTreeModel());
		JPanel z1 = zeile(this);
		JTextField bez = text(z1, "Bezeichnung:", 20);
		DecimalField psi = zahl(z1, "Psi =", Energie.nf3, -10, 10);
		DecimalField anzahl = zahl(z1, "W/mK   Anzahl =", Energie.nf0, 0, 10000);
		DecimalField laenge = zahl(z1, "Länge =", Energie.nf2, 0, 10000);
		EWaermebruecke vorlage;

		PositionPanel() {
			z.add(new JLabel("Katalog:"));
			katalog.setPreferredSize(new Dimension(300, Constants.H_TEXTFIELD));
			katalog.addActionListener(this);
			z.add(katalog);
		}

		/** Auswahl einer Waermebruecke aus dem Katalog */
		public void actionPerformed(ActionEvent evt) {
			Object o = katalog.getSelectedItem();
			// A catalog choice that is a thermal bridge fills the name and psi value and is
			// remembered as vorlage.
			if (o instanceof TreeCombo.ListEntry && ((TreeCombo.ListEntry) o).object() instanceof EWaermebruecke) {
				vorlage = (EWaermebruecke) ((TreeCombo.ListEntry) o).object();
				bez.setText(vorlage.getBezeichnung());
				psi.setValue(vorlage.getKoeffizient());
			}
		}

		EObject neu() {
			return new EWaermebrueckePosition("", 1, 0, 0);
		}

		void zeige(EObject e) {
			EWaermebrueckePosition p = (EWaermebrueckePosition) e;
			// Showing an element forgets the catalog choice, so description and picture are copied
			// only when adding right after choosing from the catalog.
			vorlage = null;
			bez.setText(p.getBezeichnung());
			psi.setValue(p.getKoeffizient());
			anzahl.setValue(p.getAnzahl());
			laenge.setValue(p.getLaenge());
		}

		void lies(EObject e, boolean neu) {
			EWaermebrueckePosition p = (EWaermebrueckePosition) e;
			p.setBezeichnung(bez.getText());
			p.setKoeffizient((float) psi.getValue());
			// The count is cut to an int, so 2.9 becomes 2.
			p.setAnzahl((int) anzahl.getValue());
			p.setLaenge((float) laenge.getValue());
			// Only new positions copy the catalog entry's description and picture.
			if (neu && vorlage != null) {
				p.setBeschreibung(vorlage.getBeschreibung());
				p.setPicture(vorlage.getPicture());
			}
		}
	}
}
