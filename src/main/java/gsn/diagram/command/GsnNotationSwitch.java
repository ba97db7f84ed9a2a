/*
 * Dispatches a GSN notation element through its case methods, from the specific label types down
 * to the general diagram element, returning the first non-null result or else defaultCase. All
 * cases return null here, so a subclass overrides only those it needs; ReferenceCollector, for
 * example, overrides the edge, diagram element and default cases.
 */
package gsn.diagram.command;

import net.dalvavo.gsn.notation.GSNContentLabel;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNIdentifierLabel;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * A switch over the GSN notation: the case of the element's own class is called first; when it
 * returns {@code null}, the cases of its supertypes follow, and then {@link #defaultCase}.
 */
public class GsnNotationSwitch<T> extends Switch<T> {
	@Override
	protected boolean isSwitchFor(EPackage ePackage) {
		return ePackage == GSNNotationPackage.eINSTANCE;
	}

	@Override
	protected T doSwitch(int classifierID, EObject object) {
		// The classifierID is ignored; dispatch follows instanceof checks in a fixed order, with
		// specific types before their supertypes.
		T result = null;
		if (object instanceof GSNIdentifierLabel label) {
			result = caseIdentifierLabel(label);
		}
		if (object instanceof GSNContentLabel label) {
			result = caseContentLabel(label);
		}
		// A label whose specific case gave null falls back to caseLabel.
		if (result == null && object instanceof GSNLabel label) {
			result = caseLabel(label);
		}
		// Decorator shapes reach caseDecoratorShape before the general caseShape.
		if (result == null && object instanceof GSNDecoratorShape decorator) {
			result = caseDecoratorShape(decorator);
		}
		if (result == null && object instanceof GSNShape shape) {
			result = caseShape(shape);
		}
		if (result == null && object instanceof GSNEdge edge) {
			result = caseEdge(edge);
		}
		// caseDiagramElement is the last typed fallback before defaultCase.
		if (result == null && object instanceof GSNDiagramElement element) {
			result = caseDiagramElement(element);
		}
		return result != null ? result : defaultCase(object);
	}

	public T caseIdentifierLabel(GSNIdentifierLabel object) {
		return null;
	}

	public T caseContentLabel(GSNContentLabel object) {
		return null;
	}

	public T caseLabel(GSNLabel object) {
		return null;
	}

	public T caseDecoratorShape(GSNDecoratorShape object) {
		return null;
	}

	public T caseShape(GSNShape object) {
		return null;
	}

	public T caseEdge(GSNEdge object) {
		return null;
	}

	public T caseDiagramElement(GSNDiagramElement object) {
		return null;
	}
}
