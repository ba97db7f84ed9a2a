package common;

import java.util.Collection;

/**
 * The decorators of an element.
 */
public interface IItemDecorationProvider {
	/**
	 * @return the features that hold the element's decorators
	 */
	Collection<?> getDecoratorChildren(Object object);
}
