/*
 * Stand-in for com.adobe.acrobat.Viewer, the Adobe Acrobat Viewer JavaBean (not available from any
 * package registry). Shows the pages of a PDF document, rendered with Apache PDFBox, in a scroll pane,
 * one column, by default scaled to the width of the window ("Default_Zoom_Type" = "FitWidth").
 */
package com.adobe.acrobat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

public class Viewer extends JPanel {

	private static final int GAP = 8;

	private final Properties properties = new Properties();
	private final PagePanel pages = new PagePanel();
	private boolean fitWidth = true;
	private PDDocument document;
	private PDFRenderer renderer;

	public Viewer() {
		super(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(pages);
		scrollPane.getVerticalScrollBar().setUnitIncrement(16);
		add(scrollPane, BorderLayout.CENTER);
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	/** Applies the properties set before (only the zoom type changes the display). */
	public void activate() {
		fitWidth = "FitWidth".equals(properties.getProperty("Default_Zoom_Type", "FitWidth"));
		pages.revalidate();
		pages.repaint();
	}

	public void setDocumentInputStream(InputStream in) throws IOException {
		try {
			setDocument(PDDocument.load(in));
		} finally {
			in.close();
		}
	}

	public void setDocumentURL(String url) throws IOException {
		setDocumentInputStream(new URL(url).openStream());
	}

	private void setDocument(PDDocument doc) throws IOException {
		if (document != null) {
			document.close();
		}
		document = doc;
		renderer = new PDFRenderer(doc);
		pages.cache.clear();
		pages.revalidate();
		pages.repaint();
		pages.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
	}

	/** width and height of a page in points, rotation applied */
	private static Dimension pageSize(PDPage page) {
		PDRectangle box = page.getCropBox();
		if (page.getRotation() % 180 != 0) {
			return new Dimension((int) box.getHeight(), (int) box.getWidth());
		}
		return new Dimension((int) box.getWidth(), (int) box.getHeight());
	}

	/** The pages one below the other; renders only the visible ones and keeps a few. */
	private class PagePanel extends JPanel implements Scrollable {

		private final Map<Integer, BufferedImage> cache = new HashMap<Integer, BufferedImage>();
		private int cacheWidth;

		PagePanel() {
			setBackground(Color.gray);
		}

		/** scale from points to pixels */
		private float scale(Dimension page) {
			if (fitWidth && getParent() != null && getParent().getWidth() > 2 * GAP) {
				return (getParent().getWidth() - 2f * GAP) / page.width;
			}
			return 1f;
		}

		public Dimension getPreferredSize() {
			int w = 0;
			int h = GAP;
			if (document != null) {
				for (PDPage page : document.getPages()) {
					Dimension d = pageSize(page);
					float s = scale(d);
					w = Math.max(w, Math.round(d.width * s) + 2 * GAP);
					h += Math.round(d.height * s) + GAP;
				}
			}
			return new Dimension(w, h);
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			if (document == null) {
				return;
			}
			Rectangle clip = g.getClipBounds();
			int y = GAP;
			for (int i = 0; i < document.getNumberOfPages(); i++) {
				Dimension d = pageSize(document.getPage(i));
				float s = scale(d);
				int w = Math.round(d.width * s);
				int h = Math.round(d.height * s);
				if (y + h >= clip.y && y <= clip.y + clip.height) {
					g.drawImage(image(i, w, h, s), GAP, y, null);
				}
				y += h + GAP;
			}
		}

		private BufferedImage image(int index, int w, int h, float s) {
			if (w != cacheWidth || cache.size() > 6) {
				cache.clear();
				cacheWidth = w;
			}
			BufferedImage img = cache.get(index);
			if (img == null) {
				try {
					img = renderer.renderImage(index, s);
				} catch (IOException e) {
					e.printStackTrace();
					img = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
				}
				cache.put(index, img);
			}
			return img;
		}

		public Dimension getPreferredScrollableViewportSize() {
			return getPreferredSize();
		}

		public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
			return 16;
		}

		public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
			return orientation == SwingConstants.VERTICAL ? visible.height : visible.width;
		}

		public boolean getScrollableTracksViewportWidth() {
			return fitWidth;
		}

		public boolean getScrollableTracksViewportHeight() {
			return false;
		}
	}
}
