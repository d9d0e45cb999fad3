package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

/**
 * Sets the subclass's layout and binds its views, so @BindView fields are ready when the
 * subclass's onCreate continues after super.onCreate.
 */
public abstract class BaseActivity extends FragmentActivity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /**
     * Puts a new fragment of the given type into the container, without a back stack entry.
     * Passing -1 as both animations means no animation.
     */
    public void replaceFragment(int enterAnim, int exitAnim, int containerViewId, FragmentType type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (enterAnim != -1 && exitAnim != -1) {
            transaction.setCustomAnimations(enterAnim, exitAnim);
        }
        transaction.replace(containerViewId, type.createFragment()).commit();
    }
}
