/*
 * Compares objects by GSN identifier in natural order. A diagram element is first resolved to the
 * GSN element it shows, and the identifiers are then compared run by run.
 */
package gsn.diagram.command;

import java.math.BigInteger;
import java.util.Comparator;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.gsn.model.GSNElement;

/**
 * Orders GSN elements, and diagram elements by the first GSN element they show, by identifier:
 * runs of digits compare as numbers, so G2 comes before G10. Objects without an identifier come
 * last.
 */
public final class IdentifierComparator implements Comparator<Object> {
	public static final IdentifierComparator INSTANCE = new IdentifierComparator();

	private IdentifierComparator() {
	}

	@Override
	public int compare(Object first, Object second) {
		// nullsLast treats two objects without identifiers as equal and puts either one after
		// every object that has an identifier.
		return Comparator.nullsLast(IdentifierComparator::compareText).compare(identifier(first), identifier(second));
	}

	private static String identifier(Object object) {
		if (object instanceof DiagramElement element) {
			// If this lookup yields nothing that is a GSNElement, the next line returns null.
			object = GraphUtil.getModelElement(element, GSNElement.class);
		}
		return object instanceof GSNElement element ? element.getIdentifier() : null;
	}

	static int compareText(String first, String second) {
		int i = 0;
		int j = 0;
		while (i < first.length() && j < second.length()) {
			int result;
			if (Character.isDigit(first.charAt(i)) && Character.isDigit(second.charAt(j))) {
				int endI = digitsEnd(first, i);
				int endJ = digitsEnd(second, j);
				// BigInteger keeps long runs of digits from overflowing. "G2" against "G10"
				// compares 2 with 10 and gives a negative result. Leading zeros vanish, so G02 and
				// G2 compare equal.
				result = new BigInteger(first.substring(i, endI)).compareTo(new BigInteger(second.substring(j, endJ)));
				i = endI;
				j = endJ;
			} else {
				result = Character.compare(first.charAt(i++), second.charAt(j++));
			}
			if (result != 0) {
				return result;
			}
		}
		// When one string is a prefix of the other, the one with less left over comes first, so
		// "G1" sorts before "G1a".
		return Integer.compare(first.length() - i, second.length() - j);
	}

	private static int digitsEnd(String text, int start) {
		int end = start;
		while (end < text.length() && Character.isDigit(text.charAt(end))) {
			end++;
		}
		return end;
	}
}
