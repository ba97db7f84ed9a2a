/*
 * Adapts GSN shared groups, which bundle edges, to EMF editing on top of the diagram element
 * provider. It adds an edges property descriptor, a fixed label and an icon, and it treats the
 * group's first edge as its primary element. Owned children are initialized before they are
 * created, copies use the diagram copy command, and the group is pruned from its own selection.
 */
package net.dalvavo.gsn.notation.provider;

import gsn.diagram.command.BoundsCache;
import gsn.diagram.command.DiagramCopyCommand;
import gsn.diagram.command.InitializeDiagramElementCommand;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNSharedGroup;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

public class GSNSharedGroupItemProvider
	extends GSNDiagramElementItemProvider
	{
	
	public GSNSharedGroupItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}
	
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// Built once and cached; the edges descriptor is appended after the inherited descriptors.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addSharedEdgePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}
	
	protected void addSharedEdgePropertyDescriptor(Object object) {
		// Exposes the group's edges reference as settable, single-line and with sorted choices,
		// labelled through the root adapter factory.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_GSNSharedGroup_sharedEdge_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_GSNSharedGroup_sharedEdge_feature", "_UI_GSNSharedGroup_type"),
				 GSNNotationPackage.Literals.GSN_SHARED_GROUP__EDGES,
				 true,
				 false,
				 true,
				 null,
				 null,
				 null));
	}
	
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("full/obj16/GSNSharedGroup"));
	}
	
	@Override
	protected boolean shouldComposeCreationImage() {
		return true;
	}
	
	@Override
	public String getText(Object object) {
		// Every group gets the same localized label, with no per-instance detail.
		return getString("_UI_GSNSharedGroup_type");
	}

	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		super.notifyChanged(notification);
	}

	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		super.collectNewChildDescriptors(newChildDescriptors, object);
	}

	@Override
	public Object getPrimaryElement(Object object, BoundsCache layouts) {
		// The loop returns on its first pass, so a group with no edges falls back to the inherited
		// primary element.
		GSNSharedGroup sharedGroup = (GSNSharedGroup) object;
		// the first shared edge stands for the whole group
		for (GSNEdge edge : sharedGroup.getEdges()) {
			return edge;
		}
		return super.getPrimaryElement(object, layouts);
	}

	@Override
	protected Command createCreateChildCommand(EditingDomain domain, EObject owner, EStructuralFeature feature,
			Object value, int index, Collection<?> collection) {
		// For owned elements the initialization command runs before the inherited create command;
		// unlike the shape provider, no composition cycle check is made here.
		Command cmd = super.createCreateChildCommand(domain, owner, feature, value, index, collection);

		// Initialize NewElement
		if (feature == GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS) {
			cmd = new InitializeDiagramElementCommand(domain, owner, value, index).chain(cmd);
		}

		return cmd;
	}

	protected Command createCopyCommand(EditingDomain domain, Object owner, EObject object, CopyCommand.Helper helper) {
		return new DiagramCopyCommand(domain, owner, object, helper, domain.getOptimizeCopy());
	}

	@Override
	protected boolean pruneSelection(EditingDomain domain, Object owner, Set<Object> objects) {
		// The group itself is dropped from the selection; super always runs, and the result is
		// true if either step removed something.
		final boolean removed = objects.remove(owner);
		return super.pruneSelection(domain, owner, objects) || removed;
	}
}
