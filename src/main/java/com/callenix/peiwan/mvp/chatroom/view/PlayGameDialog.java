/*
 * A bottom dialog lets a chat-room user pick an emoji or, when games are allowed, an item from the
 * dice, rock-paper-scissors or poker set, all in one shared grid. The constructor stores its
 * arguments and builds the view in init. It then sizes the window to the full display width and
 * 210 dp of height, anchored at the bottom. Tab image clicks call setType, which swaps the grid's
 * adapter and column count and highlights the chosen tab. A grid tap goes to the listener set
 * through setListener, as an emoji string on the five-column grid or as a game type plus position
 * otherwise, and then closes the dialog.
 */
package com.callenix.peiwan.mvp.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.EmojiAdapter;
import com.callenix.peiwan.mvp.chatroom.adapter.PlayGameAdapter;

/**
 * description : 游戏弹窗
 */

public class PlayGameDialog extends Dialog implements View.OnClickListener {
    /**
     * Adapter of the game tab chosen most recently; it is read at tap time to tell the listener
     * which game the item belongs to, and stays null until a game tab has been chosen.
     */
    private PlayGameAdapter playGameAdapter;
    private Context mContext;
    private GridView gridPlay;
    /**
     * When false, init forces emoji mode and hides the three game tabs.
     */
    private Boolean isPlay;
    private ImageView ivSezi;
    private ImageView ivShitou;
    private ImageView ivBiaoqing;
    private ImageView ivPuke;
    /**
     * Initial tab: -1 emoji, 0 dice, 1 rock-paper-scissors, 2 poker; any other value leaves the
     * grid without an adapter.
     */
    private int type;

    public PlayGameDialog(Context mContext, Boolean isPlay, int type) {
        super(mContext, R.style.custom_dialog_type);
        this.mContext = mContext;
        this.isPlay = isPlay;
        this.type = type;
        init();

        Window window = this.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width; the height is 210 dp converted to pixels for the device density.
        lp.width = d.getWidth();
        lp.height = SizeUtils.dp2px(210);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }


    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_playroom_game, null);
        gridPlay = (GridView) view.findViewById(R.id.grid_seat);
        //游戏
        ivBiaoqing = (ImageView) view.findViewById(R.id.iv_biaoqing);
        ivSezi = (ImageView) view.findViewById(R.id.iv_sezi);
        ivShitou = (ImageView) view.findViewById(R.id.iv_shitou);
        ivPuke = (ImageView) view.findViewById(R.id.iv_puke);
        ivSezi.setOnClickListener(this);
        ivShitou.setOnClickListener(this);
        ivPuke.setOnClickListener(this);
        ivBiaoqing.setOnClickListener(this);
        if (isPlay) {
            ivSezi.setVisibility(View.VISIBLE);
            ivShitou.setVisibility(View.VISIBLE);
            ivPuke.setVisibility(View.VISIBLE);
        } else {
            // Without game tabs only emoji can be shown, so whatever type the caller passed is
            // replaced by -1.
            type = -1;
            ivSezi.setVisibility(View.GONE);
            ivShitou.setVisibility(View.GONE);
            ivPuke.setVisibility(View.GONE);
        }
        setType(type);
        gridPlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The column count doubles as the mode flag, because setType uses 5 columns only
                // for emoji and 4 for every game; this check must change together with those
                // values.
                if (gridPlay.getNumColumns() == 5) {
                    if (listener != null) {
                        listener.onEmojiClick(gridPlay.getAdapter().getItem(i).toString());
                    }
                } else {
                    if (listener != null) {
                        // The position is made 1-based, so the first cell is reported as 1.
                        listener.onItemClick(playGameAdapter.getType(),i+1);
                    }

                }
                // The dialog closes after any tap, even when no listener is registered.
                dismiss();
            }
        });
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_biaoqing:  //表情
                setType(-1);
                break;
            case R.id.iv_sezi:  //色子
                setType(0);
                break;
            case R.id.iv_shitou:  //剪刀石头布
                setType(1);
                break;
            case R.id.iv_puke:  //扑克
                setType(2);
                break;
        }
    }

    /**
     * Each call creates a fresh adapter for the tab and colours that tab with emoji_select_color
     * and the other three with emoji_background_color; values other than -1, 0, 1 and 2 change
     * nothing.
     */
    private void setType(int type) {
        switch (type) {
            case -1:
                EmojiAdapter emojiAdapter = new EmojiAdapter(mContext);
                gridPlay.setNumColumns(5);
                gridPlay.setAdapter(emojiAdapter);
                ivSezi.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_background_color));
                ivShitou.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_background_color));
                ivPuke.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_background_color));
                ivBiaoqing.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_select_color));

                break;
            case 0:
                playGameAdapter = new PlayGameAdapter(mContext, 0);
                gridPlay.setNumColumns(4);
                gridPlay.setAdapter(playGameAdapter);
                ivSezi.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_select_color));
                ivShitou.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_background_color));
                ivPuke.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_background_color));
                ivBiaoqing.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_background_color));

                break;
            case 1:
                playGameAdapter = new PlayGameAdapter(mContext, 1);
                gridPlay.setNumColumns(4);
                gridPlay.setAdapter(playGameAdapter);
                ivSezi.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_background_color));
                ivShitou.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_select_color));
                ivPuke.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_background_color));
                ivBiaoqing.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_background_color));

                break;
            case 2:
                playGameAdapter = new PlayGameAdapter(mContext, 2);
                gridPlay.setNumColumns(4);
                gridPlay.setAdapter(playGameAdapter);
                ivSezi.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_background_color));
                ivShitou.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_background_color));
                ivPuke.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_select_color));
                ivBiaoqing.setBackgroundColor(mContext.getResources().getColor(R.color.emoji_background_color));

                break;
        }

    }


    /**
     * Receiver of selections; while it is null, taps only dismiss the dialog.
     */
    PlayGameClickListener listener;

    public interface PlayGameClickListener {
        void onItemClick(int type, int position);

        void onEmojiClick(String em);

    }

    public void setListener(PlayGameClickListener playGameClickListener) {
        listener = playGameClickListener;
    }
}
