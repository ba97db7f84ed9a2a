package gsn.diagram.command;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Helpers over the matches and diffs of a comparison.
 */
public final class DiffUtil {
	private DiffUtil() {
	}

	/**
	 * @return the object of the match: its left one, or its right one when the left version lacks it
	 */
	public static EObject getElement(Match match) {
		// The right object is used for an element only the right version holds.
		return match.getLeft() != null ? match.getLeft() : match.getRight();
	}

	/**
	 * @return whether the diff changes the object itself or an element the object contains
	 */
	public static boolean isRelatedTo(Diff diff, EObject object) {
		// isAncestor is also true when the match's object is the object itself.
		return EcoreUtil.isAncestor(object, getElement(diff.getMatch()));
	}
}
