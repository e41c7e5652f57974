// Stand-in for the exam API server, which can't be reached here: answers GET /driverexam/query on
// loopback from the app's own question banks, in DriverExamResponse's JSON shape. Start it with
// main(port), then point DriverExamService at it with -Ddriverexam.base_url=http://127.0.0.1:<port>/.
package com.torsavel.module_motorcycle.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.torsavel.module_motorcycle.entity.DriverExamResponse
import com.torsavel.module_motorcycle.entity.QuestionItem
import com.torsavel.module_motorcycle.entity.QuestionResult
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class DriverExamStubServer(private val assetsDir: File, port: Int = 0) {

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val port: Int
        get() = server.address.port

    init {
        server.createContext("/driverexam/query") { exchange -> respond(exchange) }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun respond(exchange: HttpExchange) {
        val params = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val body = gson.toJson(query(params)).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun query(params: Map<String, String>): DriverExamResponse {
        if (params["appkey"].isNullOrEmpty()) {
            return DriverExamResponse(101, "APPKEY为空或不存在", null)
        }
        val subject = params["subject"] ?: "1"
        val fileName = if (subject == "1") "subject1_questions.json" else "subject4_questions.json"
        val type = object : TypeToken<List<QuestionItem>>() {}.type
        val all: List<QuestionItem> = gson.fromJson(File(assetsDir, fileName).readText(Charsets.UTF_8), type)
        val chapter = params["chapter"]
        val sort = params["sort"] ?: "normal"
        val filtered = all.filter { chapter == null || it.chapter == chapter }
        val ordered = if (sort == "normal") filtered else filtered.shuffled()
        val pageSize = (params["pagesize"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val pageNum = (params["pagenum"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val page = ordered.drop((pageNum - 1) * pageSize).take(pageSize)
        return DriverExamResponse(
            0, "ok",
            QuestionResult(
                ordered.size.toString(), pageNum.toString(), pageSize.toString(), subject,
                params["type"] ?: "E", sort, chapter, page
            )
        )
    }

    companion object {
        /** Arguments: the port (default 8080) and the assets folder (default src/main/assets). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = DriverExamStubServer(File(args.getOrElse(1) { "src/main/assets" }), args.getOrElse(0) { "8080" }.toInt())
            server.start()
            println("exam API stand-in on http://127.0.0.1:${server.port}/driverexam/query")
        }
    }
}
