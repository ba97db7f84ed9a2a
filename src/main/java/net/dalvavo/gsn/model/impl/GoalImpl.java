package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Goal;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link Goal}: its features are kept by EMF's dynamic object.
 */
public class GoalImpl extends ArgumentAssetImpl implements Goal {
	protected GoalImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public boolean isUndeveloped() {
		// An unset EBoolean reads as its default, false, so the unboxing never meets null.
		return (Boolean) eGet(GSNPackage.Literals.GOAL__UNDEVELOPED);
	}

	@Override
	public void setUndeveloped(boolean value) {
		eSet(GSNPackage.Literals.GOAL__UNDEVELOPED, value);
	}
}
