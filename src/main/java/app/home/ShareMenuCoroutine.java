/*
 * Holds the fragment and the popup menu. Its body checks HomeFragment.containsDirectory, and only
 * when that check is true does it pass a new ShareDisableCoroutine for the same menu to w5.a_2.n
 * along with fragment.uiScope. The share item is disabled in that second step rather than here.
 */
package app.home;

import androidx.appcompat.widget.PopupMenu;

import ba.z_2;
import i9.k_2;
import l9.d_2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import n9.h_2;
import s9.p_2;

/** Launches {@link ShareDisableCoroutine} on the fragment's UI scope when the fragment's check passes. */
@DebugMetadata(c = "com.sollatec.betterfileexplorer.ui.home.HomeFragment$showMorePopup$popupMenu$1$1", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
public final class ShareMenuCoroutine extends h_2 implements p_2<Object, Object, Object> {
    public final HomeFragment fragment;
    public final PopupMenu popupMenu;

    // d builds an instance on the given continuation, runs its i with the unit value, and returns
    // unit whatever the check decided.
    @Override
    public Object d(Object obj, Object obj2) {
        z_2 scope = (z_2) obj;
        d_2 continuation = (d_2) obj2;
        HomeFragment fragment = this.fragment;
        PopupMenu popupMenu = this.popupMenu;
        ShareMenuCoroutine shareMenuCoroutine = new ShareMenuCoroutine(fragment, popupMenu, continuation);
        Object unit = k_2.a;
        shareMenuCoroutine.i(unit);
        return unit;
    }

    @Override
    public final Object i(Object obj) {
        w5.a_2.y(obj);
        // When containsDirectory is false, nothing is launched and the menu stays as it is.
        if (HomeFragment.containsDirectory(this.fragment)) {
            w5.a_2.n(this.fragment.uiScope, null, 0, new ShareDisableCoroutine(this.popupMenu, null), 3, null);
        }
        return k_2.a;
    }

    public ShareMenuCoroutine(HomeFragment homeFragment, PopupMenu popupMenu, d_2<? super ShareMenuCoroutine> continuation) {
        super(2, continuation);
        this.fragment = homeFragment;
        this.popupMenu = popupMenu;
    }

    @Override
    public final d_2<k_2> c(Object obj, d_2<?> continuation) {
        return (d_2<k_2>) (d_2) new ShareMenuCoroutine(this.fragment, this.popupMenu, (d_2) continuation);
    }
}
