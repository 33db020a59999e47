package app.fastscroll

import me.zhanghai.android.fastscroll.PopupTextProvider

/** A list adapter whose fast-scroll bubble shows a label for the row at a position. */
interface FastScrollAdapter : PopupTextProvider {
    fun getSectionName(position: Int): String

    override fun getPopupText(position: Int): String = getSectionName(position)
}
