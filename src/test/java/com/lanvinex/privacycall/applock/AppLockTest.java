package com.lanvinex.privacycall.applock;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanvinex.privacycall.AppTest;
import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.applock.service.AppLockService;
import com.lanvinex.privacycall.db.AppLockDB;
import com.lanvinex.privacycall.db.helper.AppLockDBHelper;
import com.lanvinex.privacycall.ui.widget.view.applock.AppLockView;
import com.lanvinex.privacycall.ui.widget.view.callscreen.PatternView.PatternView;
import com.lanvinex.privacycall.utils.preference.Prefs;
import com.lanvinex.privacycall.utils.preference.UserInfoPrefs;
import com.squareup.sqlbrite.SqlBrite;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app-lock tests share: apps on the launcher, drawing a pattern on a PatternView, finding views. The
 * screen is tall, so that the lists show all their rows.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class AppLockTest extends AppTest {

    /**
     * The app's singletons outlive a test: Prefs keeps the last test's values and AppLockDBHelper the last
     * test's database, while AppLockProvider opens this test's. Each test starts with no app lock set up.
     */
    @Before
    public void resetAppLock() throws Exception {
        Field database = AppLockDBHelper.class.getDeclaredField("briteDatabase");
        database.setAccessible(true);
        database.set(AppLockDBHelper.getInstance(), SqlBrite.create().wrapDatabaseHelper(
                new AppLockDB(RuntimeEnvironment.getApplication()), Schedulers.io()));
        AppLockDBHelper.getInstance().removeAllAppLock();
        for (String key : new String[]{"prefs_app_lock_password", "is_couch_app_lock", "prefs_uninstall_app_lock",
                "prefs_recents_task_activity", "is_uninstall_app_lock", "is_recents_task_app_lock", "app_lock_mode",
                "is_show_recommend_top11", "show_app_lock_pattern", "use_finger_pritn", "wrong_password_vibrate",
                "prefs_intruder_mode", "check_use_app_lock", "prefs_app_lock_secure_type", "is_first_app_lock_setting",
                "diff_recent_task_model", "prefs_is_once_suggest_explained"}) {
            Prefs.getInstance().remove(key);
        }
        UserInfoPrefs.getInstance().remove("pref_cur_applock_res_theme_id");
        AppLockService.isAliveService = false;
    }

    /** A click as the user makes it: ButterKnife's click guard is let go again afterwards. */
    protected static void click(View view) {
        view.performClick();
        settle(50);
    }

    /** Puts an app with a launcher activity on the device, as PackageManager lists it. */
    protected static void installLauncherApp(String packageName, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.applicationInfo = app;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        info.activities = new ActivityInfo[]{activity};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = activity;
        resolve.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, resolve);
    }

    /** The last intent that started the service, or null; takes every started service off the list. */
    protected static Intent startedService(Class<?> service) {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(service.getName())) {
                found = next;
            }
        }
        return found;
    }

    /** Draws the cells (1..9, row by row) as one stroke, the way a finger would. */
    protected static void drawPattern(PatternView view, int... cells) {
        if (view.getWidth() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
            view.measure(spec, spec);
            view.layout(0, 0, 600, 600);
        }
        float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int cell = cells[i] - 1;
            float x = view.getPaddingLeft() + (cell % 3) * w + w / 2;
            float y = view.getPaddingTop() + (cell / 3) * h + h / 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            if (i == cells.length - 1) {
                MotionEvent up = MotionEvent.obtain(down, down + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0);
                view.dispatchTouchEvent(up);
                up.recycle();
            }
        }
    }

    /** The pattern the cells make, as the app stores it (1-2-3-6 gives 1236). */
    protected static int patternValue(int... cells) {
        int value = 0;
        for (int cell : cells) {
            value = value * 10 + cell;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        List<T> found = findAll(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** All text the visible views under root show. */
    protected static String shownText(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView text : findAll(root, TextView.class)) {
            if (text.isShown() && text.getText().length() > 0) {
                out.append(text.getText()).append('\n');
            }
        }
        return out.toString();
    }

    /** The app the user opens, as UsageStatsManager reports it. */
    protected static void toForeground(String packageName, String className) {
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        try {
            Thread.sleep(5);
        } catch (InterruptedException ignored) {
        }
        ((ShadowUsageStatsManager) Shadow.extract(usage)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName)
                .setClass(className)
                .setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND)
                .build());
    }

    /** The lock overlay on the screen, or null. */
    protected static AppLockView lockView() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof AppLockView) {
                return (AppLockView) view;
            }
        }
        return null;
    }

    /** Lets animation time pass on the main looper. */
    protected static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle(50);
    }

    /** The row of an app list (protect list, finish-ad list) that shows the name. */
    protected static View rowOf(View root, String name) {
        for (TextView text : findAll(root, TextView.class)) {
            if (text.getId() == R.id.app_name && name.contentEquals(text.getText())) {
                View row = text;
                while (row.getId() != R.id.row_layout) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    protected static ToggleButton toggleOf(View root, String name) {
        return rowOf(root, name).findViewById(R.id.app_lock);
    }

    protected static void toggle(View root, String name) {
        toggleOf(root, name).performClick();
        settle(50);
    }

    protected static View sectionHeader(View root, String title) {
        for (TextView text : findAll(root, TextView.class)) {
            if (text.getId() == R.id.tvTitle && title.contentEquals(text.getText())) {
                View header = text;
                while (header.getId() != R.id.rootView) {
                    header = (View) header.getParent();
                }
                return header;
            }
        }
        throw new AssertionError("no section " + title);
    }
}
