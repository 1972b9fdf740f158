package ej.microvg.image.bvi;

import ej.microvg.paint.OpacityVisitor;
import ej.microvg.paint.PaintVisitor;
import ej.microvg.paint.VGColor;
import ej.microvg.paint.VGPaint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Represents a shape in the bvi image that can be drawn.
 */
public class ShapeElement extends Element {
	private final Shape shape;
	private final Stroke stroke;
	private final boolean fill;

	/**
	 * Creates a new shape element.
	 *
	 * @param shape
	 *            the shape.
	 * @param color
	 *            the color.
	 * @param stroke
	 *            the stroke or <code>null</code> if it is not filled.
	 * @param fill
	 *            <code>true</code> if the shape must be filled.
	 * @param antialias
	 *            whether antialiasing must be used.
	 * @param clip
	 *            the absolute clip bounds.
	 */
	public ShapeElement(Shape shape, int color, Stroke stroke, boolean fill, boolean antialias, Rectangle clip) {
		// Starts from the identity matrix, so the shape is given directly in its final coordinates
		// until it is derived.
		super(new VGColor(color), antialias, new AffineTransform(), clip);

		this.shape = shape;
		this.stroke = stroke;
		this.fill = fill;
	}

	private ShapeElement(ShapeElement element, VGPaint paint, AffineTransform matrix, Rectangle clip) {
		super(element, paint, matrix, clip);

		this.shape = element.shape;
		this.stroke = element.stroke;
		this.fill = element.fill;
	}

	@Override
	void render(Graphics2D gc2d, AffineTransform matrix) {
		Shape shape = matrix.createTransformedShape(this.shape);
		Stroke stroke = this.stroke;
		// The stroke is saved and restored only when this element replaces it. A null stroke draws
		// with whatever stroke gc2d already has.
		Stroke originalStroke = gc2d.getStroke();
		if (stroke != null) {
			gc2d.setStroke(stroke);
		}

		// Filling ignores the stroke. It only affects the outline drawn by draw().
		if (this.fill)
			gc2d.fill(shape);
		else
			gc2d.draw(shape);

		if (stroke != null) {
			gc2d.setStroke(originalStroke);
		}
	}

	@Override
	public ShapeElement derive(AffineTransform matrix, int alpha, PaintVisitor colorTransformer, Rectangle clip) {
		// Unlike the bvi PathElement, no TransformationVisitor is applied to the paint here. Only
		// the color transformer and opacity are applied.
		VGPaint color = getPaintHolder().apply(colorTransformer);
		color = color.apply(new OpacityVisitor(alpha));

		return new ShapeElement(this, color, matrix, clip);
	}
}
