package ru.evrevio.app.ui.screens.home

/** No-op callback taking a Long. */
internal object NoOpLongCallback : Function1<Long, Unit> {
    /**
     * Ignores its argument, so one instance serves every caller.
     */
    override fun invoke(p1: Long) = Unit
}
