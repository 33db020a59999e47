package h2;

import com.bumptech.glide.load.Transformation;

/** Glide's Transformation under the name R8 gave it. */
public interface h_2<T> extends Transformation<T> {
}
