/*
 * Implements the model element and shared style accessors over EMF's reflective eGet, and finds
 * the owning element through the containment tree. The class is abstract, so subclasses supply the
 * members it leaves out.
 */
package net.dalvavo.dd.di.impl;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The implementation of {@link DiagramElement}: its features are kept by EMF's dynamic object.
 */
public abstract class DiagramElementImpl extends DynamicEObjectImpl implements DiagramElement {
	protected DiagramElementImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList<EObject> getModelElement() {
		// modelElement is many-valued, so eGet yields the feature's list, and the unchecked cast
		// only fixes its element type.
		return (EList<EObject>) eGet(DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT);
	}

	@Override
	public EObject getSharedStyle() {
		return (EObject) eGet(DIPackage.Literals.DIAGRAM_ELEMENT__SHARED_STYLE);
	}

	@Override
	public DiagramElement getOwningElement() {
		// The owner is the EMF container when that container is a diagram element. A top-level
		// element, or one held by another kind of object, has no owner.
		return eContainer() instanceof DiagramElement owner ? owner : null;
	}
}
