/*
 * Returns a factory that ignores its Context argument and asks adManager for a banner tied to
 * activity.
 */
package ru.evrevio.app.ui.screens.chat

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.banner.BannerAdView
import ru.evrevio.app.data.ads.AdManager

fun bannerAdViewFactory(adManager: AdManager, activity: Activity): (Context) -> BannerAdView = {
    adManager.createBannerAdView(activity)
}
