package com.evvitix.yoapp_json;

/**
 * One entry of the news list reply. success is "false" on the entry the server sends past the last item.
 */
public class Blogs {
    public String ID, title, date, success;
}
