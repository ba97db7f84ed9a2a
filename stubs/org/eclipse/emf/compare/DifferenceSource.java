package org.eclipse.emf.compare;

/**
 * Stand-in for EMF Compare's {@code org.eclipse.emf.compare.DifferenceSource}: the side a diff was
 * found on.
 */
public enum DifferenceSource {
	LEFT, RIGHT
}
