package gsn.diagram.command;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The descriptors from which a tree or outline builds the children it shows under an owner.
 */
public final class DescriptorBuilder {
	private DescriptorBuilder() {
	}

	/**
	 * What a tree shows under the owners of a class.
	 */
	public interface Descriptor {
		EClass getEClass();

		/**
		 * @return the classes of the children shown; empty when the owner's contents are shown as
		 *         they are
		 */
		List<EClass> getChildTypes();

		List<EObject> getChildren(EObject owner);
	}

	/**
	 * The descriptors registered for the classes of owners; of those registered for one class, the
	 * one of the highest priority wins.
	 */
	public static class Registry {
		/**
		 * Linked so that the superclass fallback tries descriptors in registration order.
		 * Replacing a class's descriptor with one of higher priority keeps the class's first
		 * position.
		 */
		private final Map<EClass, Descriptor> descriptors = new LinkedHashMap<>();

		private final Map<EClass, Integer> priorities = new HashMap<>();

		public void register(Descriptor descriptor, int priority) {
			Integer registered = priorities.get(descriptor.getEClass());
			// On an equal priority the descriptor registered first stays; a lower one is ignored.
			if (registered == null || priority > registered) {
				descriptors.put(descriptor.getEClass(), descriptor);
				priorities.put(descriptor.getEClass(), priority);
			}
		}

		public Collection<Descriptor> getDescriptors() {
			return descriptors.values();
		}

		/**
		 * @return the children shown under the owner: those of the descriptor of its class, else of
		 *         the first registered for a superclass, else its contents
		 */
		public List<EObject> getChildren(EObject owner) {
			Descriptor descriptor = descriptors.get(owner.eClass());
			// Once a descriptor is set, later candidates are skipped, so the first registered
			// superclass wins, not the nearest one.
			for (Descriptor candidate : descriptors.values()) {
				if (descriptor == null && candidate.getEClass().isSuperTypeOf(owner.eClass())) {
					descriptor = candidate;
				}
			}
			// An owner with no matching descriptor shows its contents.
			return descriptor == null ? owner.eContents() : descriptor.getChildren(owner);
		}
	}
}
