/*
 * Pages a fixed list of PersonalityFargment instances in a ViewPager through
 * FragmentStatePagerAdapter, returning the list's own fragment for each position. On each
 * instantiation it replaces the fragment's arguments with its position under "tag". If the
 * fragment already has a view that has no parent, it adds that view back to the container.
 */
package com.callenix.peiwan.mvp.my.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.callenix.peiwan.mvp.my.fragment.PersonalityFargment;

import java.util.List;

public class PersonalityAdapter extends FragmentStatePagerAdapter {

    private List<PersonalityFargment> list;
    private FragmentManager fragmentManager;

    public PersonalityAdapter(FragmentManager fm, List<PersonalityFargment> list) {
        super(fm);
        this.fragmentManager=fm;
        this.list=list;
    }

    @Override
    public Fragment getItem(int position) {

        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Bundle bundle1 = new Bundle();
        // A fresh Bundle replaces the arguments every time, so any other arguments the fragment
        // held are dropped.
        bundle1.putInt("tag",
                position);
        fragment.setArguments(bundle1);
        View view = fragment.getView();
        // Only a view with no parent is added. Adding a view that already has a parent would
        // throw.
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
        return fragment;
    }
}
