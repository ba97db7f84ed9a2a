package gsn.diagram.command;

import com.google.common.collect.Iterators;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.internal.postprocessor.factories.IChangeFactory;
import org.eclipse.emf.compare.internal.utils.ComparisonUtil;
import org.eclipse.emf.compare.utils.MatchUtil;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * The base of the change factories of diagram comparisons: a diff that adds or deletes a child of an
 * object both versions hold becomes one extension diff of the same kind, refined by the diff and by
 * the diffs that must be merged or rejected with it.
 */
public abstract class DiffExtensionHandler implements IChangeFactory {
	@Override
	public Class<? extends Diff> getExtensionKind() {
		return Diff.class;
	}

	@Override
	public boolean handles(Diff diff) {
		return getRelatedExtensionKind(diff) != null;
	}

	@Override
	public Diff create(Diff diff) {
		DifferenceKind kind = getRelatedExtensionKind(diff);
		Diff extension = new Diff(getParentMatch(diff), kind, diff.getSource(), null, MatchUtil.getValue(diff));
		// The set keeps each diff once, with the triggering diff first.
		Set<Diff> refining = new LinkedHashSet<>(Collections.singleton(diff));
		Iterators.addAll(refining, getRelatedDifferences(kind, diff));
		// Both directions of the link are set, so each refining diff knows the extension it
		// refines.
		for (Diff refiningDiff : refining) {
			extension.getRefinedBy().add(refiningDiff);
			refiningDiff.getRefines().add(extension);
		}
		return extension;
	}

	@Override
	public Match getParentMatch(Diff diff) {
		return diff.getMatch();
	}

	/**
	 * @return the kind of the extension the diff belongs to: ADD or DELETE when it adds or deletes a
	 *         child of an object both versions hold, else null
	 */
	protected DifferenceKind getRelatedExtensionKind(Diff diff) {
		Match match = diff.getMatch();
		// Both sides must hold the owner, so a diff inside an owner that only one version holds
		// gets no extension.
		boolean child = MatchUtil.getStructuralFeature(diff) instanceof EReference reference && reference.isContainment()
				&& match.getLeft() != null && match.getRight() != null;
		// CHANGE and MOVE diffs give null, so handles returns false for them.
		return child && (diff.getKind() == DifferenceKind.ADD || diff.getKind() == DifferenceKind.DELETE) ? diff.getKind() : null;
	}

	/**
	 * @return whether the diff must be merged or rejected with the element it changes: it adds, deletes
	 *         or sets a part the element contains
	 */
	protected boolean isMandatoryDiff(Diff diff) {
		return MatchUtil.getStructuralFeature(diff) instanceof EReference reference && reference.isContainment();
	}

	/**
	 * @return the mandatory diffs, from the diff's side, on the element the diff adds or deletes and on
	 *         its contents
	 */
	protected Iterator<Diff> getRelatedDifferences(DifferenceKind kind, Diff diff) {
		// A value that is not an object, such as an attribute value, has no related diffs.
		if (MatchUtil.getValue(diff) instanceof EObject element) {
			// The source filter keeps left and right changes apart in a three-way comparison.
			// isRelatedTo also matches diffs on the element itself.
			return Iterators.filter(ComparisonUtil.getComparison(diff).getDifferences().iterator(),
					input -> input.getSource() == diff.getSource() && DiffUtil.isRelatedTo(input, element) && isMandatoryDiff(input));
		}
		return Collections.emptyIterator();
	}
}
