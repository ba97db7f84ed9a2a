package org.eclipse.uml2.common.edit.command;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Stands in for UML2 common edit's {@code SubsetSupersetReplaceCommand}
 * (org.eclipse.uml2.common.edit, not served by any registry): replaces a value of a feature by the
 * values of the collection, puts them into the feature's supersets and takes the replaced value out
 * of its subsets.
 */
public class SubsetSupersetReplaceCommand extends CompoundCommand {
	public SubsetSupersetReplaceCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, EStructuralFeature[] supersetFeatures,
			EStructuralFeature[] subsetFeatures, Object value, Collection<?> collection) {
		super(0);
		if (feature.isMany()) {
			append(new ReplaceCommand(domain, owner, feature, value, collection));
		} else {
			append(new SetCommand(domain, owner, feature, collection.isEmpty() ? SetCommand.UNSET_VALUE : collection.iterator().next()));
		}
		for (EStructuralFeature superset : supersetFeatures == null ? new EStructuralFeature[0] : supersetFeatures) {
			collection.forEach(included -> appendIfCanExecute(SubsetSupersetSetCommand.include(domain, owner, superset, included)));
		}
		for (EStructuralFeature subset : subsetFeatures == null ? new EStructuralFeature[0] : subsetFeatures) {
			appendIfCanExecute(SupersetRemoveCommand.exclude(domain, owner, subset, List.of(value)));
		}
	}
}
