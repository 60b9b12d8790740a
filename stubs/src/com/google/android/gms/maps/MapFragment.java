package com.google.android.gms.maps;

import android.app.Fragment;

/** Stand-in for Play services Maps' MapFragment (framework fragment); the app only declares a field of it. */
public class MapFragment extends Fragment {
}
