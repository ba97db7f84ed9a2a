package gsn.diagram.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.gsn.notation.GSNSharedGroup;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.Location;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.PointList;
import net.dalvavo.notation.RatioAnchor;
import net.dalvavo.notation.Size;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Computes the absolute geometry of diagram elements from what the model stores, and hands out
 * new objects, so that callers may change what they get.
 * <p>
 * <b>Shapes.</b> A shape owned by a diagram (or by nothing) is a top-level shape: its
 * {@code dc.Bounds} are absolute. A shape owned by another element is nested: its
 * {@code getLayout()} is its location relative to its owner and {@code getSize()} its size. Each
 * falls back on the other form when its own is missing. A shape that stores neither, such as a
 * label or a decorator, takes both from the GSN style of its owner through
 * {@link GSNShapeLayoutProvider}: a label from {@code computeLabelLocation}/
 * {@code computeLabelSize} of its owner, any other shape from {@code computeLocation}/
 * {@code computeSize}, again relative to its owner. These computed values are the cache.
 * <p>
 * <b>Frames.</b> {@link #getLocation} is relative to the owner; the absolute location adds the
 * {@link #getOrigin origin} of the element: (0, 0) on a diagram, the absolute location of an
 * owning shape, and the middle of the route of an owning edge (for a shared group, of its first
 * edge).
 * <p>
 * <b>Edges.</b> The bend points of a {@code PointList} are stored in the frame of the edge's owner
 * ({@link #getOrigin}); a {@code RightAngleCurve} stores none, the edge routers compute its
 * course. An end anchor that is a {@code RatioAnchor} is the point at that ratio of the end
 * shape's outline, going clockwise from its top-left corner (0.125 is the middle of the top side
 * of a square). An end with no anchor aims at the end shape's centre: its end point is where the
 * line from that centre to the nearest route point (the adjacent bend point, else the other end's
 * centre) leaves the outline. An edge's bounds enclose its route.
 * <p>
 * <b>Pending values.</b> Values recorded in the {@link #getLayoutBounds() layout bounds key} (new
 * shape locations, edge ends, anchors and line constraints that commands of one context will set)
 * are read before the model, so the geometry is the one the commands will make.
 */
public class BoundsCache {
	/**
	 * Keeps null results too, so a shape the style cannot place is not asked again; entries are
	 * never cleared.
	 */
	private final Map<DiagramElement, Bounds> styleBounds = new HashMap<>();

	private final LayoutBoundsKey pending;

	public BoundsCache() {
		this(null);
	}

	/**
	 * @param pending the pending layout values to read before the model; {@code null} for none
	 */
	public BoundsCache(LayoutBoundsKey pending) {
		// An empty key in place of null lets every lookup ask the pending values without a null
		// check.
		this.pending = pending == null ? new LayoutBoundsKey() : pending;
	}

	/**
	 * @return the pending layout values this cache reads before the model
	 */
	public LayoutBoundsKey getLayoutBounds() {
		return pending;
	}

	/**
	 * @return the absolute bounds of the element, or {@code null} if it has none
	 */
	public Bounds getBounds(DiagramElement element) {
		// An edge stores no bounds: they enclose its absolute route, and are null when the route
		// has no points.
		if (element instanceof Edge edge) {
			return enclose(getRoute(edge));
		}
		Point location = getLocation(element);
		Dimension size = getDimension(element);
		// A location without a size, or a size without a location, gives no bounds.
		if (location == null || size == null) {
			return null;
		}
		Point origin = getOrigin(element);
		return bounds(location.getX() + origin.getX(), location.getY() + origin.getY(), size.getWidth(), size.getHeight());
	}

	/**
	 * @return the union of the absolute bounds of the elements that have bounds, or {@code null}
	 */
	public Bounds getUnionBounds(Collection<?> elements) {
		return computeBounds(elements, null, false);
	}

	/**
	 * @param relativeTo the element whose absolute location is subtracted, or {@code null}
	 * @param compute whether the size of each shape with a GSN style is the one the style computes
	 *        ({@link GSNShapeLayoutProvider#computeSize}) instead of the stored one
	 * @return the union of the elements' bounds, or {@code null} when none has bounds
	 */
	public Bounds computeBounds(Collection<?> elements, Object relativeTo, boolean compute) {
		List<Point> corners = new ArrayList<>();
		for (Object object : elements) {
			Bounds bounds = object instanceof DiagramElement element ? getBounds(element) : null;
			if (bounds != null) {
				// Only the size is replaced; the location stays the stored one, and a null
				// computed size keeps the stored size.
				Dimension size = compute && object instanceof net.dalvavo.notation.Shape shape ? GSNShapeLayoutProvider.INSTANCE.computeSize(shape, this) : null;
				corners.add(point(bounds.getX(), bounds.getY()));
				// Bounds (10, 20, 30, 40) with a computed size of 50 x 10 give the corners (10,
				// 20) and (60, 30).
				corners.add(point(bounds.getX() + (size == null ? bounds.getWidth() : size.getWidth()), bounds.getY() + (size == null ? bounds.getHeight() : size.getHeight())));
			}
		}
		Bounds union = enclose(corners);
		Bounds origin = relativeTo instanceof DiagramElement element ? getBounds(element) : null;
		// Without bounds for the reference element, the union stays absolute; shifting the new
		// union changes nothing stored.
		if (union != null && origin != null) {
			union.setX(union.getX() - origin.getX());
			union.setY(union.getY() - origin.getY());
		}
		return union;
	}

	/**
	 * @return the location of the element relative to its owner, or {@code null}
	 */
	public Point getLocation(DiagramElement element) {
		// The stored or pending location wins; the style is asked only for shapes that store none.
		Point location = getStoredLocation(element);
		if (location == null) {
			Bounds bounds = getStyleBounds(element);
			location = bounds == null ? null : point(bounds.getX(), bounds.getY());
		}
		return location;
	}

	/**
	 * @return the location, relative to the element's owner, turned into an absolute location: the
	 *         location the element has as a direct child of a diagram
	 */
	public Point adjustLocation(DiagramElement element, Point location) {
		// The location must not be null; the origin never is.
		return add(location, getOrigin(element));
	}

	/**
	 * @return the size of a diagram element, or {@code null}
	 */
	public Dimension getDimension(Object element) {
		if (!(element instanceof DiagramElement diagramElement)) {
			return null;
		}
		Dimension size = getStoredDimension(diagramElement);
		if (size == null) {
			Bounds bounds = getStyleBounds(diagramElement);
			size = bounds == null ? null : DCFactory.eINSTANCE.createDimension(bounds.getWidth(), bounds.getHeight());
		}
		return size;
	}

	/**
	 * @return the element a shape, label or decorator belongs to: a shape, an edge or a shared group
	 */
	public DiagramElement getOwner(DiagramElement element) {
		return element.getOwningElement();
	}

	/**
	 * @return the shapes the shape holds that its style lays out: its labels, and nested shapes;
	 *         decorators are placed by themselves
	 */
	public List<DiagramElement> getLabels(DiagramElement shape) {
		return StreamUtil.ofType(shape.getOwnedElements(), GSNShape.class).filter(child -> !(child instanceof GSNDecoratorShape)).map(DiagramElement.class::cast).toList();
	}

	/**
	 * @return the absolute location of the frame the element's own coordinates are in
	 */
	public Point getOrigin(DiagramElement element) {
		DiagramElement owner = element.getOwningElement();
		// A shared group's children take the frame of its first edge; an empty group gives (0, 0).
		if (owner instanceof GSNSharedGroup group) {
			owner = group.getEdges().isEmpty() ? null : group.getEdges().getFirst();
		}
		if (owner instanceof Edge edge) {
			// The middle by length along the route, not the middle of its bounds.
			return pointAlong(getRoute(edge), 0.5d);
		}
		// A diagram, no owner, or an owner without bounds all give (0, 0).
		Bounds bounds = owner == null || owner instanceof Diagram ? null : getBounds(owner);
		return bounds == null ? point(0, 0) : point(bounds.getX(), bounds.getY());
	}

	/**
	 * @param offset added to the result, in place of the edge's origin; {@code null} for none
	 * @return the point where the edge leaves its source, in the frame of the edge's owner, or
	 *         {@code null} when the source has no bounds
	 */
	public Point getSourceEndpoint(Edge edge, Point offset) {
		return getEndpoint(edge, true, offset);
	}

	/**
	 * @see #getSourceEndpoint
	 */
	public Point getTargetEndpoint(Edge edge, Point offset) {
		return getEndpoint(edge, false, offset);
	}

	/**
	 * @return the bend points of the edge, in the frame of its owner, plus the offset
	 */
	public List<Point> getBendPoints(Edge edge, Point offset) {
		Object constraint = value(edge, NotationPackage.Literals.EDGE__LINE_CONSTRAINT);
		// Only a PointList has bend points; any other constraint, or none, gives a new empty list.
		return constraint instanceof PointList list ? translate(list.getPoints(), offset) : new ArrayList<>();
	}

	/**
	 * @return {@code a + b}; {@code null} counts as (0, 0)
	 */
	public static Point add(Point a, Point b) {
		// The first point must not be null; add(p, null) serves as a copy of p.
		return b == null ? point(a.getX(), a.getY()) : point(a.getX() + b.getX(), a.getY() + b.getY());
	}

	/**
	 * @return {@code a - b}; {@code null} counts as (0, 0)
	 */
	public static Point subtract(Point a, Point b) {
		return b == null ? point(a.getX(), a.getY()) : point(a.getX() - b.getX(), a.getY() - b.getY());
	}

	/**
	 * @return new points, each the point plus the offset
	 */
	public static List<Point> translate(List<Point> points, Point offset) {
		List<Point> result = new ArrayList<>();
		points.forEach(point -> result.add(add(point, offset)));
		return result;
	}

	/**
	 * @return new points: the route followed by the end point
	 */
	public static List<Point> withEndPoint(List<Point> route, Point end) {
		List<Point> result = translate(route, null);
		result.add(add(end, null));
		return result;
	}

	/**
	 * @return the point at the ratio of the outline of the bounds, clockwise from the top-left
	 *         corner
	 */
	public static Point getOutlinePoint(Bounds bounds, double ratio) {
		double x = bounds.getX(), y = bounds.getY(), width = bounds.getWidth(), height = bounds.getHeight();
		// Only the fraction of the ratio counts, so 1.25 and -0.75 both give 0.25. s is the
		// distance along the outline: 0.375 on a 100 x 100 square gives 150, the middle of the
		// right side.
		double s = (ratio - Math.floor(ratio)) * 2 * (width + height);
		if (s <= width) {
			return point(x + s, y);
		}
		// The top runs rightwards, the right side downwards, the bottom leftwards and the left
		// side upwards; a corner belongs to the earlier side.
		if ((s -= width) <= height) {
			return point(x + width, y + s);
		}
		if ((s -= height) <= width) {
			return point(x + width - s, y + height);
		}
		return point(x, y + height - (s - width));
	}

	/**
	 * @return the ratio of the outline point that the point faces from the centre of the bounds
	 * @see #getOutlinePoint
	 */
	public static double getOutlineRatio(Bounds bounds, Point point) {
		Point outline = clip(bounds, point);
		double x = bounds.getX(), y = bounds.getY(), width = bounds.getWidth(), height = bounds.getHeight();
		double s;
		// Sides are tested in getOutlinePoint's order, so a corner takes the earlier side's ratio.
		// From (0, 0, 100, 100) towards (200, 50) the outline point is (100, 50), with a ratio of
		// 0.375.
		if (Math.abs(outline.getY() - y) < 1e-9) {
			s = outline.getX() - x;
		} else if (Math.abs(outline.getX() - x - width) < 1e-9) {
			s = width + outline.getY() - y;
		} else if (Math.abs(outline.getY() - y - height) < 1e-9) {
			s = width + height + x + width - outline.getX();
		} else {
			s = 2 * width + height + y + height - outline.getY();
		}
		// Zero-size bounds give 0 instead of a division by zero.
		return width + height == 0 ? 0 : s / (2 * (width + height));
	}

	/**
	 * @return the point where the line from the centre of the bounds towards the point leaves the
	 *         bounds; the centre for the centre
	 */
	private static Point clip(Bounds bounds, Point toward) {
		Point centre = centre(bounds);
		double dx = toward.getX() - centre.getX(), dy = toward.getY() - centre.getY();
		if (dx == 0 && dy == 0) {
			return centre;
		}
		// t is the smaller scale that reaches a side; a zero component leaves the other axis to
		// decide. On (0, 0, 100, 50) towards (150, 50), t is 0.5, giving the point (100, 37.5).
		double t = Math.min(dx == 0 ? Double.MAX_VALUE : bounds.getWidth() / 2 / Math.abs(dx), dy == 0 ? Double.MAX_VALUE : bounds.getHeight() / 2 / Math.abs(dy));
		return point(centre.getX() + dx * t, centre.getY() + dy * t);
	}

	public static Point centre(Bounds bounds) {
		return point(bounds.getX() + bounds.getWidth() / 2, bounds.getY() + bounds.getHeight() / 2);
	}

	/**
	 * @return the location relative to the owner that the model stores (or that is pending), or
	 *         {@code null}
	 */
	Point getStoredLocation(DiagramElement element) {
		// A pending layout wins over the model and must be a Point; it is copied, so the caller
		// may change it. Sizes are never read from the pending values.
		if (pending.isSet(element, NotationPackage.Literals.SHAPE__LAYOUT)) {
			return add((Point) pending.get(element, NotationPackage.Literals.SHAPE__LAYOUT), null);
		}
		Location layout = element instanceof net.dalvavo.notation.Shape shape ? shape.getLayout() : null;
		Bounds bounds = element instanceof Shape shape ? shape.getBounds() : null;
		// A nested shape prefers its layout, a top-level one its bounds; each falls back on the
		// other.
		if (layout != null && (bounds == null || !isTopLevel(element))) {
			return point(layout.getX(), layout.getY());
		}
		return bounds == null ? null : point(bounds.getX(), bounds.getY());
	}

	/**
	 * @return the size the model stores, or {@code null}
	 */
	Dimension getStoredDimension(DiagramElement element) {
		Size size = element instanceof net.dalvavo.notation.Shape shape ? shape.getSize() : null;
		Bounds bounds = element instanceof Shape shape ? shape.getBounds() : null;
		if (size != null && (bounds == null || !isTopLevel(element))) {
			return DCFactory.eINSTANCE.createDimension(size.getWidth(), size.getHeight());
		}
		return bounds == null ? null : DCFactory.eINSTANCE.createDimension(bounds.getWidth(), bounds.getHeight());
	}

	private boolean isTopLevel(DiagramElement element) {
		return element.getOwningElement() == null || element.getOwningElement() instanceof Diagram;
	}

	/**
	 * @return the location and size the GSN style of the element's owner gives it, relative to the
	 *         owner, or {@code null}
	 */
	private Bounds getStyleBounds(DiagramElement element) {
		if (!styleBounds.containsKey(element)) {
			GSNShapeLayoutProvider provider = GSNShapeLayoutProvider.INSTANCE;
			Point location = null;
			Dimension size = null;
			// A label not owned by a notation shape falls to the shape branch below.
			if (element instanceof GSNLabel && element.getOwningElement() instanceof net.dalvavo.notation.Shape owner) {
				location = provider.computeLabelLocation(owner, element, this);
				size = provider.computeLabelSize(owner, element, this);
			} else if (element instanceof net.dalvavo.notation.Shape shape) {
				location = provider.computeLocation(shape, this);
				size = provider.computeSize(shape, this);
			}
			styleBounds.put(element, location == null || size == null ? null : bounds(location.getX(), location.getY(), size.getWidth(), size.getHeight()));
		}
		Bounds bounds = styleBounds.get(element);
		// A copy, so callers' changes never reach the cache.
		return bounds == null ? null : bounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

	private Point getEndpoint(Edge edge, boolean source, Point offset) {
		// An end that has no bounds, or is itself an edge, gives no end point.
		Bounds bounds = getEndBounds(edge, source);
		if (bounds == null) {
			return null;
		}
		// The end is computed in absolute coordinates, like the end's bounds, and moved into the
		// owner's frame at the end.
		Point origin = getOrigin(edge);
		Object anchor = value(edge, source ? NotationPackage.Literals.EDGE__SOURCE_ANCHOR : NotationPackage.Literals.EDGE__TARGET_ANCHOR);
		Point end;
		if (anchor instanceof RatioAnchor ratioAnchor) {
			end = getOutlinePoint(bounds, ratioAnchor.getRatio());
		} else {
			// Bend points are shifted by the origin into absolute coordinates, the frame of the
			// bounds.
			List<Point> bendPoints = getBendPoints(edge, origin);
			Bounds other = getEndBounds(edge, !source);
			// The source faces the first bend point, the target the last. With no bend points, the
			// end faces the other end's centre, or else its own centre, which clip returns
			// unchanged.
			Point toward = !bendPoints.isEmpty() ? (source ? bendPoints.getFirst() : bendPoints.getLast()) : centre(other == null ? bounds : other);
			end = clip(bounds, toward);
		}
		return add(subtract(end, origin), offset);
	}

	private Bounds getEndBounds(Edge edge, boolean source) {
		Object end = value(edge, source ? DIPackage.Literals.EDGE__SOURCE : DIPackage.Literals.EDGE__TARGET);
		return end instanceof DiagramElement element && !(end instanceof Edge) ? getBounds(element) : null;
	}

	/**
	 * @return the absolute route of the edge: its end points and bend points
	 */
	private List<Point> getRoute(Edge edge) {
		List<Point> route = new ArrayList<>();
		// Ends are in the owner's frame and left out when missing; the whole route is then shifted
		// by the origin into absolute coordinates.
		Point source = getSourceEndpoint(edge, null), target = getTargetEndpoint(edge, null);
		if (source != null) {
			route.add(source);
		}
		route.addAll(getBendPoints(edge, null));
		if (target != null) {
			route.add(target);
		}
		return translate(route, getOrigin(edge));
	}

	private Object value(EObject element, EStructuralFeature feature) {
		return pending.isSet(element, feature) ? pending.get(element, feature) : element.eGet(feature);
	}

	private static Point pointAlong(List<Point> route, double ratio) {
		double length = 0;
		for (int i = 1; i < route.size(); i++) {
			length += distance(route.get(i - 1), route.get(i));
		}
		double rest = length * ratio;
		for (int i = 1; i < route.size(); i++) {
			double segment = distance(route.get(i - 1), route.get(i));
			// Zero-length segments are skipped. On the route (0, 0), (100, 0), (100, 100) at 0.5,
			// the length is 200 and the rest 100, reached at (100, 0).
			if (rest <= segment && segment > 0) {
				Point a = route.get(i - 1), b = route.get(i);
				return point(a.getX() + (b.getX() - a.getX()) * rest / segment, a.getY() + (b.getY() - a.getY()) * rest / segment);
			}
			rest -= segment;
		}
		// An empty route gives (0, 0); a route of zero length gives a copy of its first point.
		return route.isEmpty() ? point(0, 0) : add(route.getFirst(), null);
	}

	private static double distance(Point a, Point b) {
		return Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
	}

	private static Bounds enclose(List<Point> points) {
		if (points.isEmpty()) {
			return null;
		}
		// -MAX_VALUE, not MIN_VALUE, which is the smallest positive double.
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (Point point : points) {
			minX = Math.min(minX, point.getX());
			minY = Math.min(minY, point.getY());
			maxX = Math.max(maxX, point.getX());
			maxY = Math.max(maxY, point.getY());
		}
		return bounds(minX, minY, maxX - minX, maxY - minY);
	}

	private static Point point(double x, double y) {
		return DCFactory.eINSTANCE.createPoint(x, y);
	}

	static Bounds bounds(double x, double y, double width, double height) {
		Bounds bounds = DCFactory.eINSTANCE.createBounds();
		bounds.setX(x);
		bounds.setY(y);
		bounds.setWidth(width);
		bounds.setHeight(height);
		return bounds;
	}
}
