package collections

import a0.g_2
import c0.c_2
import ha.i_2
import q5.l_2

// Persistent set: iteration starts at [key] and walks the elements held in [node].
internal class PersistentMap<E>
internal constructor(
    internal val key: Any?,
    internal val value: Any?,
    internal val node: c_2<E, *>,
) : i_2<E>(), g_2<E> {

    override val size: Int
        get() = node.x

    /**
     * Elements are the keys of node, so membership is a key lookup.
     */
    override fun contains(element: E): Boolean = node.containsKey(element)

    override fun iterator(): Iterator<E> = d0.c_2(key, node)

    internal companion object {
        // One shared empty instance serves every element type.
        internal val EMPTY =
            PersistentMap<Nothing>(l_2.y, l_2.y, c_2.y as c_2<Nothing, Nothing>)
    }
}
