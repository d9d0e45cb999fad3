/*
 * Starts the Fyber SDK with a decrypted app id and security token and the device ANDROID_ID as
 * user id, then fetches two intents: one for the offer wall and one for video offers. The request
 * listeners store an intent when one is available and null it otherwise, so the getters return
 * null until a request succeeds. AdManager launches those intents, and on their results calls
 * requestCurrency, whose response goes to the CurrencyCallback passed in, and refreshMOffers for
 * the next video. If decryption fails nothing is started, isConfigured is false and mOffersRequest
 * stays null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import java.security.GeneralSecurityException;

public class FyberManager {

    private Activity activity;
    private Intent mOffersIntent;
    private Intent offerWallIntent;
    private VideoOfferRequest mOffersRequest;
    private String appId;
    private String securityToken;
    private FyberStarter.Config fyberConfig;

    private CurrencyCallback listener;

    public Intent getMOffersIntent() {
        return mOffersIntent;
    }

    public void setMOffersIntent(Intent mOffersIntent) {
        this.mOffersIntent = mOffersIntent;
    }

    public Intent getOfferWallIntent() {
        return offerWallIntent;
    }


    public FyberManager(Activity activity, CurrencyCallback listener) {
        this.activity = activity;
        this.listener = listener;
        initFyber();
    }


    private void initFyber() {
        try {
            appId = StringCrypto.decrypt("ort59tr94r08ybrv98", "xp8WBMS5/eoM9INnCiUFof==");
            securityToken = StringCrypto.decrypt("ort59tr94r08ybrv98", "AcgL9/CkRT34BUS7He0DaigkV2D5OuyDse7zUWPsnjn4KsZ6VZk4pwE2J0LBdyk/");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return;
        }
        fyberConfig = FyberStarter.create(appId, activity).withSecurityToken(securityToken).withUserId(Settings.Secure.getString(
                activity.getContentResolver(), Settings.Secure.ANDROID_ID)).start();
        // Both SDK notify settings are turned off; AdManager handles outcomes itself through
        // onActivityResult and the currency callback.
        fyberConfig.setNotifyOnReward(false);
        fyberConfig.setNotifyOnCompletion(false);

        // The offer wall is requested only here, so offerWallIntent keeps whatever this single
        // response set.
        OfferWallRequest.create(new RequestListener() {
            @Override
            public void onAdAvailable(Intent intent) {
                offerWallIntent = intent;
            }

            @Override
            public void onAdNotAvailable(AdType adType) {
                // No offer wall available: none to start
                offerWallIntent = null;
            }

            @Override
            public void onRequestError(RequestFailure failure) {
                // The request failed: none to start
                offerWallIntent = null;
            }
        }).request( this.activity);

        // Kept in a field so refreshMOffers can run the same request again after each video.
        mOffersRequest = VideoOfferRequest.create(new RequestListener() {
            @Override
            public void onAdAvailable(Intent intent) {
                mOffersIntent = intent;
                Log.d("MFyber", "MOffers are available");
            }

            @Override
            public void onAdNotAvailable(AdType adType) {
                mOffersIntent = null;
                Log.d("MFyber", "No ad available");
            }

            @Override
            public void onRequestError(RequestFailure failure) {
                mOffersIntent = null;
                Log.d("MFyber", "Something went wrong with the request: " + failure.getDescription());

            }
        });
        refreshMOffers();
    }


    public void refreshMOffers() {
        // Needs initFyber to have succeeded, since mOffersRequest is built only there; the new
        // intent arrives later through the listener above.
        mOffersRequest.request(activity);
    }

    public void requestCurrency() {
        // Builds a new request each call; the result goes to the constructor's listener, which in
        // AdManager lowers the click count.
        CurrencyRequest.create(listener)
                .request(activity);
    }

    public boolean isConfigured() {
        // Both decrypted values must be present; this does not mean an intent is ready to launch.
        if (appId == null || securityToken == null) {
            return false;
        }
        return true;
    }


}
