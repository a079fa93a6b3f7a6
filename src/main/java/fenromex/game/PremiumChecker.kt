package fenromex.game

/**
 * Whether the premium version has been bought. Nothing in the app sells it, so it stays unpaid.
 */
object PremiumChecker {
    var isPremium = false

    fun shouldShowAds(): Boolean = !isPremium
}
