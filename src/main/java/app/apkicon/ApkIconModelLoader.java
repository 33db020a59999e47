/*
 * Routes string models whose text before the first colon is exactly "APK" to an ApkIconFetcher,
 * using the whole model string as the cache key; width, height and options go unused.
 */
package app.apkicon;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;

public class ApkIconModelLoader implements ModelLoader {

    public Context context;

    public ApkIconModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object source, int width, int height, com.bumptech.glide.load.Options options) {
        String model = (String) source;
        return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(model), new ApkIconFetcher(model, context));
    }

    @Override
    public boolean handles(Object source) {
        String model = (String) source;
        // Case matters: "apk:x" gives the type "apk" and is refused.
        String type = model.split(":")[0];
        return type.equals("APK");
    }
}
