/*
 * Supplies the main screen's ViewPager with one fragment per tab, choosing four or five tabs from
 * the signed-in user's settings at construction. Position i maps to a tag name through
 * indexTAGArray. getItem resolves that name first from a cache, then from the FragmentManager by
 * tag, and only then by creating a new fragment. instantiateItem records fragments the pager hands
 * back, including restored ones. The same cache lets checkUserInConversationList reach the chat
 * fragment, and clear empties it.
 */
package com.melnetro.zenvevel.ui.main;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.ui.chat.rongim.RongIMConversationChatFragment;
import com.melnetro.zenvevel.ui.circle.CircleFragment;
import com.melnetro.zenvevel.ui.main.home.HomeFragment;
import com.melnetro.zenvevel.ui.main.me.MeFragment;
import com.melnetro.zenvevel.ui.main.video.VideoFragment;
import com.melnetro.zenvevel.ui.match.MatchFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept so getFragmentFromMap can look for an existing fragment by tag name before creating
     * one.
     */
    private FragmentManager mFragmentManager;
    /**
     * Cache from tag name to fragment. Once an entry exists, that tab reuses it until clear is
     * called.
     */
    private Map<String, Fragment> mFragmentMap;
    private int[] mTabTextIdArr;
    private String[] mAllNames;
    private static final String FRAGMENT_HOME = "HomeFragment";
    private static final String FRAGMENT_MATCH = "MatchFragment";
    private static final String FRAGMENT_CIRCLE = "CircleFragment";
    private static final String FRAGMENT_CHAT = "RongIMConversationChatFragment";
    private static final String FRAGMENT_ME = "MeFragment";
    private boolean isOpen;//音频/视频模块是否开启

    /**
     * Tag name for each tab position, in display order.
     */
    private ArrayList<String> indexTAGArray = new ArrayList<>();


    public MainFragmentPagerAdapter(FragmentManager fm,boolean isOpen) {
        super(fm);
        mFragmentManager = fm;
        mFragmentMap = new HashMap<>();
        this.isOpen = isOpen;

        // Four tabs (home, chat, match, me) when the circle is hidden, otherwise five. mTabTextIdArr,
        // mAllNames and indexTAGArray must keep the same order and length, because position i
        // indexes all three.
        if (MyApp.getInstance().getUserInfo().isNotShowCircle()) {
            mTabTextIdArr = new int[]{R.string.tab_main_home, R.string.tab_main_chat, R.string.tab_main_match, R.string.tab_main_me};
            mAllNames = new String[]{FRAGMENT_HOME,FRAGMENT_CHAT, FRAGMENT_MATCH, FRAGMENT_ME};

            indexTAGArray.clear();
            indexTAGArray.add(FRAGMENT_HOME);
            indexTAGArray.add(FRAGMENT_CHAT);
        } else {
            mTabTextIdArr = new int[]{R.string.tab_main_home, R.string.tab_main_chat, R.string.tab_main_circle, R.string.tab_main_match, R.string.tab_main_me};
            mAllNames = new String[]{FRAGMENT_HOME,FRAGMENT_CHAT, FRAGMENT_CIRCLE, FRAGMENT_MATCH, FRAGMENT_ME};

            indexTAGArray.clear();
            indexTAGArray.add(FRAGMENT_HOME);
            indexTAGArray.add(FRAGMENT_CHAT);
            indexTAGArray.add(FRAGMENT_CIRCLE);
        }
        // Match and then Me are always the last tabs.
        indexTAGArray.add(FRAGMENT_MATCH);
        indexTAGArray.add(FRAGMENT_ME);
    }



    @Override
    public Fragment getItem(int i) {
        String cls = null;
        try {
            // An out-of-range index is caught and logged, leaving cls null, so the home fragment
            // is returned instead. For example, with four tabs getItem(4) yields the home
            // fragment.
            cls = indexTAGArray.get(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getFragmentFromMap(TextUtils.isEmpty(cls) ? FRAGMENT_HOME : cls);
    }

    @Override
    public int getCount() {
        // The count comes from the text id array, whose length matches indexTAGArray.
        return mTabTextIdArr.length;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The base class may return an existing fragment from the FragmentManager instead of
        // calling getItem. It is recorded under its name, and an existing entry is never
        // replaced.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The position maps to the same tag name getItem uses, so both paths cache under one key.
        String cls = indexTAGArray.get(position);
        if (mFragmentMap.get(cls) == null) {
            mFragmentMap.put(cls, fragment);
        }

        return fragment;
    }

    private Fragment getFragmentFromMap(String cls) {
        if (mFragmentMap.get(cls) == null) {

            // A fragment the FragmentManager already holds under this tag name is reused and
            // cached, rather than a second one being created.
            Fragment fragment = mFragmentManager.findFragmentByTag(cls);
            if (fragment == null) {
                if (FRAGMENT_HOME.equals(cls)) {
                    // With the audio/video module on, the home tab shows a VideoFragment, still
                    // stored under the home tag name.
                    if (isOpen){
                        fragment = VideoFragment.newInstance();

                    }else{
                        fragment = HomeFragment.newInstance();
                    }


                } else if (FRAGMENT_CIRCLE.equals(cls)) {
                    fragment = CircleFragment.newInstance();

                } else if (FRAGMENT_CHAT.equals(cls)) {
                    fragment = new RongIMConversationChatFragment();

                } else if (FRAGMENT_MATCH.equals(cls)) {
                    fragment = MatchFragment.newInstance();

                } else {
                    // Any name not matched above, FRAGMENT_ME included, gets a MeFragment.
                    fragment = MeFragment.newInstance();
                }
            }

            mFragmentMap.put(cls, fragment);
        }

        return mFragmentMap.get(cls);
    }


    /**
     * Returns the tag name at curTabIndex. An index outside 0 to getCount() - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getName(int curTabIndex) {
        return mAllNames[curTabIndex];
    }

    public int getTabTextId(int i) {
        return mTabTextIdArr[i];
    }


    /**
     * Returns false while no chat fragment is cached, for example before that tab has been built
     * or right after clear.
     */
    public boolean checkUserInConversationList(String otherTalkID) {
        if (mFragmentMap != null) {
            Fragment fragment = mFragmentMap.get(FRAGMENT_CHAT);
            if (fragment != null) {
                return ((RongIMConversationChatFragment) fragment).checkUserInConversationList(otherTalkID);
            }
        }

        return false;
    }

    public void clear() {
        if (mFragmentMap != null) {
            // Only the cache is emptied. Later instantiateItem or getItem calls fill it again, and
            // the FragmentManager lookup by tag may return fragments it still holds.
            mFragmentMap.clear();
        }
    }
}
