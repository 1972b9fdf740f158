package ej.microvg.image;

import static org.junit.Assert.assertEquals;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.image.raw.PathInterpolator;

import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

/**
 * What the tests draw with: a context over a new image, paths, and pixel checks.
 */
class Canvas {

	static final float[] IDENTITY = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
	/**
	 * Shared by the tests: the same interpolator Example builds.
	 */
	static final PathInterpolator LINEAR = new PathInterpolator(new short[] { 32767 }, new float[] { 0, 1 },
			new float[] { 0, 1 });

	static MicroUIGraphicsContext context() {
		// Transparent at first, so pixels left undrawn read 0.
		return new MicroUIGraphicsContext(new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB));
	}

	static GeneralPath rectangle(float x, float y, float width, float height) {
		GeneralPath path = new GeneralPath();
		path.moveTo(x, y);
		path.lineTo(x + width, y);
		path.lineTo(x + width, y + height);
		path.lineTo(x, y + height);
		path.closePath();
		return path;
	}

	/**
	 * Checks the ARGB pixel at (x, y), each channel within 3 of the expected one.
	 */
	static void assertPixel(MicroUIGraphicsContext g, int x, int y, int expected) {
		// For TYPE_INT_ARGB, getRGB gives the stored ARGB value.
		int actual = g.getImage().getRGB(x, y);
		// Shifts 0, 8, 16 and 24 check blue, green, red and alpha; >>> keeps the alpha from being
		// sign-extended. The tolerance of 3 absorbs antialiasing and rounding.
		for (int shift = 0; shift < 32; shift += 8) {
			assertEquals("pixel (" + x + ", " + y + ") is " + Integer.toHexString(actual), (expected >>> shift) & 0xFF,
					(actual >>> shift) & 0xFF, 3);
		}
	}
}
