/*
 * Drives an identity check form. It masks the phone number passed in the intent and requests a
 * verification code through AuthNamePresenter, starting a countdown on the code button when that
 * succeeds. It also uploads front and back ID photos and submits the form fields with both photo
 * URLs. Each photo goes from gallery pick to compression to upload, and the returned URL is stored
 * in one of two fields while the local file is shown in the tapped ImageView. Submission is
 * refused until both URLs are set, and presenter results come back through the success and fail
 * callbacks.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.image.UpYunBuilder;
import com.callenix.peiwan.image.UpYunCallBack;
import com.callenix.peiwan.mvp.my.contract.AuthNameContract;
import com.callenix.peiwan.mvp.my.presenter.AuthNamePresenter;
import com.callenix.peiwan.util.GlideUtils;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.RxCountDown;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.compress.LuBanUtils;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.google.gson.Gson;
import com.upyun.library.listener.UpCompleteListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AuthNameActivity extends BaseHeaderActivity implements AuthNameContract.AuthNameView {


    EditText etName;
    EditText etIdcard;
    EditText etAlipay;
    TextView tvMobile;
    TextView tvCode;
    EditText etCode;
    TextView tvSubmit;
    ImageView idcardPositive;
    ImageView idcardOpposite;
    private String mobile;
    private AuthNamePresenter presenter;
    /**
     * Holds the countdown started in codeSuccess so onDestroy can dispose it.
     */
    private Disposable countDownDisposable;

    {
        presenter = new AuthNamePresenter(this);
    }

    /**
     * Remote URL of the uploaded front photo; stays null until an upload for that side succeeds,
     * and submit checks it.
     */
    private String posionFileUrl;
    /**
     * Remote URL of the uploaded back photo, set and checked the same way as the front one.
     */
    private String oppositionFileUrl;

    @Override
    public void initData() {
        mobile = getIntent().getStringExtra("mobile");
        // The pattern keeps the first three and last four digits of an eleven-digit run and masks
        // the middle four, e.g. 12345678901 becomes 123****8901; text without such a run is shown
        // unchanged.
        tvMobile.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_name;
    }

    @Override
    public void initListener() {

    }

    @Override
    public String setTitle() {
        return "实名认证";
    }

    public void onViewClicked(View view) {
        // One map is built per click; only the code and submit branches fill and send it, and
        // photo taps leave it unused.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.tv_code:
                map.put("token", LoginUtils.getToken());
                map.put("type", "3");
                presenter.code(map);
                break;
            case R.id.idcard_positive:
                openSelect(idcardPositive);
                break;
            case R.id.idcard_opposite:
                openSelect(idcardOpposite);
                break;
            case R.id.tv_submit:
                // Only the two photo URLs are checked here; the name, ID number, alipay and code
                // fields are sent even when empty.
                if (posionFileUrl==null){
                    ToastUtils.show("请上传身份证正面照片");
                    return;
                }
                if (oppositionFileUrl==null){
                    ToastUtils.show("请上传身份证反面照片");
                    return;
                }
                map.put("token", LoginUtils.getToken());
                map.put("realname", etName.getText().toString());
                map.put("idcard", etIdcard.getText().toString());
                map.put("alipay", etAlipay.getText().toString());
                // Sends the unmasked number from the intent, not the masked text shown in
                // tvMobile.
                map.put("mobile", mobile);
                map.put("message_code", etCode.getText().toString());
                map.put("idcard_positive",posionFileUrl);
                map.put("idcard_opposite",oppositionFileUrl);
                presenter.submit(map);
                break;
            default:
                break;
        }
    }

    /**
     * 打开选择
     *
     */
    private void openSelect(final ImageView imageView) {
        // Opens a single-choice image gallery. The chosen picture's original file is compressed by
        // LuBanUtils, and the compressed file is uploaded with the progress dialog shown from
        // upload start until onComplete.
        RxGalleryFinal.with(this)
                .image()
                .radio()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        File file = new File(imageRadioResultEvent.getResult().getOriginalPath());
                        LuBanUtils.compress(mContext, file, new Consumer<File>() {
                            @Override
                            public void accept(final File file) throws Exception {
                                showProgress();
                                new UpYunBuilder().setUploadType(6).fileUpload(file, new UpCompleteListener() {
                                    @Override
                                    public void onComplete(boolean isSuccess, String result) {
                                        hideProgress();
                                        LogUtil.i("UpYun", isSuccess + result);
                                        if (isSuccess) {
                                            // The tapped ImageView is compared by reference to
                                            // pick which URL field to fill; any view other than
                                            // idcardPositive counts as the back photo.
                                            if (imageView==idcardPositive){
                                                // The upload result is parsed as JSON into
                                                // UpYunCallBack and only its url is kept.
                                                posionFileUrl = new Gson().fromJson(result, UpYunCallBack.class).getUrl();
                                            }else {
                                                oppositionFileUrl = new Gson().fromJson(result, UpYunCallBack.class).getUrl();
                                            }

                                            // The preview shows the local compressed file, not the
                                            // uploaded URL.
                                            GlideUtils.loadImageView(mContext, new File(file.getAbsolutePath()), imageView);
                                        } else {
                                            // On failure the field keeps any earlier URL, so a
                                            // previous successful upload for the same side still
                                            // counts at submit.
                                            ToastUtils.show("图片上传失败，请重试");
                                        }
                                    }
                                }, false);
                            }
                        });

                    }
                })
                .openGallery();
    }

    @Override
    public void submitSuccess(String msg) {
        // Stores state 0 locally before closing.
        SharedPreferencesUtils.getInstance(mContext).put("sp_real_name_state", 0);
        ToastUtils.show(msg);
        finish();
    }

    @Override
    public void submitFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void codeSuccess() {
        // The countdown runs on tvCode, and its Disposable is stored so it can be stopped when the
        // screen is destroyed.
        countDownDisposable = RxCountDown.countdown(tvCode);
    }

    @Override
    public void codeFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showProgress() {
        DialogUtils.progressShow();
    }

    @Override
    public void hideProgress() {
        DialogUtils.progressHide();
    }

    @Override
    protected void onDestroy() {
        // Null when no code request has succeeded yet.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        super.onDestroy();
    }
}
