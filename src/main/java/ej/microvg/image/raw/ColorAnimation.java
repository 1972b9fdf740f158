package ej.microvg.image.raw;

import ej.microvg.image.ColorHelper;
import ej.microvg.paint.PaintVisitor;

/**
 * Describes a color animation during the whole image animation.
 * <p>
 * A color animation has three phases:
 * <ol>
 * <ol>
 * {@link ColorAnimation#begin}: the path keeps a starting color.
 * </ol>
 * <ol>
 * {@link ColorAnimation#duration}: the path applies an argb interpolation between a starting color and an ending color.
 * </ol>
 * <ol>
 * {@link ColorAnimation#keepDuration}: the path keeps an ending color.
 * </ol>
 * </ol>
 */
public class ColorAnimation extends Animation {
	/**
	 * ARGB values used as the interpolation endpoints.
	 */
	private final int startColor;
	private final int endColor;

	/**
	 * Creates an animation ways described by params.
	 *
	 * @param begin
	 *            the moment when animation starts.
	 * @param duration
	 *            the duration of the animation.
	 * @param keepDuration
	 *            the keep duration of the animation.
	 * @param pathInterpolator
	 *            the path interpolator to modulate the animation.
	 * @param startColor
	 *            the color to apply before the animation begins.
	 * @param endColor
	 *            the color to apply after the animation keep dutation.
	 */
	public ColorAnimation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator, int startColor, int endColor) {
		super(begin, duration, keepDuration, pathInterpolator);

		this.startColor = startColor;
		this.endColor = endColor;
	}

	/**
	 * Constructs a color animation from another one to which a transformation is applied.
	 *
	 * @param element
	 *            the animation to transform.
	 * @param transformer
	 *            the color transformer to apply on.
	 */
	public ColorAnimation(ColorAnimation element, PaintVisitor transformer) {
		super(element.begin, element.duration, element.keepDuration, element.pathInterpolator);

		// Both endpoints go through the transformer with their alpha, as stored.
		this.startColor = transformer.visitColor(element.startColor);
		this.endColor = transformer.visitColor(element.endColor);
	}

	/**
	 * Retrieves the element's color taking account the animations at the given moment.
	 *
	 * @param atTime
	 *            the moment at which the color must be returned.
	 * @param color
	 *            the element's color in use before the application of animations.
	 * @return the color component
	 */
	public int updateColorAtTime(long atTime, int color) {
		// cache field in locals
		int begin = this.begin;
		int duration = this.duration;
		int keepDuration = this.keepDuration;

		int startColor = this.startColor;
		int endColor = this.endColor;
		// Starting moment
		if (atTime < begin)
			return color;

		// Transition duration
		if (atTime < begin + duration) {
			float transformRatio = getTransformRatioAtTime(atTime - begin);
			// Interpolates all four ARGB channels, alpha included.
			return ArgbEvaluator.interpolateColor(transformRatio, startColor, endColor);
		}

		// Ending moment
		if (atTime < begin + duration + keepDuration || -1 == keepDuration) {
			int red = ColorHelper.getRed(endColor);
			int green = ColorHelper.getGreen(endColor);
			int blue = ColorHelper.getBlue(endColor);

			return ColorHelper.getColor(0, red, green, blue);
		}

		// Once the keep phase has ended, the incoming color is restored.
		return color;
	}

	/**
	 * Creates a new animation from the current one to which the transformation has been applied.
	 *
	 * @param transformer
	 *            the color transformer to apply on.
	 * @return the new transformed animation.
	 */
	public ColorAnimation transform(PaintVisitor transformer) {
		// The color is made opaque before visiting and its alpha is dropped after. For example,
		// 0x123456 is visited as 0xFF123456 and the result is masked to its low 24 bits.
		int transformedStartColor = transformer.visitColor(ColorHelper.updateAlpha(this.startColor, (byte) 0xFF)) & 0xFFFFFF;
		int transformedEndColor = transformer.visitColor(ColorHelper.updateAlpha(this.endColor, (byte) 0xFF)) & 0xFFFFFF;

		return new ColorAnimation(this.begin, this.duration, this.keepDuration, this.pathInterpolator, transformedStartColor, transformedEndColor);
	}
}
