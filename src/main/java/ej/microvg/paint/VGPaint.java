package ej.microvg.paint;

import ej.microvg.image.ColorHelper;

import java.awt.Paint;

/**
 * A paint of a vector image: what a path is filled with.
 */
public abstract class VGPaint {

	/**
	 * Creates a new paint with a visitor applied.
	 *
	 * @param visitor
	 *            the visitor to apply; <code>null</code> leaves the paint as it is.
	 * @return the new paint, or this paint when the visitor is <code>null</code>.
	 */
	public VGPaint apply(PaintVisitor visitor) {
		// A null visitor returns this same instance, not a copy.
		return visitor == null ? this : visit(visitor);
	}

	/**
	 * Creates a new paint with a visitor applied.
	 *
	 * @param visitor
	 *            the visitor to apply, not <code>null</code>.
	 * @return the new paint.
	 */
	abstract VGPaint visit(PaintVisitor visitor);

	/**
	 * Gets the Java2D paint to fill with.
	 *
	 * @return the Java2D paint.
	 */
	public abstract Paint getPaint();

	/**
	 * Applies an opacity to a color.
	 *
	 * @param color
	 *            the ARGB color.
	 * @param alpha
	 *            the opacity, in [0, 255].
	 * @return the color, its alpha multiplied by alpha / 255.
	 */
	public static int applyOpacity(int color, int alpha) {
		// The product stays within 255 only when alpha is in [0, 255]; above that the byte cast
		// wraps. A color alpha of 0x80 with an opacity of 0x60 gives 128 * 96 / 255 = 48.
		return ColorHelper.updateAlpha(color, (byte) (ColorHelper.getAlpha(color) * alpha / 0xFF));
	}
}
