package app.apkicon;

import android.content.Context;

import o2.n_2;

public class ApkIconModelLoader implements n_2 {

    public Context context;

    public ApkIconModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public n_2.a_2 a(Object source, int width, int height, h2.e_2 options) {
        String model = (String) source;
        return new n_2.a_2<>(new d3.d_2(model), new ApkIconFetcher(model, context));
    }

    @Override
    public boolean b(Object source) {
        String model = (String) source;
        // Only the text before the first colon is compared, so "APK:x" matches and "A_APK:x" does
        // not. A model with no colon is compared whole.
        String type = model.split(":")[0];
        return type.equals("APK");
    }
}
