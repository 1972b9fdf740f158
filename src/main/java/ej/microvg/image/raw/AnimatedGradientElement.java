/*
 * Adds opacity and geometry animations to a gradient path element. Alpha animations scale the
 * alpha passed to getAlphaAtTime instead of replacing it. Path animations are chained in order
 * over the base path. A transformed copy keeps both arrays unchanged.
 */
package ej.microvg.image.raw;

import ej.microvg.paint.PaintVisitor;
import ej.microvg.paint.VGPaint;

import java.awt.geom.GeneralPath;

/**
 * Extands a {@link GradientElement} with animations.
 *
 */
public class AnimatedGradientElement extends GradientElement {

	private final AlphaAnimation[] alphaAnimations;
	private final PathDataAnimation[] pathDataAnimations;

	/**
	 * Creates a new element.
	 *
	 * @param path
	 *            the geometry
	 * @param fillType
	 *            the fill type.
	 * @param gradient
	 *            the gradient.
	 *
	 * @param alphaAnimations
	 *            the opacity animations.
	 * @param pathDataAnimations
	 *            the geometry animations.
	 */
	public AnimatedGradientElement(GeneralPath path, int fillType, VGPaint gradient, AlphaAnimation[] alphaAnimations, PathDataAnimation[] pathDataAnimations) {
		super(path, fillType, gradient);

		this.alphaAnimations = alphaAnimations;
		this.pathDataAnimations = pathDataAnimations;
	}

	private AnimatedGradientElement(AnimatedGradientElement element, PaintVisitor transformer) {
		super(element, transformer);

		this.alphaAnimations = element.alphaAnimations;
		this.pathDataAnimations = element.pathDataAnimations;
	}

	@Override
	int getAlphaAtTime(int alpha, long atTime) {
		// With no alpha animations the input alpha is returned as is. Otherwise the chain starts
		// fully opaque, so animations outside their time window leave 0xFF and the input stays
		// unscaled.
		if (0 < this.alphaAnimations.length) {
			byte animAlpha = (byte) 0xFF;
			for (AlphaAnimation alphaAnimation : this.alphaAnimations) {
				animAlpha = alphaAnimation.updateAlphaAtTime(atTime, animAlpha);
			}

			// The unsigned conversion keeps 0x80 as 128 rather than -128. With an animated alpha
			// of 128 and an input alpha of 200, the result is 128 * 200 / 255 = 100.
			return Byte.toUnsignedInt(animAlpha) * alpha / 0xFF;
		} else {
			return alpha;
		}
	}

	@Override
	public GeneralPath getPathAtTime(long atTime) {
		GeneralPath pathToDraw = this.path;
		for (PathDataAnimation pathDataAnimation : this.pathDataAnimations) {
			pathToDraw = pathDataAnimation.updatePathAtTime(atTime, pathToDraw);
		}
		return pathToDraw;
	}

	@Override
	public PathElement transform(PaintVisitor transformer) {
		return new AnimatedGradientElement(this, transformer);
	}

}
