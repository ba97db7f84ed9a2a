package common;

import java.util.List;

import gsn.diagram.command.BoundsCache;

import net.dalvavo.dd.dc.Point;

/**
 * Routes an edge, in the frame of the edge's owner; empty or {@code null} for elements that are
 * no edges.
 */
public interface IItemConnectionProvider {
	/**
	 * @return the points the edge's line runs through between its end points
	 */
	List<Point> computeRoutePoints(Object edge, BoundsCache cache);

	/**
	 * @return the bend points of the edge's line
	 */
	List<Point> computeBendPoints(Object edge, BoundsCache cache);

	/**
	 * @param end one end of the edge, or an element attached to it, like a label or decorator
	 * @return where the edge meets that end
	 */
	Point computeEndPoint(Object edge, Object end, BoundsCache cache);
}
