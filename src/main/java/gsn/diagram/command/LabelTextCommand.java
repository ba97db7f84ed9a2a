/*
 * Recomputes a diagram label's text from its model elements and appends a set command only when
 * the text differs. Identifier and content labels take the identifier or content of their first
 * argument asset. Other labels take the content of a comment or the identifier of an assurance
 * claim point, and a label with nothing to show keeps its present text.
 */
package gsn.diagram.command;

import com.google.common.collect.Iterators;
import com.google.common.collect.Iterables;
import java.util.Iterator;
import java.util.Objects;

import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.notation.GSNContentLabel;
import net.dalvavo.gsn.notation.GSNIdentifierLabel;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class LabelTextCommand extends CompoundCommand {

    protected EditingDomain editingDomain;
    protected GSNLabel label;

    public LabelTextCommand(EditingDomain editingDomain, GSNLabel label) {
        this.editingDomain = editingDomain;
        this.label = label;
    }

    @Override
    protected boolean prepare() {
        if (editingDomain == null || label == null) {
            return false;
        }

        prepareCommand();
        return super.prepare();
    }

    // ------------------------------------------------------------------------
    // Prepare Command
    // ------------------------------------------------------------------------

    private void prepareCommand() {
        // A null result becomes the empty string, so a label whose text is null and that resolves
        // to nothing is set to "" rather than left as it is.
        String text = Objects.toString(getText(), "");
        // Equal text appends nothing, leaving the list empty so the inherited prepare reports the
        // command as not executable.
        if (!text.equals(label.getText())) {
            append(SetCommand.create(editingDomain, label,
                    GSNNotationPackage.Literals.GSN_LABEL__TEXT, text));
        }
    }

    private String getText() {
        // Each label type gets its most specific case; the identifier and content cases can fall
        // back to the general label case.
        return new GsnNotationSwitch<String>() {
            @Override
            public String caseIdentifierLabel(GSNIdentifierLabel object) {
                return identifierText(object);
            }

            @Override
            public String caseContentLabel(GSNContentLabel object) {
                return contentText(object);
            }

            @Override
            public String caseLabel(GSNLabel object) {
                return labelText(object);
            }

            private String identifierText(GSNIdentifierLabel label) {
                Iterator<ArgumentAsset> iterator = Iterators.filter(label.getModelElement().iterator(), ArgumentAsset.class);
                if (iterator.hasNext()) {
                    return iterator.next().getIdentifier();
                }
                // With no asset, the default case gives null and the switch goes on to caseLabel,
                // which keeps the current text.
                return super.caseIdentifierLabel(label);
            }

            private String contentText(GSNContentLabel label) {
                Iterator<ArgumentAsset> iterator = Iterators.filter(label.getModelElement().iterator(), ArgumentAsset.class);
                if (iterator.hasNext()) {
                    return iterator.next().getContent();
                }
                // With no asset, this gives the same fall-back as for identifiers, so the current
                // text is kept.
                return super.caseContentLabel(label);
            }

            private String labelText(GSNLabel label) {
                // The first element that is a Comment or an AssuranceClaimPoint decides; other GSN
                // elements are skipped.
                for (GSNElement element : Iterables.filter(label.getModelElement(), GSNElement.class)) {
                    if (element instanceof Comment comment) {
                        return comment.getContent();
                    }

                    if (element instanceof AssuranceClaimPoint ac) {
                        return ac.getIdentifier();
                    }
                }
                // Returning the current text makes the comparison in prepareCommand equal, so no
                // command is added.
                return label.getText();
            }
        }.doSwitch(label);
    }
}
