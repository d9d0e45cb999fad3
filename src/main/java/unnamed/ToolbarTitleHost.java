package unnamed;

/**
 * An activity whose toolbar title its fragments set.
 */
public interface ToolbarTitleHost {
    void setToolbarTitle(int stringRes);
}
