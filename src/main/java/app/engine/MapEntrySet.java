/*
 * Entry-set view of a CompactMap. When the map has switched to a delegate map, each operation
 * defers to that map's entry set. Otherwise the view reads and removes entries directly in the
 * map's parallel arrays. Size and clear always go through the backing map.
 */
package app.engine;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntrySet extends AbstractSet {
    public final CompactMap backingMap;

    public MapEntrySet(CompactMap backingMap) {
        this.backingMap = backingMap;
    }

    @Override
    public final void clear() {
        backingMap.clear();
    }

    @Override
    public final boolean contains(Object o) {
        Map map = backingMap.delegateOrNull();
        if (map != null) {
            return map.entrySet().contains(o);
        }
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            int h = backingMap.indexOf(entry.getKey());
            // An entry matches only if its key is present and the stored value at that index
            // equals the entry's value.
            return h != -1 && common.ObjectChecks.equal(CompactMap.valueAt(backingMap, h), entry.getValue());
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        CompactMap backing = backingMap;
        Map map = backing.delegateOrNull();
        return map != null ? map.entrySet().iterator() : new CompactMapEntryIterator(backing);
    }

    @Override
    public final boolean remove(Object o) {
        Map map = backingMap.delegateOrNull();
        if (map != null) {
            return map.entrySet().remove(o);
        }
        if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) o;
            CompactMap backing = backingMap;
            // No arrays allocated means the map holds nothing, so there is nothing to remove.
            if (backing.needsAllocArrays()) {
                return false;
            }
            // This value is the hash table mask, not an element count; it is passed on as the
            // table size parameter.
            int size = backing.hashTableMask();
            Object key = entry.getKey();
            Object value = entry.getValue();
            Object table = backingMap.table;
            Objects.requireNonNull(table);
            int[] entries = backingMap.entries;
            Objects.requireNonNull(entries);
            Object[] keys = backingMap.keys;
            Objects.requireNonNull(keys);
            Object[] values = backingMap.values;
            Objects.requireNonNull(values);
            // Removes the slot only when both key and value match; -1 means no such pair exists.
            int index = HashTableOps.removeEntry(key, value, size, table, entries, keys, values);
            if (index == -1) {
                return false;
            }
            // The last entry is moved into the freed index to keep the arrays dense; the size then
            // drops and the modification count rises, so existing iterators can detect the change.
            backing.moveLastEntry(index, size);
            backing.size--;
            backing.incrementModCount();
            return true;
        }
        return false;
    }

    @Override
    public final int size() {
        return backingMap.size();
    }
}
