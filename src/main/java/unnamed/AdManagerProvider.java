package unnamed;

/**
 * An activity that owns the AdManager its fragments show ads through.
 */
public interface AdManagerProvider {
    AdManager getAdManager();
}
