/*
 * Calls DriverExamService.apiService over HTTP against a DriverExamStubServer that serves the
 * module's asset files on a loopback port. The server starts once before all tests. Its address
 * goes into the driverexam.base_url system property before any test touches the client. Each
 * response is compared with the subject-one bank, read with Gson straight from the same asset
 * file.
 */
package com.torsavel.module_motorcycle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torsavel.module_motorcycle.api.DriverExamService
import com.torsavel.module_motorcycle.api.DriverExamStubServer
import com.torsavel.module_motorcycle.entity.QuestionItem
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test

/** The app's exam API client, pointed by its setting at the stand-in server on a free loopback port. */
class DriverExamApiTest {

    companion object {
        private lateinit var server: DriverExamStubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The relative path resolves against the working directory, so the tests must run from
            // the module root.
            server = DriverExamStubServer(File("src/main/assets")).start()
            System.setProperty("driverexam.base_url", "http://127.0.0.1:${server.port}/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val bank: List<QuestionItem> = Gson().fromJson(
        File("src/main/assets/subject1_questions.json").readText(), object : TypeToken<List<QuestionItem>>() {}.type
    )

    @Test
    fun returnsTheRequestedPageOfSubjectOne() = runBlocking {
        val response = DriverExamService.apiService.getQuestions(DriverExamService.APP_KEY, pagesize = "5", pagenum = "2")
        assertEquals(0, response.status)
        assertEquals(bank.size.toString(), response.result!!.total)
        // pagenum is 1-based: page 2 of size 5 holds bank items 5 to 9. total is the whole bank's
        // size, sent as a string.
        assertEquals(bank.subList(5, 10), response.result!!.list)
    }

    @Test
    fun chapterFilterNarrowsTheList() = runBlocking {
        val chapter = "第2章 道路交通信号"
        val response = DriverExamService.apiService.getQuestions(DriverExamService.APP_KEY, pagesize = "100", chapter = chapter)
        // Filtering happens before paging, so the page holds the chapter's first 100 questions,
        // and the chapter is echoed back.
        assertEquals(bank.filter { it.chapter == chapter }.take(100), response.result!!.list)
        assertEquals(chapter, response.result!!.chapter)
    }

    @Test
    fun missingAppKeyGetsAnErrorStatus() = runBlocking {
        // An empty app key gives a non-zero status and a null result rather than an exception.
        val response = DriverExamService.apiService.getQuestions("")
        assertNotEquals(0, response.status)
        assertNull(response.result)
    }
}
