/*
 * Draws small vector scenes through the image library's drawing jobs and checks single ARGB pixels
 * of the result. The jobs covered are drawing through a matrix, with global alpha, at an animation
 * time, through a recoloring, from a transformed copy, inside an image clip, and replaying or
 * deriving buffered elements. Several tests share stillImage, and each test gets its own context
 * from Canvas.context().
 */
package ej.microvg.image;

import static ej.microvg.image.Canvas.IDENTITY;
import static ej.microvg.image.Canvas.LINEAR;
import static ej.microvg.image.Canvas.assertPixel;
import static ej.microvg.image.Canvas.context;
import static ej.microvg.image.Canvas.rectangle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.MatrixHelper;
import ej.microvg.image.bvi.Element;
import ej.microvg.image.bvi.ShapeElement;
import ej.microvg.image.raw.AlphaAnimation;
import ej.microvg.image.raw.AnimatedColorElement;
import ej.microvg.image.raw.AnimatedGroupElement;
import ej.microvg.image.raw.ColorAnimation;
import ej.microvg.image.raw.ColorElement;
import ej.microvg.image.raw.GradientElement;
import ej.microvg.image.raw.GroupAnimation;
import ej.microvg.image.raw.GroupElement;
import ej.microvg.image.raw.ImageClip;
import ej.microvg.image.raw.ImageElement;
import ej.microvg.image.raw.PathDataAnimation;
import ej.microvg.image.raw.TranslateAnimation;
import ej.microvg.paint.PaintVisitor;
import ej.microvg.paint.VGColor;
import ej.microvg.paint.VGLinearGradient;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import org.junit.Test;

/**
 * One test for each job of the library, drawn as the simulator's engine draws.
 */
public class JobsTest {

	private static final int RED = 0xFFFF0000;
	private static final int BLUE = 0xFF0000FF;
	private static final int GREEN = 0xFF00FF00;
	/**
	 * Keeps the alpha byte and sets RGB to full green, so 0x800000FF becomes 0x8000FF00; the
	 * expected pixels after recoloring rely on alpha surviving.
	 */
	private static final PaintVisitor TO_GREEN = color -> (color & 0xFF000000) | 0x00FF00;

	/**
	 * A red ring with a square hole, filled even-odd, and a blue to green gradient along x.
	 */
	private static GroupElement stillImage() {
		GeneralPath ring = rectangle(10, 10, 60, 60);
		// Appended unconnected, the inner square stays its own subpath, so even-odd leaves the
		// area inside both squares empty whatever way either is wound.
		ring.append(rectangle(25, 25, 30, 30), false);
		GroupElement image = new GroupElement();
		image.addChild(new ColorElement(ring, GeneralPath.WIND_EVEN_ODD, RED));
		// The gradient spans the bar's own edges x 10..190, so x 100 sits at t = (100 - 10) / 180
		// = 0.5, the 0xFF007F7F checked later.
		image.addChild(new GradientElement(rectangle(10, 80, 180, 40), GeneralPath.WIND_NON_ZERO,
				new VGLinearGradient(10, 0, 190, 0, new int[] { BLUE, GREEN }, new float[] { 0, 1 },
						new AffineTransform())));
		return image;
	}

	@Test
	public void drawsThroughMatrixWithFillRule() {
		// turned a quarter then moved right: (x, y) goes to (150 - y, x)
		float[] matrix = MatrixHelper.create(IDENTITY);
		MatrixHelper.translate(matrix, 150, 0);
		MatrixHelper.rotate(matrix, 90);
		MicroUIGraphicsContext g = context();
		stillImage().draw(g, matrix);

		// Traced back through (150 - y, x): (135, 15) comes from (15, 15) on the ring, (110, 40)
		// from (40, 40) in the hole, (145, 5) from (5, 5) outside the ring.
		assertPixel(g, 135, 15, RED);
		assertPixel(g, 110, 40, 0); // the hole, even-odd
		assertPixel(g, 145, 5, 0);
		// the gradient turns with its path
		assertPixel(g, 50, 11, BLUE);
		// These come from x 11, 188 and 100 on the bar's row y 100.
		assertPixel(g, 50, 188, GREEN);
		assertPixel(g, 50, 100, 0xFF007F7F);
	}

	@Test
	public void drawsWithGlobalAlpha() {
		MicroUIGraphicsContext g = context();
		// The expected pixels keep each shape's RGB and take alpha 0x80.
		stillImage().draw(g, IDENTITY, 0x80);

		assertPixel(g, 15, 15, 0x80FF0000);
		assertPixel(g, 100, 100, 0x80007F7F);
	}

	@Test
	public void playsAnimationsAtTime() {
		// The third array holds translations, as in RulesTest; the static values 1, 1 and zeros
		// add no scale, turn or move.
		AnimatedGroupElement group = new AnimatedGroupElement(new GroupAnimation[0], new GroupAnimation[0],
				new GroupAnimation[] { new TranslateAnimation(0, 1000, -1, LINEAR, 0, 0, 100, 0) }, 1, 1, 0, 0, 0, 0,
				0);
		group.addChild(new AnimatedColorElement(rectangle(0, 0, 20, 20), GeneralPath.WIND_NON_ZERO, RED,
				new ColorAnimation[] { new ColorAnimation(0, 1000, -1, LINEAR, RED, BLUE) },
				new AlphaAnimation[] { new AlphaAnimation(0, 1000, -1, LINEAR, (byte) 0xFF, (byte) 0x00) },
				new PathDataAnimation[] { new PathDataAnimation(0, 1000, -1, LINEAR, rectangle(0, 0, 20, 20),
						rectangle(0, 0, 20, 60)) }));
		MicroUIGraphicsContext g = context();
		// Time 500 is halfway through each 0..1000 LINEAR animation: x moves by 50, color is
		// 0x7F007F, alpha 0x7F, height 40, so the square covers x 50..70, y 0..40.
		group.drawAnimated(g, IDENTITY, 500);

		// halfway: moved by 50, half red half blue, half transparent, 40 high
		assertPixel(g, 60, 35, 0x7F7F007F);
		assertPixel(g, 10, 10, 0);
		assertPixel(g, 60, 45, 0);
	}

	@Test
	public void drawsThroughColorTransformation() {
		MicroUIGraphicsContext g = context();
		ImageElement image = stillImage();
		image.drawTransformed(g, IDENTITY, TO_GREEN);
		assertPixel(g, 15, 15, GREEN);
		assertPixel(g, 20, 100, GREEN);

		AnimatedColorElement animated = new AnimatedColorElement(rectangle(0, 150, 20, 20), GeneralPath.WIND_NON_ZERO,
				RED, new ColorAnimation[0],
				new AlphaAnimation[] { new AlphaAnimation(0, 10, -1, LINEAR, (byte) 0, (byte) 0x80) },
				new PathDataAnimation[0]);
		// Time 20 is past the end at 10, and a keep of -1 holds alpha 0x80, which the recoloring
		// keeps.
		animated.drawTransformedAnimated(g, IDENTITY, 20, TO_GREEN);
		assertPixel(g, 10, 160, 0x8000FF00);
	}

	@Test
	public void transformsCopyAndLeavesSource() {
		GroupElement source = stillImage();
		source.addChild(new AnimatedColorElement(rectangle(0, 150, 20, 20), GeneralPath.WIND_NON_ZERO, RED,
				new ColorAnimation[] { new ColorAnimation(0, 10, -1, LINEAR, RED, BLUE) },
				new AlphaAnimation[] { new AlphaAnimation(0, 10, -1, LINEAR, (byte) 0xFF, (byte) 0x80) },
				new PathDataAnimation[0]));
		ImageElement copy = source.transform(TO_GREEN);

		MicroUIGraphicsContext g = context();
		copy.drawAnimated(g, IDENTITY, 20);
		assertPixel(g, 15, 15, GREEN);
		assertPixel(g, 100, 100, GREEN);
		// Green although the color animation ends at blue, so the recoloring reaches animated
		// colors too, while the source below still shows red, the gradient and blue.
		assertPixel(g, 10, 160, 0x8000FF00);

		g = context();
		source.drawAnimated(g, IDENTITY, 20);
		assertPixel(g, 15, 15, RED);
		assertPixel(g, 100, 100, 0xFF007F7F);
		assertPixel(g, 10, 160, 0x800000FF);
	}

	@Test
	public void clipsToImageAreaAndSkipsOutside() {
		ColorElement square = new ColorElement(rectangle(0, 0, 100, 100), GeneralPath.WIND_NON_ZERO, RED);
		float[] matrix = { 1, 0, 150, 0, 1, 20, 0, 0, 1 };
		MicroUIGraphicsContext g = context();
		// the image is 40x30: its area lies partly outside the context
		assertTrue(ImageClip.apply(g, matrix, 20, 0, 40, 30));
		// The matrix puts the 40x30 area at x 150..190, y 20..50, and the shift (20, 0) moves it
		// to x 170..210, cut at the context's right edge; apply and revert bracket the draw.
		square.draw(g, matrix);
		ImageClip.revert(g);

		assertPixel(g, 169, 21, 0);
		assertPixel(g, 171, 21, RED);
		assertPixel(g, 199, 49, RED);
		assertPixel(g, 180, 51, 0);

		// An area starting at x 200 lies wholly outside, so apply returns false; no revert follows
		// and the next draw still reaches (50, 50).
		assertFalse(ImageClip.apply(g, new float[] { 1, 0, 200, 0, 1, 0, 0, 0, 1 }, 0, 0, 40, 30));
		square.draw(g, IDENTITY);
		assertPixel(g, 50, 50, RED);
	}

	@Test
	public void replaysBufferedElements() {
		Rectangle clip = new Rectangle(0, 0, 100, 100);
		// The element shift (10, 0) and the render shift (90, 0) add up, putting the red square at
		// x 100..120 and the blue one at x 90..110.
		Element[] elements = { new ej.microvg.image.bvi.PathElement(rectangle(0, 0, 20, 20), new VGColor(RED),
				AlphaComposite.SrcOver, AffineTransform.getTranslateInstance(10, 0), clip),
				new ShapeElement(new Rectangle(0, 50, 20, 20), BLUE, null, true, false, clip) };
		MicroUIGraphicsContext g = context();
		Graphics2D gc2d = g.getImage().createGraphics();
		for (Element element : elements) {
			element.render(g, gc2d, AffineTransform.getTranslateInstance(90, 0), 0x80, TO_GREEN);
		}

		// (105, 10) lies past the clip's untransformed edge at 100, so the clip moved by 90 as
		// well; alpha 0x80 and TO_GREEN give 0x8000FF00.
		assertPixel(g, 105, 10, 0x8000FF00);
		assertPixel(g, 95, 10, 0);
		assertPixel(g, 100, 60, 0x8000FF00);
		// the clip goes through the transformation too
		assertPixel(g, 195, 10, 0);
	}

	@Test
	public void derivesIntoAnotherImage() {
		Element element = new ej.microvg.image.bvi.PathElement(rectangle(0, 0, 100, 20),
				new VGLinearGradient(0, 0, 100, 0, new int[] { RED, BLUE }, new float[] { 0, 1 },
						new AffineTransform()),
				AlphaComposite.SrcOver, new AffineTransform(), new Rectangle(0, 0, 100, 100));
		// Maps (x, y) to (50 + 2x, 50 + 2y), so the rectangle lands on x 50..250, y 50..90.
		AffineTransform matrix = AffineTransform.getTranslateInstance(50, 50);
		matrix.scale(2, 2);
		// The fade, the recolor and the clip are folded into the new element, so render below
		// passes full alpha and no visitor.
		Element derived = element.derive(matrix, 0x80, color -> color | 0x00FF00, new Rectangle(0, 0, 150, 150));
		MicroUIGraphicsContext g = context();
		derived.render(g, g.getImage().createGraphics(), new AffineTransform(), 0xFF, null);

		// doubled at (50, 50), the gradient moved with it, faded, recolored, clipped at 150
		assertPixel(g, 51, 55, 0x80FFFF00);
		assertPixel(g, 148, 55, 0x8084FF7B);
		// x 152 is past the clip at 150, and x 45 is left of the rectangle.
		assertPixel(g, 152, 55, 0);
		assertPixel(g, 45, 55, 0);
	}
}
