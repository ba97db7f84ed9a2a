/*
 * Routes GSN edges that belong to a shared group so they meet at one common anchor, and places
 * label anchors along those routes. computeRoute locates the group's anchor and builds either a
 * two-point elbow through it or a route through the edge's line constraints. computeAnchorPoint
 * prefers a shared route point and otherwise splits the bend points into a short endpoint piece
 * plus the remaining curve, then maps the label ratio over their combined length. A single
 * instance is created lazily by getInstance.
 */
package net.dalvavo.gsn.notation.provider;

import gsn.diagram.command.BoundsCache;
import gsn.diagram.command.PointUtil;
import common.RouteCalculator;

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNSharedGroup;
import net.dalvavo.jmodel.GeometryUtil;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.LineConstraint;
import net.dalvavo.notation.RatioAnchor;
import net.dalvavo.notation.provider.LineConstraintUtil;
import net.dalvavo.notation.provider.EdgeRouter;

public class SharedEdgeRouter extends EdgeRouter {

	private static SharedEdgeRouter instance = null;
	/**
	 * Maximum distance, in diagram units, that splitSegments cuts back from the end of the first
	 * segment.
	 */
	public static final double LABEL_OFFSET = 30.0;

	public static SharedEdgeRouter getInstance() {
		if(instance == null) {
			instance = new SharedEdgeRouter();
		}
		return instance;
	}

	@Override
	protected Collection<Point> computeRoute(Edge edge, Point offset,
										BoundsCache layouts) {
		Collection<Point> computed;
		GSNSharedGroup group = getSharedGroup(edge);
		// Every edge of a group is routed toward one shared anchor, and targetEndpointConstraint
		// moves that anchor into the edge's frame, shifted by offset. Without a group or an anchor,
		// the edge is routed as usual.
		Point sourceAnchor = findGroupAnchor(edge, layouts);
		if (group == null || sourceAnchor == null) {
			return super.computeRoute(edge, offset, layouts);
		}
		// The anchor is absolute, so the edge origin is subtracted and the offset added; anchor
		// (200,100), origin (50,20) and zero offset give (150,80).
		Point targetEndpointConstraint =
				BoundsCache.add(
						BoundsCache.subtract(sourceAnchor, layouts.getOrigin(edge)),
						offset);

		List<Point> lineConstraints =
				getConstraintPoints(LineConstraintUtil.getLineConstraint(edge, layouts), layouts);
		// With fewer than two constraint points a two-point elbow is built on the anchor: in the
		// non-horizontal case, source (10,40), anchor (100,200) and target (120,300) give (10,200)
		// and (120,200), both on the anchor's row.
		if(lineConstraints.size() < 2) {
			Point sourceEndpointConstraint = layouts.getSourceEndpoint(edge, offset);
			Point targetEndPoint = layouts.getTargetEndpoint(edge, offset);
			final net.dalvavo.golf.geom2D.Point2D sourceGeomPoint = PointUtil.toGeomPoint(sourceEndpointConstraint);
			final net.dalvavo.golf.geom2D.Point2D targetGeomPoint = PointUtil.toGeomPoint(targetEndpointConstraint);
			Point p1;
			Point p2;
			if (GeometryUtil.isHorizontal(sourceGeomPoint, targetGeomPoint)) {
				p1 = DCFactory.eINSTANCE.createPoint(targetEndpointConstraint.getX(), sourceEndpointConstraint.getY());
				p2 = DCFactory.eINSTANCE.createPoint(targetEndpointConstraint.getX(), targetEndPoint.getY());
			} else {
				p1 = DCFactory.eINSTANCE.createPoint(sourceEndpointConstraint.getX(), targetEndpointConstraint.getY());
				p2 = DCFactory.eINSTANCE.createPoint(targetEndPoint.getX(), targetEndpointConstraint.getY());
			}
			computed = new ArrayList<>(2);
			computed.add(p1);
			computed.add(p2);
		} else {
			computed = RouteCalculator.route(edge, lineConstraints, offset, layouts);
		}
		return computed;
	}

	private GSNSharedGroup getSharedGroup(Edge edge) {
		if (edge instanceof GSNEdge) {
			return ((GSNEdge) edge).getGroup();
		}
		return null;
	}

	private Point findGroupAnchor(Edge edge, BoundsCache layouts) {
		// The first pass takes the first group edge that has any constraint point and makes that
		// point absolute with the edge's origin. The second pass takes the first edge with both
		// endpoints and uses the first point of a route from target to source, or their midpoint
		// if the route is empty. With neither, the result is null.
		GSNSharedGroup group = getSharedGroup(edge);
		if (group == null) {
			return null;
		}
		for (GSNEdge e : group.getEdges()) {
			List<Point> lineConstraints =
					getConstraintPoints(LineConstraintUtil.getLineConstraint(e, layouts),
							layouts);
			if (!lineConstraints.isEmpty()) {
				return BoundsCache.add(lineConstraints.getFirst(), layouts.getOrigin(e));
			}
		}
		for (GSNEdge e : group.getEdges()) {
			Point endPoint = layouts.getTargetEndpoint(e, null);
			Point startPoint = layouts.getSourceEndpoint(e, null);
			if (endPoint != null && startPoint != null) {
				Point edgeOffset =
						layouts.getOrigin(e);
				return Iterables.getFirst(
						RouteCalculator.route(e,
								Arrays.asList(endPoint, startPoint),
								edgeOffset,
								layouts),
						DCFactory.eINSTANCE.createPoint((endPoint.getX() + startPoint.getX()) / 2,
								(endPoint.getY() + startPoint.getY()) / 2));
			}
		}
		return null;
	}

	@Override
	public Point computeAnchorPoint(LineConstraint constraint, Edge edge, Object handle, Point offset, BoundsCache layouts) {
		if (handle == null && edge instanceof GSNEdge && ((GSNEdge) edge).getGroup() != null) {
			Point sharedRoutePoint = findSharedRoutePoint((GSNEdge) edge, offset, layouts);
			if (sharedRoutePoint != null) {
				return sharedRoutePoint;
			}
		}
		if (handle instanceof RatioAnchor || handle == null) {
			// A null handle places the anchor at the middle of the edge.
			double ratio = handle == null ? 0.5 : ((RatioAnchor) handle).getRatio();
			List<Point> lineConstraints = layouts.getBendPoints(edge, offset);
			if (lineConstraints.isEmpty()) {
				return null;
			}
			// When splitSegments returns its one-point placeholder, there is no endpoint piece and
			// the ratio is applied to the whole polyline.
			List<net.dalvavo.golf.geom2D.Point2D[]> splitLines = splitSegments(PointUtil.toGeomPoints(lineConstraints));
			net.dalvavo.golf.geom2D.Point2D[] lineSegmentEndpoint = splitLines.getFirst();
			// Without an endpoint segment the label is placed as on a simple edge.
			net.dalvavo.golf.geom2D.Point2D[] lineSegmentBend = splitLines.getLast();
			if(lineSegmentEndpoint.length < 2) {
				return pointAtRatio(ratio, lineConstraints);
			}
			// The ratio is mapped onto the straight endpoint piece plus the estimated curve
			// length: with endpoint 30 and bend 70, ratio 0.2 gives 20 units, which is 0.667 of
			// the endpoint piece, while ratio 0.5 gives 50 units, which is (50-30)/70 ≈ 0.286
			// along the bend points.
			if(lineSegmentBend.length >= 3) {
				final double bendLength = curveLength(lineSegmentBend, 100);
				final double endPointLength = lineSegmentEndpoint[0].distance(lineSegmentEndpoint[1]);
				final double totalLength = bendLength + endPointLength;
				if (totalLength * ratio <= endPointLength && endPointLength > 0.0) {
					// Label position on endpoint lineSegmentEndpoint (as a simple edge)
					double newRatio = totalLength * ratio / endPointLength;
					net.dalvavo.golf.geom2D.Point2D p = new net.dalvavo.golf.geom2D.Point2D();
					p.interpolate(lineSegmentEndpoint[0], lineSegmentEndpoint[1], newRatio);
					return PointUtil.toPoint(p);
				} else if (bendLength > 0) {
					// Label position on endpoint lineSegmentBend.
					return pointAtRatio((totalLength * ratio - endPointLength) / bendLength, PointUtil.toPoints(lineSegmentBend));
				}
			}
		}
		return super.computeAnchorPoint(constraint, edge, handle, offset, layouts);
	}

	private Point findSharedRoutePoint(GSNEdge edge, Point offset, BoundsCache layouts) {
		GSNSharedGroup group = edge.getGroup();
		if(group == null) {
			return null;
		}
		Point anchor = null;
		double length = -1;
		// Among all group edges, the one with the shortest endpoint piece (by squared length,
		// first edge on ties) supplies the anchor at that piece's end, moved 10 units back toward
		// its start; the piece (0,0)-(30,0) gives (20,0).
		for (GSNEdge e : group.getEdges()) {
			net.dalvavo.golf.geom2D.Point2D[] bendPoints = splitSegments(
					PointUtil.toGeomPoints(BoundsCache.translate(
							layouts.getBendPoints(e, layouts.getOrigin(e)), offset)
					)).getFirst();
			if(bendPoints.length < 2) {
				continue;
			}
			double d = bendPoints[0].distanceSq(bendPoints[1]);
			if(length < 0 || length > d) {
				length = d;
				anchor = PointUtil.toPoint(bendPoints[bendPoints.length - 1]);
				// 矢羽の矢印の部分だけ長さを補正する
				final double arrow = 10;
				if(GeometryUtil.isHorizontal(bendPoints[0], bendPoints[1])) {
					anchor.setX(anchor.getX() - arrow * Math.signum(bendPoints[1].x - bendPoints[0].x));
				} else {
					anchor.setY(anchor.getY() - arrow * Math.signum(bendPoints[1].y - bendPoints[0].y));
				}
			}
		}
		// The chosen anchor is made relative to this edge's origin; if no group edge has an
		// endpoint piece, this edge's first bend point is used, or null if it has none.
		if(anchor != null) {
			Point origin = layouts.getOrigin(edge);
			return BoundsCache.subtract(anchor, origin);
		}
		List<Point> bendPoints =
				layouts.getBendPoints(edge, offset);
		if(!bendPoints.isEmpty()) {
			return bendPoints.getFirst();
		}

		return null;
	}

	public List<net.dalvavo.golf.geom2D.Point2D[]> splitSegments(net.dalvavo.golf.geom2D.Point2D[] lineSegment) {
		List<net.dalvavo.golf.geom2D.Point2D[]> splits = new ArrayList<>(2);
		// Lines of two or fewer points get a one-point placeholder as the first piece, which
		// callers read as having no endpoint piece.
		if (lineSegment.length <= 2) {
			// To compute label position
			splits.addFirst(new net.dalvavo.golf.geom2D.Point2D[]{new net.dalvavo.golf.geom2D.Point2D()});
			splits.addLast(lineSegment);
			return splits;
		}
		// The cut point ends the first piece [p0, cut] and replaces p0 in a copy, so the second
		// piece runs cut, p1, p2 and so on.
		net.dalvavo.golf.geom2D.Point2D result = offsetEndpoint(lineSegment[0], lineSegment[1],
				LABEL_OFFSET, 20.0);
		if(result != null) {
			splits.addFirst(new net.dalvavo.golf.geom2D.Point2D[]{
					lineSegment[0], result});

			net.dalvavo.golf.geom2D.Point2D[] lineSegmentBend =
					Arrays.copyOf(lineSegment, lineSegment.length);
			lineSegmentBend[0] = result;
			splits.addLast(lineSegmentBend);
		} else {
			// To compute label position
			splits.addFirst(new net.dalvavo.golf.geom2D.Point2D[]{new net.dalvavo.golf.geom2D.Point2D()});
			splits.addLast(lineSegment);
		}
		return splits;
	}

	private net.dalvavo.golf.geom2D.Point2D offsetEndpoint(net.dalvavo.golf.geom2D.Point2D source, net.dalvavo.golf.geom2D.Point2D target,
			double offset, double minLength) {
		// Returns the point that is diff = min(offset, length - minLength) back from target toward
		// source: for source (0,0) and target (0,100) this is (0,70); for a length of 40 it is
		// (0,20); and for a length of 20 or less, or equal points, it is null.
		if (source.equals(target)) {
			return null;
		}
		if(GeometryUtil.isVertical(source, target)) {
			double bendLength = Math.abs(target.y - source.y);
			double dir = (target.y > source.y) ? -1.0 : 1.0;
			double diff = Math.min(offset, bendLength - minLength);
			if (diff <= 0.0) {
				return null;
			}
			double endY = target.y + dir * diff;
			return new net.dalvavo.golf.geom2D.Point2D(target.x, endY);
		} else {
			double bendLength = Math.abs(target.x - source.x);
			double dir = (target.x > source.x) ? -1.0 : 1.0;
			double diff = Math.min(offset, bendLength - minLength);
			if(diff <= 0.0) {
				return null;
			}
			double endX = target.x + dir * diff;
			return new net.dalvavo.golf.geom2D.Point2D(endX, target.y);
		}
	}

	/**
	 * Approximates the length of the cubic Bézier curve given by the
	 * first two and the last two points.
	 */
	private static double curveLength(net.dalvavo.golf.geom2D.Point2D[] points, int numSamples) {
		assert points != null && points.length >= 3;
		int lastIndex = points.length - 1;
		// Only the first two and last two points are used; with three points the middle point
		// serves as both inner control points, and with more than four points the inner points are
		// ignored.
		return bezierLength(points[0], points[1], points[lastIndex - 1], points[lastIndex], numSamples);
	}
	/**
	 * Approximates the length of a cubic Bézier curve defined by four control points
	 * by summing the chords between the given number of samples.
	 */
	private static double bezierLength(net.dalvavo.golf.geom2D.Point2D p1, net.dalvavo.golf.geom2D.Point2D p2, net.dalvavo.golf.geom2D.Point2D p3, net.dalvavo.golf.geom2D.Point2D p4, int samples) {
		double length = 0;
		double px1 = p1.x;
		double py1 = p1.y;
		// Sums the chords between consecutive curve samples from t=0 to t=1, so more samples give
		// a closer estimate; computeAnchorPoint uses 100.
		for(int i = 1; i <= samples; i++) {
			final double dt = (double) i / samples;
			final double px2 = cubicBezier(dt, p1.x, p2.x, p3.x, p4.x);
			final double py2 = cubicBezier(dt, p1.y, p2.y, p3.y, p4.y);
			length += Math.hypot(px2 - px1, py2 - py1);
			px1 = px2;
			py1 = py2;
		}
		return length;
	}
	/** Evaluates one coordinate of a cubic Bézier curve at t. */
	private static double cubicBezier(double t, double b0, double b1, double b2, double b3) {
		double et = 1.0 - t;
		// Bernstein form of a cubic: the weights (1-t)³, 3(1-t)²t, 3(1-t)t² and t³ always sum to
		// 1.
		return et*et*et            * b0
				+ 3.0 * et*et*t    * b1
				+ 3.0 * et   *t*t  * b2
				            + t*t*t* b3;
	}
}
