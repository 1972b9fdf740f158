package ej.microvg.image.raw;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * This class represents a path animation: it updates the path being animated
 * from a state to another, taking into account an interpolation.
 * <p>
 * It is a point by point animation from the initial path to the target path.
 * This kind of animation can be used to mimic morphing.
 */
public class PathDataAnimation extends Animation {

	/**
	 * Both paths must have the same sequence of segment types, because segments are paired by
	 * index during the merge.
	 */
	private final GeneralPath pathFrom, pathTo;

	/**
	 * Creates a path animation defining its start and the parameters for its timing
	 * interpolation.
	 * 
	 * @param begin            The start time of the animation
	 * @param duration         The time that the animation takes to reach its end
	 *                         state
	 * @param keepDuration     The extra time that this animation maintains its
	 *                         status once the animation has finished
	 * @param pathInterpolator The interpolator used to control the timing of the
	 *                         animation
	 * @param pathFrom         The path to animate
	 * @param pathTo           The resulting path of the animation
	 */
	public PathDataAnimation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator,
			GeneralPath pathFrom, GeneralPath pathTo) {
		super(begin, duration, keepDuration, pathInterpolator);
		this.pathFrom = pathFrom;
		this.pathTo = pathTo;
	}

	/**
	 * Updates the path at the provided time (path interpolation). A new path is
	 * created, the original path are kept unchanged.
	 * 
	 * @param atTime           The time at which the path shall be updated
	 * @param path             The reference path to update
	 * 
	 * @return the updated path
	 */
	public GeneralPath updatePathAtTime(long atTime, GeneralPath path) {
		int begin = this.begin;
		int duration = this.duration;
		int keepDuration = this.keepDuration;

		if (atTime < begin)
			return path; // animation hasn't started yet
		if (atTime < begin + duration) {
			// The interpolator turns the relative time into a ratio used to blend the two paths.
			float transformRatio = getTransformRatioAtTime(atTime - begin);
			// A new path is built on every call while the animation runs.
			return mergePaths(this.pathFrom, this.pathTo, transformRatio);
		}
		// With keepDuration -1 the target path stays in place forever after the animation ends.
		if (atTime < begin + duration + keepDuration || -1 == keepDuration) {
			// The stored target path is returned as is, not a copy.
			return this.pathTo;
		}
		// After the keep period the reference path is returned, so the shape goes back to the
		// caller's path.
		return path;
	}

	/**
	 * Merges two paths to create a new one.
	 * 
	 * @param pathFrom  The path to animate
	 * @param pathTo    The resulting path of the animation
	 * @param ratio     The animation state expressed as ratio [0,1]
	 * @return the newly created path merged from the pathFrom and pathTo and
	 *         according to the ratio
	 */
	private GeneralPath mergePaths(GeneralPath pathFrom, GeneralPath pathTo, float ratio) {
		GeneralPath pathDest = new GeneralPath();
		double[] coordsFrom = new double[6];
		double[] coordsTo = new double[6];

		// A null transform iterates the paths in their own coordinates.
		PathIterator piFrom = pathFrom.getPathIterator(null);
		PathIterator piTo = pathTo.getPathIterator(null);

		while (!piFrom.isDone()) {
			// The target iterator is advanced in step with the source; only the source segment
			// type decides how coordinates are read.
			piTo.currentSegment(coordsTo);
			piTo.next();

			switch (piFrom.currentSegment(coordsFrom)) {
			case PathIterator.SEG_MOVETO:
				// Only the point count of the source segment is blended: 2 coordinates for
				// move/line, 4 for quad, 6 for cubic.
				mergeCoordinates(coordsFrom, coordsTo, 2, ratio);
				pathDest.moveTo(coordsFrom[0], coordsFrom[1]);
				break;
			case PathIterator.SEG_LINETO:
				mergeCoordinates(coordsFrom, coordsTo, 2, ratio);
				pathDest.lineTo(coordsFrom[0], coordsFrom[1]);
				break;
			case PathIterator.SEG_QUADTO:
				mergeCoordinates(coordsFrom, coordsTo, 4, ratio);
				pathDest.quadTo(coordsFrom[0], coordsFrom[1], coordsFrom[2], coordsFrom[3]);
				break;
			case PathIterator.SEG_CUBICTO:
				mergeCoordinates(coordsFrom, coordsTo, 6, ratio);
				pathDest.curveTo(coordsFrom[0], coordsFrom[1], coordsFrom[2], coordsFrom[3], coordsFrom[4],
						coordsFrom[5]);
				break;
			case PathIterator.SEG_CLOSE:
				// Close carries no coordinates, so there is nothing to blend.
				pathDest.closePath();
				break;
			default:
				break;
			}
			piFrom.next();
		}

		return pathDest;
	}

	/**
	 * Computes the merge of two points and returns the resulting coordinates of the
	 * merge.
	 * <p>
	 * The given array <code>from</code> is destructively edited.
	 * 
	 * @param from   The (start point) point to be merged
	 * @param to     The (end point) point to be merged
	 * @param length The number of coordinates defining the coordinates to merge in
	 *               the given arrays (i.e. it is two times the number of points).
	 *               Only the first <code>length</code> coordinates of the arrays
	 *               are taken into account.
	 * @param ratio  The animation state expressed as ratio [0,1]
	 */
	private void mergeCoordinates(double[] from, double[] to, int length, float ratio) {
		for (int j = 0; j < length; j++) {
			// Linear blend; e.g. from 10, to 30, ratio 0.25 gives 15. Results are written back
			// into from.
			from[j] = ratio * to[j] + (1 - ratio) * from[j];
		}
	}

}
