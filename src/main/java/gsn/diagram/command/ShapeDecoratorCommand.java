/*
 * Keeps the decorator shapes of one diagram element and, for edges, the shared group of sibling
 * edges in line with the GSN model. A decorator is needed when the element is undeveloped,
 * uninstantiated or tied to an assurance claim point. The first existing decorator is reused or a
 * new one created, its model element is set to the claim point or cleared, and any others are
 * removed. For an edge whose relationship belongs to a claim point, a deferred command gathers the
 * edges from the same source with the same relationship kind and claim point. It dissolves their
 * shared group when fewer than two remain, or else builds or updates it with one shared decorator,
 * right-angle routing and matching source anchors.
 */
package gsn.diagram.command;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.emf.common.ecore.ExtendedEObject;
import net.dalvavo.gsn.model.ArgumentationElement;
import net.dalvavo.gsn.model.Assumption;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.Context;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.model.Justification;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.model.Solution;
import net.dalvavo.gsn.model.Strategy;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNSharedGroup;
import net.dalvavo.notation.AnchorConstraint;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.RightAngleCurve;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShapeDecoratorCommand extends CompoundCommand {

    static final Logger LOG = LoggerFactory.getLogger(ShapeDecoratorCommand.class);

    protected EditingDomain editingDomain;
    protected GSNDiagramElement diagramElement;

    public ShapeDecoratorCommand(EditingDomain editingDomain, GSNDiagramElement diagramElement) {
        this.editingDomain = editingDomain;
        this.diagramElement = diagramElement;
    }

    @Override
    protected boolean prepare() {
        if (editingDomain == null || diagramElement == null) {
            return false;
        }

        prepareCommand();
        return super.prepare();
    }

    // ------------------------------------------------------------------------
    // Prepare Command
    // ------------------------------------------------------------------------

    private void prepareCommand() {
        // Decorators are updated first, so the shared-group command is appended after their
        // commands.
        updateDecorators();
        updateSharedGroup();
    }

    private void updateDecorators() {
        if (ShapeUtil.isExcluded(diagramElement)) {
            return;
        }

        boolean undeveloped = isUndeveloped();
        boolean uninstantiated = isUninstantiated();
        AssuranceClaimPoint ac = findClaimPoint();

        // Own decorators come first, so the reuse below prefers one the element owns over one held
        // by its edge group.
        List<GSNDecoratorShape> decorators = Lists.newArrayList(Iterables.filter(diagramElement.getOwnedElements(), GSNDecoratorShape.class));
        if (diagramElement instanceof GSNEdge edge && edge.getGroup() != null) {
            Iterables.addAll(decorators, Iterables.filter(edge.getGroup().getOwnedElements(), GSNDecoratorShape.class));
        }

        // Example: an undeveloped goal with no claim point keeps one decorator whose model element
        // is cleared to an empty list.
        if (undeveloped || uninstantiated || ac != null) {
            GSNDecoratorShape decorator = Iterables.getFirst(decorators, null);

            if (decorator == null) {
                // The claim point is set on the detached decorator before it is added, so the
                // comparison below finds it equal and no extra set command follows.
                decorator = GSNNotationFactory.eINSTANCE.createGSNDecoratorShape();
                if (ac != null) {
                    GraphUtil.setModelElement(decorator, ac);
                }

                // Index 0 places the new decorator first among the owned elements.
                append(CreateChildCommand.create(editingDomain, diagramElement,
                        new CommandParameter(diagramElement, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, decorator,
                                0), Collections.singleton(diagramElement)));
            }

            List<GSNElement> elementList = new ArrayList<>();
            if (ac != null) {
                elementList.add(ac);
            }
            // Compared as lists by element, so a decorator still pointing at an old claim point,
            // or at one when none is wanted, is reset.
            if (!Objects.equals(decorator.getModelElement(), elementList)) {
                append(SetCommand.create(editingDomain, decorator, DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT, elementList));
            }

            // A newly created decorator is not in the list, so this removes only a reused one;
            // whatever remains is surplus.
            decorators.remove(decorator);
        }
        if (!decorators.isEmpty()) {
            // The list can include decorators owned by the shared group; each is removed from its
            // own owner.
            append(RemoveCommand.create(editingDomain, decorators));
        }
    }

    private boolean isUndeveloped() {
        // The first Goal or Strategy decides; later elements are not looked at, and elements of
        // other kinds never count as undeveloped.
        for (GSNElement element : Iterables.filter(diagramElement.getModelElement(), GSNElement.class)) {
            if (element instanceof Goal goal) {
                return goal.isUndeveloped();
            }
            if (element instanceof Strategy strategy) {
                return strategy.isUndeveloped();
            }
        }
        return false;
    }

    private boolean isUninstantiated() {
        // The first element for which the switch yields a non-null answer decides; if none does,
        // the result is false.
        for (GSNElement element : Iterables.filter(diagramElement.getModelElement(), GSNElement.class)) {
            Boolean uninstantiated = isUninstantiatedElement(element);
            if (uninstantiated != null) {
                return uninstantiated;
            }
        }
        return false;
    }

    private Boolean isUninstantiatedElement(GSNElement element) {
        return new GsnElementSwitch<Boolean>() {
            @Override
            public Boolean caseGoal(Goal object) {
                return uninstantiated(object);
            }

            @Override
            public Boolean caseStrategy(Strategy object) {
                return uninstantiated(object);
            }

            @Override
            public Boolean caseSolution(Solution object) {
                return uninstantiated(object);
            }

            @Override
            public Boolean caseContext(Context object) {
                return uninstantiated(object);
            }

            @Override
            public Boolean caseJustification(Justification object) {
                return uninstantiated(object);
            }

            @Override
            public Boolean caseAssumption(Assumption object) {
                return uninstantiated(object);
            }

            private Boolean uninstantiated(Goal goal) {
                return goal.isUninstantiated();
            }

            private Boolean uninstantiated(Strategy strategy) {
                return strategy.isUninstantiated();
            }

            private Boolean uninstantiated(Solution solution) {
                return solution.isUninstantiated();
            }

            private Boolean uninstantiated(Context context) {
                return context.isUninstantiated();
            }

            private Boolean uninstantiated(Justification justification) {
                return justification.isUninstantiated();
            }

            private Boolean uninstantiated(Assumption assumption) {
                return assumption.isUninstantiated();
            }
        }.doSwitch(element);
    }

    private AssuranceClaimPoint findClaimPoint() {
        // Only argumentation elements are asked for a claim point; the first non-null one is used.
        for (ArgumentationElement argumentationElement : Iterables.filter(diagramElement.getModelElement(), ArgumentationElement.class)) {
            AssuranceClaimPoint ac = argumentationElement.getAssuranceClaimPoint();
            if (ac != null) {
                return ac;
            }
        }
        return null;
    }

    private void updateSharedGroup() {
        if (!(diagramElement instanceof GSNEdge)) {
            return;
        }

        final GSNDiagramElement sourceElement = ((GSNEdge) diagramElement).getSource();

        Relationship relationship = GraphUtil.getModelElement(diagramElement, Relationship.class);
        if (relationship == null) {
            return;
        }

        final AssuranceClaimPoint ac = findClaimPoint();
        if (ac == null) {
            return;
        }

        // The supplier captures sourceElement, relationship and ac now, but reads connected edges,
        // groups and decorators only when it is called.
        Supplier<Command> commandSupplier = () -> {
            List<GSNEdge> targetEdges = Lists.newArrayList(Iterables.filter(
                    Iterables.filter(
                            GraphUtil.getConnectedEdges(sourceElement), GSNEdge.class),
                    edge -> {
                        Relationship r = GraphUtil.getModelElement(edge, Relationship.class);
                        // An edge qualifies only when its relationship has exactly the same
                        // EClass, not a subclass, and is listed by this claim point.
                        return r != null && r.eClass() == relationship.eClass() && ac.getRelationships().contains(r);
                    }));

            // The first group found among those edges is the one kept, updated or dissolved.
            Optional<GSNSharedGroup> optionalSharedGroup = targetEdges.stream()
                    .map(GSNEdge::getGroup)
                    .filter(Objects::nonNull)
                    .findFirst();

            CompoundCommand commands = new CompoundCommand();

            // With fewer than two matching edges, any existing group is dissolved: its decorator
            // moves back to this edge, its edge list is unset and the group is removed.
            if (targetEdges.size() < 2) {
                if (optionalSharedGroup.isPresent()) {
                    GSNSharedGroup sharedGroup = optionalSharedGroup.get();
                    GSNDecoratorShape decorator = Iterables.getFirst(Iterables.filter(sharedGroup.getOwnedElements(), GSNDecoratorShape.class), null);
                    if (decorator != null) {
                        commands.append(ReparentCommand.create(editingDomain, diagramElement,
                                GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, decorator));
                    }
                    commands.append(SetCommand.create(editingDomain, sharedGroup, GSNNotationPackage.Literals.GSN_SHARED_GROUP__EDGES, SetCommand.UNSET_VALUE));
                    commands.append(RemoveCommand.create(editingDomain, sharedGroup.getOwningElement(), GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, sharedGroup));
                }

                // An empty CompoundCommand cannot execute, so IdentityCommand is returned as an
                // executable command that does nothing.
                return commands.isEmpty() ? IdentityCommand.INSTANCE : commands.unwrap();
            }

            for (var edge : targetEdges) {
                // The eClass test is exact, so any other curve type, subclasses included, is
                // replaced by a new RightAngleCurve.
                if (edge.getLineConstraint() == null || edge.getLineConstraint().eClass() != NotationPackage.Literals.RIGHT_ANGLE_CURVE) {
                    RightAngleCurve curve = NotationFactory.eINSTANCE.createRightAngleCurve();
                    commands.append(EdgeBendCommand.create(editingDomain, null, edge, curve));
                }
            }

            EList<GSNEdge> edgeCollection = optionalSharedGroup.map(GSNSharedGroup::getEdges).orElse(
                    ECollections.emptyEList());

            // The anchor reference is the first existing group member still in targetEdges, or
            // else the first target edge.
            GSNEdge originalEdge = Iterables.getFirst(
                    Iterables.filter(edgeCollection, e -> targetEdges.contains(e)), targetEdges.getFirst());
            AnchorConstraint originalConstraint = originalEdge.getSourceAnchor();
            // Only edges joining the group are aligned; members already in the group keep their
            // anchors.
            for (var edge : Iterables.filter(targetEdges, e -> e != originalEdge && !edgeCollection.contains(e))) {
                AnchorConstraint constraint = edge.getSourceAnchor();
                if (areEquivalent(originalConstraint, constraint)) {
                    continue;
                }

                // Each edge gets its own copy, so no anchor object is shared between edges.
                AnchorConstraint duplicatedConstraint = EcoreUtil.copy(originalConstraint);
                commands.append(EdgeEndpointCommand.create(editingDomain, null, edge,
                        EdgeEndpointCommand.SOURCE_ANCHOR, duplicatedConstraint));
            }

            if (optionalSharedGroup.isEmpty()) {
                GSNSharedGroup sharedGroup = GSNNotationFactory.eINSTANCE.createGSNSharedGroup();

                // The group is created under the owner of the first edge that has a source.
                GSNDiagramElement owner = findEdgeOwner(targetEdges);
                commands.append(CreateChildCommand.create(editingDomain, owner,
                        new CommandParameter(owner, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, sharedGroup),
                        Collections.singleton(owner)));

                commands.append(SetCommand.create(editingDomain, sharedGroup,
                        GSNNotationPackage.Literals.GSN_SHARED_GROUP__EDGES, targetEdges));

                // This edge's own decorator is preferred; failing that, any target edge's first
                // decorator is used, with a warning.
                GSNDecoratorShape decorator = Iterables.getFirst(Iterables.filter(diagramElement.getOwnedElements(), GSNDecoratorShape.class), null);

                List<GSNDecoratorShape> decoratorShapes = new ArrayList<>();
                for (var edge : targetEdges) {
                    Iterables.addAll(decoratorShapes, Iterables.filter(edge.getOwnedElements(), GSNDecoratorShape.class));
                }

                if (decorator == null && !decoratorShapes.isEmpty()) {
                    decorator = decoratorShapes.getFirst();
                    LOG.warn("Edge, the owner, does not own the decorator.");
                } else if (decoratorShapes.isEmpty()) {
                    // No decorator
                    LOG.error("None of the Edges own decorators.");
                    // Returning here also drops the curve and anchor commands gathered above.
                    return IdentityCommand.INSTANCE;
                }
                // The chosen decorator is in this list too, so it is taken off its edge and then
                // added to the group, which moves it.
                commands.append(RemoveCommand.create(editingDomain, decoratorShapes));

                commands.append(AddCommand.create(editingDomain, sharedGroup,
                        GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, decorator));
            } else {
                GSNSharedGroup sharedGroup = optionalSharedGroup.get();

                // Example: group [E1, E2, E3] with targets [E2, E4, E1] becomes [E1, E2, E4];
                // remaining members keep their order and newcomers follow.
                if (!hasSameElements(targetEdges, edgeCollection)) {
                    List<GSNEdge> newEdges = new ArrayList<>();
                    Iterables.addAll(newEdges,
                            Iterables.filter(edgeCollection, e -> targetEdges.contains(e)));
                    Iterables.addAll(newEdges, Iterables.filter(targetEdges, e -> !newEdges.contains(e)));

                    commands.append(SetCommand.create(editingDomain, sharedGroup,
                            GSNNotationPackage.Literals.GSN_SHARED_GROUP__EDGES, newEdges));
                }

                // The group holds the shared decorator, so one still owned by this edge is
                // removed.
                GSNDecoratorShape decorator = Iterables.getFirst(Iterables.filter(diagramElement.getOwnedElements(), GSNDecoratorShape.class), null);
                if (decorator != null) {
                    commands.append(RemoveCommand.create(editingDomain, diagramElement,
                            GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, decorator));
                }
            }

            return commands.isEmpty() ? IdentityCommand.INSTANCE : commands.unwrap();
        };

        append(new DeferredCommand() {
            @Override
            protected Command createCommand() {
                return commandSupplier.get();
            }
        });
    }

    /**
     * Edges without a source are skipped.
     */
    private GSNDiagramElement findEdgeOwner(Iterable<GSNEdge> edges) {
        // use the owner of the first edge's source
        for (GSNEdge edge : edges) {
            if (edge.getSource() != null) {
                return edge.getSource().getOwningElement();
            }
        }
        // Null when no edge has a source.
        return null;
    }

    private static boolean hasSameElements(final List<?> a, final List<?> b) {
        if (a == b) return true;
        if (a == null || b == null) return false;

        // Order and duplicates are ignored, so [a, a, b] and [b, a] count as equal.
        return new HashSet<>(a).equals(new HashSet<>(b));
    }

    private static boolean areEquivalent(final ExtendedEObject a, final ExtendedEObject b) {
        // Two nulls or the same object are equivalent, and a null first argument with a non-null
        // second is not; otherwise isEquivalent decides.
        return a == b || (a != null && a.isEquivalent(b));
    }
}
