package gsn.diagram.command;

import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/**
 * The descriptor of the property of a {@link ChoicePropertySource}: its value is one of the
 * choices, shown by the adapter factory's label providers.
 */
public class ChoicesDescriptor extends ItemPropertyDescriptor {
	protected final ChoicePropertySource source;

	protected final List<Object> choices;

	public ChoicesDescriptor(ChoicePropertySource source, AdapterFactory adapterFactory, List<Object> choices) {
		// The id is the source's simple class name, with an empty display name and no feature,
		// since the value lives in the source.
		super(adapterFactory, source.getClass().getSimpleName(), "", (EStructuralFeature) null, true);
		this.source = source;
		this.choices = choices;
	}

	@Override
	public List<Object> getChoiceOfValues(Object object) {
		return choices;
	}

	@Override
	public Object getPropertyValue(Object object) {
		return source.getValue();
	}

	/**
	 * Takes only one of the choices.
	 */
	@Override
	public void setPropertyValue(Object object, Object value) {
		// A value outside the choices leaves the held value unchanged; only resetPropertyValue
		// clears it.
		if (choices.contains(value)) {
			source.setValue(value);
		}
	}

	@Override
	public boolean isPropertySet(Object object) {
		// Set means a value has been chosen.
		return source.getValue() != null;
	}

	@Override
	public void resetPropertyValue(Object object) {
		source.setValue(null);
	}
}
