/*
 * Holds one PopupMenu, and when its body runs it switches off that menu's share entry. c builds a
 * copy of it bound to a new continuation.
 */
package app.home;

import androidx.appcompat.widget.PopupMenu;

import com.sollatec.betterfileexplorer.R;

import ba.z_2;
import i9.k_2;
import l9.d_2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import n9.h_2;
import s9.p_2;

/** Disables the share entry of the popup menu. */
@DebugMetadata(c = "com.sollatec.betterfileexplorer.ui.home.HomeFragment$showMorePopup$popupMenu$1$1$1", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
public final class ShareDisableCoroutine extends h_2 implements p_2<Object, Object, Object> {
    public final PopupMenu popupMenu;

    // d runs w5.a_2.y on the unit value and then disables the share item on this instance's own
    // menu, not by calling i.
    @Override
    public Object d(Object obj, Object obj2) {
        z_2 scope = (z_2) obj;
        d_2 continuation = (d_2) obj2;
        PopupMenu menu = this.popupMenu;
        ShareDisableCoroutine shareDisableCoroutine = new ShareDisableCoroutine(menu, continuation);
        Object unit = k_2.a;
        w5.a_2.y(unit);
        menu.getMenu().findItem(R.id.action_share).setEnabled(false);
        return unit;
    }

    // Both d and i assume the menu has an item with id R.id.action_share, because findItem's
    // result is used without a check.
    @Override
    public final Object i(Object obj) {
        w5.a_2.y(obj);
        this.popupMenu.getMenu().findItem(R.id.action_share).setEnabled(false);
        return k_2.a;
    }

    public ShareDisableCoroutine(PopupMenu popupMenu, d_2<? super ShareDisableCoroutine> continuation) {
        super(2, continuation);
        this.popupMenu = popupMenu;
    }

    // c copies only popupMenu, so every copy acts on the same menu.
    @Override
    public final d_2<k_2> c(Object obj, d_2<?> continuation) {
        return (d_2<k_2>) (d_2) new ShareDisableCoroutine(this.popupMenu, (d_2) continuation);
    }
}
