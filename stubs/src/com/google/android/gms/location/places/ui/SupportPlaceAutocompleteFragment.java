package com.google.android.gms.location.places.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the old Places API's autocomplete search box (not served; AndroidX Fragment).
 * Place search is not available here: tapping the box reports an error to the listener.
 */
public class SupportPlaceAutocompleteFragment extends Fragment {
  private PlaceSelectionListener listener;

  public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
    this.listener = listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    TextView box = new TextView(inflater.getContext());
    box.setHint(android.R.string.search_go);
    box.setOnClickListener(v -> {
      if (listener != null) {
        listener.onError(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Place search is not available"));
      }
    });
    return box;
  }
}
