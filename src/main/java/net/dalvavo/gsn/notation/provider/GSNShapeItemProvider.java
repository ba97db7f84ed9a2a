/*
 * Adapts GSN shape notation objects to the EMF editing framework, supplying property descriptors,
 * tree children, labels, icons and the editing commands for them. Layout queries go first to the
 * shared GSNShapeLayoutProvider and fall back to the inherited computation whenever it returns
 * null. Creating children is checked for composition cycles and preceded by an initialization
 * command. Adding references also registers argument assets with the enclosing Module, and removal
 * is built from a comment command with a decorator command appended. Search, replace and type text
 * act on an attached Comment model element when the shape has one.
 */
package net.dalvavo.gsn.notation.provider;

import com.google.common.collect.Iterators;
import gsn.diagram.command.BoundsCache;
import gsn.diagram.command.CommentCommand;
import gsn.diagram.command.DiagramCopyCommand;
import common.FeatureResolver;
import gsn.diagram.command.GraphUtil;
import gsn.diagram.command.InitializeDiagramElementCommand;
import common.LabelFeatures;
import gsn.diagram.command.ShapeLayout;
import gsn.diagram.command.ShapeDecoratorCommand;
import gsn.diagram.command.GSNShapeLayoutProvider;
import common.TextUtil;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.common.ecore.EcoreHelper;
import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Solution;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.notation.Shape;
import net.dalvavo.notation.provider.ShapeItemProvider;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

public class GSNShapeItemProvider
	extends ShapeItemProvider
	{
	
	public GSNShapeItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// Descriptors are built once and cached in the inherited field; the superclass fills the
		// base list first, so the model element descriptor is appended after all inherited ones.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addGSNModelElementPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	
	protected void addGSNModelElementPropertyDescriptor(Object object) {
		// In EMF's argument order the three flags make the model element reference settable,
		// single-line and sorted in its choice list, with no static image, category or filter
		// flags; the root adapter factory lets the whole composed factory label the choices.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_GSNDiagramElement_GSNModelElement_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_GSNDiagramElement_GSNModelElement_feature", "_UI_GSNDiagramElement_type"),
				 DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT,
				 true,
				 false,
				 true,
				 null,
				 null,
				 null));
	}

	
	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		// Built once like the property descriptors; adding owned elements makes nested notation
		// elements appear as tree children and as targets of create-child commands.
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			childrenFeatures.add(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS);
		}
		return childrenFeatures;
	}

	
	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		return super.getChildFeature(object, child);
	}

	
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("full/obj16/GSNShape"));
	}

	
	@Override
	protected boolean shouldComposeCreationImage() {
		// Returning true asks EMF to compose create-child icons from the owner's and the child's
		// images.
		return true;
	}

	
	@Override
	public String getText(Object object) {
		GSNShape gsnShape = (GSNShape)object;
		// The cast throws for anything that is not a GSNShape; the text is the localized type name
		// followed by true or false from isVisible().
		return getString("_UI_GSNShape_type") + " " + gsnShape.isVisible();
	}
	
	
	@Override
	public void notifyChanged(Notification notification) {
		// Child wrappers are updated before any viewer notification goes out, so refreshes see the
		// new children.
		updateChildren(notification);

		// Only feature ID 13 of GSNShape's numbering is handled here; returning skips the
		// superclass handling for that feature, while every other feature falls through to it.
		switch (notification.getFeatureID(GSNShape.class)) {
			case 13:
				// refresh content without a label update
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
				return;
		}
		super.notifyChanged(notification);
	}

	
	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		// Each descriptor pairs the owned-elements feature with a fresh instance of one notation
		// type, so nine types are offered on top of the inherited ones.
		super.collectNewChildDescriptors(newChildDescriptors, object);
		
		newChildDescriptors.add
			(createChildParameter
				(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
				 GSNNotationFactory.eINSTANCE.createGSNDiagram()));

		newChildDescriptors.add
			(createChildParameter
				(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
				 GSNNotationFactory.eINSTANCE.createGSNShape()));

		newChildDescriptors.add
			(createChildParameter
				(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
				 GSNNotationFactory.eINSTANCE.createGSNEdge()));

		newChildDescriptors.add
			(createChildParameter
				(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
				 GSNNotationFactory.eINSTANCE.createGSNLabel()));

		newChildDescriptors.add
			(createChildParameter
				(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
				 GSNNotationFactory.eINSTANCE.createGSNContentLabel()));

		newChildDescriptors.add
			(createChildParameter
				(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
				 GSNNotationFactory.eINSTANCE.createGSNIdentifierLabel()));

		newChildDescriptors.add
			(createChildParameter
				(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
				 GSNNotationFactory.eINSTANCE.createGSNDecoratorShape()));

		newChildDescriptors.add
			(createChildParameter
				(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
				 GSNNotationFactory.eINSTANCE.createGSNSharedGroup()));

		newChildDescriptors.add
			(createChildParameter
				(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
				 GSNNotationFactory.eINSTANCE.createGSNCompartment()));
	}

	
	@Override
	public ResourceLocator getResourceLocator() {
		return GSNNotationEditPlugin.INSTANCE;
	}

	public String getCommentText(Object object) {
		// Finds the text of the shape's CONTENT label through GraphUtil and yields an empty string
		// when none is found.
		return GraphUtil.findStringOrDefault((GSNShape) object,
				shape -> TextUtil.textOf(shape, LabelFeatures.CONTENT), "");
	}

	@Override
	protected Command createCreateChildCommand(EditingDomain domain, EObject owner, EStructuralFeature feature,
			Object value, int index, Collection<?> collection) {
		// The cycle check runs only when both the owner and the value are GSN diagram elements
		// with model elements; the command is refused if the child's model element is the owner's
		// own or is their common ancestor, that is, if it already encloses the owner's element.
		if (owner instanceof GSNDiagramElement && value instanceof GSNDiagramElement) {
			// Check Composition Cycle
			EObject ownerElement = GraphUtil.getModelElement((GSNDiagramElement)owner);
			EObject childElement = GraphUtil.getModelElement((GSNDiagramElement)value);
			// The common ancestor is looked up before the null check, so
			// EcoreHelper.findCommonAncestor must cope with a null owner or child element.
			EObject ancestorElement = EcoreHelper.findCommonAncestor(ownerElement, childElement);
			if (ownerElement != null && childElement != null) {
				if (childElement == ownerElement || childElement == ancestorElement) {
					return UnexecutableCommand.INSTANCE;
				}
			}
		}
		// For owned elements the initialization command is put in front through chain, so it runs
		// before the inherited create command; other features get the inherited command unchanged.
		Command cmd = super.createCreateChildCommand(domain, owner, feature, value, index, collection);

		// Initialize NewElement
		if (feature == GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS) {
			cmd = new InitializeDiagramElementCommand(domain, owner, value, index).chain(cmd);
		}
		return cmd;
	}

	@Override
	public Point computeLocation(Object object, BoundsCache layouts) {
		// A null from the layout provider means it has no GSN-specific answer for this shape; only
		// then is the inherited location used, and the three compute methods below follow the same
		// pattern.
		final Point location = GSNShapeLayoutProvider.INSTANCE.computeLocation((Shape) object, layouts);
		if(location != null) {
			return location;
		}
		return super.computeLocation(object, layouts);
	}

	@Override
	public Dimension computeSize(Object object, BoundsCache layouts) {
		final Dimension size = GSNShapeLayoutProvider.INSTANCE.computeSize((Shape) object, layouts);
		if(size != null) {
			return size;
		}

		return super.computeSize(object, layouts);
	}

	@Override
	public Point computeLabelLocation(Object object, Object child, BoundsCache layouts) {
		// The label child is passed through so the provider can place each label inside its shape.
		final Point location = GSNShapeLayoutProvider.INSTANCE.computeLabelLocation((Shape) object, child, layouts);
		if (location != null) {
			return location;
		}

		return super.computeLabelLocation(object, child, layouts);
	}

	@Override
	public Dimension computeLabelSize(Object object, Object child, BoundsCache layouts) {
		final Dimension size = GSNShapeLayoutProvider.INSTANCE.computeLabelSize((Shape) object, child, layouts);
		if (size != null) {
			return size;
		}
		return super.computeLabelSize(object, child, layouts);
	}

	public Point getLabelPoint(Object object, Object label, boolean absolute, BoundsCache layouts) {
		// An absolute GSNLabel position comes from computeLabelLocation, and a decorator shape
		// uses this class's computeLocation; every other case calls the superclass directly and so
		// skips the layout provider.
		if(label instanceof GSNLabel && absolute) {
			return computeLabelLocation(object, label, layouts);
		} else if(object instanceof GSNDecoratorShape) {
			return computeLocation(object, layouts);
		}
		
		return super.computeLocation(object, layouts);
	}

	public ShapeLayout getLayoutData(Object o) {
		return GSNShapeLayoutProvider.INSTANCE.getObjectStyle(o);
	}

	@Override
	protected boolean canAddValue(EditingDomain domain, EObject owner, EStructuralFeature feature,
			Object value, Collection<?> collection) {
		// The model element feature accepts at most one value, checked by the upper bound of 1;
		// other features use the inherited check.
		if(feature == DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT) {
			return isWithinUpperBound(owner, feature, value, 1);
		}
		return super.canAddValue(domain, owner, feature, value, collection);
	}

	protected Command createCopyCommand(EditingDomain domain, Object owner, EObject object, CopyCommand.Helper helper) {
		return new DiagramCopyCommand(domain, owner, object, helper, domain.getOptimizeCopy());
	}

	@Override
	protected boolean pruneSelection(EditingDomain domain, Object owner, Set<Object> objects) {
		// Edges connected to the shape are removed from the set first; super is the left operand,
		// so it always runs, and the result is true if either step removed something.
		final boolean removed = objects.removeAll(
				Lists.newArrayList(GraphUtil.getConnectedEdges((GSNShape) owner))
		);
		return super.pruneSelection(domain, owner, objects) || removed;
	}

	@Override
	protected Command createReferenceCommand(EditingDomain domain, Object owner, EObject referenceOwner, EStructuralFeature reference, Object value, int index) {
		// When the referenced diagram element shows an ArgumentAsset and this shape's model
		// element is a Module that does not yet list it, an AddCommand into the module's elements
		// is chained after the reference command; the contains check keeps the asset from being
		// added twice.
		Command cmd = super.createReferenceCommand(domain, owner, referenceOwner, reference, value, index);
		GSNShape gsnShape = (GSNShape) referenceOwner;

		// ArgumentAssetとの関連を登録する
		if(value instanceof DiagramElement) {
			ArgumentAsset element = GraphUtil.getModelElement(
					(DiagramElement)value, ArgumentAsset.class);
			net.dalvavo.gsn.model.Module module = GraphUtil.getModelElement(
					gsnShape, net.dalvavo.gsn.model.Module.class);
			if(module != null && element != null && !module.getElements().contains(element)) {
				cmd = cmd.chain(AddCommand.create(domain, module, GSNPackage.Literals.MODULE__ELEMENTS, element));
			}
		}
		return cmd;
	}

	@Override
	public void collectRelatedObjects(EditingDomain domain, Object owner, Collection<Object> objects) {
		// Every Comment among the shape's model elements is added once to the related objects
		// before the inherited collection runs.
		for (Iterator<GSNElement> i = Iterators.filter(((GSNShape) owner).getModelElement().iterator(), GSNElement.class); i.hasNext();) {
			GSNElement gsnElement = i.next();
			if(gsnElement instanceof Comment) {
				if(!objects.contains(gsnElement)) {
					objects.add(gsnElement);
				}
			}
		}
		super.collectRelatedObjects(domain, owner, objects);
	}


	protected Command createRemoveCommand(EditingDomain domain, EObject owner) {
		GSNShape gsnShape = (GSNShape)owner;

		// Removal starts from a CommentCommand for the shape; the decorator command is appended
		// only if it can execute, and the inherited remove command is not used.
		CommentCommand commentCmd = new CommentCommand(domain, gsnShape);
		commentCmd.appendIfCanExecute(new ShapeDecoratorCommand(domain, gsnShape));

		return commentCmd;
	}

	protected Object resolveFeatureValue(EObject owner, EObject object, EObject value, EStructuralFeature.Setting setting, boolean containmentRollback) {
		return FeatureResolver.resolve(this, (GSNShape) owner, object, value, setting, containmentRollback);
	}

	@Override
	protected Collection<Object> getRelatedObjects(EditingDomain domain, EObject ownerElement) {
		Collection<Object> relatedObjects = super.getRelatedObjects(domain, ownerElement);

		// The shape's Comment model element, if any, is counted among the related objects.
		addElement(relatedObjects, GraphUtil.getModelElement((DiagramElement)ownerElement, Comment.class));

		return relatedObjects;
	}

	@Override
	public boolean matchesText(Object object, Pattern pattern) {
		final Comment comment = GraphUtil.getModelElement((GSNShape) object, Comment.class);
		if (comment != null) {
			// A null comment content is searched as an empty string, and find() succeeds on any
			// partial match.
			return pattern.matcher(Objects.toString(comment.getContent(), "")).find();
		} else {
			return super.matchesText(object, pattern);
		}
	}

	@Override
	public void replaceText(Object object, Pattern propertyPattern, String replacement) {
		final Comment comment = GraphUtil.getModelElement((GSNShape) object, Comment.class);
		if (comment != null) {
			// All matches in the comment content are replaced; a null content is treated as empty,
			// so only patterns that match an empty string produce text.
			comment.setContent(
					propertyPattern.matcher(Objects.toString(comment.getContent(), ""))
							.replaceAll(replacement)
			);
		} else {
			super.replaceText(object, propertyPattern, replacement);
		}
	}

	@Override
	public String getTypeText(Object object) {
		// Objects that are not GSN shapes, and shapes without a Comment model element, get the
		// inherited type text.
		if (! (object instanceof GSNShape)) {
			return super.getTypeText(object);
		}

		GSNShape gsnShape = (GSNShape) object;

		Comment comment = GraphUtil.getModelElement(gsnShape, Comment.class);

		if (comment != null) {
			return TextUtil.describe(getRootAdapterFactory(), comment);
		}

		return super.getTypeText(object);
	}
	
	@Override
	protected Command createResizeCommand(EditingDomain domain, Object owner, EObject object, Object value) {
		// Shapes showing a Solution are kept square: the passed Dimension is changed in place so
		// both sides take the larger value, for example 80 by 50 becomes 80 by 80.
		if (object instanceof GSNShape && GraphUtil.hasModelElementOfType((GSNShape) object, Solution.class) &&
				value instanceof Dimension) {
			Dimension size = (Dimension) value;
			final double w = Math.max(size.getWidth(), size.getHeight());
			size.setWidth(w);
			size.setHeight(w);
			return super.createResizeCommand(domain, owner, object, size);
		}
		return super.createResizeCommand(domain, owner, object, value);
	}

}
