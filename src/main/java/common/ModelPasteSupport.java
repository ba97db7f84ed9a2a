package common;

import gsn.diagram.command.DeferredCommand;

import java.util.List;
import java.util.Objects;

import net.dalvavo.emf.common.ecore.EcoreHelper;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Module;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Pastes the GSN elements that come with pasted diagram elements.
 */
public final class ModelPasteSupport {
	private ModelPasteSupport() {
	}

	/**
	 * @return the command that, when it runs, adds each element that is in no module yet to the
	 *         module of the first element that is in one (a comment to its comments)
	 */
	public static CompoundCommand createPasteCommand(EditingDomain domain, List<EObject> elements) {
		CompoundCommand command = new CompoundCommand();
		for (EObject element : elements) {
			// One deferred command per element, so each looks for the module only when it runs,
			// after the earlier commands have placed elements.
			command.append(new DeferredCommand() {
				@Override
				protected Command createCommand() {
					// Searched anew for each element, from the containers of all elements; the
					// first in list order that lies in a module wins.
					Module module = elements.stream().map(other -> EcoreHelper.getAncestor(Module.class, other.eContainer())).filter(Objects::nonNull).findFirst().orElse(null);
					// With no module yet, nothing is added; an element already contained keeps its
					// container.
					if (module == null || element.eContainer() != null) {
						return null;
					}
					// Comments go to the module's comments, everything else to its elements.
					return AddCommand.create(domain, module, element instanceof Comment ? GSNPackage.Literals.MODULE__COMMENTS : GSNPackage.Literals.MODULE__ELEMENTS, element);
				}
			});
		}
		return command;
	}
}
