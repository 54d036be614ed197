/*
 * Drives the app from a cold launch through the device login, follows user 20003 by calling
 * PersonalInfoVM directly rather than through a screen, then opens FollowUI and checks that a
 * FollowFm list holds that user. Each settle call lets queued work and backend answers finish
 * before the next step reads state. The check only holds if the follow has reached the backend
 * before the list loads.
 */
package app.lorletor.alsavik.mvvm;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.alsavik.masti.R;
import app.lorletor.alsavik.fm.FollowFm;
import app.lorletor.alsavik.mvvm.vm.PersonalInfoVM;
import app.lorletor.alsavik.ui.FollowUI;
import com.alsavik.app.mvp.bean.UserBean;
import start.AppDriver;
import start.Device;

import static org.junit.Assert.assertTrue;

/** Follow job: after the login screen's device login, the profile's follow (PersonalInfoVM →
 *  UserRepository → UserApi) puts the user in the following list (FollowUI → FollowFm → FollowVM). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.class)
public class FollowTest {

    @Test
    public void followedUserIsInFollowingList() {
        AppDriver app = new AppDriver();
        app.launch();
        app.tap("f8"); // device login
        app.settle(3000);
        // The target goes in as the string "20003" and is matched below as the long 20003L, so
        // both must name the same user.
        new PersonalInfoVM().follow(true, "20003");
        app.settle(2000);
        // Started from the current top activity so it opens over it; the key_param extra set to
        // true is the only input this screen gets here.
        app.top().startActivity(new Intent(app.top(), FollowUI.class).putExtra("key_param", true));
        app.settle(3000);
        boolean found = false;
        // Every FollowFm attached to the screen is searched, and any of them listing the user
        // passes the test; other fragments are skipped.
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof FollowFm)) continue;
            RecyclerView list = f.requireView().findViewById(R.id.yr);
            List<?> items = ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getItems();
            // A null item list counts as not found. The |= keeps found true once any row matches.
            // Each item is cast to UserBean, so an item of another type throws ClassCastException.
            if (items != null) for (Object u : items) found |= ((UserBean) u).getId() == 20003L;
        }
        // The failure message is app.describe(), so a failing run reports what the top screen
        // held.
        assertTrue(app.describe(), found);
    }
}
