// Stand-in for XhsEmoticonsKeyboard (sj.keyboard, com.sj.emoji), written from this app's calls.
package sj.keyboard.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj.emoji.EmojiBean;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of emoticons, 3 rows of 7 cells each: 20 emoticons and a delete button in the last cell.
 */
class EmoticonsPageView extends ViewPager {
    /**
     * The grid is fixed at 3 rows of 7 with the delete button always in the last cell, while the
     * library takes row and column counts and delete-button placement from each page set entity.
     */
    private static final int COLUMNS = 7;
    private static final int ROWS = 3;
    private static final int PER_PAGE = COLUMNS * ROWS - 1;
    private static final int ACTION_TEXT = 1;

    private final List<Page> pages = new ArrayList<>();

    EmoticonsPageView(Context context, PageSetAdapter adapter) {
        super(context);
        for (EmoticonPageSetEntity<?> set : adapter.getPageSetEntityList()) {
            List<?> emoticons = set.getEmoticonList();
            for (int start = 0; start < emoticons.size(); start += PER_PAGE) {
                int end = Math.min(start + PER_PAGE, emoticons.size());
                pages.add(new Page(new ArrayList<Object>(emoticons.subList(start, end)),
                        set.getEmoticonClickListener()));
            }
        }
        setAdapter(new PagesAdapter());
    }

    private static final class Page {
        final List<Object> emoticons;
        final EmoticonClickListener listener;

        Page(List<Object> emoticons, EmoticonClickListener listener) {
            this.emoticons = emoticons;
            this.listener = listener;
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Page page = pages.get(position);
            LinearLayout grid = new LinearLayout(container.getContext());
            grid.setOrientation(LinearLayout.VERTICAL);
            for (int row = 0; row < ROWS; row++) {
                LinearLayout line = new LinearLayout(container.getContext());
                grid.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            for (int i = 0; i < PER_PAGE; i++) {
                final Object emoticon = i < page.emoticons.size() ? page.emoticons.get(i) : null;
                TextView cell = cell(grid, i, textOf(emoticon));
                if (emoticon != null) {
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (page.listener != null) {
                                page.listener.onEmoticonClick(emoticon, ACTION_TEXT, false);
                            }
                        }
                    });
                }
            }
            TextView delete = cell(grid, PER_PAGE, "\u232B");
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (page.listener != null) {
                        page.listener.onEmoticonClick(null, ACTION_TEXT, true);
                    }
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Adds a cell at the index (row by row) of the page's grid.
         */
        private TextView cell(LinearLayout grid, int index, String text) {
            LinearLayout line = (LinearLayout) grid.getChildAt(index / COLUMNS);
            TextView cell = new TextView(grid.getContext());
            cell.setText(text);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            line.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            return cell;
        }

        private String textOf(Object emoticon) {
            if (emoticon instanceof EmojiBean) {
                return ((EmojiBean) emoticon).emoji;
            }
            if (emoticon instanceof EmoticonEntity) {
                return ((EmoticonEntity) emoticon).getContent();
            }
            return "";
        }
    }
}
