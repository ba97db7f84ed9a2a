package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Strategy;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link Strategy}: its features are kept by EMF's dynamic object.
 */
public class StrategyImpl extends ArgumentAssetImpl implements Strategy {
	protected StrategyImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public boolean isUndeveloped() {
		// An unset EBoolean reads as false, so this unboxing never meets null.
		return (Boolean) eGet(GSNPackage.Literals.STRATEGY__UNDEVELOPED);
	}

	@Override
	public void setUndeveloped(boolean value) {
		eSet(GSNPackage.Literals.STRATEGY__UNDEVELOPED, value);
	}
}
