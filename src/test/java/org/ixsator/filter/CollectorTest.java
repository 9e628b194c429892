/*
 * Checks that Collector.collect with a tag matcher returns matches in document order, includes the
 * root when the root matches, and ignores tag-name case. It also checks that nothing outside the
 * root's subtree is taken, that html() separates matches with a newline, and that copy() gives
 * elements independent of the originals.
 */
package org.ixsator.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;

public class CollectorTest {

    @Test
    public void collectsOneTagInDocumentOrderWithTheRoot() {
        Element root = Jsoup.parse("<div id=r><p>a</p><div id=x><span>b</span><DIV id=y>c</DIV></div><p>d</p></div>")
                .getElementById("r");

        // jsoup lowercases parsed tag names, so the "DIV" matcher finding three divs shows the
        // comparison ignores case.
        NodeList divs = Collector.collect(new NodeMatcher.TagMatcher("DIV"), root);

        assertEquals(3, divs.size());
        assertEquals("r", divs.get(0).id());
        assertEquals("x", divs.get(1).id());
        assertEquals("y", divs.get(2).id());

        NodeList ps = Collector.collect(new NodeMatcher.TagMatcher("p"), root);
        assertEquals("<p>a</p>\n<p>d</p>", ps.html());

        NodeList copy = ps.copy();
        assertEquals(ps.html(), copy.html());
        assertNotSame(ps.get(0), copy.get(0));
        // Changing the copy's text leaves the original at "a", which proves the copy is deep.
        copy.get(0).text("changed");
        assertEquals("a", ps.get(0).text());
    }

    @Test
    public void staysInsideTheRoot() {
        Element doc = Jsoup.parse("<p id=before>x</p><section><p id=in>y</p></section><p id=after>z</p>").body();
        Element section = doc.selectFirst("section");

        NodeList ps = Collector.collect(new NodeMatcher.TagMatcher("p"), section);

        assertEquals(1, ps.size());
        assertEquals("in", ps.get(0).id());
    }
}
