/*
 * Adds two registrations to the inherited relation rules: a container descriptor for modules that
 * may hold modules and diagrams, and a plain descriptor for GSN shapes. DIAGRAM_COMPARATOR orders
 * the diagrams inside a module container.
 */
package gsn.diagram.command;

import java.util.Arrays;
import java.util.Comparator;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.emf.common.ecore.EClassOrdering;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.notation.GSNNotationPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public class DiagramDescriptorSet extends RelationRules
{
	/**
	 * Diagrams are compared first by their EClass, using an ordering that lists only the GSN
	 * diagram class. Diagrams with the same class are then ordered by DiagramIdComparator.
	 */
	public static final Comparator<Diagram> DIAGRAM_COMPARATOR =
			Comparator.<Diagram, EClass>comparing(EObject::eClass, EClassOrdering.create()
							.add(GSNNotationPackage.Literals.GSN_DIAGRAM)
							.build())
					.thenComparing(DiagramIdComparator.of());

	@Override
	protected void configure(DescriptorBuilder.Registry builder)
	{
		// The inherited registrations are made first, and the two below are added after them.
		super.configure(builder);
		// modules are placed one step above the default priority
		builder.register(
				DescriptorFactory.container(
						GSNPackage.Literals.MODULE,
						Arrays.asList(
								GSNPackage.Literals.MODULE,
								DIPackage.Literals.DIAGRAM),
						ComparatorBuilder.create()
								.add(net.dalvavo.gsn.model.Module.class, ComparatorBuilder.defaultOrder())
								.add(Diagram.class, DIAGRAM_COMPARATOR)
								.build()),
				Priority.DEFAULT.getValue() + 1);
		// GSN shapes are registered at the default priority, one step below the module container.
		builder.register(
				DescriptorFactory.of(GSNNotationPackage.Literals.GSN_SHAPE),
				Priority.DEFAULT.getValue());
	}

}
