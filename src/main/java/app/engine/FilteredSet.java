/*
 * Set view over a source collection that shows only elements accepted by a predicate. Reads such
 * as size, isEmpty, iteration and toArray walk the source and test each element. Writes go
 * straight to the source: additions must pass the predicate, and removals touch only matching
 * elements, so non-matching source elements are never changed through this view.
 */
package app.engine;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements Set {
    public final Collection source;
    public final Condition predicate;

    public FilteredSet(Set source, Condition predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final boolean add(Object obj) {
        // checkArgument rejects elements the predicate does not accept, so nothing outside the
        // filter can enter the source through this view.
        checks.Checks.checkArgument(this.predicate.matches(obj));
        return this.source.add(obj);
    }

    @Override
    public final boolean addAll(Collection collection) {
        // Every element is checked before any is added, so a single rejected element means none
        // are added.
        for (Object obj : collection) {
            checks.Checks.checkArgument(this.predicate.matches(obj));
        }
        return this.source.addAll(collection);
    }

    @Override
    public final void clear() {
        Iterable source = this.source;
        Condition predicate = this.predicate;
        // Collections that are not random-access lists are cleared by removing each matching
        // element through the iterator.
        if (!(source instanceof RandomAccess) || !(source instanceof List)) {
            Iterator it = source.iterator();
            Objects.requireNonNull(predicate);
            while (it.hasNext()) {
                if (predicate.matches(it.next())) {
                    it.remove();
                }
            }
            return;
        }
        List list = (List) source;
        Objects.requireNonNull(predicate);
        // Compact the non-matching elements to the front, then cut off the tail
        int i = 0;
        // Example with list [a, B, c, D], where uppercase matches. At a, i becomes 1. B is
        // skipped. c is moved to index 1 and i becomes 2. D is skipped. Clearing subList(2, 4)
        // leaves [a, c].
        for (int i2 = 0; i2 < list.size(); i2++) {
            Object obj = list.get(i2);
            if (!predicate.matches(obj)) {
                if (i2 > i) {
                    try {
                        list.set(i, obj);
                    } catch (UnsupportedOperationException | IllegalArgumentException unused) {
                        // If the list rejects set, removal falls back to removeMatchingFrom
                        // starting from the current read and write positions.
                        checks.Checks.removeMatchingFrom(list, predicate, i, i2);
                        return;
                    }
                }
                i++;
            }
        }
        list.subList(i, list.size()).clear();
    }

    @Override
    public final boolean contains(Object obj) {
        Collection collection = this.source;
        Objects.requireNonNull(collection);
        boolean z = false;
        try {
            z = collection.contains(obj);
        } catch (ClassCastException | NullPointerException unused) {
        }
        // Present elements count only if the predicate also accepts them.
        return z ? this.predicate.matches(obj) : false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        for (Object obj : collection) {
            if (!contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        return SetMethods.equalsImpl(this, obj);
    }

    @Override
    public final int hashCode() {
        return SetMethods.hashCodeImpl(this);
    }

    @Override
    public final boolean isEmpty() {
        Iterable source = this.source;
        Condition predicate = this.predicate;
        Iterator it = source.iterator();
        checks.Checks.checkNotNull(predicate, "predicate");
        // i ends as the index of the first matching element, or stays -1, meaning no element
        // matches.
        int i = -1;
        int i2 = 0;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            if (predicate.matches(it.next())) {
                i = i2;
                break;
            }
            i2++;
        }
        return i == -1;
    }

    @Override
    public final Iterator iterator() {
        Iterator it = this.source.iterator();
        Condition predicate = this.predicate;
        Objects.requireNonNull(it);
        Objects.requireNonNull(predicate);
        return new FilteringIterator(it, predicate);
    }

    @Override
    public final boolean remove(Object obj) {
        // Only elements visible through the filter are removed from the source.
        return contains(obj) && this.source.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean z = false;
        Iterator it = this.source.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Only matching elements are tested against the argument, so non-matching source
            // elements survive removeAll and retainAll.
            if (this.predicate.matches(next) && collection.contains(next)) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        boolean z = false;
        Iterator it = this.source.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (this.predicate.matches(next) && !collection.contains(next)) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int size() {
        // Counts by scanning the whole source, so the cost grows with the source size, not the
        // filtered size.
        Iterator it = this.source.iterator();
        int i = 0;
        while (it.hasNext()) {
            if (this.predicate.matches(it.next())) {
                i++;
            }
        }
        return i;
    }

    @Override
    public final Object[] toArray() {
        // Copies the filtered elements into an ArrayList first, because the number of matches is
        // not known until the scan ends.
        Iterator iterator = iterator();
        ArrayList arrayList = new ArrayList();
        while (((FilteringIterator) iterator).hasNext()) {
            arrayList.add(((FilteringIterator) iterator).next());
        }
        return arrayList.toArray();
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        Iterator iterator = iterator();
        ArrayList arrayList = new ArrayList();
        while (((FilteringIterator) iterator).hasNext()) {
            arrayList.add(((FilteringIterator) iterator).next());
        }
        return arrayList.toArray(objArr);
    }
}
