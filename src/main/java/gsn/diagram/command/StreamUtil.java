package gsn.diagram.command;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Helpers to stream collections.
 */
public final class StreamUtil {
	private StreamUtil() {
	}

	/**
	 * @return the items that are instances of the type, in their order
	 */
	public static <T> Stream<T> ofType(Iterable<?> items, Class<T> type) {
		// The stream is sequential. Null items and items of other types are dropped.
		return StreamSupport.stream(items.spliterator(), false).filter(type::isInstance).map(type::cast);
	}
}
