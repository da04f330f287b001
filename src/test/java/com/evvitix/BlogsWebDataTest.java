package com.evvitix;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.yoapp_utils.Constant;
import com.evvitix.yoapp_view.BlogsWebData;
import com.evvitix.yoapp_view.fragment.NoInternetConnectionPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlogsWebDataTest extends AppTestSupport {

    private static BlogsWebData open(Intent intent) {
        return Robolectric.buildActivity(BlogsWebData.class, intent).setup().get();
    }

    @Test
    public void tapOnRowOpensThatItem() throws Exception {
        ListView list = startWithList();
        list.performItemClick(null, 2, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogsWebData.class.getName(), started.getComponent().getClassName());
        assertEquals("103", started.getStringExtra("id"));

        ShadowWebView webView = shadowOf((WebView) open(started).findViewById(R.id.web_data_page));
        waitFor(() -> webView.getLastLoadDataWithBaseURL() != null);
        assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("<p>Full story of news item 103.</p></body></html>"));
    }

    @Test
    public void unknownIdShowsServerMessage() throws Exception {
        BlogsWebData item = open(new Intent().putExtra("id", "999"));
        TextView title = item.findViewById(R.id.txt_header);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("No news item has the id 999.", title.getText().toString());
    }

    @Test
    public void failedRequestSaysSo() throws Exception {
        useUnreachableServer();
        open(new Intent().putExtra("id", "101"));
        waitFor(() -> Constant.Neterror.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tapWhileOfflineShowsNoInternetPage() throws Exception {
        ListView list = startWithList();
        setOnline(false);
        list.performItemClick(null, 2, 2);
        assertTrue(shown() instanceof NoInternetConnectionPage);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
