package net.dalvavo.notation.provider;

import gsn.diagram.command.BoundsCache;

import net.dalvavo.notation.Edge;
import net.dalvavo.notation.LineConstraint;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;

/**
 * The line constraints of edges.
 */
public final class LineConstraintUtil {
	private LineConstraintUtil() {
	}

	/**
	 * @return the line constraint the edge has in the cache: the pending one, else the stored one,
	 *         else a new point list without bend points (a straight line)
	 */
	public static LineConstraint getLineConstraint(Edge edge, BoundsCache cache) {
		// A pending value in the layout bounds wins even when it is null. That gives a straight
		// line, not the stored constraint.
		Object constraint = cache.getLayoutBounds().isSet(edge, NotationPackage.Literals.EDGE__LINE_CONSTRAINT)
				? cache.getLayoutBounds().get(edge, NotationPackage.Literals.EDGE__LINE_CONSTRAINT)
				: edge.getLineConstraint();
		// The fallback point list is new on each call and is not attached to the edge.
		return constraint instanceof LineConstraint line ? line : NotationFactory.eINSTANCE.createPointList();
	}
}
