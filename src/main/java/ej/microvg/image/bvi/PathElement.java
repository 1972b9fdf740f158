package ej.microvg.image.bvi;

import ej.microvg.paint.OpacityVisitor;
import ej.microvg.paint.PaintVisitor;
import ej.microvg.paint.TransformationVisitor;
import ej.microvg.paint.VGPaint;

import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Represents a flat color path element in the bvi image.
 *
 */
public class PathElement extends Element {
	private final GeneralPath path;
	private final Composite blend;

	/**
	 * Creates a flat color path element.
	 *
	 * @param path
	 *            the path to draw.
	 * @param paint
	 *            the paint to use.
	 * @param blend
	 *            the blender to use.
	 * @param matrix
	 *            the transform matrix.
	 * @param clip
	 *            the current clip.
	 */
	public PathElement(GeneralPath path, VGPaint paint, Composite blend, AffineTransform matrix, Rectangle clip) {
		// Path elements are always antialiased.
		super(paint, true, matrix, clip);

		this.path = path;
		this.blend = blend;
	}

	/**
	 * Path and blend are shared with the source element, not copied.
	 */
	private PathElement(PathElement element, VGPaint paint, AffineTransform matrix, Rectangle clip) {
		super(element, paint, matrix, clip);

		this.path = element.path;
		this.blend = element.blend;
	}

	@Override
	void render(Graphics2D g2d, AffineTransform matrix) {
		// The previous composite is restored after filling so this element's blend does not leak
		// into later draws on the same Graphics2D.
		Composite original = g2d.getComposite();
		g2d.setComposite(this.blend);

		Shape outline = matrix.createTransformedShape(this.path);
		g2d.fill(outline);

		g2d.setComposite(original);
	}

	@Override
	public Element derive(AffineTransform matrix, int alpha, PaintVisitor colorTransformer, Rectangle clip) {
		// The paint is transformed by the same matrix that the constructor concatenates, so paint
		// coordinates follow the geometry.
		VGPaint paint = getPaintHolder().apply(colorTransformer);
		paint = paint.apply(new OpacityVisitor(alpha));
		paint = paint.apply(new TransformationVisitor(matrix));

		return new PathElement(this, paint, matrix, clip);
	}
}
