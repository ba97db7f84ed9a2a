/*
 * Answers the shared-group queries for objects the model does not adapt, such as a selection, by
 * handing a non-empty collection's first element to the provider the root adapter factory gives
 * that element; any other object comes back as it is.
 */
package common;

import java.util.Collection;

import gsn.diagram.command.BoundsCache;

import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;

/**
 * The shared item provider of objects that are no model objects, like a selection: a collection
 * shares what its first element shares.
 */
public class SharedItemProvider implements ISharedItemProvider {
	protected final ComposeableAdapterFactory rootAdapterFactory;

	public SharedItemProvider(ComposeableAdapterFactory rootAdapterFactory) {
		this.rootAdapterFactory = rootAdapterFactory;
	}

	@Override
	public Object getPrimaryElement(Object object, BoundsCache cache) {
		return ofFirst(object, cache, ISharedItemProvider::getPrimaryElement);
	}

	@Override
	public Object getSharedGroupValue(Object object, BoundsCache cache) {
		return ofFirst(object, cache, ISharedItemProvider::getSharedGroupValue);
	}

	/**
	 * An empty collection or a non-collection is returned unchanged; for [edgeA, label] edgeA's
	 * provider answers, or edgeA itself is returned when the factory gives it no provider, and
	 * later elements are never consulted.
	 */
	private Object ofFirst(Object object, BoundsCache cache, Query query) {
		if (!(object instanceof Collection<?> collection) || collection.isEmpty()) {
			return object;
		}
		Object first = collection.iterator().next();
		Object provider = rootAdapterFactory.adapt(first, ISharedItemProvider.class);
		return provider instanceof ISharedItemProvider shared ? query.apply(shared, first, cache) : first;
	}

	/**
	 * Fits both query methods of ISharedItemProvider as method references, so the two public
	 * methods share one lookup.
	 */
	private interface Query {
		Object apply(ISharedItemProvider provider, Object object, BoundsCache cache);
	}
}
