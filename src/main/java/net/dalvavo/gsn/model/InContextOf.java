package net.dalvavo.gsn.model;

/**
 * An asset stated in the context of the target asset.
 */
public interface InContextOf extends Relationship {
}
