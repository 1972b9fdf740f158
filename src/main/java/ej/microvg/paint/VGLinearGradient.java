package ej.microvg.paint;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint.ColorSpaceType;
import java.awt.MultipleGradientPaint.CycleMethod;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * A linear gradient paint.
 */
public class VGLinearGradient extends VGPaint {

	private final float xStart;
	private final float yStart;
	private final float xEnd;
	private final float yEnd;
	private final int[] colors;
	private final float[] positions;
	private final AffineTransform transform;

	/**
	 * Creates a linear gradient.
	 *
	 * @param xStart
	 *            the x of the start point.
	 * @param yStart
	 *            the y of the start point.
	 * @param xEnd
	 *            the x of the end point.
	 * @param yEnd
	 *            the y of the end point.
	 * @param colors
	 *            the ARGB colors.
	 * @param positions
	 *            the position of each color between the start (0) and the end (1), increasing.
	 * @param transform
	 *            the transform that places the gradient; it is not modified.
	 */
	public VGLinearGradient(float xStart, float yStart, float xEnd, float yEnd, int[] colors, float[] positions,
			AffineTransform transform) {
		this.xStart = xStart;
		this.yStart = yStart;
		this.xEnd = xEnd;
		this.yEnd = yEnd;
		// The arrays are kept by reference, so later changes by the caller show in this gradient.
		this.colors = colors;
		this.positions = positions;
		this.transform = transform;
	}

	@Override
	VGPaint visit(PaintVisitor visitor) {
		int[] colors = this.colors;
		int length = colors.length;
		int[] newColors = new int[length];
		for (int i = 0; i < length; i++) {
			// Only the colors change; their count and order stay, so they still match the
			// positions.
			newColors[i] = visitor.visitColor(colors[i]);
		}
		// The new gradient shares the positions array with this one; only the colors are a new
		// array.
		return new VGLinearGradient(this.xStart, this.yStart, this.xEnd, this.yEnd, newColors, this.positions,
				visitor.visitTransform(this.transform));
	}

	@Override
	public Paint getPaint() {
		int[] colors = this.colors;
		int length = colors.length;
		Color[] awtColors = new Color[length];
		for (int i = 0; i < length; i++) {
			// The true keeps each color's alpha.
			awtColors[i] = new Color(colors[i], true);
		}
		// LinearGradientPaint throws unless there are at least two colors, as many positions as
		// colors, positions increasing within [0, 1], and start and end points that differ.
		// NO_CYCLE extends the end colors beyond the two points.
		return new LinearGradientPaint(new Point2D.Float(this.xStart, this.yStart),
				new Point2D.Float(this.xEnd, this.yEnd), this.positions, awtColors, CycleMethod.NO_CYCLE,
				ColorSpaceType.SRGB, this.transform);
	}
}
