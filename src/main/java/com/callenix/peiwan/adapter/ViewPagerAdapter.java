/*
 * FragmentPagerAdapter over a fixed list of fragments with optional tab titles. Pages are handed
 * out by index and are never torn down.
 */
package com.callenix.peiwan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
	private List<String> listTitle;
	public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}
	public ViewPagerAdapter(FragmentManager fm, List<Fragment> list,List<String> listTitle) {
		super(fm);
		this.list = list;
		this.listTitle=listTitle;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		// With the two-argument constructor every title is an empty string; otherwise listTitle
		// must be at least as long as list.
		return listTitle!=null?listTitle.get(position):"";
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * The empty body skips the superclass's detaching of fragments that leave the offscreen range,
	 * so every visited page stays attached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
