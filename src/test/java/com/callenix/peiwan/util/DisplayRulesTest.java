/*
 * Plain JUnit checks of the display helpers: which drawable LevelUtils picks for a user level or a
 * noble rank, how TimeFormatUtils shortens chat times, and the colour ColorUtils returns on its
 * green-to-red scale.
 */
package com.callenix.peiwan.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.callenix.peiwan.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The badge bands of user levels and noble ranks, the time texts of chats, and the gradient colours.
 */
public class DisplayRulesTest {

    @Test
    public void levelsFallIntoBandsOfTenAndNoblesByIdOrName() {
        // Level 0 and a non-number both give no drawable (0). A level of 10 lands in the 1–10 band
        // and 11 in the 11–20 band. A level of 250, past the top, still gets the last band.
        assertEquals(0, LevelUtils.getLevelDrawable("0"));
        assertEquals(R.mipmap.level_1_10, LevelUtils.getLevelDrawable("10"));
        assertEquals(R.mipmap.level_11_20, LevelUtils.getLevelDrawable("11"));
        assertEquals(R.mipmap.level_91_100, LevelUtils.getLevelDrawable("250"));
        assertEquals(0, LevelUtils.getLevelDrawable("abc"));

        // Only noble ids 2 to 9 have badges; 1 and 10 give 0. getDrawable takes either a noble
        // name or a level, and trims spaces, so " 25 " gets the 21–30 band.
        assertEquals(0, LevelUtils.getJueDrawable("1"));
        assertEquals(R.mipmap.noble_qishi, LevelUtils.getJueDrawable("2"));
        assertEquals(R.mipmap.noble_huangdi, LevelUtils.getJueDrawable("9"));
        assertEquals(0, LevelUtils.getJueDrawable("10"));
        assertEquals("平民", LevelUtils.getNolbeName("1"));
        assertEquals(R.mipmap.noble_bojue, LevelUtils.getDrawable("伯爵"));
        assertEquals(R.mipmap.level_21_30, LevelUtils.getDrawable(" 25 "));
    }

    @Test
    public void chatTimesShortenForTodayYesterdayAndThisYear() {
        // 00:05 today shows as the time alone. Going back one day adds the 昨天 prefix. A year back,
        // the full date in the default locale is shown.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 0);
        at.set(Calendar.MINUTE, 5);
        assertEquals("00:05", TimeFormatUtils.chattingFormat(at.getTimeInMillis()));

        at.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("昨天 00:05", TimeFormatUtils.chattingFormat(at.getTimeInMillis()));

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        String expected = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(lastYear.getTime());
        assertEquals(expected, TimeFormatUtils.chattingFormat(lastYear.getTimeInMillis()));

        // Input that is not a number is returned unchanged.
        assertEquals("soon", TimeFormatUtils.format("soon"));
    }

    @Test
    public void theGreenToRedGradientRampsEvenlyForAnyMaximum() {
        // At 100 of a maximum of 1000, one tenth of the way, the colour is rgb(76, 255, 0); at the
        // maximum it is pure red.
        assertEquals(Color.rgb(76, 255, 0), ColorUtils.setColor(100, 1000));
        assertEquals(Color.rgb(255, 0, 0), ColorUtils.setColor(1000, 1000));
    }
}
