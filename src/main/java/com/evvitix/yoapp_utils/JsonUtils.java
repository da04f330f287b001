package com.evvitix.yoapp_utils;

import com.evvitix.yoapp_json.Blogs;
import com.evvitix.yoapp_json.MenuWebPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the server's replies. Neither method returns null: an unreadable reply gives what could be read of it.
 */
public class JsonUtils {

    public static ArrayList<Blogs> getNews(String response) {
        ArrayList<Blogs> news = new ArrayList<Blogs>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Blogs blog = new Blogs();
                blog.ID = object.optString("ID");
                blog.title = object.optString("title");
                blog.date = object.optString("date");
                blog.success = object.optString("success");
                news.add(blog);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return news;
    }

    public static MenuWebPage getPageData(String response) {
        MenuWebPage page = new MenuWebPage();
        try {
            JSONObject object = new JSONObject(response);
            page.status = object.optString("status");
            page.message = object.optString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return page;
    }
}
