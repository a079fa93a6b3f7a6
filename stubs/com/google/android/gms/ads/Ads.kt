// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: a banner view that
// keeps the request it is given, and an interstitial that never has an ad loaded.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

object MobileAds {
    fun initialize(context: Context, appId: String) {}
}

open class AdListener {
    open fun onAdClosed() {}
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var adRequest: AdRequest? = null
        private set

    fun loadAd(request: AdRequest) {
        adRequest = request
    }
}

class InterstitialAd(context: Context) {
    var adUnitId = ""
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {}

    fun isLoaded() = false

    fun show() {}
}
