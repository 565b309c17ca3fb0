/*
 * Room settings screen: shows the current thumbnail, name, notice and greeting from a serialized
 * RoomBean, and routes each settings row to its own sub-screen. Changing the cover image runs a
 * permission check, an action sheet that chooses gallery or camera, Luban compression, an upload
 * to UpYun, then a socket broadcast followed by a settings request through the presenter. Gallery
 * picks are handled inside an RxGalleryFinal callback, and camera captures are handled in
 * onActivityResult. Both paths store the uploaded URL in roomimg before calling setThumb, which
 * reads it.
 */
package com.callenix.peiwan.mvp.chatroom.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.bumptech.glide.Glide;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.R;
import com.callenix.peiwan.image.UpYunBuilder;
import com.callenix.peiwan.image.UpYunCallBack;
import com.callenix.peiwan.mvp.chatroom.bean.RoomBean;
import com.callenix.peiwan.mvp.chatroom.contract.RoomSettingContract;
import com.callenix.peiwan.mvp.chatroom.presenter.RoomSettingPresenter;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.socket.requestbean.RoomHeadBean;
import com.callenix.peiwan.util.GlideUtils;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.compress.CompressListener;
import com.callenix.peiwan.util.compress.LuBanUtils;
import com.callenix.peiwan.util.dialog.ActionSheet;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.google.gson.Gson;
import com.upyun.library.listener.UpCompleteListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 房间设置
 */

public class RoomSettingActivity extends BaseMvpActivity<RoomSettingPresenter> implements RoomSettingContract.RoomSettingView {
    @BindView(R.id.layout_room_pic)
    LinearLayout layoutRoomPic;
    @BindView(R.id.layout_room_name)
    LinearLayout layoutRoomName;
    @BindView(R.id.layout_room_notice)
    LinearLayout layoutRoomNotice;
    @BindView(R.id.layout_room_welcome)
    LinearLayout layoutRoomWelcome;
    @BindView(R.id.layout_room_background)
    LinearLayout layoutRoomBackground;
    @BindView(R.id.layout_host_order)
    LinearLayout layoutHostOrder;
    @BindView(R.id.layout_host_operation)
    LinearLayout layoutHostOperation;
    @BindView(R.id.layout_bg_setting)
    LinearLayout layoutBgSetting;
    @BindView(R.id.layout_setting_host)
    LinearLayout layoutSettingHost;

    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_room_notice)
    TextView tvRoomNotice;
    @BindView(R.id.tv_room_welcome)
    TextView tvRoomWelcome;
    @BindView(R.id.iv_pic)
    ImageView ivPic;

    private RoomBean bean;
    public static final int PRC_CAMERA = 20;

    /**
     * Passed as the "type" extra so the one SetRoomNameActivity knows which text field to edit.
     */
    public static final int ROOM_NAME = 1;
    public static final int ROOM_NOTIC = 2;
    public static final int ROOM_WELCOME = 3;

    private File dataFile;
    /**
     * URL parsed from the UpYun response; setThumb sends it as the room's thumb.
     */
    private String roomimg;
    /**
     * Forwarded to every sub-screen under the extra key "roomInfo", while uploads and setThumb use
     * bean.room_id instead.
     */
    private String roomid;

    @Override
    protected RoomSettingPresenter createPresenter() {
        return new RoomSettingPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_setting;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("房间设置");
        // The full room data comes serialized under "roomInfo", while the bare id comes under
        // "roomid".
        bean = (RoomBean) getIntent().getSerializableExtra("roomInfo");
        roomid = getIntent().getStringExtra("roomid");
        if (bean == null) {
            ToastUtils.show("房间信息加载错误");
        }
        // The background settings row stays visible only when the login identity is exactly "1".
        if (!LoginUtils.getIdentity().equals("1")) {
            layoutBgSetting.setVisibility(View.GONE);
        }
        DFImage.getInstance().display(ivPic,bean.roomInfo.thumb);
        tvRoomName.setText(bean.roomInfo.room_name);
        tvRoomNotice.setText(bean.roomInfo.notice);
        tvRoomWelcome.setText(bean.roomInfo.room_greeting);
    }

    @Override
    public void initListener() {

    }


    /**
     * 选择图片
     */
    @AfterPermissionGranted(PRC_CAMERA)
    private void selectPicture() {
        // All three permissions are checked together; if any one is missing, the request dialog is
        // shown and no picker opens.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};

        if (EasyPermissions.hasPermissions(this, perms)) {
            DialogUtils.iosBottom(mActivity, new ActionSheet.ActionSheetListener() {
                @Override
                public void onOtherButtonClick(int pos) {
                    // Positions follow the order of the button labels given below: 0 is the album
                    // and 1 is the camera.
                    switch (pos) {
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
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照",
                    PRC_CAMERA, perms);
        }
    }

    /**
     * 照相和相册 互斥
     */
    private void openImageSelect(Boolean iscamera) {
        // The camera result comes back through onActivityResult, while the gallery choice is
        // handled inside openSelect's callback.
        if (iscamera) {
            RxGalleryFinalApi.openZKCamera(this);
        } else {
            openSelect(ivPic);

        }
    }


    /**
     * Picks one image, compresses it and previews the first compressed file in ivPic, keeping it
     * in dataFile; this path does not upload.
     */
    private void openSelect() {
        RxGalleryFinalApi.openRadioSelectImage(this, new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                List<String> photoPath = new ArrayList<String>();
                photoPath.add(imageRadioResultEvent.getResult().getOriginalPath());
                LuBanUtils.compress(mContext, photoPath, new CompressListener() {
                    @Override
                    public void onCompressFinish(List<File> files) {
                        File file = files.get(0);
                        Glide.with(mContext).load(file).into(ivPic);
                        dataFile = file;
                    }
                });
            }
        }, true);
    }

    /**
     * Single-choice gallery picker using the Glide loader; the compressed file is uploaded, and on
     * success it is shown in imageView and the room thumb is updated.
     */
    private void openSelect(final ImageView imageView) {
        RxGalleryFinal.with(this)
                .image()
                .radio()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        LuBanUtils.compress(mContext, new File(imageRadioResultEvent.getResult().getOriginalPath()), new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {
                                // Shown before the upload starts and hidden in onComplete on both
                                // success and failure.
                                DialogUtils.progressShow();
                                //上传
                                new UpYunBuilder()
                                        .setUploadType(8)
                                        .fileUpload
                                                (file, new UpCompleteListener() {
                                                    @Override
                                                    public void onComplete(boolean isSuccess, String result) {
                                                        //关闭loading
                                                        DialogUtils.progressHide();
                                                        LogUtil.i("UpYun", isSuccess + result);
                                                        if (isSuccess) {
                                                            // Must be assigned before setThumb below, which
                                                            // reads roomimg rather than taking a parameter.
                                                            roomimg = new Gson().fromJson(result, UpYunCallBack.class).getUrl();
                                                            // Previews the local compressed file, not the
                                                            // uploaded URL, so no download is needed.
                                                            GlideUtils.loadImageView(mContext, new File(file.getAbsolutePath()), imageView);
                                                            //发送socket
                                                            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", new RoomHeadBean(bean.room_id, "change_room_info", "4", roomimg)));
                                                            // Runs after the socket message, so the broadcast
                                                            // goes out whatever the settings request's outcome.
                                                            setThumb();
                                                        } else {
                                                            // On failure roomimg keeps its previous value and no
                                                            // socket message or settings request is sent.
                                                            ToastUtils.show("图片上传失败，请重试");
                                                        }
                                                    }
                                                }, true);
                            }
                        });
                    }
                }).openGallery();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only requestCode 19001 with RESULT_OK is handled; the image path is read from the static
        // RxGalleryFinalApi.fileImagePath, not from the returned intent.
        if (requestCode == 19001 && resultCode == Activity.RESULT_OK) {
            // 上传到又拍云
            final File file = new File(RxGalleryFinalApi.fileImagePath.getPath());
            DialogUtils.progressShow();
            // Same compress, upload, broadcast and setThumb sequence as the gallery path, always
            // previewing into ivPic.
            LuBanUtils.compress(mContext, new File(RxGalleryFinalApi.fileImagePath.getPath()), new Consumer<File>() {
                @Override
                public void accept(File file) throws Exception {
                    DialogUtils.progressShow();
                    //上传
                    new UpYunBuilder().setUploadType(8).fileUpload
                            (file, new UpCompleteListener() {
                                @Override
                                public void onComplete(boolean isSuccess, String result) {
                                    //关闭loading
                                    DialogUtils.progressHide();
                                    LogUtil.i("UpYun", isSuccess + result);
                                    if (isSuccess) {
                                        roomimg = new Gson().fromJson(result, UpYunCallBack.class).getUrl();
                                        GlideUtils.loadImageView(mContext, new File(file.getAbsolutePath()), ivPic);
                                        //发送socket
                                        WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("user_defined", new RoomHeadBean(bean.room_id, "change_room_info", "4", roomimg)));
                                        setThumb();
                                    } else {
                                        ToastUtils.show("图片上传失败，请重试");
                                    }
                                }
                            }, true);
                }
            });
        } else {
            // Any other result, including a cancelled capture, is only logged.
            Logger.i("失敗");
        }
    }

    /**
     * Persists the uploaded URL as the room's thumb through the presenter, keyed by bean.room_id
     * and the current login token.
     */
    private void setThumb() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", LoginUtils.getToken());
        paramsMap.put("room_id", bean.room_id);
        paramsMap.put("thumb", roomimg);
        mPresenter.settingRoom(paramsMap);
    }

    /**
     * Left empty: the preview has already been loaded from the local file before the request is
     * made.
     */
    @Override
    public void settingSuccess() {

    }

    /**
     * ButterKnife routes clicks from the listed ids here. Name, notice and welcome share
     * SetRoomNameActivity and differ only by the type extra. Only the background screen also
     * receives the whole RoomBean.
     */
    @OnClick({R.id.layout_room_pic, R.id.layout_room_name, R.id.layout_room_notice, R.id.layout_room_welcome, R.id.layout_room_background, R.id.layout_host_order, R.id.layout_host_operation ,R.id.layout_setting_host})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_room_pic:
                // Starts the permission and picker flow for the cover image.
                selectPicture();
                break;
            case R.id.layout_room_name:
                intent = new Intent(this, SetRoomNameActivity.class);
                intent.putExtra("roomInfo",roomid);
                intent.putExtra("type", ROOM_NAME);
                startActivity(intent);
                break;
            case R.id.layout_room_notice:
                intent = new Intent(this, SetRoomNameActivity.class);
                intent.putExtra("roomInfo",roomid);
                intent.putExtra("type", ROOM_NOTIC);
                startActivity(intent);
                break;
            case R.id.layout_room_welcome:
                intent = new Intent(this, SetRoomNameActivity.class);
                intent.putExtra("roomInfo",roomid);
                intent.putExtra("type", ROOM_WELCOME);
                startActivity(intent);
                break;
            case R.id.layout_room_background:
                intent = new Intent(this, SetBgMapActivity.class);
                intent.putExtra("roomInfo",roomid);
                intent.putExtra("roomInfobean", bean);
                startActivity(intent);
                break;
            case R.id.layout_host_order:
                intent = new Intent(this, SingleRecordActivity.class);
                intent.putExtra("roomInfo", roomid);
                startActivity(intent);
                break;
            case R.id.layout_host_operation:
                intent = new Intent(this, HostOperRecordActivity.class);
                intent.putExtra("roomInfo", roomid);
                startActivity(intent);
                break;
            case R.id.layout_setting_host:
                intent = new Intent(this, SettingHostActivity.class);
                intent.putExtra("roomInfo", roomid);
                startActivity(intent);
                break;
        }
    }
}
