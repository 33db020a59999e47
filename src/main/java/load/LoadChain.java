package load;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.List;

/** Glide's LoadPath under the name the load-path cache copy uses. */
public final class LoadChain<Data, ResourceType, Transcode> extends LoadPath<Data, ResourceType, Transcode> {
    @SuppressWarnings("unchecked")
    public LoadChain(Class<Data> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
            List<? extends DecodePath<Data, ResourceType, Transcode>> decodePaths, Pools.Pool<List<Throwable>> listPool) {
        super(dataClass, resourceClass, transcodeClass, (List<DecodePath<Data, ResourceType, Transcode>>) decodePaths, listPool);
    }
}
