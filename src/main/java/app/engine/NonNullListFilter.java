/*
 * Result filter that copies a list while dropping null entries.
 */
package app.engine;

import java.util.ArrayList;
import java.util.List;

public final class NonNullListFilter implements ResultFilter {
    public static final NonNullListFilter INSTANCE = new NonNullListFilter();

    @Override
    public final Object filter(Object obj) {
        List list = (List) obj;
        ArrayList arrayList = new ArrayList();
        // Each element is cast to ContentItem, so any non-null element of another type throws
        // ClassCastException.
        for (ContentItem item : (List<ContentItem>) list) {
            if (item != null) {
                arrayList.add(item);
            }
        }
        // Always a new list; the input list is never modified.
        return arrayList;
    }
}
