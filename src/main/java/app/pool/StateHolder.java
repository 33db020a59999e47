package app.pool;

/** Glide's StateVerifier as this copy keeps it: a pooled item's flag, set on release and cleared on acquire. */
public abstract class StateHolder {
    public static final class StateFlags extends StateHolder {
        public boolean inUse;
    }
}
