package net.dalvavo.emf.common.ecore;

import org.eclipse.emf.ecore.EObject;

/**
 * An object that can tell whether another object stands for the same value.
 */
public interface ExtendedEObject extends EObject {
	/**
	 * Compares by the value each object stands for, which may not match identity or equals.
	 */
	boolean isEquivalent(ExtendedEObject other);
}
