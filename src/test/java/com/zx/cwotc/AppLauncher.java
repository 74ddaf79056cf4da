package com.zx.cwotc;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the backend stand-in on loopback, the app from its launcher intent (the Application from the manifest,
 * then the splash), and the screen that it reaches, printed. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
    @BeforeClass
    public static void backend()
    {
        System.out.println("backend stand-in: " + AppRun.backend().url());
    }

    @Test
    public void start() throws Exception
    {
        AppRun run = new AppRun();
        Activity screen = run.launch();
        Activity next;
        while ((next = run.follow(5000)) != null)
        {
            screen = next;
        }
        System.out.println(AppRun.screen(screen));
    }
}
