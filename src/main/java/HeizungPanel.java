import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class HeizungPanel extends JPanel
{
	private UebergabePanel[] uebergabe = new UebergabePanel[3];
	private VerteilungPanel[] verteilung = new VerteilungPanel[3];
	private SpeicherPanel[] speicher = new SpeicherPanel[3];
	private ErzeugerPanel[][] erzeuger = new ErzeugerPanel[3][3];
	private LErzeugerPanel[] lErzeuger = new LErzeugerPanel[3];
	private EProjekt itsProjekt;

	public HeizungPanel( Projekt projekt)
	{
		initComponents();
		itsProjekt = projekt.getProjekt();

		// Trinkwassererwärmung
		int art = 0;
		verteilung[art] = new VerteilungPanel( projekt, art);
		verteilung[art].setElement( (EVerteilung) itsProjekt.getKomponente( art, 1));
		verteilung[art].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
		twTabbedPane.addTab( "Verteilung", verteilung[art]);

		speicher[art] = new SpeicherPanel( projekt, art);
		speicher[art].setElement( (ESpeicher) itsProjekt.getKomponente( art, 2));
		speicher[art].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
		twTabbedPane.addTab( "Speicherung", speicher[art]);

		for ( int a1 = 0; a1 < 3; a1++)
		{
			erzeuger[art][a1] = new ErzeugerPanel( projekt, art);
			erzeuger[art][a1].setElement( (EErzeuger) itsProjekt.getKomponente( art, 3 + a1));
			erzeuger[art][a1].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
			twTabbedPane.addTab( "Erzeuger " + (a1 + 1), erzeuger[art][a1]);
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

		for ( int a1 = 0; a1 < 3; a1++)
		{
			erzeuger[art][a1] = new ErzeugerPanel( projekt, art);
			erzeuger[art][a1].setElement( (EErzeuger) itsProjekt.getKomponente( art, 3 + a1));
			erzeuger[art][a1].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
			heizungTabbedPane.addTab( "Erzeuger " + (a1 + 1), erzeuger[art][a1]);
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

		for ( short a1 = 0; a1 < 3; a1++)
		{
			lErzeuger[a1] = new LErzeugerPanel( projekt, a1);
			lErzeuger[a1].setElement( (ELErzeuger) itsProjekt.getKomponente( art, 3 + a1));
			lErzeuger[a1].setBorder( new EmptyBorder( new Insets( 5, 5, 5, 5)));
			lueftungTabbedPane.addTab( "Erzeuger " + ELErzeuger.LERZEUGER[a1], lErzeuger[a1]);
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
		jTabbedPane1.addTab("Trinkwassererwärmung", null, warmwasserPanel, "");
		heizungPanel.setLayout(new BoxLayout(heizungPanel, BoxLayout.Y_AXIS));
		heizungPanel.setOpaque(false);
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

	public void setEnabled( boolean enabled, boolean b_tw, boolean b_l)
	{
		super.setEnabled( enabled);
		boolean en = false;
		for ( int a2 = 0; a2 < 3; a2++)
		{
			en = enabled;
			if ( (a2 == 0) && enabled && (b_tw == false)) en = false;
			else if ( (a2 == 2) && enabled && (b_l == false)) en = false;

			if ( uebergabe[a2] != null) uebergabe[a2].setEnabled( en);
			if ( verteilung[a2] != null) verteilung[a2].setEnabled( en);
			if ( speicher[a2] != null) speicher[a2].setEnabled( en);
			for ( int a1 = 0; a1 < 3; a1++)
				if ( erzeuger[a2][a1] != null) erzeuger[a2][a1].setEnabled( en);
		}
		for ( int a1 = 0; a1 < 3; a1++)
			if ( lErzeuger[a1] != null) lErzeuger[a1].setEnabled( en);
	}



	public void selectKomponente( int art, int funktion) {
		jTabbedPane1.setSelectedIndex( art);
		new JTabbedPane[] { twTabbedPane, heizungTabbedPane, lueftungTabbedPane }[art].setSelectedIndex( funktion);
	}



	public void doClose()
	{
		for ( int a2 = 0; a2 < 3; a2++)
		{
			if ( uebergabe[a2] != null) uebergabe[a2].doClose();
			if ( verteilung[a2] != null) verteilung[a2].doClose();
			if ( speicher[a2] != null) speicher[a2].doClose();
			for ( int a1 = 0; a1 < 3; a1++)
				if ( erzeuger[a2][a1] != null) erzeuger[a2][a1].doClose();
		}
		for ( int a1 = 0; a1 < 3; a1++)
			if ( lErzeuger[a1] != null) lErzeuger[a1].doClose();
	}



	private JPanel heizungPanel;
	private JTabbedPane heizungTabbedPane;
	private JTabbedPane jTabbedPane1;
	private JPanel lueftungPanel;
	private JTabbedPane lueftungTabbedPane;
	private JTabbedPane twTabbedPane;
	private JPanel warmwasserPanel;
}
