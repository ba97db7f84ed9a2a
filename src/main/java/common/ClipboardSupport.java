package common;

import java.util.Collection;

import net.dalvavo.emf.edit.ClippedFragment;

/**
 * What the clipboard holds.
 */
public final class ClipboardSupport {
	private ClipboardSupport() {
	}

	/**
	 * @return the pasted elements as a clipped fragment, or {@code null} when they were not copied
	 *         from a diagram
	 */
	public static ClippedFragment getClippedFragment(Collection<?> pasted) {
		// Any other collection gives null, even a plain list holding the same objects.
		return pasted instanceof ClippedFragment fragment ? fragment : null;
	}
}
