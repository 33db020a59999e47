/*
 * Adds two String-to-ByteBuffer loaders to Glide's registry ahead of the built-in String loaders.
 * Each loader is wrapped in a factory that returns the same instance every time. applyOptions
 * leaves the builder unchanged.
 */
package app.apkicon;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;

import java.nio.ByteBuffer;

/** Registers the "APK:" and "A_APK:" String loaders; named in the manifest's meta-data, which Glide reads at start. */
@SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
public class ApkIconGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // prepend puts a loader at the front, so the loader added in the next line ends up first
        // and is asked before this one.
        registry.prepend(String.class, ByteBuffer.class, factory(new ApkIconModelLoader(context)));
        registry.prepend(String.class, ByteBuffer.class, factory(new AdaptiveApkIconModelLoader(context)));
    }

    // Every build call returns the same loader object, so it is shared by all loads, and teardown
    // has nothing to release.
    private static ModelLoaderFactory<String, ByteBuffer> factory(ModelLoader loader) {
        return new ModelLoaderFactory<String, ByteBuffer>() {
            @Override
            public ModelLoader<String, ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
                return loader;
            }

            @Override
            public void teardown() {
            }
        };
    }
}
