package k2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Glide's DiskCacheStrategy under the name R8 gave it. */
public abstract class k_2 extends DiskCacheStrategy {
}
