/*
 * Copies a collection's elements into an array in two ways: into a fresh array, or into a
 * caller-given array that is reused when large enough. Both read size first, then trust the
 * iterator. If the collection yields more elements than size reported, the array grows by about
 * half each time it fills. If it yields fewer, the result is trimmed or null-terminated.
 */
@file:JvmName("b_2")

package h.b.b

/**
 * Zero-length array shared by every empty result of the one-argument copy, so callers cannot
 * assume each call returns a new array.
 */
@JvmField
val a = arrayOfNulls<Any>(0)

/**
 * コレクションの内容を新しい [Array] にコピーします。
 * 返される配列はコレクションから独立しています。
 */
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // Emptiness is checked both by size and by the iterator, because the two may disagree when the
    // collection changes concurrently.
    if (size == 0) return a
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return a
    var result = arrayOfNulls<Any>(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            // The array is full but the iterator still has elements. Capacity grows by about 1.5x:
            // for example, 4 becomes (4*3+1) ushr 1 = 6.
            if (!iterator.hasNext()) return result
            // estimate new size
            var newSize = (result.size * 3 + 1) ushr 1
            // If the grown capacity does not exceed index, it is pinned to Int.MAX_VALUE - 2. An
            // index already at that limit throws OutOfMemoryError instead.
            if (newSize <= index) {
                // overflow
                if (index >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            // The iterator ran out before the array filled, so a copy of exactly index elements is
            // returned.
            if (!iterator.hasNext()) return result.copyOf(index)
        }
    }
}

/**
 * コレクションの内容を [array] にコピーします。
 * [array] が小さすぎる場合は、同じ要素型の新しい配列が割り当てられます。
 * 要素が [array] に収まり余りがある場合は、最後の要素の後に null が書き込まれます。
 */
fun a(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null target array is rejected up front with NullPointerException.
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // For an empty collection the caller's array is returned with slot 0 cleared, marking
        // where the data ends.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    // When the caller's array is too small, reflection creates one of its runtime component type,
    // so a typed array stays typed.
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // estimate new size
            var newSize = (result.size * 3 + 1) ushr 1
            if (newSize <= index) {
                // overflow
                if (index >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            // copyOf keeps the runtime component type of result, whether it is the caller's array
            // or the reflected one.
            result = result.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) {
                // A partly filled caller array gets a null right after the last element instead of
                // being trimmed. A newly allocated array is trimmed to index.
                if (result === array) {
                    array[index] = null
                    return array
                } else {
                    return result.copyOf(index)
                }
            }
        }
    }
}
