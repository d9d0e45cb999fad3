/*
 * Maps each screen the app can show to a factory for a new fragment of that class.
 * BaseActivity.replaceFragment calls createFragment and places the result in a container. Each
 * constant overrides the abstract method with its own constructor call.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.telledor.pike.giftcardspaypal.view.fragment.FaqFragment;
import com.telledor.pike.giftcardspaypal.view.fragment.MainFragment;
import com.telledor.pike.giftcardspaypal.view.fragment.SettingsFragment;
import com.telledor.pike.giftcardspaypal.view.fragment.Tutorial1Fragment;

/**
 * The fragments BaseActivity.replaceFragment can show. Each call creates a new instance.
 */
public enum FragmentType {
    MAIN_FRAGMENT {
        @Override
        public Fragment createFragment() {
            return new MainFragment();
        }
    },
    TUTORIAL1_FRAGMENT {
        @Override
        public Fragment createFragment() {
            return new Tutorial1Fragment();
        }
    },
    SETTINGS_FRAGMENT {
        @Override
        public Fragment createFragment() {
            return new SettingsFragment();
        }
    },
    FAQ_FRAGMENT {
        @Override
        public Fragment createFragment() {
            return new FaqFragment();
        }
    };

    /**
     * A new constant must override this, or the enum does not compile. Each call returns a new
     * instance with no arguments set.
     */
    public abstract Fragment createFragment();
}
