package host;

import androidx.activity.ComponentActivity;

/**
 * An activity that storage-access requests are launched from (see ActivityResultLauncherContext);
 * the app launches them from fragments instead, so nothing extends this yet.
 */
public abstract class HostActivity extends ComponentActivity {
}
