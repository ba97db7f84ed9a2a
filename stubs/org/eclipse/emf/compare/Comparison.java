package org.eclipse.emf.compare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for EMF Compare's {@code org.eclipse.emf.compare.Comparison}: the matches of the roots of
 * the two compared resources, as {@link EMFCompare} found them.
 */
public class Comparison {
	private final List<Match> matches = new ArrayList<>();

	/** The match of each left and right object. */
	final Map<EObject, Match> matchOfObject = new HashMap<>();

	public List<Match> getMatches() {
		return matches;
	}

	/**
	 * @return every diff of the comparison, in tree order
	 */
	public List<Diff> getDifferences() {
		List<Diff> result = new ArrayList<>();
		for (Match match : matches) {
			result.addAll(match.getAllDifferences());
		}
		return result;
	}

	/**
	 * @return the diffs found on the element and the diffs whose value is the element
	 */
	public List<Diff> getDifferences(EObject element) {
		Match match = matchOfObject.get(element);
		return getDifferences().stream().filter(diff -> diff.getMatch() == match || diff.getValue() == element).toList();
	}
}
