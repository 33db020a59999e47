package app.apkicon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

/**
 * Finds an installed app by its label and delivers its icon as PNG bytes.
 */
public class AppIconFetcher implements com.bumptech.glide.load.data.DataFetcher<ByteBuffer> {

    public final String label;
    public final Context context;

    public AppIconFetcher(String model, Context context) {

        // The model needs a colon, or this throws. All after the first colon is the label:
        // "A_APK:My:App" gives "My:App".
        this.label = model.split(":", 2)[1];

        this.context = context;
    }

    @Override
    public void loadData(Priority priority, com.bumptech.glide.load.data.DataFetcher.DataCallback<? super ByteBuffer> dataCallback) {

        try {

            // 128 = PackageManager.GET_META_DATA
            List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(128);
            Drawable icon = null;
            // The loop never breaks, so if several apps share the label, the icon of the last
            // match wins. Labels are compared case-insensitively using the root locale.
            for (int i=0;i<apps.size(); i++) {

                ApplicationInfo app = apps.get(i);
                if (app.loadLabel(context.getPackageManager()).toString().toLowerCase(Locale.ROOT).equals(this.label.toLowerCase(Locale.ROOT))) {
                    icon = app.loadIcon(context.getPackageManager());
                }
            }

            // When no app matches, the load fails.
            if (icon == null) {
                dataCallback.onLoadFailed(new FileNotFoundException("No installed app is labelled " + label));
                return;
            }

            Bitmap bitmap;

            // Adaptive icons are drawn onto a new bitmap of their intrinsic size, since they do
            // not hold a bitmap to reuse.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon instanceof AdaptiveIconDrawable) {
                bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
            } else {
                // Any other icon is cast to BitmapDrawable. A different drawable type throws here
                // and fails the load below.
                bitmap = ((BitmapDrawable) icon).getBitmap();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] array = baos.toByteArray();
            // Only a bitmap drawn here is recycled: a BitmapDrawable's own bitmap is shared by the icon cache.
            if (!(icon instanceof BitmapDrawable)) bitmap.recycle();

            dataCallback.onDataReady(ByteBuffer.wrap(array));

        } catch (Exception e) {
            // On any exception the error is logged and the load fails.
            Log.e("caught", e.toString());
            dataCallback.onLoadFailed(e);
        }
    }

    @Override
    public Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }
}
