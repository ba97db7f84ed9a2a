package gsn.diagram.command;

import java.util.Collection;
import java.util.Collections;

/**
 * Values that may be lists.
 */
public final class ListUtil {
	private ListUtil() {
	}

	/**
	 * @return the value when it is a collection, else a list of the value (empty for {@code null})
	 */
	public static Collection<?> unwrapList(Object value) {
		// A collection is returned as it is, so changes to it show through.
		return value instanceof Collection<?> collection ? collection : value == null ? Collections.emptyList() : Collections.singletonList(value);
	}
}
