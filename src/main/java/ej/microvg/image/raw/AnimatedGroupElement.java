package ej.microvg.image.raw;

import ej.microvg.MatrixHelper;
import ej.microvg.paint.PaintVisitor;

/**
 * Extends a {@link GroupElement} with animations.
 *
 *
 */
public class AnimatedGroupElement extends GroupElement {

	final GroupAnimation[] scaleAnimations;
	final GroupAnimation[] rotateAnimations;
	final GroupAnimation[] translateAnimations;

	final float scaleX;
	final float scaleY;
	final float translateX;
	final float translateY;
	final float rotation;
	final float pivotX;
	final float pivotY;

	/**
	 * Creates a new group element with animations.
	 *
	 * @param scaleAnimations
	 *            the scale animations to apply.
	 * @param rotateAnimations
	 *            the rotation animations to apply.
	 * @param translateAnimations
	 *            the translation animations to apply.
	 * @param scaleX
	 *            the default scale x.
	 * @param scaleY
	 *            the default scale y.
	 * @param translateX
	 *            the default translation x.
	 * @param translateY
	 *            the default translation y.
	 * @param rotation
	 *            the default rotation.
	 * @param pivotX
	 *            the pivot x for rotation and scale.
	 * @param pivotY
	 *            the pivot y for rotation and scale.
	 */
	public AnimatedGroupElement(GroupAnimation[] scaleAnimations, GroupAnimation[] rotateAnimations, GroupAnimation[] translateAnimations, float scaleX, float scaleY, float translateX,
			float translateY, float rotation, float pivotX, float pivotY) {
		super();
		this.scaleAnimations = scaleAnimations;
		this.rotateAnimations = rotateAnimations;
		this.translateAnimations = translateAnimations;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.translateX = translateX;
		this.translateY = translateY;
		this.rotation = rotation;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	private AnimatedGroupElement(AnimatedGroupElement element, PaintVisitor transformer) {
		super(element, transformer);
		// Animations and static values are shared. The transformer only reaches the content
		// through the super constructor.
		this.scaleAnimations = element.scaleAnimations;
		this.rotateAnimations = element.rotateAnimations;
		this.translateAnimations = element.translateAnimations;
		this.scaleX = element.scaleX;
		this.scaleY = element.scaleY;
		this.translateX = element.translateX;
		this.translateY = element.translateY;
		this.rotation = element.rotation;
		this.pivotX = element.pivotX;
		this.pivotY = element.pivotY;
	}

	@Override
	public float[] updateMatrix(float[] globalMatrix, long atTime, boolean applyAnimations) {
		float[] matrix = MatrixHelper.create(globalMatrix);

		// The order is translate, rotate, scale, each animation just before its static
		// counterpart. Matrix products do not commute, so reordering changes the result.
		if (applyAnimations) {
			applyAnimation(matrix, atTime, this.translateAnimations);
		}
		// Static values are applied whether or not animations are requested.
		preTranslate(matrix);

		if (applyAnimations) {
			applyAnimation(matrix, atTime, this.rotateAnimations);
		}
		preRotate(matrix);

		if (applyAnimations) {
			applyAnimation(matrix, atTime, this.scaleAnimations);
		}
		preScale(matrix);

		return matrix;
	}

	private void applyAnimation(float[] matrix, long atTime, GroupAnimation[] animations) {
		for (GroupAnimation animation : animations)
			animation.updateMatrix(matrix, atTime);
	}

	private void preScale(float[] matrix) {
		float pivotX = this.pivotX;
		float pivotY = this.pivotY;

		// Moving to the pivot, scaling and moving back keeps the pivot fixed. Scaling by 2 about
		// (10, 10) leaves (10, 10) in place and maps (11, 10) to (12, 10).
		MatrixHelper.translate(matrix, pivotX, pivotY);
		MatrixHelper.scale(matrix, this.scaleX, this.scaleY);
		MatrixHelper.translate(matrix, -pivotX, -pivotY);
	}

	private void preRotate(float[] matrix) {
		float pivotX = this.pivotX;
		float pivotY = this.pivotY;

		// Same pivot sandwich as scaling, so the rotation turns around (pivotX, pivotY).
		MatrixHelper.translate(matrix, pivotX, pivotY);
		MatrixHelper.rotate(matrix, this.rotation);
		MatrixHelper.translate(matrix, -pivotX, -pivotY);
	}

	private void preTranslate(float[] matrix) {
		float translateX = this.translateX;
		float translateY = this.translateY;

		// A zero translation is skipped because it would not change the matrix.
		if (0 != translateX || 0 != translateY) {
			MatrixHelper.translate(matrix, translateX, translateY);
		}
	}

	@Override
	public ImageElement transform(PaintVisitor transformer) {
		return new AnimatedGroupElement(this, transformer);
	}

}
