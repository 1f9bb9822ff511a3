/*
 * Opens an Android share chooser for a chat answer. The plain mode hands over the text with
 * ACTION_SEND. The export mode scans fenced code blocks and takes a path from the first filepath:
 * line of each. It writes the remaining lines as entries of one ZIP file in the app cache and
 * shares that file through a FileProvider content URI. Blocks without a path are dropped, and when
 * none remain nothing is shown.
 */
package ru.evrevio.app.ui.screens.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Mode 0 shares the text itself; any other mode packs the code blocks that carry a
 * "filepath:" line into a ZIP archive and shares that.
 */
class ShareExportAction(
    val context: Context, val content: String,
    private val exportMode: Int
) : () -> Unit {
    override fun invoke() {
        when (exportMode) {
            0 -> {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, content)
                }
                context.startActivity(Intent.createChooser(intent, "Поделиться"))
            }

            else -> {
                // A fence may carry a tag made of letters, digits, _, + or - and must end its
                // line; the lazy group stops at the next fence, so a kotlin fence holding "//
                // filepath: a.kt" and "fun f() {}" captures both lines.
                val regex = Regex("""```[a-zA-Z0-9_+-]*\n([\s\S]*?)```""")
                val blocks = regex.findAll(content).mapNotNull { match ->
                    val innerText = match.groupValues[1]
                    val lines = innerText.lines()
                    if (lines.isEmpty()) return@mapNotNull null
                    var filepath = ""
                    var code = ""
                    for (line in lines) {
                        // Only the first filepath: line becomes the path, and later ones stay in
                        // the code; text from --> on is cut, so <!-- filepath: src/A.kt --> gives
                        // src/A.kt.
                        if (filepath.isEmpty() && line.contains("filepath:")) {
                            filepath = line.substringAfter("filepath:").trim()
                            val dashIndex = filepath.indexOf("-->")
                            if (dashIndex != -1) {
                                filepath = filepath.substringBefore("-->").trim()
                            }
                        } else {
                            // Lines are joined with \n, and leading empty lines are dropped while
                            // code is still empty; for the body "fun f() {}\n", lines() yields
                            // "fun f() {}" and "", so the entry ends in one newline.
                            if (code.isNotEmpty()) code += "\n"
                            code += line
                        }
                    }
                    if (filepath.isNotEmpty()) {
                        filepath to code
                    } else null
                }.toList()

                if (blocks.isEmpty() && content.contains("filepath:")) {
                }

                if (blocks.isNotEmpty()) {
                    try {
                        val cacheDir = File(context.cacheDir, "shared_projects")
                        if (!cacheDir.exists()) cacheDir.mkdirs()
                        // Old files are deleted first, so each export leaves only the newest
                        // archive in the folder.
                        cacheDir.listFiles()?.forEach { it.delete() }
                        val zipFile = File(cacheDir, "EvreVio_Project.zip")
                        ZipOutputStream(FileOutputStream(zipFile)).use { out -> blocks.forEach { (path, code) ->
                            val safePath = path.removePrefix("/")
                            val entry = ZipEntry(safePath)
                            out.putNextEntry(entry)
                            out.write(code.toByteArray())
                            out.closeEntry()
                        } }
                        // The authority must name a FileProvider registered as packageName plus
                        // .provider that covers this cache folder; otherwise getUriForFile throws
                        // IllegalArgumentException into the catch.
                        val uri: Uri = FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.provider",
                            zipFile
                        )
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "application/zip"
                            putExtra(Intent.EXTRA_STREAM, uri)
                            // The read grant lets the chosen app open the content URI without
                            // storage permission.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        context.startActivity(
                            Intent.createChooser(
                                intent,
                                "Экспорт проекта"
                            )
                        )
                    } catch (e: Exception) {
                        // A failure while writing or sharing is logged and shown in a toast.
                        e.printStackTrace()
                        Toast.makeText(context, "Не удалось экспортировать проект", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
