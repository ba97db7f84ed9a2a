/*
 * Describes a diagram element's editable model-element property and narrows its offered choices to
 * GSN elements.
 */
package net.dalvavo.gsn.model.provider;

import java.util.Collection;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.gsn.model.GSNElement;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/**
 * The GSN elements a diagram element shows, chosen among the GSN elements of its resource set.
 */
public class ModelElementPropertyDescriptor extends ItemPropertyDescriptor {
	public ModelElementPropertyDescriptor(AdapterFactory adapterFactory) {
		// The flags make the property settable, single-line and with sorted choices.
		super(adapterFactory, GSNEditPlugin.INSTANCE, GSNEditPlugin.INSTANCE.getString("_UI_ModelElement_GSNElement_feature"),
				GSNEditPlugin.INSTANCE.getString("_UI_ModelElement_GSNElement_description"), DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT,
				true, false, true, null, null, null);
	}

	@Override
	public Collection<?> getChoiceOfValues(Object object) {
		// Keeps only GSNElement instances from the base choices. A null entry is dropped too,
		// since isInstance(null) is false.
		return super.getChoiceOfValues(object).stream().filter(GSNElement.class::isInstance).toList();
	}
}
