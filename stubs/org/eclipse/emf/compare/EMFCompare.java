package org.eclipse.emf.compare;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Stand-in for EMF Compare's match and diff engine ({@code EMFCompare.builder().build().compare(scope)}
 * on a two-way scope of two resources), and no more than this: the roots of the two resources are
 * matched by position (and class); within two matched objects, each left object of a containment
 * feature is matched with the unmatched right object of the same feature and class that has the most
 * features (other than containments) with equal values, the first one on a tie. For each feature of a
 * match, a value its left object holds and its right one does not is an ADD diff, the reverse a
 * DELETE diff; a single-valued feature whose values differ is one CHANGE diff (of the left value, or
 * of the right one when the left is unset). Objects of the compared resources are equal values when
 * matched together, other objects when their URIs are. All diffs come from the left side.
 */
public final class EMFCompare {
	private final Resource left;

	private final Resource right;

	private final Comparison comparison = new Comparison();

	private EMFCompare(Resource left, Resource right) {
		this.left = left;
		this.right = right;
	}

	public static Comparison compare(Resource left, Resource right) {
		return new EMFCompare(left, right).compare();
	}

	private Comparison compare() {
		List<Match> matches = new ArrayList<>();
		List<EObject> rights = right.getContents();
		for (int i = 0; i < left.getContents().size(); i++) {
			EObject root = left.getContents().get(i);
			// Roots are paired only by index and class here; EMF Compare matches them by
			// identifier or by content.
			match(root, i < rights.size() && rights.get(i).eClass() == root.eClass() ? rights.get(i) : null, matches);
		}
		right.getAllContents().forEachRemaining(object -> {
			if (!comparison.matchOfObject.containsKey(object)) {
				matches.add(match(null, object));
			}
		});
		matches.forEach(this::diff);
		return comparison;
	}

	/** Matches the two objects (the right one may be null), then the left one's contents in tree order. */
	private void match(EObject leftObject, EObject rightObject, List<Match> matches) {
		matches.add(match(leftObject, rightObject));
		for (EObject object : leftObject.eContents()) {
			EObject counterpart = rightObject == null ? null : rightObject.eContents().stream()
					.filter(candidate -> candidate.eContainmentFeature() == object.eContainmentFeature() && candidate.eClass() == object.eClass()
							&& !comparison.matchOfObject.containsKey(candidate))
					.max(Comparator.comparingInt(candidate -> similarity(object, candidate))).orElse(null);
			match(object, counterpart, matches);
		}
	}

	/** The number of features, other than containments, whose values are equal on the two objects. */
	private int similarity(EObject leftObject, EObject rightObject) {
		return (int) features(leftObject.eClass()).filter(feature -> !(feature instanceof EReference reference && reference.isContainment()))
				.filter(feature -> Objects.equals(key(leftObject, feature), key(rightObject, feature)))
				.count();
	}

	/** The features that diffs are reported on. */
	private static Stream<EStructuralFeature> features(EClass eClass) {
		return eClass.getEAllStructuralFeatures().stream().filter(feature -> !feature.isDerived() && !feature.isTransient() && feature.isChangeable()
				&& !(feature instanceof EReference reference && reference.isContainer()));
	}

	private Match match(EObject leftObject, EObject rightObject) {
		Match match = new Match(comparison, leftObject, rightObject);
		EObject object = leftObject != null ? leftObject : rightObject;
		Match parent = comparison.matchOfObject.get(object.eContainer());
		(parent != null ? parent.getSubmatches() : comparison.getMatches()).add(match);
		for (EObject side : new EObject[] { leftObject, rightObject }) {
			if (side != null) {
				comparison.matchOfObject.put(side, match);
			}
		}
		return match;
	}

	private void diff(Match match) {
		EClass eClass = (match.getLeft() != null ? match.getLeft() : match.getRight()).eClass();
		features(eClass).forEach(feature -> {
			if (feature.isMany()) {
				List<?> leftValues = values(match.getLeft(), feature);
				List<?> rightValues = values(match.getRight(), feature);
				// A reordered list gives no diff here, whereas EMF Compare reports a MOVE.
				add(match, DifferenceKind.ADD, feature, leftValues, rightValues);
				add(match, DifferenceKind.DELETE, feature, rightValues, leftValues);
			} else {
				Object leftValue = value(match.getLeft(), feature);
				Object rightValue = value(match.getRight(), feature);
				if (!Objects.equals(key(leftValue), key(rightValue))) {
					match.getDifferences().add(new Diff(match, DifferenceKind.CHANGE, DifferenceSource.LEFT, feature,
							leftValue != null ? leftValue : rightValue));
				}
			}
		});
	}

	/** Adds a diff of the kind for each of the values whose key is not among the others'. */
	private void add(Match match, DifferenceKind kind, EStructuralFeature feature, List<?> values, List<?> others) {
		Set<Object> otherKeys = others.stream().map(this::key).collect(Collectors.toSet());
		for (Object value : values) {
			if (!otherKeys.contains(key(value))) {
				match.getDifferences().add(new Diff(match, kind, DifferenceSource.LEFT, feature, value));
			}
		}
	}

	private static List<?> values(EObject object, EStructuralFeature feature) {
		return object != null ? (List<?>) object.eGet(feature) : List.of();
	}

	private static Object value(EObject object, EStructuralFeature feature) {
		return object != null && object.eIsSet(feature) ? object.eGet(feature) : null;
	}

	/** The key of the value, or the keys of the values, the feature holds on the object. */
	private Object key(EObject object, EStructuralFeature feature) {
		return feature.isMany() ? values(object, feature).stream().map(this::key).toList() : key(value(object, feature));
	}

	/** An object's match, else its URI; any other value itself. */
	private Object key(Object value) {
		Match match = comparison.matchOfObject.get(value);
		return match != null ? match : value instanceof EObject object ? EcoreUtil.getURI(object) : value;
	}
}
