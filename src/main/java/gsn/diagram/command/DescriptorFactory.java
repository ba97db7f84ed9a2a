package gsn.diagram.command;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature.Setting;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Creates the descriptors of {@link DescriptorBuilder}.
 */
public final class DescriptorFactory {
	private DescriptorFactory() {
	}

	/**
	 * @return the descriptor that shows, under an owner of the class, the objects of the child
	 *         types that it contains or that refer to it (as a diagram refers to its module), in
	 *         the order
	 */
	public static DescriptorBuilder.Descriptor container(EClass eClass, List<EClass> childTypes, Comparator<Object> order) {
		// The copy keeps later changes to the caller's list from changing this descriptor.
		return new TypeDescriptor(eClass, List.copyOf(childTypes), order);
	}

	/**
	 * @return the descriptor that shows the contents of an owner of the class as they are
	 */
	public static DescriptorBuilder.Descriptor of(EClass eClass) {
		// The order is never used: with no child types, getChildren returns before sorting.
		return new TypeDescriptor(eClass, List.of(), null);
	}

	private static final class TypeDescriptor implements DescriptorBuilder.Descriptor {
		private final EClass eClass;

		private final List<EClass> childTypes;

		private final Comparator<Object> order;

		TypeDescriptor(EClass eClass, List<EClass> childTypes, Comparator<Object> order) {
			this.eClass = eClass;
			this.childTypes = childTypes;
			this.order = order;
		}

		@Override
		public EClass getEClass() {
			return eClass;
		}

		@Override
		public List<EClass> getChildTypes() {
			return childTypes;
		}

		@Override
		public List<EObject> getChildren(EObject owner) {
			if (childTypes.isEmpty()) {
				return owner.eContents();
			}
			List<EObject> children = new ArrayList<>(owner.eContents());
			Resource resource = owner.eResource();
			if (resource != null) {
				// Referrers are searched in the resource set when there is one, else in the
				// owner's resource. An owner outside any resource shows only its contents.
				for (Setting setting : EcoreUtil.UsageCrossReferencer.find(owner, List.of(resource.getResourceSet() != null ? resource.getResourceSet() : resource))) {
					// An object both contained by the owner and referring to it is listed once.
					if (!children.contains(setting.getEObject())) {
						children.add(setting.getEObject());
					}
				}
			}
			// Subclasses of a child type are kept too.
			children.removeIf(child -> childTypes.stream().noneMatch(type -> type.isSuperTypeOf(child.eClass())));
			// List.sort is stable, so equal children keep their order: contents first, then
			// referrers.
			children.sort(order);
			return children;
		}
	}
}
