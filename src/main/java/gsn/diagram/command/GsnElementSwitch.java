/*
 * Dispatches a GSN model object to the case method for its Java type, then to the ArgumentAsset
 * and ArgumentationElement cases, and last to defaultCase, returning the first non-null result.
 * Every case returns null here, so a subclass overrides only the cases it handles and leaves the
 * rest to the fallbacks. The base Switch calls doSwitch only for classes whose package isSwitchFor
 * accepts.
 */
package gsn.diagram.command;

import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.ArgumentationElement;
import net.dalvavo.gsn.model.Assumption;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.Context;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.model.Justification;
import net.dalvavo.gsn.model.Module;
import net.dalvavo.gsn.model.Solution;
import net.dalvavo.gsn.model.Strategy;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * A switch over the GSN model: the case of the object's own class is called first; when it
 * returns {@code null}, the cases of its supertypes follow, and then {@link #defaultCase}.
 */
public class GsnElementSwitch<T> extends Switch<T> {
	@Override
	protected boolean isSwitchFor(EPackage ePackage) {
		// This is an identity comparison with the package singleton; for a class of any other
		// package the base Switch tries its supertypes, or goes to defaultCase.
		return ePackage == GSNPackage.eINSTANCE;
	}

	@Override
	protected T doSwitch(int classifierID, EObject object) {
		// The classifierID is ignored: the pattern switch picks a case by the object's Java type,
		// and the first matching case wins, so an object of two of these types reaches only the
		// earlier one.
		T result = switch (object) {
			case Goal goal -> caseGoal(goal);
			case Strategy strategy -> caseStrategy(strategy);
			case Solution solution -> caseSolution(solution);
			case Context context -> caseContext(context);
			case Justification justification -> caseJustification(justification);
			case Assumption assumption -> caseAssumption(assumption);
			case Module module -> caseModule(module);
			case AssuranceClaimPoint point -> caseAssuranceClaimPoint(point);
			case Comment comment -> caseComment(comment);
			default -> null;
		};
		// A null from the specific case, or an object of none of those types, falls back to the
		// broader ArgumentAsset case and then to ArgumentationElement.
		if (result == null && object instanceof ArgumentAsset asset) {
			result = caseArgumentAsset(asset);
		}
		if (result == null && object instanceof ArgumentationElement element) {
			result = caseArgumentationElement(element);
		}
		// defaultCase decides the result only when every matching case gave null.
		return result != null ? result : defaultCase(object);
	}

	public T caseGoal(Goal object) {
		return null;
	}

	public T caseStrategy(Strategy object) {
		return null;
	}

	public T caseSolution(Solution object) {
		return null;
	}

	public T caseContext(Context object) {
		return null;
	}

	public T caseJustification(Justification object) {
		return null;
	}

	public T caseAssumption(Assumption object) {
		return null;
	}

	public T caseModule(Module object) {
		return null;
	}

	public T caseAssuranceClaimPoint(AssuranceClaimPoint object) {
		return null;
	}

	public T caseComment(Comment object) {
		return null;
	}

	public T caseArgumentAsset(ArgumentAsset object) {
		return null;
	}

	public T caseArgumentationElement(ArgumentationElement object) {
		return null;
	}
}
