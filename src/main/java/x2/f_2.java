package x2;

import com.bumptech.glide.manager.Lifecycle;

/** Glide's manager Lifecycle under the name R8 gave it. */
public interface f_2 extends Lifecycle {
}
