package net.dalvavo.notation.impl;

import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.RatioAnchor;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link RatioAnchor}: its features are kept by EMF's dynamic object.
 */
public class RatioAnchorImpl extends AnchorConstraintImpl implements RatioAnchor {
	/**
	 * The EClass passed in decides which features eGet accepts.
	 */
	protected RatioAnchorImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public double getRatio() {
		// The stored Double is unboxed; an unset ratio reads as 0.0.
		return (Double) eGet(NotationPackage.Literals.RATIO_ANCHOR__RATIO);
	}

	@Override
	public void setRatio(double value) {
		eSet(NotationPackage.Literals.RATIO_ANCHOR__RATIO, value);
	}
}
