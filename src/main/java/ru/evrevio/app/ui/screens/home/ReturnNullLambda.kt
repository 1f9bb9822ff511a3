package ru.evrevio.app.ui.screens.home

/**
 * Function object that ignores its argument and always returns null.
 */
internal object ReturnNullLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Nothing? = null
}
