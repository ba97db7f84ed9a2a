package org.eclipse.emf.compare;

/**
 * Stand-in for EMF Compare's {@code org.eclipse.emf.compare.DifferenceKind}: the kind of a diff.
 */
public enum DifferenceKind {
	/**
	 * No MOVE kind here, unlike EMF Compare.
	 */
	ADD, DELETE, CHANGE
}
