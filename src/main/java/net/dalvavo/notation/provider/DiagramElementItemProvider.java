package net.dalvavo.notation.provider;

import common.IItemCommandProvider;
import common.IItemConnectionProvider;
import common.IItemCopyProvider;
import common.IItemCreationProvider;
import common.IItemDecorationProvider;
import common.IItemDeletionProvider;
import common.IItemDropProvider;
import common.IItemFigureProvider;
import common.IItemLayoutProvider;
import common.IItemResizeProvider;
import common.IItemSearchProvider;
import common.IItemSelectionProvider;
import common.IItemSizeProvider;
import common.IItemStyleProvider;
import common.IItemTextProvider;
import common.ISharedItemProvider;
import common.ShapeCommands;
import gsn.diagram.command.BoundsCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemColorProvider;
import org.eclipse.emf.edit.provider.IItemFontProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptorDecorator;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * The item provider of a notation diagram element: EMF's tree, label and property support, and the
 * editor's layout, command, search and copy support, each public method reaching the
 * protected hook that subclasses refine.
 */
public class DiagramElementItemProvider extends ItemProviderAdapter
		implements IEditingDomainItemProvider, IStructuredItemContentProvider, ITreeItemContentProvider, IItemLabelProvider,
		IItemPropertySource, IItemColorProvider, IItemFontProvider, IItemFigureProvider, IItemLayoutProvider, IItemConnectionProvider,
		IItemSelectionProvider, IItemSearchProvider, IItemCommandProvider, ISharedItemProvider, IItemDeletionProvider, IItemCopyProvider,
		IItemCreationProvider, IItemDropProvider, IItemResizeProvider, IItemTextProvider, IItemDecorationProvider, IItemSizeProvider,
		IItemStyleProvider {
	public DiagramElementItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public ResourceLocator getResourceLocator() {
		return NotationEditPlugin.INSTANCE;
	}

	/**
	 * Refreshes the viewers the EMF way: the children on a change of a containment, the label on a
	 * change of an attribute.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		// Children are updated before anything is fired, so refreshed viewers see the new
		// children.
		updateChildren(notification);
		Object feature = notification.getFeature();
		boolean attribute = feature instanceof EAttribute;
		// A containment change refreshes the content but not the label; an attribute change
		// updates the label only. Either way super is skipped, so it fires once.
		if (attribute || feature instanceof EReference reference && reference.isContainment()) {
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), !attribute, attribute));
			return;
		}
		// Other features, such as plain references, are left to EMF's default handling.
		super.notifyChanged(notification);
	}

	/**
	 * @return the descriptor of the feature of the model element, which edits the model element
	 *         from the property sheet of the diagram element; {@code null} when there is none
	 */
	protected IItemPropertyDescriptor getElementPropertyDescriptor(Object element, EStructuralFeature feature) {
		// Adapting through the root factory reaches the model element's own provider, not this
		// one.
		Object source = getRootAdapterFactory().adapt(element, IItemPropertySource.class);
		// A null feature or an element without a property source yields no descriptor.
		IItemPropertyDescriptor descriptor = source instanceof IItemPropertySource propertySource && feature != null
				? propertySource.getPropertyDescriptor(element, feature)
				: null;
		// The decorator binds the descriptor to the model element, so edits apply to it whichever
		// object the sheet passes in.
		return descriptor == null ? null : new ItemPropertyDescriptorDecorator(element, descriptor);
	}

	@Override
	public Point computeLocation(Object object, BoundsCache cache) {
		return cache.getLocation((DiagramElement) object);
	}

	@Override
	public Dimension computeSize(Object object, BoundsCache cache) {
		return cache.getDimension(object);
	}

	@Override
	public Point computeLabelLocation(Object object, Object label, BoundsCache cache) {
		// A label that is not a diagram element has no location.
		return label instanceof DiagramElement element ? cache.getLocation(element) : null;
	}

	@Override
	public Dimension computeLabelSize(Object object, Object label, BoundsCache cache) {
		return cache.getDimension(label);
	}

	@Override
	public Point getLabelPoint(Object object, Object label, boolean absolute, BoundsCache cache) {
		Point location = computeLabelLocation(object, label, cache);
		// Only a found location is made absolute; a null location is returned as it is.
		return absolute && location != null ? cache.adjustLocation((DiagramElement) label, location) : location;
	}

	@Override
	public Dimension getPreferredSize(Object object, BoundsCache cache) {
		// The size is that of the measured element, which subclasses may choose other than the
		// object.
		return computeSize(getMeasuredElement(object, cache), cache);
	}

	/**
	 * @return the element whose size is the object's
	 */
	protected Object getMeasuredElement(Object object, BoundsCache cache) {
		return getPrimaryElement(object, cache);
	}

	@Override
	public List<Point> computeRoutePoints(Object edge, BoundsCache cache) {
		// A new list on each call, so callers may add to it.
		return new ArrayList<>();
	}

	@Override
	public List<Point> computeBendPoints(Object edge, BoundsCache cache) {
		return new ArrayList<>();
	}

	@Override
	public Point computeEndPoint(Object edge, Object end, BoundsCache cache) {
		// No end point by default; subclasses that route edges give one.
		return null;
	}

	@Override
	public Object getPrimaryElement(Object object, BoundsCache cache) {
		return object;
	}

	@Override
	public Object getSharedGroupValue(Object object, BoundsCache cache) {
		// By default the shared group value is the primary element itself.
		return getPrimaryElement(object, cache);
	}

	/**
	 * @return whether the hook took something out of the selection or put something in
	 */
	protected boolean pruneSelection(EditingDomain domain, Object object, Set<Object> selection) {
		// These defaults change nothing and so return false.
		return false;
	}

	protected boolean addShapeIfLabelSelected(EditingDomain domain, Object object, Set<Object> selection) {
		return false;
	}

	protected boolean removeLabelFromSet(EditingDomain domain, Object object, Set<Object> selection) {
		return false;
	}

	protected boolean checkRemoval(EditingDomain domain, Object object, Set<Object> removed) {
		return false;
	}

	protected boolean checkDeletion(EditingDomain domain, Object object, Set<Object> deleted) {
		return false;
	}

	/**
	 * Matches the pattern in the object's text attributes.
	 */
	@Override
	public boolean matchesText(Object object, Pattern pattern) {
		// A null value reads as an empty text; find accepts a match anywhere, so "oal" matches
		// "Goal".
		return textAttributes((EObject) object).anyMatch(attribute -> pattern.matcher(Objects.toString(((EObject) object).eGet(attribute), "")).find());
	}

	/**
	 * Replaces the pattern in the object's text attributes where it matches.
	 */
	@Override
	public void replaceText(Object object, Pattern pattern, String replacement) {
		EObject element = (EObject) object;
		// The matching attributes are collected before any is set, and each is changed directly,
		// not through a command. In the replacement, "$" and "\" keep their regex meaning.
		textAttributes(element).filter(attribute -> pattern.matcher(Objects.toString(element.eGet(attribute), "")).find())
				.toList().forEach(attribute -> element.eSet(attribute, pattern.matcher((String) element.eGet(attribute)).replaceAll(replacement)));
	}

	private static Stream<EAttribute> textAttributes(EObject object) {
		// Only single-valued, changeable attributes typed exactly by EString count; other string
		// data types are not searched.
		return object.eClass().getEAllAttributes().stream()
				.filter(attribute -> attribute.getEAttributeType() == EcorePackage.Literals.ESTRING && attribute.isChangeable() && !attribute.isMany());
	}

	@Override
	public Object getPropertyValue(Object object, Object propertyId) {
		// Property ids are compared by identity.
		if (propertyId == Property.TEXT) {
			return getText(object);
		}
		if (propertyId == Property.MULTI_LINE) {
			// The text is edited on a single line.
			return Boolean.FALSE;
		}
		// Other ids of type String go to the overload; anything else has no value.
		return propertyId instanceof String id ? getPropertyValue(object, id) : null;
	}

	@Override
	public void collectRelatedObjects(EditingDomain domain, Object object, Collection<Object> objects) {
		// Nulls and duplicates are dropped by addElement.
		getRelatedObjects(domain, (EObject) object).forEach(related -> addElement(objects, related));
	}

	/**
	 * @return a new collection of the objects related to the element
	 */
	protected Collection<Object> getRelatedObjects(EditingDomain domain, EObject element) {
		return new ArrayList<>();
	}

	/**
	 * Adds the element, when it is not {@code null} and not in the collection yet.
	 */
	protected boolean addElement(Collection<Object> collection, Object element) {
		// The contains check keeps a list free of duplicates; the result tells whether the element
		// was added.
		return element != null && !collection.contains(element) && collection.add(element);
	}

	@Override
	public Object createDropLocation(EditingDomain domain, Object value, Object target, Collection<?> collection) {
		return null;
	}

	@Override
	public String getDiagramName(Object diagram) {
		return null;
	}

	@Override
	public Command getDiagramCommand(EditingDomain domain, EObject owner, Object diagram) {
		// No diagram command by default.
		return UnexecutableCommand.INSTANCE;
	}

	@Override
	public Command getFeatureCommand(EditingDomain domain, Object context, EObject object, Object feature, Object value) {
		return createFeatureCommand(domain, context, object, feature, value);
	}

	/**
	 * @return for a list of features with a list of values, the commands of each pair; for a style
	 *         key, the command that sets the style value; else EMF's set command
	 */
	protected Command createFeatureCommand(EditingDomain domain, Object context, EObject object, Object feature, Object value) {
		// Features and values pair up by index, so values must be at least as long as features;
		// nested lists recurse.
		if (feature instanceof List<?> features && value instanceof List<?> values) {
			CompoundCommand command = new CompoundCommand();
			for (int i = 0; i < features.size(); i++) {
				command.append(createFeatureCommand(domain, context, object, features.get(i), values.get(i)));
			}
			// A single command is returned as it is; an empty list gives an unexecutable command.
			return command.unwrap();
		}
		if (feature instanceof IItemStyleProvider.StyleKey) {
			return ShapeCommands.createSetCommand(domain, context, object, feature, value);
		}
		return SetCommand.create(domain, object, feature, value);
	}

	protected Command createReferenceCommand(EditingDomain domain, Object context, EObject owner, EStructuralFeature reference, Object value, int index) {
		// A many-valued reference adds at the index; a single one is set, and the index is
		// ignored.
		return reference.isMany() ? AddCommand.create(domain, owner, reference, value, index) : SetCommand.create(domain, owner, reference, value);
	}

	/**
	 * @return the command that adds the object to the new owner, which takes it out of its owner
	 */
	protected Command createMoveCommand(EditingDomain domain, Object context, EObject object, Object newOwner) {
		// With no feature given, AddCommand picks the new owner's feature that takes the object;
		// adding to a containment removes it from its former owner.
		return AddCommand.create(domain, newOwner, null, Collections.singleton(object));
	}

	@Override
	public Command getResizeCommand(EditingDomain domain, Object context, EObject object, Object size) {
		return createResizeCommand(domain, context, object, size);
	}

	protected Command createResizeCommand(EditingDomain domain, Object context, EObject object, Object size) {
		return UnexecutableCommand.INSTANCE;
	}

	/**
	 * The copy of an element is made by {@link #createCopyCommand(EditingDomain, Object, EObject,
	 * CopyCommand.Helper)}, outside any gesture's context.
	 */
	@Override
	protected Command createCopyCommand(EditingDomain domain, EObject owner, CopyCommand.Helper helper) {
		// EMF's copy hook carries no gesture, so the context is null.
		return createCopyCommand(domain, null, owner, helper);
	}

	protected Command createCopyCommand(EditingDomain domain, Object context, EObject object, CopyCommand.Helper helper) {
		return super.createCopyCommand(domain, object, helper);
	}

	/**
	 * Adds values only when {@link #canAddValue} accepts each.
	 */
	@Override
	protected Command createAddCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Collection<?> collection, int index) {
		// One rejected value makes the whole add unexecutable; an empty collection goes straight
		// to super.
		for (Object value : collection) {
			if (!canAddValue(domain, owner, feature, value, collection)) {
				return UnexecutableCommand.INSTANCE;
			}
		}
		return super.createAddCommand(domain, owner, feature, collection, index);
	}

	protected boolean canAddValue(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value, Collection<?> collection) {
		return true;
	}

	/**
	 * @return whether the owner's feature holds at most the upper bound of values once the value is
	 *         added
	 */
	protected boolean isWithinUpperBound(EObject owner, EStructuralFeature feature, Object value, int upperBound) {
		if (!feature.isMany()) {
			return true;
		}
		List<?> values = (List<?>) owner.eGet(feature);
		// A value already held takes no more room: with bound 1 and values [a], adding a gives
		// true and adding b gives false.
		return values.contains(value) || values.size() < upperBound;
	}

	/**
	 * @return the command that brings what the owner derives from the model (texts, links,
	 *         decorators) in step after a removal in the model, or {@code null}
	 */
	protected Command createRemoveCommand(EditingDomain domain, EObject owner) {
		// null means the owner has nothing to bring in step.
		return null;
	}
}
