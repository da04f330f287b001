package com.evvitix.yoapp_utils;

public class Constant {

    /** The news server's address; the system property WebApi points it elsewhere, such as a local server. */
    public static String WebApi = System.getProperty("WebApi", "https://news-portal.example/api/");

    public static final String Neterror = "Please check your internet connection.";
}
