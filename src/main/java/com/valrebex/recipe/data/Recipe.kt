/*
 * Value types for a parsed recipe; data-class equality lets tests compare ingredients and steps
 * directly.
 */
package com.valrebex.recipe.data

/** 一道菜谱，由仓库里的一个 .md 文件解析而来。 */
data class Recipe(
    val id: String,
    val name: String,
    val category: String,
    val cover: String,
    val ingredients: List<Ingredient>,
    val steps: List<Step>,
    val sourceMdPath: String,
)

data class Ingredient(val name: String, val amount: String)

data class Step(val text: String)
