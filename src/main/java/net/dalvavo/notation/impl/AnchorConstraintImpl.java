package net.dalvavo.notation.impl;

import net.dalvavo.emf.common.ecore.ExtendedEObject;
import net.dalvavo.notation.AnchorConstraint;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The implementation of {@link AnchorConstraint}: its features are kept by EMF's dynamic object.
 */
public abstract class AnchorConstraintImpl extends DynamicEObjectImpl implements AnchorConstraint {
	protected AnchorConstraintImpl(EClass eClass) {
		super(eClass);
	}

	/**
	 * Structural equality, not identity: two anchors of the same class with equal feature values
	 * are equivalent.
	 */
	@Override
	public boolean isEquivalent(ExtendedEObject other) {
		return EcoreUtil.equals(this, other);
	}
}
