package gsn.diagram.command;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * The layout values that commands of one {@link CommandContext} will set but have not set yet,
 * per element and feature. It is stored in the context under its own class, so that a
 * {@link BoundsCache} made over it computes geometry as it will be once the commands have run.
 * Shapes record their new location relative to their owner under
 * {@code NotationPackage.Literals.SHAPE__LAYOUT} (as a {@code Point}), whatever feature stores it;
 * edges record the values of their own features (ends, anchors, line constraint).
 */
public class LayoutBoundsKey {
	/**
	 * Keyed by the element object itself, so each element has its own entry.
	 */
	private final Map<EObject, Map<EStructuralFeature, Object>> values = new HashMap<>();

	/**
	 * Records the value the element's feature will have.
	 */
	public void put(EObject element, EStructuralFeature feature, Object value) {
		// A later value for the same feature replaces the earlier one: the last command recorded
		// wins.
		values.computeIfAbsent(element, e -> new HashMap<>()).put(feature, value);
	}

	/**
	 * @return whether a value is pending for the element's feature
	 */
	public boolean isSet(EObject element, EStructuralFeature feature) {
		Map<EStructuralFeature, Object> pending = values.get(element);
		// Unlike get, this tells a pending null value from no pending value.
		return pending != null && pending.containsKey(feature);
	}

	/**
	 * @return the pending value of the element's feature, or {@code null}
	 */
	public Object get(EObject element, EStructuralFeature feature) {
		Map<EStructuralFeature, Object> pending = values.get(element);
		return pending == null ? null : pending.get(feature);
	}
}
