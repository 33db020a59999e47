package r2;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/** Glide's DownsampleStrategy under the name R8 gave it. */
public abstract class k_2 extends DownsampleStrategy {
}
