/*
 * Replaces the subtree under a goal shape with a new module. The goal's subtree, with the comments
 * attached to it and their edges, moves into a new diagram owned by a module that takes the goal's
 * identifier and position. prepare appends the steps in execution order: create the module in the
 * module that owns the current diagram, create its shape, create the sub-diagram, gather and move
 * the selection, move model elements into the module, then retarget edges that cross the selection
 * boundary. If the goal lies inside a module that is part of the selection, prepare returns false
 * and isCyclic reports why.
 */
package gsn.diagram.command;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.emf.common.ecore.EcoreHelper;
import net.dalvavo.golf.geom2D.Point2D;
import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNFactory;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.Vector;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.util.AbstractTreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class GoalModuleCommand extends CompoundCommand {
    /**
     * Distance in diagram units between the new diagram's origin and the top-left corner of the
     * moved elements.
     */
    private static final int MARGIN = 40;

    private EditingDomain editingDomain;

    private GSNShape goalShape;

    /**
     * Shared by collectSelection and its deferred commands, so adjusted locations and union bounds
     * come from one cache.
     */
    private BoundsCache layoutHelper;

    /**
     * Set only by prepare when the ancestor check fails; callers read it through isCyclic to tell
     * that failure from a missing argument or a failed sub-command.
     */
    private boolean cyclic = false;

    public GoalModuleCommand(TransactionalEditingDomain domain, GSNShape goalShape) {
        this.editingDomain  = domain;
        this.goalShape      = goalShape;
        this.layoutHelper   = new BoundsCache();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /**
     * addElements fills replaceMap before addEdgeLinks reads it. The cycle check runs only once
     * the appended commands prepared successfully. On a cycle the commands stay appended, but
     * returning false leaves the compound not executable.
     */
    @Override
    protected boolean prepare() {
        if (editingDomain == null || goalShape == null) {
            return false;
        }

        net.dalvavo.gsn.model.Module module = createModule();
        GSNShape moduleShape = createModuleShape(module);
        GSNDiagram subDiagram = createDiagram(module);

        List<DiagramElement> selection = collectSelection(subDiagram);
        Collection<Edge> crossingEdges = collectEdges(selection);

        Map<Edge, Relationship> replaceMap = new HashMap<>();
        addElements(module, selection, crossingEdges, replaceMap);
        addEdgeLinks(module, moduleShape, crossingEdges, replaceMap);

        boolean result = super.prepare();

        if (result && checkAncestorCycle(selection)) {
            this.cyclic = true;
            return false;
        }

        return result;
    }

    // True when the goal is contained in one of the modules that would be moved into the new module.
    private boolean checkAncestorCycle(List<DiagramElement> selection) {
        // Gathers the Module model elements of selected shapes. EcoreUtil.isAncestor is true when
        // the goal is one of them or is contained, directly or indirectly, in one of them.
        List<EObject> containerList = selection.stream()
            .filter(element -> element instanceof GSNShape)
            .flatMap(element -> StreamUtil.ofType(element.getModelElement(), net.dalvavo.gsn.model.Module.class))
            .collect(Collectors.toList());
        EObject goal = GraphUtil.getModelElement(goalShape, Goal.class);

        return EcoreUtil.isAncestor(containerList, goal);
    }

    private void addElements(
            net.dalvavo.gsn.model.Module moduleElement,
            List<DiagramElement> selection,
            Collection<Edge> crossingEdges,
            Map<Edge, Relationship> replaceMap) {
        // Crossing edges whose relationship is also shown by another diagram element. Each gets
        // its own copy of the relationship below, so retargeting the edge leaves what the other
        // element shows unchanged.
        Iterable<Edge> internalEdges = Iterables.filter(crossingEdges, edge -> {
            EObject relation = GraphUtil.getModelElement(edge);
            if (relation != null) {
                return Iterables.any(GraphUtil.getDiagramElements(relation), element -> element != edge);
            }
            return false;
        });

        List<GSNElement> elements = filterGsnElements(
                selection.stream().filter(element -> !Iterables.contains(internalEdges, element)).collect(Collectors.toList()));
        append(AddCommand.create(editingDomain, moduleElement, GSNPackage.Literals.MODULE__ELEMENTS, elements));

        for (Edge diagramEdge: internalEdges) {
            Relationship relation = GraphUtil.getModelElement(diagramEdge, Relationship.class);
            if (relation != null) {
                // The copy has the same class, identifier, source and target as the original. The
                // diagram edge is then pointed at the copy, whose target addEdgeLinks later sets
                // to the module.
                Relationship newRelation = (Relationship) GSNFactory.eINSTANCE.create(relation.eClass());
                newRelation.setIdentifier(relation.getIdentifier());
                newRelation.setSource(relation.getSource());
                newRelation.setTarget(relation.getTarget());
                replaceMap.put(diagramEdge, newRelation);

                append(AddCommand.create(editingDomain, moduleElement, GSNPackage.Literals.MODULE__ELEMENTS, newRelation));
                append(SetCommand.create(editingDomain, diagramEdge, DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT, Collections.singletonList(newRelation)));
            }
        }

        // Comments go into the module's comments feature rather than its elements; no command is
        // appended when none were selected.
        List<GSNElement> comments = collectComments(selection);
        if (!comments.isEmpty()) {
            append(AddCommand.create(editingDomain, moduleElement, GSNPackage.Literals.MODULE__COMMENTS, comments));
        }
    }

    /**
     * Keeps an element only if its owner is the goal's owner, the diagram, or an unselected
     * element. It then drops elements without a model element, comments and relationships. The
     * cast expects each remaining model element to be a GSNElement.
     */
    private List<GSNElement> filterGsnElements(List<DiagramElement> selection) {
        DiagramElement parentElement = this.goalShape.getOwningElement();
        GSNDiagram diagram = EcoreHelper.getAncestor(GSNDiagram.class, this.goalShape);
        return selection.stream()
	                .filter(element -> {
                        DiagramElement parent = element.getOwningElement();
                        return parent == parentElement || parent == diagram || !selection.contains(parent);
                    })
	                .filter(element -> GraphUtil.getModelElement(element) != null)
	                .filter(element -> !GraphUtil.hasModelElementOfType(element, Comment.class))
	                .map(element -> (GSNElement) GraphUtil.getModelElement(element))
	                .filter(element -> !(element instanceof Relationship))
	                .collect(Collectors.toList());
    }

    private List<GSNElement> collectComments(List<DiagramElement> selection) {
        return selection.stream()
            .filter(item -> GraphUtil.hasModelElementOfType(item, Comment.class))
            .map(shape -> (GSNElement) GraphUtil.getModelElement(shape))
            .collect(Collectors.toList());
    }

    /**
     * Starts from the subtree iterator rooted at the goal shape, root included. Commented shapes
     * are added before comment edges because addCommentEdges looks for comments already in the
     * selection. Only top-level elements are moved, and only top-level shapes get a location
     * adjusted by the cache.
     */
    private List<DiagramElement> collectSelection(final GSNDiagram diagram) {
        Goal goal = GraphUtil.getModelElement(goalShape, Goal.class);

        SubtreeIterator subtreeIterator = new SubtreeIterator(goalShape, goal, true);
        List<DiagramElement> selection = new ArrayList<>();
        subtreeIterator.forEachRemaining(selection::add);

        addCommentedShapes(selection);
        addCommentEdges(selection);

        DiagramElement parent = goalShape.getOwningElement();
        GSNDiagram diag = EcoreHelper.getAncestor(GSNDiagram.class, goalShape);
        List<DiagramElement> topLevelElements = new ArrayList<>();
        Map<Shape, Point> shapePositions = new HashMap<>();
        for (DiagramElement element: selection) {
            DiagramElement owner = element.getOwningElement();
            if (owner == parent
                    || owner == diag
                    || !selection.contains(owner)) {
                topLevelElements.add(element);
                if (element instanceof Shape) {
                    Point position = layoutHelper.getLocation(element);
                    Point newPosition = layoutHelper.adjustLocation(element, position);
                    shapePositions.put((Shape) element, newPosition);
                }
            }
        }

        // Setting this containment list moves the elements out of their current owners into the
        // new diagram.
        append(SetCommand.create(editingDomain, diagram, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, topLevelElements));

        // Builds one MoveShapeCommand per recorded shape inside createCommand rather than during
        // prepare. It yields IdentityCommand when no shape was recorded, and unwrap returns the
        // single command when there is just one.
        append(new DeferredCommand() {
            @Override
            protected Command createCommand() {
                CompoundCommand command = new CompoundCommand();
                shapePositions
                        .forEach((shape, point) -> {
                            CommandContext commandContext = new CommandContext(diagram, Collections.<Object> emptyList(), PointUtil.toGeomPoint(point));
                            command.append(MoveShapeCommand.create(editingDomain, commandContext, shape, point));
                        });
                return command.isEmpty() ? IdentityCommand.INSTANCE : command.unwrap();
            }
        });

        // Moves the copied elements so that their bounds start at the margin of the new diagram.
        append(new DeferredCommand() {
            @Override
            protected Command createCommand() {
                // Example: union bounds starting at (300, 120) give a translation of (-260, -80),
                // so the elements start at (40, 40).
                Bounds oldBounds = layoutHelper.getUnionBounds(topLevelElements);
                Vector translation = NotationFactory.eINSTANCE.createVector(MARGIN - oldBounds.getX(),
                        MARGIN - oldBounds.getY());
                return MoveElementsCommand.create(editingDomain, null, diagram, translation, topLevelElements);
            }
        });

        return selection;
    }

    /**
     * The new diagram is added to the goal shape's resource, owned by the module, and then given a
     * name through SetDiagramFeatureCommand.
     */
    private GSNDiagram createDiagram(net.dalvavo.gsn.model.Module module) {
        GSNDiagram diagram = GSNNotationFactory.eINSTANCE.createGSNDiagram();
        // A module's diagrams are the roots of the notation resource that it owns.
        append(new AddCommand(editingDomain, goalShape.eResource().getContents(), diagram));
        append(SetCommand.create(editingDomain, diagram, GSNNotationPackage.Literals.GSN_DIAGRAM__OWNER, module));

        append(SetDiagramFeatureCommand.create(editingDomain, diagram, DIPackage.Literals.DIAGRAM__NAME));

        return diagram;
    }

    /**
     * The module shape takes the goal shape's top-left corner and its index in the owner's owned
     * elements, so it appears where the goal was. Expects goalShape to show a Goal, whose
     * identifier is read without a null check and copied to the module.
     */
    private GSNShape createModuleShape(net.dalvavo.gsn.model.Module module) {
        GSNShape moduleShape = GSNNotationFactory.eINSTANCE.createGSNShape();

        GraphUtil.setModelElement(moduleShape, module);

        GSNDiagram diagram = EcoreHelper.getAncestor(GSNDiagram.class, goalShape);
        Bounds shapeBounds = goalShape.getBounds();
        Point location = DCFactory.eINSTANCE.createPoint(shapeBounds.getX(), shapeBounds.getY());
        CommandContext commandContext = new CommandContext(diagram,
                Collections.<Object> emptyList(), new Point2D(shapeBounds.getX(), shapeBounds.getY()));
        int index = goalShape.getOwningElement().getOwnedElements().indexOf(goalShape);
        append(CreateShapeCommand
                .createAt(editingDomain, commandContext, goalShape.getOwningElement(), moduleShape, location, index));
        Goal goal = GraphUtil.getModelElement(goalShape, Goal.class);
        append(SetCommand.create(editingDomain, module, GSNPackage.Literals.GSN_ELEMENT__IDENTIFIER, goal.getIdentifier()));

        return moduleShape;
    }

    /**
     * Expects the goal's diagram to be owned by a Module, which receives the new module among its
     * elements.
     */
    private net.dalvavo.gsn.model.Module createModule() {
        GSNDiagram diagram = EcoreHelper.getAncestor(GSNDiagram.class, goalShape);
        net.dalvavo.gsn.model.Module containerModule = (net.dalvavo.gsn.model.Module) diagram.getOwner();

        net.dalvavo.gsn.model.Module module = GSNFactory.eINSTANCE.createModule();
        append(CreateChildCommand.create(editingDomain, containerModule,
                new CommandParameter(containerModule, GSNPackage.Literals.MODULE__ELEMENTS, module), Collections.singleton(containerModule)));

        return module;
    }

    /**
     * Crossing edges are edges connected to a selected element that show a Relationship but are
     * not themselves selected. The set keeps an edge once even when it touches two selected
     * elements.
     */
    private Collection<Edge> collectEdges(List<DiagramElement> selection) {
        return selection.stream()
            .flatMap(GraphUtil::streamConnectedEdges)
            .filter(edge -> GraphUtil.getModelElement(edge) instanceof Relationship)
            .filter(item -> !selection.contains(item))
            .collect(Collectors.toSet());
    }

    /**
     * For every crossing edge, sets the edge's target to the module shape and its relationship's
     * target to the module. The copy from replaceMap is used in place of the original when one
     * exists. Only the target end is set.
     */
    private void addEdgeLinks(net.dalvavo.gsn.model.Module module, GSNShape moduleShape,
            Collection<Edge> connected, Map<Edge, Relationship> replaceMap) {
        for (Edge edge: connected) {
            Relationship relation = null;

            if (replaceMap.containsKey(edge)) {
                relation = replaceMap.get(edge);
            } else {
                relation = GraphUtil.getModelElement(edge, Relationship.class);
            }

            append(SetCommand.create(editingDomain, edge, DIPackage.Literals.EDGE__TARGET, moduleShape));
            append(SetCommand.create(editingDomain, relation, GSNPackage.Literals.RELATIONSHIP__TARGET, module));
        }
    }

    /**
     * Adds each non-excluded comment shape in the goal's diagram whose comment refers to the model
     * element of a selected element. The set keeps a shape once even when its comment refers to
     * several of them.
     */
    private void addCommentedShapes(List<DiagramElement> selection) {
        GSNDiagram diagram = EcoreHelper.getAncestor(GSNDiagram.class, goalShape);
        Collection<GSNShape> shapes = Lists.newArrayList(
                Iterables.filter(Iterables.filter(GraphUtil.getAllContents(diagram), GSNShape.class),
                        shape -> !ShapeUtil.isExcluded(shape) && GraphUtil.hasModelElementOfType(shape, Comment.class)));

        List<EObject> elements = selection.stream()
            .map(element -> GraphUtil.getModelElement(element))
            .collect(Collectors.toList());
        Set<DiagramElement> commentedShapes = new HashSet<>();
        for (GSNShape commentedShape: shapes) {
            Comment comment = GraphUtil.getModelElement(commentedShape, Comment.class);
            for (Object element: comment.getCommentedElements()) {
                if (elements.contains(element)) {
                    commentedShapes.add(commentedShape);
                }
            }
        }
        selection.addAll(commentedShapes);
    }

    /**
     * Looks at every edge in the diagram whose source shows a Comment. One with both ends selected
     * joins the selection. One with an end outside the selection but a selected comment at either
     * end is passed to AddEdgesCommand instead.
     */
    private void addCommentEdges(List<DiagramElement> selection) {
        GSNDiagram diagram = EcoreHelper.getAncestor(GSNDiagram.class, goalShape);
        Collection<GSNEdge> edges = Lists.newArrayList(
                Iterables.filter(Iterables.filter(GraphUtil.getAllContents(diagram), GSNEdge.class),
                        edge -> GraphUtil.hasModelElementOfType(edge.getSource(), Comment.class)));

        Set<GSNEdge> validEdges = new HashSet<>();
        Set<GSNEdge> invalidEdges = new HashSet<>();
        for (GSNEdge edge: edges) {
            if (selection.contains(edge.getSource())
                    && selection.contains(edge.getTarget())) {
                validEdges.add(edge);
            } else {
                invalidEdges.add(edge);
            }
        }

        List<DiagramElement> selectedComments = selection.stream()
            .filter(element -> GraphUtil.hasModelElementOfType(element, Comment.class))
            .collect(Collectors.toList());
        Set<GSNEdge> recreatedEdges = new HashSet<>();
        for (GSNEdge edge: invalidEdges) {
            if (selectedComments.contains(edge.getSource())
                    || selectedComments.contains(edge.getTarget())) {
                recreatedEdges.add(edge);
            }
        }

        if (!recreatedEdges.isEmpty()) {
            append(AddEdgesCommand.create(editingDomain, recreatedEdges));
        }
        selection.addAll(validEdges);
    }

    // Walks the goal's subtree in its diagram, visiting each diagram element at most once.
    static class SubtreeIterator extends AbstractTreeIterator<DiagramElement> {
        private static final long serialVersionUID = -1396094526031170183L;

        private ArgumentAsset asset;
        private GSNDiagram diagram;
        /**
         * Elements already expanded; a second visit gets no children, which ends cycles in the
         * edge graph.
         */
        private List<DiagramElement> visited;

        SubtreeIterator(GSNShape shape, ArgumentAsset asset, boolean includeRoot) {
            super(shape, includeRoot);
            this.asset = asset;
            this.diagram = EcoreHelper.getAncestor(GSNDiagram.class, shape);
            visited = new ArrayList<>();
        }

        /**
         * The root yields the asset's other non-excluded shapes in the same diagram plus its own
         * outgoing edges. A module shape yields its non-excluded owned elements and outgoing
         * edges, and any other shape only its outgoing edges. An edge yields its target unless
         * excluded. For example, goal G with one edge to strategy S gives G, the edge, S, then S's
         * outgoing edges.
         */
        @Override
        protected Iterator<? extends DiagramElement> getChildren(Object object) {
            if (!(object instanceof DiagramElement) || visited.contains(object)) {
                return Collections.emptyIterator();
            }

            visited.add((DiagramElement) object);

            // this.object is the iterator's root, the goal shape it was built with.
            if (object == this.object) {
                Stream<? extends DiagramElement> ancestorShapes = GraphUtil.streamDiagramElements(asset, Shape.class)
                        .filter(shape -> shape != this.object && EcoreHelper.getAncestor(GSNDiagram.class, shape) == this.diagram && !ShapeUtil.isExcluded(shape));
                return Stream
                        .concat(ancestorShapes, GraphUtil.streamOutgoingEdges((DiagramElement) object))
                        .iterator();
            }
            if (object instanceof Shape) {
                if (GraphUtil.hasModelElementOfType((Shape) object, net.dalvavo.gsn.model.Module.class)) {
                    return Stream.concat(
                            ((Shape) object).getOwnedElements().stream()
                                .filter(element -> !ShapeUtil.isExcluded(element)),
                            GraphUtil.streamOutgoingEdges((DiagramElement) object))
                                .iterator();
                }
                return GraphUtil.getOutgoingEdges((DiagramElement) object).iterator();
            }
            if (object instanceof Edge) {
                DiagramElement element = ((Edge) object).getTarget();
                if (ShapeUtil.isExcluded(element)) {
                    return Collections.emptyIterator();
                }
                return Arrays.asList(element).iterator();
            }

            return Collections.emptyIterator();
        }
    }

}
