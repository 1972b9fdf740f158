package ej.microvg.image.bvi;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.Util;
import ej.microvg.paint.OpacityVisitor;
import ej.microvg.paint.PaintVisitor;
import ej.microvg.paint.TransformationVisitor;
import ej.microvg.paint.VGPaint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

/**
 * Base class to represents an element to draw to an image container.
 *
 */
public abstract class Element {
	/**
	 * Not copied by getMatrix(), so a caller that mutates the returned matrix changes how this
	 * element renders.
	 */
	private final AffineTransform matrix;
	private final Rectangle clip;
	private final VGPaint paint;
	private final RenderingHints rh;

	/**
	 * Creates an element with the given color transformation, antialias mode and absolute clip.
	 *
	 * @param paint
	 *            the paint to use.
	 * @param antialias
	 *            whether antialiasing should be activated.
	 * @param matrix
	 *            the transform matrix.
	 * @param clip
	 *            the current clip.
	 */
	public Element(VGPaint paint, boolean antialias, AffineTransform matrix, Rectangle clip) {
		super();
		this.clip = clip;
		this.matrix = matrix;
		this.paint = paint;

		// Built once per element. Derived elements share this same instance rather than rebuilding
		// it.
		this.rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
				antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
	}

	Element(Element element, VGPaint paint, AffineTransform matrix, Rectangle clip) {
		super();

		// Cloned first so the source element's matrix is left untouched. preConcatenate applies
		// the given matrix after this element's own one.
		this.matrix = (AffineTransform) element.matrix.clone();
		this.matrix.preConcatenate(matrix);

		// update clip
		Rectangle elementClip = matrix.createTransformedShape(element.clip).getBounds();
		this.clip = clip.intersection(elementClip);

		this.paint = paint;
		this.rh = element.rh;
	}

	/**
	 * Renders the element.
	 *
	 * @param target
	 *            the target to draw to.
	 * @param gc2d
	 *            the graphics context.
	 * @param transformation
	 *            the global transformation to apply.
	 * @param alpha
	 *            the alpha component to apply globally on the element.
	 * @param transformer
	 *            the color transformer to apply.
	 */
	public void render(MicroUIGraphicsContext target, Graphics2D gc2d, AffineTransform transformation, int alpha,
			PaintVisitor transformer) {
		// The clip is set before paint and hints, and it goes through the same global
		// transformation as the geometry.
		Util.setClip(gc2d, target, this.clip, transformation);

		// Cloned so that rendering never alters the stored matrix. The global transformation is
		// applied after the element matrix.
		AffineTransform matrix = (AffineTransform) this.matrix.clone();
		matrix.preConcatenate(transformation);

		// The order is color transformer, then paint transformation, then global opacity. Opacity
		// is applied last, to the already transformed paint.
		VGPaint paint = this.paint.apply(transformer);
		paint = paint.apply(new TransformationVisitor(transformation));
		paint = paint.apply(new OpacityVisitor(alpha));

		gc2d.setPaint(paint.getPaint());
		// setRenderingHints replaces every hint on gc2d, so only the antialiasing choice stays
		// set.
		gc2d.setRenderingHints(this.rh);

		render(gc2d, matrix);
	}

	/**
	 *
	 * @param g2d
	 *            the graphics context to use to draw.
	 * @param matrix
	 *            the current transformation.
	 */
	abstract void render(Graphics2D g2d, AffineTransform matrix);

	/**
	 * Creates a new element from the current object with the given attributes.
	 *
	 * @param alpha
	 *            a global alpha to apply on global alpha and each of the colors components.
	 * @param matrix
	 *            a matrix to concatenate with this element matrix.
	 * @param colorTransformer
	 *            the color transformer to apply; may be <code>null</code>.
	 * @param clip
	 *            the parent's element clip (not null). it is needed as this clip is in the global coordinates.
	 * @return the derived element.
	 */
	public abstract Element derive(AffineTransform matrix, int alpha, PaintVisitor colorTransformer, Rectangle clip);

	/**
	 * Gets the element transform matrix.
	 *
	 * @return the transform matrix.
	 */
	public AffineTransform getMatrix() {
		return this.matrix;
	}

	/**
	 * Gets the paint holder useful for its transformation.
	 *
	 * @return the paint holder.
	 */
	public VGPaint getPaintHolder() {
		return this.paint;
	}

	/**
	 * Gets the absolute clip.
	 *
	 * @return the absolute clip.
	 */
	public Rectangle getClip() {
		return this.clip;
	}
}
