/*
 * Base view holder for task-level rows in a chat list. create picks a subclass from
 * ChatBean.itemType 101 to 108, and any other type gets this base class, whose showLevel does
 * nothing. Subclasses override showLevel to fill their row; the base class binds the optional help
 * button to the help page.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.other.HtmlActivity;

public class TaskLevelVH {

    /**
     * Protected so subclasses can read row views and data in showLevel.
     */
    protected BaseViewHolder helper;
    protected ChatBean item;

    public TaskLevelVH(ChatBean item, BaseViewHolder helper) {
        this.item = item;
        this.helper = helper;
        // Binding happens in the constructor, so each row's help button gets its listener as soon
        // as the holder is created.
        ButterKnife.bind(this, helper.itemView);
    }

    public void showLevel() {

    }


    /**
     * Opens the same help page as the entry view in RecommendTaskView.
     */
    void clickHelp() {
        Context context = helper.itemView.getContext();
        context.startActivity(new Intent(context, HtmlActivity.class)
                .putExtra("url", Api.IP + "homology/rw_explain/index.html")
                .putExtra("title", "遇见Ta"));
    }

    public static TaskLevelVH create(ChatBean item, BaseViewHolder helper) {
        // Each item type maps to one holder, for example 106 to PWTaskLevel4VH and 107 to
        // TaskSuccessVH; types outside 101 to 108 fall through to the base holder.
        switch (item.itemType) {

            case 101:
                return new PWTaskLevel1VH(item, helper);

            case 102:
                return new BossTaskLevel1VH(item, helper);

            case 103:
                return new PWTaskLevel2VH(item, helper);

            case 104:
                return new BossTaskLevel2VH(item, helper);

            case 105:
                return new PWTaskLevel3VH(item, helper);

            case 106:
                return new PWTaskLevel4VH(item, helper);

            case 107:
                return new TaskSuccessVH(item, helper);

            case 108:
                return new PWTaskLevel5VH(item, helper);
        }

        return new TaskLevelVH(item, helper);
    }
}
