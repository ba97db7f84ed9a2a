package gsn.diagram.command;

import java.util.Collection;
import java.util.Collections;

import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNNotationPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Recreates edges: each edge is replaced, at its place in the element that holds it, by a new edge
 * that joins the same ends and shows the same model elements, drawn anew (no anchors, no bend
 * points).
 */
public final class AddEdgesCommand {
	private AddEdgesCommand() {
	}

	public static Command create(EditingDomain domain, Collection<? extends GSNEdge> edges) {
		CompoundCommand command = new CompoundCommand();
		for (GSNEdge edge : edges) {
			// Only the ends and model elements are copied; anchors, line constraint and everything
			// else are dropped.
			GSNEdge newEdge = GSNNotationFactory.eINSTANCE.createGSNEdge();
			newEdge.setSource(edge.getSource());
			newEdge.setTarget(edge.getTarget());
			newEdge.getModelElement().addAll(edge.getModelElement());
			// Replaced at the same place in the owner's owned elements, so their order is kept.
			command.append(ReplaceCommand.create(domain, edge.getOwningElement(), GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, edge,
					Collections.singleton(newEdge)));
		}
		// An empty collection gives an executable no-op, since an empty compound cannot execute; a
		// single replace comes back unwrapped.
		return command.isEmpty() ? IdentityCommand.INSTANCE : command.unwrap();
	}
}
