// Stands in for the fast scroller's drag state (AndroidFastScroll's FastScroller internals, not public), named only by TaskDispatcher's unused kind 12.
package fastscroll

import android.graphics.Rect
import android.view.View

abstract class DragHandle {
    var scrollbarEnabled = false
    abstract val trackView: View
    abstract val thumbView: View
    abstract val view: View
    var downX = 0f
    var downY = 0f
    var lastY = 0f
    var dragStartY = 0f
    var dragStartThumbOffset = 0
    abstract val thumbOffset: Int
    abstract val thumbHeight: Int
    abstract val touchSlop: Int
    abstract val isDragging: Boolean

    abstract fun getPadding(): Rect
    abstract fun isInViewTouchTarget(view: View, x: Float, y: Float): Boolean
    abstract fun scrollToThumbOffset(thumbOffset: Int)
    abstract fun setDragging(dragging: Boolean)
}
