package ej.microvg.image.raw;

import ej.microvg.MatrixHelper;

/**
 * Describes a translation animation of a group: the group moves from a starting translation to an ending
 * one.
 */
public class TranslateAnimation extends GroupAnimation {

	private final float startX;
	private final float startY;
	private final float endX;
	private final float endY;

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
	 * @param startX
	 *            the translation along x when the animation begins.
	 * @param startY
	 *            the translation along y when the animation begins.
	 * @param endX
	 *            the translation along x when the animation ends.
	 * @param endY
	 *            the translation along y when the animation ends.
	 */
	public TranslateAnimation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator,
			float startX, float startY, float endX, float endY) {
		super(begin, duration, keepDuration, pathInterpolator);

		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	@Override
	public void modifyMatrixAtTime(float[] matrix, long atTime) {
		float startX = this.startX;
		float startY = this.startY;

		// The translation is not reset: it adds to whatever the matrix already holds.
		float transformRatio = getTransformRatioAtTime(atTime);
		// It applies to the points before the existing matrix, with no pivot: start 0, end 100 and
		// ratio 0.5 give 50 along x.
		MatrixHelper.translate(matrix, startX + transformRatio * (this.endX - startX),
				startY + transformRatio * (this.endY - startY));
	}
}
