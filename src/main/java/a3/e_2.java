package a3;

import com.bumptech.glide.request.RequestOptions;

/** Glide's RequestOptions with the lettered calls of a3.a_2. */
public class e_2 extends RequestOptions implements a_2<e_2> {
    @Override
    public a_2 c_5() {
        return (a_2) super.clone();
    }
}
