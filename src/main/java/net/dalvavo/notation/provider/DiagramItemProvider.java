package net.dalvavo.notation.provider;

import gsn.diagram.command.CommandContext;
import gsn.diagram.command.MoveElementsCommand;
import gsn.diagram.command.PointUtil;

import java.util.ArrayList;
import java.util.Collection;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.edit.ClippedFragment;
import net.dalvavo.golf.geom2D.Point2D;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.notation.Vector;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.PasteFromClipboardCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * The item provider of a diagram: it adds elements one by one, pastes elements at the location of
 * the gesture, says where dropped elements go and opens diagrams.
 */
public class DiagramItemProvider extends DiagramElementItemProvider {
	public DiagramItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * The paste of the parameter's collection into the parameter's owner is
	 * {@link #createPasteCommand}.
	 */
	@Override
	public Command createCommand(Object object, EditingDomain domain, Class<? extends Command> commandClass, CommandParameter commandParameter) {
		// Only the paste command class is intercepted. Every other command, including other
		// clipboard commands, goes through the inherited creation.
		return commandClass == PasteFromClipboardCommand.class ? createPasteCommand(object, domain, commandParameter)
				: super.createCommand(object, domain, commandClass, commandParameter);
	}

	/**
	 * @return the command that adds the pasted elements to the paste owner
	 */
	protected Command createPasteCommand(Object value, EditingDomain domain, CommandParameter parameter) {
		// The parameter's feature, collection and index pass through unchanged; only the owner can
		// be replaced, by overriding getPasteOwner.
		return AddCommand.create(domain, getPasteOwner(parameter), parameter.getFeature(), parameter.getCollection(), parameter.getIndex());
	}

	/**
	 * @return the owner the elements are pasted into: the diagram, or the context of the gesture
	 */
	protected Object getPasteOwner(CommandParameter parameter) {
		return parameter.getOwner();
	}

	/**
	 * @return whether elements copied from the fragment's diagram may go into the diagram: when
	 *         both are diagrams of one kind
	 */
	protected boolean canPasteInto(ClippedFragment fragment, Diagram diagram) {
		// A fragment that records no diagram may go into any diagram. Otherwise both EClasses must
		// be identical, so a subclass of the diagram's class does not match.
		return fragment.getDiagram() == null || fragment.getDiagram().eClass() == diagram.eClass();
	}

	/**
	 * @param location where the elements go, or {@code null} for the location of the context
	 * @return the command that moves the pasted elements to the location
	 */
	protected Command createPasteElementsCommand(EditingDomain domain, Object context, Diagram diagram, Object location, Collection<? extends DiagramElement> elements) {
		// Without an explicit location, the context itself is the drop location.
		Object translation = createDropLocation(domain, location != null ? location : context, diagram, elements);
		// Elements move only for a vector translation into a GSN diagram. Otherwise the identity
		// command keeps the paste executable while moving nothing. The move command gets the
		// elements in a new list.
		return translation instanceof Vector vector && diagram instanceof GSNDiagram gsnDiagram
				? MoveElementsCommand.create(domain, context instanceof CommandContext commandContext ? commandContext : null, gsnDiagram, vector, new ArrayList<>(elements))
				: IdentityCommand.INSTANCE;
	}

	/**
	 * @param value the location of a drop: a command context, or a point
	 * @return the point, or {@code null}
	 */
	protected Point2D getDropPoint(Object value, Collection<?> collection) {
		// Checked in this order; anything else, null included, yields null.
		return value instanceof CommandContext context ? context.getLocation()
				: value instanceof Point2D point ? point
				: value instanceof Point point ? PointUtil.toGeomPoint(point) : null;
	}

	/**
	 * Adds the elements one by one, through {@link #createAddElementCommand}; values of features that
	 * are no containments must pass {@link #canAddValue(EObject, EStructuralFeature, Object)}.
	 */
	@Override
	protected Command createAddCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Collection<?> collection, int index) {
		// Containment features skip the canAddValue check.
		boolean containment = feature instanceof EReference reference && reference.isContainment();
		CompoundCommand command = new CompoundCommand();
		int at = index;
		for (Object element : collection) {
			if (!containment && !canAddValue(owner, feature, element)) {
				// One rejected element rejects the whole add, so nothing is added in part.
				return UnexecutableCommand.INSTANCE;
			}
			command.append(createAddElementCommand(domain, collection, owner, feature, element, at));
			// A negative index means append and stays negative, so each element goes to the end in
			// turn. Otherwise the index advances so the elements keep collection order: index 2
			// with three elements gives 2, 3, 4.
			at = at < 0 ? at : at + 1;
		}
		// An empty collection builds nothing, so the inherited add decides. A single add comes
		// back unwrapped.
		return command.isEmpty() ? super.createAddCommand(domain, owner, feature, collection, index) : command.unwrap();
	}

	/**
	 * @param value the added collection
	 */
	protected Command createAddElementCommand(EditingDomain domain, Object value, EObject object, EStructuralFeature feature, Object element, int index) {
		return new AddCommand(domain, object, feature, element, index);
	}

	protected boolean canAddValue(EObject owner, EStructuralFeature feature, Object element) {
		return feature.getEType().isInstance(element);
	}

	/**
	 * Unsetting a feature, as the property sheet's reset does, is {@link #createFeatureCommand(
	 * EditingDomain, EObject, EStructuralFeature)}.
	 */
	@Override
	protected Command createSetCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value) {
		// Unsets go through createFeatureCommand so subclasses can redirect them.
		return value == SetCommand.UNSET_VALUE ? createFeatureCommand(domain, owner, feature) : super.createSetCommand(domain, owner, feature, value);
	}

	/**
	 * @return the command that unsets the feature
	 */
	protected Command createFeatureCommand(EditingDomain domain, EObject owner, EStructuralFeature feature) {
		// This calls the inherited set directly, not the override above, so the unset does not
		// loop back.
		return super.createSetCommand(domain, owner, feature, SetCommand.UNSET_VALUE);
	}

	@Override
	public String getDiagramName(Object diagram) {
		return diagram instanceof Diagram named ? named.getName() : null;
	}

	@Override
	public Command getDiagramCommand(EditingDomain domain, EObject owner, Object diagram) {
		// Anything but a diagram cannot be opened.
		return diagram instanceof Diagram opened ? createDiagramCommand(domain, owner, opened) : UnexecutableCommand.INSTANCE;
	}

	/**
	 * @return the command that opens the diagram; none here
	 */
	protected Command createDiagramCommand(EditingDomain domain, EObject owner, Diagram value) {
		return UnexecutableCommand.INSTANCE;
	}
}
