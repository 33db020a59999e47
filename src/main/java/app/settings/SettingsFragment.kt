/*
 * Shows the app's settings screen from an XML resource, puts an app bar with a back-arrow toolbar
 * above the preference list, and applies theme changes as soon as they are saved. onCreateView
 * builds the layout and registers this fragment as a listener on the default shared preferences.
 * onSharedPreferenceChanged then turns the "theme_setting" value into a night mode. onResume adds
 * a back-press callback that pops the parent fragment manager's back stack.
 */
package app.settings

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import app.home.listener.ActionClickListener
import androidx.activity.OnBackPressedCallback
import com.sollatec.betterfileexplorer.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

class SettingsFragment : PreferenceFragmentCompat(), OnSharedPreferenceChangeListener {

    // Inflates the settings XML, attaches it to the preference manager and shows it as the root screen.
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The `!!` assumes the superclass returns a view; the cast to ViewGroup below also relies
        // on that view being a container.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        view.setBackgroundResource(R.color.background)
        val appBar = inflater.inflate(
            R.layout.settings_appbar,
            container,
            false
        ) as AppBarLayout
        val toolbar = appBar.findViewById<MaterialToolbar>(R.id.settings_toolbar)!!
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)
        (view as ViewGroup).addView(appBar, 0)
        toolbar.setNavigationOnClickListener(ActionClickListener(this))
        // Preferences inflated from XML save their values here by default, so changing the theme
        // in this screen reaches onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences(activity).registerOnSharedPreferenceChangeListener(this)
        return view
    }

    override fun onResume() {
        super.onResume()
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@SettingsFragment.parentFragmentManager.popBackStack()
            }
        }
        // Passing the fragment as lifecycle owner means the callback handles back presses only
        // while this fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key == "theme_setting") {
            // "System", a missing key (which falls back to "System") and any other unknown value
            // all end up following the system night mode.
            when (sharedPreferences.getString("theme_setting", "System")) {
                "Light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                "Dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }
    }
}
