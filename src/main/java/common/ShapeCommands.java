package common;

import java.util.Map;

import net.dalvavo.dd.di.DiagramElement;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands on the style of diagram elements. A style value is a detail of the element's style, the
 * annotation its shared style refers to; the detail's key is the style key's name.
 */
public final class ShapeCommands {
	private ShapeCommands() {
	}

	/**
	 * @param context the context of the gesture
	 * @param feature a {@link IItemStyleProvider.StyleKey}
	 * @return the command that sets the style value of the target, unexecutable when the target has
	 *         no style
	 */
	public static Command createSetCommand(EditingDomain domain, Object context, EObject target, Object feature, Object value) {
		// A target that is no diagram element, or has no shared style, gives an unexecutable
		// command.
		EObject style = target instanceof DiagramElement element ? element.getSharedStyle() : null;
		// The style must be an annotation and the feature a style key; anything else is
		// unexecutable.
		if (!(style instanceof EAnnotation annotation) || !(feature instanceof IItemStyleProvider.StyleKey key)) {
			return UnexecutableCommand.INSTANCE;
		}
		// Values are stored as text; null stays null instead of becoming "null".
		String text = value == null ? null : String.valueOf(value);
		// An existing detail with the key is set in place, so each key occurs at most once.
		for (Map.Entry<String, String> detail : annotation.getDetails()) {
			if (detail.getKey().equals(key.name())) {
				return SetCommand.create(domain, detail, EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY__VALUE, text);
			}
		}
		// A new entry is built outside the model and added only when the command runs, so undo
		// removes it again.
		EObject detail = EcoreFactory.eINSTANCE.create(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY);
		detail.eSet(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY__KEY, key.name());
		detail.eSet(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY__VALUE, text);
		return AddCommand.create(domain, annotation, EcorePackage.Literals.EANNOTATION__DETAILS, detail);
	}
}
