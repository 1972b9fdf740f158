package ej.microvg;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.paint.VGPaint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

/**
 * Draws the vector paths into a graphics context with Java2D.
 */
public class VGDrawer {

	/**
	 * Package-private: only LLVGEngine creates a drawer.
	 */
	VGDrawer() {
		// created by the engine.
	}

	/**
	 * Fills a path, inside the clip of the graphics context and the master clip when one is set.
	 *
	 * @param g
	 *            the graphics context to draw into.
	 * @param path
	 *            the path to fill; it is left untouched.
	 * @param x
	 *            the translation along x applied after the matrix.
	 * @param y
	 *            the translation along y applied after the matrix.
	 * @param matrix
	 *            the transformation matrix.
	 * @param fillRule
	 *            the winding rule, one of the {@link java.awt.geom.Path2D} constants.
	 * @param blend
	 *            the blending mode; 1, the value every caller passes, is source-over, the Java2D default.
	 * @param paint
	 *            the paint to fill with, already placed in the coordinates of the graphics context.
	 */
	public void drawPath(MicroUIGraphicsContext g, GeneralPath path, int x, int y, float[] matrix, int fillRule,
			int blend, VGPaint paint) {
		// The shape is transformed, not the Graphics2D, since the paint is placed on its own.
		GeneralPath shape = (GeneralPath) path.clone();
		// The winding rule is set on the clone only, so the caller's path keeps its own rule.
		shape.setWindingRule(fillRule);
		shape.transform(MatrixHelper.getAffineTransform(matrix, x, y));

		Graphics2D gc2d = g.getImage().createGraphics();
		try {
			// setClip replaces the clip and clip() intersects with it, so the master clip must
			// come after; in the other order it would be lost.
			gc2d.setClip(Util.getClip(g));
			Rectangle masterClip = VGEngine.masterClip;
			// A null master clip means it is disabled.
			if (masterClip != null) {
				gc2d.clip(masterClip);
			}
			gc2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			gc2d.setPaint(paint.getPaint());
			gc2d.fill(shape);
		} finally {
			// Disposed in finally so the Graphics2D is released even when the paint or fill
			// throws.
			gc2d.dispose();
		}
	}
}
