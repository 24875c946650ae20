package com.prilanor.android.httpcommon

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import javax.tools.ToolProvider

/**
 * Test helper: compiles the stand-in backend (stubs/backend) and runs it on a free port of
 * 127.0.0.1, as run.sh does.
 */
class StandInBackend : AutoCloseable {
    private val process: Process
    val baseUrl: String

    init {
        var dir: File? = File("").absoluteFile
        while (dir != null && !File(dir, "stubs/backend/src").isDirectory) dir = dir.parentFile
        val src = File(requireNotNull(dir) { "stubs/backend/src not found" }, "stubs/backend/src")
        val out = Files.createTempDirectory("stand-in").toFile()
        val sources = src.walk().filter { it.name.endsWith(".java") }.map { it.path }.toList()
        check(ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.path, *sources.toTypedArray()) == 0)
        val java = File(System.getProperty("java.home"), "bin/java").path
        process = ProcessBuilder(java, "-cp", out.path, "stub.backend.BackendServer")
            .redirectErrorStream(true)
            .apply { environment()["BACKEND_PORT"] = "0" }
            .start()
        val reader = BufferedReader(InputStreamReader(process.inputStream))
        val line = generateSequence { reader.readLine() }.first { it.startsWith("stand-in backend on ") }
        baseUrl = line.removePrefix("stand-in backend on ")
        Thread { reader.forEachLine { } }.apply { isDaemon = true }.start()
    }

    /** The SMS code the stand-in last sent for the number. */
    fun smsCode(phone: String, purpose: String): String {
        val conn = URL("${baseUrl}_stub/sms?mobilePhoneNumber=$phone&purpose=$purpose").openConnection() as HttpURLConnection
        val body = conn.inputStream.bufferedReader().readText()
        return Regex("\"data\":\"(\\d+)\"").find(body)!!.groupValues[1]
    }

    override fun close() {
        process.destroy()
    }
}
