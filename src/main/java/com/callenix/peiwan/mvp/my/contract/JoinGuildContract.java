/*
 * Declares three requests that take string maps. getJoinGuildInfo answers with a GuildInfoBean,
 * loadCode with the getcode callbacks, and setJoinGuild with a string. Each success callback has a
 * matching error callback that carries a message. Both interfaces extend the base view and
 * presenter types, and the spelling of the callback names differs from the request names.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;
import com.callenix.peiwan.mvp.my.bean.GuildInfoBean;

import java.util.Map;

public interface JoinGuildContract {

    interface JoinGuildView extends IBaseView {

        void getJoinGuildInfoSuccess(GuildInfoBean beans);

        void getJoinGuildInfoError(String msg);

        void getcodeSuccess(String orderInfo);

        void getcodeError(String msg);


        void setJoinGuildSuccess(String t);

        void setJoinGuildError(String msg);

    }

    interface JoinGuildPresenter extends IBasePresenter {

        void getJoinGuildInfo(Map<String, String> params);

        void setJoinGuild(Map<String, String> params);

        void loadCode(Map<String, String> params);


    }
}
