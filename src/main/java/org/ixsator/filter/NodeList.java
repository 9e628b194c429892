/*
 * An ArrayList of jsoup Elements that can be deep-copied and printed as HTML; clone goes through
 * copy and toString through html, so both follow those two methods.
 */
package org.ixsator.filter;

import java.util.ArrayList;

import org.jsoup.nodes.Element;

public class NodeList extends ArrayList<Element> {
    public NodeList(int initialCapacity) {
        super(initialCapacity);
    }

    public NodeList() {
        super();
    }

    /**
     * Builds a list of the same size from e.clone() of each element, keeping the order.
     */
    public NodeList copy() {
        NodeList clone = new NodeList(size());
        for (Element e : this)
            clone.add(e.clone());
        return clone;
    }

    public String html() {
        StringBuilder sb = new StringBuilder();
        for (Element e : this) {
            // The newline goes only between elements, so an empty list gives an empty string and
            // there is never a trailing newline.
            if (sb.length() != 0)
                sb.append("\n");
            sb.append(e.outerHtml());
        }
        return sb.toString();
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public String toString() {
        return html();
    }
}
