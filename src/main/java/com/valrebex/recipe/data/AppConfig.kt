/*
 * Builds the Gitee v5 contents URL and the raw master URL from host, owner and repo, and appends
 * the build-time token to a URL as access_token.
 */
package com.valrebex.recipe.data

import com.valrebex.recipe.BuildConfig
import java.net.URLEncoder

/** 码云仓库的地址与令牌。host、owner、repo 可由 JVM 系统属性 gitee.host / gitee.owner / gitee.repo 改写。 */
object AppConfig {
    val token: String get() = BuildConfig.GITEE_TOKEN

    /**
     * Read on every call, so tests can set gitee.host after this object loads.
     */
    private val host get() = System.getProperty("gitee.host", "https://gitee.com")
    private val owner get() = System.getProperty("gitee.owner", "valrebex")
    private val repo get() = System.getProperty("gitee.repo", "recipes")

    fun contentsBase(): String = "$host/api/v5/repos/$owner/$repo/contents"

    fun rawBase(): String = "$host/$owner/$repo/raw/master"

    fun withToken(url: String): String {
        val sep = if (url.contains('?')) '&' else '?'
        return "$url${sep}access_token=${URLEncoder.encode(token, "UTF-8")}"
    }
}
