package net.dalvavo.gsn.model;

/**
 * A link from a source asset to a target asset.
 */
public interface Relationship extends ArgumentationElement {
	/**
	 * No opposite, so an asset does not list the relationships that point to it.
	 */
	ArgumentAsset getSource();
	void setSource(ArgumentAsset value);
	ArgumentAsset getTarget();
	void setTarget(ArgumentAsset value);
}
