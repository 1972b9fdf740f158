package ej.microvg.image.raw;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.paint.PaintVisitor;

import java.util.ArrayList;

/**
 * Group element implementation.
 * <p>
 * Grouping works as follows: image elements that are logically related (fill,
 * movements, transformations, etc.) can be grouped together and treated as a
 * single element.
 */
public class GroupElement implements ImageElement {

	/**
	 * Children are drawn in insertion order, so later children paint over earlier ones.
	 */
	final ArrayList<ImageElement> children;

	/**
	 * Constructs a GroupElement
	 */
	public GroupElement() {
		// Starts with zero capacity, so an empty group costs no backing storage until a child is
		// added.
		children = new ArrayList<ImageElement>(0);
	}

	/**
	 * Constructs a new group element by applying the specified transformer to an existing group element
	 * @param element an existing GroupElement
	 * @param transformer A paint Visitor
	 */
	public GroupElement(GroupElement element, PaintVisitor transformer) {
		this();
		for (ImageElement imageElement : element.children) {
			// Each child is rebuilt through its own transform, so nested groups are copied
			// recursively while this group's children list is new.
			this.children.add(imageElement.transform(transformer));
		}
	}

	/**
	 * Appends a new element to the current group element.
	 * 
	 * @param child
	 *            The element to append
	 */
	public void addChild(ImageElement child) {
		children.add(child);
	}

	public void draw(MicroUIGraphicsContext g, float[] matrix) {
		// Non-animated draws pass time 0 with animations off, so any group transform is its static
		// state.
		float[] localMatrix = updateMatrix(matrix, 0, false);
		for (ImageElement child : children)
			child.draw(g, localMatrix);
	}

	public void draw(MicroUIGraphicsContext g, float[] matrix, int alpha) {
		float[] localMatrix = updateMatrix(matrix, 0, false);
		for (ImageElement child : children)
			child.draw(g, localMatrix, alpha);
	}

	public void drawAnimated(MicroUIGraphicsContext g, float[] matrix, long elapsedTime) {
		// The same elapsed time is passed to every child so all of them stay in sync with this
		// group's matrix.
		float[] localMatrix = updateMatrix(matrix, elapsedTime, true);
		for (ImageElement child : children)
			child.drawAnimated(g, localMatrix, elapsedTime);
	}

	public void drawAnimated(MicroUIGraphicsContext g, float[] matrix, int alpha, long elapsedTime) {
		float[] localMatrix = updateMatrix(matrix, elapsedTime, true);
		for (ImageElement child : children)
			child.drawAnimated(g, localMatrix, alpha, elapsedTime);
	}

	public void drawTransformed(MicroUIGraphicsContext g, float[] matrix, PaintVisitor transformer) {
		float[] localMatrix = updateMatrix(matrix, 0, false);
		for (ImageElement child : children)
			child.drawTransformed(g, localMatrix, transformer);
	}

	public void drawTransformedAnimated(MicroUIGraphicsContext g, float[] matrix, long elapsedTime, PaintVisitor transformer) {
		float[] localMatrix = updateMatrix(matrix, elapsedTime, true);
		for (ImageElement child : children)
			child.drawTransformedAnimated(g, localMatrix, elapsedTime, transformer);
	}

	/**
	 * This method can take into account the needed group transformation (rotation,
	 * translation, scaling) to compose the needed matrix. A new array is created
	 * so that the original matrix is kept untouched.
	 * <p>
	 * The default implementation returns the global matrix.
	 * 
	 * @param globalMatrix
	 *            The global transform matrix
	 * @param atTime
	 *            The time
	 * @param applyAnimations
	 *            Define if the method needs to take into account the animations
	 *            (Animate versus not animate rendering)
	 * @return The group matrix composed by the needed transformations.
	 */
	public float[] updateMatrix(float[] globalMatrix, long atTime, boolean applyAnimations) {
		// Returning the same array means children receive the caller's matrix; overrides that
		// compose a transform must return a new array so the caller's matrix is not modified.
		return globalMatrix;
	}

	@Override
	public ImageElement transform(PaintVisitor transformer) {
		return new GroupElement(this, transformer);
	}
}
