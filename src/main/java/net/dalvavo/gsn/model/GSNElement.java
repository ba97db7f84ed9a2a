package net.dalvavo.gsn.model;

import org.eclipse.emf.ecore.EObject;

/**
 * An element of a GSN argument, known by its identifier.
 */
public interface GSNElement extends EObject {
	/**
	 * May be null: the feature's lower bound is 0 and it has no default.
	 */
	String getIdentifier();
	void setIdentifier(String value);
}
