// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): the values come from the
// local properties file that the system property "remoteconfig.file" names.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Properties values = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Reads the file now; the task fails when it cannot be read.
     */
    public Task<Boolean> fetchAndActivate() {
        try (Reader reader = new FileReader(System.getProperty("remoteconfig.file", ""))) {
            values.load(reader);
            return Tasks.forResult(true);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }
}
