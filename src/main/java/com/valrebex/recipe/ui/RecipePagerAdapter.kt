/*
 * Shows one page per recipe from a fixed list: an ordinal label, name, category, ingredient lines,
 * numbered steps and a cover image. The cover uses the same cache-then-drawable-then-URL lookup as
 * the menu list. buildSteps wraps each step number in a NumberBadgeSpan, which reserves extra
 * width for the number and then paints a rounded badge behind it.
 */
package com.valrebex.recipe.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ReplacementSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.valrebex.recipe.R
import com.valrebex.recipe.data.ImageCache
import com.valrebex.recipe.data.Recipe
import com.valrebex.recipe.data.Step
import com.valrebex.recipe.databinding.PageRecipeBinding
import com.valrebex.recipe.net.CoverUrlResolver

class RecipePagerAdapter(
    private val recipes: List<Recipe>,
) : RecyclerView.Adapter<RecipePagerAdapter.VH>() {

    inner class VH(val b: PageRecipeBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = PageRecipeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val r = recipes[position]
        val b = holder.b
        // 序号角标
        b.kicker.text = "${b.root.context.getString(R.string.detail_kicker)} · ${"%02d".format(position + 1)}"
        b.name.text = r.name
        b.category.text = r.category.ifEmpty { "其他" }

        // trim only drops the trailing spaces left when the amount is empty.
        val ingText = r.ingredients.joinToString("\n") { ing ->
            "· ${ing.name}  ${ing.amount}".trim()
        }
        // An empty ingredient list joins to "", which falls back to the placeholder string.
        b.ingredients.text = ingText.ifEmpty { b.root.context.getString(R.string.no_ingredients) }
        b.steps.text = buildSteps(b.root.context, r.steps)

        loadCover(b, r)
    }

    private fun loadCover(b: PageRecipeBinding, r: Recipe) {
        val c = r.cover
        if (c.isEmpty()) {
            // Issued even when there is no cover, so a reused page does not keep the previous
            // recipe's image.
            b.cover.load(null as String?)
            return
        }
        // 已缓存的位图优先
        val cached = ImageCache.get(c)
        when {
            cached != null -> b.cover.load(cached) {
                crossfade(true)
            }
            c.startsWith("@drawable/") -> {
                val resId = b.root.resources.getIdentifier(
                    c.removePrefix("@drawable/"), "drawable", b.root.context.packageName
                )
                b.cover.load(if (resId != 0) resId else null) {
                    crossfade(true)
                }
            }
            else -> {
                b.cover.load(CoverUrlResolver.resolve(c, r.sourceMdPath)) {
                    crossfade(true)
                }
            }
        }
    }

    private fun buildSteps(context: Context, steps: List<Step>): CharSequence {
        if (steps.isEmpty()) return context.getString(R.string.no_steps)
        return SpannableStringBuilder().apply {
            steps.forEachIndexed { index, step ->
                val n = index + 1
                // A newline goes before every step except the first, so the text has no leading or
                // trailing blank line.
                if (index > 0) append("\n")
                // start is taken before the append, so the span covers exactly " n ", padding
                // spaces included.
                val start = length
                append(" $n ")
                setSpan(
                    NumberBadgeSpan(context),
                    start, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                // The two spaces sit outside the span and separate the badge from the step text.
                append("  ").append(step.text)
            }
        }
    }

    override fun getItemCount(): Int = recipes.size

    /** 步骤前的圆角数字角标 span */
    private class NumberBadgeSpan(private val context: Context) :
        ReplacementSpan() {
        override fun getSize(
            paint: Paint, text: CharSequence, start: Int, end: Int,
            fm: Paint.FontMetricsInt?,
        ): Int = paint.measureText(text, start, end).toInt() + 20

        override fun draw(
            canvas: Canvas, text: CharSequence, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
        ) {
            // Recomputed exactly as in getSize so the badge fills the reserved width.
            val w = paint.measureText(text, start, end).toInt() + 20
            val fm = paint.fontMetricsInt
            val bg = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, R.color.primaryContainer))
                setStroke(2, ContextCompat.getColor(context, R.color.line))
                cornerRadius = 10f
            }
            // The badge spans vertically from the font's ascent to its descent around the baseline
            // y.
            bg.bounds = Rect(x.toInt(), y + fm.ascent, x.toInt() + w, y + fm.descent)
            bg.draw(canvas)
            // The paint is shared with the rest of the line, so its color and alignment are
            // restored after the number is drawn.
            val oldColor = paint.color
            val oldAlign = paint.textAlign
            paint.color = ContextCompat.getColor(context, R.color.text)
            paint.textAlign = Paint.Align.CENTER
            // With CENTER alignment, x + w/2 places the number in the middle of the badge: 25 px
            // in for a 50 px badge.
            canvas.drawText(text, start, end, x + w / 2f, y.toFloat(), paint)
            paint.color = oldColor
            paint.textAlign = oldAlign
        }
    }
}
