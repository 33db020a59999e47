package com.sollatec.betterfileexplorer

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.onboarding.TermsFragment
import app.prefs.Prefs
import com.fxn.BubbleTabBar
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment
import i3.a_2

/**
 * The start: the terms screen until they are accepted, then the main screen of tabs.
 */
class MainActivity : AppCompatActivity() {
    lateinit var bubbleTabBar: BubbleTabBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bubbleTabBar = findViewById(R.id.bubbleTabBar)!!
        // The browsers' search boxes navigate up per keystroke: an empty NavController answers it (nothing to pop).
        Navigation.setViewNavController(findViewById(R.id.main_container), NavController(this))
        val accepted = Prefs.getBoolean(this, "accepted_terms_privacy", false)
        bubbleTabBar.isVisible = accepted
        val color = ContextCompat.getColor(this, R.color.colorSecondaryVibrant)
        bubbleTabBar.addBubble(a_2(0, getString(R.string.tab_storages), R.drawable.tab_storages, false, color, true))
        bubbleTabBar.addBubble(a_2(1, getString(R.string.tab_local), R.drawable.folder, false, color, false))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, if (accepted) MainSlidingFragment() else TermsFragment()).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }
}
