/*
 * Moves shared groups under the parent of the element their edges come from. It groups each shared
 * group by the owner of the first non-null edge source, skipping groups already owned there. It
 * then builds one append command per target parent and bundles them into a compound command.
 */
package gsn.diagram.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.dalvavo.emf.common.ecore.EcoreHelper;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNSharedGroup;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Builds a command that appends each {@link GSNSharedGroup} to the parent of the first element
 * connected by its edges, wherever that parent differs from the group's own parent.
 */
public class SharedGroupCommandBuilder implements CommandBuilder<GSNSharedGroup>
{
	@Override
	public Command buildCommand(EditingDomain editingDomain, Collection<GSNSharedGroup> values)
	{
		Map<GSNDiagramElement, List<GSNDiagramElement>> parentToAdd = new HashMap<>();
		for (GSNSharedGroup group : values)
		{
			// Only the first edge with a non-null source decides the target; groups with no edges,
			// or with only null sources, get no command.
			Optional<GSNDiagramElement> diagramElement = group.getEdges().stream().map(e -> e.getSource()).filter(Objects::nonNull).findFirst();
			if (diagramElement.isPresent())
			{
				GSNDiagramElement parentElement = diagramElement.get().getOwningElement();
				// This is a reference comparison, so a group already owned by that parent is left
				// out and no redundant append is made.
				if (group.getOwningElement() != parentElement)
				{
					parentToAdd.computeIfAbsent(parentElement, (e) -> new ArrayList<>()).add(group);
				}
			}
		}
		CompoundCommand cmd = new CompoundCommand();
		for(Map.Entry<GSNDiagramElement, List<GSNDiagramElement>> entry : parentToAdd.entrySet())
		{
			GSNDiagramElement parent = entry.getKey();
			List<GSNDiagramElement> children = entry.getValue();
			if (children.size() > 1)
			{
				// Append several children in a defined order
				children.sort(EcoreHelper.elementComparator());
			}
			cmd.append(CommandFactory.createCommand(editingDomain, parent, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, children));
		}
		// An empty compound becomes null, so callers can tell that nothing needs doing; unwrap
		// hands back the lone command when exactly one parent was collected.
		return cmd.isEmpty() ? null: cmd.unwrap();
	}
}
