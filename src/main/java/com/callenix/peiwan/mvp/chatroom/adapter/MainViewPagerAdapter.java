/*
 * Builds the pages of the room emoji panel, each a GridView created in instantiateItem. When games
 * are enabled, game pages come first and then the emoji split into pages of 20. Taps are not
 * returned to callers. Each one is posted on the default EventBus as an EmojiClickEvent.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.callenix.peiwan.mvp.chatroom.bean.EmojiClickEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Pages of the room emoji panel: with isGame first the dice, finger-guessing and card pages, then the emoji in pages of 20.
 * A tap posts an EmojiClickEvent (the emoji with name "emoji", or the 1-based choice with the game name).
 */
public class MainViewPagerAdapter extends PagerAdapter {

    private static final int EMOJI_PAGE_SIZE = 20;
    /**
     * Index i names game page i, and the same string goes into the click event as its type.
     */
    private static final String[] GAME_NAMES = {"dice", "cyclesl", "card"};

    private Context context;
    private int gamePages;
    private List<String> emojis;

    public MainViewPagerAdapter(Context context, Boolean isGame) {
        this.context = context;
        // A null or false isGame gives no game pages, so position 0 is the first emoji page.
        this.gamePages = isGame != null && isGame ? GAME_NAMES.length : 0;
        // The full emoji list is built once here, and each emoji page keeps a subList view of it.
        this.emojis = EmojiAdapter.allEmoji();
    }

    @Override
    public int getCount() {
        // Emoji pages use ceiling division: 45 emoji give (45 + 19) / 20 = 3 pages, and with 3
        // game pages the count is 6.
        return gamePages + (emojis.size() + EMOJI_PAGE_SIZE - 1) / EMOJI_PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GridView grid = new GridView(context);
        // Game pages use 4 columns and emoji pages 5, so a full emoji page of 20 fills 4 rows.
        grid.setNumColumns(position < gamePages ? 4 : 5);
        final BaseAdapter adapter;
        final String gameName;
        if (position < gamePages) {
            // The PlayGameAdapter gets the page position as its argument.
            adapter = new PlayGameAdapter(context, position);
            gameName = GAME_NAMES[position];
        } else {
            // Positions after the game pages map to slices: with 3 game pages, position 4 starts
            // at (4 - 3) * 20 = 20. The last slice ends at the list size, so it may hold fewer
            // than 20.
            int start = (position - gamePages) * EMOJI_PAGE_SIZE;
            adapter = new EmojiAdapter(context, emojis.subList(start, Math.min(start + EMOJI_PAGE_SIZE, emojis.size())));
            gameName = null;
        }
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (gameName == null) {
                    // Emoji pages send the emoji text itself, with the type "emoji".
                    EventBus.getDefault().post(new EmojiClickEvent(adapter.getItem(i).toString(), "emoji"));
                } else {
                    // Game pages send the 1-based cell number as text, so the first cell sends
                    // "1", together with the game's name.
                    EventBus.getDefault().post(new EmojiClickEvent("" + (i + 1), gameName));
                }
            }
        });
        container.addView(grid);
        // The grid is both the page's key object and its view, which is why isViewFromObject
        // compares identity.
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the grid drops the page, and a later instantiateItem for the same position
        // builds a fresh grid and adapter.
        container.removeView((View) object);
    }
}
