/*
 * Holds coroutine context elements as an immutable left-leaning chain, in which each node keeps
 * one element and the older rest in left. get walks from the newest element to the oldest, while
 * fold visits the oldest first. minusKey rebuilds only the nodes it must change, and plus folds
 * the added context in, replacing elements that share a key and keeping any
 * ContinuationInterceptor outermost. equals treats two chains as equal when they hold the same
 * elements in any order.
 */
package context

import java.io.Serializable
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
  private val left: CoroutineContext,
  private val element: Element
) : CoroutineContext, Serializable {
  override fun <E : Element> get(key: Key<E>): E? {
    var cur: CombinedContext = this
    while (true) {
      // The node's own element is checked before moving left, so the most recently added element
      // for a key wins.
      val e = cur.element[key]
      if (e != null) return e
      val next = cur.left
      if (next is CombinedContext) {
        cur = next
      } else {
        return next[key]
      }
    }
  }

  override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
    operation(left.fold(initial, operation), element)

  override fun minusKey(key: Key<*>): CoroutineContext {
    // When this node holds the key, dropping it leaves just the left side.
    element[key]?.let { return left }
    val newLeft = left.minusKey(key)
    return when {
      // This node is reused when nothing was removed, and collapses to its bare element when the
      // left side empties.
      newLeft === left -> this
      newLeft === EmptyCoroutineContext -> element
      else -> CombinedContext(newLeft, element)
    }
  }

  // Counts the number of elements in the context.
  private fun size(): Int {
    var cur = this
    // The count starts at 2 because this node's element is one, and the innermost left, which is
    // not a CombinedContext, is counted as one more.
    var size = 2
    while (true) {
      cur = cur.left as? CombinedContext ?: return size
      size++
    }
  }

  private operator fun contains(element: Element): Boolean = get(element.key) == element

  // True if every element of the given context is also found in this one.
  private fun contains(context: CombinedContext): Boolean {
    var cur = context
    while (true) {
      if (!contains(cur.element)) return false
      val next = cur.left
      if (next is CombinedContext) {
        cur = next
      } else {
        return contains(next as Element)
      }
    }
  }

  override fun equals(other: Any?): Boolean =
    this === other || other is CombinedContext && other.size() == size() && other.contains(this)

  override fun hashCode(): Int = left.hashCode() + element.hashCode()

  override fun plus(context: CoroutineContext): CoroutineContext =
    if (context === EmptyCoroutineContext) this else context.fold(this as CoroutineContext) { acc, element ->
      val removed = acc.minusKey(element.key)
      if (removed === EmptyCoroutineContext) element else {
        // make sure interceptor is always last in the context (and thus is fast to get when present)
        val interceptor = removed[ContinuationInterceptor]
        if (interceptor == null) CombinedContext(removed, element) else {
          val left = removed.minusKey(ContinuationInterceptor)
          if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
            CombinedContext(CombinedContext(left, element), interceptor)
        }
      }
    }

  /**
   * fold runs from the oldest element, giving output such as "[a, b]".
   */
  override fun toString(): String =
    StringBuilder("[").append(fold("") { acc, element ->
      if (acc.isEmpty()) element.toString() else "$acc, $element"
    }).append("]").toString()
}
