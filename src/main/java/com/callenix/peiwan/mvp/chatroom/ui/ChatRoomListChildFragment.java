/*
 * Shows one paged list of chat rooms inside a lazily loaded parent screen, with the "position"
 * argument choosing the list. "0" uses the presenter's atten calls, "1" uses refreshList and
 * loadMoreList, and any other value uses the tag calls with the "tag_id" argument. When the page
 * first becomes visible, it resets page to 1 and refreshes. Reaching the end of the list
 * increments page and loads more. The presenter answers through the RoomListView callbacks, which
 * replace the adapter's data, append to it or mark its end.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.LazyMvpFragment;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.ChatRoomListAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.ChatRoomTagsBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomListGiftRankBean;
import com.callenix.peiwan.mvp.chatroom.contract.RoomListContract;
import com.callenix.peiwan.mvp.chatroom.presenter.RoomListPresenter;
import com.callenix.peiwan.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomListChildFragment extends LazyMvpFragment<RoomListPresenter> implements RoomListContract.RoomListView {
    private ChatRoomListAdapter roomAdapter;
    /**
     * Selects the list and must be present in the arguments: a null value throws
     * NullPointerException in equals and in the switch in getData.
     */
    private String position;
    private String tag_id;
    RecyclerView recyclerView;
   /**
    * The last page requested, starting at 1.
    */
   private  int page = 1 ;

    @Override
    protected void onUserVisible() {


    }

    @Override
    protected void initData() {

        position = getArguments().getString("position");
        tag_id = getArguments().getString("tag_id");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        roomAdapter = new ChatRoomListAdapter(new ArrayList<>());
        roomAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request is sent. After page 1, the first load-more asks
                // for page 2; if that fails, loadMoreFail sets page back to 1, and the next
                // attempt asks for 2 again.
                page++;
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", LoginUtils.getToken());
                params.put("page", page + "");
                // Maps position to a presenter call in the same way as getData, but uses the
                // load-more variants.
                if (position.equals("0")) {
                    mPresenter.attenLoadMore(params);
                } else if (position.equals("1")) {
                    mPresenter.loadMoreList(params);
                } else {
                    params.put("tag_id", tag_id);
                    mPresenter.tagsLoadMore(params);
                }


            }
        }, recyclerView);



        recyclerView.setAdapter(roomAdapter);

    }

    @Override
    protected void initListener() {
        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Here position is the tapped row index, which shadows the field; the room id is
                // turned into a String for joinRoom.
                App.getInstance().roomEngine.joinRoom(roomAdapter.getItem(position).getRoom_id()+"");

            }
        });
    }

    private void getData() {


        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginUtils.getToken());
        params.put("page", page + "");
        // Uses the current page, which onFirstUserVisible has just set to 1.
        switch (position) {
            case "0":
                mPresenter.attenRefresh(params);
                break;
            case "1":
                mPresenter.refreshList(params);
                break;
            default:
                params.put("tag_id", tag_id);
                mPresenter.tagsRefresh(params);
                break;
        }
    }

    @Override
    protected RoomListPresenter createPresenter() {
        return new RoomListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chatroom_list_child;
    }

    @Override
    protected void onFirstUserVisible() {
       // Reset before the first fetch so that the refresh starts from the first page.
       page = 1;
        getData();

    }





    @Override
    public void refreshSuccess(List<RoomListBean> data) {

        // Replaces all rows with the first page of results.
        roomAdapter.setNewData(data);


    }

    @Override
    public void refreshNoData() {
        // Clears the rows so that the empty layout below can show.
        roomAdapter.setNewData(null);
        try {
            roomAdapter.setEmptyView(R.layout.empty_view_common);
        } catch (Exception e) {
            //有可能曾经 设置过   再次设置会报错
        }


    }

    @Override
    public void refreshFail(ApiException e) {

        // Clears the rows so that the error layout shows in their place.
        roomAdapter.setNewData(null);

        try {
            roomAdapter.setEmptyView(R.layout.empty_view_error);
        } catch (Exception ex) {

        }
    }

    @Override
    public void loadMoreSuccess(List<RoomListBean> data) {
        roomAdapter.addData(data);
        // Completing the load lets the adapter request the next page when the user reaches the end
        // again.
        roomAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        // Tells the adapter there are no further pages, so it stops asking for more.
        roomAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Undoes the increment from onLoadMoreRequested so a retry asks for the same page.
        page--;
        roomAdapter.loadMoreFail();
    }

    @Override
    public void onRankSuccess(RoomListGiftRankBean bean) {

    }

    @Override
    public void onTagsSuccess(List<ChatRoomTagsBean> data) {

    }
}
