package ej.microvg.image.raw;

import ej.microvg.image.ColorHelper;

/**
 * Blends two ARGB colors channel by channel.
 */
class ArgbEvaluator {

	/**
	 * Private constructor to avoid instantiation.
	 */
	private ArgbEvaluator() {
		// avoid instances creation.
	}

	/**
	 * Interpolates linearly each of the four channels of two colors.
	 *
	 * @param ratio
	 *            the position between the colors: 0 gives the start color, 1 the end color.
	 * @param startColor
	 *            the ARGB start color.
	 * @param endColor
	 *            the ARGB end color.
	 * @return the blended ARGB color.
	 */
	static int interpolateColor(float ratio, int startColor, int endColor) {
		// Alpha is blended like the other channels, not premultiplied.
		int alpha = interpolate(ratio, ColorHelper.getAlpha(startColor), ColorHelper.getAlpha(endColor));
		int red = interpolate(ratio, ColorHelper.getRed(startColor), ColorHelper.getRed(endColor));
		int green = interpolate(ratio, ColorHelper.getGreen(startColor), ColorHelper.getGreen(endColor));
		int blue = interpolate(ratio, ColorHelper.getBlue(startColor), ColorHelper.getBlue(endColor));
		return ColorHelper.getColor(alpha, red, green, blue);
	}

	private static int interpolate(float ratio, int start, int end) {
		// The cast truncates toward zero: 0 to 255 at 0.5 gives 127. A ratio outside [0, 1] leaves
		// the range and spills through getColor.
		return (int) (start + ratio * (end - start));
	}
}
