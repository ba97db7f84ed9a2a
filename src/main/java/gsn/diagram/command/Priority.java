package gsn.diagram.command;

/**
 * The priorities of registered descriptors: of two descriptors for one class, the one of the
 * higher value wins.
 */
public enum Priority {
	/**
	 * Descriptors compare by getValue, not by the order of the constants.
	 */
	DEFAULT(0);

	private final int value;

	Priority(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
