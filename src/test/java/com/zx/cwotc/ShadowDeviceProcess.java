package com.zx.cwotc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * Sets the host up like a device: on a device the main thread's id is the process id, which
 * BaseApplication relies on to find its own process in the process list.
 */
@Implements(android.os.Process.class)
public class ShadowDeviceProcess extends ShadowProcess
{
    @Implementation
    protected static int myPid()
    {
        return ShadowProcess.myTid();
    }
}
