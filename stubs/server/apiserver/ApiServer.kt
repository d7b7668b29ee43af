// Stand-in for the app's API server, which can't be had here: a small HTTP server on 127.0.0.1 at
// a free port. It answers the four calls MainDashboard makes from data.json beside this file, and
// serves the banner images from the same folder.
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class ApiServer(private val dir: File = File("stubs/server/apiserver")) : AutoCloseable {
    /** The server's state; deleteUserAccount removes users from it. */
    val data: JsonObject = JsonParser.parseString(File(dir, "data.json").readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/appapi/api/") { exchange ->
            val request = runCatching { JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject }
            val reply = request.getOrNull()?.let { answer(exchange.requestURI.path.substringAfterLast('/'), it) }
            if (reply == null) send(exchange, 404, "text/plain", "not found".toByteArray())
            else send(exchange, 200, "application/json", reply.toString().toByteArray())
        }
        server.createContext("/banners/") { exchange ->
            val file = File(dir, exchange.requestURI.path.substringAfterLast('/'))
            if (file.name.endsWith(".png") && file.isFile) send(exchange, 200, "image/png", file.readBytes())
            else send(exchange, 404, "text/plain", "not found".toByteArray())
        }
        server.start()
    }

    @Synchronized
    private fun answer(call: String, request: JsonObject): JsonObject? {
        fun field(name: String) = request[name]?.takeIf { it.isJsonPrimitive }?.asString
        val app = data["app"].asJsonObject
        val users = data["users"].asJsonArray
        val user = users.map { it.asJsonObject }
            .firstOrNull { it["userid"].asString == field("userid") && it["appkey"].asString == field("appkey") }
        if (field("apikey") != app["apikey"].asString || field("mid") != app["mid"].asString || user == null) {
            return reply("failure", "Invalid session")
        }
        return when (call) {
            "GameList" -> reply("success", "Game list", data["games"])
            "checkUserAccount" -> reply("success", "User details", JsonObject().apply {
                add("0", user.deepCopy().apply { remove("appkey") })
                add("appsetting", JsonObject().apply { add("0", data["appsetting"]) })
            })
            "marketBanners" -> {
                val banners = JsonArray()
                for (banner in data["banners"].asJsonArray.map { it.asJsonObject }) {
                    banners.add(JsonObject().apply {
                        addProperty("banner", "$baseUrl/banners/${banner["image"].asString}")
                        add("redirect_link", banner["redirect_link"])
                    })
                }
                if (banners.isEmpty) reply("failure", "No banners found")
                else reply("success", "Banners", banners).apply { add("display_time", data["display_time"]) }
            }
            "deleteUserAccount" -> {
                users.remove(user)
                reply("success", "Account of user ${user["userid"].asString} deleted")
            }
            else -> null
        }
    }

    private fun reply(status: String, message: String, body: JsonElement? = null) = JsonObject().apply {
        addProperty("status", status)
        addProperty("message", message)
        if (body != null) add("data", body)
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    override fun close() = server.stop(0)
}
