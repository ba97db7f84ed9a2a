package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.Justification;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link Justification}: its features are kept by EMF's dynamic object.
 */
public class JustificationImpl extends ArgumentAssetImpl implements Justification {
	/**
	 * Adds no features. create picks it by the class name Justification.
	 */
	protected JustificationImpl(EClass eClass) {
		super(eClass);
	}
}
