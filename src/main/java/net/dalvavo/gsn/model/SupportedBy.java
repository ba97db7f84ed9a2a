package net.dalvavo.gsn.model;

/**
 * A goal or strategy supported by the target asset.
 */
public interface SupportedBy extends Relationship {
}
