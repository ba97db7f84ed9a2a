package common;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * The commands of the editor's gestures on a diagram element. The context is what the gesture's
 * commands share (a {@code CommandContext}), or {@code null}.
 */
public interface IItemCommandProvider {
	/**
	 * @param feature a structural feature, a style key, or a list of them with a list of values
	 * @return the command that gives the object's feature the value
	 */
	Command getFeatureCommand(EditingDomain domain, Object context, EObject object, Object feature, Object value);

	/**
	 * @return the command that makes the value one of the owner's references at the index
	 */
	Command getReferenceCommand(EditingDomain domain, Object context, EObject owner, EStructuralFeature reference, Object value, int index);

	/**
	 * @return the command that moves the object into another owner
	 */
	Command getMoveCommand(EditingDomain domain, Object context, EObject object, Object newOwner);
}
