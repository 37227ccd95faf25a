/*
 * Shared by JobsTest and AppStart to wait for MainActivity's pull and to read its menu as text.
 */
package com.valrebex.recipe

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until the pull that MainActivity started has shown its result. */
fun awaitPull(activity: Activity) {
    val state = activity.findViewById<TextView>(R.id.state_text)!!
    val loading = activity.getString(R.string.loading_hint)
    // Up to 500 rounds of 10 ms looper time and 10 ms real sleep give work on other threads about
    // five seconds; the loop ends once empty_state hides or the state text leaves the loading
    // hint.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (activity.findViewById<View>(R.id.empty_state)!!.visibility == View.GONE || state.text != loading) return
        Thread.sleep(10)
    }
    throw AssertionError("the pull did not finish")
}

/** Every row of the menu list as the adapter binds it: a section title, or "name|category|meta". */
fun menuRows(activity: Activity): List<String> {
    val list = activity.findViewById<RecyclerView>(R.id.list)!!
    val adapter = list.adapter!!
    return (0 until adapter.itemCount).map { i ->
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
        adapter.bindViewHolder(holder, i)
        val row = holder.itemView
        row.findViewById<TextView>(R.id.section_title)?.text?.toString()
            ?: listOf(R.id.name, R.id.dish_no, R.id.meta).joinToString("|") { row.findViewById<TextView>(it)!!.text }
    }
}
