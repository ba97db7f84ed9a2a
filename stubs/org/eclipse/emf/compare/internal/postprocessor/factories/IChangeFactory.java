package org.eclipse.emf.compare.internal.postprocessor.factories;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.Match;

/**
 * Stand-in for EMF Compare's
 * {@code org.eclipse.emf.compare.internal.postprocessor.factories.IChangeFactory}: a factory of the
 * extension diffs that group the diffs of one change.
 */
public interface IChangeFactory {
	/**
	 * @return the class of the extension diffs this factory creates
	 */
	Class<? extends Diff> getExtensionKind();

	/**
	 * @return whether an extension is created for the diff
	 */
	boolean handles(Diff input);

	/**
	 * @return the extension of the diff, refined by the diff and the diffs that go with it
	 */
	Diff create(Diff input);

	/**
	 * @return the match the extension of the diff belongs to
	 */
	Match getParentMatch(Diff input);
}
