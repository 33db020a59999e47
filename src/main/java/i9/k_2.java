package i9;

import kotlin.Unit;

/** kotlin.Unit (an object, so not extended): a is Unit.INSTANCE. */
public final class k_2 {
    public static final Unit a = Unit.INSTANCE;

    private k_2() {
    }
}
