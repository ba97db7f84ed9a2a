package net.dalvavo.gsn.notation;

/**
 * The edge of a SupportedBy relationship.
 */
public interface SupportedByEdge extends GSNEdge {
}
