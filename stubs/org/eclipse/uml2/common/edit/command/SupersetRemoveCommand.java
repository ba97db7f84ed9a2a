package org.eclipse.uml2.common.edit.command;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Stands in for UML2 common edit's {@code SupersetRemoveCommand} (org.eclipse.uml2.common.edit, not
 * served by any registry): removes values from a feature and from the feature's subsets.
 */
public class SupersetRemoveCommand extends CompoundCommand {
	public SupersetRemoveCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, EStructuralFeature[] subsetFeatures,
			Collection<?> collection) {
		super(0);
		append(exclude(domain, owner, feature, collection));
		for (EStructuralFeature subset : subsetFeatures == null ? new EStructuralFeature[0] : subsetFeatures) {
			appendIfCanExecute(exclude(domain, owner, subset, collection));
		}
	}

	/**
	 * @return the command that takes those of the values out of the feature that it holds: removes
	 *         them from a list, unsets a single value; {@code null} when it holds none
	 */
	static Command exclude(EditingDomain domain, EObject owner, EStructuralFeature feature, Collection<?> values) {
		List<?> held = SubsetSupersetSetCommand.values(owner.eGet(feature)).stream().filter(values::contains).toList();
		if (held.isEmpty()) {
			return null;
		}
		return feature.isMany() ? new RemoveCommand(domain, owner, feature, held) : new SetCommand(domain, owner, feature, SetCommand.UNSET_VALUE);
	}
}
