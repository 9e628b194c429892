package org.ixsator.filter;

import org.jsoup.nodes.Node;

/**
 * Depth-first node traversor. Use to iterate through all nodes under and including the specified root node.
 * <p/>
 * This implementation does not use recursion, so a deep DOM does not risk blowing the stack.
 */
public class NodeTraverser {
    private NodeVisitor visitor;

    /**
     * Create a new traversor.
     *
     * @param visitor a class implementing the {@link NodeVisitor} interface, to be called when visiting each node.
     */
    public NodeTraverser(NodeVisitor visitor) {
        this.visitor = visitor;
    }

    /**
     * Start a depth-first traverse of the root and all of its descendants.
     *
     * @param root the root node point to traverse.
     */
    public void traverse(Node root) {
        int depth = 0;
        Node node = root;
        while (node != null) {

            visitor.onEnter(node, depth);
            // Children are entered before siblings, so onEnter calls come in pre-order.
            if (node.childNodeSize() > 0) {
                node = node.childNode(0);
                depth++;
            } else {
                // Climbs while the node is the last of its siblings, calling onExit for each one
                // left. Stopping at depth 0 keeps the walk from leaving root, even if root has
                // parents or siblings.
                while (node.nextSibling() == null && depth > 0) {
                    visitor.onExit(node, depth);
                    node = node.parent();
                    depth--;
                }
                visitor.onExit(node, depth);
                // Ends right after root's own onExit, so root's siblings are never visited.
                if (node == root)
                    break;
                node = node.nextSibling();
            }
        }

    }
}
