package app.ui.lambdas

import android.content.Context
import android.content.Intent
import android.net.Uri

class ContextActionLambda(
    val context: Context,
    val type: Int
) : () -> Unit {

    // Types 3 to 6 are the settings links.
    override fun invoke() = openUrl()

    // Opens the link for this type in an external viewer.
    fun openUrl(): Unit {
        // The fallback branch serves type 6.
        when (type) {
            3 -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms")))
            4 -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rustore.ru/catalog/app/com.example.app")))
            5 -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleApp")))
            else -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy")))
        }
    }
}
