package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import app.start.StartApp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Binder;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/** Drives the wallpaper jobs as a user does: the launcher's Wallpaper page, a tab, a tile, its screens. */
public final class WallpaperFlows {
    private WallpaperFlows() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher as a phone starts it, on its Wallpaper page. */
    public static FragmentActivity store() throws Exception {
        ContentServer.start();
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        FragmentActivity launcher = (FragmentActivity) Robolectric.buildActivity(NavigationActivityNew.class, launch).setup().get();
        idle();
        tap(launcher, "Wallpaper");
        return launcher;
    }

    /** Taps the shown view that reads text (a tab, a button). */
    public static void tap(Activity activity, String text) throws Exception {
        View view = StartApp.find(activity.getWindow().getDecorView(), text);
        if (view == null) fail("nothing shown reads " + text);
        view.performClick();
        idle();
    }

    /** The list of the store tab on screen, once it shows tiles. */
    public static RecyclerView shownList(Activity activity) throws Exception {
        AtomicReference<RecyclerView> found = new AtomicReference<>();
        until(() -> {
            found.set(list(activity.getWindow().getDecorView()));
            return found.get() != null && found.get().getChildCount() > 0;
        });
        return found.get();
    }

    /** Opens the tile at position of the tab's list: its preview's apply, then the screen it starts. */
    public static Activity openTile(FragmentActivity launcher, String tab, int position) throws Exception {
        tap(launcher, tab);
        RecyclerView list = shownList(launcher);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        DialogFragment preview = dialog(launcher.getSupportFragmentManager());
        View apply = preview == null ? null : preview.getDialog().findViewById(id("ivApply"));
        if (apply != null) apply.performClick();
        return startNext(launcher);
    }

    /** Builds the activity that activity last started, as Android would. */
    public static Activity startNext(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return started;
    }

    /** Clicks the view with the id name, in the activity or else in its shown dialog. */
    public static void click(Activity activity, String idName) throws Exception {
        View view = activity.findViewById(id(idName));
        if (view == null && activity instanceof FragmentActivity) {
            DialogFragment dialog = dialog(((FragmentActivity) activity).getSupportFragmentManager());
            if (dialog != null) view = dialog.getDialog().findViewById(id(idName));
        }
        assertNotNull("no view " + idName, view);
        view.performClick();
        idle();
    }

    /**
     * Taps the set button, if any (again, as a user would, while the screen is still loading),
     * until the screen asks the system to set a live wallpaper; checks that the request names service.
     */
    public static ShadowActivity.IntentForResult setRequest(Activity activity, String button, Class<?> service) throws Exception {
        AtomicReference<ShadowActivity.IntentForResult> request = new AtomicReference<>();
        long[] tapped = {0};
        until(() -> {
            if (button != null && System.currentTimeMillis() - tapped[0] > 700) {
                tapped[0] = System.currentTimeMillis();
                activity.findViewById(id(button)).performClick();
            }
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(next.intent.getAction())) request.set(next);
            return request.get() != null;
        });
        ComponentName component = request.get().intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(context(), service), component);
        return request.get();
    }

    /**
     * What the system does once the user confirms its chooser: binds the service, attaches its
     * engine as the home-screen wallpaper, then reports RESULT_OK to the screen that asked.
     */
    public static WallpaperService.Engine confirm(Activity activity, ShadowActivity.IntentForResult request,
                                           Class<? extends WallpaperService> service) throws Exception {
        WallpaperService.Engine engine = attach(service);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        return engine;
    }

    private static WallpaperService.Engine attach(Class<? extends WallpaperService> service) throws Exception {
        WallpaperService created = Robolectric.buildService(service).create().get();
        IWallpaperService binder = IWallpaperService.Stub.asInterface(created.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
        AtomicReference<Object> attached = new AtomicReference<>();
        IWallpaperConnection connection = (IWallpaperConnection) Proxy.newProxyInstance(WallpaperFlows.class.getClassLoader(),
                new Class<?>[]{IWallpaperConnection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("attachEngine")) attached.set(args[0]);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        binder.attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false, 320, 470, new Rect(), 0,
                WallpaperManager.FLAG_SYSTEM, null);
        until(() -> attached.get() != null);
        java.lang.reflect.Field field = attached.get().getClass().getDeclaredField("mEngine");
        field.setAccessible(true);
        WallpaperService.Engine engine = (WallpaperService.Engine) field.get(attached.get());
        assertFalse(engine.isPreview());
        engine.onVisibilityChanged(true);
        idle();
        return engine;
    }

    private static DialogFragment dialog(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
            DialogFragment inner = fragment.isAdded() ? dialog(fragment.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static int id(String name) {
        return context().getResources().getIdentifier(name, "id", context().getPackageName());
    }

    public static void until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            step();
        }
    }

    public static void idle() throws Exception {
        for (int i = 0; i < 10; i++) step();
    }

    /** Lets the main thread's clock run on with real time while the background threads work. */
    private static void step() throws InterruptedException {
        Thread.sleep(20);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** The shown list on screen, not the store's pager. */
    private static RecyclerView list(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return null;
        if (view instanceof RecyclerView && !(((RecyclerView) view).getAdapter() instanceof FragmentStateAdapter)) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
