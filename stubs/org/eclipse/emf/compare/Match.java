package org.eclipse.emf.compare;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for EMF Compare's {@code org.eclipse.emf.compare.Match}: an object of the left version and
 * its counterpart in the right one (either may be null), the diffs found on them and the matches of
 * their contents.
 */
public class Match {
	private final Comparison comparison;

	private final EObject left;

	private final EObject right;

	private final List<Match> submatches = new ArrayList<>();

	private final List<Diff> differences = new ArrayList<>();

	Match(Comparison comparison, EObject left, EObject right) {
		this.comparison = comparison;
		this.left = left;
		this.right = right;
	}

	public Comparison getComparison() {
		return comparison;
	}

	public EObject getLeft() {
		return left;
	}

	public EObject getRight() {
		return right;
	}

	public List<Match> getSubmatches() {
		return submatches;
	}

	public List<Diff> getDifferences() {
		return differences;
	}

	/**
	 * @return the diffs of this match and of its submatches, in tree order
	 */
	public List<Diff> getAllDifferences() {
		List<Diff> result = new ArrayList<>(differences);
		for (Match submatch : submatches) {
			result.addAll(submatch.getAllDifferences());
		}
		return result;
	}
}
