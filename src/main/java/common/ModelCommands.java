package common;

import gsn.diagram.command.DeferredCommand;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands on model elements that come with diagram elements.
 */
public final class ModelCommands {
	private ModelCommands() {
	}

	/**
	 * @return the command that, when it runs, adds the value to the owner's feature unless the
	 *         value is in a container by then: a model element that the commands before it have
	 *         placed keeps its place
	 */
	public static Command createAddCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, EObject value) {
		// Deferred, so the container test runs at execution, after the commands before it in the
		// same compound have run.
		return new DeferredCommand() {
			@Override
			protected Command createCommand() {
				// A value that is already contained keeps its place, and no add command is made.
				return value.eContainer() == null ? AddCommand.create(domain, owner, feature, value) : null;
			}
		};
	}
}
