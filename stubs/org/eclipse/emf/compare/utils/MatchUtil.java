package org.eclipse.emf.compare.utils;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Stand-in for EMF Compare's {@code org.eclipse.emf.compare.utils.MatchUtil}, with the members the GSN
 * diff handlers call: the feature and the value of a diff.
 */
public final class MatchUtil {
	private MatchUtil() {
	}

	/**
	 * @return the reference or attribute the diff changes, or null for a diff without one
	 */
	public static EStructuralFeature getStructuralFeature(Diff diff) {
		return diff.getFeature();
	}

	/**
	 * @return the value the diff adds, deletes or sets
	 */
	public static Object getValue(Diff diff) {
		return diff.getValue();
	}
}
