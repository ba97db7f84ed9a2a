package net.dalvavo.gsn.model;

/**
 * A node of the argument: a goal, strategy, solution, context, justification, assumption or module.
 */
public interface ArgumentAsset extends ArgumentationElement {
	/**
	 * A separate feature from Comment's content of the same name.
	 */
	String getContent();
	void setContent(String value);
	boolean isUninstantiated();
	void setUninstantiated(boolean value);
}
