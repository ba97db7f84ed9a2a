/*
 * Provides the editing behaviour of GSN diagram edges: property descriptors, decorator children,
 * labels and images, and the commands built when an edge is edited. When an edge's source, source
 * anchor or line constraint changes and the edge belongs to a shared group, the same change is
 * appended for every other edge in that group. Each pending value is also recorded in the
 * LayoutBoundsKey that CommandContext finds for the command context, when there is one. Endpoint
 * pairs are checked by isValidConnection before any command is built, and commands whose value is
 * a diagram element are wrapped in an EdgeConnectCommand. Route, bend and end point computation
 * goes to SharedEdgeRouter for right-angle edges of a shared group, and to the superclass
 * otherwise.
 */
package net.dalvavo.gsn.notation.provider;

import common.RouteCalculator;
import gsn.diagram.command.BoundsCache;
import gsn.diagram.command.CommandContext;
import gsn.diagram.command.DiagramCopyCommand;
import gsn.diagram.command.EdgeBendCommand;
import gsn.diagram.command.EdgeConnectCommand;
import gsn.diagram.command.EdgeEndpointCommand;
import gsn.diagram.command.GSNShapeLayoutProvider;
import gsn.diagram.command.GraphUtil;
import gsn.diagram.command.InitializeDiagramElementCommand;
import gsn.diagram.command.LayoutBoundsKey;
import gsn.diagram.command.ListUtil;
import gsn.diagram.command.PointUtil;
import gsn.diagram.command.ShapeDecoratorCommand;
import gsn.diagram.command.ConstraintSwitches;
import gsn.diagram.command.RightAngleCurveSwitch;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.golf.geom2D.Point2D;
import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.InContextOf;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.model.SupportedBy;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNSharedGroup;
import net.dalvavo.jmodel.GeometryUtil;
import net.dalvavo.notation.AnchorConstraint;
import net.dalvavo.notation.LineConstraint;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.RightAngleCurve;
import net.dalvavo.notation.provider.EdgeItemProvider;
import net.dalvavo.notation.provider.EdgeRouter;
import net.dalvavo.notation.provider.LineConstraintUtil;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

public class GSNEdgeItemProvider
    extends EdgeItemProvider
{
    public GSNEdgeItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // Descriptors are built once and cached in the inherited list. The superclass fills its
        // own descriptors first, and the four GSN descriptors are appended after them.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);

            addGSNModelElementPropertyDescriptor(object);
            addGSNTargetPropertyDescriptor(object);
            addGSNSourcePropertyDescriptor(object);
            addGroupPropertyDescriptor(object);
        }
        return itemPropertyDescriptors;
    }

    protected void addGSNModelElementPropertyDescriptor(Object object) {
        // The arguments after the feature are: settable, not multi-line, sorted choices, then no
        // static image, category or filter flags. The other descriptors below use the same
        // settings.
        itemPropertyDescriptors.add(createItemPropertyDescriptor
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

    protected void addGSNTargetPropertyDescriptor(Object object) {
        itemPropertyDescriptors.add(createItemPropertyDescriptor
                 (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                  getResourceLocator(),
                  getString("_UI_GSNEdge_GSNTarget_feature"),
                  getString("_UI_PropertyDescriptor_description", "_UI_GSNEdge_GSNTarget_feature", "_UI_GSNEdge_type"),
                  DIPackage.Literals.EDGE__TARGET,
                 true,
                 false,
                 true,
                 null,
                 null,
                 null));
    }

    protected void addGSNSourcePropertyDescriptor(Object object) {
        itemPropertyDescriptors.add(createItemPropertyDescriptor
                 (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                  getResourceLocator(),
                  getString("_UI_GSNEdge_GSNSource_feature"),
                  getString("_UI_PropertyDescriptor_description", "_UI_GSNEdge_GSNSource_feature", "_UI_GSNEdge_type"),
                  DIPackage.Literals.EDGE__SOURCE,
                 true,
                 false,
                 true,
                 null,
                 null,
                 null));
    }

    protected void addGroupPropertyDescriptor(Object object) {
        itemPropertyDescriptors.add(createItemPropertyDescriptor
                 (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                  getResourceLocator(),
                  getString("_UI_GSNEdge_group_feature"),
                  getString("_UI_PropertyDescriptor_description", "_UI_GSNEdge_group_feature", "_UI_GSNEdge_type"),
                  GSNNotationPackage.Literals.GSN_EDGE__GROUP,
                 true,
                 false,
                 true,
                 null,
                 null,
                 null));
    }

    @Override
    public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
        // Built once like the descriptors; owned elements are appended after the base child
        // features, so decorator shapes appear as children of the edge.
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

    @Override
    public Object getImage(Object object) {
        // The creation image is composed with the default overlay for the object.
        return overlayImage(object, getResourceLocator().getImage("full/obj16/GSNEdge"));
    }

    @Override
    protected boolean shouldComposeCreationImage() {
        return true;
    }

    @Override
    public String getText(Object object) {
        return getString("_UI_GSNEdge_type");
    }

    @Override
    public void notifyChanged(Notification notification) {
        updateChildren(notification);

        // Feature IDs are resolved against GSNEdge. ID 15 fires a content refresh without a label
        // update, and IDs 16 to 18 fire a label update only. Both cases return early, so the
        // superclass never sees them; every other feature falls through to it.
        switch (notification.getFeatureID(GSNEdge.class)) {
            case 15:
                fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
                return;
            case 16:
            case 17:
            case 18:
                fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
                return;
        }
        super.notifyChanged(notification);
    }

    @Override
    protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
        super.collectNewChildDescriptors(newChildDescriptors, object);

        // Each of the nine decorator kinds is offered as a new child under owned elements, after
        // any children the superclass offers.
        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createUndevelopedDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createUninstantiatedDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createUndevelopedAndUninstantiatedDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createAwayDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createMultiplicityDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createOptionalityDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createChoiceDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createPublicDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createContractDecorator()));
    }

    @Override
    public String getCreateChildText(Object owner, Object feature, Object child, Collection<?> selection) {
        Object childFeature = feature;
        Object childObject = child;
        // Source and target anchors share a child type, so their menu text also names the feature
        // and the owner type to tell the two entries apart. Other features keep the superclass
        // text.
        boolean qualify =
            childFeature == NotationPackage.Literals.EDGE__SOURCE_ANCHOR ||
            childFeature == NotationPackage.Literals.EDGE__TARGET_ANCHOR;

        if (qualify) {
            return getString("_UI_CreateChild_text2",
                             new Object[] { getTypeText(childObject), getFeatureText(childFeature), getTypeText(owner) });
        }
        return super.getCreateChildText(owner, feature, child, selection);
    }

    @Override
    public ResourceLocator getResourceLocator() {
        return GSNNotationEditPlugin.INSTANCE;
    }

    @Override
    public Point getLabelPoint(Object edge, Object label, boolean compartmentLabel, BoundsCache cache) {
        // Decorator shapes are placed by GSNShapeLayoutProvider, which is handed this provider and
        // the cache; every other label uses the base placement.
        if (label instanceof GSNDecoratorShape) {
            return GSNShapeLayoutProvider.INSTANCE.computeEdgeLabelLocation((GSNEdge)edge, (GSNDecoratorShape)label, cache, this);
        } else {
            return super.getLabelPoint(edge, label, compartmentLabel, cache);
        }
    }

    @Override
    protected Command createCreateChildCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value, int index, Collection<?> selection) {
        Command command = super.createCreateChildCommand(domain, owner, feature, value, index, selection);
        // For owned elements the InitializeDiagramElementCommand is chained ahead of the create
        // command, so it runs first when the compound executes.
        if (feature == GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS) {
            command = new InitializeDiagramElementCommand(domain, owner, value, index).chain(command);
        }
        return command;
    }

    @Override
    protected Command createFeatureCommand(EditingDomain editingDomain,
                                           Object element,
                                           EObject object,
                                           Object feature,
                                           Object value) {
        // A combined reconnect passes parallel lists of features and values. The value is picked
        // by the index of each feature: for features [SOURCE, TARGET] and values [a, b], the check
        // is isValidConnection(edge, a, b). A failed check disables the whole change.
        if (feature instanceof List<?> && value instanceof List<?>) {

            List<?> ls = (List<?>) feature;
            List<?> vs = (List<?>) value;
            if (ls.contains(EdgeEndpointCommand.SOURCE) && ls.contains(EdgeEndpointCommand.TARGET)) {
                if (!isValidConnection(object, vs.get(ls.indexOf(EdgeEndpointCommand.SOURCE)), vs.get(ls.indexOf(EdgeEndpointCommand.TARGET)))) {
                    return UnexecutableCommand.INSTANCE;
                }
            }
        }

        Command command = super.createFeatureCommand(editingDomain, element, object, feature, value);

        // The cast holds only because this provider serves GSNEdge objects; the group handling
        // below depends on it.
        final GSNEdge edge = (GSNEdge) object;

        // Extra commands are added only when the source really changes to a different diagram
        // element. unwrap hands back the single command when appendConnectionCommands added
        // nothing.
        if (feature == EdgeEndpointCommand.SOURCE) {
            if (value instanceof GSNDiagramElement) {
                if (!(edge.getSource() == value)) {
                    CompoundCommand cmd = new CompoundCommand();
                    cmd.append(command);
                    appendConnectionCommands(cmd, editingDomain, element, edge, (GSNDiagramElement) value);
                    command = cmd.unwrap();
                }
            }
        }

        // the other edges of a shared group take over a copy of the new source anchor
        if (hasSharedGroup(edge) && feature == EdgeEndpointCommand.SOURCE_ANCHOR) {
            // Each other edge gets its own copy of the anchor, so no two edges hold the same
            // object. A value that is not an AnchorConstraint sets null on all of them.
            CompoundCommand cmd = new CompoundCommand();
            cmd.append(command);
            LayoutBoundsKey lb = (LayoutBoundsKey) CommandContext.lookup(element, LayoutBoundsKey.class);
            GSNSharedGroup group = edge.getGroup();
            EReference ref = NotationPackage.Literals.EDGE__SOURCE_ANCHOR;
            for (GSNEdge e : Iterables.filter(group.getEdges(), other -> other != edge)) {
                AnchorConstraint ac =
                    value instanceof AnchorConstraint ? EcoreUtil.copy((AnchorConstraint)value) : null;
                if (lb != null) {
                    lb.put(e, ref, ac);
                }
                cmd.append(new EdgeEndpointCommand(editingDomain, element, e, ref, ac));
            }
            command = cmd.unwrap();
        }

        // Whatever the feature, a diagram element value wraps the command built so far inside an
        // EdgeConnectCommand. The command built so far is appended after anything that command
        // already holds.
        if (value instanceof GSNDiagramElement) {
            CompoundCommand connectCommand =
                new EdgeConnectCommand(editingDomain, (GSNEdge)object, feature, (GSNDiagramElement)value);
            connectCommand.append(command);
            command = connectCommand;
        }

        return command;
    }

    /**
     * Called only for a real source change. It reconnects the rest of the shared group to the same
     * end node, then prunes the claim point's relationship list.
     */
    private void appendConnectionCommands(CompoundCommand cmd, EditingDomain dom,
                                          Object element, GSNEdge edge, GSNDiagramElement endnode) {

        // reconnect the other edges of a shared group to the same source
        if (hasSharedGroup(edge)) {
            LayoutBoundsKey lb = (LayoutBoundsKey)CommandContext.lookup(element, LayoutBoundsKey.class);
            GSNSharedGroup group = edge.getGroup();
            EReference ref = DIPackage.Literals.EDGE__SOURCE;
            // Each other edge gets a connect command with its endpoint change appended inside it,
            // and the new source is recorded in the layout key first.
            for (GSNEdge e : Iterables.filter(group.getEdges(), other -> other != edge)) {
                if (lb != null) {
                    lb.put(e, ref, endnode);
                }
                EdgeConnectCommand conn = new EdgeConnectCommand(dom, e, EdgeEndpointCommand.SOURCE, endnode);
                conn.append(new EdgeEndpointCommand(dom, element, e, ref, endnode));
                cmd.append(conn);
            }
        }

        // The relationship is looked up only on this edge, but the set kept below also takes in
        // the relationship of every edge in the group.
        Relationship link = GraphUtil.getModelElement(edge, Relationship.class);

        // relationships not belonging to this edge or its group are detached from the claim point
        if (link != null && link.getAssuranceClaimPoint() != null) {
            // FastCompare compares by identity, and the unique list drops an edge's own
            // relationship when it is added a second time through the group loop.
            List<Relationship> links = new UniqueEList.FastCompare<Relationship>();
            links.add(link);
            if (hasSharedGroup(edge)) {
                for (GSNEdge e : edge.getGroup().getEdges()) {
                    Relationship l = GraphUtil.getModelElement(e, Relationship.class);
                    if (l != null) {
                        links.add(l);
                    }
                }
            }
            AssuranceClaimPoint acp = link.getAssuranceClaimPoint();
            // For example, if the claim point holds r1, r2 and r3, this edge carries r1 and a
            // group edge carries r2, then only r3 is removed, all in one RemoveCommand. Nothing is
            // appended when all of them are kept.
            List<?> moribund =
                acp.getRelationships().stream().filter(r -> !links.contains(r)).toList();
            if (!moribund.isEmpty()) {
                cmd.append(RemoveCommand.create(dom, acp, GSNPackage.Literals.ASSURANCE_CLAIM_POINT__RELATIONSHIPS, moribund));
            }
        }
    }

    @Override
    protected Command createLineConstraintCommand(EditingDomain domain, Object context, EObject object, Object region, Object value) {
        final GSNEdge edge = (GSNEdge)object;
        // Only grouped edges are special-cased, and only when the region is null or the line
        // constraint itself. A list holding at least one Point sets it on this edge and propagates
        // it to the group. A non-right-angle LineConstraint value becomes a no-op that still
        // counts as executable. Empty lists, non-point lists and right-angle curves go to the
        // superclass.
        if (hasSharedGroup(edge) && (region == null || region == NotationPackage.Literals.EDGE__LINE_CONSTRAINT)) {
            if (getPointCount(value) >= 1) {
                // The points are copied into a fresh list before the same list is handed both to
                // the superclass command and to the group propagation.
                List<Point> points = new ArrayList<Point>((Collection<Point>) ListUtil.unwrapList(value));
                CompoundCommand command = new CompoundCommand();
                command.append(super.createLineConstraintCommand(domain, context, object, region, points));

                appendBendpointCommands(command, domain, context, edge, points);
                return command.unwrap();
            } else if (value instanceof LineConstraint && !(value instanceof RightAngleCurve)) {
                return IdentityCommand.INSTANCE;
            }
        }

        return super.createLineConstraintCommand(domain, context, object, region, value);
    }

    private void appendBendpointCommands(CompoundCommand command, EditingDomain domain,
                                         Object element, GSNEdge edge, List<Point> points) {

        // The bounds cache is built on the layout key when one is present, otherwise it starts
        // empty.
        final LayoutBoundsKey lb = (LayoutBoundsKey)CommandContext.lookup(element, LayoutBoundsKey.class);
        BoundsCache cache =
            lb != null ? new BoundsCache(lb) : new BoundsCache();
        GSNSharedGroup group = edge.getGroup();
        EReference ref = NotationPackage.Literals.EDGE__LINE_CONSTRAINT;
        for (GSNEdge e : Iterables.filter(group.getEdges(), other -> other != edge)) {
            List<Point> discovered;

            // a single segment is moved onto the end point of the other edge
            if (points.size() == 2) {
                Point2D[] segments = PointUtil.toGeomPoints(points);
                Point endpoint = cache.getTargetEndpoint(e, null);
                if (GeometryUtil.isVertical(segments[0], segments[1])) {
                    segments[segments.length - 1].x = endpoint.getX();
                } else {
                    segments[segments.length - 1].y = endpoint.getY();
                }
                discovered = RouteCalculator.route(e, PointUtil.toPoints(segments), null, cache);
            } else {
                discovered = Collections.<Point>emptyList();
            }

            // The other edge's current line constraint is copied, and the copy's point list is
            // replaced by the routed points plus that edge's own end point. The original
            // constraint is left untouched.
            LineConstraint line = LineConstraintUtil.getLineConstraint(e, cache);
            Point end = cache.getTargetEndpoint(e, null);
            LineConstraint lcc = EcoreUtil.copy(line);
            ECollections.setEList(ConstraintSwitches.LINE.doSwitch(lcc), BoundsCache.withEndPoint(discovered, end));

            if (lb != null) {
                lb.put(e, ref, lcc);
            }

            // The copy is recorded in the layout key before the bend command is appended.
            command.append(new EdgeBendCommand(domain, element, e, ref, lcc));
        }
    }

    /**
     * Returns 0 for an empty list and the list size when the first element is a Point. It returns
     * -1 for anything else, including non-lists. Only the first element is checked.
     */
    private int getPointCount(Object points) {
        if (points instanceof List<?>) {
            List<?> ps = (List<?>)points;
            if (ps.isEmpty()) {
                return 0;
            } else {
                return ps.get(0) instanceof Point ? ps.size() : -1;
            }
        }
        return -1;
    }

    @Override
    protected boolean canAddValue(EditingDomain editingDomain, EObject owner, EStructuralFeature feature, Object value, Collection<?> selection) {
        if (feature == DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT) {
            // A diagram element may refer to at most one model element.
            return isWithinUpperBound(owner, feature, value, 1);
        }
        return super.canAddValue(editingDomain, owner, feature, value, selection);
    }

    protected Command createCopyCommand(EditingDomain domain, Object context, EObject object, CopyCommand.Helper helper) {
        // Copying goes through DiagramCopyCommand and honours the domain's optimize-copy flag.
        return new DiagramCopyCommand(domain, context, object, helper, domain.getOptimizeCopy());
    }

    @Override
    protected boolean pruneSelection(EditingDomain domain, Object commonElement, Set<Object> ownedElements) {
        final GSNEdge edge = (GSNEdge)commonElement;
        // The non-short-circuit | makes the superclass pruning run even when removing the related
        // elements already changed the set. The result is true if either step changed it.
        boolean result =
            ownedElements.removeAll(Lists.newArrayList(GraphUtil.getRelatedElements(edge))) |
            super.pruneSelection(domain, commonElement, ownedElements);
        // When the selection covers the edge's group completely, the group itself is added to the
        // selection and counts as a change.
        if (hasSharedGroup(edge) && GraphUtil.isSelectionComplete(ownedElements, edge)) {
            result |= ownedElements.add(edge.getGroup());
        }
        return result;
    }

    protected Command createMoveCommand(EditingDomain domain, Object context, EObject object, Object newOwner) {
        // Edges can never be moved to a new owner.
        return UnexecutableCommand.INSTANCE;
    }

    private boolean isValidConnection(EObject owner, Object sourceElementM, Object targetElementM) {
        // An edge can never join an element to itself. An owner that is not a GSNEdge, or ends
        // that are not GSN diagram elements, are rejected as well.
        if (sourceElementM == targetElementM) { return false; }
        if (owner instanceof GSNEdge && sourceElementM instanceof GSNDiagramElement && targetElementM instanceof GSNDiagramElement) {
            GSNEdge e = (GSNEdge)owner;
            GSNDiagramElement sourceElementD = (GSNDiagramElement)sourceElementM;
            GSNDiagramElement targetElementD = (GSNDiagramElement)targetElementM;

            Relationship relationship =
                GraphUtil.getModelElement(e, Relationship.class);
            GSNElement sourceBusinessElement =
                GraphUtil.getModelElement(sourceElementD, GSNElement.class);
            GSNElement targetBusinessElement =
                GraphUtil.getModelElement(targetElementD, GSNElement.class);
            // An edge without a relationship is accepted only from a Comment to any GSN element.
            if (relationship == null) {
                return sourceBusinessElement instanceof Comment &&
                    targetBusinessElement instanceof GSNElement;
            }

            // A relationship whose two ends are both already set allows only those exact model
            // elements. This keeps the notation from drifting away from the model.
            if (relationship.getSource() != null && relationship.getTarget() != null) {
                return relationship.getSource() == sourceBusinessElement && relationship.getTarget() == targetBusinessElement;
            }

            // A relationship with an open end is accepted only between two argument assets, and
            // only if EdgeConnectCommand's SupportedBy or InContextOf rule allows the pair. Any
            // other relationship type is refused.
            if (sourceBusinessElement instanceof ArgumentAsset &&
                targetBusinessElement instanceof ArgumentAsset) {
                if (relationship instanceof SupportedBy) {
                    return EdgeConnectCommand.isValidSupportedBy((ArgumentAsset)sourceBusinessElement,
                                                        (ArgumentAsset)targetBusinessElement);
                }

                if (relationship instanceof InContextOf) {
                    return EdgeConnectCommand.isValidInContextOf((ArgumentAsset)sourceBusinessElement,
                                                        (ArgumentAsset)targetBusinessElement);
                }
            }

            return false;
        }
        return false;
    }

    protected Command createRemoveCommand(EditingDomain domain, EObject owner) {
        // Removing an edge is handled by ShapeDecoratorCommand on that edge.
        return new ShapeDecoratorCommand(domain, (GSNEdge)owner);
    }

    @Override
    public List<Point> computeRoutePoints(Object object, BoundsCache cache) {
        GSNEdge edge = (GSNEdge)object;
        // The line constraint comes through the cache so that values pending in it are seen. The
        // same lookup and router choice are repeated in the bend and end point methods below.
        final LineConstraint line = LineConstraintUtil.getLineConstraint(edge, cache);

        EdgeRouter router = findRouter(edge, line);
        if (router != null) {
            return router.computeRoutePoints(line, edge, cache);
        }
        return super.computeRoutePoints(edge, cache);
    }

    @Override
    public List<Point> computeBendPoints(Object object, BoundsCache cache) {
        GSNEdge edge = (GSNEdge)object;
        final LineConstraint line = LineConstraintUtil.getLineConstraint(edge, cache);

        EdgeRouter router = findRouter(edge, line);
        if (router != null) {
            return router.computeBendPoints(line, edge, cache);
        }
        return super.computeBendPoints(edge, cache);
    }

    @Override
    public Point computeEndPoint(Object edgeConnection, Object sourceDI, BoundsCache cache) {
        GSNEdge edge = (GSNEdge)edgeConnection;
        final LineConstraint line = LineConstraintUtil.getLineConstraint(edge, cache);

        EdgeRouter router = findRouter(edge, line);
        if (router != null) {
            // The end point comes from the router when there is one. The fourth argument is passed
            // as null.
            return router.computeEndPoint(line, edge, sourceDI, null, cache);
        }
        return super.computeEndPoint(edgeConnection, sourceDI, cache);
    }

    // right-angle edges of a shared group are routed by the shared router
    private EdgeRouter findRouter(GSNEdge edge,
                                  LineConstraint line) {
        // Only a RightAngleCurve line reaches caseRightAngleCurve, and it yields SharedEdgeRouter
        // only for grouped edges. A null result makes the callers fall back to the superclass.
        return new RightAngleCurveSwitch<EdgeRouter>() {
            @Override
            public EdgeRouter caseRightAngleCurve(RightAngleCurve object) {
                return hasSharedGroup(edge) ? SharedEdgeRouter.getInstance() : null;
            }
        }.doSwitch(line);
    }

    private boolean hasSharedGroup(GSNEdge edge) {
        // An edge counts as shared exactly when its group reference is set.
        return edge.getGroup() != null;
    }
}
