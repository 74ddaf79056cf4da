package com.zx.cwotc;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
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

    /**
     * Starts the activity that the launcher intent names, on a device whose network is up, in a fresh process: the
     * app's static state is put back as it was when its classes were first loaded in this JVM.
     */
    @SuppressWarnings("unchecked")
    public Activity launch() throws Exception
    {
        freshProcess();
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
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

    static final Map<java.lang.reflect.Field, Object> STATICS = new HashMap<>();

    /** Loads every class of the app once and keeps its static state; puts it back at each later start. */
    static void freshProcess() throws Exception
    {
        if (STATICS.isEmpty())
        {
            java.nio.file.Path base = java.nio.file.Paths.get(R.class.getClassLoader().getResource("com/zx/cwotc/R.class").toURI())
                    .getParent().getParent().getParent().getParent();
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(base.resolve("com/zx/cwotc")))
            {
                for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator)
                {
                    String name = base.relativize(file).toString();
                    if (!name.endsWith(".class"))
                    {
                        continue;
                    }
                    try
                    {
                        Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'));
                        for (java.lang.reflect.Field field : type.getDeclaredFields())
                        {
                            if (java.lang.reflect.Modifier.isStatic(field.getModifiers()))
                            {
                                field.setAccessible(true);
                                STATICS.put(field, copy(field.get(null)));
                            }
                        }
                    }
                    catch (Throwable notLoadable)
                    {
                        // a class that cannot load outside its caller keeps its own state
                    }
                }
            }
            return;
        }
        for (Map.Entry<java.lang.reflect.Field, Object> entry : STATICS.entrySet())
        {
            java.lang.reflect.Field field = entry.getKey();
            Object now = field.get(null);
            Object kept = entry.getValue();
            if (now instanceof java.util.Collection && kept instanceof java.util.Collection)
            {
                ((java.util.Collection<Object>) now).clear();
                ((java.util.Collection<Object>) now).addAll((java.util.Collection<Object>) kept);
            }
            else if (now instanceof Map && kept instanceof Map)
            {
                ((Map<Object, Object>) now).clear();
                ((Map<Object, Object>) now).putAll((Map<Object, Object>) kept);
            }
            else if (!java.lang.reflect.Modifier.isFinal(field.getModifiers()))
            {
                field.set(null, kept instanceof Application ? app() : kept); // this process's Application, not an earlier test's
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value)
    {
        if (value instanceof java.util.Collection)
        {
            return new ArrayList<Object>((java.util.Collection<Object>) value);
        }
        if (value instanceof Map)
        {
            return new HashMap<Object, Object>((Map<Object, Object>) value);
        }
        return value;
    }

    /** Lets the main looper, the background threads and the services that the app starts run for the given time. */
    public static void idle(long millis)
    {
        long end = System.currentTimeMillis() + millis;
        do
        {
            startServices();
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

    /** Creates and starts each service that the app asked for, as the system would. */
    @SuppressWarnings("unchecked")
    static void startServices()
    {
        Intent intent;
        SERVICES.values().removeIf(service -> service.getApplication() != app()); // an earlier test's process is gone
        while ((intent = shadowOf(app()).getNextStartedService()) != null)
        {
            try
            {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Service service = SERVICES.get(type);
                if (service == null)
                {
                    service = Robolectric.buildService(type, intent).create().get();
                    SERVICES.put(type, service);
                }
                service.onStartCommand(intent, 0, 1);
            }
            catch (ClassNotFoundException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    static final Map<Class<? extends Service>, Service> SERVICES = new HashMap<>();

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

    /** The gateway's SMS to this phone, delivered to the device as the phone network would (SMS-DELIVER, UCS-2). */
    public static void deliverSms(String phone) throws Exception
    {
        String text = backend().smsOutbox.get(phone);
        String from = "106900008888";
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(from.length());
        pdu.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2)
        {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.write(new byte[] {0x62, 0x21, 0x61, 0x00, 0x00, 0x00, 0x00});
        byte[] body = text.getBytes("UTF-16BE");
        pdu.write(body.length);
        pdu.write(body);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        app().sendBroadcast(intent);
        idle(200);
    }

    /** The driver logs in through the login screen with the code that the SMS gateway sent; returns the screen after. */
    public Activity login(String phone) throws Exception
    {
        return signIn(launch(), phone);
    }

    /** From this screen on, the driver logs in on the login screen that comes; returns the screen after. */
    public Activity signIn(Activity screen, String phone) throws Exception
    {
        while (!(screen instanceof com.zx.cwotc.ui.RegisterActivity))
        {
            screen = follow(6000);
        }
        ((android.widget.EditText) screen.findViewById(R.id.register_phonenumber_txt)).setText(phone);
        backend().smsOutbox.remove(phone);
        screen.findViewById(R.id.register_getcaptcha_txt).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (backend().smsOutbox.get(phone) == null && System.currentTimeMillis() < end)
        {
            idle(100);
        }
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("\\d{6}").matcher(backend().smsOutbox.get(phone));
        code.find();
        ((android.widget.EditText) screen.findViewById(R.id.register_captcha_txt)).setText(code.group());
        screen.findViewById(R.id.register_login_txt).performClick();
        return follow(10000);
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
