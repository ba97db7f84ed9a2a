package net.dalvavo.gsn.model;

/**
 * A claim of the argument.
 */
public interface Goal extends ArgumentAsset {
	/**
	 * Goal's own feature, separate from Strategy's undeveloped flag.
	 */
	boolean isUndeveloped();
	void setUndeveloped(boolean value);
}
