/*
 * Stand-in for the hosting simulator's graphics context: a plain drawing target over an ARGB image
 * whose clip is the whole image. It holds only the members that the library calls.
 */
package ej.microui.display;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the simulator's graphics context: draws into a {@link BufferedImage}.
 */
public class MicroUIGraphicsContext {

	private final BufferedImage image;

	/**
	 * Creates a graphics context over an image; its clip is the whole image.
	 *
	 * @param image
	 *            the ARGB image to draw into.
	 */
	public MicroUIGraphicsContext(BufferedImage image) {
		this.image = image;
	}

	/**
	 * Gets the image this context draws into.
	 *
	 * @return the image.
	 */
	public BufferedImage getImage() {
		return this.image;
	}

	/**
	 * Gets the left bound of the clip, inclusive.
	 *
	 * @return the clip's first column.
	 */
	public int getClipX1() {
		// Fixed at 0 here; the simulator's context reports its current, settable clip.
		return 0;
	}

	/**
	 * Gets the top bound of the clip, inclusive.
	 *
	 * @return the clip's first row.
	 */
	public int getClipY1() {
		return 0;
	}

	/**
	 * Gets the right bound of the clip, inclusive.
	 *
	 * @return the clip's last column.
	 */
	public int getClipX2() {
		return this.image.getWidth() - 1;
	}

	/**
	 * Gets the bottom bound of the clip, inclusive.
	 *
	 * @return the clip's last row.
	 */
	public int getClipY2() {
		return this.image.getHeight() - 1;
	}
}
