/*
 * Builds an automatic layout of a GSN diagram as one compound command. prepare places each root's
 * SupportedBy tree top-down with each parent centred over its children, stacks InContextOf targets
 * to the right of their source, then moves shapes with several supporting sources under all of
 * them. Working positions of top-level shapes sit in pointsByShape, changed in place during layout
 * and turned into move commands once every root is done. Edges from argument shapes are then
 * rerouted as right-angled paths between the new bounds, and an edge of any other relationship
 * kind makes the compound unexecutable.
 */
package gsn.diagram.command;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.golf.geom2D.Point2D;
import net.dalvavo.golf.geom2D.Rectangle2D;
import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.InContextOf;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.model.SupportedBy;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.notation.Location;
import net.dalvavo.notation.NotationFactory;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * GSN構造の自動整列コマンド.
 *
 */
public class GSNLayoutCommand extends CompoundCommand {
    /**
     * Horizontal margin kept between a shape and the left edge of the strip it is given.
     */
    private static final double MIN_GAP = 10;

    /**
     * Default vertical gap between a parent and its supported children; a decorator on the edge
     * can widen it.
     */
    private static final double LEVEL_GAP = 50;

    /**
     * Smallest horizontal gap between a shape and its column of context shapes.
     */
    private static final double MIN_CONTEXT_GAP = 20;

    /**
     * Vertical space between stacked context shapes.
     */
    private static final double STACK_GAP = 8;
    protected EditingDomain editingDomain;
    protected List<GSNShape> shapes;
    protected GSNDiagram diagram;
    protected BoundsCache boundsCalculator = new BoundsCache();
    protected LayoutPolicy layoutPolicy = LayoutPolicy.INSTANCE;
    /**
     * Working positions of top-level shapes, filled lazily by getPoint and changed in place by
     * setPosition; each entry becomes one move command.
     */
    protected Map<GSNShape, Point> pointsByShape = new HashMap<>();

    public GSNLayoutCommand(EditingDomain editingDomain, List<GSNShape> shapes, GSNDiagram diagram) {
        this.editingDomain = editingDomain;
        this.shapes = shapes;
        this.diagram = diagram;
    }

    /**
     * All move and edge commands are built here, so a missing domain, shape list or diagram stops
     * it before anything is appended; super.prepare() then judges the appended commands.
     */
    @Override
    protected boolean prepare() {
        // check whether the execution is possible.
        if (editingDomain == null || shapes == null || diagram == null) {
            return false;
        }

        // layout root circuits.
        List<GSNShape> rootShapes = layoutPolicy.findDiagramRoots(shapes);
        // Shapes must be placed before routing, because routeEdges reads the positions held in
        // pointsByShape.
        layoutRoots(rootShapes);

        // layout edges
        routeEdges(shapes);

        return super.prepare();
    }

    private void layoutRoots(List<GSNShape> roots) {
        double rightMost = 0;
        for ( GSNShape shape : roots ) {
            // Each root starts right of the trees before it; a fresh circuit set per root lets
            // shared shapes be placed again.
            rightMost = layoutSubtree(shape, null, new HashSet<>(), 0, rightMost);
            layoutSupporters(shape, new HashSet<>());
        }

        // One context for all move commands, carrying the layout bounds of the same cache used for
        // sizing.
        CommandContext commandContext = new CommandContext(
                diagram, Collections.emptyList(), null);
        commandContext.put(LayoutBoundsKey.class, boundsCalculator.getLayoutBounds());

        // Only top-level shapes appear here, since getPoint caches nothing for nested ones;
        // HashMap order means the moves are appended in no fixed order.
        for ( Map.Entry<GSNShape, Point> entry : pointsByShape.entrySet() ) {
            append(MoveShapeCommand.create(editingDomain, commandContext, entry.getKey(), entry.getValue()));
        }
    }

    /**
     * Depth-first: each unvisited child is placed in the strip starting where the previous
     * sibling's subtree ended, then the parent is centred over them. Returns the right edge of
     * everything placed, context shapes included.
     */
    private double layoutSubtree(GSNShape parent, GSNShape source, Set<GSNShape> circuit, int level, double left) {
        circuit.add(parent);
        placeUnder(parent, source);

        double rightMost = left;
        List<GSNShape> targets = getEdgeTargets(parent, SupportedBy.class);
        for ( GSNShape target : targets ) {
            // A shape already visited from this root, whether through a cycle or another parent,
            // keeps its position.
            if ( circuit.contains(target) ) {
                continue;
            }
            rightMost = layoutSubtree(target, parent, circuit, level + 1, rightMost);
        }
        // Centres over all targets, including those skipped above, so a shape placed earlier still
        // pulls its second parent toward it.
        placeChildren(parent, targets, left);
        return Math.max(placeContextChildren(parent, circuit, rightMost), getPoint(parent).getX() + getBounds(parent).getWidth());
    }

    /**
     * Sorting by the policy's position comparator fixes the order in which siblings are laid out
     * left to right.
     */
    private List<GSNShape> getEdgeTargets(GSNShape shape, Class<? extends Relationship> relationClass) {
        return GraphUtil.streamOutgoingEdges(shape).
                filter(input -> GraphUtil.hasModelElementOfType(input, relationClass)).
                filter(input -> input.getTarget() instanceof GSNShape).
                map(input -> (GSNShape) input.getTarget()).
                sorted(layoutPolicy.createPositionComparator()).
                collect(Collectors.toList());
    }

    /**
     * Same as getEdgeTargets over incoming edges, returning their sources.
     */
    private List<GSNShape> getEdgeSources(GSNShape shape, Class<? extends Relationship> relationClass) {
        return GraphUtil.streamIncomingEdges(shape).
                filter(input -> GraphUtil.hasModelElementOfType(input, relationClass)).
                filter(input -> input.getSource() instanceof GSNShape).
                map(input -> (GSNShape) input.getSource()).
                sorted(layoutPolicy.createPositionComparator()).
                collect(Collectors.toList());
    }

    /**
     * Sets only y and keeps x: a root gets 0, another shape sits below parent by a gap. The gap
     * grows from 50 to twice the decorator height on an ungrouped edge, or seven times its stored
     * height when the decorator belongs to the edge's group. Example: parent at y 100 and 60 high
     * with an ungrouped decorator 30 high gives gap 60 and y 220.
     */
    private void placeUnder(GSNShape shape, GSNShape parent) {
        double y = 0;
        if ( parent != null ) {
            Point parentPosition = getPoint(parent);
            Dimension parentSize = getSize(parent);
            double gap = LEVEL_GAP;
            for (GSNEdge edge : Iterables.filter(GraphUtil.getOutgoingEdges(parent), GSNEdge.class)) {
                if (edge.getTarget() == shape && GraphUtil.hasModelElementOfType(edge, SupportedBy.class)) {
                    // Only the first decorator owned by the edge, or by its group, is considered.
                    GSNDecoratorShape decorator = Iterables.getFirst(Iterables.filter(
                            ((edge.getGroup() == null) ? edge : edge.getGroup()).getOwnedElements(), GSNDecoratorShape.class), null);
                    if (decorator != null) {
                        if (edge.getGroup() == null) {
                            Dimension decoratorSize = getSize(decorator);
                            if (gap < decoratorSize.getHeight() * 2) {
                                gap = decoratorSize.getHeight() * 2;
                            }
                        } else {
                            Dimension decoratorSize = getStoredSize(decorator);
                            if (gap < decoratorSize.getHeight() * 7) {
                                gap = decoratorSize.getHeight() * 7;
                            }
                        }
                    }
                }
            }
            y = parentPosition.getY() + parentSize.getHeight() + gap;
        }
        setPosition(shape, getPoint(shape).getX(), y);
    }

    /**
     * A leaf goes to left + MIN_GAP. Otherwise the parent is centred over its children, and if
     * that crosses left + MIN_GAP the whole subtree moves right. Example: children spanning 20 to
     * 220 have centre 120; a parent 100 wide gets x 70, and with left 80 everything shifts by 20.
     */
    private void placeChildren(GSNShape parent, Iterable<GSNShape> shapes, double left) {
        List<GSNShape> children = Lists.newArrayList(shapes);
        if ( children.size() == 0 ) {
            setPosition(parent, left + MIN_GAP, getPoint(parent).getY());
        } else {
            double x = centerOf(children) - getBounds(parent).getWidth() / 2;
            setPosition(parent, x, getPoint(parent).getY());
            if ( x < left + MIN_GAP ) {
                shiftSubtree(parent, left + MIN_GAP - x, 0, new HashSet<>());
            }
        }
    }

    /**
     * The list must be non-empty, since its first element seeds both edges.
     */
    private double centerOf(List<GSNShape> shapes) {
        double left = getPoint(shapes.get(0)).getX();
        double right = left;
        for ( GSNShape shape : shapes ) {
            left = Math.min(left, getPoint(shape).getX());
            right = Math.max(right, getPoint(shape).getX() + getBounds(shape).getWidth());
        }
        return (left + right) / 2;
    }

    /**
     * circuit makes a shape reached by two paths, or in a cycle, move only once; InContextOf
     * targets are not followed.
     */
    private void shiftSubtree(GSNShape parent, double dx, double dy, Set<GSNShape> circuit) {
        circuit.add(parent);
        setPosition(parent, getPoint(parent).getX() + dx, getPoint(parent).getY() + dy);
        List<GSNShape> targets = getEdgeTargets(parent, SupportedBy.class);
        for ( GSNShape target : targets ) {
            if ( circuit.contains(target) ) {
                // An already shifted shape is skipped; later siblings are still shifted.
                continue;
            }
            shiftSubtree(target, dx, dy, circuit);
        }
    }

    /**
     * Stacks unvisited InContextOf targets in one column, vertically centred on the parent's
     * middle. Example: children 40 and 60 high give height 116 and a stack 108 high; for a parent
     * at y 100 and 80 high stacking starts at 140 - 54 = 86.
     */
    private double placeContextChildren(GSNShape parent, Set<GSNShape> circuit, double rightMost) {
        List<GSNShape> children = getContextChildren(parent, circuit);

        if ( children.size() > 0 ) {
            double height = 0;
            for ( GSNShape shape : children ) {
                height += getSize(shape).getHeight() + STACK_GAP;
            }

            double y = getPoint(parent).getY() + getBounds(parent).getHeight() / 2 - (height - STACK_GAP) / 2;
            // One gap for the whole column: 20, or twice the widest decorator on the parent's
            // InContextOf edges to these children.
            double gap = MIN_CONTEXT_GAP;

            for (GSNShape shape : children) {
                for (GSNEdge edge : Iterables.filter(GraphUtil.getIncomingEdges(shape), GSNEdge.class)) {
                    if (edge.getSource() == parent && GraphUtil.hasModelElementOfType(edge, InContextOf.class)) {
                        GSNDecoratorShape decorator = Iterables.getFirst(Iterables.filter(
                                ((edge.getGroup() == null) ? edge : edge.getGroup()).getOwnedElements(), GSNDecoratorShape.class), null);
                        if (decorator != null) {
                            Dimension decoratorSize = getSize(decorator);
                            if (gap < decoratorSize.getWidth() * 2) {
                                gap = decoratorSize.getWidth() * 2;
                            }
                        }
                    }
                }
            }

            for (GSNShape shape : children) {
                double x = getPoint(parent).getX() + getBounds(parent).getWidth() + gap;
                setPosition(shape, x, y);
                y += getSize(shape).getHeight() + STACK_GAP;
                rightMost = Math.max(rightMost, x + getBounds(shape).getWidth());
                // Marking placed context shapes stops later subtrees of the same root from placing
                // them again.
                circuit.add(shape);
            }
        }
        return rightMost;
    }

    private List<GSNShape> getContextChildren(GSNShape parent, Set<GSNShape> circuit) {
        List<GSNShape> children = Lists.newArrayList();
        List<GSNShape> targets = getEdgeTargets(parent, InContextOf.class);
        for ( GSNShape target : targets ) {
            if ( circuit.contains(target) ) {
                continue;
            }
            children.add(target);
        }
        return children;
    }

    /**
     * Second pass over placed trees: a shape with more than one SupportedBy source moves, with its
     * subtree, to sit centred under all sources and LEVEL_GAP below the deepest one. x and y are
     * deltas from its current position; parents stops revisits.
     */
    private void layoutSupporters(GSNShape shape, Set<GSNShape> parents) {
        parents.add(shape);

        List<GSNShape> sources = getEdgeSources(shape, SupportedBy.class);
        if ( sources.size() > 1 ) {
            double x = centerOf(sources) - getBounds(shape).getWidth() / 2 - getPoint(shape).getX();
            GSNShape deepest = findDeepestShape(sources);
            double y = getPoint(deepest).getY() + getBounds(deepest).getHeight() + LEVEL_GAP - getPoint(shape).getY();

            shiftSubtree(shape, x, y, new HashSet<>());
        }

        List<GSNShape> targets = getEdgeTargets(shape, SupportedBy.class);
        for ( GSNShape target : targets ) {
            if ( parents.contains(target) ) {
                // A visited target is skipped; later siblings are still visited.
                continue;
            }
            layoutSupporters(target, parents);
        }
    }

    /**
     * Ties keep the earlier source, and if every depth is 0 the first source wins.
     */
    private GSNShape findDeepestShape(List<GSNShape> parents) {
        if (parents == null || parents.size() == 0) return null;

        int longestPath = 0;
        GSNShape longestShape = parents.get(0);
        for (GSNShape shape : parents) {
            int length = computeDepth(shape, new HashSet<>());
            if (length > longestPath) {
                longestPath = length;
                longestShape = shape;
            }
        }
        return longestShape;
    }

    /**
     * Follows layoutPolicy.findParent until a shape has no parent or the chain loops. Example: A
     * parent of B, B parent of C gives C depth 2.
     */
    private int computeDepth(GSNShape shape, Set<GSNShape> circuit) {
        int depth = 0;
        circuit.add(shape);

        GSNShape parent = layoutPolicy.findParent(shape);
        if (parent == null || circuit.contains(parent)) {
            return depth;
        }

        depth = computeDepth(parent, circuit);
        depth++;
        return depth;
    }

    /**
     * Each collected edge gets its bends cleared, its endpoints set to the centres of source and
     * target, then its new bends.
     */
    private void routeEdges(List<GSNShape> shapes) {
        List<Edge> edges = shapes.stream().
                filter(shape -> !ShapeUtil.isExcluded(shape)).
                filter(shape -> GraphUtil.hasModelElementOfType(shape, ArgumentAsset.class)).
                flatMap(shape -> GraphUtil.streamOutgoingEdges(shape).filter(edge -> GraphUtil.hasModelElementOfType(edge, Relationship.class))).
                collect(Collectors.toList());

        for (Edge edge : edges) {
            GSNShape source = (GSNShape) edge.getSource();
            GSNShape target = (GSNShape) edge.getTarget();
            // Nested shapes take bounds straight from the cache, as their positions are not
            // tracked here.
            Bounds sourceBounds = isNested(source)
                    ? boundsCalculator.getBounds(source)
                    : getBounds(source);
            Bounds targetBounds = isNested(target)
                    ? boundsCalculator.getBounds(target)
                    : getBounds(target);

            Rectangle2D sourceRectangle = new Rectangle2D(sourceBounds.getX(), sourceBounds.getY(), sourceBounds.getWidth(), sourceBounds.getHeight());
            Rectangle2D targetRectangle = new Rectangle2D(targetBounds.getX(), targetBounds.getY(), targetBounds.getWidth(), targetBounds.getHeight());
            List<Point2D> edgePoints = Lists.newArrayList();
            Point2D sourcePoint = new Point2D(sourceRectangle.getCenterX(), sourceRectangle.getCenterY());
            Point2D targetPoint = new Point2D(targetRectangle.getCenterX(), targetRectangle.getCenterY());

            // SupportedBy: two bends at the height midway between source bottom and target top,
            // under each centre, giving a down-across-down path.
            if (GraphUtil.hasModelElementOfType(edge, SupportedBy.class)) {
                edgePoints.add(new Point2D(sourceRectangle.getCenterX(), (sourceRectangle.getMaxY() + targetRectangle.getMinY()) / 2));
                edgePoints.add(new Point2D(targetRectangle.getCenterX(), (sourceRectangle.getMaxY() + targetRectangle.getMinY()) / 2));
            } else if (GraphUtil.hasModelElementOfType(edge, InContextOf.class)) {
                // InContextOf: a vertical segment midway between the facing sides. Example: source
                // 100 to 200 and target 240 to 300 give (240 + 200) / 2 = 220; a target 0 to 60
                // gives (100 + 60) / 2 = 80.
                double x = (sourceRectangle.getMinX() + targetRectangle.getMaxX()) / 2;
                if (sourceRectangle.getMinX() < targetRectangle.getMinX()) {
                    x = (targetRectangle.getMinX() + sourceRectangle.getMaxX()) / 2;
                }
                edgePoints.add(new Point2D(x, sourceRectangle.getCenterY()));
                edgePoints.add(new Point2D(x, targetRectangle.getCenterY()));
            } else {
                // Remaining edges are not routed after this.
                append(UnexecutableCommand.INSTANCE);
                return;
            }

            CommandContext commandContext = new CommandContext(
                    diagram, Collections.emptyList(), null);
            commandContext.put(LayoutBoundsKey.class, boundsCalculator.getLayoutBounds());

            List<Point> points = PointUtil.toPoints(edgePoints);

            append(EdgeBendCommand.create(editingDomain, commandContext, edge, NotationFactory.eINSTANCE.createPointList()));
            append(EdgeEndpointCommand.create(editingDomain, commandContext, edge, EdgeEndpointCommand.SOURCE, PointUtil.toPoint(sourcePoint)));
            append(EdgeEndpointCommand.create(editingDomain, commandContext, edge, EdgeEndpointCommand.TARGET, PointUtil.toPoint(targetPoint)));
            append(EdgeBendCommand.create(editingDomain, commandContext, edge, points));
        }
    }

    /**
     * Nested shapes keep their position; for top-level ones the cached Point is changed in place,
     * which the move commands later read.
     */
    private void setPosition(GSNShape shape, double x, double y) {
        if (isNested(shape)) return;

        Point point = getPoint(shape);
        point.setX(x);
        point.setY(y);
    }

    private boolean isNested(GSNShape shape) {
        return !(shape.getOwningElement() instanceof GSNDiagram);
    }

    /**
     * Nested shapes get a fresh Point, so changes to it are not kept; top-level ones get the
     * cached Point, seeded from the bounds cache on first use.
     */
    private Point getPoint(GSNShape shape) {
        if (isNested(shape)) {
            Location location = shape.getLayout();
            Point point = DCFactory.eINSTANCE.createPoint();
            point.setX(location.getX());
            point.setY(location.getY());
            return point;
        }
        return pointsByShape.computeIfAbsent(shape, k -> boundsCalculator.getLocation(shape));
    }

    /**
     * Size comes from the cache; x and y are overwritten with the working position.
     */
    private Bounds getBounds(GSNShape shape) {
        Bounds bounds = boundsCalculator.getBounds(shape);
        Point point = getPoint(shape);
        bounds.setX(point.getX());
        bounds.setY(point.getY());
        return bounds;
    }

    /**
     * Computes bounds for this shape alone, falling back to a factory-default Dimension when none
     * result.
     */
    private Dimension getSize(GSNShape shape) {
        Bounds bounds = boundsCalculator.computeBounds(Collections.singleton(shape), null, true);
        return bounds != null ? DCFactory.eINSTANCE.createDimension(bounds.getWidth(), bounds.getHeight()) : DCFactory.eINSTANCE.createDimension();
    }

    /**
     * Reads the bounds the cache holds instead of computing them.
     */
    private Dimension getStoredSize(GSNShape shape) {
        Bounds bounds = boundsCalculator.getBounds(shape);
        return bounds != null ? DCFactory.eINSTANCE.createDimension(bounds.getWidth(), bounds.getHeight()) : DCFactory.eINSTANCE.createDimension();
    }
}
