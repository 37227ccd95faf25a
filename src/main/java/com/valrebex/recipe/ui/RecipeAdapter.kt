/*
 * Turns a list of recipes into one flat list in which each category title row is followed by its
 * dishes, and shows it with two view types. submit rebuilds that list, resets the entry-animation
 * marker and redraws everything. onBindViewHolder casts the item according to the holder type that
 * getItemViewType chose, so the two must stay in step. Thumbnails come from the bitmap cache, a
 * named drawable resource, or a resolved URL, in that order.
 */
package com.valrebex.recipe.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.valrebex.recipe.data.ImageCache
import com.valrebex.recipe.data.Recipe
import com.valrebex.recipe.databinding.ItemMenuRowBinding
import com.valrebex.recipe.databinding.ItemMenuSectionBinding
import com.valrebex.recipe.net.CoverUrlResolver

/**
 * 目录：分类分组（Section 标题行 + 菜品行），单一 Adapter，多 ViewType。
 */
class RecipeAdapter(
    private val onClick: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat list that every position-based method indexes; Section and Dish entries are
     * interleaved.
     */
    private var items: List<MenuItem> = emptyList()
    /**
     * Highest position whose entry animation has finished; -1 means no row has animated yet.
     */
    private var lastAnimated = -1

    fun submit(recipes: List<Recipe>) {
        // groupBy keeps the order in which categories first appear. For categories "", "汤", "" the
        // result is 其他 with two dishes, then 汤 with one.
        val grouped = recipes.groupBy { it.category.ifEmpty { "其他" } }
        items = buildList {
            for ((cat, list) in grouped) {
                add(MenuItem.Section(cat))
                list.forEach { add(MenuItem.Dish(it)) }
            }
        }
        // Reset so the rows of the new list fade in again from the top.
        lastAnimated = -1
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        if (items[position] is MenuItem.Section) TYPE_SECTION else TYPE_DISH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_SECTION) {
            SectionVH(ItemMenuSectionBinding.inflate(inflater, parent, false))
        } else {
            DishVH(ItemMenuRowBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionVH -> {
                // The cast holds only because getItemViewType returned TYPE_SECTION for this
                // position.
                val item = items[position] as MenuItem.Section
                holder.b.sectionTitle.text = item.title
            }
            is DishVH -> {
                val item = items[position] as MenuItem.Dish
                val r = item.recipe
                holder.b.name.text = r.name
                holder.b.dishNo.text = r.category.ifEmpty { "其他" }
                holder.b.meta.text = "${r.ingredients.size} 种用料 · ${r.steps.size} 步做法"
                loadThumb(holder.b, r)
                holder.b.root.setOnClickListener {
                    // The row shrinks to 97% over 90 ms, then springs back while onClick receives
                    // the recipe id, so navigation starts after the press effect.
                    it.animate().scaleX(0.97f).scaleY(0.97f).setDuration(90).withEndAction {
                        it.animate().scaleX(1f).scaleY(1f).setDuration(90).start()
                        onClick(r.id)
                    }.start()
                }
                // Only dish rows animate; section titles appear at once.
                bindEnterAnimation(holder.itemView, position)
            }
        }
    }

    private fun loadThumb(b: ItemMenuRowBinding, r: Recipe) {
        val c = r.cover
        if (c.isEmpty()) {
            // A null request is still issued here rather than leaving the ImageView untouched, so
            // a reused row does not keep the image it showed before.
            b.thumb.load(null as String?)
            return
        }
        // 已缓存的位图优先
        val cached = ImageCache.get(c)
        when {
            cached != null -> b.thumb.load(cached) {
                crossfade(true)
            }
            c.startsWith("@drawable/") -> {
                // "@drawable/cover_a" looks up the drawable named "cover_a". getIdentifier returns
                // 0 when there is no such name, and that case becomes a null load.
                val resId = b.root.resources.getIdentifier(
                    c.removePrefix("@drawable/"), "drawable", b.root.context.packageName
                )
                b.thumb.load(if (resId != 0) resId else null) {
                    crossfade(true)
                }
            }
            else -> b.thumb.load(CoverUrlResolver.resolve(c, r.sourceMdPath)) {
                crossfade(true)
            }
        }
    }

    private fun bindEnterAnimation(view: View, position: Int) {
        // Rows at or below the marker skip the animation, so scrolling back does not replay it.
        if (position <= lastAnimated) return
        view.alpha = 0f
        view.translationY = 24f
        view.animate()
            .alpha(1f).translationY(0f)
            .setDuration(260)
            .setStartDelay((position % 6) * 50L)
            .withEndAction { lastAnimated = position }
            .start()
    }

    override fun getItemCount(): Int = items.size

    inner class SectionVH(val b: ItemMenuSectionBinding) : RecyclerView.ViewHolder(b.root)
    inner class DishVH(val b: ItemMenuRowBinding) : RecyclerView.ViewHolder(b.root)

    companion object {
        private const val TYPE_SECTION = 0
        private const val TYPE_DISH = 1
    }
}
