package net.dalvavo.gsn.notation;

/**
 * The label that shows the content of an asset.
 */
public interface GSNContentLabel extends GSNLabel {
}
