package common;

import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Resolves the values of the features of objects that go into a shape.
 */
public final class FeatureResolver {
	private FeatureResolver() {
	}

	/**
	 * @param provider the item provider of the owner
	 * @param setting the setting of the object that holds the value
	 * @param containmentRollback whether a value that cannot be resolved is dropped
	 * @return the value, a proxy resolved in the owner's resource set; a value that stays a proxy
	 *         is dropped ({@code null}) on a containment rollback, else kept
	 */
	public static Object resolve(Object provider, GSNShape owner, EObject object, EObject value, EStructuralFeature.Setting setting, boolean containmentRollback) {
		// Null and values that are no proxies come back unchanged, without resolving.
		if (value == null || !value.eIsProxy()) {
			return value;
		}
		// Resolves in the owner's resource set; a proxy that cannot be resolved comes back as
		// itself.
		EObject resolved = EcoreUtil.resolve(value, owner);
		// Only on a containment rollback is an unresolved proxy dropped.
		return resolved.eIsProxy() && containmentRollback ? null : resolved;
	}
}
