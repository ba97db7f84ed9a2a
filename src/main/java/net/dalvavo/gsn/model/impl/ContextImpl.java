package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.Context;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link Context}: its features are kept by EMF's dynamic object.
 */
public class ContextImpl extends ArgumentAssetImpl implements Context {
	/**
	 * Every feature is inherited from ArgumentAsset, so this class only fixes the type.
	 */
	protected ContextImpl(EClass eClass) {
		super(eClass);
	}
}
