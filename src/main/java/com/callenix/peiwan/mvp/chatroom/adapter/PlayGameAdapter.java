/*
 * Android BaseAdapter for a grid of choices whose size and cells depend on the type fixed at
 * construction. Types 0 and 1 show images from the DICE or FINGER tables. Any other type shows 52
 * text cells built by cardName. getItem turns a position into the 1-based value that the host
 * sends after a click.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.peiwan.R;

/**
 * Grid of room game choices: type 0 the six dice faces, 1 scissors/rock/paper, 2 the 52 cards; the item at position p is choice p + 1.
 */
public class PlayGameAdapter extends BaseAdapter {

    /**
     * Index i holds the image for face i + 1.
     */
    private static final int[] DICE = {R.mipmap.sezi1, R.mipmap.sezi2, R.mipmap.sezi3, R.mipmap.sezi4, R.mipmap.sezi5, R.mipmap.sezi6};
    /**
     * Position 0 is scissors, 1 rock and 2 paper, matching choice values 1 to 3.
     */
    private static final int[] FINGER = {R.mipmap.jiandao, R.mipmap.quantou, R.mipmap.bu};
    /**
     * Suit order used by cardName, one suit per block of 13 card numbers.
     */
    private static final String[] SUITS = {"♠", "♥", "♣", "♦"};

    private Context context;
    /**
     * Set once in the constructor; getCount and getView both branch on it.
     */
    private int type;

    public PlayGameAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getCount() {
        switch (type) {
            case 0:
                return DICE.length;
            case 1:
                return FINGER.length;
            default:
                // Every type other than 0 or 1 lands here, giving a full deck of 52.
                return 52;
        }
    }

    @Override
    public Integer getItem(int position) {
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused. Visibility of both views is set on every bind, so the cell
        // always matches the current type.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_play_game, parent, false);
        }
        ImageView iv = convertView.findViewById(R.id.iv_game);
        TextView tv = convertView.findViewById(R.id.tv_game);
        if (type == 0 || type == 1) {
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            // The position always fits the array, because getCount returns that array's length for
            // these two types.
            iv.setImageResource(type == 0 ? DICE[position] : FINGER[position]);
        } else {
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            // The position is shifted to the 1-based card number that cardName expects.
            tv.setText(cardName(position + 1));
        }
        return convertView;
    }

    /** Card num 1..52: suit by block of 13 (spade, heart, club, diamond), rank by num % 13 (0 K, 1 A, 2 two). */
    private static String cardName(int num) {
        // The suit index is ceil(num/13) - 1, so 13 gives 0 (spade), 14 gives 1 (heart) and 52
        // gives 3 (diamond).
        String suit = SUITS[(int) Math.ceil(num / 13.0) - 1];
        // 13 gives 0 (K), 14 gives 1 (A) and 24 gives 11 (J). Ranks 3 to 10 fall through and print
        // as their number.
        int rank = num % 13;
        String rankName;
        if (rank == 0) {
            rankName = "K";
        } else if (rank == 1) {
            rankName = "A";
        } else if (rank == 2) {
            rankName = "2";
        } else if (rank == 11) {
            rankName = "J";
        } else if (rank == 12) {
            rankName = "Q";
        } else {
            rankName = String.valueOf(rank);
        }
        return suit + rankName;
    }
}
