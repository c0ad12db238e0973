/*
 * A read-only set whose node map links each element to its successor. Iteration follows that chain
 * from firstElement instead of using the map's own order, while size and contains come straight
 * from the map.
 */
package collections

import kotlin.collections.AbstractSet

// Persistent set: iteration starts at [firstElement] and walks the elements held in [node].
internal class PersistentOrderedSet<E>
internal constructor(
    internal val firstElement: Any?,
    internal val lastElement: Any?,
    internal val node: Map<E, Any?>,
) : AbstractSet<E>() {

    override val size: Int
        get() = node.size

    /**
     * Elements are the keys of node, so membership is a key lookup.
     */
    override fun contains(element: E): Boolean = node.containsKey(element)

    override fun iterator(): Iterator<E> = OrderedIterator(firstElement, node)

    /**
     * EMPTY has size 0, so its iterator ends before yielding anything.
     */
    internal companion object {
        // One shared empty instance serves every element type.
        internal val EMPTY =
            PersistentOrderedSet<Nothing>(null, null, emptyMap())
    }
}

// Walks from [next] to each element's successor, held as the element's value in [node].
private class OrderedIterator<E>(private var next: Any?, private val node: Map<E, Any?>) : Iterator<E> {
    private var index = 0

    /**
     * Stops after node.size elements rather than at a null link. Example: the chain a→b, b→c,
     * c→null yields a, b, c, and then index 3 equals size 3.
     */
    override fun hasNext(): Boolean = index < node.size

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        @Suppress("UNCHECKED_CAST")
        val element = next as E
        index++
        next = node[element]
        return element
    }
}
