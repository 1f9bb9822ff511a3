package ru.evrevio.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import app.settings.theme.AppTheme
import app.settings.theme.PreferencesStore
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.MutableStateFlow
import navhost.NavigationHost

/** The app's one activity: the theme, from the stored dark flag, around the navigation host. */
@AndroidEntryPoint
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    // --- stand-in for the generated Hilt_MainActivity (no Gradle bytecode transform under Maven) ---
    private val hilt by lazy { ActivityComponentManager(this) }
    override fun componentManager(): ActivityComponentManager = hilt
    override fun generatedComponent(): Any = hilt.generatedComponent()
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    // --- end of stand-in ---

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        // Transparent system bars; AppTheme's SystemBarsUpdater picks their icon colours.
        enableEdgeToEdge()
        val themeManager = PreferencesStore(applicationContext)
        setContent {
            // Dark until the Settings switch stores otherwise.
            val isDark by themeManager.preferencesFlow.collectAsState(true)
            AppTheme.ApplyTheme(isDark) { NavigationHost(rememberNavController()) }
        }
    }

    companion object {
        /** The VK sign-in result (success, error message) that ProfileViewModel collects; null until one comes. */
        val vkAuthResult = MutableStateFlow<Pair<Boolean, String?>?>(null)
    }
}
