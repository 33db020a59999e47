package app.copy;

/**
 * Copies the Apply to all checkbox state into the shared flag.
 */
public final class ApplyAllToggle extends t9.h_2 implements s9.l_2 {
    public final t9.m_2 $applyAll;

    public ApplyAllToggle(t9.m_2 applyAll) {
        super(1);
        this.$applyAll = applyAll;
    }

    @Override
    public Object h(Object toggled) {
        boolean booleanValue = (Boolean) toggled;
        this.$applyAll.m = booleanValue;
        return i9.k_2.a;
    }
}
