/*
 * Collects the repository's VK user ID flow into a ProfileStateUpdater bound to vm.
 */
package ru.evrevio.app.ui.screens.profile

class VkUserIdCollector(@JvmField val vm: ProfileViewModel) {
    suspend fun run() {
        vm.repository.observeVkUserId().collect(ProfileStateUpdater(vm, 1))
    }
}
