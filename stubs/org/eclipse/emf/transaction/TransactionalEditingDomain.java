package org.eclipse.emf.transaction;

import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Stand-in for EMF Transaction's {@code org.eclipse.emf.transaction.TransactionalEditingDomain}:
 * the editing domain that the host editor hands to the commands that need one. The commands use
 * it as a plain {@link EditingDomain}; the host implements it on its own domain.
 */
public interface TransactionalEditingDomain extends EditingDomain {
}
