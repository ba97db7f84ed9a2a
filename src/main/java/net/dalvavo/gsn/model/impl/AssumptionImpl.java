package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.Assumption;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link Assumption}: its features are kept by EMF's dynamic object.
 */
public class AssumptionImpl extends ArgumentAssetImpl implements Assumption {
	/**
	 * Protected: instances come from GSNFactoryImpl.create, which passes the Assumption class.
	 */
	protected AssumptionImpl(EClass eClass) {
		super(eClass);
	}
}
