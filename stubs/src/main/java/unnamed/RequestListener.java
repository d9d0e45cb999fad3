// Stand-in for the offer-wall/video SDK used by FyberManager (not available): answers to an ad request.
package unnamed;

import android.content.Intent;

public interface RequestListener {

    void onAdAvailable(Intent intent);

    void onAdNotAvailable(AdType adType);

    void onRequestError(RequestFailure failure);
}
