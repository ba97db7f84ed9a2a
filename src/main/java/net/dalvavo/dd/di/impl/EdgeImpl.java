/*
 * Exposes an edge's source and target diagram elements as typed accessors over EMF's reflective
 * eGet and eSet.
 */
package net.dalvavo.dd.di.impl;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link Edge}: its features are kept by EMF's dynamic object.
 */
public abstract class EdgeImpl extends DiagramElementImpl implements Edge {
	protected EdgeImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public DiagramElement getSource() {
		// Source is a non-containment reference, so the edge only points at the element, and
		// setting it does not change the element's container.
		return (DiagramElement) eGet(DIPackage.Literals.EDGE__SOURCE);
	}

	@Override
	public void setSource(DiagramElement value) {
		eSet(DIPackage.Literals.EDGE__SOURCE, value);
	}

	@Override
	public DiagramElement getTarget() {
		return (DiagramElement) eGet(DIPackage.Literals.EDGE__TARGET);
	}

	@Override
	public void setTarget(DiagramElement value) {
		eSet(DIPackage.Literals.EDGE__TARGET, value);
	}
}
