package org.ixsator.filter;

import org.jsoup.nodes.Node;

/**
 * Called by NodeTraverser on each node: onEnter when the walk first reaches it, onExit when it
 * leaves it after its children.
 */
public interface NodeVisitor {
    void onEnter(Node node, int depth);

    void onExit(Node node, int depth);
}
