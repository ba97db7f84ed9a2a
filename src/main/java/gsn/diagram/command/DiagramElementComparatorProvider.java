/*
 * Builds three comparators lazily and caches each in a field, so each is created on its first use
 * and reused afterwards. getComparator wraps the diagram-element comparator in a ComparatorBuilder
 * keyed on GSNDiagramElement. That comparator compares the elements' first non-comment GSN
 * elements using the comparator from ElementComparatorFactory. The owner argument to getComparator
 * plays no part in what is built, so every owner gets the same cached instance.
 */
package gsn.diagram.command;

import com.google.common.collect.Iterables;
import java.util.Comparator;

import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.notation.GSNDiagramElement;

import org.eclipse.emf.common.notify.AdapterFactory;

/**
 * Orders GSN diagram elements by their first element that is not a comment,
 * with {@link IdentifierComparator} as the tie-breaker.
 */
public class DiagramElementComparatorProvider extends ItemComparatorProvider
{
	protected Comparator<Object> comparator;
	protected Comparator<? super GSNDiagramElement> diagramElementComparator;
	protected Comparator<? super GSNElement> elementComparator;

	public DiagramElementComparatorProvider(AdapterFactory adapterFactory)
	{
		super(adapterFactory);
	}

	public Comparator<Object> getComparator(Object owner)
	{
		if (comparator == null)
		{
			comparator = ComparatorBuilder.create()
					.add(GSNDiagramElement.class, getDiagramElementComparator())
					.build();
		}
		return comparator;
	}

	protected Comparator<? super GSNDiagramElement> getDiagramElementComparator()
	{
		if (diagramElementComparator == null)
		{
			// nullsLast puts diagram elements with no non-comment GSN element after all the
			// others. For example, a shape holding only a Comment sorts after a shape holding a
			// Goal. Two such shapes compare as equal here and are ordered by IdentifierComparator.
			diagramElementComparator = Comparator.comparing(this::getFirstNonCommentElement, Comparator.nullsLast(getElementComparator()))
					.thenComparing(IdentifierComparator.INSTANCE);
		}
		return diagramElementComparator;
	}

	protected Comparator<? super GSNElement> getElementComparator()
	{
		if (elementComparator == null)
		{
			ElementComparatorFactory delegate = new ElementComparatorFactory(getAdapterFactory());
			// This provider is passed as the owner when the element comparator is requested.
			elementComparator = delegate.getComparator(this);
		}
		return elementComparator;
	}

	protected GSNElement getFirstNonCommentElement(GSNDiagramElement diagramElement)
	{
		// Model elements are scanned in list order, and objects that are not GSNElements are
		// skipped. The first element that is not a Comment is returned.
		for (GSNElement element : Iterables.filter(diagramElement.getModelElement(), GSNElement.class))
		{
			if (!(element instanceof Comment))
			{
				return element;
			}
		}
		return null;
	}

}
