package ej.microvg;

import java.awt.geom.AffineTransform;

/**
 * Handles the matrices of the vector images: a matrix is a <code>float[9]</code>, a row-major 3x3 affine
 * matrix that maps (x, y) to (m[0]x + m[1]y + m[2], m[3]x + m[4]y + m[5]).
 * <p>
 * The operations change the matrix in place, the new operation applying to the points before the existing
 * ones.
 */
public class MatrixHelper {

	/**
	 * Private constructor to avoid instantiation.
	 */
	private MatrixHelper() {
		// avoid instances creation.
	}

	/**
	 * Creates a copy of a matrix.
	 *
	 * @param matrix
	 *            the matrix to copy.
	 * @return a new matrix holding the same values.
	 */
	public static float[] create(float[] matrix) {
		// Changes made to the copy leave the source matrix as it was.
		return matrix.clone();
	}

	/**
	 * Adds a translation to a matrix.
	 *
	 * @param matrix
	 *            the matrix to update.
	 * @param x
	 *            the translation along x.
	 * @param y
	 *            the translation along y.
	 */
	public static void translate(float[] matrix, float x, float y) {
		concatenate(matrix, 1, 0, x, 0, 1, y);
	}

	/**
	 * Adds a scaling to a matrix.
	 *
	 * @param matrix
	 *            the matrix to update.
	 * @param scaleX
	 *            the scale factor along x.
	 * @param scaleY
	 *            the scale factor along y.
	 */
	public static void scale(float[] matrix, float scaleX, float scaleY) {
		concatenate(matrix, scaleX, 0, 0, 0, scaleY, 0);
	}

	/**
	 * Adds a rotation to a matrix.
	 *
	 * @param matrix
	 *            the matrix to update.
	 * @param degrees
	 *            the angle of the rotation, in degrees.
	 */
	public static void rotate(float[] matrix, float degrees) {
		double radians = Math.toRadians(degrees);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		// With y pointing down, positive degrees turn clockwise: 90 maps (1, 0) to (0, 1).
		concatenate(matrix, cos, -sin, 0, sin, cos, 0);
	}

	/**
	 * Gets the Java2D transform of a matrix followed by a translation.
	 *
	 * @param matrix
	 *            the matrix.
	 * @param x
	 *            the translation along x applied after the matrix.
	 * @param y
	 *            the translation along y applied after the matrix.
	 * @return the affine transform.
	 */
	public static AffineTransform getAffineTransform(float[] matrix, int x, int y) {
		// AffineTransform takes its values column by column (m00, m10, m01, m11, m02, m12), hence
		// the order 0, 3, 1, 4; x and y are added after the matrix.
		return new AffineTransform(matrix[0], matrix[3], matrix[1], matrix[4], matrix[2] + x, matrix[5] + y);
	}

	/**
	 * Multiplies the matrix by the affine matrix [a b c; d e f; 0 0 1] on its right.
	 */
	private static void concatenate(float[] matrix, float a, float b, float c, float d, float e, float f) {
		// Rows start at 0, 3 and 6; the last row [0 0 1] stays as it is, since its first two
		// entries are 0.
		for (int row = 0; row < 9; row += 3) {
			// Both old values are kept because each new entry needs the two of them.
			float m0 = matrix[row];
			float m1 = matrix[row + 1];
			matrix[row] = m0 * a + m1 * d;
			matrix[row + 1] = m0 * b + m1 * e;
			matrix[row + 2] += m0 * c + m1 * f;
		}
	}
}
