package gsn.diagram.command;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.Command;

/**
 * A command that builds its real command only when it is executed, so that the real command sees
 * the state that the commands before it have left.
 */
public abstract class DeferredCommand extends AbstractCommand {
	private Command command;

	/**
	 * @return the real command; it is skipped when it is {@code null} or not executable
	 */
	protected abstract Command createCommand();

	@Override
	protected boolean prepare() {
		// Always executable beforehand, because the real command can only be judged after the
		// earlier commands have run.
		return true;
	}

	@Override
	public void execute() {
		command = createCommand();
		if (command != null && command.canExecute()) {
			command.execute();
		} else {
			// A skipped command is dropped, so undo, redo and dispose do nothing and results and
			// affected objects are empty.
			command = null;
		}
	}

	@Override
	public boolean canUndo() {
		// Undoable when nothing ran.
		return command == null || command.canUndo();
	}

	@Override
	public void undo() {
		if (command != null) {
			command.undo();
		}
	}

	@Override
	public void redo() {
		if (command != null) {
			command.redo();
		}
	}

	@Override
	public Collection<?> getResult() {
		return command == null ? Collections.emptyList() : command.getResult();
	}

	@Override
	public Collection<?> getAffectedObjects() {
		return command == null ? Collections.emptyList() : command.getAffectedObjects();
	}

	@Override
	public void dispose() {
		if (command != null) {
			command.dispose();
		}
	}
}
