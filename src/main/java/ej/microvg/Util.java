package ej.microvg;

import ej.microui.display.MicroUIGraphicsContext;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * Helpers shared by the vector image elements.
 */
public class Util {

	/**
	 * Private constructor to avoid instantiation.
	 */
	private Util() {
		// avoid instances creation.
	}

	/**
	 * Clamps a value into a range.
	 *
	 * @param value
	 *            the value.
	 * @param min
	 *            the lowest value allowed.
	 * @param max
	 *            the highest value allowed.
	 * @return the value, brought into [min, max].
	 */
	public static float limit(float value, float min, float max) {
		// When min is above max the result is min.
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Sets on a Java2D context the bounds of a clip through a transformation, intersected with the clip of
	 * the target.
	 *
	 * @param gc2d
	 *            the Java2D context to clip.
	 * @param target
	 *            the target whose clip limits the drawing.
	 * @param clip
	 *            the clip to set.
	 * @param transformation
	 *            the transformation to apply on the clip.
	 */
	public static void setClip(Graphics2D gc2d, MicroUIGraphicsContext target, Rectangle clip,
			AffineTransform transformation) {
		// getBounds rounds outward to whole pixels and, after a rotation, gives the enclosing box,
		// so the clip may be larger than the rectangle.
		Rectangle bounds = transformation.createTransformedShape(clip).getBounds();
		// When the two do not overlap the intersection is empty and nothing is drawn.
		gc2d.setClip(bounds.intersection(getClip(target)));
	}

	/**
	 * Gets the clip of a target.
	 *
	 * @param target
	 *            the target.
	 * @return the clip of the target, its inclusive bounds turned into a rectangle.
	 */
	static Rectangle getClip(MicroUIGraphicsContext target) {
		int x1 = target.getClipX1();
		int y1 = target.getClipY1();
		// The clip bounds are inclusive, hence the + 1: x1 = 0 and x2 = 199 give a width of 200.
		return new Rectangle(x1, y1, target.getClipX2() - x1 + 1, target.getClipY2() - y1 + 1);
	}
}
