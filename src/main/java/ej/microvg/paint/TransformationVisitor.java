package ej.microvg.paint;

import java.awt.geom.AffineTransform;

/**
 * Moves a gradient with the geometry it fills; colors are left unchanged.
 */
public class TransformationVisitor implements PaintVisitor {

	private final AffineTransform transformation;

	/**
	 * Creates a visitor moving the gradients.
	 *
	 * @param transformation
	 *            the transformation applied after the gradient's own transform.
	 */
	public TransformationVisitor(AffineTransform transformation) {
		this.transformation = transformation;
	}

	@Override
	public int visitColor(int color) {
		return color;
	}

	@Override
	public AffineTransform visitTransform(AffineTransform transform) {
		// Copied first so the source gradient's transform is left untouched.
		AffineTransform moved = new AffineTransform(transform);
		// preConcatenate applies the transformation after the gradient's own transform: a
		// translate(10, 0) followed by a scale of 2 takes x = 0 to 20.
		moved.preConcatenate(this.transformation);
		return moved;
	}
}
