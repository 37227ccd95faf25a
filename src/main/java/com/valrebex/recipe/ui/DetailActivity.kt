/*
 * Shows every repository recipe in a horizontal pager, opening on the recipe whose id arrives in
 * the "id" intent extra. Under the pager is a row of dots that tracks the selected page. The dots
 * are built once from the list size and re-tinted on every page selection. PageFlipTransformer
 * animates the page coming in from the right while the current page stays still. The back button
 * closes the screen with a slide animation.
 */
package com.valrebex.recipe.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.valrebex.recipe.R
import com.valrebex.recipe.data.RecipeRepository
import com.valrebex.recipe.databinding.ActivityDetailBinding
import kotlin.math.abs

class DetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val targetId = intent.getStringExtra("id") ?: ""
        val list = RecipeRepository.list()
        // If the id is missing or not found, indexOfFirst gives -1, which is clamped to the first
        // page.
        val startPosition = list.indexOfFirst { it.id == targetId }.coerceAtLeast(0)

        val adapter = RecipePagerAdapter(list)
        binding.pager.adapter = adapter
        binding.pager.setCurrentItem(startPosition, false)
        binding.pager.setPageTransformer(PageFlipTransformer())

        setupDots(list.size)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateDots(position)
            }
        })
        updateDots(startPosition)

        binding.btnBack.setOnClickListener {
            finish()
            // Called right after finish so that this pair of animations replaces the default exit
            // transition.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    private fun setupDots(count: Int) {
        binding.pagerDots.removeAllViews()
        for (i in 0 until count) {
            val dot = ImageView(this)
            // The size and margins are raw pixels, not dp.
            val params = LinearLayout.LayoutParams(18, 18)
            params.setMargins(8, 0, 8, 0)
            dot.layoutParams = params
            dot.setImageResource(R.drawable.dot_inactive)
            binding.pagerDots.addView(dot)
        }
    }

    /**
     * A position outside the dot range leaves every dot inactive.
     */
    private fun updateDots(position: Int) {
        for (i in 0 until binding.pagerDots.childCount) {
            val dot = binding.pagerDots.getChildAt(i)
            if (dot is ImageView) {
                dot.setImageResource(if (i == position) R.drawable.dot_active else R.drawable.dot_inactive)
            }
        }
    }

    /** 轻轻翻一页：模拟纸张被翻起
     *  - position ∈ [-1,0]：完全显示，不做变换
     *  - position ∈ (0,1]：渐隐、缩小、轻微旋转并平移
     *  - 其余位置隐藏
     */
    private class PageFlipTransformer : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            when {
                position < -1f -> page.alpha = 0f
                // Resetting every property clears the scale, rotation and offset that the
                // right-side branch may have left on this page view.
                position <= 0f -> {
                    // 静置页 / 上一张：完全显示，复位变换
                    page.alpha = 1f
                    page.scaleX = 1f
                    page.scaleY = 1f
                    page.rotation = 0f
                    page.translationX = 0f
                }
                position <= 1f -> {
                    // 右侧页面：透明度渐退，缩小、轻轻旋转+平移，模拟纸张掀起
                    page.alpha = 1f - (position - 0.5f).coerceAtLeast(0f)
                    val s = 0.86f + (1f - 0.86f) * (1f - abs(position))
                    page.scaleX = s; page.scaleY = s
                    page.rotation = 4f * position
                    page.translationX = position * 24f
                }
                else -> page.alpha = 0f
            }
        }
    }
}
