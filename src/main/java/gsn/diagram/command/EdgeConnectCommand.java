/*
 * Checks and carries out the reconnection of one end of a diagram edge to another diagram element,
 * and keeps the underlying relationship's source and target in step. Prepare resolves the model
 * elements the edge would join and accepts the move only when GSN rules allow that pair:
 * supported-by and in-context-of links by element kind, and comment links from a comment to any
 * GSN element. Execute runs the appended commands, then sets the relationship's ends to match
 * whichever diagram ends changed. Those set commands are added to this compound so they undo with
 * it.
 */
package gsn.diagram.command;

import net.dalvavo.gsn.model.Assumption;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.Context;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.model.InContextOf;
import net.dalvavo.gsn.model.Justification;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.model.Solution;
import net.dalvavo.gsn.model.Strategy;
import net.dalvavo.gsn.model.SupportedBy;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class EdgeConnectCommand extends CompoundCommand {

    protected EditingDomain editingDomain;
    protected GSNEdge edge;
    /**
     * Compared by identity with EdgeEndpointCommand.SOURCE or TARGET to tell which end moves; any
     * other value makes resolution fail.
     */
    protected Object side;
    protected GSNDiagramElement element;

    public EdgeConnectCommand(EditingDomain editingDomain, GSNEdge edge, Object side, GSNDiagramElement element) {
        this.editingDomain = editingDomain;
        this.edge = edge;
        this.side = side;
        this.element = element;
    }

    @Override
    protected boolean prepare() {
        if (editingDomain == null || edge == null || side == null || element == null) {
            return false;
        }

        if (!canConnect()) {
            return false;
        }

        return super.prepare();
    }

    @Override
    public Command unwrap() {
        // Returning this rather than a single inner command keeps the overridden execute, with its
        // model updates, in use.
        return this;
    }

    @Override
    public void execute() {
        // The ends are read before and after the inner commands run so that only the ends they
        // actually changed are written to the model.
        GSNDiagramElement oldSource = edge.getSource();
        GSNDiagramElement oldTarget = edge.getTarget();

        super.execute();

        GSNDiagramElement source = edge.getSource();
        GSNDiagramElement target = edge.getTarget();

        if (source != oldSource && source != null) {
            for (EObject relationship : edge.getModelElement()) {
                for (EObject element : source.getModelElement()) {
                    // appendAndExecute runs each set now and keeps it in this compound, so undo
                    // reverts it together with the edge change.
                    setReference(relationship, element, GSNPackage.Literals.RELATIONSHIP__SOURCE);
                }
            }
        }

        if (target != oldTarget && target != null) {
            for (EObject relationship : edge.getModelElement()) {
                for (EObject element : target.getModelElement()) {
                    setReference(relationship, element, GSNPackage.Literals.RELATIONSHIP__TARGET);
                }
            }
        }
    }

    private boolean canConnect() {
        // r is null when the edge has no Relationship model element; then only the comment rule
        // below can pass.
        Relationship r = GraphUtil.getModelElement(edge, Relationship.class);

        EObject source = resolveSource();
        EObject target = resolveTarget();
        // The owner is always the current source end's model element, also when the source is the
        // end being moved.
        EObject owner = resolveOwner();

        if (source == null || target == null || owner == null) {
            return false;
        }
        // An edge may not join an element to itself.
        if (target == source) {
            return false;
        }

        return isValidRelation(r, source, target, owner);
    }

    private EObject resolveSource() {
        // Moving the source: the new element supplies the source and the edge's current target
        // stays. Moving the target, below, is the mirror case.
        if (EdgeEndpointCommand.SOURCE == side) {
            return GraphUtil.getModelElement(element, EObject.class);
        } else if (EdgeEndpointCommand.TARGET == side) {
            return GraphUtil.getModelElement(edge.getSource(), EObject.class);
        } else {
            return null;
        }
    }

    private EObject resolveTarget() {
        if (EdgeEndpointCommand.SOURCE == side) {
            return GraphUtil.getModelElement(edge.getTarget(), EObject.class);
        } else if (EdgeEndpointCommand.TARGET == side) {
            return GraphUtil.getModelElement(element, EObject.class);
        } else {
            return null;
        }
    }

    private EObject resolveOwner() {
        return GraphUtil.getModelElement(edge.getSource(), EObject.class);
    }

    private void setReference(EObject owner, EObject referred, EReference reference) {
        appendAndExecute(SetCommand.create(editingDomain, owner, reference, referred));
    }

    private boolean isValidRelation(Relationship relation, EObject source, EObject target, EObject owner) {
        if (relation instanceof SupportedBy) {
            return isValidSupportedBy(source, target);
        }

        if (relation instanceof InContextOf) {
            return isValidInContextOf(source, target);
        }

        // Edges with no supported-by or in-context-of relationship are judged as comment links,
        // and only when the owning end is a Comment.
        if (owner instanceof Comment) {
            return isValidComment(source, target);
        }

        return false;
    }

    /**
     * Example: a Goal supported by a Solution passes, a Strategy supported by a Solution fails,
     * and no source may reach a Context this way.
     */
    public static boolean isValidSupportedBy(EObject source, EObject target) {
        if (target instanceof Goal) {
            return ((source instanceof Goal)
                    || (source instanceof Strategy));

        } else if (target instanceof Strategy) {
            return (source instanceof Goal);

        } else if (target instanceof Solution) {
            return (source instanceof Goal);

        } else if (target instanceof net.dalvavo.gsn.model.Module) {
            return ((source instanceof Goal)
                    || (source instanceof Strategy)
                    || (source instanceof net.dalvavo.gsn.model.Module));
        }

        // Not supported other type of target
        return false;
    }

    /**
     * Example: a Goal in the context of an Assumption passes, while a Solution as source fails for
     * every target.
     */
    public static boolean isValidInContextOf(EObject source, EObject target) {
        if ((target instanceof Context)
                || (target instanceof Justification)
                || (target instanceof Assumption)) {
            return ((source instanceof Goal)
                    || (source instanceof Strategy));

        } else if (target instanceof net.dalvavo.gsn.model.Module) {
            return ((source instanceof Goal)
                    || (source instanceof Strategy)
                    || (source instanceof net.dalvavo.gsn.model.Module));
        }

        // Not supported other type of target
        return false;
    }

    /**
     * Any GSN element, another comment included, may be the target.
     */
    public static boolean isValidComment(EObject source, EObject target) {
        if (!(source instanceof Comment)) {
            return false;
        }

        if (!(target instanceof GSNElement)) {
            return false;
        }

        return true;
    }
}
