package com.zx.cwotc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a device would: the backend stand-in on loopback, the app's launcher intent, and the activities that
 * the app starts, one after another, with the main looper and the background tasks running.
 */
public class AppRun
{
    static BackendServer server;

    /** Starts the backend stand-in once and points the app at it; call before the Application is made. */
    public static synchronized BackendServer backend()
    {
        if (server == null)
        {
            try
            {
                server = BackendServer.start(0);
            }
            catch (java.io.IOException e)
            {
                throw new IllegalStateException(e);
            }
            System.setProperty("cwotc.server", server.url());
        }
        return server;
    }

    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the launcher intent names. */
    public Activity launch() throws Exception
    {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception
    {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Lets the main looper and the background threads run for the given time. */
    public static void idle(long millis)
    {
        long end = System.currentTimeMillis() + millis;
        do
        {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Starts the activity that the app started last, if any, and returns it. */
    public Activity next() throws Exception
    {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        Intent later;
        while ((later = shadowOf(app()).getNextStartedActivity()) != null)
        {
            intent = later;
        }
        return intent == null ? null : start(intent);
    }

    /** Idles until the app starts another activity (or the time is up), then starts it. */
    public Activity follow(long millis) throws Exception
    {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end)
        {
            idle(200);
            Activity next = next();
            if (next != null)
            {
                return next;
            }
        }
        return null;
    }

    /** The texts on the screen: the activity's name and its visible text views. */
    public static String screen(Activity activity)
    {
        StringBuilder out = new StringBuilder(activity.getClass().getName());
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView)
        {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0)
            {
                out.append("\n  ").append(text);
            }
            else if (hint != null && hint.length() > 0)
            {
                out.append("\n  (").append(hint).append(')');
            }
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
