package h2;

import com.bumptech.glide.load.Option;

/** Glide's Option (final, so held) under the name R8 gave it. */
public final class d_2<T> {
    public final Option<T> option;

    public d_2(Option<T> option) {
        this.option = option;
    }
}
