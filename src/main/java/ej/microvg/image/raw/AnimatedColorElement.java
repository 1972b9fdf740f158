/*
 * Adds time-driven color, opacity and geometry to a one-color path element. The draw methods of
 * the base class call getColorAtTime and getPathAtTime, which here run each animation array in
 * order and feed each animation the previous result. A transformed copy rebuilds the color and
 * alpha animations with the visitor and shares the geometry animations.
 */
package ej.microvg.image.raw;

import ej.microvg.image.ColorHelper;
import ej.microvg.paint.PaintVisitor;

import java.awt.geom.GeneralPath;

/**
 * Extends a {@link ColorElement} with animations.
 *
 */
public class AnimatedColorElement extends ColorElement {

	/**
	 * Arrays are stored as given, not copied. They must be non-null because their lengths and
	 * entries are read. An empty array leaves that property at its base value.
	 */
	private final ColorAnimation[] colorAnimations;
	private final AlphaAnimation[] alphaAnimations;
	private final PathDataAnimation[] pathDataAnimations;

	/**
	 * Creates a new element.
	 *
	 * @param path
	 *            the geometry
	 * @param fillType
	 *            the fill type.
	 * @param color
	 *            the default color.
	 * @param colorAnimations
	 *            the color animations.
	 * @param alphaAnimations
	 *            the opacity animations.
	 * @param pathDataAnimations
	 *            the geometry animations.
	 */
	public AnimatedColorElement(GeneralPath path, int fillType, int color, ColorAnimation[] colorAnimations, AlphaAnimation[] alphaAnimations, PathDataAnimation[] pathDataAnimations) {
		super(path, fillType, color);

		this.colorAnimations = colorAnimations;
		this.alphaAnimations = alphaAnimations;
		this.pathDataAnimations = pathDataAnimations;
	}

	/**
	 * Each color and alpha animation is rebuilt through its own transform method, so animated
	 * values pass through the same visitor that the super constructor applies to the base color.
	 */
	private AnimatedColorElement(AnimatedColorElement element, PaintVisitor transformer) {
		super(element, transformer);

		// cloning to transform

		ColorAnimation[] elementColorAnimations = element.colorAnimations;
		int colorAnimationsLength = elementColorAnimations.length;
		this.colorAnimations = new ColorAnimation[colorAnimationsLength];
		for (int i = 0; i < colorAnimationsLength; i++) {
			ColorAnimation colorAnimation = elementColorAnimations[i];
			assert colorAnimation != null;
			this.colorAnimations[i] = colorAnimation.transform(transformer);
		}

		AlphaAnimation[] elementAlphaAnimations = element.alphaAnimations;
		int alphaAnimationsLength = elementAlphaAnimations.length;
		this.alphaAnimations = new AlphaAnimation[alphaAnimationsLength];
		for (int i = 0; i < alphaAnimationsLength; i++) {
			AlphaAnimation alphaAnimation = elementAlphaAnimations[i];
			assert alphaAnimation != null;
			this.alphaAnimations[i] = alphaAnimation.transform(transformer);
		}

		// PathDataAnimation is currently not dependent of any paint visitor
		this.pathDataAnimations = element.pathDataAnimations;
	}

	@Override
	public int getColorAtTime(long atTime) {
		int currentColor = this.color;
		// The final alpha comes from the base color and the alpha animations, never from the
		// result of a color animation.
		byte alpha = (byte) ColorHelper.getAlpha(currentColor);
		for (ColorAnimation colorAnimation : this.colorAnimations) {
			currentColor = colorAnimation.updateColorAtTime(atTime, currentColor);
		}
		for (AlphaAnimation alphaAnimation : this.alphaAnimations) {
			alpha = alphaAnimation.updateAlphaAtTime(atTime, alpha);
		}

		return ColorHelper.updateAlpha(currentColor, alpha);
	}

	@Override
	public GeneralPath getPathAtTime(long atTime) {
		GeneralPath pathToDraw = this.path;
		// Each animation receives the path produced by the earlier ones, so array order matters
		// when several animations are active at once.
		for (PathDataAnimation pathDataAnimation : this.pathDataAnimations) {
			pathToDraw = pathDataAnimation.updatePathAtTime(atTime, pathToDraw);
		}
		return pathToDraw;
	}

	@Override
	public PathElement transform(PaintVisitor transformer) {
		return new AnimatedColorElement(this, transformer);
	}

}
