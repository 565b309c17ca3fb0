/*
 * Gives a prop to another user from a small dialog. Each edit of the search text, and the
 * keyboard's search action, queries the user search endpoint. The first match becomes the
 * recipient: its uid goes into toUid and its nickname into the label. The commit click refuses
 * while toUid is empty; otherwise it posts the prop id and recipient uid to the exchange endpoint.
 * Either server answer opens the shared result dialog and closes this one, while a network failure
 * only shows a toast.
 */
package com.callenix.peiwan.mvp.sweet.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.main.bean.SearchBean;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.SchedulerTransformer;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.PowerfulEditText;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 道具赠送弹框
 */
public class MbkPropGiveDialog extends BaseNiceDialog {

    /**
     * Filled in by MbkPropGiveDialog_ViewBinding when convertView binds the layout; null before
     * that and after unbind.
     */
    ImageView myPrizeRecordClose;
    TextView myPrizeRecordCommit;
    PowerfulEditText etSearch;
    TextView propGiveName;

    private int page = 1;
    private Context mContext;

    /**
     * The prop to give, sent as "id"; also kept in the arguments so a re-created dialog gets it
     * back in convertView.
     */
    private int id = 0;
    /**
     * Recipient uid from the latest applied search; empty means no recipient, which blocks the
     * commit click.
     */
    private String toUid = "";

    /**
     * One result dialog reused for both success and failure; its title, message and flag are set
     * just before each show.
     */
    private ExchangeSuccessDialog propDialog = new ExchangeSuccessDialog();

    /**
     * The fragment manager makes the dialog again this way when its activity is re-created; the
     * id comes back from the arguments.
     */
    public MbkPropGiveDialog() {
        this(null, 0);
    }

    public MbkPropGiveDialog(Context context, int id) {
        this.mContext = context;
        this.id = id;
        Bundle arguments = new Bundle();
        arguments.putInt("id", id);
        setArguments(arguments);
        // Width is 80% of the screen width after px2dp, e.g. 1080 px at density 3 gives 360, times
        // 0.8 is 288.0, cast to 288. The height is fixed.
        setWidth((int) (0.8 * SizeUtils.px2dp(ScreenUtils.getScreenWidth())));
        setHeight(265);
    }

    /**
     * 绑定控件，输入变化或点击搜索时查询被赠送人
     */
    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        ButterKnife.bind(this, holder.getConvertView());
        // Read back from the arguments so a dialog built by the no-argument constructor, which
        // passes 0, still ends up with the prop id.
        id = getArguments().getInt("id");

        etSearch.addTextListener(new PowerfulEditText.TextListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires a search on every change, so fast typing sends several requests; the key
                // check in the callbacks applies only answers for the current text.
                getHttpRecordInfo();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    getHttpRecordInfo();
                }
                // Returning false lets the editor's default action handling run as well.
                return false;
            }
        });
    }


    /**
     * 加载用户记录
     */
    private void getHttpRecordInfo() {
        // page is never changed in this class, so this always asks for page 1 with up to 15
        // results.
        // An answer to text that has changed since is dropped, so the recipient always matches
        // the text shown.
        final String key = etSearch.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("page", page + "");
        params.put("page_size", "15");
        ArrayPageSubscriber<SearchBean> subscriber = new ArrayPageSubscriber<SearchBean>() {
            @Override
            public void onSuccess(List<SearchBean> t) {
                // Only the first result is used; an empty list changes nothing here.
                if (t.size() > 0 && key.equals(etSearch.getText().toString())) {
                    propGiveName.setText("被赠送人昵称:" + t.get(0).getNickname());
                    toUid = t.get(0).getUid();
                }
            }

            @Override
            public void onNoData() {
                if (!key.equals(etSearch.getText().toString())) {
                    return;
                }
                // Clearing toUid keeps the commit click from giving to an earlier match.
                toUid = "";
                propGiveName.setText("被赠送人昵称:");
            }

            @Override
            public void onCodeError(int code, String error) {
                // Errors only show a toast; toUid and the label keep their earlier values.
                ToastUtils.show(error);
            }

            @Override
            public void onHttpError(ApiException e) {
                ToastUtils.show("网络异常");
            }
        };
        RetrofitEngine.getInstence().API().searchList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 控件点击事件
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_prize_record_close:
                dismiss();
                break;
            case R.id.my_prize_record_commit:
                // Without a recipient no request is sent; toUid is empty at start and after a
                // search with no match.
                if (toUid.equals("")) {
                    ToastUtils.show("请先输入赠送人");
                    return;
                }
                sweetExchange();
                break;
        }
    }


    public void sweetExchange() {
        Map<String, String> prams = new HashMap<>();
        prams.put("token", LoginUtils.getToken());
        // The body carries the login token, prop id and recipient uid; giveToId is non-empty
        // because onViewClicked checked it.
        prams.put("id", id + "");
        prams.put("giveToId", toUid);
        // Read now, while the dialog is added: it may be closed before the answer, and the result
        // still shows.
        final FragmentManager fm = getFragmentManager();
        AssistantGiftPresenter.apiService.sweetExchange(prams).compose(new SchedulerTransformer<String>()).subscribe(new ModelSubscriber<String>() {
            @Override
            public void onHttpError(ApiException e) {
                // A network failure shows a toast only, and this dialog stays open.
                ToastUtils.show("网络异常");
            }

            @Override
            public void onSuccess(String data) {


                // propDialog is shown before this dialog goes away.
                propDialog.setSuccess(true);
                propDialog.setTitle("赠送成功");
                propDialog.setMsg("甜心喵已将装扮传送至TA的个人中心-个性装扮中，快通知TA查看使用吧~");
                propDialog.show(fm);
                dismiss();

            }

            @Override
            public void onCodeError(int code, String msg) {


                // A server-side refusal goes to the same result dialog with the server's message,
                // and this dialog closes as on success.
                propDialog.setSuccess(false);
                propDialog.setTitle("赠送失败");
                propDialog.setMsg(msg);
                propDialog.show(fm);
                dismiss();


            }
        });
    }


    @Override
    public int intLayoutId() {
        // Layout whose views the binding class looks up by id.
        return R.layout.dialog_sweetheart_propgive;
    }
}
