package ej.microvg.paint;

import java.awt.Color;
import java.awt.Paint;

/**
 * A flat color paint.
 */
public class VGColor extends VGPaint {

	private final int color;

	/**
	 * Creates a flat color paint.
	 *
	 * @param color
	 *            the ARGB color.
	 */
	public VGColor(int color) {
		this.color = color;
	}

	@Override
	VGPaint visit(PaintVisitor visitor) {
		// A new paint; this one keeps its color.
		return new VGColor(visitor.visitColor(this.color));
	}

	@Override
	public Paint getPaint() {
		// The true keeps the alpha of the color; without it the color would be opaque.
		return new Color(this.color, true);
	}
}
