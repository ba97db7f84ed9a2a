package gsn.diagram.command;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.notation.PointList;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Switches over line constraints.
 */
public final class ConstraintSwitches {
	/**
	 * The bend points of a line constraint: the live list of a point list; a new list for other
	 * constraints, which hold no bend points.
	 */
	public static final RightAngleCurveSwitch<EList<Point>> LINE = new RightAngleCurveSwitch<>() {
		@Override
		public EList<Point> casePointList(PointList object) {
			// The live list: changes to it edit the point list itself.
			return object.getPoints();
		}

		@Override
		public EList<Point> defaultCase(EObject object) {
			// A new empty list on each call; adding points to it changes no constraint.
			return new BasicEList<>();
		}
	};

	private ConstraintSwitches() {
	}
}
