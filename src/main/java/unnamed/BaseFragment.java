package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId, binds the subclass's views and then calls onViewReady. The host activity
 * is kept under three views; a view stays null when the host is not of that type.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity navigator;
    protected ToolbarTitleHost activity;
    protected AdManagerProvider adHost;

    private Unbinder unbinder;

    public abstract int getLayoutId();

    /**
     * Runs after the views are bound, before onStart. Does nothing unless overridden.
     */
    public void onViewReady(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            navigator = (BaseActivity) context;
        }
        if (context instanceof ToolbarTitleHost) {
            activity = (ToolbarTitleHost) context;
        }
        if (context instanceof AdManagerProvider) {
            adHost = (AdManagerProvider) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
