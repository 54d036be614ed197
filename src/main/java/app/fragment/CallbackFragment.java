/*
 * Fragment that creates a ResultHandler bound to itself in onCreate and forwards its resume and
 * activity-result callbacks to that handler.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class CallbackFragment extends Fragment {

    public ResultHandler callback;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onResume and onActivityResult, both of which
        // dereference it.
        callback = new ResultHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callback.onActivityResult(requestCode, resultCode, data);
    }

}
