/*
 * Keeps a set of distinct non-null objects in an open-addressing table with linear probing. The
 * table length is a power of two, and a bit mask turns a mixed hash into a slot. Adding probes
 * forward from the home slot until it finds an equal entry or an empty slot. The table doubles
 * once the count reaches three quarters of its length. Removal closes a gap by shifting later
 * entries of the probe chain back, so a search never stops at a false empty slot.
 */
package f.b.e.g;

public final class b_2<T> {

    public T[] e;
    public int c;
    public int b;
    public int d;
    public final float a;

    /**
     * 32 minus numberOfLeadingZeros(15) is 4, so the table starts with 16 slots, mask 15 and
     * threshold 12.
     */
    public b_2() {
        a = 0.75f;
        int tableSize = 1 << 32 - Integer.numberOfLeadingZeros(15);
        b = tableSize - 1;
        d = (int)(tableSize * a);
        e = ((T[])new Object[tableSize]);
    }

    /**
     * Returns false when an equal key is already present and true once the key is stored. A null
     * key throws when its hash is read.
     */
    public boolean a(T key) {
        T[] table = this.e;
        int mask = this.b;
        int index = a(key.hashCode()) & mask;
        T other = table[index];
        if(other != null) {
            if(other.equals(key))
                return false;
            do {
                index = (index + 1) & mask;
                other = table[index];
                if(other == null)
                    break;
                if(other.equals(key))
                    return false;
            } while(true);
        }
        table[index] = key;
        // For example, the 12th add into 16 slots brings c to 12, so the table grows to 32 slots
        // with mask 31 and threshold 24.
        if(++c >= d) {
            // grow to twice the capacity and re-insert every entry
            T[] oldTable = table;
            int oldCapacity = oldTable.length;
            int newCapacity = oldCapacity << 1;
            int newMask = newCapacity - 1;
            Object newTable[] = new Object[newCapacity];
            // The old table is scanned from its end, and the loop stops after c entries, so c must
            // match the number of stored keys.
            int i = c;
            for(; i-- > 0;) {
                while(oldTable[--oldCapacity] == null);
                int pos = a(oldTable[oldCapacity].hashCode()) & newMask;
                if(newTable[pos] != null)
                    do
                        pos = (pos + 1) & newMask;
                    while(newTable[pos] != null);
                newTable[pos] = oldTable[oldCapacity];
            }

            b = newMask;
            d = (int)(newCapacity * a);
            this.e = (T[]) newTable;
            return true;
        } else {
            return true;
        }
    }

    // Spreads the bits of a hash code before masking.
    public static int a(int h) {
        // Multiplying by an odd constant and folding the high half into the low half makes the
        // masked low bits depend on every bit of the hash.
        h *= 0x9e3779b9;
        return h ^ h >>> 16;
    }

    // Clears the slot at pos and shifts following entries of the probe chain back into it.
    public boolean a(int pos, T[] key, int mask) {
        // The caller passes the slot that holds the entry being removed, along with the current
        // mask.
        c--;
        int last, slot;
        T current;
        while (true) {
            last = pos;
            pos = (last + 1) & mask;
            while (true) {
                current = key[pos];
                if (current == null) {
                    key[last] = null;
                    return true;
                }
                // An entry can fill the gap at last only if its home slot lies outside the cyclic
                // range from last+1 to pos. Otherwise the move would put it before its home slot,
                // and searches would miss it.
                slot = a(current.hashCode()) & mask;
                // the entry at pos may be moved into the freed slot
                if (last <= pos ? last >= slot || slot > pos : last >= slot && slot > pos)
                    break;
                pos = (pos + 1) & mask;
            }
            key[last] = current;
        }
    }
}
