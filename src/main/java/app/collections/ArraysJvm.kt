package app.collections

/**
 * Returns a new array of the given [size] with the specified [reference] array type and populates
 * it with nulls.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun <T : Any> arrayOfNulls(reference: Array<T?>, size: Int): Array<T?> {
    // T is erased, so the array's runtime class comes from the component type of reference.
    @Suppress("UNCHECKED_CAST")
    return java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T?>
}
