package example;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.image.bvi.Element;
import ej.microvg.image.raw.AlphaAnimation;
import ej.microvg.image.raw.AnimatedColorElement;
import ej.microvg.image.raw.AnimatedGradientElement;
import ej.microvg.image.raw.AnimatedGroupElement;
import ej.microvg.image.raw.ColorAnimation;
import ej.microvg.image.raw.ColorElement;
import ej.microvg.image.raw.GradientElement;
import ej.microvg.image.raw.GroupAnimation;
import ej.microvg.image.raw.GroupElement;
import ej.microvg.image.raw.ImageClip;
import ej.microvg.image.raw.ImageElement;
import ej.microvg.image.raw.PathDataAnimation;
import ej.microvg.image.raw.PathInterpolator;
import ej.microvg.image.raw.RotateAnimation;
import ej.microvg.image.raw.ScaleAnimation;
import ej.microvg.image.raw.TranslateAnimation;
import ej.microvg.paint.PaintVisitor;
import ej.microvg.paint.VGLinearGradient;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Plays the simulator's vector-image engine: builds a vector image and buffered vector image elements
 * with the library, draws them into graphics contexts and writes each drawing as a PNG file.
 */
public class Example {

	/**
	 * Every context is SIZE high; a single drawing is SIZE wide and the side-by-side one is twice
	 * that.
	 */
	private static final int SIZE = 200;

	/**
	 * Writes the PNG files into the folder named by the first argument ("out" by default).
	 *
	 * @param args
	 *            the output folder.
	 * @throws IOException
	 *             when a file cannot be written.
	 */
	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "out");
		folder.mkdirs();
		ImageElement image = createImage();
		// A row-major 3x3 matrix as MatrixHelper reads it; m[2] and m[5] hold the translation
		// along x and y.
		float[] identity = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };

		// The image still, then with a global opacity
		MicroUIGraphicsContext g = context(SIZE);
		image.draw(g, identity);
		write(g, folder, "still.png", "the image drawn still");
		g = context(SIZE);
		image.draw(g, identity, 0x60);
		write(g, folder, "alpha.png", "the image drawn with a global alpha of 0x60");

		// The animation before it begins, in the middle and in its keep phase
		for (long time : new long[] { 0, 500, 1200 }) {
			g = context(SIZE);
			image.drawAnimated(g, identity, time);
			write(g, folder, "animated-" + time + ".png", "the image animated at time " + time);
		}

		// Through a color transformation, then a transformed copy beside its source
		PaintVisitor gray = Example::toGray;
		g = context(SIZE);
		image.drawTransformedAnimated(g, identity, 500, gray);
		write(g, folder, "transformed.png", "the image at time 500 drawn through a gray transformation");
		// The copy is built before the source is drawn again, so the right half shows the source
		// as it stands after transform.
		ImageElement copy = image.transform(gray);
		g = context(2 * SIZE);
		copy.draw(g, identity);
		// The translation of SIZE puts the source in the right half of the 2 * SIZE wide context,
		// beside the copy.
		image.draw(g, new float[] { 1, 0, SIZE, 0, 1, 0, 0, 0, 1 });
		write(g, folder, "copy.png", "the gray copy (left) beside the untouched source (right)");

		// Limited to the image's area inside the context's clip, then wholly outside
		g = context(SIZE);
		// m[2] = -50 moves the whole image 50 pixels to the left.
		float[] shifted = { 1, 0, -50, 0, 1, 0, 0, 0, 1 };
		// Draws and reverts only when apply answers true, so each revert pairs with one successful
		// apply.
		if (ImageClip.apply(g, shifted, 0, 0, SIZE, 40)) {
			image.draw(g, shifted);
			ImageClip.revert(g);
		}
		// A translation of 3 * SIZE = 600 puts the image far past the right edge of a context SIZE
		// wide.
		float[] outside = { 1, 0, 3 * SIZE, 0, 1, 0, 0, 0, 1 };
		if (ImageClip.apply(g, outside, 0, 0, SIZE, SIZE)) {
			image.draw(g, outside);
			ImageClip.revert(g);
		} else {
			System.out.println("ImageClip.apply answered false for the image placed wholly outside: not drawn");
		}
		write(g, folder, "clip.png", "the image moved 50 left, limited to its top 200x40 band inside the context");

		// Buffered vector image elements replayed, then derived into another image
		Element[] elements = createBufferedElements();
		g = context(SIZE);
		render(g, elements, new AffineTransform(), 0xFF, null);
		write(g, folder, "bvi.png", "buffered elements: a gradient path, a stroked circle, a filled rectangle");
		// The scale concatenated after the translation applies to the points first: (180, 180)
		// becomes (90, 90), then (190, 190).
		AffineTransform half = AffineTransform.getTranslateInstance(100, 100);
		half.scale(0.5, 0.5);
		Element[] derived = new Element[elements.length];
		for (int i = 0; i < elements.length; i++) {
			derived[i] = elements[i].derive(half, 0xA0, gray, new Rectangle(0, 0, 180, 180));
		}
		g = context(SIZE);
		render(g, derived, new AffineTransform(), 0xFF, null);
		write(g, folder, "bvi-derived.png", "the same elements derived: half size at (100, 100), faded, gray, clipped to 180x180");
	}

	private static ImageElement createImage() {
		// The same interpolator as Canvas.LINEAR, shared by every animation of the image.
		PathInterpolator linear = new PathInterpolator(new short[] { 32767 }, new float[] { 0, 1 },
				new float[] { 0, 1 });
		GroupElement root = new GroupElement();
		// a red square with a square hole, filled even-odd
		GeneralPath ring = rectangle(10, 10, 60, 60);
		// Appended without connecting, so the inner square stays its own subpath; even-odd then
		// leaves it as a hole.
		ring.append(rectangle(25, 25, 30, 30), false);
		ring.setWindingRule(GeneralPath.WIND_EVEN_ODD);
		root.addChild(new ColorElement(ring, GeneralPath.WIND_EVEN_ODD, 0xFFE02020));
		// a blue to green horizontal gradient
		root.addChild(new GradientElement(rectangle(80, 10, 110, 60), GeneralPath.WIND_NON_ZERO,
				gradient(80, 190, 0xFF2040E0, 0xFF20C040)));
		// a square turning from orange to purple, fading in and growing into a wider rectangle
		root.addChild(new AnimatedColorElement(rectangle(10, 80, 40, 40), GeneralPath.WIND_NON_ZERO, 0xFFFF9900,
				new ColorAnimation[] { new ColorAnimation(200, 600, -1, linear, 0xFFFF9900, 0xFF8020C0) },
				new AlphaAnimation[] { new AlphaAnimation(200, 600, -1, linear, (byte) 0x40, (byte) 0xFF) },
				new PathDataAnimation[] { new PathDataAnimation(200, 600, -1, linear, rectangle(10, 80, 40, 40),
						rectangle(10, 80, 80, 40)) }));
		// a gradient fading out
		root.addChild(new AnimatedGradientElement(rectangle(100, 80, 90, 40), GeneralPath.WIND_NON_ZERO,
				gradient(100, 190, 0xFFE0E020, 0xFFE02080),
				new AlphaAnimation[] { new AlphaAnimation(200, 600, -1, linear, (byte) 0xFF, (byte) 0x30) },
				new PathDataAnimation[0]));
		// a group moving right, turning a quarter and growing about its center
		AnimatedGroupElement group = new AnimatedGroupElement(
				new GroupAnimation[] { new ScaleAnimation(200, 600, -1, linear, 1, 1, 1.5f, 1.5f, 40, 160) },
				new GroupAnimation[] { new RotateAnimation(200, 600, -1, linear, 0, 90, 40, 160) },
				new GroupAnimation[] { new TranslateAnimation(200, 600, -1, linear, 0, 0, 100, 0) }, 1, 1, 0, 0, 0,
				40, 160);
		// This rectangle spans x 20 to 60 and y 150 to 170, so its center is the pivot (40, 160)
		// of the group's animations.
		group.addChild(new ColorElement(rectangle(20, 150, 40, 20), GeneralPath.WIND_NON_ZERO, 0xFF208080));
		root.addChild(group);
		return root;
	}

	private static Element[] createBufferedElements() {
		Rectangle clip = new Rectangle(0, 0, SIZE, SIZE);
		AffineTransform matrix = AffineTransform.getTranslateInstance(10, 10);
		return new Element[] {
				new ej.microvg.image.bvi.PathElement(rectangle(0, 0, 180, 60), gradient(0, 180, 0xFFE02020, 0xFF2040E0),
						AlphaComposite.SrcOver, matrix, clip),
				new ej.microvg.image.bvi.ShapeElement(new Ellipse2D.Float(20, 90, 80, 80), 0xFF20A040,
						new BasicStroke(8), false, true, clip),
				new ej.microvg.image.bvi.ShapeElement(new Rectangle(120, 100, 60, 60), 0xFFE0A020, null, true, false,
						clip) };
	}

	private static void render(MicroUIGraphicsContext g, Element[] elements, AffineTransform transformation,
			int alpha, PaintVisitor transformer) {
		// One Graphics2D serves every element and is disposed once, after the last one.
		Graphics2D gc2d = g.getImage().createGraphics();
		for (Element element : elements) {
			element.render(g, gc2d, transformation, alpha, transformer);
		}
		gc2d.dispose();
	}

	private static GeneralPath rectangle(float x, float y, float width, float height) {
		GeneralPath path = new GeneralPath();
		path.moveTo(x, y);
		path.lineTo(x + width, y);
		path.lineTo(x + width, y + height);
		path.lineTo(x, y + height);
		path.closePath();
		return path;
	}

	private static VGLinearGradient gradient(float xStart, float xEnd, int startColor, int endColor) {
		return new VGLinearGradient(xStart, 0, xEnd, 0, new int[] { startColor, endColor }, new float[] { 0, 1 },
				new AffineTransform());
	}

	private static int toGray(int color) {
		// The weights 30, 59 and 11 add up to 100, so gray stays in [0, 255]; 0xFFE02020 gives
		// (224*30 + 32*59 + 32*11) / 100 = 89.
		int gray = (((color >> 16) & 0xFF) * 30 + ((color >> 8) & 0xFF) * 59 + (color & 0xFF) * 11) / 100;
		// Keeps the source alpha, so only the color channels turn gray.
		return (color & 0xFF000000) | (gray << 16) | (gray << 8) | gray;
	}

	private static MicroUIGraphicsContext context(int width) {
		// TYPE_INT_ARGB starts fully transparent and keeps the alpha through to the PNG.
		return new MicroUIGraphicsContext(new BufferedImage(width, SIZE, BufferedImage.TYPE_INT_ARGB));
	}

	private static void write(MicroUIGraphicsContext g, File folder, String name, String what) throws IOException {
		File file = new File(folder, name);
		ImageIO.write(g.getImage(), "png", file);
		System.out.println(file.getPath() + ": " + what);
	}
}
