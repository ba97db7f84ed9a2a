package net.dalvavo.gsn.notation;

import org.eclipse.emf.common.util.EList;

/**
 * The edges that share one claim point decorator.
 */
public interface GSNSharedGroup extends GSNDiagramElement {
	/**
	 * This is the opposite of each edge's group, and an edge holds at most one group. The list
	 * does not own its edges.
	 */
	EList<GSNEdge> getEdges();
}
