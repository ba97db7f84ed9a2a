package net.dalvavo.notation;

import net.dalvavo.dd.dc.Point;
import org.eclipse.emf.common.util.EList;

/**
 * A line through the given bend points.
 */
public interface PointList extends LineConstraint {
	/**
	 * The list is EMF's live containment list: empty, not null, when there are no bend points, and
	 * adding a point takes it out of its former container.
	 */
	EList<Point> getPoints();
}
