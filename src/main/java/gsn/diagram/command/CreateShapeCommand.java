package gsn.diagram.command;

import java.util.Collections;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Creates a shape in an owner, as the editor creates a child (so the item providers initialise
 * it), then moves it to its location relative to the owner.
 */
public final class CreateShapeCommand {
	private CreateShapeCommand() {
	}

	/**
	 * Creates the shape last among the diagram's elements.
	 */
	public static Command create(EditingDomain domain, CommandContext context, GSNDiagram owner, GSNShape shape, Point location) {
		// The shape is appended; createAt also takes owners that are not diagrams.
		return createAt(domain, context, owner, shape, location, CommandParameter.NO_INDEX);
	}

	/**
	 * @param location the location relative to the owner; {@code null} for the context's location,
	 *        or (0, 0) without one
	 * @param index the shape's index among the owner's elements
	 */
	public static Command createAt(EditingDomain domain, CommandContext context, DiagramElement owner, GSNShape shape, Point location, int index) {
		CompoundCommand command = new CompoundCommand();
		// The shape goes into the owner's owned elements at the index, with the owner as the
		// selection, so the item providers initialise it as a new child.
		command.append(CreateChildCommand.create(domain, owner,
				new CommandParameter(owner, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, shape, index), Collections.singleton(owner)));
		// The given location wins, then the context's location, then (0, 0). Example: with no
		// location and a context at (30, 40), the shape moves to (30, 40).
		Point target = location != null ? location
				: context != null && context.getLocation() != null ? PointUtil.toPoint(context.getLocation())
				: DCFactory.eINSTANCE.createPoint(0, 0);
		// Deferred so that the move sees the shape in its owner, with the size given when created.
		command.append(new DeferredCommand() {
			@Override
			protected Command createCommand() {
				// The target is fixed when the command is built; only the move command itself is
				// built at execution.
				return MoveShapeCommand.create(domain, context, shape, target);
			}
		});
		// The compound command undoes in reverse order, so the move is undone before the creation.
		return command;
	}
}
