/*
 * Single-argument callback that casts its argument to Boolean and stores it in the shared
 * BooleanRef, so every holder of that ref sees the latest toggle state.
 */
package app.copy;

import kotlin.jvm.internal.Ref;

public final class ApplyAllToggle extends t9.h_2 implements s9.l_2 {
    public final Ref.BooleanRef $applyAll;

    public ApplyAllToggle(Ref.BooleanRef applyAll) {
        super(1);
        this.$applyAll = applyAll;
    }

    @Override
    public Object h(Object toggled) {
        boolean booleanValue = (Boolean) toggled;
        this.$applyAll.element = booleanValue;
        return i9.k_2.a;
    }
}
