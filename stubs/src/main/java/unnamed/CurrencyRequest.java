// Stand-in for the offer-wall/video SDK used by FyberManager (not available): a currency request to a network nobody earned on.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * With no ads there is nothing to earn: each request is answered with onSuccess and a coin delta
 * of 0, on the main looper, after the call returns.
 */
public class CurrencyRequest {

    private final CurrencyCallback callback;

    private CurrencyRequest(CurrencyCallback callback) {
        this.callback = callback;
    }

    public static CurrencyRequest create(CurrencyCallback callback) {
        return new CurrencyRequest(callback);
    }

    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new CurrencyResponse(0)));
    }
}
