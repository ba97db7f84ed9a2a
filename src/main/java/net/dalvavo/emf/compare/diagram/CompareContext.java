package net.dalvavo.emf.compare.diagram;

import org.eclipse.emf.compare.Comparison;

/**
 * What a diagram post-processor works on: the comparison whose diffs it groups.
 */
public class CompareContext {
	/**
	 * Set once at construction. postDiff builds a new context for each comparison.
	 */
	private final Comparison comparison;

	public CompareContext(Comparison comparison) {
		this.comparison = comparison;
	}

	public Comparison getComparison() {
		return comparison;
	}
}
