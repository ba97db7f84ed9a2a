package gsn.diagram.command;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Copies an element as EMF's copy command does, with the objects that
 * {@link #collectContainedObjects} finds for it beyond its contents, each once.
 */
public class ElementCopyCommand extends CopyCommand {
	/** Stop mode: the copy takes the elements connected to the element, like the ends of an edge. */
	public static final int CONNECTED = 0;

	/** Stop mode: the copy takes every diagram element the element refers to. */
	public static final int ALL = 1;

	protected final int stopMode;

	private final Set<EObject> copied = new HashSet<>();

	public ElementCopyCommand(EditingDomain domain, Object context, EObject originalElement, CopyCommand.Helper helper, boolean onlyCopyConnectedElements) {
		super(domain, originalElement, helper);
		this.stopMode = onlyCopyConnectedElements ? CONNECTED : ALL;
	}

	@Override
	protected void addCreateCopyCommands(CompoundCommand command, EObject object) {
		// The object is marked before the copy recurses into its contents, so appendCopyCommands
		// never copies it again.
		copied.add(object);
		super.addCreateCopyCommands(command, object);
		// The extra objects are collected only for the element being copied, not for each nested
		// object.
		if (object == owner) {
			collectContainedObjects(object, stopMode).forEach(contained -> appendCopyCommands(command, contained));
		}
	}

	/**
	 * Adds the commands that copy the object and its contents, unless it is copied already.
	 */
	protected void appendCopyCommands(CompoundCommand command, EObject object) {
		// copyHelper may already hold a copy made by another command sharing the helper.
		if (!copied.contains(object) && !copyHelper.containsKey(object)) {
			addCreateCopyCommands(command, object);
		}
	}

	/**
	 * @return the objects the copy of the root takes: the root and its contents
	 */
	protected Set<EObject> collectContainedObjects(EObject root, int stopMode) {
		// Subclasses widen this set. Objects already copied with the root are skipped by
		// appendCopyCommands.
		Set<EObject> result = new LinkedHashSet<>();
		result.add(root);
		root.eAllContents().forEachRemaining(result::add);
		return result;
	}
}
