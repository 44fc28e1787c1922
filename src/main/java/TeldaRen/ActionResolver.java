package TeldaRen;

/**
 * Platform features the shared game code reaches through this interface: toasts, MoPub
 * interstitial ads, store purchases and Google Play Game Services.
 */
public interface ActionResolver {
    public void showToast(final String message, final int length);
    public void showMoPubInterstitial();
    public void loadAd();
    /**
     * The boolean getters let callers poll ad, purchase and sign-in state rather than wait for a
     * callback.
     */
    public boolean getAdIsLoading();
    public boolean getMoPubInterstitialReady();
    public void openMarketForPurchase();
    public void purchaseAllWorlds(String productId);
    public void getItemsAvailable();
    public boolean allWorldsPurchased();

    //Google Play Game Services
    public void loginGPGS();	//Initial login/connect to GPGS
    public void submitScoreGPGS(int score);	//Submit to relevant Leaderboards score
    public void unlockAchievementGPGS(String achievementId);	//Unlock relevant Achievement with given ID if not already unlocked
    public void getLeaderboardGPGS();	//Open Leaderboard
    public void getAchievementsGPGS();	//Open Achievements
    public void logoutGPGS();
    public boolean getSignedInGPGS();
}
