package com.zx.cwotc.constant;

public final class AppState {
    public static boolean initialized = false;
    public static long userId = -1;
    public static String tokenId = "";
    
    public static String noValue = "N";
	public static String yesValue = "Y";
    /**
     * Set from noValue when the class loads, so it holds "N"; assigning noValue later does not
     * change it.
     */
    public static String defaultValue = noValue;
    
    public static boolean pushEnabled = false;
    public static String userPicUrl = "";
    public static String pushChannelId = "";
    public static String userName = "";
    public static boolean sessionValid = false;
    public static boolean networkReady = false;
    public static boolean loggedIn = false;
    public static String regionName = "";
    public static String userPhone = "";
    
    /**
     * Starts at -1, the same "not set yet" value that userId uses.
     */
    public static long currentOrderId = -1;
    public static boolean speechBusy = false;
    public static boolean speechEnabled = false;
    /**
     * When true the splash shows no ad image, and the about row and the right title buttons stay hidden.
     */
    public static boolean logText = false;
}
