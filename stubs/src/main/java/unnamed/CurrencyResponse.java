// Stand-in for the offer-wall/video SDK used by FyberManager (not available): the coins earned since the last request.
package unnamed;

public class CurrencyResponse {

    private final double coinsDelta;

    public CurrencyResponse(double coinsDelta) {
        this.coinsDelta = coinsDelta;
    }

    public double getCoinsDelta() {
        return coinsDelta;
    }
}
