package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNSharedGroup;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link GSNSharedGroup}: its features are kept by EMF's dynamic object.
 */
public class GSNSharedGroupImpl extends GSNDiagramElementImpl implements GSNSharedGroup {
	/**
	 * A shared group is a GSN diagram element whose edges are held as a feature.
	 */
	protected GSNSharedGroupImpl(EClass eClass) {
		super(eClass);
	}

	/**
	 * The list returned is EMF's live list, so changes to it change the group.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public EList<GSNEdge> getEdges() {
		return (EList<GSNEdge>) eGet(GSNNotationPackage.Literals.GSN_SHARED_GROUP__EDGES);
	}
}
