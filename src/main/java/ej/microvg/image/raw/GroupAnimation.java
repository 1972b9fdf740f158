package ej.microvg.image.raw;

/**
 * This class represents the generic animation able to apply transformations by
 * modifying the matrix of the group being animated. Examples: translate
 * (translation animation), scale (scale animation), etc.
 */
public abstract class GroupAnimation extends Animation {

	/**
	 * Creates a group animation defining its start and the parameters for its
	 * timing interpolation.
	 * 
	 * @param begin
	 *            The start time of the animation
	 * @param duration
	 *            The time that the animation takes to reach its end state
	 * @param keepDuration
	 *            The extra time that this animation maintains its status once
	 *            the animation has finished
	 * @param pathInterpolator
	 *            The interpolator used to control the timing of the animation
	 */
	public GroupAnimation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator) {
		super(begin, duration, keepDuration, pathInterpolator);
	}

	/**
	 * Updates the matrix according to the animation at the provided time.
	 * 
	 * @param matrix
	 *            The matrix to update
	 * @param atTime
	 *            The time
	 */
	public abstract void modifyMatrixAtTime(float[] matrix, long atTime);

	/**
	 * Updates the given matrix in place according to the animation state at the
	 * provided time.
	 * 
	 * @param matrix
	 *            The matrix reference to update
	 * @param atTime
	 *            The time
	 */
	public void updateMatrix(float[] matrix, long atTime) {
		int begin = this.begin;
		int duration = this.duration;
		int keepDuration = this.keepDuration;

		// Before begin the matrix is left untouched, so the group uses the caller's transform.
		if (atTime < begin)
			return; // animation hasn't started yet
		if (atTime < begin + duration) {
			// The time handed on is relative to begin, in [0, duration).
			modifyMatrixAtTime(matrix, atTime - begin);
			return;
		}
		// A keepDuration of -1 holds the end state forever; otherwise the end state lasts until
		// begin + duration + keepDuration, after which the matrix is left untouched again.
		if (atTime < begin + duration + keepDuration || -1 == keepDuration) {
			// Frozen at the last frame by passing the full duration as the relative time.
			modifyMatrixAtTime(matrix, duration);
		}
	}

}
