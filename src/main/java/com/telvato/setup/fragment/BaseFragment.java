/*
 * Base class for the setup fragments. It keeps an int flag in step with the lifecycle so that
 * subclasses can skip view updates while they are paused.
 */
package com.telvato.setup.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {
    // 1 while the fragment is resumed, 0 otherwise
    int resumed;

    public BaseFragment() {
        this.resumed = 0;
    }
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onPause() {
        this.resumed = 0;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set only after super.onResume returns, and onPause clears it before calling
        // super. Subclass setters therefore see 1 only while the fragment is truly resumed.
        this.resumed = 1;
    }
}
