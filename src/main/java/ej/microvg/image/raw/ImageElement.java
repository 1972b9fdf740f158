package ej.microvg.image.raw;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.paint.PaintVisitor;

/**
 * The ImageElement class is the super class of all image elements (path,
 * movements, etc. It declares the drawing methods that will be used at runtime
 * to handle image elements and draw them.
 * 
 */
public interface ImageElement {

	/**
	 * Renders the desired path with a defined transformation matrix.
	 * 
	 * @param g
	 *            The microUI graphics context to perform the rendering
	 * @param matrix
	 *            The transformation matrix
	 */
	void draw(MicroUIGraphicsContext g, float[] matrix);

	/**
	 * Renders the desired path with the provided transformation matrix and the
	 * specified alpha value. This may be used to apply an alpha corresponding to
	 * group opacity to children.
	 * 
	 * @param g
	 *            The microUI graphics context to perform the rendering
	 * @param matrix
	 *            The transformation matrix
	 * @param alpha
	 *            The set alpha
	 */
	void draw(MicroUIGraphicsContext g, float[] matrix, int alpha);

	/**
	 * Renders the desired path with the provided transformation matrix at the
	 * provided elapsed time. It takes into account the animations. For example when
	 * a path is animated to move from point A to point B, the path is rendered at a
	 * given computed position.
	 * 
	 * @param g
	 *            The microUI graphics context to perform the rendering
	 * @param matrix
	 *            The transformation matrix
	 * @param elapsedTime
	 *            The time elapsed since the beginning of the animation
	 */
	void drawAnimated(MicroUIGraphicsContext g, float[] matrix, long elapsedTime);

	/**
	 * Renders the desired path with the provided transformation matrix at the
	 * provided elapsed time. It takes into account the animations. For example when
	 * a path is animated to move from point A to point B, the path is rendered at a
	 * given computed position. This may be used to apply alpha
	 * 
	 * @param g
	 *            The microUI graphics context to perform the rendering
	 * @param matrix
	 *            The transformation matrix
	 * @param alpha
	 *            The set alpha
	 * @param elapsedTime
	 *            The time elapsed since the beginning of the animation
	 */
	void drawAnimated(MicroUIGraphicsContext g, float[] matrix, int alpha, long elapsedTime);

	/**
	 * Renders the element with a defined transformation matrix and a
	 * {@link PaintVisitor}. This may be used to apply a color (the PaintVisitor
	 * visits all the paint objects and applies the new color).
	 * 
	 * @param g
	 *            The microUI graphics context to perform the rendering
	 * @param matrix
	 *            The transformation matrix
	 * @param transformer
	 *            The transformer visitor used to rebuild the elements to be
	 *            rendered
	 */
	void drawTransformed(MicroUIGraphicsContext g, float[] matrix, PaintVisitor transformer);

	/**
	 * Renders the element with a defined transformation matrix and a
	 * {@link PaintVisitor}. This may be used to apply a color (the PaintVisitor
	 * visits all the paint objects and applies the new color).
	 * 
	 * @param g
	 *            The microUI graphics context to perform the rendering
	 * @param matrix
	 *            The transformation matrix
	 * @param transformer
	 *            The transformer visitor used to rebuild the elements to be
	 *            rendered
	 * @param elapsedTime
	 *            The time elapsed since the beginning of the animation
	 */
	void drawTransformedAnimated(MicroUIGraphicsContext g, float[] matrix, long elapsedTime, PaintVisitor transformer);

	/**
	 * Create a new element of same type expressing the new visitor.
	 * 
	 * @param transformer
	 *            The transformer visitor used to rebuild the element of similar type
	 *            with the new specified paint
	 * @return The transformed element (type specific)
	 */
	ImageElement transform(PaintVisitor transformer);
}
