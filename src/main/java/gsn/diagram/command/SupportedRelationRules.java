/*
 * Adds a rule to the inherited allowed relations that GSN shapes may relate to decorator shapes,
 * labels and edges. The additions go into the map returned by super, which is then returned.
 */
package gsn.diagram.command;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import net.dalvavo.gsn.notation.GSNNotationPackage;

import org.eclipse.emf.ecore.EClass;

public class SupportedRelationRules extends RelationRules
{
	@Override
	protected Map<EClass, Set<EClass>> getAllowedRelations()
	{
		Map<EClass, Set<EClass>> rules = super.getAllowedRelations();
		addAllowed(rules, GSNNotationPackage.Literals.GSN_SHAPE,
				Arrays.asList(
						GSNNotationPackage.Literals.GSN_DECORATOR_SHAPE,
						GSNNotationPackage.Literals.GSN_LABEL,
						GSNNotationPackage.Literals.GSN_EDGE));
		return rules;
	}

}
