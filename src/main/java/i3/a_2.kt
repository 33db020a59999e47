package i3

/**
 * One tab of the BubbleTabBar: its id, title, icon, whether it has a close button, its colour and
 * whether it starts selected.
 */
class a_2(@JvmField val a_5: Int, val title: String, val icon: Int, val closable: Boolean, val color: Int, val selected: Boolean)
