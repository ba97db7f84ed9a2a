package common;

import net.dalvavo.gsn.model.GSNPackage;

import org.eclipse.emf.ecore.EAttribute;

/**
 * The model features whose texts the labels of shapes show.
 */
public final class LabelFeatures {
	/** The text of a comment. */
	public static final EAttribute CONTENT = GSNPackage.Literals.COMMENT__CONTENT;

	/**
	 * Holds constants only; never instantiated.
	 */
	private LabelFeatures() {
	}
}
