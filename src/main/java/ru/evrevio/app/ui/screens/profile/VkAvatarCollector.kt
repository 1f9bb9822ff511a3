/*
 * Collects the repository's VK avatar flow into a ProfileStateUpdater bound to vm.
 */
package ru.evrevio.app.ui.screens.profile

class VkAvatarCollector(@JvmField val vm: ProfileViewModel) {
    suspend fun run() {
        vm.repository.observeVkAvatar().collect(ProfileStateUpdater(vm, 2))
    }
}
