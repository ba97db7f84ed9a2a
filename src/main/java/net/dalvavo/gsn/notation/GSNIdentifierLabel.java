package net.dalvavo.gsn.notation;

/**
 * The label that shows the identifier of an asset.
 */
public interface GSNIdentifierLabel extends GSNLabel {
}
