package net.dalvavo.gsn.notation;

import java.util.Map;
import net.dalvavo.notation.Edge;
import org.eclipse.emf.common.util.DiagnosticChain;

/**
 * An edge of a GSN diagram, drawn for a relationship.
 */
public interface GSNEdge extends Edge, GSNDiagramElement {
	/**
	 * There is no setter. group and a shared group's edges are opposites, so adding the edge to a
	 * group's edges sets this.
	 */
	GSNSharedGroup getGroup();
	/**
	 * Source and target are narrowed to GSN diagram elements by a cast in the implementation.
	 */
	@Override
	GSNDiagramElement getSource();
	@Override
	GSNDiagramElement getTarget();
	/** Whether the edge joins the views of its relationship's source and target, or links a comment. */
	boolean validate(DiagnosticChain diagnostics, Map<Object, Object> context);
}
