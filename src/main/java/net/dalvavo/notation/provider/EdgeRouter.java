package net.dalvavo.notation.provider;

import common.RouteCalculator;
import gsn.diagram.command.BoundsCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.LineConstraint;
import net.dalvavo.notation.PointList;
import net.dalvavo.notation.RatioAnchor;
import net.dalvavo.notation.RightAngleCurve;

/**
 * Routes an edge by its line constraint: through the bend points of a point list, or at right
 * angles between its end points for a right-angle curve. Points are in the frame of the edge's
 * owner, plus the offset where one is given.
 */
public class EdgeRouter {
	/**
	 * @return the end points of the edge with the bend points between them
	 */
	public List<Point> computeRoutePoints(LineConstraint constraint, Edge edge, BoundsCache cache) {
		List<Point> route = new ArrayList<>();
		Point source = cache.getSourceEndpoint(edge, null);
		Point target = cache.getTargetEndpoint(edge, null);
		// An end the cache cannot place is left out, so the route may hold only bend points or be
		// empty.
		if (source != null) {
			route.add(source);
		}
		route.addAll(computeRoute(edge, null, cache));
		if (target != null) {
			route.add(target);
		}
		return route;
	}

	public List<Point> computeBendPoints(LineConstraint constraint, Edge edge, BoundsCache cache) {
		// A new list, so callers may change it.
		return new ArrayList<>(computeRoute(edge, null, cache));
	}

	/**
	 * @param end an end of the edge, or an element attached to the edge, like a label
	 * @param handle the anchor of such an element on the edge, or {@code null}
	 * @return where the end meets the edge
	 */
	public Point computeEndPoint(LineConstraint constraint, Edge edge, Object end, Object handle, BoundsCache cache) {
		// Compared by identity. When source and target are one object, the source endpoint wins.
		if (end == edge.getSource()) {
			return cache.getSourceEndpoint(edge, null);
		}
		if (end == edge.getTarget()) {
			return cache.getTargetEndpoint(edge, null);
		}
		return computeAnchorPoint(constraint, edge, handle, null, cache);
	}

	/**
	 * @return the bend points of the edge, plus the offset
	 */
	protected Collection<Point> computeRoute(Edge edge, Point offset, BoundsCache cache) {
		LineConstraint constraint = LineConstraintUtil.getLineConstraint(edge, cache);
		Point source = cache.getSourceEndpoint(edge, null);
		Point target = cache.getTargetEndpoint(edge, null);
		// Right-angle routing needs both ends. Without them, a right-angle curve falls through to
		// no bend points, a straight line.
		if (constraint instanceof RightAngleCurve && source != null && target != null) {
			return RouteCalculator.route(edge, List.of(source, target), offset, cache);
		}
		return BoundsCache.translate(getConstraintPoints(constraint, cache), offset);
	}

	/**
	 * @param handle a {@link RatioAnchor}, or {@code null} for the middle of the edge
	 * @return the point at the handle's ratio of the length of the edge's route, or {@code null}
	 *         for an edge without route
	 */
	public Point computeAnchorPoint(LineConstraint constraint, Edge edge, Object handle, Point offset, BoundsCache cache) {
		// Without a ratio anchor, the point is the middle of the route.
		double ratio = handle instanceof RatioAnchor anchor ? anchor.getRatio() : 0.5;
		List<Point> route = BoundsCache.translate(computeRoutePoints(constraint, edge, cache), offset);
		return route.isEmpty() ? null : pointAtRatio(ratio, route);
	}

	/**
	 * @return new points: the bend points of a point list; none for other constraints
	 */
	protected List<Point> getConstraintPoints(LineConstraint constraint, BoundsCache cache) {
		return constraint instanceof PointList list ? BoundsCache.translate(list.getPoints(), null) : new ArrayList<>();
	}

	/**
	 * @return the point at the ratio of the length of the polyline, {@code null} for no points
	 */
	protected Point pointAtRatio(double ratio, List<Point> polyline) {
		double length = 0;
		for (int i = 1; i < polyline.size(); i++) {
			length += distance(polyline.get(i - 1), polyline.get(i));
		}
		double rest = length * ratio;
		// For (0,0), (3,4), (3,10) the segments are 5 and 6, length 11. Ratio 0.5 gives rest 5.5,
		// which passes the first segment with 0.5 left, so the point is (3, 4.5).
		for (int i = 1; i < polyline.size(); i++) {
			Point a = polyline.get(i - 1), b = polyline.get(i);
			double segment = distance(a, b);
			// Zero-length segments are skipped, which also keeps rest / segment from dividing by
			// zero.
			if (rest <= segment && segment > 0) {
				return DCFactory.eINSTANCE.createPoint(a.getX() + (b.getX() - a.getX()) * rest / segment, a.getY() + (b.getY() - a.getY()) * rest / segment);
			}
			rest -= segment;
		}
		// A ratio past the end, rounding at ratio 1, or a single point ends here, at the last
		// point.
		return polyline.isEmpty() ? null : BoundsCache.add(polyline.getLast(), null);
	}

	private static double distance(Point a, Point b) {
		return Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
	}
}
