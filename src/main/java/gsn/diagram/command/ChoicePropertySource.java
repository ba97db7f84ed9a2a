package gsn.diagram.command;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;

/**
 * A property source with one property, whose value is chosen among the choices of its descriptor
 * ({@link #createDescriptor}); it holds the chosen value.
 */
public abstract class ChoicePropertySource implements IItemPropertySource {
	protected final AdapterFactory adapterFactory;

	/** What the choice is made for. */
	protected final Object target;

	private IItemPropertyDescriptor descriptor;

	private Object value;

	/**
	 * Only the factory and the target are kept; parent and object are not stored.
	 */
	public ChoicePropertySource(AdapterFactory adapterFactory, Object parent, Object object, Object target) {
		this.adapterFactory = adapterFactory;
		this.target = target;
	}

	protected abstract IItemPropertyDescriptor createDescriptor(AdapterFactory factory);

	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// The descriptor is built on the first request and then reused, so createDescriptor runs
		// at most once per source.
		if (descriptor == null) {
			descriptor = createDescriptor(adapterFactory);
		}
		return Collections.singletonList(descriptor);
	}

	@Override
	public IItemPropertyDescriptor getPropertyDescriptor(Object object, Object propertyID) {
		// There is a single property, so any other id gets null.
		IItemPropertyDescriptor first = getPropertyDescriptors(object).getFirst();
		return propertyID.equals(first.getId(object)) ? first : null;
	}

	@Override
	public Object getEditableValue(Object object) {
		return target;
	}

	/**
	 * @return the chosen value, {@code null} before a choice
	 */
	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
