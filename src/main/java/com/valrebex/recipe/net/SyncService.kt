/*
 * Downloads every recipe markdown file from the remote "recipes" directory, parses each one, and
 * replaces the repository contents with the recipes that have a name and at least one step.
 * pullAll runs on the IO dispatcher and returns how many recipes it kept. For each kept recipe
 * whose cover is a relative path, the cover is resolved against the markdown file's folder and
 * fetched synchronously inside the same loop. The image is stored in ImageCache under the raw
 * cover string. Image errors are swallowed, so a failed cover never drops its recipe.
 */
package com.valrebex.recipe.net

import android.graphics.BitmapFactory
import android.util.Base64
import com.valrebex.recipe.data.AppConfig
import com.valrebex.recipe.data.ImageCache
import com.valrebex.recipe.data.RecipeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** 从码云拉取所有配方 .md，解析后写入 RecipeRepository。 */
class SyncService {

    private val client: GiteeClient by lazy { GiteeClient() }

    suspend fun pullAll(): Int = withContext(Dispatchers.IO) {
        val files = client.listDir("recipes").filter { it.type == "file" && it.name.endsWith(".md") }
        var ok = 0
        val list = files.mapNotNull { f ->
            val content = client.getFile(f.path) ?: return@mapNotNull null
            // The id is the file name without its extension, so "soup.md" becomes "soup".
            val id = File(f.name).nameWithoutExtension
            val recipe = RecipeMarkdown.fromMarkdown(content, id, f.path)
            // Recipes without a name or steps are dropped and do not count toward the returned
            // total.
            if (recipe.name.isBlank() || recipe.steps.isEmpty()) null else {
                ok++
                // 同步下载相对路径封面图片到缓存
                val cover = recipe.cover
                if (isRelativeCover(cover)) {
                    // For a file at "recipes/soup.md" with cover "../img/a.jpg", the joined path
                    // "recipes/../img/a.jpg" resolves to "img/a.jpg". A top-level file gives an
                    // empty folder, and the resulting leading "/" is removed by resolveImagePath.
                    loadImageToCache(resolveImagePath("${f.path.substringBeforeLast('/', "")}/$cover"), cover)
                }
                recipe
            }
        }
        // The list may be empty here, for example when no file passes the checks.
        RecipeRepository.replaceAll(list)
        ok
    }

    private fun isRelativeCover(cover: String): Boolean =
        cover.isNotBlank()
            && !cover.startsWith("http://")
            && !cover.startsWith("https://")
            && !cover.startsWith("@drawable/")
            && !cover.startsWith("data:")

    /** 归一化路径：消除 ../ 和 ./ 等相对路径引用 */
    private fun resolveImagePath(path: String): String {
        val parts = mutableListOf<String>()
        for (p in path.split('/')) {
            when {
                p.isEmpty() || p == "." -> {}
                // A ".." at the root is silently ignored, so "../../a.png" resolves to "a.png".
                p == ".." -> parts.removeLastOrNull()
                else -> parts.add(p)
            }
        }
        return parts.joinToString("/")
    }

    private fun loadImageToCache(path: String, key: String) {
        try {
            // URLEncoder encodes spaces as "+", which are rewritten as %20; "/" also becomes %2F.
            val encoded = URLEncoder.encode(path, "UTF-8").replace("+", "%20")
            val urlStr = "${AppConfig.contentsBase()}/$encoded?ref=master&access_token=${AppConfig.token}"
            val conn = (URL(urlStr).openConnection() as HttpURLConnection).apply {
                connectTimeout = 15000; readTimeout = 15000
            }
            val body = try {
                // On a non-2xx status, the connection is closed and nothing is cached.
                if (conn.responseCode !in 200..299) { conn.disconnect(); return }
                conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            } catch (e: Throwable) {
                conn.disconnect()
                throw e
            }
            conn.disconnect()

            val json = JSONObject(body)
            if (json.optString("encoding") != "base64") return

            // Line breaks in the base64 text are stripped before decoding.
            val b64 = json.optString("content").replace("\n", "").replace("\r", "")
            if (b64.isEmpty()) return

            val bytes = Base64.decode(b64, Base64.DEFAULT)
            // decodeByteArray returns null for bytes it cannot decode, and in that case no entry
            // is cached.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let {
                ImageCache.put(key, it)
            }
        } catch (e: Exception) {
            // 静默失败，不影响配方同步
        }
    }
}
