package org.eclipse.emf.compare;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Stand-in for EMF Compare's {@code org.eclipse.emf.compare.Diff}, with its {@code ReferenceChange}
 * and {@code AttributeChange} folded in: a value added to, deleted from or changed in one feature of
 * a match's object, and the extension diffs it refines or is refined by.
 */
public class Diff {
	private final Match match;

	private final DifferenceKind kind;

	private final DifferenceSource source;

	private final EStructuralFeature feature;

	private final Object value;

	/**
	 * These two lists are not kept in step, unlike EMF Compare's opposite references.
	 */
	private final List<Diff> refinedBy = new ArrayList<>();

	private final List<Diff> refines = new ArrayList<>();

	public Diff(Match match, DifferenceKind kind, DifferenceSource source, EStructuralFeature feature, Object value) {
		this.match = match;
		this.kind = kind;
		this.source = source;
		this.feature = feature;
		this.value = value;
	}

	public Match getMatch() {
		return match;
	}

	public DifferenceKind getKind() {
		return kind;
	}

	public DifferenceSource getSource() {
		return source;
	}

	/** The reference or attribute of a {@code ReferenceChange} or {@code AttributeChange}, else null. */
	public EStructuralFeature getFeature() {
		return feature;
	}

	public Object getValue() {
		return value;
	}

	public List<Diff> getRefinedBy() {
		return refinedBy;
	}

	public List<Diff> getRefines() {
		return refines;
	}
}
