package gsn.diagram.command;

import net.dalvavo.notation.NotationPackage;
import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.function.Predicate;

import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNNotationPackage;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.internal.utils.ComparisonUtil;
import org.eclipse.emf.compare.utils.MatchUtil;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class GSNDiffHandler extends DiffExtensionHandler {
    /**
     * Multi-valued features which may still be treated as mandatory.
     */
    private static final Set<EStructuralFeature> multiValuedFeatures = Collections
            .unmodifiableSet(Sets.newHashSet(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS));

    /**
     * Features which are treated as required.
     */
    private static final Set<EStructuralFeature> requiredFeatures = Collections
            .unmodifiableSet(Sets.newHashSet(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS));

    @Override
    public boolean handles(Diff diff) {
        // Only features declared in the GSN notation package are handled; the rest, and diffs
        // without a feature, are left to other handlers.
        EStructuralFeature feature = MatchUtil.getStructuralFeature(diff);
        if (feature != null) {
            EClass containingClass = feature.getEContainingClass();
            if (containingClass != null && containingClass.getEPackage() instanceof GSNNotationPackage) {
                return super.handles(diff);
            }
        }
        return false;
    }

    @Override
    protected DifferenceKind getRelatedExtensionKind(Diff diff) {
        DifferenceKind kind = findExtensionKind(diff);
        // Falls back to the superclass only when no decorator-specific ADD or DELETE group
        // applies.
        return kind != null ? kind : super.getRelatedExtensionKind(diff);
    }

    /**
     * Find the kind of extension difference kind involved in the given diff.
     *
     * @param diff The given diff which should not be {@code null}.
     * @return A difference kind which is {@link DifferenceKind.ADD}, {@link DifferenceKind.DELETE}, or {@code null}.
     */
    private DifferenceKind findExtensionKind(Diff diff) {
        DifferenceKind kind = null;
        if (this.isDecoratorDiff(diff)) {
            if (ComparisonUtil.isAddOrSetDiff(diff)) {
                // ADD is reported only if at least one related add or set diff exists; otherwise
                // the result stays null.
                if (getMatchingDifferences(DifferenceKind.ADD, diff).hasNext()) {
                    kind = DifferenceKind.ADD;
                }
            } else if (ComparisonUtil.isDeleteOrUnsetDiff(diff)) {
                if (getMatchingDifferences(DifferenceKind.DELETE, diff).hasNext()) {
                    kind = DifferenceKind.DELETE;
                }
            }
        }
        return kind;
    }

    /**
     * Retrieve all related differences which should be merged or rejected with the given diff which represents the
     * given kind change.
     *
     * @param diff The given diff.
     * @param kind Specifying {@link DifferenceKind.ADD} to retrieve all add and set differences,
     * Specifying {@link DifferenceKind.DELETE} to retrieve all delete and unset differences,
     * @return All related differences.
     */
    private Iterator<Diff> getMatchingDifferences(DifferenceKind kind, Diff diff) {
        if (this.isDecoratorDiff(diff)) {
            Predicate<Diff> predicate; // NOSONAR
            switch (kind) {
                case ADD:
                    predicate = ComparisonUtil::isAddOrSetDiff;
                    break;
                case DELETE:
                    predicate = ComparisonUtil::isDeleteOrUnsetDiff;
                    break;
                case CHANGE:
                default:
                    // unsupported change, ignore
                    return Collections.emptyIterator();
            }
            // Differences of the same match on the decorator style feature.
            final Iterator<Diff> differencesInMatch = Iterators.filter(diff.getMatch().getDifferences().iterator(),
                    input -> MatchUtil.getStructuralFeature(input) == NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE && input.getSource() == diff.getSource() && predicate.test(input));
            // Differences on the decorator value itself.
            final Comparison comparison = ComparisonUtil.getComparison(diff);
            // The diff's value is taken as the decorator object whose own changes must travel with
            // it.
            final EObject decoratorInMatch = (EObject) MatchUtil.getValue(diff);
            final Iterator<Diff> differencesOnDecorator = Iterators.filter(comparison.getDifferences(decoratorInMatch).iterator(),
                    input -> DiffUtil.isRelatedTo(input, decoratorInMatch) && input.getSource() == diff.getSource() && predicate.test(input));
            // Both groups are chained lazily, so they are evaluated only as the caller iterates.
            return Iterators.concat(differencesInMatch,differencesOnDecorator);
        }
        return Collections.emptyIterator();
    }

    /**
     * Check whether the given diff adds or deletes a decorator shape in the owned elements of a diagram element.
     *
     * @param diff The given diff.
     * @return {@code true} iff the diff changes the decorators of a diagram element.
     */
    private boolean isDecoratorDiff(Diff diff) {
        // Only diffs on the owned elements whose value is a GSNDecoratorShape take part in the
        // decorator grouping below.
        if (MatchUtil.getStructuralFeature(diff) == GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS) {
            return MatchUtil.getValue(diff) instanceof GSNDecoratorShape;
        }
        return false;
    }

    @Override
    protected boolean isMandatoryDiff(Diff diff) {
        EStructuralFeature feature = MatchUtil.getStructuralFeature(diff);
        // Diffs without a feature, or on a many-valued feature that is not listed, are never mandatory;
        // the others are when their feature is required or the superclass finds them mandatory.
        return feature != null && !isUnsupportedMany(feature) && (isRequiredFeature(feature) || super.isMandatoryDiff(diff));
    }

    private boolean isUnsupportedMany(EStructuralFeature feature) {
        // A many-valued feature counts as mandatory only if listed in multiValuedFeatures;
        // the owned elements are the one exception.
        return feature.isMany() && !multiValuedFeatures.contains(feature);
    }

    private boolean isRequiredFeature(EStructuralFeature feature) {
        return feature.isRequired() || requiredFeatures.contains(feature);
    }

    @Override
    protected Iterator<Diff> getRelatedDifferences(DifferenceKind kind, Diff diff) {
        Iterator<Diff> superDiffs = super.getRelatedDifferences(kind, diff);
        // DecoratorShape deletion diff should merge decorator's deletion diff
        if (MatchUtil.getStructuralFeature(diff) == GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS && kind == DifferenceKind.DELETE) {
            final Comparison comparison = ComparisonUtil.getComparison(diff);
            final EObject decoratorInMatch = (EObject) MatchUtil.getValue(diff);
            final Iterator<Diff> differencesOnDecorator = Iterators.filter(comparison.getDifferences(decoratorInMatch).iterator(),
                    input -> DiffUtil.isRelatedTo(input, decoratorInMatch) && input.getSource() == diff.getSource() && ComparisonUtil.isDeleteOrUnsetDiff(input));
            superDiffs = Iterators.concat(superDiffs, differencesOnDecorator);
        }
        // Decorator style diffs are appended after the superclass and decorator-deletion diffs.
        return Iterators.concat(superDiffs, getMatchingDifferences(kind, diff));
    }
}
