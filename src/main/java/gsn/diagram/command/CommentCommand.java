/*
 * Brings a comment's commented-elements list in line with the comment links drawn from its shape
 * on the diagram. On prepare, the comment is looked up among the shape's model elements. The model
 * elements at the target ends of the shape's outgoing edges are gathered, and at most one remove
 * command and one add command are appended for the difference. When nothing differs, no command is
 * appended and the inherited prepare reports the command as not executable.
 */
package gsn.diagram.command;

import com.google.common.collect.Iterables;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.dd.di.Edge;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class CommentCommand extends CompoundCommand {

    protected EditingDomain editingDomain;
    protected GSNShape shape;

    public CommentCommand(EditingDomain editingDomain, GSNShape shape) {
        this.editingDomain = editingDomain;
        this.shape = shape;
    }

    @Override
    protected boolean prepare() {
        if (editingDomain == null || shape == null) {
            return false;
        }

        prepareCommand();
        return super.prepare();
    }

    // ------------------------------------------------------------------------
    // Prepare Command
    // ------------------------------------------------------------------------

    private void prepareCommand() {
        Comment comment = findComment();

        // A shape whose model holds no comment gets no commands, so prepare fails on the empty
        // list.
        if (comment != null) {
            updateComments(comment);
        }
    }

    private Comment findComment() {
        return new GsnNotationSwitch<Comment>() {
            @Override
            public Comment caseShape(GSNShape object) {
                return findCommentIn(object);
            }

            private Comment findCommentIn(GSNShape shape) {
                // Label shapes never yield a comment; for other shapes the first Comment among the
                // model elements is used.
                if (shape instanceof GSNLabel) {
                    return null;
                }

                for (GSNElement e : Iterables.filter(shape.getModelElement(), GSNElement.class)) {
                    if (e instanceof Comment) {
                        return (Comment) e;
                    }
                }
                return null;
            }
        }.doSwitch(shape);
    }

    private void updateComments(Comment comment) {
        // collect target elements
        EList<GSNElement> elements = new UniqueEList.FastCompare<>();
        // The set is filled once here; the removal list below is computed against it before it is
        // cut down to the additions.
        elements.addAll(collectElements());

        // remove elements
        EList<GSNElement> elementsToRemove = new BasicEList.FastCompare<>(comment.getCommentedElements());
        // Example: commented {A, B} and linked targets {B, C} leave {A} to remove here, and the
        // next steps leave {C} to add; B is untouched.
        elementsToRemove.removeAll(elements);
        if (!elementsToRemove.isEmpty()) {
            append(RemoveCommand.create(editingDomain, comment,
                    GSNPackage.Literals.COMMENT__COMMENTED_ELEMENTS, elementsToRemove));
        }

        // add new elements
        elements.removeAll(comment.getCommentedElements());
        if (!elements.isEmpty()) {
            append(AddCommand.create(editingDomain, comment,
                    GSNPackage.Literals.COMMENT__COMMENTED_ELEMENTS, elements));
        }
    }

    private EList<GSNElement> collectElements() {
        // UniqueEList keeps an element once even when several edges end at it.
        EList<GSNElement> elements = new UniqueEList<>();

        for (Edge edge : GraphUtil.getOutgoingEdges(shape)) {
            // Comment links run from the comment's shape, so only the edges leaving it count; the
            // model elements of their target ends are collected.
            for (EObject element : edge.getTarget().getModelElement()) {
                if (element instanceof GSNElement) {
                    elements.add((GSNElement) element);
                }
            }
        }
        return elements;
    }
}
