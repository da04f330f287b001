package com.evvitix.yoapp_json;

/**
 * The reply for a page or a news item: message holds the HTML when status is "true", else the server's message.
 */
public class MenuWebPage {
    public String status, message;
}
