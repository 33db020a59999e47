package t9;

/** kotlin.jvm.internal.Ref.BooleanRef as the decompiled Java uses it: a shared flag. */
public final class m_2 {
    public boolean m;
}
