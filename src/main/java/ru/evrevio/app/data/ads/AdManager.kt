/*
 * Wraps the Yandex Mobile Ads SDK as one app-wide object that serves a sticky banner, an
 * interstitial and a rewarded ad. Once the SDK reports it is ready, its callback preloads one
 * interstitial and one rewarded ad. It also starts a loop that, every 30 seconds, reloads
 * whichever slot is empty and not loading. Each full-screen format keeps at most one loaded ad
 * plus a loading flag; a failed load retries after 15 seconds, and a shown ad is dropped on
 * dismissal or on a failed show before the next one is requested. Callers ask onMessageSent() when
 * to show an interstitial and can watch the ready flows to enable or disable UI.
 */
package ru.evrevio.app.data.ads

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import javax.inject.Inject
import javax.inject.Singleton

/**
 * AdManager - Manages Yandex Mobile Ads SDK integration.
 *
 * Features:
 * - Sticky banner scaled to screen width
 * - Interstitial ads every 3 messages
 * - Rewarded ads for +3 bonus messages
 */
@Singleton
class AdManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        private const val TAG = "AdManager"

        /**
         * Each format uses only its own ad unit ID: the banner ID goes to the view, and the other
         * two go into their loader's request configuration.
         */
        const val BANNER_AD_UNIT_ID = "R-M-XXXXXXXX-1"
        const val INTERSTITIAL_AD_UNIT_ID = "R-M-XXXXXXXX-2"
        const val REWARDED_AD_UNIT_ID = "R-M-XXXXXXXX-3"

        // Show interstitial every N messages
        const val INTERSTITIAL_EVERY_N_MESSAGES = 3

        // Bonus messages from rewarded ad
        const val REWARDED_BONUS_MESSAGES = 3
    }

    /**
     * Set only inside the SDK's completion callback, so calls to initialize() made before that
     * callback arrives are not skipped by the guard.
     */
    private var isInitialized = false
    /**
     * Counts messages since onMessageSent() last returned true; it resets to 0 on reaching
     * INTERSTITIAL_EVERY_N_MESSAGES, whether or not an ad is then shown.
     */
    private var messagesSinceLastAd = 0

    /**
     * Holds the loaded ad that has not been shown yet; null means the slot is empty, which is what
     * the preload methods and the periodic loop test before requesting another.
     */
    private var interstitialAd: InterstitialAd? = null
    private var rewardedAd: RewardedAd? = null

    /**
     * Set before a loader starts and cleared in both load callbacks, so that together with the
     * null checks on the ad slots at most one request per format is in flight.
     */
    private var isInterstitialLoading = false
    private var isRewardedLoading = false

    // Coroutine scope for retry delays and periodic preloading
    private val retryScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Mirrors rewardedAd != null for observers: set true on load, and false on dismissal, on a
     * failed show or in destroy().
     */
    private val _rewardedReady = MutableStateFlow(false)
    val rewardedReady: StateFlow<Boolean> = _rewardedReady.asStateFlow()

    private val _interstitialReady = MutableStateFlow(false)
    val interstitialReady: StateFlow<Boolean> = _interstitialReady.asStateFlow()

    /**
     * Initialize the Yandex Mobile Ads SDK.
     * Does nothing once the SDK has been initialized.
     */
    fun initialize() {
        if (isInitialized) return

        // An exception thrown by the SDK is only logged, and isInitialized stays false, so a later
        // call can try again.
        try {
            // No ad requests are made until this completion callback runs.
            MobileAds.initialize(context) {
                onSdkInitialized()
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Failed to initialize ads SDK", e)
        }
    }

    private fun onSdkInitialized() {
        Log.d(TAG, "✅ Yandex Mobile Ads SDK initialized")
        isInitialized = true

        // Preload interstitial and rewarded ads
        preloadInterstitial()
        preloadRewarded()

        // Start background preload scheduler for automatic retries
        startPeriodicPreload()
    }

    /**
     * Start periodic preload scheduler that checks and retries loading ads.
     */
    private fun startPeriodicPreload() {
        // The loop runs until destroy() cancels retryScope. A tick that lands during a pending
        // retry starts no second load, because the preload methods return early while a load is in
        // flight or an ad is held.
        retryScope.launch {
            while (isActive) {
                delay(30_000) // Check every 30 seconds

                if (interstitialAd == null && !isInterstitialLoading) {
                    Log.d(TAG, "♻️ Periodic preload: interstitial")
                    preloadInterstitial()
                }

                if (rewardedAd == null && !isRewardedLoading) {
                    Log.d(TAG, "♻️ Periodic preload: rewarded")
                    preloadRewarded()
                }
            }
        }
    }

    /**
     * Create a banner ad view for sticky banner.
     * Returns a sticky banner that scales to screen width.
     */
    fun createBannerAdView(activity: Activity): BannerAdView {
        // The view starts loading as soon as it is built; the caller is responsible for adding it
        // to a layout.
        return BannerAdView(activity).apply {
            adUnitId = BANNER_AD_UNIT_ID

            // Sticky banner scales to screen width
            val screenWidthDp = getScreenWidthDp(activity)
            // For example, a screen 1080 px wide at density 2.75 gives 1080 / 2.75 = 392 dp, which
            // is the width passed to stickySize.
            setAdSize(BannerAdSize.stickySize(activity, screenWidthDp))

            // Banner events are only logged; a banner that fails to load is not retried here.
            setBannerAdEventListener(object : BannerAdEventListener {
                override fun onAdLoaded() {
                    Log.d(TAG, "🟦 Banner loaded")
                }

                override fun onAdFailedToLoad(error: AdRequestError) {
                    Log.w(TAG, "🟦 Banner failed: ${error.description}")
                }

                override fun onAdClicked() {
                    Log.d(TAG, "🟦 Banner clicked")
                }

                override fun onLeftApplication() {
                    Log.d(TAG, "🟦 Banner: left app")
                }

                override fun onReturnedToApplication() {
                }

                override fun onImpression(impressionData: ImpressionData?) {
                    Log.d(TAG, "🟦 Banner impression")
                }
            })

            loadAd(AdRequest.Builder().build())
        }
    }

    private fun getScreenWidthDp(activity: Activity): Int {
        val displayMetrics = activity.resources.displayMetrics
        // Float division followed by truncation, so 1440 px at density 3.5 gives 411.43, which
        // becomes 411 dp.
        return (displayMetrics.widthPixels / displayMetrics.density).toInt()
    }

    // ========== INTERSTITIAL ==========

    fun preloadInterstitial() {
        // Repeated calls from the show paths, the retries and the periodic loop collapse into a
        // single request.
        if (isInterstitialLoading || interstitialAd != null) return
        isInterstitialLoading = true

        // A new loader is created for each request, and its listener writes the result back into
        // the shared slot and ready flow.
        val loader = InterstitialAdLoader(context).apply {
            setAdLoadListener(object : InterstitialAdLoadListener {
                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d(TAG, "📺 Interstitial loaded")
                    interstitialAd = ad
                    isInterstitialLoading = false
                    _interstitialReady.value = true
                }

                override fun onAdFailedToLoad(error: AdRequestError) {
                    Log.w(TAG, "📺 Interstitial failed to load: ${error.description}")
                    isInterstitialLoading = false

                    // Retry loading after 15 seconds
                    retryScope.launch {
                        delay(15_000)
                        preloadInterstitial()
                    }
                }
            })
        }
        loader.loadAd(AdRequestConfiguration.Builder(INTERSTITIAL_AD_UNIT_ID).build())
    }

    fun showInterstitial(activity: Activity, onDismissed: () -> Unit = {}) {
        // Reads the slot once into a local, so the null check and show() act on the same ad.
        val ad = interstitialAd
        if (ad == null) {
            Log.w(TAG, "📺 Interstitial not ready")
            // When no ad is ready, onDismissed runs at once, so the caller continues exactly as it
            // would after a shown ad; a load is also requested.
            onDismissed()
            preloadInterstitial()
            return
        }

        ad.apply {
            // A fresh listener is attached on every show, so it captures this call's onDismissed
            // callback.
            setAdEventListener(object : InterstitialAdEventListener {
                override fun onAdShown() {
                    Log.d(TAG, "📺 Interstitial shown")
                }

                override fun onAdDismissed() {
                    Log.d(TAG, "📺 Interstitial dismissed")
                    // IMPORTANT: Clear reference and preload next ad
                    interstitialAd = null
                    _interstitialReady.value = false
                    onDismissed()
                    // The slot must be cleared before this call, because preloadInterstitial()
                    // returns early while interstitialAd is non-null.
                    preloadInterstitial()
                }

                override fun onAdFailedToShow(error: AdError) {
                    Log.w(TAG, "📺 Interstitial failed to show: ${error.description}")
                    // IMPORTANT: Clear reference and preload next ad
                    interstitialAd = null
                    _interstitialReady.value = false
                    onDismissed()
                    preloadInterstitial()
                }

                override fun onAdClicked() {
                    Log.d(TAG, "📺 Interstitial clicked")
                }

                override fun onAdImpression(impressionData: ImpressionData?) {
                    Log.d(TAG, "📺 Interstitial impression")
                }
            })
        }.show(activity)
    }

    /**
     * Check if we should show an interstitial after sending a message.
     * Returns true every N messages.
     */
    fun onMessageSent(): Boolean {
        // With N = 3, successive calls return false, false, true, and then the cycle repeats.
        messagesSinceLastAd++
        if (messagesSinceLastAd >= INTERSTITIAL_EVERY_N_MESSAGES) {
            messagesSinceLastAd = 0
            return true
        }
        return false
    }

    /**
     * Gives the same answer as interstitialReady.value, read directly from the slot.
     */
    fun isInterstitialReady(): Boolean = interstitialAd != null

    // ========== REWARDED ==========

    fun preloadRewarded() {
        // Uses the same guard, flag handling and 15-second retry as preloadInterstitial(), but for
        // the rewarded slot.
        if (isRewardedLoading || rewardedAd != null) return
        isRewardedLoading = true

        val loader = RewardedAdLoader(context).apply {
            setAdLoadListener(object : RewardedAdLoadListener {
                override fun onAdLoaded(ad: RewardedAd) {
                    Log.d(TAG, "🎁 Rewarded loaded")
                    rewardedAd = ad
                    isRewardedLoading = false
                    _rewardedReady.value = true
                }

                override fun onAdFailedToLoad(error: AdRequestError) {
                    Log.w(TAG, "🎁 Rewarded failed to load: ${error.description}")
                    isRewardedLoading = false

                    // Retry loading after 15 seconds
                    retryScope.launch {
                        delay(15_000)
                        preloadRewarded()
                    }
                }
            })
        }
        loader.loadAd(AdRequestConfiguration.Builder(REWARDED_AD_UNIT_ID).build())
    }

    fun showRewarded(
        activity: Activity,
        onRewarded: (bonusMessages: Int) -> Unit,
        onDismissed: () -> Unit = {}
    ) {
        val ad = rewardedAd
        // As with the interstitial, onDismissed runs at once when nothing is loaded, so callers
        // have a single continuation path.
        if (ad == null) {
            Log.w(TAG, "🎁 Rewarded not ready")
            onDismissed()
            preloadRewarded()
            return
        }

        ad.apply {
            setAdEventListener(object : RewardedAdEventListener {
                override fun onAdShown() {
                    Log.d(TAG, "🎁 Rewarded shown")
                }

                override fun onAdDismissed() {
                    Log.d(TAG, "🎁 Rewarded dismissed")
                    // IMPORTANT: Clear reference and preload next ad
                    rewardedAd = null
                    _rewardedReady.value = false
                    onDismissed()
                    preloadRewarded()
                }

                override fun onAdFailedToShow(error: AdError) {
                    Log.w(TAG, "🎁 Rewarded failed to show: ${error.description}")
                    // IMPORTANT: Clear reference and preload next ad
                    rewardedAd = null
                    _rewardedReady.value = false
                    onDismissed()
                    // Runs only after rewardedAd has been set to null above, so the preload guard
                    // lets a new request through.
                    preloadRewarded()
                }

                override fun onAdClicked() {
                    Log.d(TAG, "🎁 Rewarded clicked")
                }

                override fun onAdImpression(impressionData: ImpressionData?) {
                    Log.d(TAG, "🎁 Rewarded impression")
                }

                // The bonus is granted here, separately from onAdDismissed, so a viewer can get
                // onDismissed without ever receiving onRewarded.
                override fun onRewarded(reward: Reward) {
                    // The SDK's reward amount and type are only logged; the callback always
                    // receives REWARDED_BONUS_MESSAGES.
                    Log.d(TAG, "🎁 Reward earned: ${reward.amount} ${reward.type}")
                    // User watched the ad - grant N bonus messages
                    onRewarded(REWARDED_BONUS_MESSAGES)
                }
            })
        }.show(activity)
    }

    /**
     * Gives the same answer as rewardedReady.value, read directly from the slot.
     */
    fun isRewardedReady(): Boolean = rewardedAd != null

    /**
     * Clean up all ad resources: cancels the retry scope, clears ad references and their ready flags.
     */
    fun destroy() {
        // Once the scope is cancelled, launch on it starts nothing: the periodic loop stops,
        // pending retries are dropped, and later load failures schedule no retry.
        retryScope.cancel()
        interstitialAd = null
        rewardedAd = null
        _interstitialReady.value = false
        _rewardedReady.value = false
    }
}
