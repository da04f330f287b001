package com.evvitix;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.yoapp_json.Blogs;
import com.evvitix.yoapp_utils.Constant;
import com.evvitix.yoapp_utils.JsonUtils;
import com.evvitix.yoapp_view.MainActivity;
import com.evvitix.yoapp_view.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeFragmentTest extends AppTestSupport {

    private static String id(ListView list, int position) {
        return ((Blogs) list.getItemAtPosition(position)).ID;
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - 1;
    }

    private static void loadMore(ListView list, int rowsAfter) throws InterruptedException {
        View loadMore = footer(list).findViewById(R.id.loadDataLayout);
        loadMore.performClick();
        waitFor(() -> rows(list) == rowsAfter && loadMore.getVisibility() == View.VISIBLE);
    }

    @Test
    public void firstPageFillsListWithCopyrightFooter() throws Exception {
        ListView list = startWithList();
        assertEquals(10, rows(list));
        assertEquals("101", id(list, 0));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Local bakery wins national award", ((TextView) row.findViewById(android.R.id.text1)).getText());
        assertEquals("2026-12-02", ((TextView) row.findViewById(android.R.id.text2)).getText());
        String copyright = ((TextView) footer(list).findViewById(R.id.tv_footer)).getText().toString();
        assertTrue(copyright.contains("© " + Calendar.getInstance().get(Calendar.YEAR)));
    }

    @Test
    public void bannerLoadsAnAdWhenListOpens() throws Exception {
        startWithList();
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText());
    }

    @Test
    public void loadMoreAppendsNextPageThenEndsPaging() throws Exception {
        ListView list = startWithList();
        loadMore(list, 12);
        assertEquals("111", id(list, 10));

        View loadMore = footer(list).findViewById(R.id.loadDataLayout);
        loadMore.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, rows(list));
        assertEquals(View.GONE, loadMore.getVisibility());
    }

    @Test
    public void failedLoadMoreCanBeTriedAgain() throws Exception {
        ListView list = startWithList();
        String server = Constant.WebApi;
        useUnreachableServer();
        View loadMore = footer(list).findViewById(R.id.loadDataLayout);
        loadMore.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && loadMore.getVisibility() == View.VISIBLE);

        Constant.WebApi = server;
        loadMore(list, 12);
        assertEquals("111", id(list, 10));
    }

    @Test
    public void pullToRefreshReplacesListAndPagesFromStart() throws Exception {
        ListView list = startWithList();
        loadMore(list, 12);

        ((HomeFragment) shown()).onRefresh();
        waitFor(() -> rows(list) == 10);
        loadMore(list, 12);
        assertEquals("111", id(list, 10));
    }

    @Test
    public void serverWithoutNewsShowsNotAvailable() throws Exception {
        useEmptyNewsServer();
        activity = Robolectric.setupActivity(MainActivity.class);
        View notAvailable = activity.findViewById(R.id.datanotavailable);
        waitFor(() -> notAvailable.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void showMessageShowsDialogThatCloseDismisses() throws Exception {
        startWithList();
        ((HomeFragment) shown()).showMessage("Saved for later");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Saved for later", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void getNewsGivesWhatABadReplyHolds() {
        assertTrue(JsonUtils.getNews("<html>Bad gateway</html>").isEmpty());
        assertEquals("7", JsonUtils.getNews("[{\"ID\":\"7\"}, \"oops\"]").get(0).ID);
    }
}
