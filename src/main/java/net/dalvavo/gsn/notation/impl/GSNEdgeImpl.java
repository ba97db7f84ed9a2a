/*
 * Implements GSNEdge, narrowing the inherited source, target and owner to GSN diagram elements,
 * and checks that an edge agrees with the model element it shows.
 */
package net.dalvavo.gsn.notation.impl;

import java.util.Map;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNSharedGroup;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link GSNEdge}: its features are kept by EMF's dynamic object.
 */
public class GSNEdgeImpl extends net.dalvavo.notation.impl.EdgeImpl implements GSNEdge {
	protected GSNEdgeImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public GSNSharedGroup getGroup() {
		return (GSNSharedGroup) eGet(GSNNotationPackage.Literals.GSN_EDGE__GROUP);
	}

	@Override
	public GSNDiagramElement getOwningElement() {
		return (GSNDiagramElement) super.getOwningElement();
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList<GSNDiagramElement> getOwnedElements() {
		return (EList<GSNDiagramElement>) eGet(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS);
	}

	@Override
	public GSNDiagramElement getSource() {
		return (GSNDiagramElement) super.getSource();
	}

	@Override
	public GSNDiagramElement getTarget() {
		return (GSNDiagramElement) super.getTarget();
	}

	@Override
	public boolean validate(DiagnosticChain diagnostics, Map<Object, Object> context) {
		// An edge missing either end cannot be matched against anything, so it fails at once.
		if (getSource() == null || getTarget() == null) {
			return false;
		}
		// Here only the source view is inspected: the edge passes when any of the source view's
		// model elements is a Comment.
		if (getModelElement().isEmpty()) {
			// the link of a comment shows no relationship
			return getSource().getModelElement().stream().anyMatch(Comment.class::isInstance);
		}
		// Only the first model element counts; any later ones are ignored.
		if (!(getModelElement().get(0) instanceof Relationship relationship)) {
			return false;
		}
		// Example: the edge shows R from goal G1 to strategy S1; a source view showing G1 and a
		// target view showing S1 give true, while the same views swapped give false.
		return getSource().getModelElement().contains(relationship.getSource())
				&& getTarget().getModelElement().contains(relationship.getTarget());
	}
}
