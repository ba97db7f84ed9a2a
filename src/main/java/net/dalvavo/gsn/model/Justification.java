package net.dalvavo.gsn.model;

/**
 * The rationale of a goal or strategy.
 */
public interface Justification extends ArgumentAsset {
}
