package net.dalvavo.gsn.model;

/**
 * The context in which a claim is made.
 */
public interface Context extends ArgumentAsset {
}
