package ej.microvg.image.raw;

import java.awt.geom.GeneralPath;

/**
 * Abstract path element, super class of the path based image elements.
 */
public abstract class PathElement implements ImageElement {

	/**
	 * Package-visible so subclasses and copy constructors can share the same path instance.
	 */
	final GeneralPath path;
	final int fillRule;

	/**
	 * Constructor of PathElement.
	 * @param path The shape
	 * @param fillRule The fillRule corresponds to the filling type
	 */
	public PathElement(GeneralPath path, int fillRule) {
		this.path = path;
		this.fillRule = fillRule;
	}
}
