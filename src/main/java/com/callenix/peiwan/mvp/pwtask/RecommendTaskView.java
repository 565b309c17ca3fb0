/*
 * Drives the task entry area inside a host activity's ConstraintLayout. The constructor binds the
 * layout's views, builds the loading dialog and creates the presenter. The find button asks the
 * presenter for a task bundle, and on success opens ChattingActivity with the other user's uid.
 * destroyView must be called when the host goes away, to stop the presenter, dismiss the dialog
 * and release the bindings.
 */
package com.callenix.peiwan.mvp.pwtask;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.mvp.chatroom.view.ChatRoomLoadingDialog;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeInfoBean;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.NoDoubleClickListener;

public class RecommendTaskView implements IRecommendTaskView {

    /**
     * Optional binding: it stays null when the layout has no tv_level, and it is package-private
     * so the generated binding class can assign it.
     */
    TextView tvLevel;

    private Activity activity;
    private ChatRoomLoadingDialog progressBar;
    private RecommendTaskPresenter presenter;
    private ConstraintLayout layoutEntry;
    private FragmentManager fragmentManager;
    private Unbinder unbinder;

    public RecommendTaskView(Activity activity, ConstraintLayout layoutEntry) {
        this.activity = activity;
        this.layoutEntry = layoutEntry;
        // Binding runs first so tvLevel and the click handlers are attached before the view is
        // used.
        unbinder = ButterKnife.bind(this, this.layoutEntry);
        progressBar = ChatRoomLoadingDialog.newInstance("遇见Ta..");
        presenter = new RecommendTaskPresenter(this);
        // The cast requires the host activity to be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    /**
     * Only the PW role sees the entry area; everyone else has it removed from layout.
     */
    public void checkIdentity() {
        if (LoginUtils.isPW()) {
            layoutEntry.setVisibility(View.VISIBLE);
        } else {
            layoutEntry.setVisibility(View.GONE);
        }
    }

    /**
     * Guards against double clicks on top of the debounced listener; users who are not PW trigger
     * nothing.
     */
    public void findBoss(View view) {

        if (NoDoubleClickListener.isDoubleClick(view)) {
            return;
        }

        if (LoginUtils.isPW()) {
            presenter.getRecommendTaskCollect();
        }
    }

    /**
     * Package-private so the generated binding can call it when ib_help is clicked.
     */
    void clickHelp() {
        activity.startActivity(new Intent(activity, HtmlActivity.class)
                .putExtra("url", Api.IP + "homology/rw_explain/index.html")
                .putExtra("title", "遇见Ta"));
    }

    /**
     * Dismisses the dialog only when it is attached, using dismissAllowingStateLoss so it does not
     * throw after state is saved. Unbinding comes last, after which tvLevel is null.
     */
    public void destroyView() {
        presenter.onDestroy();
        if (progressBar.isAdded()) {
            progressBar.dismissAllowingStateLoss();
        }
        unbinder.unbind();
    }


    @Override
    public void showRecommendTaskSuccess(RecommendTaskCollect task) {
        if (tvLevel == null) activity.finish();
        PWHomeInfoBean.PwInfoBean pwInfoBean = task.getUserInfo();
        // Opens the chat with the userInfo side of the bundle as touid.
        activity.startActivity(new Intent(activity, ChattingActivity.class).putExtra("touid", String.valueOf(pwInfoBean.getUid())));
    }

    @Override
    public void showRecommendTaskNum(RecommendTaskCollect task) {
        // Shows used and total counts: useTimes 2 and countNum 5 give "(2/5)". tvLevel must be
        // bound.
        tvLevel.setText("(" + task.getUseTimes() + "/" + task.getCountNum() + ")");
    }

    @Override
    public void showLoading() {
        progressBar.show(fragmentManager);
    }

    /**
     * The message argument is not shown; the dialog keeps the text given at construction.
     */
    @Override
    public void showLoading(String msg) {
        progressBar.show(fragmentManager);
    }

    @Override
    public void hideLoading() {
        // The isAdded check makes repeated hide calls harmless.
        if (progressBar.isAdded()) {
            progressBar.dismissAllowingStateLoss();
        }
    }

    @Override
    public void msgToast(String msg) {
        ToastUtils.show(msg);
    }
}
