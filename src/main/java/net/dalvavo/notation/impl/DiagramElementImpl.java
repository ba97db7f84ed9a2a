/*
 * Stores the reference style of a notation diagram element as a reflective feature, on top of the
 * DI diagram element.
 */
package net.dalvavo.notation.impl;

import net.dalvavo.notation.DiagramElement;
import net.dalvavo.notation.NotationPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The implementation of {@link DiagramElement}: its features are kept by EMF's dynamic object.
 */
public abstract class DiagramElementImpl extends net.dalvavo.dd.di.impl.DiagramElementImpl implements DiagramElement {
	protected DiagramElementImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public EObject getReferenceStyle() {
		return (EObject) eGet(NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE);
	}

	@Override
	public void setReferenceStyle(EObject value) {
		// Goes through eSet, so the dynamic object records the change and sends it to its adapters
		// like any other feature change.
		eSet(NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE, value);
	}
}
