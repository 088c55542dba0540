/*
 * Value key matching on both priority and strict.
 */
package app.engine;

public final class OrderKey {
    public final int priority;
    public final boolean strict;

    public OrderKey(int priority, boolean strict) {
        this.priority = priority;
        this.strict = strict;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact OrderKey class.
        if (o == null || OrderKey.class != o.getClass()) return false;
        OrderKey that = (OrderKey) o;
        return priority == that.priority && strict == that.strict;
    }

    @Override public int hashCode() {
        // Example: priority 3 with strict true gives 31*3+1 = 94.
        return 31 * priority + (strict ? 1 : 0);
    }
}
