package common;

import gsn.diagram.command.BoundsCache;

import java.util.ArrayList;
import java.util.List;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.notation.Edge;

/**
 * Routes edges at right angles.
 */
public final class RouteCalculator {
	private RouteCalculator() {
	}

	/**
	 * The bend points of a right-angle line from the first point to the last through the others:
	 * the inner points, and between two points out of line two corners half way, the line going
	 * first along the longer distance (down from (0, 0) to (40, 100): (0, 50), (40, 50)).
	 *
	 * @param edge the edge routed
	 * @param offset added to each point; {@code null} for none
	 * @return new points
	 */
	public static List<Point> route(Edge edge, List<Point> points, Point offset, BoundsCache cache) {
		List<Point> route = new ArrayList<>();
		// Fewer than two points give an empty route.
		for (int i = 1; i < points.size(); i++) {
			Point a = points.get(i - 1), b = points.get(i);
			double dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
			// Segments within 1e-6 of straight get no corners.
			if (Math.abs(dx) > 1e-6 && Math.abs(dy) > 1e-6) {
				// Equal distances go vertical first. From (0, 0) to (100, 40) the line goes across
				// first: (50, 0), (50, 40).
				if (Math.abs(dy) >= Math.abs(dx)) {
					route.add(point(a.getX(), a.getY() + dy / 2));
					route.add(point(b.getX(), a.getY() + dy / 2));
				} else {
					route.add(point(a.getX() + dx / 2, a.getY()));
					route.add(point(a.getX() + dx / 2, b.getY()));
				}
			}
			// The end points are left out, being the edge's ends; only inner points are kept.
			if (i < points.size() - 1) {
				route.add(point(b.getX(), b.getY()));
			}
		}
		// A null offset leaves the points where they are.
		return BoundsCache.translate(route, offset);
	}

	private static Point point(double x, double y) {
		return DCFactory.eINSTANCE.createPoint(x, y);
	}
}
