package org.eclipse.uml2.common.edit.command;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Stands in for UML2 common edit's {@code SubsetSupersetSetCommand} (org.eclipse.uml2.common.edit,
 * not served by any registry): sets a feature, puts the new value into the feature's supersets too,
 * and takes out of its subsets what the feature no longer holds.
 */
public class SubsetSupersetSetCommand extends CompoundCommand {
	public SubsetSupersetSetCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, EStructuralFeature[] supersetFeatures,
			EStructuralFeature[] subsetFeatures, Object value) {
		super(0);
		append(new SetCommand(domain, owner, feature, value));
		List<?> values = values(value);
		for (EStructuralFeature superset : supersetFeatures == null ? new EStructuralFeature[0] : supersetFeatures) {
			values.forEach(included -> appendIfCanExecute(include(domain, owner, superset, included)));
		}
		for (EStructuralFeature subset : subsetFeatures == null ? new EStructuralFeature[0] : subsetFeatures) {
			List<?> dropped = values(owner.eGet(subset)).stream().filter(held -> !values.contains(held)).toList();
			appendIfCanExecute(SupersetRemoveCommand.exclude(domain, owner, subset, dropped));
		}
	}

	/**
	 * @return the command that makes the value one of the feature's values
	 */
	static Command include(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value) {
		if (feature.isMany()) {
			return values(owner.eGet(feature)).contains(value) ? null : new AddCommand(domain, owner, feature, value);
		}
		return owner.eGet(feature) == value ? null : new SetCommand(domain, owner, feature, value);
	}

	/**
	 * @return the values of a feature value: a list's elements, or the value alone
	 */
	static List<?> values(Object value) {
		return value instanceof Collection<?> collection ? List.copyOf(collection) : value == null || value == SetCommand.UNSET_VALUE ? List.of() : List.of(value);
	}
}
