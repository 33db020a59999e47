package key;

import com.bumptech.glide.util.MultiClassKey;

/** Glide's MultiClassKey under the name the load-path cache copy uses. */
public final class ClassPairKey extends MultiClassKey {
}
