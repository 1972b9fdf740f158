/*
 * Pins down the rules the drawing jobs rest on. These cover how animations pick a value from
 * begin, duration and keep, how a path interpolator maps time to progress, and how animated alpha
 * meets global alpha. They also cover the order in which a group scales, turns and moves about a
 * pivot, how ImageClip bounds a transformed area, and how derive composes matrices and clips.
 * Matrices are row-major 3x3 float arrays with translation at indexes 2 and 5.
 */
package ej.microvg.image;

import static ej.microvg.image.Canvas.IDENTITY;
import static ej.microvg.image.Canvas.LINEAR;
import static ej.microvg.image.Canvas.assertPixel;
import static ej.microvg.image.Canvas.context;
import static ej.microvg.image.Canvas.rectangle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.image.bvi.Element;
import ej.microvg.image.bvi.ShapeElement;
import ej.microvg.image.raw.AlphaAnimation;
import ej.microvg.image.raw.AnimatedGradientElement;
import ej.microvg.image.raw.AnimatedGroupElement;
import ej.microvg.image.raw.ColorAnimation;
import ej.microvg.image.raw.ColorElement;
import ej.microvg.image.raw.GroupAnimation;
import ej.microvg.image.raw.ImageClip;
import ej.microvg.image.raw.PathDataAnimation;
import ej.microvg.image.raw.PathInterpolator;
import ej.microvg.image.raw.RotateAnimation;
import ej.microvg.image.raw.ScaleAnimation;
import ej.microvg.image.raw.TranslateAnimation;
import ej.microvg.paint.VGLinearGradient;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import org.junit.Test;

/**
 * The rules the jobs rest on: animation phases, interpolation, group order, clipping and deriving.
 */
public class RulesTest {

	private static final float DELTA = 0.01f;

	@Test
	public void animationsFollowBeginDurationAndKeepPhases() {
		// begin 100, duration 200, keep 50: before, halfway, kept, after; then kept for ever
		AlphaAnimation alpha = new AlphaAnimation(100, 200, 50, LINEAR, (byte) 0, (byte) 0xFF);
		// Before the begin at 100, the value passed in, 0x33, comes back unchanged.
		assertEquals(0x33, alpha.updateAlphaAtTime(50, (byte) 0x33));
		// At 200, halfway through 100..300, alpha is 0xFF / 2 = 0x7F.
		assertEquals(0x7F, alpha.updateAlphaAtTime(200, (byte) 0x33));
		// 320 falls in the keep phase 300..350, which holds the end value; at 350 the animation no
		// longer applies.
		assertEquals((byte) 0xFF, alpha.updateAlphaAtTime(320, (byte) 0x33));
		assertEquals(0x33, alpha.updateAlphaAtTime(350, (byte) 0x33));
		// A keep of -1 holds the end value for ever.
		assertEquals((byte) 0xFF, new AlphaAnimation(100, 200, -1, LINEAR, (byte) 0, (byte) 0xFF)
				.updateAlphaAtTime(100000, (byte) 0x33));

		ColorAnimation color = new ColorAnimation(100, 200, 50, LINEAR, 0xFF000000, 0xFF00FF00);
		assertEquals(0x123456, color.updateColorAtTime(50, 0x123456));
		// Halfway from black to green gives green 0x7F with alpha 0xFF; the next checks mask alpha
		// off.
		assertEquals(0xFF007F00, color.updateColorAtTime(200, 0x123456));
		assertEquals(0xFF00, color.updateColorAtTime(320, 0x123456) & 0xFFFFFF);
		assertEquals(0x123456, color.updateColorAtTime(350, 0x123456));
		assertEquals(0xFF00, new ColorAnimation(100, 200, -1, LINEAR, 0xFF000000, 0xFF00FF00)
				.updateColorAtTime(100000, 0x123456) & 0xFFFFFF);

		GeneralPath path = rectangle(0, 0, 10, 10);
		GeneralPath to = rectangle(0, 0, 30, 10);
		PathDataAnimation morph = new PathDataAnimation(100, 200, 50, LINEAR, path, to);
		// assertSame shows that outside its active and keep phases the morph hands back the very
		// path passed in, and in the keep phase the target path itself.
		assertSame(path, morph.updatePathAtTime(50, path));
		assertEquals(20, morph.updatePathAtTime(200, path).getBounds2D().getWidth(), DELTA);
		assertSame(to, morph.updatePathAtTime(320, path));
		assertSame(path, morph.updatePathAtTime(350, path));
		assertSame(to, new PathDataAnimation(100, 200, -1, LINEAR, path, to).updatePathAtTime(100000, path));

		TranslateAnimation move = new TranslateAnimation(100, 200, 50, LINEAR, 0, 0, 40, 20);
		assertTranslation(move, 50, 0, 0);
		assertTranslation(move, 200, 20, 10);
		assertTranslation(move, 320, 40, 20);
		assertTranslation(move, 350, 0, 0);
		assertTranslation(new TranslateAnimation(100, 200, -1, LINEAR, 0, 0, 40, 20), 100000, 40, 20);
	}

	private static void assertTranslation(GroupAnimation animation, long time, float x, float y) {
		// Cloned because updateMatrix writes into the array it gets and IDENTITY is shared.
		float[] matrix = IDENTITY.clone();
		animation.updateMatrix(matrix, time);
		assertArrayEquals(new float[] { 1, 0, x, 0, 1, y, 0, 0, 1 }, matrix, DELTA);
	}

	@Test
	public void gradientAlphaAnimationScalesGlobalAlpha() {
		AnimatedGradientElement element = new AnimatedGradientElement(rectangle(0, 0, 20, 20),
				GeneralPath.WIND_NON_ZERO,
				new VGLinearGradient(0, 0, 20, 0, new int[] { 0xFFFF0000, 0xFFFF0000 }, new float[] { 0, 1 },
						new AffineTransform()),
				new AlphaAnimation[] { new AlphaAnimation(0, 10, -1, LINEAR, (byte) 0xFF, (byte) 0x80) },
				new PathDataAnimation[0]);
		MicroUIGraphicsContext g = context();
		element.drawAnimated(g, IDENTITY, 0x80, 20);
		// The alpha animation has ended at 0x80 and keep -1 holds it; with global alpha 0x80 the
		// pixel's alpha is 128 * 128 / 255, about 64, so 0x40.
		assertPixel(g, 10, 10, 0x40FF0000);
	}

	@Test
	public void pathInterpolatorFollowsItsSegments() {
		// an ease out in two segments: progress 0.8 at half time, then 1 at the end
		PathInterpolator easeOut = new PathInterpolator(new short[] { 0, 32767 }, new float[] { 0, 0.5f, 1 },
				new float[] { 0, 0.8f, 1 });
		// x 0..0.5 maps to y 0..0.8 and x 0.5..1 to y 0.8..1, so 0.25 gives 0.4 and 0.75 gives
		// 0.9; inputs below 0 and above 1 give 0 and 1.
		assertEquals(0.4f, easeOut.getYAt(0.25f), DELTA);
		assertEquals(0.9f, easeOut.getYAt(0.75f), DELTA);
		assertEquals(0, easeOut.getYAt(-1), DELTA);
		assertEquals(1, easeOut.getYAt(2), DELTA);
		// an animation takes its progress at a quarter of its duration from y, not x
		assertTranslation(new TranslateAnimation(100, 200, -1, easeOut, 0, 0, 100, 0), 150, 40, 0);
	}

	@Test
	public void groupTranslatesRotatesThenScalesAboutPivot() {
		// scaled by 2 and turned a quarter about (10, 10), then moved by (10, 0)
		AnimatedGroupElement still = new AnimatedGroupElement(new GroupAnimation[0], new GroupAnimation[0],
				new GroupAnimation[0], 2, 2, 10, 0, 90, 10, 10);
		float[] global = IDENTITY.clone();
		// updateMatrix returns a new matrix and leaves global as it was; false uses only the
		// static values, as the animated case below shows.
		float[] matrix = still.updateMatrix(global, 0, false);
		assertArrayEquals(IDENTITY, global, 0);
		// The pivot stays fixed under scale and turn, then moves by (10, 0).
		assertPoint(matrix, 10, 10, 20, 10);
		// (11, 10) is 1 right of the pivot: the scale makes it 2 right, the quarter turn 2 down,
		// giving (10, 12), and the move last gives (20, 12).
		assertPoint(matrix, 11, 10, 20, 12);

		// the same through animations in their keep phase, static values left neutral
		AnimatedGroupElement animated = new AnimatedGroupElement(
				new GroupAnimation[] { new ScaleAnimation(0, 10, -1, LINEAR, 1, 1, 2, 2, 10, 10) },
				new GroupAnimation[] { new RotateAnimation(0, 10, -1, LINEAR, 0, 90, 10, 10) },
				new GroupAnimation[] { new TranslateAnimation(0, 10, -1, LINEAR, 0, 0, 10, 0) }, 1, 1, 0, 0, 0, 0,
				0);
		// At time 20 the animations have ended at 10 and keep -1 holds their end values, matching
		// the still group; with false the neutral static values leave the point unmoved.
		assertPoint(animated.updateMatrix(global, 20, true), 11, 10, 20, 12);
		assertPoint(animated.updateMatrix(global, 20, false), 11, 10, 11, 10);
	}

	private static void assertPoint(float[] m, float x, float y, float expectedX, float expectedY) {
		assertEquals(expectedX, m[0] * x + m[1] * y + m[2], DELTA);
		assertEquals(expectedY, m[3] * x + m[4] * y + m[5], DELTA);
	}

	@Test
	public void imageClipBoundsTransformedAreaInsideContextClip() {
		ColorElement cover = new ColorElement(rectangle(-500, -500, 1000, 1000), GeneralPath.WIND_NON_ZERO,
				0xFFFF0000);
		// a 10x20 image turned a quarter at (50, 0) covers x 30..50 and y 0..10, moved by (0, 100)
		float[] turned = { 0, -1, 50, 1, 0, 0, 0, 0, 1 };
		MicroUIGraphicsContext g = context();
		assertTrue(ImageClip.apply(g, turned, 0, 100, 10, 20));
		// The square covers the whole context, so only the image clip limits the red.
		cover.draw(g, IDENTITY);
		ImageClip.revert(g);
		// (31, 101) and (49, 109) lie inside x 30..50, y 100..110, while (29, 105) and (40, 111)
		// lie just outside.
		assertPixel(g, 31, 101, 0xFFFF0000);
		assertPixel(g, 49, 109, 0xFFFF0000);
		assertPixel(g, 29, 105, 0);
		assertPixel(g, 40, 111, 0);

		// cut at the top left corner of the context
		g = context();
		// The area x -10..10 is cut to 0..10 by the context, and apply still returns true since
		// part of it is visible.
		assertTrue(ImageClip.apply(g, IDENTITY, -10, -10, 20, 20));
		cover.draw(g, IDENTITY);
		ImageClip.revert(g);
		assertPixel(g, 9, 9, 0xFFFF0000);
		assertPixel(g, 11, 5, 0);

		// An area wholly below the context makes apply return false.
		assertFalse(ImageClip.apply(g, IDENTITY, 0, 200, 20, 20));
	}

	@Test
	public void deriveConcatenatesMatricesAndIntersectsClips() {
		Element element = new ShapeElement(new Rectangle(0, 0, 10, 10), 0xFFFF0000, null, true, true,
				new Rectangle(0, 0, 100, 100));
		Element scaled = element.derive(AffineTransform.getScaleInstance(2, 2), 0xFF, null,
				new Rectangle(50, 50, 300, 300));
		Element moved = scaled.derive(AffineTransform.getTranslateInstance(5, 5), 0xFF, null,
				new Rectangle(0, 0, 120, 300));

		// The element's scale applies first and the given shift after it: (11, 1) doubles to (22,
		// 2), then moves to (27, 7).
		assertEquals(new Point2D.Double(22, 2), scaled.getMatrix().transform(new Point2D.Double(11, 1), null));
		assertEquals(new Point2D.Double(27, 7), moved.getMatrix().transform(new Point2D.Double(11, 1), null));
		// The clip 0..100 scaled to 0..200 meets 50..350, leaving width 150; shifted to 55..205 it
		// meets x 0..120, leaving x 55..120, width 65, and y 55..205, height 150.
		assertEquals(new Rectangle(50, 50, 150, 150), scaled.getClip());
		assertEquals(new Rectangle(55, 55, 65, 150), moved.getClip());
		// derive leaves the source element's matrix untouched.
		assertTrue(element.getMatrix().isIdentity());
	}
}
