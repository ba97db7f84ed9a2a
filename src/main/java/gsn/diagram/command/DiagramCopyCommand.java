/*
 * Copies diagram elements so that each copied diagram element also brings along the model element
 * it shows. The set of objects to copy is the contained objects plus those a ReferenceCollector
 * finds from the root.
 */
package gsn.diagram.command;

import java.util.Set;

import net.dalvavo.gsn.notation.GSNDiagramElement;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class DiagramCopyCommand extends ElementCopyCommand {

	/**
	 * Copies only connected elements unless the longer constructor is told otherwise.
	 */
	public DiagramCopyCommand(EditingDomain domain, Object owner, EObject originalElement, CopyCommand.Helper helper) {
		this(domain, owner, originalElement, helper, true);
	}

	public DiagramCopyCommand(EditingDomain domain, Object owner, EObject originalElement, CopyCommand.Helper helper,
			boolean onlyCopyConnectedElements) {
		super(domain, owner, originalElement, helper, onlyCopyConnectedElements);
	}

	@Override
	protected void addCreateCopyCommands(CompoundCommand command, EObject descendant) {
		// The element's own copy commands come first, and the shown model element is appended
		// after them.
		super.addCreateCopyCommands(command, descendant);
		// diagram elements also copy the model element they show
		if (descendant instanceof GSNDiagramElement) {
			EObject modelElement = GraphUtil.getModelElement((GSNDiagramElement) descendant);
			if (modelElement != null) {
				appendCopyCommands(command, modelElement);
			}
		}
	}

	@Override
	protected Set<EObject> collectContainedObjects(EObject root, int stopMode) {
		Set<EObject> result = super.collectContainedObjects(root, stopMode);
		// Objects reached through references are added to the contained ones, and the Set keeps an
		// object found both ways only once.
		result.addAll(new ReferenceCollector(stopMode).doSwitch(root));
		return result;
	}
}
