package gsn.diagram.command;

import java.util.List;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.PointList;
import net.dalvavo.notation.Vector;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Moves diagram elements by a translation: shapes that have a location, and the bend points of
 * edges. What the elements hold (labels, nested shapes) moves with them, and anchors, being
 * relative to their shapes, follow.
 */
public final class MoveElementsCommand {
	private MoveElementsCommand() {
	}

	/**
	 * @param diagram the diagram holding the elements
	 * @return the command, built from the locations the elements have now
	 */
	public static Command create(EditingDomain domain, CommandContext context, GSNDiagram diagram, Vector translation, List<? extends DiagramElement> elements) {
		// The cache sees the pending values of earlier commands of the same context, so a shape
		// moved twice adds each offset to its pending location.
		BoundsCache cache = new BoundsCache((LayoutBoundsKey) CommandContext.lookup(context, LayoutBoundsKey.class));
		// The translation becomes a Point so that BoundsCache.add can apply it.
		Point offset = DCFactory.eINSTANCE.createPoint(translation.getX(), translation.getY());
		CompoundCommand command = new CompoundCommand();
		for (DiagramElement element : elements) {
			// Only shapes with a location move; edges move only when their line constraint is a
			// point list, and other elements are left out.
			Point location = element instanceof Shape ? cache.getLocation(element) : null;
			if (location != null) {
				command.append(MoveShapeCommand.create(domain, context, (Shape) element, BoundsCache.add(location, offset)));
			} else if (element instanceof Edge edge && edge.getLineConstraint() instanceof PointList) {
				command.append(EdgeBendCommand.create(domain, context, edge, cache.getBendPoints(edge, offset)));
			}
		}
		// An empty result is an identity command, so callers get an executable command; a single
		// command is returned without the compound.
		return command.isEmpty() ? IdentityCommand.INSTANCE : command.unwrap();
	}
}
