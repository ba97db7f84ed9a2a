package gsn.diagram.command;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.golf.geom2D.Point2D;

/**
 * Converts between the diagram's points ({@link Point}) and the geometry library's points
 * ({@link Point2D}). Every conversion makes new points.
 */
public final class PointUtil {
	private PointUtil() {
	}

	public static Point toPoint(Point2D point) {
		// The coordinates are copied into a new diagram point.
		return DCFactory.eINSTANCE.createPoint(point.x, point.y);
	}

	public static List<Point> toPoints(List<Point2D> points) {
		// The points keep their order; a null entry throws a NullPointerException.
		return points.stream().map(PointUtil::toPoint).collect(Collectors.toList());
	}

	public static List<Point> toPoints(Point2D[] points) {
		// Arrays.asList gives a view of the array, which is not changed here.
		return toPoints(Arrays.asList(points));
	}

	public static Point2D toGeomPoint(Point point) {
		return new Point2D(point.getX(), point.getY());
	}

	public static Point2D[] toGeomPoints(List<Point> points) {
		// The points keep their order; a null entry throws a NullPointerException.
		return points.stream().map(PointUtil::toGeomPoint).toArray(Point2D[]::new);
	}
}
