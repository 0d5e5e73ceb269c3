// Stand-in for com.l4digital.fastscroll.FastScroller (the FastScroll library is not available
// here): only its SectionIndexer, which adapters implement to name the section of a position.
package com.l4digital.fastscroll;

public class FastScroller {

    public interface SectionIndexer {
        String getSectionText(int position);
    }
}
