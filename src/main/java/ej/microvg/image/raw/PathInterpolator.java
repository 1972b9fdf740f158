package ej.microvg.image.raw;

import ej.microvg.Util;

/**
 * This class defines an interpolator that performs a linear computation.
 */
public class PathInterpolator {

	private static final int TIMERATIO_RANGE = 65535;
	/**
	 * 65535 / 2 + 1 = 32768, which shifts a signed short in [-32768, 32767] onto [0, 65535].
	 */
	private static final int TIMERATIO_OFFSET = TIMERATIO_RANGE / 2 + 1;

	/**
	 * End of each interpolation segment, expressed as a time ratio stored in a
	 * signed short (shifted by TIMERATIO_OFFSET to cover [0, TIMERATIO_RANGE]).
	 */
	private final short[] endTimeRatio;
	private final float[] startX;
	private final float[] startY;

	/**
	 * Creates an interpolator according to the provided parameters.
	 * 
	 * @param endTimeRatio End of each interpolation segment, expressed as a time
	 *                     ratio stored in a signed short.
	 * @param startX       XPath values are float meaning with values [0,1] The
	 *                     order of the points should match the times indicated in
	 *                     endTimeRatio parameter.
	 * @param startY       YPath values are float meaning with values [0,1] The
	 *                     order of the points should match the times indicated in
	 *                     endTimeRatio parameter.
	 */
	public PathInterpolator(short[] endTimeRatio, float[] startX, float[] startY) {
		this.endTimeRatio = endTimeRatio;
		this.startX = startX;
		this.startY = startY;
	}

	/**
	 * Returns the x coordinate at the provided time from the interpolator.
	 * 
	 * @param timeRatio The time ratio
	 * @return The x coordinate of the interpolator
	 */
	public float getXAt(float timeRatio) {
		return getAt(startX, timeRatio);
	}

	/**
	 * Returns the y coordinate at the provided time from the interpolator.
	 * 
	 * @param timeRatio The time ratio
	 * @return The y coordinate of the interpolator
	 */
	public float getYAt(float timeRatio) {
		return getAt(startY, timeRatio);
	}

	private float getAt(float[] values, float timeRatio) {
		// The ratio is clamped to [0, 1] so times outside the segment table still land on a
		// segment.
		timeRatio = Util.limit(timeRatio, 0, 1);

		int timeRatioShort = (int) (timeRatio * TIMERATIO_RANGE);

		int origin = 0;
		short[] endTimeRatio = this.endTimeRatio;
		// Value i + 1 is needed at each step: values need one more entry than the segments.
		for (int i = 0; i < endTimeRatio.length; i++) {
			int end = endTimeRatio[i] + TIMERATIO_OFFSET;

			if (timeRatioShort <= end) {
				// Position inside the current segment, in [0, 1]; e.g. origin 0, end 32768, time
				// 16384 gives 0.5.
				float segPosition = (float) (timeRatioShort - origin) / (end - origin);
				float segStartValue = values[i];
				float segEndValue = values[i + 1];
				return segStartValue * (1 - segPosition) + segEndValue * segPosition;
			}

			origin = end;
		}
		// Reached only if no segment end covers the ratio, and then the result is 0.
		return 0;
	}

}
