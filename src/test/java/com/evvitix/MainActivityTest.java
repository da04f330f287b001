package com.evvitix;

import com.evvitix.yoapp_view.MainActivity;
import com.evvitix.yoapp_view.fragment.HomeFragment;
import com.evvitix.yoapp_view.fragment.NoInternetConnectionPage;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestSupport {

    @Test
    public void startOnlineShowsHomeList() throws Exception {
        startWithList();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void noInternetPageGoesHomeOnTapOnlyWhenOnline() throws Exception {
        setOnline(false);
        activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shown() instanceof NoInternetConnectionPage);

        activity.findViewById(R.id.txt_nointernet).performClick();
        assertTrue(shown() instanceof NoInternetConnectionPage);

        setOnline(true);
        activity.findViewById(R.id.txt_nointernet).performClick();
        assertTrue(shown() instanceof HomeFragment);
    }
}
