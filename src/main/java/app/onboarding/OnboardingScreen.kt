/*
 * Shows a three-page onboarding flow in Compose and records when it is completed. OnboardingScreen
 * keeps the current page index in local state. The features list supplies each page's content, the
 * count of indicator dots and the last-page test, and pageTransitionSpec animates each change of
 * index. The bottom button either increments the index or, on the last page, calls the onFinish
 * lambda supplied by the caller. finishOnboarding stores a done flag in SharedPreferences before
 * navigating to "main", while two blurred orbs driven by one infinite transition drift behind the
 * content.
 */
package app.onboarding

import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.settings.theme.AppColors
import app.settings.theme.ThemeSettings.LocalThemePalette
import app.ui.navigation.NavigationLambda
import ru.evrevio.app.R

/** One onboarding page: an emoji [icon] or a drawable [iconRes], with its title and description. */
data class OnboardingFeature(val icon: String? = null, val iconRes: Int? = null, val title: String, val description: String)

/** Each next page slides in from the right while the current one slides out to the left. */
val pageTransitionSpec: AnimatedContentTransitionScope<Int>.() -> ContentTransform = {
    (slideInHorizontally(tween(300)) { it } + fadeIn(tween(300))) togetherWith
        (slideOutHorizontally(tween(300)) { -it } + fadeOut(tween(300)))
}

/**
 * Finishes onboarding (its onFinish in the graph); "onboarding" is popped inclusive, so back never
 * returns there.
 */
fun finishOnboarding(prefs: SharedPreferences, navController: NavController) {
    // apply() updates the in-memory preferences at once and writes to disk asynchronously. Setting
    // the flag before navigating means any read of "onboarding_done" after this point already sees
    // true.
    prefs.edit().putBoolean("onboarding_done", true).apply()
    navController.navigate("main", NavigationLambda.CLEAR_ONBOARDING as NavOptionsBuilder.() -> Unit)
}

/**
 * The list order is the page order, and currentPage indexes straight into it. Each entry sets
 * exactly one of icon or iconRes: the first uses a drawable and the other two use text icons. Its
 * size (3) sets both the number of dots and the last index (2) at which the button finishes.
 */
val features = listOf(
    OnboardingFeature(
        iconRes = R.drawable.ic_brain_neural,
        title = "Мощный искусственный интеллект",
        description = "Задавай любые вопросы, пиши тексты, переводи, анализируй — AI справится с любой задачей"
    ),
    OnboardingFeature(
        icon = "\ud83d\udcdd",
        title = "Режимы на все случаи",
        description = "Копирайтер, переводчик, программист, консультант — выбери нужный режим для лучших результатов"
    ),
    OnboardingFeature(
        icon = "\ud83d\ude80",
        title = "Начни бесплатно",
        description = "5 сообщений в день бесплатно. Безлимит — от 349₽ в месяц. Никаких скрытых платежей"
    )
)

@Composable
fun OnboardingScreen(onFinish: () -> Unit) {
    // Plain remember rather than rememberSaveable, so the page index starts again at 0 whenever
    // this composable is recreated, for example after a configuration change.
    var currentPage by remember { mutableIntStateOf(0) }
    val colors = LocalThemePalette.current

    val infiniteTransition = rememberInfiniteTransition(label = "orbs")
    // Runs from 0 to 20 over 4000 ms and then back again because of RepeatMode.Reverse, so one
    // full back-and-forth cycle takes 8 seconds.
    val orbOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 20f,
        animationSpec = infiniteRepeatable(
            animation = tween(4000, easing = EaseInOutSine),
            repeatMode = RepeatMode.Reverse
        ),
        label = "orbFloat"
    )

    // Box draws its children in order, so the two orbs declared first sit behind the Column that
    // holds the actual content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        // The y offset is orbOffset - 50, so this orb moves between -50 dp and -30 dp, partly off
        // the top-left edge.
        Box(
            modifier = Modifier
                .offset(x = (-50).dp, y = (orbOffset - 50).dp)
                .size(200.dp)
                .blur(80.dp)
                .clip(CircleShape)
                .background(AppColors.gradientStart.copy(alpha = 0.3f))
        )
        // The y offset is 30 - orbOffset, so this orb moves between 30 dp and 10 dp, opposite to
        // the first one. When the first orb moves down, this one moves up.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(x = 40.dp, y = (30 - orbOffset).dp)
                .size(160.dp)
                .blur(80.dp)
                .clip(CircleShape)
                .background(AppColors.gradientEnd.copy(alpha = 0.25f))
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(40.dp))

            // The gradient is set as a brush on the text style, so it fills the glyphs themselves
            // rather than a background behind them.
            Text(
                text = "НейроЧат",
                fontSize = 32.sp,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.displayLarge.copy(
                    brush = Brush.linearGradient(
                        colors = listOf(AppColors.gradientStart, AppColors.gradientEnd)
                    )
                )
            )
            Text(
                text = "AI-помощник нового поколения",
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodyMedium
            )

            // Together with the matching weighted spacer after AnimatedContent, this splits the
            // leftover height equally. That keeps the page content centred between the header and
            // the dots.
            Spacer(modifier = Modifier.weight(1f))

            // The lambda receives page, the state being drawn, rather than reading currentPage.
            // This lets the outgoing page keep its old content while it slides out. Because
            // currentPage only ever increases, the slide-left transition always matches the
            // direction of travel.
            AnimatedContent(
                targetState = currentPage,
                transitionSpec = pageTransitionSpec,
                label = "pageTransition"
            ) { page ->
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Box(
                        modifier = Modifier
                            .size(120.dp)
                            .clip(RoundedCornerShape(24.dp))
                            .background(colors.surface2)
                            .border(1.dp, colors.glassBorder, RoundedCornerShape(24.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // The text icon takes precedence when it is set. An entry with neither
                        // field set reaches iconRes!! and throws a NullPointerException.
                        if (features[page].icon != null) {
                            Text(
                                text = features[page].icon!!,
                                fontSize = 72.sp
                            )
                        } else {
                            Icon(
                                painter = painterResource(features[page].iconRes!!),
                                contentDescription = null,
                                tint = AppColors.gradientStart,
                                modifier = Modifier.size(56.dp)
                            )
                        }
                    }

                    // minLines = 2 reserves two lines of height, so a one-line title occupies the
                    // same space as a two-line one and the description below stays in place.
                    Text(
                        text = features[page].title,
                        color = colors.textPrimary,
                        style = MaterialTheme.typography.headlineLarge,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                        minLines = 2
                    )
                    // Limited to 85% of the width, so long descriptions wrap into a narrower
                    // centred block.
                    Text(
                        text = features[page].description,
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth(0.85f)
                    )
                }
            }

            Spacer(modifier = Modifier.weight(1f))

            Row(
                modifier = Modifier.padding(bottom = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The dot for the current page becomes a 24×8 dp pill, and the others stay 8×8 dp.
                // Since the 4 dp corner radius is half of 8, the small dots render as circles. For
                // example, on page 1 only the middle dot is the wide gradient pill.
                features.indices.forEach { index ->
                    Box(
                        modifier = Modifier
                            .then(
                                if (index == currentPage) Modifier.width(24.dp).height(8.dp)
                                else Modifier.size(8.dp)
                            )
                            .clip(RoundedCornerShape(4.dp))
                            .background(
                                if (index == currentPage) {
                                    Brush.linearGradient(listOf(AppColors.gradientStart, AppColors.gradientEnd))
                                } else {
                                    // background here takes a Brush in both branches, so the flat
                                    // inactive colour is expressed as a two-stop gradient of the
                                    // same colour.
                                    Brush.linearGradient(listOf(colors.surface3, colors.surface3))
                                }
                            )
                    )
                }
            }

            // currentPage is never incremented past features.size - 1, so features[page] always
            // stays within range.
            Button(
                // Advances to the next page; on the last page finishes onboarding
                onClick = {
                    if (currentPage < features.size - 1) currentPage++ else onFinish()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ),
                contentPadding = PaddingValues()
            ) {
                // With three features this becomes true at index 2. That is also the index at
                // which onClick switches from incrementing to calling onFinish, so the label and
                // the action stay in step.
                val isLastPage = currentPage == features.size - 1
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            brush = Brush.linearGradient(
                                listOf(AppColors.gradientStart, AppColors.gradientEnd)
                            ),
                            shape = RoundedCornerShape(16.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = if (isLastPage) "Начать бесплатно" else "Далее",
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                        color = Color.White
                    )
                }
            }

            // Adds a fixed gap under the button, beyond the navigation-bar inset already applied
            // to the Column.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
