/*
 * Checks under Robolectric that AppManager tracks the screens built on BaseActivity. Creating two
 * screens puts the newer one on top, and finishing one by class drops it and exposes the one
 * below. Destroying the last screen empties the stack, and finishAllActivity closes every screen.
 * The manager is a shared singleton, so tearDown finishes whatever is left after each test to keep
 * one test's screens out of the next.
 */
package com.cydavio.mylibrary.baseapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydavio.mylibrary.base.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Screens join AppManager's stack as BaseActivity creates them and leave it when destroyed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppManagerTest {

    public static class ListScreen extends BaseActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The AppCompat theme is applied before super.onCreate so that it is in place when
            // BaseActivity builds its views.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }
    }

    /**
     * A second class lets the two screens be told apart by class in isOpenActivity and
     * finishActivity.
     */
    public static class DetailScreen extends ListScreen {
    }

    @After
    public void tearDown() {
        AppManager.finishAllActivity();
    }

    @Test
    public void theStackFollowsTheScreensLives() {
        ActivityController<ListScreen> list = Robolectric.buildActivity(ListScreen.class).setup();
        ActivityController<DetailScreen> detail = Robolectric.buildActivity(DetailScreen.class).setup();
        AppManager manager = AppManager.getAppManager();

        // The screen created last is the current one.
        assertSame(detail.get(), manager.currentActivity());
        assertTrue(manager.isOpenActivity(ListScreen.class));

        // Finishing by class marks DetailScreen as finishing and removes it, which makes
        // ListScreen current again.
        manager.finishActivity(DetailScreen.class);
        assertTrue(detail.get().isFinishing());
        assertFalse(manager.isOpenActivity(DetailScreen.class));
        assertSame(list.get(), manager.currentActivity());

        // Taking the list screen through pause, stop and destroy removes it, so the stack is empty
        // and currentActivity returns null.
        list.pause().stop().destroy();
        assertNull(manager.currentActivity());
    }

    @Test
    public void finishAllClosesEveryScreen() {
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        DetailScreen detail = Robolectric.buildActivity(DetailScreen.class).setup().get();

        AppManager.finishAllActivity();

        assertTrue(list.isFinishing());
        assertTrue(detail.isFinishing());
        assertNull(AppManager.getAppManager().currentActivity());
    }
}
