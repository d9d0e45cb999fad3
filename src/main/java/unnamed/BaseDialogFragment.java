/*
 * Base for the app's dialogs. It inflates the subclass's layout, binds its annotated views, and
 * unbinds them when the view is destroyed. Its show method tags each dialog with its class name.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId and binds the subclass's views before onViewCreated runs.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog, not this container, places the returned view.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references so they do not outlive the destroyed view.
        unbinder.unbind();
    }

    /**
     * Shows the dialog tagged with the class's simple name.
     */
    public void show(FragmentManager manager) {
        // Using the simple name as the tag lets findFragmentByTag find a dialog by its class name.
        // Two dialogs of the same class share that tag.
        show(manager, getClass().getSimpleName());
    }
}
