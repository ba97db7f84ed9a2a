package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.SupportedBy;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link SupportedBy}: its features are kept by EMF's dynamic object.
 */
public class SupportedByImpl extends RelationshipImpl implements SupportedBy {
	/**
	 * Adds no features. Source and target come from RelationshipImpl.
	 */
	protected SupportedByImpl(EClass eClass) {
		super(eClass);
	}
}
