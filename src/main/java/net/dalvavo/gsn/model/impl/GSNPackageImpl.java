/*
 * Builds the model's fifteen classes, their inheritance and their features in code, and attaches
 * its own factory. createContents runs in fixed phases: it creates every class, links supertypes,
 * creates every feature slot, and only then names and types the features. The later phases fetch
 * features by their position in each class's list, so the creation order ties each index to a
 * name.
 */
package net.dalvavo.gsn.model.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.ArgumentationElement;
import net.dalvavo.gsn.model.Assumption;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.Context;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.model.InContextOf;
import net.dalvavo.gsn.model.Justification;
import net.dalvavo.gsn.model.Module;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.model.Solution;
import net.dalvavo.gsn.model.Strategy;
import net.dalvavo.gsn.model.SupportedBy;

/**
 * Builds the GSN argument model in code and registers it under its namespace URI.
 */
public class GSNPackageImpl extends EPackageImpl implements GSNPackage {
	private GSNPackageImpl() {
		super(eNS_URI, new GSNFactoryImpl());
	}

	public static GSNPackage init() {
		// The constructor is private, so this method is the only way to get an instance, and each
		// call builds a new one.
		GSNPackageImpl thePackage = new GSNPackageImpl();
		thePackage.createContents();
		return thePackage;
	}

	private void createContents() {
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);
		// Classes get ids 0 to 14 in creation order. The fourth argument marks a class abstract,
		// as here and for ArgumentationElement, ArgumentAsset and Relationship, which the factory
		// then refuses to create.
		EClass gsnElement = initEClass(createEClass(0), GSNElement.class, "GSNElement", true, false);
		EClass comment = initEClass(createEClass(1), Comment.class, "Comment", false, false);
		EClass argumentationElement = initEClass(createEClass(2), ArgumentationElement.class, "ArgumentationElement", true, false);
		EClass argumentAsset = initEClass(createEClass(3), ArgumentAsset.class, "ArgumentAsset", true, false);
		EClass goal = initEClass(createEClass(4), Goal.class, "Goal", false, false);
		EClass strategy = initEClass(createEClass(5), Strategy.class, "Strategy", false, false);
		EClass solution = initEClass(createEClass(6), Solution.class, "Solution", false, false);
		EClass context = initEClass(createEClass(7), Context.class, "Context", false, false);
		EClass justification = initEClass(createEClass(8), Justification.class, "Justification", false, false);
		EClass assumption = initEClass(createEClass(9), Assumption.class, "Assumption", false, false);
		EClass module = initEClass(createEClass(10), Module.class, "Module", false, false);
		EClass assuranceClaimPoint = initEClass(createEClass(11), AssuranceClaimPoint.class, "AssuranceClaimPoint", false, false);
		EClass relationship = initEClass(createEClass(12), Relationship.class, "Relationship", true, false);
		EClass supportedBy = initEClass(createEClass(13), SupportedBy.class, "SupportedBy", false, false);
		EClass inContextOf = initEClass(createEClass(14), InContextOf.class, "InContextOf", false, false);
		// Goal reaches identifier through GSNElement, assuranceClaimPoint through
		// ArgumentationElement, and content and uninstantiated through ArgumentAsset, mirroring
		// the implementation classes.
		comment.getESuperTypes().add(gsnElement);
		argumentationElement.getESuperTypes().add(gsnElement);
		argumentAsset.getESuperTypes().add(argumentationElement);
		goal.getESuperTypes().add(argumentAsset);
		strategy.getESuperTypes().add(argumentAsset);
		solution.getESuperTypes().add(argumentAsset);
		context.getESuperTypes().add(argumentAsset);
		justification.getESuperTypes().add(argumentAsset);
		assumption.getESuperTypes().add(argumentAsset);
		module.getESuperTypes().add(argumentAsset);
		assuranceClaimPoint.getESuperTypes().add(argumentationElement);
		relationship.getESuperTypes().add(argumentationElement);
		supportedBy.getESuperTypes().add(relationship);
		inContextOf.getESuperTypes().add(relationship);
		// All slots exist before any is initialised, because a paired reference needs its opposite
		// slot already made. Slots are appended in call order, which matches their ids, and the
		// get(0) and get(1) calls below select by that position.
		createEAttribute(gsnElement, 0);
		createEAttribute(comment, 0);
		createEReference(comment, 1);
		createEReference(argumentationElement, 0);
		createEAttribute(argumentAsset, 0);
		createEAttribute(argumentAsset, 1);
		createEAttribute(goal, 0);
		createEAttribute(strategy, 0);
		createEReference(module, 0);
		createEReference(module, 1);
		createEReference(assuranceClaimPoint, 0);
		createEReference(relationship, 0);
		createEReference(relationship, 1);
		// An upper bound of 1 makes the attribute single-valued; with no default literal, an unset
		// identifier or content reads as null.
		initEAttribute((EAttribute) gsnElement.getEStructuralFeatures().get(0), EcorePackage.Literals.ESTRING, "identifier", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) comment.getEStructuralFeatures().get(0), EcorePackage.Literals.ESTRING, "content", null, 0, 1, false, false, true, false);
		// An upper bound of -1 means unbounded, so eGet returns a list. This reference has no
		// opposite.
		initEReference((EReference) comment.getEStructuralFeatures().get(1), gsnElement, null, "commentedElements", null, 0, -1, false, false, true, false, true);
		// The two claim-point references name each other as opposite, so EMF keeps both ends in
		// step.
		initEReference((EReference) argumentationElement.getEStructuralFeatures().get(0), assuranceClaimPoint, (EReference) assuranceClaimPoint.getEStructuralFeatures().get(0), "assuranceClaimPoint", null, 0, 1, false, false, true, false, true);
		initEAttribute((EAttribute) argumentAsset.getEStructuralFeatures().get(0), EcorePackage.Literals.ESTRING, "content", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) argumentAsset.getEStructuralFeatures().get(1), EcorePackage.Literals.EBOOLEAN, "uninstantiated", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) goal.getEStructuralFeatures().get(0), EcorePackage.Literals.EBOOLEAN, "undeveloped", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) strategy.getEStructuralFeatures().get(0), EcorePackage.Literals.EBOOLEAN, "undeveloped", null, 0, 1, false, false, true, false);
		// Only the module's elements and comments are containment references, set by the eleventh
		// argument. Adding an element to a module therefore moves it out of any earlier container.
		initEReference((EReference) module.getEStructuralFeatures().get(0), argumentationElement, null, "elements", null, 0, -1, false, false, true, true, true);
		initEReference((EReference) module.getEStructuralFeatures().get(1), comment, null, "comments", null, 0, -1, false, false, true, true, true);
		initEReference((EReference) assuranceClaimPoint.getEStructuralFeatures().get(0), argumentationElement, (EReference) argumentationElement.getEStructuralFeatures().get(0), "relationships", null, 0, -1, false, false, true, false, true);
		// Source and target are single, non-containment links to any argument asset, with no
		// opposite.
		initEReference((EReference) relationship.getEStructuralFeatures().get(0), argumentAsset, null, "source", null, 0, 1, false, false, true, false, true);
		initEReference((EReference) relationship.getEStructuralFeatures().get(1), argumentAsset, null, "target", null, 0, 1, false, false, true, false, true);
	}
}
