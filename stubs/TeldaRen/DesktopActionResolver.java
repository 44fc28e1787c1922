package TeldaRen;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the phone's ads, store and game services, which the desktop build does not have.
 * Every call only logs itself. The store answers unpaid, and only a test's own call to
 * setAllWorldsPurchased changes that; signing in and out sets the flag getSignedInGPGS reads;
 * loadAd makes one interstitial ready and showing it uses it.
 */
public class DesktopActionResolver implements ActionResolver {
    private boolean signedIn;
    private boolean interstitialReady;
    private boolean allWorldsPurchased;

    private void log(String call) {
        Gdx.app.log("ActionResolver", call);
    }

    public void setAllWorldsPurchased(boolean value) {
        allWorldsPurchased = value;
    }

    public void showToast(final String message, final int length) {
        log("showToast " + message);
    }

    public void showMoPubInterstitial() {
        log("showMoPubInterstitial");
        interstitialReady = false;
    }

    public void loadAd() {
        log("loadAd");
        interstitialReady = true;
    }

    public boolean getAdIsLoading() {
        return false;
    }

    public boolean getMoPubInterstitialReady() {
        return interstitialReady;
    }

    public void openMarketForPurchase() {
        log("openMarketForPurchase");
    }

    public void purchaseAllWorlds(String productId) {
        log("purchaseAllWorlds " + productId);
    }

    public void getItemsAvailable() {
        log("getItemsAvailable");
    }

    public boolean allWorldsPurchased() {
        return allWorldsPurchased;
    }

    public void loginGPGS() {
        log("loginGPGS");
        signedIn = true;
    }

    public void submitScoreGPGS(int score) {
        log("submitScoreGPGS " + score);
    }

    public void unlockAchievementGPGS(String achievementId) {
        log("unlockAchievementGPGS " + achievementId);
    }

    public void getLeaderboardGPGS() {
        log("getLeaderboardGPGS");
    }

    public void getAchievementsGPGS() {
        log("getAchievementsGPGS");
    }

    public void logoutGPGS() {
        log("logoutGPGS");
        signedIn = false;
    }

    public boolean getSignedInGPGS() {
        return signedIn;
    }
}
