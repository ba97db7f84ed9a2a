package gsn.diagram.command;

import java.util.Comparator;

import net.dalvavo.dd.di.Diagram;

/**
 * Orders diagrams by the name that identifies them, as {@link IdentifierComparator} orders
 * identifiers; diagrams without a name come last.
 */
public final class DiagramIdComparator {
	private DiagramIdComparator() {
	}

	public static Comparator<Diagram> of() {
		// nullsLast handles unnamed diagrams, so compareText never receives null.
		return Comparator.comparing(Diagram::getName, Comparator.nullsLast(IdentifierComparator::compareText));
	}
}
