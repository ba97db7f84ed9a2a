package common;

import gsn.diagram.command.BoundsCache;

/**
 * What an element shares with the elements of its shared group.
 */
public interface ISharedItemProvider {
	/**
	 * @return the element that stands for the object: itself, or the first edge of a shared group
	 */
	Object getPrimaryElement(Object object, BoundsCache cache);

	/**
	 * @return the element the object is placed by: for a decorator of a shared group, the element
	 *         that stands for the group
	 */
	Object getSharedGroupValue(Object object, BoundsCache cache);
}
