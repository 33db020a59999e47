/*
 * Builds one tab view of a BubbleTabBar from a BubbleTabItem: an icon, a title that shows only
 * while selected, and, for closable items, a close icon whose clicks go to an ActionClickListener
 * given this tab. Selection toggles the title and the item's background colour.
 */
package app.home.listener

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fxn.BubbleTabBar
import tabs.BubbleTabItem

/**
 * A tab of the BubbleTabBar: icon, the title while selected, and a close button if closable.
 */
class BubbleTab(context: Context, private val item: BubbleTabItem) : LinearLayout(context) {
    val key = item.id
    private val title = TextView(context)

    /**
     * This is read from the parent on every access, so it works only after the tab is added to a
     * BubbleTabBar; before that, the cast throws.
     */
    val onBubbleCloseClickListener get() = (parent as BubbleTabBar).onBubbleCloseClickListener

    init {
        id = generateViewId()
        gravity = Gravity.CENTER_VERTICAL
        addView(ImageView(context).apply { setImageResource(item.icon) })
        title.text = item.title
        title.visibility = GONE
        addView(title)
        if (item.closable) {
            addView(ImageView(context).apply {
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                setOnClickListener(ActionClickListener(this@BubbleTab))
            })
        }
    }

    /**
     * When selected, the tab shows its title and the item's colour. When deselected, the title
     * becomes GONE and the background clear, so the tab's width shrinks.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        title.visibility = if (selected) VISIBLE else GONE
        setBackgroundColor(if (selected) item.color else Color.TRANSPARENT)
    }
}
