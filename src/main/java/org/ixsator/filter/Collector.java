package org.ixsator.filter;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * Collects matching elements in document order, because each element is tested when the traversal
 * first enters it. The root itself is tested too, so it appears first if it matches.
 */
public class Collector {

    /**
     * Build a list of elements, by visiting root and every descendant of root, and testing it against the
     * evaluator.
     *
     * @param eval     Evaluator to test elements against
     * @param root     root of tree to descend
     * @return list of matches; empty if none
     */
    public static NodeList collect(NodeMatcher eval, Element root) {
        NodeList elements = new NodeList();
        // The visitor keeps root so that each matcher can judge an element relative to the subtree
        // being searched.
        NodeTraverser traversor = new NodeTraverser(new CollectingVisitor(root, elements, eval));
        traversor.traverse(root);
        return elements;
    }

    private static class CollectingVisitor implements NodeVisitor {
        private final Element root;
        private final NodeList elements;
        private final NodeMatcher eval;

        CollectingVisitor(Element root, NodeList elements, NodeMatcher eval) {
            this.root = root;
            this.elements = elements;
            this.eval = eval;
        }

        @Override
        public void onEnter(Node node, int depth) {
            // Only Element nodes are tested; text, comment and other node kinds are skipped
            // without calling the matcher.
            if (node instanceof Element) {
                Element el = (Element) node;
                if (eval.matches(root, el))
                    elements.add(el);
            }
        }

        @Override
        public void onExit(Node node, int depth) {
        }
    }
}
