/*
 * Checks the Glide model loaders that produce icons for APK files and for installed apps found by
 * a folder name, under Robolectric with native graphics. A test either fetches a bitmap on a
 * background thread through load, or binds a request into an ImageView through loadInto and pumps
 * the main looper until the request stops running. A request that ends neither running nor
 * complete has failed. The installed-app cases first register a package and its unbadged icon on
 * the shadow package manager.
 */
package app.apkicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.sollatec.betterfileexplorer.R;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The "APK:" and "A_APK:" Glide models, registered through the manifest. src/test/apk/notes.apk was made by aapt from a
 * manifest (package test.notes, label "Notes", icon @drawable/icon) and one red 8x8 PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ApkIconTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The Robolectric application, passed both to Glide and to the loaders under test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The path is relative to the working directory and is made absolute, so that "APK:" plus this
     * path is a full file path.
     */
    private final String apk = new File("src/test/apk/notes.apk").getAbsolutePath();

    /** Loads a model through Glide, as the list adapters do, with the caches skipped so that every load fetches. */
    private Bitmap load(String model) throws Exception {
        // Glide's blocking submit().get() is not allowed on the main thread, so the wait runs on a
        // one-thread executor. A load slower than 5 seconds throws TimeoutException, and any
        // failure comes back wrapped by the outer get.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(() -> Glide.with(context).asBitmap().load(model)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).submit().get(5, TimeUnit.SECONDS)).get();
        } finally {
            // Shutting down lets the worker thread end once its single task is done, so threads do
            // not pile up across tests.
            worker.shutdown();
        }
    }

    @Test
    public void eachLoaderTakesOnlyItsOwnPrefix() {
        // Each loader decides from the model string alone: "APK:" belongs to the file loader and
        // "A_APK:" to the installed-app loader.
        assertTrue(new ApkIconModelLoader(context).handles("APK:/sdcard/a.apk"));
        assertFalse(new ApkIconModelLoader(context).handles("A_APK:Notes"));
        assertTrue(new AdaptiveApkIconModelLoader(context).handles("A_APK:Notes"));
        assertFalse(new AdaptiveApkIconModelLoader(context).handles("APK:/sdcard/a.apk"));
        // A path that merely contains A_APK is refused, so the prefix must stand at the start of
        // the model.
        assertFalse(new AdaptiveApkIconModelLoader(context).handles("/sdcard/A_APK"));
    }

    @Test
    public void apkFileShowsItsOwnIcon() throws Exception {
        // Pixel (4, 4) lies inside the 8x8 red icon, so RED there shows the archive's own drawable
        // was decoded.
        assertEquals(Color.RED, load("APK:" + apk).getPixel(4, 4));
    }

    @Test
    public void folderNamedLikeAnInstalledAppShowsItsIcon() throws Exception {
        // Parsing the archive gives an applicationInfo without sourceDir; setting it lets loadIcon
        // read the icon from the archive's resources.
        PackageInfo notes = context.getPackageManager().getPackageArchiveInfo(apk, 0);
        notes.applicationInfo.sourceDir = apk;
        // Robolectric gives installed packages empty resources, so the icon read from the archive is handed over.
        shadowOf(context.getPackageManager()).setUnbadgedApplicationIcon("test.notes", notes.applicationInfo.loadIcon(context.getPackageManager()));
        shadowOf(context.getPackageManager()).installPackage(notes);
        // The lower-case name "notes" differs from the label "Notes"; both spellings must give the
        // test.notes icon.
        assertEquals(Color.RED, load("A_APK:notes").getPixel(4, 4));
        // A second fetch of the same app's icon still gives it.
        assertEquals(Color.RED, load("A_APK:Notes").getPixel(4, 4));
    }

    @Test
    public void fileThatIsNoApkKeepsThePlaceholder() throws Exception {
        // An empty file with an .apk name, which cannot be parsed as an archive.
        File notApk = tmp.newFile("broken.apk");
        ImageView view = new ImageView(context);
        // override(8, 8) fixes the target size, so the request starts without waiting for a layout
        // pass.
        Request request = Glide.with(context).load("APK:" + notApk).placeholder(R.drawable.iconfinder_apk).override(8, 8)
                .into(view).getRequest();
        // Polls up to 500 times 10 ms, about 5 seconds, idling the main looper each time so
        // Glide's main-thread callbacks run.
        for (int i = 0; i < 500 && request.isRunning(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Neither running nor complete means the request ended as failed rather than still
        // pending.
        assertFalse(request.isRunning() || request.isComplete());
        // The view still shows the placeholder, recognised by the resource id its drawable was
        // created from.
        assertEquals(R.drawable.iconfinder_apk, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** Loads a model into a view as the folder rows do, and waits while the request runs. */
    private Request loadInto(String model) throws InterruptedException {
        // The wait loop matches the placeholder test. The request is returned even if it is still
        // running after about 5 seconds, and the caller's assert then fails.
        Request request = Glide.with(context).load(model).override(8, 8).into(new ImageView(context)).getRequest();
        for (int i = 0; i < 500 && request.isRunning(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void folderNamedLikeNoAppEndsItsIconLoad() throws Exception {
        // No installed app carries this label, so the load must end instead of staying open.
        Request request = loadInto("A_APK:Nothing installed");
        assertFalse(request.isRunning() || request.isComplete());
    }

    @Test
    public void appIconThatIsNoBitmapEndsItsIconLoad() throws Exception {
        // A bare package with only a name and a label. Its icon is a ColorDrawable, so the loader
        // has no bitmap to hand back.
        PackageInfo plain = new PackageInfo();
        plain.packageName = "test.plain";
        plain.applicationInfo = new ApplicationInfo();
        plain.applicationInfo.packageName = "test.plain";
        plain.applicationInfo.nonLocalizedLabel = "Plain";
        shadowOf(context.getPackageManager()).setUnbadgedApplicationIcon("test.plain", new ColorDrawable(Color.BLUE));
        shadowOf(context.getPackageManager()).installPackage(plain);
        Request request = loadInto("A_APK:Plain");
        assertFalse(request.isRunning() || request.isComplete());
    }
}
