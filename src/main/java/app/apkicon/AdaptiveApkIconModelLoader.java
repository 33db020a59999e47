/*
 * Routes string models whose text before the first colon is exactly "A_APK" to an AppIconFetcher,
 * keyed in the cache by the whole model string, so "A_APK:Files" is handled and "APK:Files" is
 * not.
 */
package app.apkicon;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;

public class AdaptiveApkIconModelLoader implements ModelLoader {

    public Context context;

    public AdaptiveApkIconModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object source, int width, int height, com.bumptech.glide.load.Options options) {
        String model = (String) source;
        return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(model), new AppIconFetcher(model, context));
    }

    @Override
    public boolean handles(Object source) {
        String model = (String) source;
        // Without a colon the whole string becomes the type.
        String type = model.split(":")[0];
        return type.equals("A_APK");
    }
}
