/*
 * Compares two lists by their maximum elements, cast to RankedValue.
 */
package app.engine;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders lists by their largest element.
 */
public final class ListMaxComparator implements Comparator {
    public static final ListMaxComparator INSTANCE = new ListMaxComparator();

    @Override public int compare(Object o1, Object o2) {
        List s1 = (List) o1;
        List s2 = (List) o2;
        // Collections.max uses natural ordering, and an empty list throws NoSuchElementException.
        // The two maxima are then compared with compareWith.
        return ((RankedValue) Collections.max(s1)).compareWith((RankedValue) Collections.max(s2));
    }
}
