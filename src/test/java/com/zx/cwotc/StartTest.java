/*
 * Checks a start with nobody logged in. The launched screen must be MainActivity, and the screen
 * reached after it, with 6000 passed to follow, must be RegisterActivity. AppRun.backend runs once
 * before the test.
 */
package com.zx.cwotc;

import android.app.Activity;

import com.zx.cwotc.ui.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @BeforeClass
    public static void backend()
    {
        AppRun.backend();
    }

    @Test
    public void nobodyLoggedInReachesTheLoginScreenThroughTheSplash() throws Exception
    {
        AppRun run = new AppRun();
        Activity splash = run.launch();
        assertEquals("com.zx.cwotc.ui.MainActivity", splash.getClass().getName());
        Activity next = run.follow(6000);
        assertEquals(RegisterActivity.class, next.getClass());
    }
}
