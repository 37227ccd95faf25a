/*
 * Shows recipes filtered by a cooking-tool category chip. On each resume it pulls all recipes
 * through SyncService off the main thread. The result decides what appears: a loading, empty or
 * error panel, or a call to refresh, which reads RecipeRepository, filters by activeTag and hands
 * the rows to the adapter. Tapping a chip sets activeTag, restyles every chip and refreshes. The
 * list and the state panel are swapped only through showState and hideState, so exactly one of
 * them is visible.
 */
package com.valrebex.recipe.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrebex.recipe.R
import com.valrebex.recipe.data.Recipe
import com.valrebex.recipe.data.RecipeRepository
import com.valrebex.recipe.databinding.ActivityMainBinding
import com.valrebex.recipe.net.SyncService
import com.google.android.material.chip.Chip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private val syncService = SyncService()

    /** 当前显示的列表（按标签过滤之后的结果）。 */
    private var currentList: List<Recipe> = emptyList()
    /**
     * Row tap callback: starts DetailActivity with the recipe id under the "id" extra, then plays
     * a slide transition.
     */
    private val adapter = RecipeAdapter { id ->
        startActivity(Intent(this, DetailActivity::class.java).putExtra("id", id))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
    /** 当前选中的菜品分类标签。空串或「全部」= 不做分类过滤。 */
    private var activeTag: String = ""
    /** 分类标签列表，「全部」永远置顶。 */
    private val allTags by lazy {
        listOf(
            getString(R.string.tag_all),
            "空气炸锅", "炒锅", "电压锅", "铁板",
            "烤箱", "蒸锅", "炖锅"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.list.adapter = adapter

        setupTagChips()

        binding.btnRetry.setOnClickListener { loadRecipes() }
    }

    private fun setupTagChips() {
        // Clearing first keeps chips from being duplicated if this runs again.
        binding.tagChips.removeAllViews()
        allTags.forEach { tag ->
            val chip = Chip(this).apply {
                text = tag
                // Selection is shown by colours driven by activeTag, not by the chip's own checked
                // state.
                isCheckable = false
                textSize = 12f
                typeface = android.graphics.Typeface.DEFAULT_BOLD
                setChipBackgroundColor(
                    ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.transparent))
                )
                setTextColor(ContextCompat.getColor(context, R.color.text))
                chipStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.line))
                chipStrokeWidth = 2f
                elevation = 0f
                setOnClickListener {
                    activeTag = tag
                    // Chips are matched by their text, so two tags with equal text would both be
                    // highlighted.
                    for (i in 0 until binding.tagChips.childCount) {
                        (binding.tagChips.getChildAt(i) as? Chip)?.let { c ->
                            applyChipStyle(c, c.text.toString() == tag)
                        }
                    }
                    refresh()
                }
                // Because activeTag starts as "", no chip, not even "all", is highlighted until
                // one is tapped.
                applyChipStyle(this, tag == activeTag)
            }
            binding.tagChips.addView(chip)
        }
    }

    /** 根据是否选中设置分类标签的颜色样式。 */
    private fun applyChipStyle(chip: Chip, active: Boolean) {
        chip.setChipBackgroundColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(this, if (active) R.color.primary else R.color.card)
            )
        )
        chip.setTextColor(
            ContextCompat.getColor(this, if (active) R.color.onPrimary else R.color.text)
        )
        chip.chipStrokeColor =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.line))
        chip.chipStrokeWidth = 2f
        chip.elevation = 0f
    }

    override fun onResume() {
        super.onResume()
        // 每次回到前台都拉取最新菜谱并刷新。
        loadRecipes()
    }

    private fun loadRecipes() {
        // The list is hidden behind the loading panel while the pull runs.
        showState(getString(R.string.loading_hint), retry = false)

        lifecycleScope.launch {
            // runCatching inside the IO context turns any exception from pullAll into a failure
            // result instead of crashing the coroutine, which lifecycleScope cancels when the
            // activity is destroyed.
            val result = withContext(Dispatchers.IO) {
                runCatching { syncService.pullAll() }
            }

            result
                .onSuccess { count ->
                    if (count == 0) {
                        showState(getString(R.string.empty_hint), retry = false)
                    } else {
                        hideState()
                        refresh()
                    }
                }
                .onFailure {
                    // This is the only path that shows the retry button, which calls loadRecipes
                    // again.
                    showState(getString(R.string.network_error_hint), retry = true)
                }
        }
    }

    private fun showState(text: String, retry: Boolean) {
        binding.list.visibility = View.GONE
        binding.emptyState.visibility = View.VISIBLE
        binding.stateText.text = text
        binding.btnRetry.visibility = if (retry) View.VISIBLE else View.GONE
    }

    private fun hideState() {
        binding.emptyState.visibility = View.GONE
        binding.btnRetry.visibility = View.GONE
        binding.list.visibility = View.VISIBLE
    }

    private fun refresh() {
        val source = RecipeRepository.list()
        // For example, activeTag "烤箱" keeps only recipes whose category equals it exactly, while
        // "" or the "all" label keeps everything.
        val filtered = if (activeTag.isNotEmpty() && activeTag != allTags[0]) {
            source.filter { it.category == activeTag }
        } else {
            source
        }
        currentList = filtered
        adapter.submit(filtered)
        // An empty filter result shows a hint without a retry button.
        if (filtered.isEmpty()) {
            showState(getString(R.string.no_recipes_hint), retry = false)
        } else {
            hideState()
        }
    }

}
