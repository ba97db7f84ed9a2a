package net.dalvavo.gsn.model;

/**
 * The reasoning from a goal to its sub-goals.
 */
public interface Strategy extends ArgumentAsset {
	/**
	 * Reads false until set: the EBoolean default applies because the feature gives none.
	 */
	boolean isUndeveloped();
	void setUndeveloped(boolean value);
}
