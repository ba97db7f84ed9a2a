package gsn.diagram.command;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EClass;

/**
 * The rules of a tree or outline: which classes of elements it may show under which, and the
 * descriptors that build the children it shows. The descriptors that {@link #configure} registers
 * allow their child types under their class.
 */
public class RelationRules {
	/**
	 * @return the registry of the descriptors of these rules
	 */
	public DescriptorBuilder.Registry createRegistry() {
		DescriptorBuilder.Registry registry = new DescriptorBuilder.Registry();
		configure(registry);
		return registry;
	}

	/**
	 * @return whether an element of the child class may be shown under one of the owner class
	 */
	public boolean isAllowed(EClass owner, EClass child) {
		// Both tests go by supertype, so a rule for a class also covers its subclasses as owners
		// and as children.
		return getAllowedRelations().entrySet().stream()
				.anyMatch(rule -> rule.getKey().isSuperTypeOf(owner) && rule.getValue().stream().anyMatch(type -> type.isSuperTypeOf(child)));
	}

	/**
	 * @return the classes allowed under each owner class; the map may be changed
	 */
	protected Map<EClass, Set<EClass>> getAllowedRelations() {
		// Built again on each call from a new registry, so it always follows what configure
		// registers; rules for one owner class are merged.
		Map<EClass, Set<EClass>> rules = new LinkedHashMap<>();
		for (DescriptorBuilder.Descriptor descriptor : createRegistry().getDescriptors()) {
			addAllowed(rules, descriptor.getEClass(), descriptor.getChildTypes());
		}
		return rules;
	}

	protected void addAllowed(Map<EClass, Set<EClass>> rules, EClass owner, List<EClass> children) {
		// A set, so a child class registered twice for one owner counts once.
		rules.computeIfAbsent(owner, key -> new LinkedHashSet<>()).addAll(children);
	}

	/**
	 * Registers the descriptors of these rules; there are none by default.
	 */
	protected void configure(DescriptorBuilder.Registry registry) {
	}
}
