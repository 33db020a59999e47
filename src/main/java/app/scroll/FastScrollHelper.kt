package app.scroll

import androidx.recyclerview.widget.RecyclerView
import me.zhanghai.android.fastscroll.FastScrollerBuilder

/**
 * Puts a fast scroller (me.zhanghai.android.fastscroll) on a browser's list; its bubble shows the
 * adapter's FastScrollAdapter label. Callers name the two steps configure/attach, applyStyle/build
 * or setup/start.
 */
class FastScrollHelper(private val recyclerView: RecyclerView) {
    private var builder: FastScrollerBuilder? = null

    fun configure() {
        builder = FastScrollerBuilder(recyclerView).useMd2Style()
    }

    fun attach() {
        (builder ?: FastScrollerBuilder(recyclerView)).build()
    }

    fun applyStyle() = configure()
    fun build() = attach()
    fun setup() = configure()
    fun start() = attach()
}
