package common;

import gsn.diagram.command.BoundsCache;

import net.dalvavo.dd.dc.Dimension;

/**
 * The size an element asks for, as a label asks for the size of its text.
 */
public interface IItemSizeProvider {
	/**
	 * Takes the cache, so the size may depend on other elements' geometry.
	 */
	Dimension getPreferredSize(Object object, BoundsCache cache);
}
