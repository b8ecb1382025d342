/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsLookAndFeel, which only the JDK for Windows
 * contains. Energie only asks isNativeLookAndFeel(); this stand-in is the Metal look and feel and
 * reports itself native only on Windows.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {

	public boolean isNativeLookAndFeel() {
		return System.getProperty("os.name").startsWith("Windows");
	}
}
