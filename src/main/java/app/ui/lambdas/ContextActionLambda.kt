package app.ui.lambdas

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.imageload.cacheFile
import shared.contextList

class ContextActionLambda(
    val context: Context,
    val type: Int
) : Function0<Any> {

    /**
     * Types 1 and 2 share cacheFile. Every type from 3 up opens a link and returns Unit, so
     * callers of those types get no useful value back.
     */
    override fun invoke(): Any {
        return when (type) {
            0 -> contextList(context)
            1, 2 -> cacheFile(context)
            else -> openUrl()
        }
    }

    // Opens the link for this type in an external viewer.
    fun openUrl(): Unit {
        // Through invoke this method is only reached for types 3 and above, so the fallback branch
        // serves type 6 and higher.
        when (type) {
            3 -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms")))
            4 -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rustore.ru/catalog/app/com.example.app")))
            5 -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleApp")))
            else -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy")))
        }
    }
}
