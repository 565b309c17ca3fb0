package com.callenix.peiwan.mvp.chatroom.contract;

import com.callenix.baselibrary.base.IListBasePresenter;
import com.callenix.baselibrary.base.IListBaseView;
import com.callenix.peiwan.mvp.chatroom.bean.ChatRoomTagsBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListGiftRankBean;

import java.util.List;
import java.util.Map;

/**
 * Contract of the chat room lists: all rooms (with the tags and ranking tops), collected rooms, and rooms of a tag.
 */
public interface RoomListContract {

    interface RoomListView extends IListBaseView<RoomListBean> {

        void onRankSuccess(RoomListGiftRankBean bean);

        void onTagsSuccess(List<ChatRoomTagsBean> data);
    }

    interface RoomListPresenter extends IListBasePresenter {

        void attenRefresh(Map<String, String> params);

        void attenLoadMore(Map<String, String> params);

        void tagsRefresh(Map<String, String> params);

        void tagsLoadMore(Map<String, String> params);
    }
}
