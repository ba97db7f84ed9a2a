package gsn.diagram.command;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.notation.Shape;

/**
 * The layout of a GSN style ({@link GSNShapeLayoutProvider}): it grows the stored size of a shape
 * to what the shape's labels need, and places the labels inside the shape. The labels come
 * grouped under the keys of the layouts that take them. Label text is measured with a fixed
 * character width and line height. Layouts are made by their builders and shared by every shape
 * of a style.
 */
public abstract class ShapeLayout {
	/** The width of one character of label text. */
	public static final double CHAR_WIDTH = 6.0d;

	/** The height of one line of label text. */
	public static final double LINE_HEIGHT = 14.0d;

	/**
	 * Writes into {@code out} the element's stored location relative to its owner ((0, 0) when
	 * none is stored) and its stored size grown to what this layout needs. A decorator stores no
	 * size: its size is the fixed one of its style.
	 */
	public void computeBounds(Shape owner, Shape element, Map<String, List<DiagramElement>> labels, BoundsCache cache, Bounds out) {
		// Decorators take their size from their style, other shapes from what they store. Either
		// may be absent.
		Point location = cache.getStoredLocation(element);
		Dimension size = element instanceof GSNDecoratorShape ? cache.getDimension(element) : cache.getStoredDimension(element);
		// An absent size counts as 0 by 0, so grow alone decides it. For example, with CHAR_WIDTH
		// 6 a 10-character line measures 60 wide and 14 tall.
		double[] grown = grow(labels, size == null ? 0 : size.getWidth(), size == null ? 0 : size.getHeight());
		// The stored location is kept as it is; the layout never moves it.
		out.setX(location == null ? 0 : location.getX());
		out.setY(location == null ? 0 : location.getY());
		out.setWidth(grown[0]);
		out.setHeight(grown[1]);
	}

	/**
	 * @param what {@code Point.class} for the labels' locations relative to the shape, or
	 *        {@code Dimension.class} for their sizes
	 * @return the location or size of each label this layout places in a shape of the bounds' size
	 */
	public <T> Map<Object, T> computeChildren(Map<String, List<DiagramElement>> labels, Bounds shapeBounds, BoundsCache cache, Class<T> what) {
		Map<Object, double[]> boxes = new HashMap<>();
		// Placing starts at (0, 0), so the boxes are relative to the shape, not the diagram.
		place(labels, 0, 0, shapeBounds.getWidth(), shapeBounds.getHeight(), boxes);
		Map<Object, T> result = new HashMap<>();
		// Boxes are keyed by label. Any class other than Dimension is served a Point, which the
		// cast accepts only for a Point type.
		boxes.forEach((label, box) -> result.put(label, what.cast(what == Dimension.class
				? DCFactory.eINSTANCE.createDimension(box[2], box[3])
				: DCFactory.eINSTANCE.createPoint(box[0], box[1]))));
		return result;
	}

	/**
	 * @return {width, height}: the size grown to what this layout needs to show its labels
	 */
	protected abstract double[] grow(Map<String, List<DiagramElement>> labels, double width, double height);

	/**
	 * Places the labels in the box, putting the box {x, y, width, height} of each placed label into
	 * {@code boxes}.
	 */
	protected abstract void place(Map<String, List<DiagramElement>> labels, double x, double y, double width, double height, Map<Object, double[]> boxes);

	/**
	 * The builders of all layouts, so that a composite takes any of them.
	 */
	public abstract static class Builder {
		public abstract ShapeLayout build();
	}
}
