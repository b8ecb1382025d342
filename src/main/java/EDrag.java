/*
 * Gathers helpers for drag and drop and for reading and writing project and catalogue data.
 * Components get drag support, or a single lazily created ETransferHandler shared by all of them.
 * objectInput and decodeXML admit only class names without a dot plus those in KLASSEN. decodeXML
 * also checks the XML element and attribute vocabulary before decoding.
 */
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EDrag {
	
	/**
	 * Created on first use in setTransferHandler and then shared by every component.
	 */
	private static Object transferHandler;

	/** Klassen ausser denen des Programms, die Projekt- und Katalogdateien enthalten */
	private static final Set<String> KLASSEN = Set.of("java.lang.Object", "java.lang.String", "java.util.Vector", "java.util.Date",
			"java.util.Calendar", "java.util.GregorianCalendar", "java.util.TimeZone", "java.util.SimpleTimeZone",
			"sun.util.calendar.ZoneInfo", "javax.swing.tree.DefaultMutableTreeNode");

	/** Elemente, die XMLEncoder fuer Projekte und Kataloge schreibt */
	private static final Set<String> ELEMENTE = Set.of("java", "object", "void", "array", "null", "string", "boolean",
			"byte", "char", "short", "int", "long", "float", "double");

	/** Attribute ausser class und method, die XMLEncoder schreibt */
	private static final Set<String> ATTRIBUTE = Set.of("property", "index", "id", "idref", "length", "version");

	/**
	 * Any name without a dot passes, as do the listed names; e.g. EDecke passes, java.util.HashMap
	 * does not.
	 */
	private static boolean erlaubt(String klasse) {
		return klasse.indexOf('.') < 0 || KLASSEN.contains(klasse);
	}

	/** Liest serialisierte Projekte und Kataloge: nur Klassen des Programms und KLASSEN */
	public static ObjectInputStream objectInput(InputStream in) throws IOException {
		ObjectInputStream s = new ObjectInputStream(in);
		s.setObjectInputFilter(info -> {
			// Arrays are unwrapped to their component type; a null class (a check without a class)
			// and primitives are allowed, and any other class must pass erlaubt.
			Class c = info.serialClass();
			while (c != null && c.isArray()) c = c.getComponentType();
			return c == null || c.isPrimitive() || erlaubt(c.getName()) ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED;
		});
		return s;
	}

	public static void setDragEnabled(JTextComponent c) {
		c.setDragEnabled(true);
	}

	public static void setDragEnabled(JList c) {
		c.setDragEnabled(true);
	}

	public static void setDragEnabled(JTree c) {
		c.setDragEnabled(true);
	}

	public static void setDragEnabled(JFileChooser c) {
		c.setDragEnabled(true);
	}

	public static void setTransferHandler(JComponent c) {
		try {
			// If creation fails the error is only printed and the component keeps its previous
			// handler.
			if (transferHandler == null) {
				transferHandler = new ETransferHandler();
			}
			c.setTransferHandler((TransferHandler) transferHandler);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public static void encodeXML(OutputStream out, Object o) {
		try {
			XMLEncoder e = new XMLEncoder(out);
			e.writeObject(o);
			// Closing flushes the written XML; errors are only printed.
			e.close();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public static Object decodeXML(InputStream in) {
		try {
			// The input is read fully into memory because it is parsed twice, first by the
			// checking SAX pass, then by XMLDecoder.
			byte[] xml = in.readAllBytes();
			// nur Elemente, Klassen und Methoden, wie sie XMLEncoder fuer Projekte und Kataloge schreibt
			SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
				public void startElement(String uri, String local, String name, Attributes a) throws SAXException {
					boolean ok = ELEMENTE.contains(name);
					for (int i = 0; i < a.getLength(); i++) {
						String n = a.getQName(i), v = a.getValue(i);
						// A class attribute on the root java element is accepted whatever its
						// value; elsewhere it must pass erlaubt, and method may only be add.
						if (n.equals("class")) ok &= name.equals("java") || erlaubt(v);
						else if (n.equals("method")) ok &= v.equals("add");
						else ok &= ATTRIBUTE.contains(n);
					}
					// Rejection aborts parsing; the exception is caught below and null is returned
					// before anything is decoded.
					if (!ok) throw new SAXException("Nicht erlaubt: <" + name + ">");
				}
			});
			XMLDecoder d = new XMLDecoder(new ByteArrayInputStream(xml));
			// Only the first object in the stream is returned.
			return d.readObject();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		return null;
	}

	public static void setUseScreenMenuBar() {
	}
}
