/*
 * Draws a path with one ARGB color through the VG drawer of the graphics context. Every draw
 * variant ends in drawWithColor and differs only in how the color and path are picked: fixed,
 * scaled by an opacity, taken at a moment through getColorAtTime and getPathAtTime, or passed
 * through a paint visitor. Here those two hooks return the stored color and path, and the animated
 * subclasses override them.
 */
package ej.microvg.image.raw;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.LLVGEngine;
import ej.microvg.paint.PaintVisitor;
import ej.microvg.paint.VGColor;
import ej.microvg.paint.VGPaint;

import java.awt.geom.GeneralPath;

/**
 * Extends {@link PathElement} to manage colors (either {@link ColorElement#color}).
 *
 */
public class ColorElement extends PathElement {
	/**
	 * When the element comes from the copy constructor, this color has already been run through
	 * the visitor. The draw methods never change it.
	 */
	final int color;

	/**
	 * Creates a new element.
	 *
	 * @param path
	 *            the geometry.
	 * @param fillType
	 *            the fill type.
	 * @param color
	 *            the color to use.
	 */
	public ColorElement(GeneralPath path, int fillType, int color) {
		super(path, fillType);

		this.color = color;
	}

	/**
	 * Creates a path element built from another one to which a visitor has been applied.
	 *
	 * @param element
	 *            the element to transform.
	 * @param transformer
	 *            the transformer to apply.
	 */
	public ColorElement(ColorElement element, PaintVisitor transformer) {
		super(element.path, element.fillRule);

		this.color = transformer.visitColor(element.color);
	}

	@Override
	public void draw(MicroUIGraphicsContext g, float[] matrix) {
		drawWithColor(g, this.path, matrix, this.color);
	}

	@Override
	public void draw(MicroUIGraphicsContext g, float[] matrix, int alpha) {
		int colorWithAlpha = VGPaint.applyOpacity(this.color, alpha);
		drawWithColor(g, this.path, matrix, colorWithAlpha);
	}

	@Override
	public void drawAnimated(MicroUIGraphicsContext g, float[] matrix, long atTime) {
		int colorAtTime = getColorAtTime(atTime);
		GeneralPath pathAtTime = getPathAtTime(atTime);
		drawWithColor(g, pathAtTime, matrix, colorAtTime);
	}

	@Override
	public void drawAnimated(MicroUIGraphicsContext g, float[] matrix, int alpha, long atTime) {
		int colorAtTime = getColorAtTime(atTime);
		// Opacity is applied after the animated color is resolved, so it scales whatever alpha the
		// animations produce.
		colorAtTime = VGPaint.applyOpacity(colorAtTime, alpha);
		GeneralPath pathAtTime = getPathAtTime(atTime);
		drawWithColor(g, pathAtTime, matrix, colorAtTime);
	}

	@Override
	public void drawTransformed(MicroUIGraphicsContext g, float[] matrix, PaintVisitor transformer) {
		int transformedColor = transformer.visitColor(this.color);
		drawWithColor(g, this.path, matrix, transformedColor);
	}

	@Override
	public void drawTransformedAnimated(MicroUIGraphicsContext g, float[] matrix, long atTime, PaintVisitor transformer) {
		// The visitor runs on the color at that moment and not on the stored base color, so
		// animated values are transformed too.
		int colorAtTime = getColorAtTime(atTime);
		int transformedColor = transformer.visitColor(colorAtTime);
		GeneralPath pathAtTime = getPathAtTime(atTime);
		drawWithColor(g, pathAtTime, matrix, transformedColor);
	}

	private void drawWithColor(MicroUIGraphicsContext g, GeneralPath path, float[] matrix, int color) {
		VGColor c = new VGColor(color);
		LLVGEngine.Instance.getVGDrawer(g).drawPath(g, path, 0, 0, matrix, this.fillRule, 1, c);
	}

	/**
	 * Hooks for the animated draw methods. Here the time is ignored and the stored color and path
	 * are returned.
	 */
	int getColorAtTime(long atTime) {
		return this.color;
	}

	GeneralPath getPathAtTime(long atTime) {
		return this.path;
	}

	@Override
	public PathElement transform(PaintVisitor transformer) {
		return new ColorElement(this, transformer);
	}
}
