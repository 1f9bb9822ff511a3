/*
 * Collects the repository's user-tier flow into a ProfileStateUpdater bound to vm.
 */
package ru.evrevio.app.ui.screens.profile

class UserTierCollector(@JvmField val vm: ProfileViewModel) {
    suspend fun run() {
        vm.repository.observeUserTier().collect(ProfileStateUpdater(vm, 3))
    }
}
