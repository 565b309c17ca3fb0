package com.callenix.peiwan.widget;

import android.content.Context;
import android.util.AttributeSet;

import sj.keyboard.widget.XhsEmoticonsKeyBoard;

/**
 * The one-to-one chat's input bar: the emoticon keyboard with its voice button, emoticon pages and
 * the "+" function panel.
 */
public class SimpleUserEmoticonsKeyBoard extends XhsEmoticonsKeyBoard {

    public SimpleUserEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
