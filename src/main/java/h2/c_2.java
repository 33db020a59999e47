package h2;

import com.bumptech.glide.load.Key;

/** Glide's Key under the name R8 gave it. */
public interface c_2 extends Key {
}
