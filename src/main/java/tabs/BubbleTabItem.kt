package tabs

/**
 * One tab of the BubbleTabBar: its id, title, icon, whether it has a close button, its colour and
 * whether it starts selected.
 */
class BubbleTabItem(@JvmField val id: Int, val title: String, val icon: Int, val closable: Boolean, val color: Int, val selected: Boolean)
