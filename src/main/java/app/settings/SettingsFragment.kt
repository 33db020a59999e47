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
import androidx.preference.b_2
import androidx.preference.e_2
import app.home.listener.ActionClickListener
import backpress.BackPressedCallback
import com.sollatec.betterfileexplorer.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import preferencexml.PreferenceXmlInflater

/**
 * Settings screen that also applies the theme as soon as "theme_setting" changes.
 */
class SettingsFragment : b_2(), OnSharedPreferenceChangeListener {

    // Inflates the settings XML, attaches it to the preference manager and shows it as the root screen.
    override fun F0(savedInstanceState: Bundle?, rootKey: String?) {
        // Throws unless k0 is already set, so this must run after super.onCreate, as the message
        // says.
        val manager = k0 ?: throw RuntimeException("This should be called after super.onCreate.")
        val context = o()
        // manager.e is set only while the XML is inflated and the pending editor in manager.d is
        // applied, then cleared again.
        manager.e = true
        val preferenceInflater = PreferenceXmlInflater(context, manager)
        val xml = context.resources.getXml(R.xml.settings)
        val preference = try {
            preferenceInflater.inflate(xml, null)
        } finally {
            // The parser is closed even when inflation throws.
            xml.close()
        }
        // Throws ClassCastException if the root element of R.xml.settings is not a
        // PreferenceScreen.
        val screen = preference as PreferenceScreen
        screen.r(manager)
        val editor = manager.d
        if (editor != null) {
            editor.apply()
        }
        manager.e = false

        var result = false
        var root: Preference? = screen
        if (rootKey != null) {
            // A missing key returns null, which also fails the check below and throws.
            root = screen.G(rootKey)
            if (root !is PreferenceScreen) {
                throw IllegalArgumentException("Preference object with key $rootKey is not a PreferenceScreen")
            }
        }
        val rootScreen = root as PreferenceScreen
        val oldRoot = manager.g
        // Only a different screen replaces the old one; u() runs on the old one first, and the
        // same screen leaves result false.
        if (rootScreen !== oldRoot) {
            oldRoot?.u()
            manager.g = rootScreen
            result = true
        }
        if (result && rootScreen != null) {
            m0 = true
            // The hasMessages check keeps at most one message 1 queued, however often this runs.
            if (n0 && !p0.hasMessages(1)) {
                p0.obtainMessage(1).sendToTarget()
            }
        }
    }

    override fun V(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.V(inflater, container, savedInstanceState)
        view.setBackgroundResource(R.color.background)
        val appBar = inflater.inflate(
            R.layout.settings_appbar,
            container,
            false
        ) as AppBarLayout
        val toolbar = appBar.findViewById<MaterialToolbar>(R.id.settings_toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)
        (view as ViewGroup).addView(appBar, 0)
        toolbar.setNavigationOnClickListener(ActionClickListener(this))
        e_2.a(k()).registerOnSharedPreferenceChangeListener(this)
        return view
    }

    override fun f0() {
        super.f0()
        val onBackPressedCallback = object : BackPressedCallback(true) {
            override fun handleBackPressed() {
                this@SettingsFragment.x().V()
            }
        }
        r0().s.a(this, onBackPressedCallback)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key == "theme_setting") {
            // A missing value reads as "System", and any value other than "Light" or "Dark"
            // follows the system night mode.
            when (sharedPreferences.getString("theme_setting", "System")) {
                "Light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                "Dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }
    }
}
