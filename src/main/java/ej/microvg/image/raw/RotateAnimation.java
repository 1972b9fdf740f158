package ej.microvg.image.raw;

import ej.microvg.MatrixHelper;

/**
 * Describes a rotation animation of a group: the group turns about a pivot from a starting angle to an
 * ending one.
 */
public class RotateAnimation extends GroupAnimation {

	private final float startAngle;
	private final float endAngle;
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
	 * @param startAngle
	 *            the angle in degrees when the animation begins.
	 * @param endAngle
	 *            the angle in degrees when the animation ends.
	 * @param pivotX
	 *            the x of the point the group turns about.
	 * @param pivotY
	 *            the y of the point the group turns about.
	 */
	public RotateAnimation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator,
			float startAngle, float endAngle, float pivotX, float pivotY) {
		super(begin, duration, keepDuration, pathInterpolator);

		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	@Override
	public void modifyMatrixAtTime(float[] matrix, long atTime) {
		// The pivot and start angle are read from the fields into locals before the matrix is
		// changed.
		float pivotX = this.pivotX;
		float pivotY = this.pivotY;
		float startAngle = this.startAngle;

		// The ratio at this time decides how far the angle has gone from its start to its end.
		float transformRatio = getTransformRatioAtTime(atTime);
		// Same pivot sandwich as the group's static rotation.
		MatrixHelper.translate(matrix, pivotX, pivotY);
		// Start 0, end 90 and ratio 0.5 give 45 degrees.
		MatrixHelper.rotate(matrix, startAngle + transformRatio * (this.endAngle - startAngle));
		// Since each new operation applies first, a point is moved by -pivot, rotated, then moved
		// back; the pivot stays in place. 90 degrees about (40, 160) takes (60, 160) to (40, 180).
		MatrixHelper.translate(matrix, -pivotX, -pivotY);
	}
}
