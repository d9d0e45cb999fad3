package com.telledor.pike.giftcardspaypal;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import unnamed.AppPrefs;

/** What the app's screen tests share. */
public final class TestSupport {

    /** A text toast with its message view, as the app's targetSdk 28 gets; Robolectric's has none. */
    @Implements(Toast.class)
    public static class ViewToast extends ShadowToast {
        @Implementation
        @Override
        protected View getView() {
            TextView message = new TextView(RuntimeEnvironment.getApplication());
            message.setId(android.R.id.message);
            return message;
        }
    }

    /**
     * Clicks work again after an earlier test's click (ButterKnife's debounce flag is JVM-wide), and
     * the preferences are this test's, with the tutorial passed.
     */
    public static void freshStart() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        AppPrefs.init(RuntimeEnvironment.getApplication());
        AppPrefs.setTutorialPassed(true);
    }
}
