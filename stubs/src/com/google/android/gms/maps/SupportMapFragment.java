package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play services Maps' SupportMapFragment (AndroidX): shows the placeholder MapView. */
public class SupportMapFragment extends Fragment {
  private final List<OnMapReadyCallback> pending = new ArrayList<>();
  private MapView mapView;

  public static SupportMapFragment newInstance() {
    return new SupportMapFragment();
  }

  public static SupportMapFragment newInstance(GoogleMapOptions options) {
    SupportMapFragment fragment = new SupportMapFragment();
    Bundle args = new Bundle();
    args.putInt("mapType", options.mapType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mapView = new MapView(inflater.getContext());
    // Only the map type is carried over from the options; the SDK applies all GoogleMapOptions
    // settings.
    if (getArguments() != null) mapView.map.setMapType(getArguments().getInt("mapType", GoogleMap.MAP_TYPE_NORMAL));
    for (OnMapReadyCallback callback : pending) mapView.getMapAsync(callback);
    pending.clear();
    return mapView;
  }

  /** The map is handed over on the main thread once the fragment has its view. */
  public void getMapAsync(OnMapReadyCallback callback) {
    if (mapView != null) mapView.getMapAsync(callback);
    else pending.add(callback);
  }
}
