package common;

import java.util.Collection;

import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * What travels with an element when it is copied or deleted.
 */
public interface IItemCopyProvider {
	/**
	 * Adds the objects related to the object, each once, to the objects.
	 */
	void collectRelatedObjects(EditingDomain domain, Object object, Collection<Object> objects);
}
