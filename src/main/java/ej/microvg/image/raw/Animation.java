package ej.microvg.image.raw;

/**
 * Base class for all animation type.
 *
 *
 */
public abstract class Animation {
	/**
	 * In the same time unit as atTime. A keepDuration of -1 means the end value is held forever.
	 */
	final int duration;
	final int begin;
	final int keepDuration;
	final PathInterpolator pathInterpolator;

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
	 */

	public Animation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator) {
		this.begin = begin;
		this.duration = duration;
		this.keepDuration = keepDuration;
		this.pathInterpolator = pathInterpolator;
	}

	/**
	 * Retrieves the transformation ratio at a specified moment.
	 *
	 * @param atTime
	 *            the moment at which the ratio transformation must be returned.
	 * @return the transformation ratio.
	 */

	protected float getTransformRatioAtTime(long atTime) {
		float timeRatio;
		// A zero duration yields ratio 1 and avoids dividing by zero.
		if (this.duration == 0)
			timeRatio = 1;
		else
			timeRatio = (float) atTime / this.duration;

		// The interpolator maps elapsed time to progress. With atTime 50 of a 200 duration, getYAt
		// receives 0.25.
		return this.pathInterpolator.getYAt(timeRatio);
	}
}
