package ej.microvg.image.raw;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.LLVGEngine;
import ej.microvg.MatrixHelper;
import ej.microvg.paint.OpacityVisitor;
import ej.microvg.paint.PaintVisitor;
import ej.microvg.paint.TransformationVisitor;
import ej.microvg.paint.VGPaint;

import java.awt.geom.GeneralPath;

/**
 * Gradient element implementation.
 */
public class GradientElement extends PathElement {

	/**
	 * The paint is shared with the source element when built by the plain constructor; the copy
	 * constructor stores the visitor's result instead.
	 */
	final VGPaint gradient;

	/**
	 * Constructor of GradientElement.
	 * @param path The shape
	 * @param fillRule The fillRule corresponds to the filling type
	 * @param gradient The gradient paint
	 */
	public GradientElement(GeneralPath path, int fillRule, VGPaint gradient) {
		super(path, fillRule);
		this.gradient = gradient;
	}

	/**
	 * Copy constructor used by transform: the path is shared with the source element and only the
	 * paint is rebuilt by the visitor.
	 */
	public GradientElement(GradientElement element, PaintVisitor transformer) {
		super(element.path, element.fillRule);
		this.gradient = element.gradient.apply(transformer);
	}

	@Override
	public void draw(MicroUIGraphicsContext g, float[] matrix) {
		// 0xFF means the element is drawn fully opaque.
		draw(g, path, matrix, this.gradient, 0xFF);
	}

	@Override
	public void draw(MicroUIGraphicsContext g, float[] matrix, int alpha) {
		draw(g, path, matrix, this.gradient, alpha);
	}

	@Override
	public void drawAnimated(MicroUIGraphicsContext g, float[] matrix, long elapsedTime) {
		draw(g, getPathAtTime(elapsedTime), matrix, this.gradient, getAlphaAtTime(0xFF, elapsedTime));
	}

	@Override
	public void drawAnimated(MicroUIGraphicsContext g, float[] matrix, int alpha, long elapsedTime) {
		draw(g, getPathAtTime(elapsedTime), matrix, this.gradient, getAlphaAtTime(alpha, elapsedTime));
	}

	@Override
	public void drawTransformed(MicroUIGraphicsContext g, float[] matrix, PaintVisitor transformer) {
		// The visitor is applied to the paint for this draw only; the stored gradient is left as
		// it was.
		draw(g, path, matrix, this.gradient.apply(transformer), 0xFF);
	}

	@Override
	public void drawTransformedAnimated(MicroUIGraphicsContext g, float[] matrix, long elapsedTime, PaintVisitor transformer) {
		draw(g, getPathAtTime(elapsedTime), matrix, this.gradient.apply(transformer), getAlphaAtTime(0xFF, elapsedTime));
	}

	/**
	 * Draw the image with the specified alpha
	 * @param g The microUI graphics context used to draw
	 * @param path The path corresponds to the vector shape
	 * @param matrix The global transformation matrix
	 * @param gradient A VGPaint gradient
	 * @param alpha the transparency applied
	 */
	private void draw(MicroUIGraphicsContext g, GeneralPath path, float[] matrix, VGPaint gradient, int alpha) {
		// "shift" to anchor the gradient the correct way
		VGPaint p = gradient.apply(new TransformationVisitor(MatrixHelper.getAffineTransform(matrix, 0, 0)));
		// apply opacity function
		p = p.apply(new OpacityVisitor(alpha));
		// Path and paint are drawn at offset (0, 0) because the matrix already holds the
		// placement.
		LLVGEngine.Instance.getVGDrawer(g).drawPath(g, path, 0, 0, matrix, this.fillRule, 1, p);
	}

	/**
	 * Returns the shape of this element at a given time.
	 * It is the shape specified at construction time: 
	 * this element does not support animation.
	 * 
	 * @param atTime The instant the image must be rendered
	 * @return The shape at the represented time.
	 */
	GeneralPath getPathAtTime(long atTime) {
		// Always the construction path, so the animated draws render the same shape as the static
		// ones.
		return this.path;
	}

	/**
	 * Get the alpha value at the provided time.
	 * This element does not support animation.
	 * @param alpha The alpha
	 * @param atTime The time
	 * @return The alpha
	 */
	int getAlphaAtTime(int alpha, long atTime) {
		// The incoming alpha is returned unchanged whatever the time.
		return alpha;
	}

	@Override
	public PathElement transform(PaintVisitor transformer) {
		return new GradientElement(this, transformer);
	}
}
