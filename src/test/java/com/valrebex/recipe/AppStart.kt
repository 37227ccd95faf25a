/*
 * Launches MainActivity through its full lifecycle, waits for the first pull and prints the
 * screen: the state message if the empty state shows, the chip labels on one line, then each menu
 * row.
 */
package com.valrebex.recipe

import android.view.View
import android.widget.TextView
import com.google.android.material.chip.ChipGroup
import com.valrebex.recipe.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app in its host, Robolectric, as a phone's launcher would, and prints what the menu
 * screen shows. Not part of the test run; run by name (see README):
 * mvn -q test -Dtest=AppStart -Dgitee.host=http://127.0.0.1:8089
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().visible().get()
        // awaitPull throws if no result shows, so a stalled pull fails instead of printing the
        // loading state.
        awaitPull(activity)
        if (activity.findViewById<View>(R.id.empty_state)!!.visibility == View.VISIBLE) {
            println(activity.findViewById<TextView>(R.id.state_text)!!.text)
        }
        val chips = activity.findViewById<ChipGroup>(R.id.tag_chips)!!
        println((0 until chips.childCount).joinToString("  ") { (chips.getChildAt(it) as TextView).text })
        menuRows(activity).forEach { println(it) }
    }
}
