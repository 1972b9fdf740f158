package ej.microvg.paint;

import java.awt.geom.AffineTransform;

/**
 * Visits the colors and the placement of a paint to build a transformed paint.
 */
public interface PaintVisitor {

	/**
	 * Transforms a color.
	 *
	 * @param color
	 *            the ARGB color.
	 * @return the new ARGB color.
	 */
	int visitColor(int color);

	/**
	 * Transforms the placement of a gradient. By default the gradient stays where it is.
	 *
	 * @param transform
	 *            the transform of the gradient; it is not modified.
	 * @return the new transform of the gradient.
	 */
	default AffineTransform visitTransform(AffineTransform transform) {
		// The same instance is returned, not a copy; a visitor that changes the placement must
		// return a new transform, since the gradient's own must not be modified.
		return transform;
	}
}
