package common;

import gsn.diagram.command.StreamUtil;

import net.dalvavo.dd.di.DiagramElement;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IItemLabelProvider;

/**
 * Texts of diagram elements and model elements.
 */
public final class TextUtil {
	private TextUtil() {
	}

	/**
	 * @return the value of the feature in the first model element of the element that has it, or
	 *         {@code null}
	 */
	public static String textOf(DiagramElement element, EStructuralFeature feature) {
		// Model elements that are no EObjects are skipped. A feature outside an element's class is
		// tested first, and a null value passes on to the next element.
		return StreamUtil.ofType(element.getModelElement(), EObject.class)
				.filter(modelElement -> modelElement.eClass().getEAllStructuralFeatures().contains(feature) && modelElement.eGet(feature) != null)
				.map(modelElement -> String.valueOf(modelElement.eGet(feature))).findFirst().orElse(null);
	}

	/**
	 * @return the text that the object's label provider in the adapter factory gives it, or its
	 *         class name when it has none
	 */
	public static String describe(AdapterFactory adapterFactory, EObject object) {
		Object provider = adapterFactory.adapt(object, IItemLabelProvider.class);
		// An object without a label provider falls back to its class name.
		return provider instanceof IItemLabelProvider labelProvider ? labelProvider.getText(object) : object.eClass().getName();
	}
}
