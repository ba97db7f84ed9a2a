package net.dalvavo.gsn.model;

/**
 * The evidence for a goal.
 */
public interface Solution extends ArgumentAsset {
}
