/*
 * Swaps fragments into an activity's container and remembers the last one shown in a static field
 * so back presses can be routed to it. startFragment replaces the container's content, optionally
 * setting arguments first, and records the fragment; hasBack then asks that fragment to handle
 * back unless it is one of the entry fragments. Commits allow state loss, so calls made after
 * onSaveInstanceState still apply but may be lost when state is restored.
 */
package com.talnora.krui.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Activity-->Fragment
 * 
 */
public class EfunFragmentManager {

	/**
	 * Set by each startFragment call and held statically; removeFragment does not reset it.
	 */
	private static BaseFragment pointFragment = null;

	public static void startFragment(FragmentActivity activity,
									 int contentId, Fragment fragment) {
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		fm.beginTransaction();
		// The cast throws ClassCastException for a fragment that is not a BaseFragment, before
		// anything is committed.
		pointFragment = (BaseFragment) fragment;
		ft.replace(contentId, fragment);
		ft.commitAllowingStateLoss();
	}

	public static void startFragment(FragmentActivity activity,
									 int contentId, Fragment fragment, Bundle bundle) {
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Arguments are attached before the commit, so the fragment can read them once it is
		// created.
		fragment.setArguments(bundle);
		fm.beginTransaction();
		pointFragment = (BaseFragment) fragment;
		ft.replace(contentId, fragment);
		ft.commitAllowingStateLoss();

	}

	public static void removeFragment(FragmentActivity activity,
									  Fragment fragment) {
		FragmentManager fm;

		fm = activity.getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		fm.beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}

	public static String getBundleValueOfType(Fragment fragment) {
		// Defaults to login when the arguments are missing or type is null or empty.
		String type = "login";
		Bundle bundle = fragment.getArguments();
		if (bundle == null || bundle.getString("type") == null
				|| "".equals(bundle.getString("type"))) {
			type = "login";
		} else {
			type = bundle.getString("type");
		}
		return type;
	}

	public static void finish(FragmentActivity activity) {
		activity.finish();

	}

	public static boolean hasBack() {
		// Matches on toString, which for fragments begins with the class's simple name, so any
		// class whose name contains these strings also matches. True is returned only after
		// onBackPress has been passed to the fragment.
		if (pointFragment != null
				&& !pointFragment.toString().contains("EfunFirstFragment")) {

			if (pointFragment.toString().contains("EfunChangeLoginFragment")) {
				return false;
			} else if (pointFragment.toString().contains(
					"EfunFirstProxyFragment")) {
				return false;
			}

			pointFragment.onBackPress();

			return true;
		}
		return false;
	}

	public static BaseFragment getPointFragment() {
		return pointFragment;
	}

}
