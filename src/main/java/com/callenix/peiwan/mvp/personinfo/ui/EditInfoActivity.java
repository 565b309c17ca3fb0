/*
 * Edits the user's profile in a form prefilled from the PreviewInfoBean intent extra and submits
 * it through the presenter. The avatar is picked from the gallery or camera, cropped, uploaded,
 * and its returned path kept in picUrl until submit. Location, job and birthday come from a
 * location lookup, a picker dialog and a date picker that write straight into their TextViews,
 * which the submit handler reads back. Sex is tracked as "1" or "2" by setBoy and setGirl. Camera
 * and location access are guarded by permission checks that re-run the guarded method once
 * granted.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.image.UpYunBuilder;
import com.callenix.peiwan.image.UpYunCallBack;
import com.callenix.peiwan.mvp.personinfo.bean.PreviewInfoBean;
import com.callenix.peiwan.mvp.personinfo.contract.EditInfoContract;
import com.callenix.peiwan.mvp.personinfo.presenter.EditInfoPresenter;
import com.callenix.peiwan.util.FileUtils;
import com.callenix.peiwan.util.LocationUtil;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SimpleRxGalleryFinal;
import com.callenix.peiwan.util.dialog.ActionSheet;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.widget.PickerViewDialog;
import com.google.gson.Gson;
import com.upyun.library.listener.UpCompleteListener;
import com.yalantis.ucrop.model.AspectRatio;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EditInfoActivity extends SkinBaseMvpActivity<EditInfoPresenter> implements EditInfoContract.EditInfoView {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_women)
    TextView tvWomen;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.et_interest)
    EditText etInterest;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * "1" set by setBoy, "2" by setGirl; initData always calls one of them, so this default is
     * replaced on open.
     */
    private String sex = "2";
    private static final int PRC_CAMERA = 1;
    private static final int PRC_LOCATION = 2;

    /**
     * Path returned by the last successful upload; while empty, submit sends no avatar key.
     */
    private String picUrl = "";
    /**
     * Choices shown by selectJob; the chosen entry is written into tvJob.
     */
    private String[] jobs = new String[]{"学生", "主播", "模特", "教师", "公务员", "个体经营", "上班族", "其他"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initListener() {
        // The gallery-and-crop result reaches this singleton listener rather than openSelect's
        // subscriber; onDestroy removes it again.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(new IRadioImageCheckedListener() {
            @Override
            public boolean isActivityFinish() {
                return true;
            }

            @Override
            public void cropAfter(Object o) {
                // The crop result object is treated as a file path via toString.
                File file = new File(o.toString());
                avatarUpload(file);
            }
        });
    }



    @Override
    public void initData() {
        mTitleBar.setTitle("编辑资料");
        // bean must be read before any click handler runs, since the avatar click checks
        // avatar_status.
        bean = (PreviewInfoBean) getIntent().getSerializableExtra("bean");
        etNick.setText(bean.nickname);
        etQq.setText(bean.qq);
        tvJob.setText(bean.professional);
        tvBirthday.setText(bean.birthday);
        etInterest.setText(bean.interest);
        if (bean.sex.equals("女")) {
            setGirl();
        } else {
            setBoy();
        }
        // Status 1 means an avatar is under review: the review image is shown, and the head click
        // refuses to start another change.
        if (bean.avatar_status == 1) {
            tvTip.setText("审核中");
            DFImage.getInstance().display(ivHead, bean.review_avatar);
        } else {
            tvTip.setText("陪玩更换头像需审核，审核通过即完成更换");
            DFImage.getInstance().display(ivHead, bean.avatar);
        }
        // Location lookup starts on open, or a permission request if access is missing.
        getLocation();
    }

    private void openImageSelect(Boolean isCamera) {
        // The camera path delivers its crop through the callbacks below, which depend on
        // onActivityResult forwarding results to SimpleRxGalleryFinal; the gallery path reports
        // through the listener set in initListener.
        if (isCamera) {
            // 相机使用 SimpleRxGalleryFinal
            SimpleRxGalleryFinal.get()
                    .init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                        @Override
                        public Activity getSimpleActivity() {
                            return mActivity;
                        }

                        @Override
                        public void onCropCancel() {
                            LogUtil.i("----","裁剪取消");
                        }

                        @Override
                        public void onCropSuccess(Uri resultUri) {
                            File file = FileUtils.uri2File(mActivity, resultUri);
                            avatarUpload(file);
                        }

                        @Override
                        public void onCropError(String msg) {
                            LogUtil.i("----","裁剪错误");
                        }
                    })
                    .openCamera();
        } else {// 相册使用 RxGalleryFinal
            openSelect();
        }
    }

    private void openSelect() {
        // Single-image selection with a square 800x800 crop; onEvent is empty, so the cropped file
        // arrives via cropAfter.
        RxGalleryFinal.with(this)
                .image()
                .radio()
                .cropAspectRatioOptions(0, new AspectRatio("3:3", 800, 800))
                .crop()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent event) throws Exception {
                    }
                }).openGallery();
    }

    @AfterPermissionGranted(PRC_CAMERA)
    private void selectPicture() {
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // All three permissions are needed; otherwise they are requested and, once all are
        // granted, this method runs again and shows the sheet.
        if (EasyPermissions.hasPermissions(this, perms)) {
            DialogUtils.iosBottom(mActivity, new ActionSheet.ActionSheetListener() {
                @Override
                public void onOtherButtonClick(int i) {
                    // The index follows the order of the button labels passed below: 0 is the
                    // album, 1 is the camera.
                    switch (i) {
                        case 0:
                            openImageSelect(false);
                            break;
                        case 1:
                            openImageSelect(true);
                            break;
                    }
                }
            }, "从相册选", "拍照");
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_CAMERA, perms);
        }
    }


    @OnClick({R.id.iv_head, R.id.tv_man, R.id.tv_women, R.id.tv_location, R.id.tv_job, R.id.tv_birthday, R.id.tv_finish,R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                if (bean.avatar_status == 1) {
                    ToastUtils.show("审核中不能修改头像");
                } else {
                    selectPicture();
                }
                break;
            case R.id.tv_man:
                setBoy();
                break;
            case R.id.tv_women:
                setGirl();
                break;
            case R.id.tv_location:
                // The text "重新获取" marks that no address is held, so tapping re-fetches only in
                // that state and otherwise leaves a found address alone.
                if(tvLocation.getText().toString().equals("重新获取")){
                    getLocation();
                }
                break;
            case R.id.tv_job:
                selectJob();
                break;
            case R.id.tv_birthday:
                selectBirthday();
                break;
            case R.id.tv_finish:
                // Nickname and QQ are the only fields required before submit.
                if (etNick.getText().toString().isEmpty()) {
                    ToastUtils.show("请填写昵称");
                    return;
                }
                if (etQq.getText().toString().isEmpty()) {
                    ToastUtils.show("请填写QQ号");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("token", LoginUtils.getToken(mContext));
                if (!picUrl.equals("")) {
                    params.put("avatar", picUrl);
                }
                params.put("nickname", etNick.getText().toString());
                params.put("sex", sex);
                // The placeholder text is sent as an empty address.
                params.put("address", tvLocation.getText().toString().equals("重新获取") ? "" : tvLocation.getText().toString());
                params.put("qq", etQq.getText().toString());
                params.put("professional", tvJob.getText().toString());
                params.put("birthday", tvBirthday.getText().toString());
                params.put("interest", etInterest.getText().toString());
                mPresenter.perfecInfo(params);
                break;
            case R.id.iv_clear:
                // Clearing drops the address back to the placeholder, so the next tap on the field
                // fetches again.
                tvLocation.setText("重新获取");
                ivClear.setVisibility(View.GONE);
                break;
        }
    }

    private void setBoy() {
        sex = "1";
        tvMan.setTextColor(getResources().getColor(R.color.white));
        tvMan.setBackgroundResource(R.drawable.flow_select);
        tvWomen.setTextColor(getResources().getColor(R.color.black_word));
        tvWomen.setBackgroundResource(R.drawable.flow_unselect);
    }

    private void setGirl() {
        sex = "2";
        tvWomen.setTextColor(getResources().getColor(R.color.white));
        tvWomen.setBackgroundResource(R.drawable.flow_select);
        tvMan.setTextColor(getResources().getColor(R.color.black_word));
        tvMan.setBackgroundResource(R.drawable.flow_unselect);
    }

    private void selectJob() {
        new PickerViewDialog(mContext).setData(jobs, tvJob).show();
    }

    private PreviewInfoBean bean;

    public void selectBirthday() {//时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        selectedDate.setTime(new Date());
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is formatted as, for example, "1995-03-08", the form the submit
                // handler sends as birthday.
                tvBirthday.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    @AfterPermissionGranted(PRC_LOCATION)
    private void getLocation() {
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Each branch of the callback calls hideLoading, so the spinner ends on both success
            // and error.
            showLoading();
            LocationUtil.getInstance(mContext).getLocation(new Consumer<String>() {
                @Override
                public void accept(String address) throws Exception {
                    hideLoading();
                    // An empty address is treated as failure and shows the placeholder, hiding the
                    // clear button.
                    if (address.equals("")) {
                        tvLocation.setText("重新获取");
                        ToastUtils.show("地理获取失败");
                        ivClear.setVisibility(View.GONE);
                    } else {
                        tvLocation.setText(address);
                        ivClear.setVisibility(View.VISIBLE);
                    }
                }
            }, new Consumer<String>() {
                @Override
                public void accept(String errorMsg) throws Exception {
                    hideLoading();
                    msgToast(errorMsg);
                }
            });
        } else {
            // The request is asynchronous, so the placeholder is shown at once; after a grant, the
            // annotation re-runs this method and fills the real address.
            EasyPermissions.requestPermissions(this, "本应用请求访问设备的位置", PRC_LOCATION, perms);
            ToastUtils.show("请打开地理位置权限");
            tvLocation.setText("重新获取");
            ToastUtils.show("地理位置获取失败");
            ivClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void perfecSuccess(String s) {
        ToastUtils.show(s);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed for the camera crop to reach onCropSuccess.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected EditInfoPresenter createPresenter() {
        return new EditInfoPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Dropping the singleton's listener keeps it from holding this destroyed activity.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(null);
        super.onDestroy();
    }

    private void avatarUpload(File file) {
        showLoading();
        // The upload type value 7 is passed through as given; the result is a JSON string parsed
        // below.
        new UpYunBuilder().setUploadType(7).fileUpload(file, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                hideLoading();
                if (isSuccess) {
                    LogUtils.iTag(TAG, result);
                    UpYunCallBack upYunCallBack = new Gson().fromJson(result, UpYunCallBack.class);
                    // The stored path is the relative one sent as avatar, while the image is
                    // displayed from the host-prefixed URL; on failure, picUrl keeps its earlier
                    // value.
                    picUrl = upYunCallBack.getUrl();
                    DFImage.getInstance().displayCircleImg(ivHead, "http://img1.images.example" + upYunCallBack.getUrl());
                } else {
                    msgToast("图片上传失败，请重试");
                }
            }
        }, false);
    }

}
