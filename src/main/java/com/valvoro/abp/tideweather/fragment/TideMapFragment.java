/*
 * Hosts a map that marks a location given as a geohash string. getInstance caches one fragment in
 * a static field and passes the geohash in its arguments bundle. onCreateView reads that value
 * back, finds the MapCombinationView registered under the mapFragment id in the activity's
 * fragment manager, and adds the mark. upDataGeohash marks a later geohash once that view is
 * known, and the lifecycle callbacks forward resume, pause, state saving and teardown to it.
 */
package com.valvoro.abp.tideweather.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valvoro.R;
import com.valvoro.abp.tideweather.view.map.MapCombinationView;
import com.valvoro.util.Logger;
import com.valvoro.util.StringUtils;

public class TideMapFragment extends Fragment {


	public static TideMapFragment newFragment = null;
	public View view = null;
	String tag = "TideMapFragment";
	public MapCombinationView mapCombinationView;
	/**
	 * This is static and shared. getInstance overwrites it on every call and also stores it in the
	 * arguments bundle. onCreateView then reads the value back from
	 * there.
	 */
	static String geohash;

	public static TideMapFragment getInstance(String geohash1) {
		geohash = geohash1;
		// The bundle is created only with the first instance. Later calls rewrite its geohash2
		// entry, but only when arguments exist.
		if (newFragment == null) {
			newFragment = new TideMapFragment();
			Bundle bundle1 = new Bundle();
			bundle1.putString("geohash2", geohash);
			newFragment.setArguments(bundle1);
		} else if (newFragment.getArguments() != null) {
			newFragment.getArguments().putString("geohash2", geohash);
		}
		return newFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

			Logger.i(tag,"---onCreateView--");
			view = View.inflate(getActivity(), R.layout.fragment_map, null);
			ButterKnife.bind(this, view);
			// upDataGeohash does not write to the bundle, so a rebuilt view uses the last geohash
			// passed to getInstance.
			geohash = getArguments().getString("geohash2");
			mapCombinationView = (MapCombinationView) getActivity().getSupportFragmentManager().findFragmentById(R.id.mapFragment);
            if (!StringUtils.isStringNull(geohash)) {
                mapCombinationView.addMark(geohash);
            }
			return view;
	}

	public void upDataGeohash(String geohash1) {
		Logger.i(tag,"----------upDataGeohash--"+geohash1);
		geohash = geohash1 ;
		// Until onCreateView has found the map, only the static value changes and no mark is
		// added.
		if (!StringUtils.isStringNull(geohash)&&mapCombinationView!=null) {
			mapCombinationView.addMark(geohash);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.i(tag,"---onActivityCreated--");
		// This repeats the mark set in onCreateView and uses whatever geohash is current by then.
		if (!StringUtils.isStringNull(geohash) && mapCombinationView != null) {
			mapCombinationView.addMark(geohash);
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.i(tag,"---onDestroyView--");
		try {
			// Removes the map fragment from the activity's fragment manager. An
			// IllegalStateException from the transaction is caught and ignored.
			Fragment fragmentToRemove = this.getFragmentManager().findFragmentById(R.id.mapFragment);
			FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
			ft.remove(fragmentToRemove);
			ft.commit();
		} catch (IllegalStateException e) {
		}

		if(mapCombinationView!=null)
            mapCombinationView.onMyDestroy();
		newFragment = null;
	}
	@Override
	public void onDestroy() {
		Logger.i(tag,"---onDestroy--");
		super.onDestroy();
		// onMyDestroy can run here a second time, because onDestroyView calls it without clearing
		// mapCombinationView.
		if(mapCombinationView!=null)
			mapCombinationView.onMyDestroy();
		ButterKnife.unbind(this);
		newFragment = null;
	}
	@Override
	public void onResume() {
		super.onResume();
		Logger.i(tag,"---onResume--");
		if(mapCombinationView!=null)
            mapCombinationView.onMyResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		Logger.i(tag,"---onPause--");
		if(mapCombinationView!=null)
            mapCombinationView.onMyPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.i(tag,"---onSaveInstanceState--");
		if(mapCombinationView!=null)
            mapCombinationView.onMySaveInstanceState(outState);
	}
	
	
	 
}
