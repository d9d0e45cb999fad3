// Stand-in for the offer-wall/video SDK used by FyberManager (not available): answers to a currency request.
package unnamed;

public interface CurrencyCallback {

    void onSuccess(CurrencyResponse response);

    void onRequestError(RequestFailure failure);

    void onError(CurrencyError error);
}
