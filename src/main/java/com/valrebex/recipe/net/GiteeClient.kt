/*
 * Reads file contents and directory listings from the contents endpoint at the master ref. Each
 * call opens a connection through open, which adds the token, timeouts and User-Agent, then reads
 * the body with readBody and disconnects in a finally block. A 404 maps to null or an empty list,
 * and any other non-200 code throws GiteeException with the code and body.
 */
package com.valrebex.recipe.net

import android.util.Base64
import com.valrebex.recipe.data.AppConfig
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

class GiteeClient {
    private val base = AppConfig.contentsBase()

    fun getFile(path: String): String? {
        val url = "$base/${path.urlEncode()}?ref=master"
        val conn = open("GET", url)
        return try {
            val code = conn.responseCode
            if (code == 404) return null
            val body = readBody(conn)
            if (code != 200) throw GiteeException("$code: $body")
            // Gitee: directory returns array; file returns object — guard against array
            if (body.trimStart().startsWith("[")) return null
            val json = JSONObject(body)
            val b64 = json.optString("content")
            // Content arrives Base64-encoded. A missing or empty field gives an empty string, not
            // null.
            if (b64.isNotEmpty()) Base64.decode(b64, Base64.DEFAULT).toString(Charsets.UTF_8) else ""
        } finally {
            conn.disconnect()
        }
    }

    fun listDir(dirPath: String): List<DirEntry> {
        val url = "$base/${dirPath.urlEncode()}?ref=master"
        val conn = open("GET", url)
        return try {
            val code = conn.responseCode
            if (code == 404) return emptyList()
            val body = readBody(conn)
            if (code != 200) throw GiteeException("$code: $body")
            // Each array element becomes a DirEntry. Absent keys become empty strings through
            // optString.
            val arr = JSONArray(body)
            (0 until arr.length()).map { i ->
                val o = arr.getJSONObject(i)
                DirEntry(
                    name = o.optString("name"),
                    path = o.optString("path"),
                    type = o.optString("type")
                )
            }
        } finally {
            conn.disconnect()
        }
    }

    private fun open(method: String, rawUrl: String): HttpURLConnection {
        val url = URL(AppConfig.withToken(rawUrl))
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.connectTimeout = 10000
        conn.readTimeout = 10000
        conn.setRequestProperty("User-Agent", "RecipeDiary/1.0")
        return conn
    }

    private fun readBody(conn: HttpURLConnection): String {
        // Error bodies come from errorStream, which can be null; in that case the result is an
        // empty string.
        val stream = (if (conn.responseCode in 200..299) conn.inputStream else conn.errorStream) ?: return ""
        BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { return it.readText() }
    }

    /**
     * URLEncoder also encodes '/' as %2F, so the whole path goes out as one segment. Spaces become
     * %20 instead of the form-style '+'.
     */
    private fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8").replace("+", "%20")

    data class DirEntry(val name: String, val path: String, val type: String)
}
