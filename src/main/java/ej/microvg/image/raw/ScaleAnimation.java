package ej.microvg.image.raw;

import ej.microvg.MatrixHelper;

/**
 * Describes a scale animation of a group: the group is scaled about a pivot from starting factors to
 * ending ones.
 */
public class ScaleAnimation extends GroupAnimation {

	private final float startScaleX;
	private final float startScaleY;
	private final float endScaleX;
	private final float endScaleY;
	private final float pivotX;
	private final float pivotY;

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
	 * @param startScaleX
	 *            the scale factor along x when the animation begins.
	 * @param startScaleY
	 *            the scale factor along y when the animation begins.
	 * @param endScaleX
	 *            the scale factor along x when the animation ends.
	 * @param endScaleY
	 *            the scale factor along y when the animation ends.
	 * @param pivotX
	 *            the x of the point that the scaling leaves in place.
	 * @param pivotY
	 *            the y of the point that the scaling leaves in place.
	 */
	public ScaleAnimation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator,
			float startScaleX, float startScaleY, float endScaleX, float endScaleY, float pivotX, float pivotY) {
		super(begin, duration, keepDuration, pathInterpolator);

		this.startScaleX = startScaleX;
		this.startScaleY = startScaleY;
		this.endScaleX = endScaleX;
		this.endScaleY = endScaleY;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	@Override
	public void modifyMatrixAtTime(float[] matrix, long atTime) {
		float pivotX = this.pivotX;
		float pivotY = this.pivotY;
		float startScaleX = this.startScaleX;
		float startScaleY = this.startScaleY;

		// The same ratio drives both axes, so they grow together.
		float transformRatio = getTransformRatioAtTime(atTime);
		// Same pivot sandwich as the group's static scaling.
		MatrixHelper.translate(matrix, pivotX, pivotY);
		// Start 1, end 1.5 and ratio 0.5 give 1.25 on each axis.
		MatrixHelper.scale(matrix, startScaleX + transformRatio * (this.endScaleX - startScaleX),
				startScaleY + transformRatio * (this.endScaleY - startScaleY));
		// This call and the first must surround the scaling in this order, or the pivot would
		// move. At 1.25 about (40, 160), (60, 150) goes to (65, 147.5).
		MatrixHelper.translate(matrix, -pivotX, -pivotY);
	}
}
