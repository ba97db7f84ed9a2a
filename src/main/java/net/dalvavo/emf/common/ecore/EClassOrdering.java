package net.dalvavo.emf.common.ecore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.emf.ecore.EClass;

/**
 * Builds an order of classes: the classes come in the order they were added, each with its
 * subclasses; classes that are none of them come last.
 */
public final class EClassOrdering {
	private final List<EClass> classes = new ArrayList<>();

	private EClassOrdering() {
	}

	public static EClassOrdering create() {
		return new EClassOrdering();
	}

	public EClassOrdering add(EClass eClass) {
		classes.add(eClass);
		return this;
	}

	public Comparator<EClass> build() {
		// A copy, so adds after build leave comparators already built unchanged.
		List<EClass> order = List.copyOf(classes);
		return Comparator.comparingInt(eClass -> {
			for (int i = 0; i < order.size(); i++) {
				// The first added class that is the class itself or a supertype wins. After
				// add(A).add(B), with B a subclass of A, B ranks 0.
				if (order.get(i).isSuperTypeOf(eClass)) {
					return i;
				}
			}
			// Unmatched classes rank last, and all compare equal among themselves.
			return order.size();
		});
	}
}
