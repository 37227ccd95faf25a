/*
 * Parses recipe markdown line by line into a Recipe. A "# " line sets the title, a "> " line sets
 * the category, and an image line sets the cover; a later match overwrites an earlier one. The two
 * level-two headings switch sections, and the current section decides whether list or numbered
 * lines are read at all.
 */
package com.valrebex.recipe.net

import com.valrebex.recipe.data.Ingredient
import com.valrebex.recipe.data.Recipe
import com.valrebex.recipe.data.Step

object RecipeMarkdown {
    fun fromMarkdown(markdown: String, id: String, path: String): Recipe {
        var title = ""
        var category = ""
        var cover = ""
        val ingredients = mutableListOf<Ingredient>()
        val steps = mutableListOf<Step>()
        var section = ""

        markdown.lines().forEach { line ->
            val t = line.trim()
            when {
                t.startsWith("# ") -> title = t.removePrefix("# ").trim()
                t.startsWith("> ") -> category = t.removePrefix("> ").trim()
                t.startsWith("![") -> {
                    val m = Regex("""!\[[^\]]*]\(([^)]*)\)""").find(t)
                    cover = m?.groupValues?.get(1) ?: ""
                }
                t == "## 用料" -> section = "ingredient"
                t == "## 做法" -> section = "step"
                t.startsWith("- ") && section == "ingredient" -> {
                    val content = t.removePrefix("- ").trim()
                    // Splits into at most two parts, so "egg 2 pcs" gives ("egg", "2 pcs"). Text
                    // without whitespace becomes the first field with an empty second.
                    val parts = Regex("""\s+""").split(content, 2)
                    ingredients.add(
                        if (parts.size == 2) Ingredient(parts[0], parts[1]) else Ingredient(content, "")
                    )
                }
                // Lines such as "1. Boil" or "2、Stir" become steps with the number prefix
                // stripped.
                Regex("""^\d+[.、]\s*""").containsMatchIn(t) && section == "step" -> {
                    steps.add(Step(t.replace(Regex("""^\d+[.、]\s*"""), "")))
                }
            }
        }

        return Recipe(id, title, category, cover, ingredients, steps, path)
    }
}
