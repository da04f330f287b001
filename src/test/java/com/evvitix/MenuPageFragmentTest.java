package com.evvitix;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvitix.yoapp_utils.Constant;
import com.evvitix.yoapp_view.MainActivity;
import com.evvitix.yoapp_view.fragment.MenuPageFragment;
import com.evvitix.yoapp_view.fragment.NoInternetConnectionPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuPageFragmentTest extends AppTestSupport {

    /** Chooses the item with that title from the options menu that the activity makes. */
    private void choose(String title) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findMenuItem(title));
    }

    /** Starts the app, opens the page from the options menu and returns the page's WebView. */
    private ShadowWebView openPage(String title) {
        activity = Robolectric.setupActivity(MainActivity.class);
        choose(title);
        assertTrue(shown() instanceof MenuPageFragment);
        return shadowOf((WebView) activity.findViewById(R.id.web_data_page));
    }

    @Test
    public void pageHtmlShowsInWebView() throws Exception {
        ShadowWebView webView = openPage("Privacy Policy");
        assertEquals("Privacy Policy", activity.getTitle());
        waitFor(() -> webView.getLastLoadDataWithBaseURL() != null);
        assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("<h2>Privacy Policy</h2>"));
    }

    @Test
    public void unknownPageShowsServerMessage() throws Exception {
        useEmptyNewsServer();
        openPage("About Us");
        TextView title = activity.findViewById(R.id.txt_header);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("No page is named About Us.", title.getText().toString());
    }

    @Test
    public void failedRequestStopsSpinnerAndSaysSo() throws Exception {
        useUnreachableServer();
        openPage("About Us");
        SwipeRefreshLayout spinner = activity.findViewById(R.id.swipe_container);
        waitFor(() -> !spinner.isRefreshing());
        assertEquals(Constant.Neterror, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineToastsAndShowsNoInternetPage() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        setOnline(false);
        choose("About Us");
        assertTrue(shown() instanceof NoInternetConnectionPage);
        assertEquals(Constant.Neterror, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpLinkGoesOutAsViewIntent() throws Exception {
        ShadowWebView webView = openPage("About Us");
        waitFor(() -> webView.getWebViewClient() != null);
        WebView view = activity.findViewById(R.id.web_data_page);
        String link = "http://news-portal.example/about";
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(view, link));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse(link), out.getData());
        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(view, "about:blank"));
    }

    @Test
    public void changedHeaderHtmlAddsViewportHeadAndClosesBody() {
        assertEquals("<head><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\"/></head>"
                + "<p>Hi</p></body></html>", MenuPageFragment.changedHeaderHtml("<p>Hi</p>"));
    }
}
