// Stand-in for the offer-wall/video SDK used by FyberManager (not available): a currency error; the stand-in never sends one.
package unnamed;

public class CurrencyError {
}
