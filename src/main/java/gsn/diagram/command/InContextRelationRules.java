/*
 * Adds a rule to the inherited allowed relations that GSN diagrams may relate to GSN shapes. It
 * adds the rule to the map returned by super and returns that same map.
 */
package gsn.diagram.command;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import net.dalvavo.gsn.notation.GSNNotationPackage;

import org.eclipse.emf.ecore.EClass;

public class InContextRelationRules extends RelationRules
{
	@Override
	protected Map<EClass, Set<EClass>> getAllowedRelations()
	{
		Map<EClass, Set<EClass>> rules = super.getAllowedRelations();
		addAllowed(rules, GSNNotationPackage.Literals.GSN_DIAGRAM,
				Arrays.asList(
						GSNNotationPackage.Literals.GSN_SHAPE));
		return rules;
	}

}
