/*
 * Builds one delete command covering the given edges whose validate(null, null) returns false.
 * When every edge validates, or the collection is empty, it returns null, so callers must treat
 * null as nothing to remove.
 */
package gsn.diagram.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.dalvavo.gsn.notation.GSNEdge;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.domain.EditingDomain;

public class EdgeRemovalCommandFactory implements CommandFactory<GSNEdge>
{
	public Command createRemoveCommand(EditingDomain domain, Collection<GSNEdge> elements)
	{
		List<GSNEdge> invalidEdges = new ArrayList<>();
		for (GSNEdge edge : elements)
		{
			if (!edge.validate(null, null))
			{
				invalidEdges.add(edge);
			}
		}
		if (invalidEdges.isEmpty())
		{
			return null;
		}
		return ElementCommands.createDeleteCommand(domain, invalidEdges);
	}

}
