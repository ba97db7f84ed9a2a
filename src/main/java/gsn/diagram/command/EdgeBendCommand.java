package gsn.diagram.command;

import java.util.List;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.notation.LineConstraint;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.PointList;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Sets the line constraint of an edge, which holds its bend points, and records the new value in
 * the pending layout values of the context, if any.
 */
public class EdgeBendCommand extends SetCommand {
	public EdgeBendCommand(EditingDomain domain, Object context, GSNEdge edge, EReference feature, Object value) {
		super(domain, edge, feature, value);
		// The lookup is null when the context has no pending layout values.
		LayoutBoundsKey pending = (LayoutBoundsKey) CommandContext.lookup(context, LayoutBoundsKey.class);
		if (pending != null) {
			// The value is recorded when the command is built, not when it runs. Commands built
			// later in the same context therefore see the new constraint.
			pending.put(edge, feature, value);
		}
	}

	/**
	 * @param bends a line constraint, set as it is (an empty {@code PointList} clears the bend
	 *        points); a list of points, which become the bend points (in the frame of the edge's
	 *        owner) of a new {@code PointList}; anything else gives the edge the default GSN route,
	 *        a new {@code RightAngleCurve}
	 */
	public static Command create(EditingDomain domain, Object context, Edge edge, Object bends) {
		LineConstraint constraint;
		if (bends instanceof LineConstraint lineConstraint) {
			constraint = lineConstraint;
		} else if (bends instanceof List<?> points) {
			PointList pointList = NotationFactory.eINSTANCE.createPointList();
			// Each point is copied, so the given points stay in their containers. An element that
			// is not a Point throws ClassCastException.
			points.forEach(point -> pointList.getPoints().add(EcoreUtil.copy((Point) point)));
			constraint = pointList;
		} else {
			// This also covers null.
			constraint = NotationFactory.eINSTANCE.createRightAngleCurve();
		}
		return new EdgeBendCommand(domain, context, (GSNEdge) edge, NotationPackage.Literals.EDGE__LINE_CONSTRAINT, constraint);
	}
}
