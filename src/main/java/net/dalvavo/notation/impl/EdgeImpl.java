/*
 * Gives the notation edge its source anchor, line constraint and reference style. Each one is read
 * and written through a reflective feature of NotationPackage.
 */
package net.dalvavo.notation.impl;

import net.dalvavo.notation.AnchorConstraint;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.LineConstraint;
import net.dalvavo.notation.NotationPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The implementation of {@link Edge}: its features are kept by EMF's dynamic object.
 */
public abstract class EdgeImpl extends net.dalvavo.dd.di.impl.EdgeImpl implements Edge {
	protected EdgeImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public AnchorConstraint getSourceAnchor() {
		return (AnchorConstraint) eGet(NotationPackage.Literals.EDGE__SOURCE_ANCHOR);
	}

	@Override
	public LineConstraint getLineConstraint() {
		return (LineConstraint) eGet(NotationPackage.Literals.EDGE__LINE_CONSTRAINT);
	}

	@Override
	public void setLineConstraint(LineConstraint value) {
		eSet(NotationPackage.Literals.EDGE__LINE_CONSTRAINT, value);
	}

	/**
	 * Repeated from DiagramElementImpl because this class extends the DI edge instead. The Edge
	 * class has the notation DiagramElement as a supertype, so both copies must use the same
	 * referenceStyle literal.
	 */
	@Override
	public EObject getReferenceStyle() {
		return (EObject) eGet(NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE);
	}

	@Override
	public void setReferenceStyle(EObject value) {
		eSet(NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE, value);
	}
}
