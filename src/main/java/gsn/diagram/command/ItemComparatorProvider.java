package gsn.diagram.command;

import java.util.Comparator;

import org.eclipse.emf.common.notify.AdapterFactory;

/**
 * Provides the order in which a tree shows the items under an owner.
 */
public abstract class ItemComparatorProvider {
	/**
	 * Kept for subclasses, which read it through getAdapterFactory.
	 */
	private final AdapterFactory adapterFactory;

	/**
	 * The factory is stored as given; null is not checked.
	 */
	protected ItemComparatorProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	public AdapterFactory getAdapterFactory() {
		return adapterFactory;
	}

	/**
	 * @return the order of the items under the owner
	 */
	public abstract Comparator<Object> getComparator(Object owner);
}
