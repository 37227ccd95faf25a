/*
 * Turns a recipe's cover reference into a fetchable URL. Absolute, data and drawable references
 * pass through unchanged. Relative paths are joined to the markdown file's folder, collapsed,
 * percent-encoded segment by segment, and appended to the configured raw base with the token
 * added.
 */
package com.valrebex.recipe.net

import com.valrebex.recipe.data.AppConfig
import java.net.URLEncoder

object CoverUrlResolver {
    /** Resolve md cover to URL. Bundled covers (drawable names) are not resolved. */
    fun resolve(cover: String, mdPath: String): String? {
        if (cover.isBlank()) return null
        if (cover.startsWith("http://") || cover.startsWith("https://")) return cover
        if (cover.startsWith("data:")) return cover
        // bundled image names — not resolved here
        if (cover.startsWith("@drawable/")) return cover
        // For example, cover "../img/a b.png" with mdPath "recipes/soup.md" gives
        // "recipes/../img/a b.png", which normalizes to "img/a b.png" and encodes to
        // "img/a%20b.png".
        val dir = mdPath.substringBeforeLast('/', "")
        val combined = if (dir.isEmpty()) cover else "$dir/$cover"
        // Normalize relative segments
        val norm = normalize(combined)
        if (norm.isEmpty()) return null
        return AppConfig.withToken("${AppConfig.rawBase()}/${encodePath(norm)}")
    }

    private fun normalize(path: String): String {
        val parts = ArrayDeque<String>()
        // Empty and "." segments are dropped, and a ".." at the root is ignored rather than
        // escaping upward.
        for (seg in path.split('/')) {
            when (seg) {
                "", "." -> {}
                ".." -> if (parts.isNotEmpty()) parts.removeLast()
                else -> parts.addLast(seg)
            }
        }
        return parts.joinToString("/")
    }

    private fun encodePath(path: String): String =
        path.split('/').joinToString("/") { URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
}
