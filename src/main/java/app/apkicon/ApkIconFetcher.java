/*
 * Renders the launcher icon of an APK file into PNG bytes and delivers them to Glide as a
 * ByteBuffer. The constructor cuts the path out of the model string. loadData parses the archive
 * through PackageManager, points its application info at the file, draws the icon onto a bitmap
 * and compresses it. All of this runs on the calling thread. Nothing stays open afterwards, so
 * cancel and cleanup have nothing to do.
 */
package app.apkicon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** Delivers the icon of the APK file named by an "APK:<path>" model as PNG bytes. */
public class ApkIconFetcher implements DataFetcher<ByteBuffer> {
    public final String path;
    public final Context context;

    public ApkIconFetcher(String model, Context context) {
        // indexOf gives -1 when there is no colon, so the whole model becomes the path;
        // "APK:/sdcard/a.apk" gives "/sdcard/a.apk".
        this.path = model.substring(model.indexOf(':') + 1);
        this.context = context;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super ByteBuffer> callback) {
        // Returns null for a file that cannot be parsed as a package, which is reported as a
        // failed load.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            callback.onLoadFailed(new IllegalArgumentException("Not an APK: " + path));
            return;
        }
        ApplicationInfo app = info.applicationInfo;
        // The archive's resources are read from its own path.
        app.sourceDir = path;
        app.publicSourceDir = path;
        Drawable icon = app.loadIcon(context.getPackageManager());
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so such an icon is drawn into a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1), Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        callback.onDataReady(ByteBuffer.wrap(out.toByteArray()));
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public DataSource getDataSource() {
        // Tells Glide the bytes were produced on the device, not downloaded.
        return DataSource.LOCAL;
    }
}
