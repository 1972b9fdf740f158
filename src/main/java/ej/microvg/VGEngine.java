package ej.microvg;

import java.awt.Rectangle;

/**
 * Holds the master clip: the area the vector drawings are limited to, beside the clip of the graphics
 * context.
 */
public class VGEngine {

	/**
	 * The master clip, or <code>null</code> when it is disabled.
	 */
	static Rectangle masterClip;

	/**
	 * Private constructor to avoid instantiation.
	 */
	private VGEngine() {
		// avoid instances creation.
	}

	/**
	 * Limits the next drawings to an area.
	 *
	 * @param clip
	 *            the master clip, in the coordinates of the graphics context.
	 */
	public static void setMasterClip(Rectangle clip) {
		// The rectangle is held as given, so later changes to it move the clip of the next
		// drawings; it is shared by every drawer.
		masterClip = clip;
	}

	/**
	 * Stops limiting the drawings to the master clip.
	 */
	public static void disableMasterClip() {
		masterClip = null;
	}
}
