/*
 * Drives MainActivity under Robolectric from a first start, through onboarding, to main and checks
 * that a second start skips onboarding. The companion's @BeforeClass starts TestBackend before the
 * Application is built. writeFirstScreen saves a PNG of the first screen and every semantics text
 * on it. The two launches run in one process, so the second one depends on whatever the first
 * launch stored when onboarding finished.
 */
package ru.evrevio.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): the backend stand-in, then MainActivity in Robolectric; what the first screen shows is
 * written to target/first-screen.png and target/first-screen.txt. Then onboarding is paged to its end and
 * finished, which lands on main; a second start opens main directly.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi") // a phone; the default screen (320x470 dp) squeezes the onboarding button
class StartTest {
    companion object {
        /**
         * Reading TestBackend.server initialises the object, which starts the server and sets
         * evrevio.backend.url; this must happen before Robolectric creates the Application.
         */
        @JvmStatic @BeforeClass fun backend() { TestBackend.server }
    }

    /**
     * An empty rule has no activity of its own: it attaches to whichever activity ActivityScenario
     * launches.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private fun writeFirstScreen(scenario: ActivityScenario<MainActivity>) {
        // Lets composition settle so the decor view has its final size and content before it is
        // drawn.
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val root = activity.window.decorView
            // The bitmap takes the decor view's laid-out size; with NATIVE graphics, drawing into
            // it gives real pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Walks the unmerged semantics tree level by level: generateSequence yields each level's
        // nodes and stops when a level has no children, because ifEmpty turns the empty list into
        // null. Every Text entry of every node is then collected, so a node holding two texts
        // gives two lines.
        val texts = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
            generateSequence(listOf(root)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.toList()
        }
        File("target/first-screen.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        println("First screen: target/first-screen.png, target/first-screen.txt\n" + texts.joinToString("\n"))
    }

    @Test
    fun firstStartShowsOnboardingFinishingLandsOnMainSecondStartOpensMain() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            writeFirstScreen(scenario)
            // The three onboarding pages come in order, each reached with "Далее"; the last page's
            // button finishes onboarding.
            compose.onNodeWithText("Мощный искусственный интеллект").assertExists()
            compose.onNodeWithText("Далее").performClick()
            compose.onNodeWithText("Режимы на все случаи").assertExists()
            compose.onNodeWithText("Далее").performClick()
            compose.onNodeWithText("Начни бесплатно").assertExists()
            compose.onNodeWithText("Начать бесплатно").performClick()
            compose.onNodeWithText("Главная").assertExists()
            // Onboarding is off the back stack: back from main leaves the app.
            var finishing = false
            // Back is dispatched on the main thread; isFinishing is true only if no earlier
            // destination, such as onboarding, remained to pop.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); finishing = it.isFinishing }
            assertTrue(finishing)
        }
        // A fresh activity in the same process, so it shows main straight away only if the first
        // run persisted that onboarding was done.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            compose.onNodeWithText("Главная").assertExists()
            compose.onNodeWithText("Далее").assertDoesNotExist()
        }
    }
}
