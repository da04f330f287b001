package com.evvitix.yoapp_view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.evvitix.R;
import com.evvitix.yoapp_utils.Globals;
import com.evvitix.yoapp_view.fragment.HomeFragment;
import com.evvitix.yoapp_view.fragment.MenuPageFragment;
import com.evvitix.yoapp_view.fragment.NoInternetConnectionPage;

/**
 * Hosts one screen at a time: the home list, a server page or the no-internet page.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        displayView(Globals.ConnectionDetector.isInternetAvailble() ? 1 : 8);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] items = getResources().getStringArray(R.array.menu_items);
        for (int i = 0; i < items.length; i++) {
            menu.add(Menu.NONE, i + 1, i, items[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        displayView(item.getItemId());
        return true;
    }

    /**
     * 1 shows the home list and 8 the no-internet page; a position in between opens the server page that
     * menu_items names at position - 1.
     */
    public void displayView(int position) {
        Fragment fragment;
        if (position == 1) {
            fragment = new HomeFragment();
        } else if (position == 8) {
            fragment = new NoInternetConnectionPage();
        } else {
            fragment = new MenuPageFragment();
            Bundle args = new Bundle();
            args.putString("page_name", getResources().getStringArray(R.array.menu_items)[position - 1]);
            fragment.setArguments(args);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
