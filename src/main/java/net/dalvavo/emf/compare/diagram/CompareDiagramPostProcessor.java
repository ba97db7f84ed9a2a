package net.dalvavo.emf.compare.diagram;

import java.util.Collection;
import java.util.Map;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.internal.postprocessor.factories.IChangeFactory;

/**
 * The base of the post-processors of diagram comparisons, run once the diffs are computed: each diff
 * of the matches {@link #filterMatches} selects (and of their submatches) goes to the change factories
 * of {@link #getChangeFactories}; each factory that handles the diff builds its extension, which joins
 * the diffs of the factory's parent match.
 */
public abstract class CompareDiagramPostProcessor {
	/**
	 * Called once the diffs are computed. The factories are fetched once and reused for every diff
	 * of the comparison.
	 */
	public void postDiff(Comparison comparison) {
		CompareContext context = new CompareContext(comparison);
		// Only the factories are used here. The map's keys, the extension kinds, play no part in
		// the loop.
		Collection<IChangeFactory> factories = getChangeFactories(context).values();
		for (Match match : filterMatches(context.getComparison())) {
			// Includes the diffs of submatches. A diff under both a selected match and a selected
			// submatch is offered twice.
			for (Diff diff : match.getAllDifferences()) {
				// There is no stop at the first factory that handles a diff: each handling factory
				// creates its own extension.
				for (IChangeFactory factory : factories) {
					if (factory.handles(diff)) {
						// The extension joins the factory's parent match, which need not be the
						// match being walked.
						factory.getParentMatch(diff).getDifferences().add(factory.create(diff));
					}
				}
			}
		}
	}

	/**
	 * @return the change factories, by the kind of extension they create
	 */
	protected abstract Map<Class<? extends Diff>, IChangeFactory> getChangeFactories(CompareContext context);

	/**
	 * @return the matches whose diffs are post-processed
	 */
	protected abstract Iterable<Match> filterMatches(Comparison comparison);
}
