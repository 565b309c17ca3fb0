/*
 * Feeds a GridView with emoji strings, one TextView cell from item_emoji per string. The
 * one-argument constructor takes the whole default DefEmoticons set, and the two-argument one
 * shows whatever list it is given, such as one page from the emoji pager.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callenix.peiwan.R;
import com.sj.emoji.DefEmoticons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid of room emoji (the default emoji set, or one page of it); getItem gives the emoji text.
 */
public class EmojiAdapter extends BaseAdapter {

    private Context context;
    private List<String> emojis = new ArrayList<>();

    public EmojiAdapter(Context context) {
        // allEmoji builds a new full list on every call.
        this(context, allEmoji());
    }

    public EmojiAdapter(Context context, List<String> emojis) {
        this.context = context;
        // The given list is stored as is, not copied. When it is a subList view, the backing list
        // must keep its size while this adapter uses it, or reads throw
        // ConcurrentModificationException.
        this.emojis = emojis;
    }

    /** Every emoji of the default set, in order. */
    public static List<String> allEmoji() {
        List<String> list = new ArrayList<>();
        // Takes the emoji text of each DefEmoticons entry in array order, so grid positions follow
        // the array.
        for (int i = 0; i < DefEmoticons.sEmojiArray.length; i++) {
            list.add(DefEmoticons.sEmojiArray[i].emoji);
        }
        return list;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public String getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is inflated only once, and only its text is reset for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_emoji)).setText(getItem(position));
        return convertView;
    }
}
