package com.prilanor.android.httpcommon

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLClassLoader
import java.nio.file.Files
import org.json.JSONObject
import javax.tools.ToolProvider

/**
 * Test helper: the stand-in backend (stubs/backend), compiled and run in this JVM on a free port of
 * 127.0.0.1. One serves all tests: the app reads its host once a process (ApiFactory's base URL),
 * and the tests share one process.
 */
object StandInBackend {
    private const val KEY = "stand-in.backend"

    /** Held in a system property, so tests in other Robolectric sandboxes find the same one. */
    val baseUrl: String
        get() = synchronized(System.getProperties()) { System.getProperty(KEY) ?: start().also { System.setProperty(KEY, it) } }

    private fun start(): String {
        var dir: File? = File("").absoluteFile
        while (dir != null && !File(dir, "stubs/backend/src").isDirectory) dir = dir.parentFile
        val src = File(requireNotNull(dir) { "stubs/backend/src not found" }, "stubs/backend/src")
        val out = Files.createTempDirectory("stand-in").toFile()
        val sources = src.walk().filter { it.name.endsWith(".java") }.map { it.path }.toList()
        check(ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.path, *sources.toTypedArray()) == 0)
        val loader = URLClassLoader(arrayOf(out.toURI().toURL()), ClassLoader.getPlatformClassLoader())
        val server = loader.loadClass("stub.backend.BackendServer").getMethod("launch", Int::class.java).invoke(null, 0)
        return server.javaClass.getField("baseUrl").get(server) as String
    }

    /** Calls the stand-in as the app does (form body, session token header) and returns the answer's data. */
    fun call(method: String, path: String, form: String = "", token: String? = null): Any? {
        val conn = URL(baseUrl + path + if (method == "GET") "?$form" else "").openConnection() as HttpURLConnection
        conn.requestMethod = method
        token?.let { conn.setRequestProperty("bhb-session-token", it) }
        if (method != "GET") {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", if (form.startsWith("{")) "application/json" else "application/x-www-form-urlencoded")
            conn.outputStream.use { it.write(form.toByteArray()) }
        }
        val body = (if (conn.responseCode < 400) conn.inputStream else conn.errorStream).bufferedReader().readText()
        return JSONObject(body).also { check(it.getInt("code") == 0) { body } }.opt("data")
    }

    /** The SMS code the stand-in last sent for the number. */
    fun smsCode(phone: String, purpose: String): String =
        call("GET", "_stub/sms", "mobilePhoneNumber=$phone&purpose=$purpose") as String

    /** Signs a number in by SMS code, invited by the holder of [inviteCode]; the user with its session token. */
    fun signIn(phone: String, inviteCode: String? = null): JSONObject {
        call("GET", "1.0/passports/mobile_verify_code/login", "mobilePhoneNumber=$phone")
        val invite = inviteCode?.let { "&invitePerson=$it" } ?: ""
        return call("POST", "1.0/passports/mobile", "mobilePhoneNumber=$phone&smsCode=${smsCode(phone, "login")}$invite") as JSONObject
    }
}
