/*
 * Drives MainActivity and DetailActivity under Robolectric against a local HTTP server that
 * GiteeStub starts on a repository folder. serve points gitee.host at that server before each
 * launch, awaitPull waits for the pull, and idle advances the main looper so that clicks, layout
 * and started activities take effect; assertions read views directly or read the menu through
 * menuRows.
 */
package com.valrebex.recipe

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.sun.net.httpserver.HttpServer
import com.valrebex.recipe.data.ImageCache
import com.valrebex.recipe.ui.DetailActivity
import com.valrebex.recipe.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

/** One test a job of JOBS.md, through the app against the Gitee stand-in serving stubs/repo. */
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    private var server: HttpServer? = null

    /**
     * Port 0 takes a free port; passing a known one restarts the server on the address gitee.host
     * already names.
     */
    private fun serve(repo: Path, port: Int = 0): Int {
        server = GiteeStub.start(repo, port)
        System.setProperty("gitee.host", "http://127.0.0.1:${server!!.address.port}")
        return server!!.address.port
    }

    @After
    fun stop() {
        server?.stop(0)
    }

    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).create().start().resume().visible()

    private fun pulled(): MainActivity {
        serve(Path.of("stubs/repo"))
        return launch().get().also { awaitPull(it) }
    }

    /**
     * Runs main-looper tasks due within the next 500 ms of Robolectric's clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Throws NoSuchElementException when no chip has that text.
     */
    private fun chip(activity: MainActivity, text: String) =
        activity.findViewById<ChipGroup>(R.id.tag_chips)!!.let { g ->
            (0 until g.childCount).map { g.getChildAt(it) as Chip }.first { it.text == text }
        }

    /** Taps the dish row at [position] and opens the DetailActivity that the tap started. */
    private fun openDetail(main: MainActivity, position: Int): DetailActivity {
        val list = main.findViewById<RecyclerView>(R.id.list)!!
        // A holder exists only for laid-out rows, hence the scroll and idle first.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        // Robolectric only records the started intent, so DetailActivity is built from it by hand.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun page(detail: DetailActivity): View {
        val pager = detail.findViewById<ViewPager2>(R.id.pager)!!
        // ViewPager2's child 0 is its inner RecyclerView; the holder at currentItem is the page on
        // screen.
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    @Test
    fun openTheApp() {
        serve(Path.of("stubs/repo"))
        val main = launch().get()
        val chips = main.findViewById<ChipGroup>(R.id.tag_chips)!!
        // The chips are asserted before awaitPull, so they exist and the loading hint shows before
        // any recipe arrives.
        assertEquals(
            listOf("全部", "空气炸锅", "炒锅", "电压锅", "铁板", "烤箱", "蒸锅", "炖锅"),
            (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() },
        )
        assertEquals(main.getString(R.string.loading_hint), text(main.window.decorView, R.id.state_text))
        awaitPull(main)
    }

    @Test
    fun pullAndBrowse() {
        val main = pulled()
        assertEquals(View.GONE, main.findViewById<View>(R.id.empty_state)!!.visibility)
        // Four section titles and five dish rows make 9, the size the retry and filter tests
        // expect for the full menu.
        assertEquals(
            listOf(
                "炒锅", "番茄炒蛋|炒锅|3 种用料 · 3 步做法", "清炒西兰花|炒锅|2 种用料 · 2 步做法",
                "炖锅", "红烧肉|炖锅|3 种用料 · 3 步做法",
                "其他", "拍黄瓜|其他|2 种用料 · 2 步做法",
                "烤箱", "焦糖布丁|烤箱|3 种用料 · 3 步做法",
            ),
            menuRows(main),
        )
    }

    @Test
    fun emptyRepository() {
        // An empty folder yields no recipes: the empty hint shows and, unlike a network failure,
        // no retry button.
        serve(Files.createTempDirectory("empty-repo"))
        val main = launch().get().also { awaitPull(it) }
        assertEquals(main.getString(R.string.empty_hint), text(main.window.decorView, R.id.state_text))
        assertEquals(View.GONE, main.findViewById<View>(R.id.btn_retry)!!.visibility)
    }

    @Test
    fun networkFailureThenRetry() {
        // The server is started only to fix a port and gitee.host, then stopped so the first pull
        // cannot connect.
        val port = serve(Path.of("stubs/repo"))
        server!!.stop(0)
        val main = launch().get().also { awaitPull(it) }
        assertEquals(main.getString(R.string.network_error_hint), text(main.window.decorView, R.id.state_text))
        val retry = main.findViewById<View>(R.id.btn_retry)!!
        assertEquals(View.VISIBLE, retry.visibility)

        // Restarting on the same port lets the retry reach the address the app already uses.
        serve(Path.of("stubs/repo"), port)
        retry.performClick()
        awaitPull(main)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.list)!!.visibility)
        assertEquals(9, menuRows(main).size)
    }

    @Test
    fun filterByCookware() {
        val main = pulled()
        val wok = chip(main, "炒锅")
        wok.performClick()
        assertEquals(listOf("炒锅", "番茄炒蛋|炒锅|3 种用料 · 3 步做法", "清炒西兰花|炒锅|2 种用料 · 2 步做法"), menuRows(main))
        // The selected chip takes the primary colour and 全部 drops to the card colour.
        assertEquals(main.getColor(R.color.primary), wok.chipBackgroundColor!!.defaultColor)
        assertEquals(main.getColor(R.color.card), chip(main, "全部").chipBackgroundColor!!.defaultColor)

        chip(main, "全部").performClick()
        assertEquals(9, menuRows(main).size)

        chip(main, "蒸锅").performClick()
        // A chip with no matching dish shows no_recipes_hint, not the empty-repository hint.
        assertEquals(main.getString(R.string.no_recipes_hint), text(main.window.decorView, R.id.state_text))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.empty_state)!!.visibility)
    }

    @Test
    fun openARecipe() {
        // Row 4: 炒锅 title, two 炒锅 dishes, 炖锅 title, then 红烧肉.
        val detail = openDetail(pulled(), 4)
        val page = page(detail)
        // The kicker number 02 matches page index 1, where swipeBetweenRecipes also finds 红烧肉.
        assertEquals("${detail.getString(R.string.detail_kicker)} · 02", text(page, R.id.kicker))
        assertEquals("红烧肉", text(page, R.id.name))
        assertEquals("炖锅", text(page, R.id.category))
        assertEquals("· 五花肉  500g\n· 冰糖  30g\n· 生抽  2 勺", text(page, R.id.ingredients))
        assertEquals(" 1   五花肉切块焯水\n 2   小火炒出糖色，下肉翻匀\n 3   加生抽和热水，炖 60 分钟收汁", text(page, R.id.steps))
    }

    @Test
    fun swipeBetweenRecipes() {
        // Opening row 1 (番茄炒蛋) and dragging left by 0.6 of the width moves one page on, to index
        // 1.
        val detail = openDetail(pulled(), 1)
        val pager = detail.findViewById<ViewPager2>(R.id.pager)!!
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        idle()
        assertEquals(1, pager.currentItem)
        assertEquals("红烧肉", text(page(detail), R.id.name))
        val dots = detail.findViewById<LinearLayout>(R.id.pager_dots)!!
        val drawables = (0 until dots.childCount).map { shadowOf((dots.getChildAt(it) as ImageView).drawable).createdFromResId }
        // Five dots, with only the current page's dot active.
        assertEquals(listOf(R.drawable.dot_inactive, R.drawable.dot_active) + List(3) { R.drawable.dot_inactive }, drawables)
    }

    @Test
    fun goBack() {
        val detail = openDetail(pulled(), 1)
        detail.findViewById<View>(R.id.btn_back)!!.performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun covers() {
        val main = pulled()
        // After the pull the cache already holds a cover under its unresolved markdown path.
        assertNotNull(ImageCache.get("../images/hongshaorou.png"))
        val detail = openDetail(main, 8)
        val cover = page(detail).findViewById<ImageView>(R.id.cover)!!
        // Polls up to 100 times, sleeping 20 ms and idling, while 焦糖布丁's cover loads; row 8 is its
        // row under the 烤箱 title.
        repeat(100) { if (cover.drawable == null) { Thread.sleep(20); idle() } }
        assertNotNull("焦糖布丁's @drawable/seed_pudding cover", cover.drawable)
        val plain = openDetail(main, 1)
        // 番茄炒蛋 has no cover, so its ImageView stays empty.
        assertNull(page(plain).findViewById<ImageView>(R.id.cover)!!.drawable)
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()
}
