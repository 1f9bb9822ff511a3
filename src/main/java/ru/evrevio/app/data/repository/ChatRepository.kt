package ru.evrevio.app.data.repository

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import org.json.JSONObject

private val Context.tokenDataStore by preferencesDataStore(name = "token_usage")

/** org.json: некорректный null бэкенда ("null"/"") → null, а не строковое "null". */
private fun JSONObject.optStringOrNull(key: String): String? {
    // isNull is true both for a missing key and for JSON null.
    if (isNull(key)) return null
    val v = optString(key, "")
    return if (v.isEmpty() || v == "null") null else v
}
