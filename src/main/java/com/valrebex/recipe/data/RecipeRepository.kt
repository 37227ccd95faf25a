/*
 * replaceAll stores a copy, so later changes to the caller's list don't reach readers.
 */
package com.valrebex.recipe.data

/** 内存中的菜谱列表，每次拉取整体替换。 */
object RecipeRepository {
    @Volatile
    private var recipes: List<Recipe> = emptyList()

    fun list(): List<Recipe> = recipes

    fun replaceAll(list: List<Recipe>) {
        recipes = list.toList()
    }
}
