package gsn.diagram.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.gsn.notation.GSNNotationPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands on the elements of a model or a diagram.
 */
public final class ElementCommands {
	private ElementCommands() {
	}

	/**
	 * The diagram elements that show one of the elements or their contents, and the diagrams that
	 * one of them owns, are deleted with them: a view of a deleted element has nothing to show.
	 *
	 * @return the command that removes the elements from their containers and clears every
	 *         reference to them
	 */
	public static Command createDeleteCommand(EditingDomain domain, Collection<?> elements) {
		List<EObject> deleted = new ArrayList<>();
		// The contents are collected too, so views of nested elements are found and deleted.
		StreamUtil.ofType(elements, EObject.class).forEach(element -> {
			deleted.add(element);
			element.eAllContents().forEachRemaining(deleted::add);
		});
		// The views start with the elements themselves, so they are deleted along with their
		// views.
		Set<EObject> views = new LinkedHashSet<>(StreamUtil.ofType(elements, EObject.class).toList());
		// Only two kinds of reference qualify: diagram elements that show a deleted object, and
		// diagrams that one owns. Other references are cleared by DeleteCommand.
		EcoreUtil.UsageCrossReferencer.findAll(deleted, domain.getResourceSet()).values().stream().flatMap(Collection::stream)
				.filter(setting -> setting.getEStructuralFeature() == DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT
						|| setting.getEStructuralFeature() == GSNNotationPackage.Literals.GSN_DIAGRAM__OWNER)
				.forEach(setting -> views.add(setting.getEObject()));
		// a diagram is a root of its resource, which the item providers' remove command does not take
		Map<Boolean, List<EObject>> roots = EcoreUtil.filterDescendants(views).stream()
				.collect(Collectors.partitioningBy(view -> view.eContainer() == null));
		CompoundCommand command = new CompoundCommand();
		command.append(DeleteCommand.create(domain, roots.get(false)));
		// Removing the root from its resource's contents deletes the whole diagram.
		roots.get(true).forEach(root -> command.append(new RemoveCommand(domain, root.eResource().getContents(), root)));
		// With no root diagrams, unwrap returns the delete command alone.
		return command.unwrap();
	}
}
