package ej.microvg.image.raw;

import ej.microvg.image.ColorHelper;
import ej.microvg.paint.PaintVisitor;

/**
 * Describes an alpha animation during the whole image animation.
 * <p>
 * An alpha animation has three phases:
 * <ol>
 * <ol>
 * {@link AlphaAnimation#begin}: the path keeps a starting alpha.
 * </ol>
 * <ol>
 * {@link AlphaAnimation#duration}: the path applies an interpolation between a starting alpha and an ending alpha.
 * </ol>
 * <ol>
 * {@link AlphaAnimation#keepDuration}: the path keeps an ending alpha.
 * </ol>
 * </ol>
 */
public class AlphaAnimation extends Animation {

	/**
	 * Stored as signed bytes, so they are read as unsigned with 0xFF & before arithmetic.
	 */
	private final byte startAlpha;
	private final byte endAlpha;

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
	 * @param startAlpha
	 *            the alpha to apply before the animation begins.
	 * @param endAlpha
	 *            the alpha to apply after the animation keep dutation.
	 */
	public AlphaAnimation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator, byte startAlpha,
			byte endAlpha) {
		super(begin, duration, keepDuration, pathInterpolator);

		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
	}

	/**
	 * Constructs an alpha animation from another one to which a transformation is applied.
	 *
	 * @param element
	 *            the animation to transform.
	 * @param transformer
	 *            the alpha transformer to apply on.
	 */
	public AlphaAnimation(AlphaAnimation element, PaintVisitor transformer) {
		super(element.begin, element.duration, element.keepDuration, element.pathInterpolator);

		// The alpha is placed in the top byte of an ARGB value with RGB zero, visited, then read
		// back. For example, (byte) 0xC0 becomes 0xC0000000, and >>> 24 gives 0xC0.
		this.startAlpha = (byte) (transformer.visitColor(element.startAlpha << 24) >>> 24);
		this.endAlpha = (byte) (transformer.visitColor(element.endAlpha << 24) >>> 24);
	}

	/**
	 * Retrieves the element's alpha taking account the animations at the given moment.
	 *
	 * @param atTime
	 *            the moment at which the alpha value is returned.
	 * @param alpha
	 *            the element's alpha in use before the application of animations.
	 * @return the alpha component
	 */
	public byte updateAlphaAtTime(long atTime, byte alpha) {
		int begin = this.begin;
		int duration = this.duration;
		int keepDuration = this.keepDuration;

		byte startAlpha = this.startAlpha;
		byte endAlpha = this.endAlpha;
		// Starting moment
		if (atTime < begin)
			return alpha;

		// Transition duration
		if (atTime < begin + duration) {
			// The time is made relative to begin. With begin 100, duration 200 and atTime 200, the
			// ratio is 0.5. If the interpolator returns 0.5 with start 0x00 and end 0xFF, the
			// result is 127.5, truncated to 127.
			float transformRatio = getTransformRatioAtTime(atTime - begin);
			return (byte) (transformRatio * (0xFF & endAlpha) + (1 - transformRatio) * (0xFF & startAlpha));
		}

		// Ending moment
		if (atTime < begin + duration + keepDuration || -1 == keepDuration)
			return endAlpha;

		// Once the keep phase has ended, the incoming alpha is restored.
		return alpha;
	}

	/**
	 * Creates a new animation from the current one to which the transformation has been applied.
	 *
	 * @param transformer
	 *            the alpha transformer to apply on.
	 * @return the new transformed animation.
	 */
	public AlphaAnimation transform(PaintVisitor transformer) {
		// Same scheme as the copy constructor: the alpha is put into a color with RGB zero,
		// visited, and its alpha extracted.
		byte transformedStartAlpha = (byte) ColorHelper.getAlpha(transformer.visitColor(ColorHelper.updateAlpha(0, this.startAlpha)));
		byte transformedEndAlpha = (byte) ColorHelper.getAlpha(transformer.visitColor(ColorHelper.updateAlpha(0, this.endAlpha)));

		return new AlphaAnimation(this.begin, this.duration, this.keepDuration, this.pathInterpolator, transformedStartAlpha, transformedEndAlpha);
	}

}
