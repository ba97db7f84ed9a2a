package gsn.diagram.command;

import java.util.Comparator;

import net.dalvavo.emf.common.ecore.EClassOrdering;
import net.dalvavo.gsn.model.GSNPackage;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Orders GSN elements by their kind, in the order of GSN: goals, strategies, solutions, contexts,
 * justifications, assumptions, modules, claim points; other objects come last.
 */
public class ElementComparatorFactory extends ItemComparatorProvider {
	/**
	 * Kinds are ranked in the order they are added.
	 */
	private static final Comparator<EClass> KIND_ORDER = EClassOrdering.create()
			.add(GSNPackage.Literals.GOAL)
			.add(GSNPackage.Literals.STRATEGY)
			.add(GSNPackage.Literals.SOLUTION)
			.add(GSNPackage.Literals.CONTEXT)
			.add(GSNPackage.Literals.JUSTIFICATION)
			.add(GSNPackage.Literals.ASSUMPTION)
			.add(GSNPackage.Literals.MODULE)
			.add(GSNPackage.Literals.ASSURANCE_CLAIM_POINT)
			.build();

	public ElementComparatorFactory(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public Comparator<Object> getComparator(Object owner) {
		// Objects that are not EObjects map to null, and nullsLast sorts them after every kind.
		return Comparator.comparing(object -> object instanceof EObject eObject ? eObject.eClass() : null,
				Comparator.nullsLast(KIND_ORDER));
	}
}
