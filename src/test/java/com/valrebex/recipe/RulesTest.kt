/*
 * Unit-level checks under Robolectric for recipe markdown parsing, for GiteeClient's handling of
 * 404, 200 and 500 answers, and for cover URL resolution, each against inline input or a throwaway
 * local HTTP server.
 */
package com.valrebex.recipe

import com.sun.net.httpserver.HttpServer
import com.valrebex.recipe.data.Ingredient
import com.valrebex.recipe.data.Step
import com.valrebex.recipe.net.CoverUrlResolver
import com.valrebex.recipe.net.GiteeClient
import com.valrebex.recipe.net.GiteeException
import com.valrebex.recipe.net.RecipeMarkdown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** The rules and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun recipeMarkdownReadsEachMarker() {
        // Stray lines test section scoping: a list item before 用料, a numbered line inside 用料 and a
        // list item after 做法 must all be ignored.
        val md = """
            - 不在用料段的行
            # 红烧肉
            > 炖锅
            ![封面](../images/a.png)
            ## 用料
            - 生抽  2 勺
            - 葱
            1. 不在做法段的行
            ## 做法
            1. 切块
            2、 炖煮
            - 不是用料
        """.trimIndent()
        val r = RecipeMarkdown.fromMarkdown(md, "hongshaorou", "recipes/hongshaorou.md")
        assertEquals("红烧肉", r.name)
        assertEquals("炖锅", r.category)
        assertEquals("../images/a.png", r.cover)
        // '生抽  2 勺' gives name 生抽 and amount '2 勺'; a bare 葱 gets an empty amount.
        assertEquals(listOf(Ingredient("生抽", "2 勺"), Ingredient("葱", "")), r.ingredients)
        // Both 1. and 2、 mark steps.
        assertEquals(listOf(Step("切块"), Step("炖煮")), r.steps)
    }

    @Test
    fun giteeClientAnswers() {
        var code = 404
        var body = ""
        val queries = mutableListOf<String>()
        // Each response uses the current code and body, so reassigning them between calls changes
        // what the client gets; -1 tells HttpServer to send no body.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                queries += ex.requestURI.rawQuery
                val bytes = body.toByteArray()
                ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                ex.responseBody.write(bytes)
                ex.close()
            }
            start()
        }
        try {
            System.setProperty("gitee.host", "http://127.0.0.1:${server.address.port}")
            val client = GiteeClient()
            assertNull(client.getFile("recipes/a.md"))
            // A 404 reads as no file and as an empty folder, and the listDir request carries
            // ref=master plus the raw token.
            assertEquals(emptyList<GiteeClient.DirEntry>(), client.listDir("recipes"))
            assertEquals("ref=master&access_token=${BuildConfig.GITEE_TOKEN}", queries.last())

            code = 200
            body = """[{"name":"a.md","path":"recipes/a.md","type":"file"}]"""
            // A 200 carrying a folder listing is not a file, so getFile gives null.
            assertNull(client.getFile("recipes"))

            code = 500
            body = "boom"
            assertThrows(GiteeException::class.java) { client.getFile("recipes/a.md") }
            assertThrows(GiteeException::class.java) { client.listDir("recipes") }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun coverUrlResolverResolvesEachKind() {
        System.setProperty("gitee.host", "http://127.0.0.1:8089")
        val md = "recipes/a.md"
        assertEquals("https://x.test/a.png", CoverUrlResolver.resolve("https://x.test/a.png", md))
        assertEquals("data:image/png;base64,AA", CoverUrlResolver.resolve("data:image/png;base64,AA", md))
        assertEquals("@drawable/seed_pudding", CoverUrlResolver.resolve("@drawable/seed_pudding", md))
        assertNull(CoverUrlResolver.resolve(" ", md))
        // ../ and ./ resolve against recipes/, giving images/a b.png; the space becomes %20, the
        // raw master base goes in front and the token follows ?.
        assertEquals(
            "http://127.0.0.1:8089/valrebex/recipes/raw/master/images/a%20b.png?access_token=${BuildConfig.GITEE_TOKEN}",
            CoverUrlResolver.resolve("../images/./a b.png", md),
        )
    }
}
