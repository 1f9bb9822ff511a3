/*
 * Lays out the image-generation screen inside the padding passed in. A fixed header and an
 * optional banner ad sit on top. Below them, a scrolling column holds an access gate, the prompt
 * input, a source-image picker, style chips, the generate button, and the result, progress,
 * empty-state and history areas. Every visible flag and value is read from uiState.value, so each
 * recomposition shows the ViewModel's latest ImageGenUiState. The prompt text lives in inputState,
 * which this class both reads and writes. User actions leave as viewModel calls, navigator.launch,
 * and writes to the caller-owned promptState, while expandedState is handed on to the result menu.
 */
package ru.evrevio.app.ui.screens.imagegen

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.Spacer
import navigation.NavCallback
import ru.evrevio.app.data.ads.AdManager
import ru.evrevio.app.ui.screens.chat.BannerAdViewFactory
import ru.evrevio.app.ui.screens.chat.ChatMenuContent
import app.settings.theme.EvreVioColors

class ImageGenerationScreenContent(
    
    private val onBack: () -> Unit,
    
    private val showAdBanner: Boolean,
    
    private val activity: Activity?,
    
    private val promptState: MutableState<Boolean>,
    
    private val uiState: State<ImageGenUiState>,
    
    private val adManager: AdManager,
    
    private val onSubmit: () -> Unit,
    
    private val palette: EvreVioColors,
    
    private val inputState: MutableState<TextFieldValue>,
    
    private val viewModel: ImageGenViewModel,
    
    private val navigator: NavCallback,
    
    private val expandedState: MutableState<Boolean>
    
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The incoming padding is applied once here, on the outer column, so the header and banner
        // sit outside the scrolling region below.
        Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                verticalArrangement = Arrangement.Top,
            ) {
                            // The prompt-AI callback is remembered, so the same lambda instance
                            // survives recompositions. It only sets promptState to true and leaves
                            // the caller to react to that flag.
                            ImageGenHeader(
                                onBack = onBack,
                                onPromptAiClick = remember { { promptState.value = true } },
                                modelName = uiState.value.selectedModel.name,
                            )
                            // The banner is built only when ads are enabled and an Activity
                            // exists, because the view factory is given that Activity.
                            if (showAdBanner && activity != null) {
                                AndroidView(
                                    factory = BannerAdViewFactory(adManager, activity, 1),
                                    modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                                )
                            }
                            // This inner column scrolls on its own, so the header and banner stay
                            // put. Padding comes after verticalScroll, so the 20 dp side insets
                            // belong to the scrolled content rather than to the viewport.
                            Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(state = rememberScrollState()).padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                ) {
                                    Spacer(modifier = Modifier.height(8.dp))
                                    // Users without access see the gate card above the form. The
                                    // form itself still renders, but hasAccess also feeds
                                    // canGenerate below, which stays false until access is
                                    // granted.
                                    if (!uiState.value.hasAccess) {
                                        PremiumGateWithAdCard(
                                            onSubmit = onSubmit,
                                            adManager = adManager,
                                            activity = activity,
                                            showAdBanner = showAdBanner,
                                        )
                                        Spacer(modifier = Modifier.height(16.dp))
                                    }
                                    PromptInputSection(
                                        promptValue = inputState.value,
                                        onPromptChange = { inputState.value = it },
                                        palette = palette,
                                    )
                                    Spacer(modifier = Modifier.height(12.dp))
                                    SourceImageSection(
                                        hasImage = uiState.value.sourceImage != null,
                                        image = uiState.value.sourceImage,
                                        onPickImage = { navigator.launch("image/*") },
                                        onClearImage = viewModel::onClearSourceImage,
                                        palette = palette,
                                    )
                                    Spacer(modifier = Modifier.height(12.dp))
                                    // The chips and the prompt field share the same inputState, so
                                    // a chip changes the text the field shows and vice versa.
                                    StyleChipsSection(
                                        promptValue = inputState.value,
                                        onPromptChange = { inputState.value = it },
                                        palette = palette,
                                    )
                                    Spacer(modifier = Modifier.height(20.dp))
                                    // canGenerate is true only when all three checks pass: the
                                    // prompt is not blank, nothing is generating, and the user has
                                    // access. For example, a prompt of three spaces gives false,
                                    // because isNotBlank ignores whitespace.
                                    GenerateButton(
                                        isGenerating = uiState.value.isGenerating,
                                        hasSourceImage = uiState.value.sourceImage != null,
                                        canGenerate = inputState.value.text.isNotBlank() && !uiState.value.isGenerating && uiState.value.hasAccess,
                                        onGenerate = viewModel::generate,
                                    )
                                    Spacer(modifier = Modifier.height(24.dp))
                                    // The result fades and expands in over 400 ms but leaves in
                                    // 200 ms. This condition does not check isGenerating, so a
                                    // previous result stays visible while a new generation runs.
                                    AnimatedVisibility(
                        visible = uiState.value.result != null,
                        enter = fadeIn(animationSpec = tween(400)) + expandVertically(animationSpec = tween(400)),
                        exit = fadeOut(animationSpec = tween(200)) + shrinkVertically(animationSpec = tween(200)),
                    ) {
                                        ChatMenuContent(
                                            palette = palette,
                                            uiState = uiState,
                                            viewModel = viewModel,
                                            expandedState = expandedState,
                                        )
                                    }
                                    // The progress animation is driven only by isGenerating, with
                                    // a symmetric 300 ms fade in and out.
                                    AnimatedVisibility(
                        visible = uiState.value.isGenerating,
                        enter = fadeIn(animationSpec = tween(300)),
                        exit = fadeOut(animationSpec = tween(300)),
                    ) {
                                        GeneratingAnimation(
                                            palette = palette,
                                        )
                                    }
                                    // The empty card needs no result, no generation in progress
                                    // and an empty history. As soon as any history item exists it
                                    // stays hidden, even when there is no current result.
                                    AnimatedVisibility(
                        visible = uiState.value.result == null && !uiState.value.isGenerating && uiState.value.history.isEmpty(),
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                                        EmptyStateCard(
                                            palette = palette,
                                        )
                                    }
                                    // History uses a plain if rather than AnimatedVisibility, so
                                    // it appears without animation, and its 24 dp spacer exists
                                    // only alongside it. The copy action passes just the item's
                                    // prompt to onUsePrompt.
                                    if (uiState.value.history.isNotEmpty()) {
                                        Spacer(modifier = Modifier.height(24.dp))
                                        HistorySection(
                                            items = uiState.value.history,
                                            isPremium = uiState.value.isPremium,
                                            onPreviewVideo = viewModel::onPreviewHistoryItem,
                                            onCopyPromptVideo = { viewModel.onUsePrompt(it.prompt) },
                                            onDeleteItem = viewModel::onDeleteHistoryItem,
                                            palette = palette,
                                        )
                                    }
                                    // The trailing 100 dp spacer plus the navigation-bar inset
                                    // lets the last content scroll clear of the system navigation
                                    // bar.
                                    Spacer(
                        modifier = Modifier.height(100.dp).navigationBarsPadding(),
                    )
                }
            }
    }
}
