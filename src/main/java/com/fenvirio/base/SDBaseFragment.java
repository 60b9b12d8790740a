package com.fenvirio.base;

/**
 * Base of the calendar and fishing-index pages; loads like BaseFragment.
 */
public class SDBaseFragment extends BaseFragment {
}
