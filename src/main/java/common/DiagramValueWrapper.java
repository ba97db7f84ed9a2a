package common;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.provider.WrapperItemProvider;

/**
 * Shows a value of a diagram's feature in the viewers, as EMF's wrappers show values that are no
 * model objects.
 */
public class DiagramValueWrapper extends WrapperItemProvider {
	/**
	 * @param feature the diagram's feature that holds the value
	 */
	public DiagramValueWrapper(AdapterFactory adapterFactory, Object owner, Object feature, Object value) {
		// A feature that is no structural feature, such as a style key, goes to the wrapper as
		// null; NO_INDEX because the value is no list entry.
		super(value, owner, feature instanceof EStructuralFeature structuralFeature ? structuralFeature : null, CommandParameter.NO_INDEX, adapterFactory);
	}
}
