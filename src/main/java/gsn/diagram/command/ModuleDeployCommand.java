/*
 * Deploys a module shown as a shape into the diagram and module around it. The module's
 * argumentation elements move into the parent module, the contents of its first diagram take the
 * shape's place, and its other diagrams get the parent as owner. On execute the module itself is
 * then deleted. prepare checks its preconditions in a fixed order, records the first failure in
 * status and returns false before anything has been appended; only once every check passes does it
 * append the rename, set, add and move commands this compound runs. Edges that supported the
 * module are redirected to the module's top goal.
 */
package gsn.diagram.command;

import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.emf.common.ecore.EcoreHelper;
import net.dalvavo.gsn.model.ArgumentationElement;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.model.InContextOf;
import net.dalvavo.gsn.model.Module;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.model.SupportedBy;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.Vector;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class ModuleDeployCommand extends CompoundCommand {

	/**
	 * Outcome of prepare, where CAN_DEPLOY is the only value set when prepare returns true.
	 */
	public static enum DeployStatus {
		CAN_DEPLOY, CAN_NOT_DEPLOY, HAS_NO_TOP_GOAL, HAS_RELATIONSHIPS_WITH_OTHER_MODULES, ANCESTOR_MODULE, EXISTS_IN_OTHER_DIAGRAM, HAS_NO_DIAGRAM
	}

	private EditingDomain editingDomain;
	private GSNShape shape;
	private Module module;
	/**
	 * Supplies bounds to both offset computations.
	 */
	private BoundsCache boundsHelper;
	/**
	 * Null until prepare has run.
	 */
	private DeployStatus status;

	/**
	 * Gives the sort key for findTopGoal. A shape that shows no goal, or a goal with no identifier,
	 * maps to an empty string, so the key is never null.
	 */
	private static final Function<DiagramElement, String> goalIdentifier = element -> {
		Goal goal = GraphUtil.getModelElement(element, Goal.class);
		if (goal == null) {
			return "";
		}
		return Strings.nullToEmpty(goal.getIdentifier());
	};

	public ModuleDeployCommand(EditingDomain domain, GSNShape shape) {
		this.editingDomain = domain;
		this.shape = shape;
		// Null when the shape shows no Module, in which case prepare reports CAN_NOT_DEPLOY.
		module = GraphUtil.getModelElement(shape, Module.class);
		boundsHelper = new BoundsCache();
	}

	public DeployStatus getStatus() {
		return status;
	}

	@Override
	protected boolean prepare() {
		if (editingDomain == null || shape == null || module == null) {
			status = DeployStatus.CAN_NOT_DEPLOY;
			return false;
		}
		List<GSNDiagram> diagrams = getDiagrams();
		if (diagrams.isEmpty()) {
			status = DeployStatus.HAS_NO_DIAGRAM;
			return false;
		}
		if (hasRelationshipsWithOtherModules()) {
			status = DeployStatus.HAS_RELATIONSHIPS_WITH_OTHER_MODULES;
			return false;
		}

		// The parent is the diagram's owner when the shape sits directly in a diagram, otherwise
		// the module shown by the enclosing shape.
		Module parentModule;
		if (shape.getOwningElement() instanceof GSNDiagram) {
			parentModule = (Module) ((GSNDiagram) shape.getOwningElement()).getOwner();
		} else {
			parentModule = GraphUtil.getModelElement(shape.getOwningElement(), Module.class);
		}
		// EcoreUtil.isAncestor is also true when both are the same object, so deploying a module
		// into itself or into a module it contains is refused.
		if (EcoreUtil.isAncestor(module, parentModule)) {
			status = DeployStatus.ANCESTOR_MODULE;
			return false;
		}
		if (existsInOtherDiagram()) {
			status = DeployStatus.EXISTS_IN_OTHER_DIAGRAM;
			return false;
		}
		List<Edge> supportingEdges = findSupportingEdges();
		// Only the first diagram's contents are moved, and the rest are handed to the parent
		// module by renameDiagrams.
		GSNDiagram diagram = diagrams.get(0);
		DiagramElement topGoal = findTopGoal(diagram);
		// Supporting edges need a goal to be re-targeted to, so a missing top goal only matters
		// when there are such edges.
		if (supportingEdges.size() > 0 && topGoal == null) {
			status = DeployStatus.HAS_NO_TOP_GOAL;
			return false;
		}
		if (diagrams.size() >= 2) {
			renameDiagrams(parentModule, diagrams);
		}
		// An empty first diagram needs no identifier renaming and no moving, and later diagrams
		// have already been handed over above.
		if (diagram.getOwnedElements().isEmpty()) {
			status = DeployStatus.CAN_DEPLOY;
			return true;
		}
		renameDuplicateIdentifiers(parentModule);
		if (diagrams.size() == 1 && diagram.getOwnedElements().isEmpty()) {
			status = DeployStatus.CAN_DEPLOY;
			return true;
		}
		moveCommentsToModule(diagram);
		// With no SupportedBy edge pointing at the module, the contents are placed by aligning
		// their combined bounds with the module shape instead of centring a top goal.
		if (supportingEdges.isEmpty()) {
			moveElementsToParent(diagram);
			status = DeployStatus.CAN_DEPLOY;
			return true;
		}
		moveDiagramContents(diagram, topGoal);
		// reconnect the edges that supported the module to its top goal
		Goal topGoalElement = (Goal) topGoal.getModelElement().get(0);
		for (Edge edge : supportingEdges) {
			append(SetCommand.create(editingDomain, edge, DIPackage.Literals.EDGE__TARGET, topGoal));
			// The edge's first model element is the SupportedBy matched in findSupportingEdges, so
			// the model relationship is re-targeted along with the diagram edge.
			SupportedBy supportedBy = (SupportedBy) edge.getModelElement().get(0);
			append(SetCommand.create(editingDomain, supportedBy, GSNPackage.Literals.RELATIONSHIP__TARGET, topGoalElement));
		}
		status = DeployStatus.CAN_DEPLOY;
		return true;
	}

	@Override
	public void execute() {
		// The appended commands run first, so the module is deleted only after its elements and
		// diagrams have been moved out. The delete joins this compound, so undo restores it as
		// well.
		super.execute();
		appendAndExecute(ElementCommands.createDeleteCommand(editingDomain, shape.getModelElement()));
	}

	/**
	 * True when any incoming edge of the module shape that GraphUtil does not ignore ends at a
	 * shape showing the module.
	 */
	public boolean hasLinksToModule() {
		return !findModuleEdges().isEmpty();
	}

	public boolean hasInContextOfEdge() {
		return GraphUtil.streamIncomingEdges(shape)
				.filter(edge -> GraphUtil.getModelElement(edge, InContextOf.class) != null).findFirst().isPresent();
	}

	private boolean existsInOtherDiagram() {
		// Labels showing the module are not counted, but any other shape than this one is.
		return GraphUtil.streamDiagramElements(module, GSNShape.class)
				.anyMatch(shape -> !(shape instanceof GSNLabel) && shape != this.shape);
	}

	private boolean hasRelationshipsWithOtherModules() {
		// Only relationship edges between this shape and another module shape count, in either
		// direction.
		if (GraphUtil.streamOutgoingEdges(shape).anyMatch(edge -> GraphUtil.hasModelElementOfType(edge, Relationship.class)
				&& GraphUtil.hasModelElementOfType(edge.getTarget(), Module.class))) {
			return true;
		}
		if (GraphUtil.streamIncomingEdges(shape).anyMatch(edge -> GraphUtil.hasModelElementOfType(edge, Relationship.class)
				&& GraphUtil.hasModelElementOfType(edge.getSource(), Module.class))) {
			return true;
		}
		return false;
	}

	private void renameDiagrams(Module module, List<GSNDiagram> diagrams) {
		if (diagrams == null || diagrams.size() < 2) {
			return;
		}
		// Names already used by the parent's diagrams, and each new name is added so two
		// handed-over diagrams cannot clash with each other either.
		List<String> diagramNames = findDiagramsIn(module).stream().map(diagram -> diagram.getName())
				.collect(Collectors.toList());
		// Starts at 1 because diagram 0 is emptied into the parent diagram rather than handed
		// over.
		for (int i = 1; i < diagrams.size(); i++) {
			GSNDiagram diagram = diagrams.get(i);
			if (diagramNames.contains(diagram.getName())) {
				String newName = uniqueIdentifier(diagramNames, diagram.getName());
				append(SetCommand.create(editingDomain, diagram, DIPackage.Literals.DIAGRAM__NAME, newName));
				diagramNames.add(newName);
			}
			// Every diagram after the first gets the parent as owner, whether it was renamed or
			// not.
			append(SetCommand.create(editingDomain, diagram, GSNNotationPackage.Literals.GSN_DIAGRAM__OWNER, module));
		}
	}

	private void renameDuplicateIdentifiers(Module module) {
		// Copied because the unset below empties this list when it runs, while the add at the end
		// reuses the copy.
		List<ArgumentationElement> elements = new ArrayList<>(this.module.getElements());
		if (elements.isEmpty()) {
			return;
		}
		// The elements are inserted where the module stands in the parent's list.
		int position = module.getElements().indexOf(this.module);
		append(SetCommand.create(editingDomain, this.module, GSNPackage.Literals.MODULE__ELEMENTS, SetCommand.UNSET_VALUE));
		// Identifiers of the parent's other elements, with nulls skipped, so an element without an
		// identifier is never renamed.
		List<String> identifiers = module.getElements().stream().filter(element -> element != this.module)
				.filter(element -> element.getIdentifier() != null).map(element -> element.getIdentifier())
				.collect(Collectors.toList());
		for (ArgumentationElement element : elements) {
			// For example, with G1 and G1_0 already used, an element G1 becomes G1_1, which is
			// recorded so that a later G1 gets G1_2.
			if (identifiers.contains(element.getIdentifier())) {
				String newIdentifier = uniqueIdentifier(identifiers, element.getIdentifier());
				append(SetCommand.create(editingDomain, element, GSNPackage.Literals.GSN_ELEMENT__IDENTIFIER, newIdentifier));
				identifiers.add(newIdentifier);
			}
		}
		append(AddCommand.create(editingDomain, module, GSNPackage.Literals.MODULE__ELEMENTS, elements, position));
	}

	private String uniqueIdentifier(List<String> identifiers, String original) {
		// Tries original_0, original_1 and so on, returning the first not in the list, so the
		// original itself is never returned.
		long i = 0;
		while (true) {
			String identifier = original + '_' + i;
			if (!identifiers.contains(identifier)) {
				return identifier;
			}
			i++;
		}
	}

	private List<GSNDiagram> getDiagrams() {
		return findDiagramsIn(module);
	}

	private List<GSNDiagram> findDiagramsIn(Module module) {
		// Diagrams are looked up under the module through ContentQuery and copied into a new list.
		return Lists.newArrayList(ContentQuery.find(editingDomain, "net.dalvavo.StructureTree", module, GSNDiagram.class));
	}

	private void moveElementsToParent(GSNDiagram diagram) {
		moveDiagramContents(diagram, null);
	}

	private void moveDiagramContents(GSNDiagram moduleDiagram, DiagramElement rootElement) {
		// Snapshot taken because the unset below empties the owned elements when it runs.
		List<GSNDiagramElement> elements = new ArrayList<>(moduleDiagram.getOwnedElements());
		GSNDiagram targetDiagram = EcoreHelper.getAncestor(GSNDiagram.class, shape);
		GSNDiagramElement container = shape.getOwningElement();
		// Moved shapes are inserted at the module shape's index, so they take its place in the
		// container's list.
		int position = container.getOwnedElements().indexOf(shape);
		append(SetCommand.create(editingDomain, moduleDiagram, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
				SetCommand.UNSET_VALUE));
		// Comments, and edges whose source is a comment, go into the enclosing diagram at index 0,
		// while everything else goes into the module shape's container.
		List<GSNDiagramElement> shapes = elements.stream().filter(element -> !isCommentElement(element))
				.collect(Collectors.toList());
		List<GSNDiagramElement> comments = elements.stream().filter(element -> isCommentElement(element))
				.collect(Collectors.toList());
		append(AddCommand.create(editingDomain, container, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
				shapes, position));
		append(AddCommand.create(editingDomain, targetDiagram, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
				comments, 0));
		// The offset is worked out now, during prepare, before any appended command has executed.
		Vector offset;
		if (rootElement == null) {
			offset = computeOffsetFromList(elements);
		} else {
			offset = computeOffsetFromElement(rootElement);
		}
		// The move command is only created inside createCommand, from the target diagram, offset
		// and elements captured here.
		append(new DeferredCommand() {

			@Override
			protected Command createCommand() {
				return MoveElementsCommand.create(editingDomain, null, targetDiagram, offset, elements);
			}
		});
	}

	private boolean isCommentElement(GSNDiagramElement element) {
		// An edge counts as a comment when its source shows a Comment.
		if (element instanceof GSNEdge) {
			GSNEdge edge = (GSNEdge) element;
			return GraphUtil.hasModelElementOfType(edge.getSource(), Comment.class);
		}
		return GraphUtil.hasModelElementOfType(element, Comment.class);
	}

	/**
	 * Centres the goal under the module's top edge. For example, with the module at x 100, y 50
	 * and width 200 and the goal at x 20, y 10 and width 120, the offset is x 100-20+(200-120)/2 =
	 * 120 and y 40, moving the goal to x 140.
	 */
	private Vector computeOffsetFromElement(DiagramElement goal) {
		GSNDiagramElement container = shape.getOwningElement();
		Bounds moduleBounds = boundsHelper.getBounds(shape);
		Bounds goalBounds = boundsHelper.getBounds(goal);
		double x, y;
		if (container instanceof GSNDiagram) {
			x = moduleBounds.getX() - goalBounds.getX()
					+ (moduleBounds.getWidth() - goalBounds.getWidth()) / 2;
			y = moduleBounds.getY() - goalBounds.getY();
			return NotationFactory.eINSTANCE.createVector(x, y);
		}
		// In a nested container, the container's own origin is subtracted as well.
		Bounds containerBounds = boundsHelper.getBounds(container);
		x = moduleBounds.getX() - containerBounds.getX()
				- goalBounds.getX() + (moduleBounds.getWidth() - goalBounds.getWidth()) / 2;
		y = moduleBounds.getY() - containerBounds.getY() - goalBounds.getY();
		return NotationFactory.eINSTANCE.createVector(x, y);
	}

	/**
	 * Aligns the top-left corner of the elements' union with the module shape's. For example, a
	 * module at (100, 50) and a union at (30, 20) give an offset of (70, 30).
	 */
	private Vector computeOffsetFromList(List<GSNDiagramElement> elements) {
		GSNDiagramElement container = shape.getOwningElement();
		Bounds moduleBounds = boundsHelper.getBounds(shape);
		Bounds itemBounds = boundsHelper.getUnionBounds(elements);
		if (container instanceof GSNDiagram) {
			return NotationFactory.eINSTANCE.createVector(moduleBounds.getX() - itemBounds.getX(),
					moduleBounds.getY() - itemBounds.getY());
		}
		Bounds containerBounds = boundsHelper.getBounds(container);
		return NotationFactory.eINSTANCE.createVector(moduleBounds.getX() - containerBounds.getX() - itemBounds.getX(),
				moduleBounds.getY() - containerBounds.getY() - itemBounds.getY());
	}

	private DiagramElement findTopGoal(GSNDiagram diagram) {
		EList<GSNDiagramElement> diagramElements = diagram.getOwnedElements();
		// Targets of SupportedBy edges, which are goals that something supports.
		List<DiagramElement> supportedGoals = StreamUtil.ofType(diagramElements, GSNEdge.class)
				.filter(edge -> GraphUtil.hasModelElementOfType(edge, SupportedBy.class)).map(edge -> edge.getTarget())
				.collect(Collectors.toList());
		// the top goal is the module's goal that no other goal supports; ties are broken by identifier
		return StreamUtil.ofType(diagramElements, GSNShape.class)
				.filter(shape -> GraphUtil.hasModelElementOfType(shape, Goal.class))
				.filter(shape -> shape.getModelElement().get(0).eContainer() == module)
				.filter(shape -> !supportedGoals.contains(shape))
				.sorted(Comparator.comparing(goalIdentifier))
				.findFirst().orElse(null);
	}

	@SuppressWarnings("unchecked")
	private List<Edge> findSupportingEdges() {
		// Edges may sit in the diagram or, when the module shape is nested, in its container, and
		// the Set counts an edge found in both only once.
		GSNDiagram diagram = EcoreHelper.getAncestor(GSNDiagram.class, shape);
		Set<DiagramElement> elements = Sets.newHashSet(diagram.getOwnedElements());
		if (diagram != shape.getOwningElement()) {
			elements.addAll(shape.getOwningElement().getOwnedElements());
		}
		return StreamUtil.ofType(elements, GSNEdge.class)
				.filter(edge -> GraphUtil.hasModelElementOfType(edge, SupportedBy.class))
				.filter(edge -> edge.getTarget().getModelElement().contains(module))
				.collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	private List<Edge> findModuleEdges() {
		return GraphUtil.streamIncomingEdges(shape)
				.filter(edge -> !GraphUtil.isIgnored(edge))
				.filter(edge -> edge.getTarget().getModelElement().contains(module))
				.collect(Collectors.toList());
	}

	private void moveCommentsToModule(Diagram diagram) {
		// Excluded shapes are skipped, and the comments found become comments of the element that
		// owns the enclosing diagram.
		List<GSNElement> comments = Lists.newArrayList(Iterables.filter(
				Iterables.filter(GraphUtil.getAllContents(diagram), GSNDiagramElement.class),
				given -> !ShapeUtil.isExcluded(given) && GraphUtil.hasModelElementOfType(given, Comment.class)))
				.stream()
				.map(element -> (GSNElement) GraphUtil.getModelElement(element))
				.collect(Collectors.toList());
		EObject module = EcoreHelper.getAncestor(GSNDiagram.class, shape).getOwner();
		// An AddCommand with an empty collection cannot execute, which would make the whole
		// compound unexecutable.
		if (!comments.isEmpty()) {
			append(AddCommand.create(editingDomain, module, GSNPackage.Literals.MODULE__COMMENTS, comments));
		}
	}
}
