package e2;

import com.bumptech.glide.Glide;

/** Glide (its constructor is not public, so this holds the instance) under the name R8 gave it. */
public final class c_2 {
    public final Glide glide;

    public c_2(Glide glide) {
        this.glide = glide;
    }
}
