/*
 * Home list row, either a section heading or a recipe dish card.
 */
package com.valrebex.recipe.ui

import com.valrebex.recipe.data.Recipe

/** 首页列表项：可以是分组标题，也可以是某道菜品卡片。 */
sealed class MenuItem {
    data class Section(val title: String) : MenuItem()
    data class Dish(val recipe: Recipe) : MenuItem()
}
