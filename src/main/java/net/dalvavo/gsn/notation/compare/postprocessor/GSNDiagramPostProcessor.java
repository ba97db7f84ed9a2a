/*
 * Plugs a GSN-specific change factory into diagram comparison post-processing, and limits that
 * post-processing to matches whose element is a GSN diagram.
 */
package net.dalvavo.gsn.notation.compare.postprocessor;

import gsn.diagram.command.DiffUtil;
import gsn.diagram.command.GSNDiffHandler;

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalvavo.emf.compare.diagram.CompareContext;
import net.dalvavo.emf.compare.diagram.CompareDiagramPostProcessor;
import net.dalvavo.gsn.notation.GSNDiagram;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.internal.postprocessor.factories.IChangeFactory;

public class GSNDiagramPostProcessor extends CompareDiagramPostProcessor {

    @Override
    protected Map<Class<? extends Diff>, IChangeFactory> getChangeFactories(CompareContext context) {
		List<IChangeFactory> factories = new ArrayList<>();
		factories.add(new GSNDiffHandler());

        Map<Class<? extends Diff>, IChangeFactory> builders = new HashMap<Class<? extends Diff>, IChangeFactory>();

        for (IChangeFactory factory : factories) {
            // Factories are keyed by the Diff subclass they extend, so a later factory with the
            // same kind would replace an earlier one.
            builders.put(factory.getExtensionKind(), factory);
        }
        return Collections.unmodifiableMap(builders);
    }

	@Override
	protected Iterable<Match> filterMatches(Comparison comparison) {
		// Guava filters lazily over the comparison's matches, and any match whose element is not a
		// GSN diagram is not handed to this post-processor.
		return Iterables.filter(comparison.getMatches(), m -> DiffUtil.getElement(m) instanceof GSNDiagram);
	}
}
