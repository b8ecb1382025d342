/*
 * Shows a project's technical components in three outer tabs indexed by art: 0 is drinking-water
 * heating, 1 is heating and 2 is ventilation, each with inner tabs per component. The constructor
 * fills one editor panel per slot from itsProjekt.getKomponente(art, slot). Slot 0 is Übergabe, 1
 * Verteilung, 2 Speicher, and 3 to 5 are the three generators. The panels are kept in arrays
 * indexed by art so that setEnabled and doClose can reach each of them; slots that are not built
 * for a kind stay null and are skipped.
 */
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class HeizungPanel extends JPanel
{
	/**
	 * Arrays are indexed by art; uebergabe[0] stays null because drinking water has no Übergabe
	 * tab.
	 */
	private UebergabePanel[] uebergabe = new UebergabePanel[3];
	private VerteilungPanel[] verteilung = new VerteilungPanel[3];
	/**
	 * speicher[2] stays null because ventilation has no storage tab.
	 */
	private SpeicherPanel[] speicher = new SpeicherPanel[3];
	/**
	 * The first index is art and the second is generator 0 to 2; the row for art 2 stays null
	 * because ventilation generators are kept in lErzeuger.
	 */
	private ErzeugerPanel[][] erzeuger = new ErzeugerPanel[3][3];
	/**
	 * Ventilation generators only, indexed 0 to 2.
	 */
	private LErzeugerPanel[] lErzeuger = new LErzeugerPanel[3];
	private EProjekt itsProjekt;

	public HeizungPanel( Projekt projekt)
	{
		initComponents();
		itsProjekt = projekt.getProjekt();

		// Trinkwassererwärmung
		int art = 0;
		// Drinking water starts at slot 1, so its inner tab 0 is Verteilung. Each cast requires
		// the stored component in that slot to be of the matching type.
		verteilung[art] = new VerteilungPanel( projekt, art);
		verteilung[art].setElement( (EVerteilung) itsProjekt.getKomponente( art, 1));
		verteilung[art].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
		twTabbedPane.addTab( "Verteilung", verteilung[art]);

		speicher[art] = new SpeicherPanel( projekt, art);
		speicher[art].setElement( (ESpeicher) itsProjekt.getKomponente( art, 2));
		speicher[art].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
		twTabbedPane.addTab( "Speicherung", speicher[art]);

		for ( int i = 0; i < 3; i++)
		{
			erzeuger[art][i] = new ErzeugerPanel( projekt, art);
			// Generators occupy slots 3 to 5 and get the tabs Erzeuger 1 to 3.
			erzeuger[art][i].setElement( (EErzeuger) itsProjekt.getKomponente( art, 3 + i));
			erzeuger[art][i].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
			twTabbedPane.addTab( "Erzeuger " + (i + 1), erzeuger[art][i]);
		}

		// Heizung
		art = 1;
		uebergabe[art] = new UebergabePanel( projekt, art);
		uebergabe[art].setElement( (EUebergabe) itsProjekt.getKomponente( art, 0));
		uebergabe[art].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
		heizungTabbedPane.addTab( "Übergabe", uebergabe[art]);

		verteilung[art] = new VerteilungPanel( projekt, art);
		verteilung[art].setElement( (EVerteilung) itsProjekt.getKomponente( art, 1));
		verteilung[art].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
		heizungTabbedPane.addTab( "Verteilung", verteilung[art]);

		speicher[art] = new SpeicherPanel( projekt, art);
		speicher[art].setElement( (ESpeicher) itsProjekt.getKomponente( art, 2));
		speicher[art].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
		heizungTabbedPane.addTab( "Speicherung", speicher[art]);

		for ( int i = 0; i < 3; i++)
		{
			erzeuger[art][i] = new ErzeugerPanel( projekt, art);
			erzeuger[art][i].setElement( (EErzeuger) itsProjekt.getKomponente( art, 3 + i));
			erzeuger[art][i].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
			heizungTabbedPane.addTab( "Erzeuger " + (i + 1), erzeuger[art][i]);
		}

		// Lüftung
		art = 2;
		uebergabe[art] = new UebergabePanel( projekt, art);
		uebergabe[art].setElement( (EUebergabe) itsProjekt.getKomponente( art, 0));
		uebergabe[art].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
		lueftungTabbedPane.addTab( "Übergabe", uebergabe[art]);

		verteilung[art] = new VerteilungPanel( projekt, art);
		verteilung[art].setElement( (EVerteilung) itsProjekt.getKomponente( art, 1));
		verteilung[art].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
		lueftungTabbedPane.addTab( "Verteilung", verteilung[art]);

		for ( short i = 0; i < 3; i++)
		{
			// This panel gets the generator index rather than art; the tab title comes from
			// ELErzeuger.LERZEUGER at the same index.
			lErzeuger[i] = new LErzeugerPanel( projekt, i);
			lErzeuger[i].setElement( (ELErzeuger) itsProjekt.getKomponente( art, 3 + i));
			lErzeuger[i].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
			lueftungTabbedPane.addTab( "Erzeuger " + ELErzeuger.LERZEUGER[i], lErzeuger[i]);
		}
	}



	private void initComponents() {
		jTabbedPane1 = new JTabbedPane();
		warmwasserPanel = new JPanel();
		twTabbedPane = new JTabbedPane();
		heizungPanel = new JPanel();
		heizungTabbedPane = new JTabbedPane();
		lueftungPanel = new JPanel();
		lueftungTabbedPane = new JTabbedPane();
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setOpaque(false);
		warmwasserPanel.setLayout(new BoxLayout(warmwasserPanel, BoxLayout.Y_AXIS));
		warmwasserPanel.setOpaque(false);
		twTabbedPane.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
		warmwasserPanel.add(twTabbedPane);
		// Outer tabs are added in art order 0, 1, 2, which selectKomponente relies on.
		jTabbedPane1.addTab("Trinkwassererwärmung", null, warmwasserPanel, "");
		heizungPanel.setLayout(new BoxLayout(heizungPanel, BoxLayout.Y_AXIS));
		heizungPanel.setOpaque(false);
		// Shares the same 5-pixel empty border instance with the drinking-water pane.
		heizungTabbedPane.setBorder(twTabbedPane.getBorder());
		heizungPanel.add(heizungTabbedPane);
		jTabbedPane1.addTab("Heizung", null, heizungPanel, "");
		lueftungPanel.setLayout(new BoxLayout(lueftungPanel, BoxLayout.Y_AXIS));
		lueftungPanel.setOpaque(false);
		lueftungTabbedPane.setBorder(twTabbedPane.getBorder());
		lueftungPanel.add(lueftungTabbedPane);
		jTabbedPane1.addTab("Lüftung", null, lueftungPanel, "");
		add(jTabbedPane1);
	}

	/**
	 * Overloads setEnabled. Drinking water is enabled only when both enabled and b_tw are true,
	 * ventilation only when both enabled and b_l are true, and heating follows enabled alone.
	 * Example: enabled true, b_tw false and b_l true give art 0 off and arts 1 and 2 on.
	 */
	public void setEnabled( boolean enabled, boolean b_tw, boolean b_l)
	{
		super.setEnabled( enabled);
		boolean en = false;
		for ( int art = 0; art < 3; art++)
		{
			en = enabled;
			if ( (art == 0) && enabled && (b_tw == false)) en = false;
			else if ( (art == 2) && enabled && (b_l == false)) en = false;

			if ( uebergabe[art] != null) uebergabe[art].setEnabled( en);
			if ( verteilung[art] != null) verteilung[art].setEnabled( en);
			if ( speicher[art] != null) speicher[art].setEnabled( en);
			for ( int i = 0; i < 3; i++)
				if ( erzeuger[art][i] != null) erzeuger[art][i].setEnabled( en);
		}
		// Runs after the loop, so en still holds the value computed for art 2 and the ventilation
		// generators follow the b_l rule.
		for ( int i = 0; i < 3; i++)
			if ( lErzeuger[i] != null) lErzeuger[i].setEnabled( en);
	}



	/**
	 * funktion is the inner tab index, not the slot: art 1 with funktion 0 selects Heizung >
	 * Übergabe, while art 0 with funktion 0 selects Verteilung. An index out of range makes
	 * setSelectedIndex throw IndexOutOfBoundsException.
	 */
	public void selectKomponente( int art, int funktion) {
		jTabbedPane1.setSelectedIndex( art);
		new JTabbedPane[] { twTabbedPane, heizungTabbedPane, lueftungTabbedPane }[art].setSelectedIndex( funktion);
	}



	/**
	 * Passes doClose on to each panel that was built, skipping the null slots, with the
	 * ventilation generators last.
	 */
	public void doClose()
	{
		for ( int art = 0; art < 3; art++)
		{
			if ( uebergabe[art] != null) uebergabe[art].doClose();
			if ( verteilung[art] != null) verteilung[art].doClose();
			if ( speicher[art] != null) speicher[art].doClose();
			for ( int i = 0; i < 3; i++)
				if ( erzeuger[art][i] != null) erzeuger[art][i].doClose();
		}
		for ( int i = 0; i < 3; i++)
			if ( lErzeuger[i] != null) lErzeuger[i].doClose();
	}



	private JPanel heizungPanel;
	private JTabbedPane heizungTabbedPane;
	private JTabbedPane jTabbedPane1;
	private JPanel lueftungPanel;
	private JTabbedPane lueftungTabbedPane;
	private JTabbedPane twTabbedPane;
	private JPanel warmwasserPanel;
}
