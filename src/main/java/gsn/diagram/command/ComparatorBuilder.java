package gsn.diagram.command;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Builds a comparator of mixed objects: objects are grouped by the first added type they are
 * instances of, the groups come in the order the types were added, and each group is ordered by
 * the comparator added with its type. Objects of no added type come last, as they are.
 */
public final class ComparatorBuilder {
	private final List<Class<?>> types = new ArrayList<>();

	private final List<Comparator<?>> comparators = new ArrayList<>();

	private ComparatorBuilder() {
	}

	public static ComparatorBuilder create() {
		return new ComparatorBuilder();
	}

	/**
	 * @return the order that keeps objects as they come
	 */
	public static <T> Comparator<T> defaultOrder() {
		return (first, second) -> 0;
	}

	public <T> ComparatorBuilder add(Class<T> type, Comparator<? super T> comparator) {
		types.add(type);
		comparators.add(comparator);
		return this;
	}

	@SuppressWarnings("unchecked")
	public Comparator<Object> build() {
		// The types and comparators are copied, so adding to the builder after build leaves the
		// built comparator unchanged.
		List<Class<?>> groups = List.copyOf(types);
		List<Comparator<Object>> orders = comparators.stream().map(order -> (Comparator<Object>) order).toList();
		return (first, second) -> {
			int group = group(groups, first);
			int result = Integer.compare(group, group(groups, second));
			// Example: with types [A, B], an A is in group 0, a B in 1, anything else in 2. Two
			// objects of no added type compare equal, so a stable sort keeps their order.
			return result != 0 || group == groups.size() ? result : orders.get(group).compare(first, second);
		};
	}

	private static int group(List<Class<?>> groups, Object object) {
		for (int i = 0; i < groups.size(); i++) {
			// The first match wins, so a subtype added after its supertype never gets a group of
			// its own.
			if (groups.get(i).isInstance(object)) {
				return i;
			}
		}
		return groups.size();
	}
}
