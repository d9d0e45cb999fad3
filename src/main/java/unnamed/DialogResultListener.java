package unnamed;

/**
 * Receives the item behind a tapped button.
 */
public interface DialogResultListener<T> {
    void onDialogButton(T result);
}
