/*
 * Keeps thirteen root tree nodes, one for each of the material, part and thermal bridge catalogs
 * and one for each hot water, heating and ventilation stage, and exposes them as a 4 by 6 grid of
 * Swing tree models indexed by catalog row and component column. The nodes are serialized, while
 * the model grid is transient and built on first use, either empty by getCatalogModel or filled
 * from an EnergieParameters object by initCatalogModel. Each node getter creates a labelled empty
 * DefaultMutableTreeNode when its field is null, which both builders rely on. insertCatalog then
 * merges another catalog's populated roots into this one's roots.
 */
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class ECatalog implements Serializable {

	private static final long serialVersionUID = -667489638822958781L;
	protected MutableTreeNode materialCatalogNode; // Baustoffe
	protected MutableTreeNode partCatalogNode; // Bauteile
	protected MutableTreeNode thermalBridgeCatalogNode; // Waermebruecken
	protected MutableTreeNode hotWaterDistributionCatalogNode;
	protected MutableTreeNode hotWaterStorageCatalogNode;
	protected MutableTreeNode hotWaterProductionCatalogNode;
	protected MutableTreeNode heatingTransferCatalogNode;
	protected MutableTreeNode heatingDistributionCatalogNode;
	protected MutableTreeNode heatingStorageCatalogNode;
	protected MutableTreeNode heatingProductionCatalogNode;
	protected MutableTreeNode ventilationTransferCatalogNode;
	protected MutableTreeNode ventilationDistributionCatalogNode;
	protected MutableTreeNode ventilationProductionCatalogNode;
	/**
	 * Grid dimensions: rows 0 to 2 are hot water, heating and ventilation, and row 3 holds the
	 * material, part and thermal bridge catalogs. Service columns 0 to 3 are transfer,
	 * distribution, storage and production, so columns 4 and 5 have no node of their own.
	 */
	public static final int NUM_CATALOGS = 4;
	public static final int NUM_COMPONENTS = 6;

	// Zugriff auf die einzelnen Katalogvorlagen
	private transient DefaultTreeModel[][] catalogTreeModel = null;

	/**
	 * Leaves the grid null, so the first getCatalogModel call builds it with empty or previously
	 * set roots.
	 */
	public ECatalog() {
	}

	/**
	 * Builds the grid at once and fills the roots from the parameter vectors.
	 */
	public ECatalog(EnergieParameters para) {
		initCatalogModel(para);
	}

	// Setter / Getter
	public void setMaterialCatalog(MutableTreeNode node) {
		materialCatalogNode = node;
	}

	/**
	 * Lazily creates the root, so this never returns null. initCatalogModel casts the result to
	 * DefaultMutableTreeNode, which holds because it first nulls the field and so gets a node
	 * created here.
	 */
	public MutableTreeNode getMaterialCatalog() {
		if (materialCatalogNode == null) {
			materialCatalogNode = new DefaultMutableTreeNode("Baustoffe");
		}
		return materialCatalogNode;
	}

	public void setPartCatalog(MutableTreeNode node) {
		partCatalogNode = node;
	}

	public MutableTreeNode getPartCatalog() {
		if (partCatalogNode == null) {
			partCatalogNode = new DefaultMutableTreeNode("Bauteile");
		}
		return partCatalogNode;
	}

	public void setThermalBridgeCatalog(MutableTreeNode node) {
		thermalBridgeCatalogNode = node;
	}

	public MutableTreeNode getThermalBridgeCatalog() {
		if (thermalBridgeCatalogNode == null) {
			thermalBridgeCatalogNode = new DefaultMutableTreeNode("Wärmebrücken");
		}
		return thermalBridgeCatalogNode;
	}

	public void setHotWaterDistributionCatalog(MutableTreeNode node) {
		hotWaterDistributionCatalogNode = node;
	}

	public MutableTreeNode getHotWaterDistributionCatalog() {
		if (hotWaterDistributionCatalogNode == null) {
			hotWaterDistributionCatalogNode = new DefaultMutableTreeNode("Warmwasser Verteilung");
		}
		return hotWaterDistributionCatalogNode;
	}

	public void setHotWaterStorageCatalog(MutableTreeNode node) {
		hotWaterStorageCatalogNode = node;
	}

	public MutableTreeNode getHotWaterStorageCatalog() {
		if (hotWaterStorageCatalogNode == null) {
			hotWaterStorageCatalogNode = new DefaultMutableTreeNode("Warmwasser Speicherung");
		}
		return hotWaterStorageCatalogNode;
	}

	public void setHotWaterProductionCatalog(MutableTreeNode node) {
		hotWaterProductionCatalogNode = node;
	}

	public MutableTreeNode getHotWaterProductionCatalog() {
		if (hotWaterProductionCatalogNode == null) {
			hotWaterProductionCatalogNode = new DefaultMutableTreeNode("Warmwasser Erzeugung");
		}
		return hotWaterProductionCatalogNode;
	}

	public void setHeatingTransferCatalog(MutableTreeNode node) {
		heatingTransferCatalogNode = node;
	}

	public MutableTreeNode getHeatingTransferCatalog() {
		if (heatingTransferCatalogNode == null) {
			heatingTransferCatalogNode = new DefaultMutableTreeNode("Heizung Übergabe");
		}
		return heatingTransferCatalogNode;
	}

	public void setHeatingDistributionCatalog(MutableTreeNode node) {
		heatingDistributionCatalogNode = node;
	}

	public MutableTreeNode getHeatingDistributionCatalog() {
		if (heatingDistributionCatalogNode == null) {
			heatingDistributionCatalogNode = new DefaultMutableTreeNode("Heizung Verteilung");
		}
		return heatingDistributionCatalogNode;
	}

	public void setHeatingStorageCatalog(MutableTreeNode node) {
		heatingStorageCatalogNode = node;
	}

	public MutableTreeNode getHeatingStorageCatalog() {
		if (heatingStorageCatalogNode == null) {
			heatingStorageCatalogNode = new DefaultMutableTreeNode("Heizung Speicherung");
		}
		return heatingStorageCatalogNode;
	}

	public void setHeatingProductionCatalog(MutableTreeNode node) {
		heatingProductionCatalogNode = node;
	}

	public MutableTreeNode getHeatingProductionCatalog() {
		if (heatingProductionCatalogNode == null) {
			heatingProductionCatalogNode = new DefaultMutableTreeNode("Heizung Erzeugung");
		}
		return heatingProductionCatalogNode;
	}

	public void setVentilationTransferCatalog(MutableTreeNode node) {
		ventilationTransferCatalogNode = node;
	}

	public MutableTreeNode getVentilationTransferCatalog() {
		if (ventilationTransferCatalogNode == null) {
			ventilationTransferCatalogNode = new DefaultMutableTreeNode("Lüftung Übergabe");
		}
		return ventilationTransferCatalogNode;
	}

	public void setVentilationDistributionCatalog(MutableTreeNode node) {
		ventilationDistributionCatalogNode = node;
	}

	public MutableTreeNode getVentilationDistributionCatalog() {
		if (ventilationDistributionCatalogNode == null) {
			ventilationDistributionCatalogNode = new DefaultMutableTreeNode("Lüftung Verteilung");
		}
		return ventilationDistributionCatalogNode;
	}

	public void setVentilationProductionCatalog(MutableTreeNode node) {
		ventilationProductionCatalogNode = node;
	}

	public MutableTreeNode getVentilationProductionCatalog() {
		if (ventilationProductionCatalogNode == null) {
			ventilationProductionCatalogNode = new DefaultMutableTreeNode("Lüftung Erzeugung");
		}
		return ventilationProductionCatalogNode;
	}

	// Catalogzugriffsmethoden
	public DefaultTreeModel getBaustoffTreeModel() {
		// Row 3, column 0 of the grid; the next two getters use columns 1 and 2 of the same row.
		return this.getCatalogModel(3, 0);
	}

	public DefaultTreeModel getBauteilTreeModel() {
		return this.getCatalogModel(3, 1);
	}

	public DefaultTreeModel getWaermebrueckenTreeModel() {
		return this.getCatalogModel(3, 2);
	}

	/**
	 * Passes art as the catalog row and i as the component column, so services use rows 0 to 2.
	 */
	public DefaultTreeModel getKomponentenTreeModel(int art, int i) {
		return getCatalogModel(art, i);
	}

	// Methode zur Komponentenanordnung
	public DefaultTreeModel getCatalogModel(int catalog, int component) {
		if (catalogTreeModel == null) {
			// Each cell wraps the current root node in a new DefaultTreeModel, so cells that share
			// a node also share its tree, while each cell has its own model and listeners.
			catalogTreeModel = new DefaultTreeModel[NUM_CATALOGS][NUM_COMPONENTS];
			MutableTreeNode rootNode = null;
			for (int i = 0; i < NUM_CATALOGS; i++) {
				for (int j = 0; j < NUM_COMPONENTS; j++) {
					// Row 3 takes the building catalogs by column; rows 0 to 2 pick the service
					// node by stage and then by row, and row 0 has no transfer node.
					if (i == 3) {
						switch (j) {
						case 0:
							rootNode = getMaterialCatalog();
							break;
						case 1:
							rootNode = getPartCatalog();
							break;
						case 2:
							rootNode = getThermalBridgeCatalog();
							break;
						default:
							break;
						}
					} else {
						switch (j) {
						case 0: // Übergabe
							switch (i) {
							case 1:
								rootNode = getHeatingTransferCatalog();
								break;
							case 2:
								rootNode = getVentilationTransferCatalog();
								break;
							default:
								break;
							}
							break;
						case 1: // Verteilung
							switch (i) {
							case 0:
								rootNode = getHotWaterDistributionCatalog();
								break;
							case 1:
								rootNode = getHeatingDistributionCatalog();
								break;
							case 2:
								rootNode = getVentilationDistributionCatalog();
								break;
							default:
								break;
							}
							break;
						case 2: // Speicherung
							switch (i) {
							case 0:
								rootNode = getHotWaterStorageCatalog();
								break;
							case 1:
								rootNode = getHeatingStorageCatalog();
								break;
							default:
								break;
							}
							break;
						case 3: // Erzeugung
							switch (i) {
							case 0:
								rootNode = getHotWaterProductionCatalog();
								break;
							case 1:
								rootNode = getHeatingProductionCatalog();
								break;
							case 2:
								rootNode = getVentilationProductionCatalog();
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}
					}
					// rootNode is declared outside the loop, so a cell that no case matches is
					// wrapped around whatever node was chosen last.
					catalogTreeModel[i][j] = new DefaultTreeModel(rootNode);
				}
			}
		}
		return catalogTreeModel[catalog][component];
	}

	// Catalogerstellung
	public void initCatalogModel(EnergieParameters params) {
		// The grid being null is taken as the first setup of this catalog.
		if (catalogTreeModel == null) { // Ist es die erste Anlage?
			catalogTreeModel = new DefaultTreeModel[NUM_CATALOGS][NUM_COMPONENTS];
			DefaultMutableTreeNode rootNode = null;
			DefaultMutableTreeNode subNode = null;
			Vector v = null;
			Object o = null;
			for (int i = 0; i < NUM_CATALOGS; i++) {
				for (int j = 0; j < NUM_COMPONENTS; j++) {
					// Reset on every cell, so a row 3 cell past column 2 never reuses the previous
					// vector.
					v = null;
					if (i == 3) {
						switch (j) {
						case 0: // Baustoffe
							v = params.getBaustoffe();
							// Setting the field to null first forces the getter to create a new
							// labelled node, which drops any previously set or deserialized root
							// for this slot.
							setMaterialCatalog(null);
							rootNode = (DefaultMutableTreeNode) getMaterialCatalog();
							break;
						case 1: // Bauteile
							v = params.getBauteile();
							setPartCatalog(null);
							rootNode = (DefaultMutableTreeNode) getPartCatalog();
							break;
						case 2: // Wärmebrücken
							v = params.getWaermebruecken();
							setThermalBridgeCatalog(null);
							rootNode = (DefaultMutableTreeNode) getThermalBridgeCatalog();
							break;
						default:
							break;
						}
					} else {
						// Every service cell, including columns 4 and 5, asks the parameters for
						// its component vector, and only row 3 uses the dedicated getters.
						v = params.getKomponenten(i, j); // Anlagentechnik
						switch (j) {
						case 0: // Übergabe
							switch (i) {
							case 1:
								setHeatingTransferCatalog(null);
								rootNode = (DefaultMutableTreeNode) getHeatingTransferCatalog();
								break;
							case 2:
								setVentilationTransferCatalog(null);
								rootNode = (DefaultMutableTreeNode) getVentilationTransferCatalog();
								break;
							default:
								break;
							}
							break;
						case 1: // Verteilung
							switch (i) {
							case 0:
								setHotWaterDistributionCatalog(null);
								rootNode = (DefaultMutableTreeNode) getHotWaterDistributionCatalog();
								break;
							case 1:
								setHeatingDistributionCatalog(null);
								rootNode = (DefaultMutableTreeNode) getHeatingDistributionCatalog();
								break;
							case 2:
								setVentilationDistributionCatalog(null);
								rootNode = (DefaultMutableTreeNode) getVentilationDistributionCatalog();
								break;
							default:
								break;
							}
							break;
						case 2: // Speicherung
							switch (i) {
							case 0:
								setHotWaterStorageCatalog(null);
								rootNode = (DefaultMutableTreeNode) getHotWaterStorageCatalog();
								break;
							case 1:
								setHeatingStorageCatalog(null);
								rootNode = (DefaultMutableTreeNode) getHeatingStorageCatalog();
								break;
							default:
								break;
							}
							break;
						case 3: // Erzeugung
							switch (i) {
							case 0:
								setHotWaterProductionCatalog(null);
								rootNode = (DefaultMutableTreeNode) getHotWaterProductionCatalog();
								break;
							case 1:
								setHeatingProductionCatalog(null);
								rootNode = (DefaultMutableTreeNode) getHeatingProductionCatalog();
								break;
							case 2:
								setVentilationProductionCatalog(null);
								rootNode = (DefaultMutableTreeNode) getVentilationProductionCatalog();
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}
					}
					// The model is created before the children are added, so it wraps the node
					// that gets filled below.
					catalogTreeModel[i][j] = new DefaultTreeModel(rootNode);
					if ((v != null) && (rootNode != null)) {
						// A non-empty vector is grouped under one "Standard" child; for example,
						// three materials give Baustoffe, then Standard, then the three material
						// nodes. An empty vector leaves the root a leaf, which insertCatalog
						// treats as nothing to merge.
						if (v.size() > 0) { // Lese Nodes aus Parametern in
											// Catalog ein
							subNode = new DefaultMutableTreeNode("Standard");
							rootNode.add(subNode);
							for (Enumeration e = v.elements(); e.hasMoreElements();) {
								// Each element must be a MutableTreeNode or the cast throws
								// ClassCastException, and DefaultMutableTreeNode.add detaches an
								// element from any parent it already had.
								subNode.add((MutableTreeNode) e.nextElement());
							}
						}
					}
				}
			}
		}
	}

	// fügt einen neuen Katalog in den bestehenden Catalog ein
	public void insertCatalog(ECatalog catalog) {
		MutableTreeNode child;
		DefaultMutableTreeNode rootNode;
		for (int i = 0; i < NUM_CATALOGS; i++) {
			for (int j = 0; j < NUM_COMPONENTS; j++) {
				rootNode = (DefaultMutableTreeNode) getCatalogModel(i, j).getRoot();
				child = (MutableTreeNode) catalog.getCatalogModel(i, j).getRoot();
				// Only a root with children is merged, so an empty catalog such as a fresh
				// labelled node adds nothing. The whole other root becomes a child, so its label
				// appears as a folder under this root.
				if ((child != null) && (!child.isLeaf())) {
					rootNode.add(child);
					// reload notifies the listeners of this cell's model that the tree changed, so
					// trees showing the cell redraw the new branch.
					catalogTreeModel[i][j].reload();
				}
			}
		}
	}
}
