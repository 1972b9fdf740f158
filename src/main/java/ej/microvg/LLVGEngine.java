package ej.microvg;

import ej.microui.display.MicroUIGraphicsContext;

/**
 * Gives access to the drawer of the vector paths.
 */
public class LLVGEngine {

	/**
	 * The engine.
	 */
	public static final LLVGEngine Instance = new LLVGEngine();

	/**
	 * A single drawer, shared by every graphics context.
	 */
	private final VGDrawer drawer = new VGDrawer();

	private LLVGEngine() {
		// only one instance.
	}

	/**
	 * Gets the drawer that draws into a graphics context.
	 *
	 * @param g
	 *            the graphics context to draw into.
	 * @return the drawer.
	 */
	public VGDrawer getVGDrawer(MicroUIGraphicsContext g) {
		// The context is not read: every caller gets the same drawer.
		return this.drawer;
	}
}
