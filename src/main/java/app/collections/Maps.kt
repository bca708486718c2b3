@file:JvmName("MapsKt")

package app.collections

/**
 * The unchecked cast is sound because EmptyMap holds no entries, so one shared instance serves
 * every K and V.
 */
@Suppress("UNCHECKED_CAST")
public fun <K, V> emptyMap(): Map<K, V> = EmptyMap as Map<K, V>

/**
 * Presizing from pairs.size avoids rehashing during insertion. No pairs returns the shared empty
 * map without allocating. A later duplicate key overwrites the earlier value.
 */
public fun <K, V> readOnlyMapOf(vararg pairs: Pair<K, V>): Map<K, V> =
        if (pairs.size > 0) pairs.toMapArrayTo(LinkedHashMap<K, V>(pairs.size.mapCapacity())) else emptyMap()

/**
 * Returns a read-only copy of this map.
 *
 * The returned map preserves entry iteration order of the original map.
 */
public fun <K, V> Map<out K, V>.createReadOnlyMapCopy(): Map<K, V> = when (size) {
    // Empty and single-entry maps get compact forms. Larger maps are copied into a LinkedHashMap,
    // which keeps the original iteration order.
    0 -> emptyMap()
    1 -> toSingletonMap()
    else -> toMutableMap()
}


/**
 * This is PublishedApi so public inline functions can call it. Only sizes 0 and 1 are replaced;
 * otherwise the receiver itself is returned, not a copy.
 */
@PublishedApi
internal fun <K, V> Map<K, V>.optimizeReadOnlyMap(): Map<K, V> = when (size) {
    0 -> emptyMap()
    1 -> toSingletonMap()
    else -> this
}

/**
 * Puts all the elements of the given array of pairs to the given [destination] map.
 *
 * If any of the pairs' keys is already present in the map, the value for that key will be overwritten by the pair's value.
 */
public fun <K, V, M: MutableMap<in K, in V>> Array<out Pair<K, V>>.toMapArrayTo(destination: M): M {
    destination.putAllPairsArray(this)
    return destination
}

/**
 * Puts all the element pairs of the given [pairs] to this [MutableMap].
 *
 * If any of the pairs' key is already present in the map, the value for that key will be overwritten by the pair's value.
 */
public fun <K, V> MutableMap<in K, in V>.putAllPairsArray(pairs: Array<out Pair<K, V>>): Unit {
    for ((key, value) in pairs) {
        put(key, value)
    }
}

/**
 * Puts all the elements of the given collection of pairs to the given [destination] map.
 *
 * If any of the pairs' keys is already present in the map, the value for that key will be overwritten by the pair's value.
 */
public fun <K, V, M: MutableMap<in K, in V>> Iterable<Pair<K, V>>.toMapTo(destination: M): M {
    destination.putAllPairs(this)
    return destination
}

/**
 * Puts all the element pairs of the given [pairs] to this [MutableMap].
 *
 * If any of the pairs' key is already present in the map, the value for that key will be overwritten by the pair's value.
 */
public fun <K, V> MutableMap<in K, in V>.putAllPairs(pairs: Iterable<Pair<K, V>>): Unit {
    for ((key, value) in pairs) {
        put(key, value)
    }
}

/**
 * Converts this collection of pairs into a map.
 * Any pair `K` to `V` is inserted into the resulting map, keys and values are not transformed.
 *
 * In case any two [Pair]s share the same key value, the value of the [Pair] that appears later
 * in the original collection is kept. The size of the returned map is equal to the
 * collection size reduced by the number of duplicate keys.
 *
 * The returned map preserves the entry iteration order of the original collection.
 */
public fun <K, V> Iterable<Pair<K, V>>.toMap(): Map<K, V> {
    // A known size allows the shortcuts and presizing. A plain Iterable has no size, so it fills a
    // default-sized map and shrinks afterwards.
    if (this is Collection<*>) {
        return when (size) {
            0 -> emptyMap()
            1 -> {
                // A List yields its first element by index without creating an iterator.
                val firstPair = if (this is List<Pair<K, V>>) this.get(0) else iterator().next()
                mapOf(firstPair)
            }
            else -> toMapTo(LinkedHashMap<K, V>(size.mapCapacity()))
        }
    }
    return toMapTo(LinkedHashMap<K, V>()).optimizeReadOnlyMap()
}

/**
 * Returns a new [MutableMap] filled with all elements of this map.
 */
@PublishedApi
internal fun <K, V> Map<out K, V>.toMutableMap(): MutableMap<K, V> = LinkedHashMap(this)

/**
 * The one shared empty map behind [emptyMap].
 */
private val EmptyMap: Map<Any?, Any?> = java.util.Collections.emptyMap()

/**
 * Returns an immutable map holding only the first entry of this map.
 */
internal fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> =
        entries.first().let { java.util.Collections.singletonMap(it.key, it.value) }

/**
 * The initial capacity for a hash map that holds this many entries at the default load factor
 * (0.75) without rehashing.
 */
public fun Int.mapCapacity(): Int = when {
    this < 3 -> this + 1
    this < (1 shl 30) -> (this / 0.75f + 1f).toInt()
    else -> Int.MAX_VALUE
}
