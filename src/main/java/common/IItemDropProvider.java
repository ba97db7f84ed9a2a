package common;

import java.util.Collection;

import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Where dropped elements go.
 */
public interface IItemDropProvider {
	/**
	 * @param value the drop's location, a {@code CommandContext} or a point
	 * @param collection the dropped elements
	 * @return the offset by which the dropped elements move, or {@code null}
	 */
	Object createDropLocation(EditingDomain domain, Object value, Object target, Collection<?> collection);
}
