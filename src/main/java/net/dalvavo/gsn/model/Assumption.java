package net.dalvavo.gsn.model;

/**
 * An assumption made by a goal or strategy.
 */
public interface Assumption extends ArgumentAsset {
}
