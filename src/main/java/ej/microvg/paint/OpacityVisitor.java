package ej.microvg.paint;

/**
 * Applies an opacity to the colors of a paint.
 */
public class OpacityVisitor implements PaintVisitor {

	private final int alpha;

	/**
	 * Creates a visitor applying an opacity.
	 *
	 * @param alpha
	 *            the opacity, in [0, 255].
	 */
	public OpacityVisitor(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public int visitColor(int color) {
		// The alpha is not checked here; applyOpacity expects it in [0, 255].
		return VGPaint.applyOpacity(color, this.alpha);
	}
}
