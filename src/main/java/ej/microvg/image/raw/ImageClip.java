package ej.microvg.image.raw;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.VGEngine;

import java.awt.Rectangle;

/**
 * The VG vector rendering can be partial (only draw into some areas of the
 * screen). Setting the clip of the graphics context is not enough. It is needed
 * to set the default master clip. This is the role of this class.
 */
public class ImageClip {

	/**
	 * Private constructor to avoid instantiation.
	 */
	private ImageClip() {
		// avoid instances creation.
	}

	/**
	 * Apply the master clip to the intersection of the current g clip area and
	 * the rectangle area surrounding the geometry.
	 * 
	 * @param g
	 *            The microUI graphic context
	 * @param matrix
	 *            The transform matrix to apply
	 * @param x
	 *            The image x coordinate
	 * @param y
	 *            The image y coordinate
	 * @param width
	 *            The image width coordinate
	 * @param height
	 *            The image height coordinate
	 * @return true if the master clip was set.
	 */
	public static boolean apply(MicroUIGraphicsContext g, float[] matrix, int x, int y, int width, int height) {
		boolean outside = false;

		// apply transform on the 4 corners
		int x0 = (int)(matrix[2]);
		// The matrix is read as a row-major 3x3 affine: indices 2 and 5 are the translation, 0, 1,
		// 3, 4 the linear part.
		int y0 = (int)(matrix[5]);
		int x1 = (int)(width * matrix[0] + matrix[2]);
		int y1 = (int)(width * matrix[3] + matrix[5]);
		int x2 = (int)(height * matrix[1] + matrix[2]);
		int y2 = (int)(height * matrix[4] + matrix[5]);
		// The four corners of the (0,0)-(width,height) box are transformed so that rotation or
		// skew still yields a bounding box covering the whole image.
		int x3 = (int)(width * matrix[0] + height * matrix[1] + matrix[2]);
		int y3 = (int)(width * matrix[3] + height * matrix[4] + matrix[5]);

		// get clip area needed for shape rendering
		// minima and maxima
		int renderAreaX = Math.min(x0, Math.min(x1, Math.min(x2, x3)));
		int renderAreaY = Math.min(y0, Math.min(y1, Math.min(y2, y3)));
		// Bounding box of the transformed corners; e.g. a 10x20 image rotated 90 degrees gives a
		// 20x10 box.
		int renderAreaWidth = Math.max(x0, Math.max(x1, Math.max(x2, x3))) - renderAreaX;
		int renderAreaHeight = Math.max(y0, Math.max(y1, Math.max(y2, y3))) - renderAreaY;
		// shift them according to (x,y) startup parameters
		// to get the absolute coordinates
		renderAreaX += x;
		// The x, y offset is added after the box is computed, so the matrix translation and the
		// image position both apply.
		renderAreaY += y;

		// get the current microUI context clip area
		int masterClipX = g.getClipX1();
		int masterClipY = g.getClipY1();
		// The context clip is inclusive on both ends, hence the +1; e.g. X1 = 0, X2 = 99 gives
		// width 100.
		int masterClipWidth = g.getClipX2() - g.getClipX1() + 1;
		int masterClipHeight = g.getClipY2() - g.getClipY1() + 1;

		// limit rendering area to the current clip area of the microUI context
		// (ie intersect render area with context clip area)
		if (renderAreaX < masterClipX) {
			// The width shrinks by the amount cut off on the left, so the right edge stays where
			// it was.
			renderAreaWidth -= (masterClipX - renderAreaX);
			renderAreaX = masterClipX;
		}
		if (renderAreaY < masterClipY) {
			renderAreaHeight -= (masterClipY - renderAreaY);
			renderAreaY = masterClipY;
		}
		int masterClipOutsideX = masterClipX + masterClipWidth;
		int masterClipOutsideY = masterClipY + masterClipHeight;
		// An area starting at or past the clip's right edge cannot intersect it, so nothing is
		// drawn.
		if (renderAreaX >= masterClipOutsideX) {
			renderAreaWidth = 0;
			outside = true;
		} else {
			// Clamped to the clip's right edge and floored at 0 so a box fully left of the clip
			// gets zero width rather than a negative one.
			renderAreaWidth = Math.max(0, Math.min(renderAreaWidth, masterClipOutsideX - renderAreaX));
		}
		if (renderAreaY >= masterClipOutsideY) {
			renderAreaHeight = 0;
			outside = true;
		} else {
			renderAreaHeight = Math.max(0, Math.min(renderAreaHeight, masterClipOutsideY - renderAreaY));
		}
		if (!outside)
			// set VGEngine master clip
			VGEngine.setMasterClip(new Rectangle(renderAreaX, renderAreaY, renderAreaWidth, renderAreaHeight));
		return !outside;
	}

	/**
	 * This method disables the VGEngine master clip.
	 * 
	 * @param g
	 *            The microUI graphics context
	 */
	public static void revert(MicroUIGraphicsContext g) {
		// The graphics context is not used; the engine-wide master clip is cleared.
		VGEngine.disableMasterClip();
	}

}
