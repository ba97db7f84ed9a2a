package gsn.diagram.command;

import java.util.function.Function;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Sources of the text that a label layout measures.
 */
public final class LabelTexts {
	private LabelTexts() {
	}

	/**
	 * @return the text of a label read from the feature; empty when the label has no such feature
	 *         or no value
	 */
	public static Function<Object, String> fromFeature(EStructuralFeature feature) {
		// eGet is called only for a feature of the object's class; a many-valued feature gives the
		// collection's text.
		return label -> label instanceof EObject object && object.eClass().getEAllStructuralFeatures().contains(feature) && object.eGet(feature) != null
				? String.valueOf(object.eGet(feature))
				: "";
	}
}
