package gsn.diagram.command;

import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.notation.GSNDiagram;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Sets a text feature of a diagram, such as its name, to the identifier of the element that owns
 * the diagram, as the owner is when the command executes.
 */
public final class SetDiagramFeatureCommand {
	private SetDiagramFeatureCommand() {
	}

	public static Command create(EditingDomain domain, GSNDiagram diagram, EStructuralFeature feature) {
		return new DeferredCommand() {
			@Override
			protected Command createCommand() {
				// The owner and its identifier are read when the command runs, not when it is
				// created. An owner that is no GSNElement yields no command.
				return diagram.getOwner() instanceof GSNElement owner ? SetCommand.create(domain, diagram, feature, owner.getIdentifier()) : null;
			}
		};
	}
}
