package net.dalvavo.gsn.notation;

/**
 * The edge of an InContextOf relationship.
 */
public interface InContextOfEdge extends GSNEdge {
}
