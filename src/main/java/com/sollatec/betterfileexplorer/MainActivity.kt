/*
 * Builds the main screen: it applies the saved theme, inflates the layout, adds two tabs to the
 * bubble tab bar and, on a fresh start, installs a navigation host together with either the tab
 * host or the terms screen. One stored flag chooses that screen and also sets whether the tab bar
 * is visible, which in turn decides whether the options menu appears.
 */
package com.sollatec.betterfileexplorer

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import app.onboarding.TermsFragment
import app.prefs.Prefs
import app.settings.SettingsFragment
import com.fxn.BubbleTabBar
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment
import tabs.BubbleTabItem

/**
 * The start: the terms screen until they are accepted, then the main screen of tabs.
 */
class MainActivity : AppCompatActivity() {
    lateinit var bubbleTabBar: BubbleTabBar

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved theme, mapped as Settings maps it when it changes.
        SettingsFragment().onSharedPreferenceChanged(PreferenceManager.getDefaultSharedPreferences(this), "theme_setting")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The !! throws at once if the layout has no view with this id.
        bubbleTabBar = findViewById(R.id.bubbleTabBar)!!
        val accepted = Prefs.getBoolean(this, "accepted_terms_privacy", false)
        bubbleTabBar.isVisible = accepted
        val color = ContextCompat.getColor(this, R.color.colorSecondaryVibrant)
        // The arguments are id, title, icon, closable, colour and selected: the storages tab (id
        // 0) starts selected, and neither tab gets a close button.
        bubbleTabBar.addBubble(BubbleTabItem(0, getString(R.string.tab_storages), R.drawable.tab_storages, false, color, true))
        bubbleTabBar.addBubble(BubbleTabItem(1, getString(R.string.tab_local), R.drawable.folder, false, color, false))
        // After a recreation the fragment manager restores the fragments itself, and adding them
        // again would stack duplicates.
        if (savedInstanceState == null) {
            // The browsers' search boxes find their NavController through the screen's navigation host.
            val navHost = NavHostFragment()
            supportFragmentManager.beginTransaction().add(navHost, "nav_host").setPrimaryNavigationFragment(navHost)
                .replace(R.id.main_container, if (accepted) MainSlidingFragment() else TermsFragment()).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false keeps the menu hidden while the terms are unaccepted.
        if (!bubbleTabBar.isVisible) return false
        menuInflater.inflate(R.menu.main, menu)
        return true
    }
}
