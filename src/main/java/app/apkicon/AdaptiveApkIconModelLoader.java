package app.apkicon;

import android.content.Context;

import o2.n_2;

public class AdaptiveApkIconModelLoader implements n_2 {

    public Context context;

    public AdaptiveApkIconModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public n_2.a_2 a(Object source, int width, int height, h2.e_2 options) {
        String model = (String) source;
        return new n_2.a_2<>(new d3.d_2(model), new AppIconFetcher(model, context));
    }

    @Override
    public boolean b(Object source) {
        String model = (String) source;
        // Only models prefixed "A_APK" are accepted. They are resolved by installed-app label
        // through AppIconFetcher, not through ApkIconFetcher.
        String type = model.split(":")[0];
        return type.equals("A_APK");
    }
}
