package ej.microvg.image;

/**
 * Reads and builds ARGB colors stored in an <code>int</code>.
 */
public class ColorHelper {

	/**
	 * Private constructor to avoid instantiation.
	 */
	private ColorHelper() {
		// avoid instances creation.
	}

	/**
	 * Gets the alpha component of a color.
	 *
	 * @param color
	 *            the ARGB color.
	 * @return the alpha, in [0, 255].
	 */
	public static int getAlpha(int color) {
		// The unsigned shift gives 255 for an opaque color; a signed shift would give -1.
		return color >>> 24;
	}

	/**
	 * Gets the red component of a color.
	 *
	 * @param color
	 *            the ARGB color.
	 * @return the red, in [0, 255].
	 */
	public static int getRed(int color) {
		// The signed shift is harmless here since the mask drops the sign bits.
		return (color >> 16) & 0xFF;
	}

	/**
	 * Gets the green component of a color.
	 *
	 * @param color
	 *            the ARGB color.
	 * @return the green, in [0, 255].
	 */
	public static int getGreen(int color) {
		return (color >> 8) & 0xFF;
	}

	/**
	 * Gets the blue component of a color.
	 *
	 * @param color
	 *            the ARGB color.
	 * @return the blue, in [0, 255].
	 */
	public static int getBlue(int color) {
		return color & 0xFF;
	}

	/**
	 * Builds a color from its components, each in [0, 255].
	 *
	 * @param alpha
	 *            the alpha.
	 * @param red
	 *            the red.
	 * @param green
	 *            the green.
	 * @param blue
	 *            the blue.
	 * @return the ARGB color.
	 */
	public static int getColor(int alpha, int red, int green, int blue) {
		// Nothing is masked: a component out of [0, 255] spills into its neighbor, e.g. red 256
		// sets alpha to 1.
		return (alpha << 24) | (red << 16) | (green << 8) | blue;
	}

	/**
	 * Replaces the alpha of a color.
	 *
	 * @param color
	 *            the ARGB color.
	 * @param alpha
	 *            the new alpha, read unsigned.
	 * @return the same RGB with the given alpha.
	 */
	public static int updateAlpha(int color, byte alpha) {
		// 0xFF & alpha reads the byte unsigned, so (byte) 0xFF gives 255.
		return (color & 0xFFFFFF) | ((0xFF & alpha) << 24);
	}
}
