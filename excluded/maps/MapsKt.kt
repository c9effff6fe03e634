package maps

/**
 * Returns an empty read-only map.
 */
 fun <K, V> emptyMap(): Map<K, V> = EmptyMap as Map<K, V>

/**
 * Optimizes read-only map construction for zero or one elements
 */
@JvmName("optimizeReadOnlyMap")
 fun <K, V> Map<K, V>.optimizeReadOnlyMap(): Map<K, V> {
    // Sizes 0 and 1 become the shared empty map or a singleton map; larger maps are returned
    // unchanged.
    return when (size) {
        0 -> emptyMap()
        1 -> toSingletonMap()
        else -> this
    }
}

/**
 * Puts all the given [pairs] into this [MutableMap].
 */
 fun <K, V> MutableMap<in K, in V>.putAllPairs(pairs: Iterable<Pair<K, V>>) {
    for ((k, v) in pairs) {
        // With duplicate keys, the later pair overwrites the earlier one.
        put(k, v)
    }
}

/**
 * Returns a map of the given pairs; zero or one pair gives a read-only map of its own.
 */
fun <K, V> Iterable<Pair<K, V>>.toMap(): Map<K, V> {
    if (this is Collection) {
        return when (size) {
            0 -> emptyMap()
            1 -> if (this is List) mapOf(this[0]) else mapOf(this.iterator().next())
            else -> toMapTo(LinkedHashMap<K, V>(mapCapacity(size)))
        }
    }
    // A plain Iterable has no known size, so the map starts at default capacity and is shrunk
    // afterwards.
    return toMapTo(LinkedHashMap<K, V>()).optimizeReadOnlyMap()
}

/**
 * Puts all the pairs into the [destination] map and returns it.
 */
fun <K, V, M : MutableMap<in K, in V>> Iterable<Pair<K, V>>.toMapTo(destination: M): M {
    destination.putAllPairs(this)
    return destination
}
