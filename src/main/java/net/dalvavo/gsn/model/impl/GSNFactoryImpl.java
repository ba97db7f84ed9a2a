/*
 * Turns a GSN class into an instance of its hand-written implementation, so each object is both a
 * typed Java interface and an EMF dynamic object keyed by that class. Dispatch goes by class name.
 * Each typed create method passes the package's own class handle into that same path.
 */
package net.dalvavo.gsn.model.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.model.Strategy;
import net.dalvavo.gsn.model.Solution;
import net.dalvavo.gsn.model.Context;
import net.dalvavo.gsn.model.Justification;
import net.dalvavo.gsn.model.Assumption;
import net.dalvavo.gsn.model.Module;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.SupportedBy;
import net.dalvavo.gsn.model.InContextOf;
import net.dalvavo.gsn.model.GSNFactory;
import net.dalvavo.gsn.model.GSNPackage;

/**
 * Creates the typed implementation of each class of the GSN argument model.
 */
public class GSNFactoryImpl extends EFactoryImpl implements GSNFactory {
	@Override
	public EObject create(EClass eClass) {
		// Only the eleven concrete class names listed here produce an object. GSNElement,
		// ArgumentationElement, ArgumentAsset and Relationship, which the package marks abstract,
		// fall to the default branch and throw. For example, create(Literals.GOAL) matches the
		// name Goal and returns a GoalImpl holding that EClass.
		switch (eClass.getName()) {
		case "Comment":
			// The EClass passed in becomes the object's class, which decides the features its eGet
			// and eSet accept.
			return new CommentImpl(eClass);
		case "Goal":
			return new GoalImpl(eClass);
		case "Strategy":
			return new StrategyImpl(eClass);
		case "Solution":
			return new SolutionImpl(eClass);
		case "Context":
			return new ContextImpl(eClass);
		case "Justification":
			return new JustificationImpl(eClass);
		case "Assumption":
			return new AssumptionImpl(eClass);
		case "Module":
			return new ModuleImpl(eClass);
		case "AssuranceClaimPoint":
			return new AssuranceClaimPointImpl(eClass);
		case "SupportedBy":
			return new SupportedByImpl(eClass);
		case "InContextOf":
			return new InContextOfImpl(eClass);
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Comment createComment() {
		// The cast holds because the switch returns the implementation that matches the name of
		// the handle passed.
		return (Comment) create(GSNPackage.Literals.COMMENT);
	}

	@Override
	public Goal createGoal() {
		return (Goal) create(GSNPackage.Literals.GOAL);
	}

	@Override
	public Strategy createStrategy() {
		return (Strategy) create(GSNPackage.Literals.STRATEGY);
	}

	@Override
	public Solution createSolution() {
		return (Solution) create(GSNPackage.Literals.SOLUTION);
	}

	@Override
	public Context createContext() {
		return (Context) create(GSNPackage.Literals.CONTEXT);
	}

	@Override
	public Justification createJustification() {
		return (Justification) create(GSNPackage.Literals.JUSTIFICATION);
	}

	@Override
	public Assumption createAssumption() {
		return (Assumption) create(GSNPackage.Literals.ASSUMPTION);
	}

	@Override
	public Module createModule() {
		return (Module) create(GSNPackage.Literals.MODULE);
	}

	@Override
	public AssuranceClaimPoint createAssuranceClaimPoint() {
		return (AssuranceClaimPoint) create(GSNPackage.Literals.ASSURANCE_CLAIM_POINT);
	}

	@Override
	public SupportedBy createSupportedBy() {
		return (SupportedBy) create(GSNPackage.Literals.SUPPORTED_BY);
	}

	@Override
	public InContextOf createInContextOf() {
		return (InContextOf) create(GSNPackage.Literals.IN_CONTEXT_OF);
	}

}
