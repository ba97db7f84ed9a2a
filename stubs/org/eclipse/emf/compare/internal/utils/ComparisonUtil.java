package org.eclipse.emf.compare.internal.utils;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.DifferenceSource;
import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for EMF Compare's {@code org.eclipse.emf.compare.internal.utils.ComparisonUtil}, with the
 * members the GSN diff handlers call, answered from the diff.
 */
public final class ComparisonUtil {
	private ComparisonUtil() {
	}

	/**
	 * @return whether the diff adds a value, or sets a single-valued feature its other side leaves unset
	 */
	public static boolean isAddOrSetDiff(Diff diff) {
		return diff.getKind() == DifferenceKind.ADD
				|| diff.getKind() == DifferenceKind.CHANGE && isSet(diff, diff.getSource()) && !isSet(diff, other(diff.getSource()));
	}

	/**
	 * @return whether the diff deletes a value, or unsets a single-valued feature its other side sets
	 */
	public static boolean isDeleteOrUnsetDiff(Diff diff) {
		return diff.getKind() == DifferenceKind.DELETE
				|| diff.getKind() == DifferenceKind.CHANGE && !isSet(diff, diff.getSource()) && isSet(diff, other(diff.getSource()));
	}

	public static Comparison getComparison(Diff diff) {
		return diff.getMatch().getComparison();
	}

	private static DifferenceSource other(DifferenceSource source) {
		return source == DifferenceSource.LEFT ? DifferenceSource.RIGHT : DifferenceSource.LEFT;
	}

	private static boolean isSet(Diff diff, DifferenceSource side) {
		EObject object = side == DifferenceSource.LEFT ? diff.getMatch().getLeft() : diff.getMatch().getRight();
		return object != null && object.eIsSet(diff.getFeature());
	}
}
