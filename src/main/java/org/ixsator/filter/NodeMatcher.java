package org.ixsator.filter;

import org.jsoup.nodes.Element;

/**
 * Base for element tests. Subclasses get the search root as well as the candidate, so a test can
 * depend on where the search started.
 */
public abstract class NodeMatcher {
    protected NodeMatcher() {
    }

    /**
     * Test if the element meets the evaluator's requirements.
     *
     * @param root  Root of the matching subtree
     * @param node element to test
     * @return Returns <tt>true</tt> if the requirements are met or
     * <tt>false</tt> otherwise
     */
    public abstract boolean matches(Element root, Element node);


    /**
     * Evaluator for tag name
     */
    public static final class TagMatcher extends NodeMatcher {
        private String tagName;

        public TagMatcher(String tagName) {
            this.tagName = tagName;
        }

        @Override
        public boolean matches(Element root, Element node) {
            // Case is ignored, so "DIV" and "div" match the same elements. A null tagName makes
            // equalsIgnoreCase return false rather than throw.
            return node.tagName().equalsIgnoreCase(tagName);
        }

        @Override
        public String toString() {
            return String.format("%s", tagName);
        }
    }
}
