/*
 * Collects the repository's VK name flow into a ProfileStateUpdater bound to vm.
 */
package ru.evrevio.app.ui.screens.profile

class VkNameCollector(@JvmField val vm: ProfileViewModel) {
    suspend fun run() {
        vm.repository.observeVkName().collect(ProfileStateUpdater(vm, 0))
    }
}
