package com.fenvirio.base;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/**
 * Base of the detail tabs: loads its data (baseInitData) the first time it is shown, after the
 * subclass's own onResume has run.
 */
public class BaseFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dataLoaded;

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            handler.post(() -> {
                if (isAdded() && getView() != null) baseInitData();
            });
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        dataLoaded = false;
        super.onDestroyView();
    }

    /**
     * Fills the tab. Runs once per view, on the main thread.
     */
    protected void baseInitData() {
    }
}
