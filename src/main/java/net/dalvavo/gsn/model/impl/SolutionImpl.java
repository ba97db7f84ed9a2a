package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.Solution;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link Solution}: its features are kept by EMF's dynamic object.
 */
public class SolutionImpl extends ArgumentAssetImpl implements Solution {
	/**
	 * Adds no features. Every feature comes from ArgumentAsset.
	 */
	protected SolutionImpl(EClass eClass) {
		super(eClass);
	}
}
