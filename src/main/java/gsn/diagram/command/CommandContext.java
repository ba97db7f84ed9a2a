package gsn.diagram.command;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.dalvavo.golf.geom2D.Point2D;

/**
 * What the commands of one editing gesture share: the diagram they work on, the selected
 * elements, the location the gesture points at (or {@code null}) and values stored by class,
 * such as the {@link LayoutBoundsKey} of pending layout values. The commands get it as their
 * {@code context} argument.
 */
public class CommandContext {
	private final Object diagram;

	private final Collection<?> selection;

	private final Point2D location;

	/**
	 * One value per class; a second put under the same class replaces the first.
	 */
	private final Map<Class<?>, Object> values = new HashMap<>();

	public CommandContext(Object diagram, Collection<?> selection, Point2D location) {
		this.diagram = diagram;
		this.selection = selection;
		this.location = location;
	}

	public Point2D getLocation() {
		return location;
	}

	public void put(Class<?> key, Object value) {
		values.put(key, value);
	}

	/**
	 * @return the value stored under the key when the context is a command context, else
	 *         {@code null}
	 */
	public static Object lookup(Object context, Class<?> key) {
		// A missing key and a context that is not a command context, including null, both give
		// null.
		return context instanceof CommandContext commandContext ? commandContext.values.get(key) : null;
	}

	/**
	 * @return the selection of a command context, into which a paste may go; empty for anything
	 *         else
	 */
	public static Collection<?> getPasteTargets(Object context) {
		// This is the collection given to the constructor, not a copy.
		return context instanceof CommandContext commandContext ? commandContext.selection : Collections.emptyList();
	}
}
