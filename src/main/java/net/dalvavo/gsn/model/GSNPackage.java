/*
 * Names the GSN model's package and exposes its single instance together with handles on each
 * class and feature. The instance is built when the interface first loads. The Literals handles
 * are then looked up in it by name, so every string here must match a name given in
 * GSNPackageImpl.createContents.
 */
package net.dalvavo.gsn.model;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

import net.dalvavo.gsn.model.impl.GSNPackageImpl;

/**
 * The GSN argument model package: its classes are built in code by {@link GSNPackageImpl}.
 */
public interface GSNPackage extends EPackage {
	String eNAME = "gsn";

	String eNS_URI = "http://www.dalvavo.net/gsn";

	String eNS_PREFIX = "gsn";

	/**
	 * GSNPackageImpl.init builds a new package on each call; this field holds the one that
	 * GSNFactory.eINSTANCE and Literals read from.
	 */
	GSNPackage eINSTANCE = GSNPackageImpl.init();

	/**
	 * Literals is initialised on its first access, after eINSTANCE already holds its classes. A
	 * name with no match yields null. A misspelt class name fails with a NullPointerException in
	 * the next feature lookup, and a misspelt feature name leaves a null handle for eGet and eSet.
	 */
	interface Literals {
		EClass GSN_ELEMENT = (EClass) eINSTANCE.getEClassifier("GSNElement");
		EAttribute GSN_ELEMENT__IDENTIFIER = (EAttribute) GSN_ELEMENT.getEStructuralFeature("identifier");
		EClass COMMENT = (EClass) eINSTANCE.getEClassifier("Comment");
		EAttribute COMMENT__CONTENT = (EAttribute) COMMENT.getEStructuralFeature("content");
		EReference COMMENT__COMMENTED_ELEMENTS = (EReference) COMMENT.getEStructuralFeature("commentedElements");
		EClass ARGUMENTATION_ELEMENT = (EClass) eINSTANCE.getEClassifier("ArgumentationElement");
		EReference ARGUMENTATION_ELEMENT__ASSURANCE_CLAIM_POINT = (EReference) ARGUMENTATION_ELEMENT.getEStructuralFeature("assuranceClaimPoint");
		EClass ARGUMENT_ASSET = (EClass) eINSTANCE.getEClassifier("ArgumentAsset");
		/**
		 * Goal, Module and the other assets reach their content through this ArgumentAsset
		 * feature. COMMENT__CONTENT is a separate feature with the same name on Comment, which is
		 * not an asset.
		 */
		EAttribute ARGUMENT_ASSET__CONTENT = (EAttribute) ARGUMENT_ASSET.getEStructuralFeature("content");
		EAttribute ARGUMENT_ASSET__UNINSTANTIATED = (EAttribute) ARGUMENT_ASSET.getEStructuralFeature("uninstantiated");
		EClass GOAL = (EClass) eINSTANCE.getEClassifier("Goal");
		EAttribute GOAL__UNDEVELOPED = (EAttribute) GOAL.getEStructuralFeature("undeveloped");
		EClass STRATEGY = (EClass) eINSTANCE.getEClassifier("Strategy");
		EAttribute STRATEGY__UNDEVELOPED = (EAttribute) STRATEGY.getEStructuralFeature("undeveloped");
		EClass SOLUTION = (EClass) eINSTANCE.getEClassifier("Solution");
		EClass CONTEXT = (EClass) eINSTANCE.getEClassifier("Context");
		EClass JUSTIFICATION = (EClass) eINSTANCE.getEClassifier("Justification");
		EClass ASSUMPTION = (EClass) eINSTANCE.getEClassifier("Assumption");
		EClass MODULE = (EClass) eINSTANCE.getEClassifier("Module");
		EReference MODULE__ELEMENTS = (EReference) MODULE.getEStructuralFeature("elements");
		EReference MODULE__COMMENTS = (EReference) MODULE.getEStructuralFeature("comments");
		EClass ASSURANCE_CLAIM_POINT = (EClass) eINSTANCE.getEClassifier("AssuranceClaimPoint");
		EReference ASSURANCE_CLAIM_POINT__RELATIONSHIPS = (EReference) ASSURANCE_CLAIM_POINT.getEStructuralFeature("relationships");
		EClass RELATIONSHIP = (EClass) eINSTANCE.getEClassifier("Relationship");
		EReference RELATIONSHIP__SOURCE = (EReference) RELATIONSHIP.getEStructuralFeature("source");
		EReference RELATIONSHIP__TARGET = (EReference) RELATIONSHIP.getEStructuralFeature("target");
		EClass SUPPORTED_BY = (EClass) eINSTANCE.getEClassifier("SupportedBy");
		EClass IN_CONTEXT_OF = (EClass) eINSTANCE.getEClassifier("InContextOf");
	}
}
