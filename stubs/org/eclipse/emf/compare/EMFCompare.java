package org.eclipse.emf.compare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Stand-in for EMF Compare's match and diff engine ({@code EMFCompare.builder().build().compare(scope)}
 * on a two-way scope of two resources), and no more than this: the objects of the two resources are
 * matched by URI fragment (and class); for each feature of a match, a value its left object holds and
 * its right one does not is an ADD diff, the reverse a DELETE diff; a single-valued feature whose
 * values differ is one CHANGE diff (of the left value, or of the right one when the left is unset).
 * Object values are compared by their URI fragment in the compared resources, else by their URI. All
 * diffs come from the left side.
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
		Map<String, EObject> rights = new HashMap<>();
		right.getAllContents().forEachRemaining(object -> rights.put(right.getURIFragment(object), object));
		List<Match> matches = new ArrayList<>();
		left.getAllContents().forEachRemaining(object -> {
			EObject counterpart = rights.get(left.getURIFragment(object));
			matches.add(match(object, counterpart != null && counterpart.eClass() == object.eClass() ? counterpart : null));
		});
		right.getAllContents().forEachRemaining(object -> {
			if (!comparison.matchOfObject.containsKey(object)) {
				matches.add(match(null, object));
			}
		});
		matches.forEach(this::diff);
		return comparison;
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
		for (EStructuralFeature feature : eClass.getEAllStructuralFeatures()) {
			if (feature.isDerived() || feature.isTransient() || !feature.isChangeable()
					|| feature instanceof EReference reference && reference.isContainer()) {
				continue;
			}
			if (feature.isMany()) {
				List<?> leftValues = values(match.getLeft(), feature);
				List<?> rightValues = values(match.getRight(), feature);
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
		}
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

	private Object key(Object value) {
		if (value instanceof EObject object) {
			Resource resource = object.eResource();
			return resource == left || resource == right ? resource.getURIFragment(object) : EcoreUtil.getURI(object);
		}
		return value;
	}
}
