/*
 * Edits the signed-in user's profile, album photos and album video. onStart asks the presenter for
 * the profile and initData asks for the album. The presenter answers through the view callbacks
 * (loadSuccess, loadPhotoSuccess, the upload and delete results), which fill the widgets. Plain
 * fields go out through saveInfo, while the avatar, photos and video are first uploaded as files
 * and only their returned paths are sent. Shared fields link the steps: deleteType and
 * Deletepostion tell deleteSuccess what was removed, setAction/setValue carry the edit that
 * perfecSuccess sends over the WebSocket, and isUploadVideo marks an album reload caused by a
 * video upload.
 */
package com.callenix.peiwan.mvp.personinfo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.adapter.PhotoSelectAdapter;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.image.ImageBean;
import com.callenix.peiwan.image.ImagePreManage;
import com.callenix.peiwan.image.UpYunBuilder;
import com.callenix.peiwan.image.UpYunCallBack;
import com.callenix.peiwan.mvp.dynamic.RecordEven;
import com.callenix.peiwan.mvp.other.CameraActivity;
import com.callenix.peiwan.mvp.other.VideoActivity;
import com.callenix.peiwan.mvp.personinfo.bean.AlbumBean;
import com.callenix.peiwan.mvp.personinfo.bean.EditUserInfoBean;
import com.callenix.peiwan.mvp.personinfo.bean.MyAlbumBean;
import com.callenix.peiwan.mvp.personinfo.bean.MyAudioBean;
import com.callenix.peiwan.mvp.personinfo.bean.PreviewInfoBean;
import com.callenix.peiwan.mvp.personinfo.contract.PersonInfoContract;
import com.callenix.peiwan.mvp.personinfo.presenter.PersonInfoPresenter;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.request.BaseSocketRequest;
import com.callenix.peiwan.util.CollectionUtils;
import com.callenix.peiwan.util.FileUtils;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.util.LocationUtil;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.callenix.peiwan.util.SimpleRxGalleryFinal;
import com.callenix.peiwan.util.UpUtils;
import com.callenix.peiwan.util.compress.CompressListener;
import com.callenix.peiwan.util.compress.LuBanUtils;
import com.callenix.peiwan.util.dialog.ActionSheet;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.widget.GridViewNoScroll;
import com.google.gson.Gson;
import com.upyun.library.listener.UpCompleteListener;
import com.yalantis.ucrop.model.AspectRatio;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PersonInfoActivity extends SkinBaseMvpActivity<PersonInfoPresenter> implements PersonInfoContract.PersonInfoView, EasyPermissions.PermissionCallbacks {


    TextView persionLoction;
    TextView persionName;
    TextView persionId;
    TextView persionConstellation;
    TextView persionSex;
    TextView persionBirthday;
    TextView persionQq;
    TextView persionOccupation;
    TextView persionInterest;
    ImageView ivBackground;
    ImageView userGradeIv;
    ImageView nobleGradeIv;
    TextView userGradeTv;
    TextView nobleGradeTv;
    GridViewNoScroll photoView;
    ImageView ivVedio;
    RelativeLayout rlVideo;

    /**
     * Last profile from loadSuccess. It is null until the first load answers, which is why the
     * avatar tap checks it, and it is passed whole to each editing screen.
     */
    private PreviewInfoBean bean;
    /**
     * Album photos in grid order. loadPhotoSuccess replaces it. Delete and preview index into it
     * by grid position, and selectPhoto uses its size to cap how many more images can be picked.
     */
    private List<AlbumBean> list = new ArrayList<>();
    private PhotoSelectAdapter adapter;

    private static final int PRC_CAMERA = 1;
    private static final int PRC_LOCATION = 2;
    private static final int PRC_PHOTO_PICKER = 3;
    /**
     * Path returned by the avatar upload. saveInfo sends it as the avatar value.
     */
    private String picUrl = "";

    /**
     * Written by saveInfo. perfecSuccess broadcasts only when both are non-empty, which happens
     * for the avatar and sex edits; address and birthday pass empty strings.
     */
    private String setAction = "";
    private String setValue = "";
    /**
     * Set before a delete request so deleteSuccess can act on it: type 1 removes the photo at
     * Deletepostion, any other type clears the video.
     */
    private int Deletepostion = 0;
    private int deleteType = 0;
    /**
     * Current album video. Null means there is no usable video; a rejected review or a delete sets
     * it to null.
     */
    private MyAudioBean videoBean;
    /**
     * True from a successful video file upload until the next status is read or an upload fails.
     * It lets loadPhotoSuccess show the rejection toast only for reloads that a new upload caused.
     */
    private boolean isUploadVideo;

    @Override
    protected void onStart() {
        // onStart runs each time the screen becomes visible again, so edits made in the child
        // editing screens appear on return.
        super.onStart();
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(this));
        mPresenter.loadInfo(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }


    @Override
    protected Boolean isHeader() {
        return true;
    }

    @Override
    public void initData() {
        mTitleBar.setTitle("编辑资料");
        adapter = new PhotoSelectAdapter(this);
        photoView.setAdapter(adapter);
        // Receives RecordEven posts for onRecieveRecorder. This is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        // The album loads once here and again after each video upload. Photo uploads are appended
        // without a reload.
        mPresenter.loadPhotoInfo(map);
    }


    @Override
    public void initListener() {
        // Global singleton listener, cleared in onDestroy. A cropped single image arrives in
        // cropAfter as an object whose string form is the file path. Because openSelect's own
        // onEvent is empty, this is where the gallery avatar crop reaches avatarUpload.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(new IRadioImageCheckedListener() {
            @Override
            public boolean isActivityFinish() {
                return true;
            }

            @Override
            public void cropAfter(Object t) {
                File file = new File(t.toString());
                avatarUpload(file);
            }
        });

        adapter.setOnListener(new PhotoSelectAdapter.ItemChildClickListener() {
            @Override
            public void onAddPhoto() {
                selectPhoto();
            }

            @Override
            public void onDeletePhoto(final int position) {
                // Confirmation dialog. The left button does nothing, so only onRight sends a
                // delete.
                PWDialog pwDialog = new PWDialog(mContext);
                pwDialog.setContent("是否删除本张照片?");
                pwDialog.setListener(new PWDialog.OnClickListener() {
                    @Override
                    public void onLeft() {
                    }

                    @Override
                    public void onRight() {
                        // Recorded before the request so deleteSuccess can remove the same grid
                        // item. The album id is read from the same position.
                        deleteType = 1;
                        Deletepostion = position;
                        Map<String, String> map = new HashMap<>();
                        map.put("token", LoginUtils.getToken(mContext));
                        map.put("type", 1 + "");
                        map.put("id", "" + list.get(position).getId());
                        map.put("position", "" + position);
                        mPresenter.delete(map);
                    }
                });
                pwDialog.show();
            }

            @Override
            public void onItemClick(int position) {
                // Builds the preview from every album path so the viewer can swipe the whole
                // album, starting at the tapped photo.
                List<ImageBean> list1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    list1.add(new ImageBean(list.get(i).getPath()));
                }
                ImagePreManage.with(mContext, photoView).startImagesPre(list1, position);
            }


        });
    }


    @AfterPermissionGranted(PRC_LOCATION)
    private void getLocation() {
        // Both fine and coarse location must already be granted, otherwise the else branch asks
        // for them.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        if (EasyPermissions.hasPermissions(this, perms)) {
            showLoading();
            // The first consumer gets the address string, and an empty string is treated as
            // failure. The second consumer gets an error message. Both hide the loading view
            // first.
            LocationUtil.getInstance(mContext).getLocation(new Consumer<String>() {
                @Override
                public void accept( String s) throws Exception {
                    hideLoading();
                    if (s.equals("")) {
                        persionLoction.setText("重新获取");
                        ToastUtils.show("地理获取失败");
                    } else {
                        persionLoction.setText( s);
                        // The address is not passed along: saveInfo reads it back from the label
                        // just set.
                        saveInfo("", "", "address");
                    }
                }
            }, new Consumer<String>() {
                @Override
                public void accept( String s) throws Exception {
                    hideLoading();
                    msgToast(s);
                }
            });
        } else {
            // Requests the permissions and immediately shows the retry placeholder and failure
            // toasts. If the user grants, the annotation reruns getLocation.
            EasyPermissions.requestPermissions(this, "示例应用请求访问设备的位置",
                    PRC_LOCATION, perms);
            ToastUtils.show("请打开地理位置权限");
            persionLoction.setText("重新获取");
            ToastUtils.show("地理位置获取失败");
        }

    }

    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void selectPhoto() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // The picker allows only the remaining album slots; with 3 photos already, maxSize is
            // 8 - 3 = 5.
            RxGalleryFinal.with(mContext)
                    .image().multiple().maxSize(8 - list.size())
                    .imageLoader(ImageLoaderType.GLIDE)
                    .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            // This local list holds the picked file paths and hides the album
                            // field inside the callback. The paths are compressed, uploaded with
                            // type 2 under a loading dialog, and joined into one string for
                            // uploadPhoto. uploadPhotoSuccess or uploadPhotoFail closes the
                            // dialog.
                            List<MediaBean> mediaBeanList = imageMultipleResultEvent.getResult();
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < mediaBeanList.size(); i++) {
                                list.add(mediaBeanList.get(i).getOriginalPath());
                            }
                            LuBanUtils.compress(mContext, list, new CompressListener() {
                                @Override
                                public void onCompressFinish(List<File> fList) {
                                    DialogUtils.MdLodingShow(mContext, "加载中...");
                                    UpUtils.imagesUpload(fList, 2, new Consumer<List<String>>() {
                                        @Override
                                        public void accept(List<String> s) throws Exception {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("token", LoginUtils.getToken(mContext));
                                            map.put("imgs_path", CollectionUtils.listToString(s));
                                            mPresenter.uploadPhoto(map);
                                        }
                                    }, true);
                                }
                            });
                        }
                    }).openGallery();

        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照",
                    PRC_PHOTO_PICKER, perms);
        }
    }


    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    public void loadSuccess(PreviewInfoBean bean) {
        this.bean = bean;
        // Caches sex as "1" for the male value and "2" for anything else, the same codes selectSex
        // sends, plus the avatar path.
        SharedPreferencesUtils.getInstance(this).put("sex", bean.sex.equals("男") ? "1" : "2");
        SharedPreferencesUtils.getInstance(this).put("avatar", bean.avatar);
        try {
            // A failure while drawing the avatar is only logged, so the rest of the profile still
            // fills in.
            DFImage.getInstance().displayCircleImg(ivBackground, bean.avatar);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        persionName.setText(bean.nickname);
        persionId.setText(String.valueOf(bean.uid));
        // A null or empty address shows the hidden-address placeholder, the same text closeAddress
        // tests for.
        if (bean.address == null || (bean.address.equals(""))) {
            persionLoction.setText("地址保密");

        } else {
            persionLoction.setText(bean.address);
        }
        persionConstellation.setText(bean.getConstellation());
        persionSex.setText(bean.sex);
        persionBirthday.setText(bean.getBirthday());
        persionQq.setText(bean.getQq());
        // Empty professional or interest values show the unset placeholder. Interest emptiness is
        // checked on getInterest but the label shows getInterest_name.
        if (bean.getProfessional().equals("")) {
            persionOccupation.setText("未设置");
        } else {
            persionOccupation.setText(bean.getProfessional());
        }

        if (bean.getInterest().equals("")) {
            persionInterest.setText("未设置");
        } else {
            persionInterest.setText(bean.getInterest_name());
        }
        // Level 0 shows the text label instead of an icon; any other level looks up a drawable by
        // its string, e.g. level 3 uses key "3".
        if (bean.getLevel() == 0) {
            userGradeTv.setVisibility(View.VISIBLE);
        } else {
            userGradeIv.setImageResource(LevelUtils.getDrawable("" + bean.getLevel()));
        }
        // The one rank literal tested here shows the text label; any other noble value looks up a
        // drawable keyed by the rank name.
        if (bean.getNoble().equals("平民")) {
            nobleGradeTv.setVisibility(View.VISIBLE);
        } else {
            nobleGradeIv.setImageResource(LevelUtils.getDrawable(bean.getNoble()));
        }
    }


    @Override
    public void perfecSuccess(String msg) {
        msgToast(msg);
        // Only saveInfo calls that passed a non-empty action and value (avatar, sex) are echoed to
        // other clients as edit_user_info.
        if (!setAction.equals("") && !setValue.equals("")) {
            WebSocketManage.getInstance(mContext).send(new BaseSocketRequest("edit_user_info", new EditUserInfoBean(setAction, setValue)));
        }
    }

    /**
     * A single Intent is shared by every branch; each row that opens an editor passes the current
     * bean.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_background:
                // Avatar taps are ignored until the profile has loaded, and refused while
                // avatar_status is 1.
                if (bean == null) break;
                if (bean.avatar_status == 1) {
                    ToastUtils.show("审核中不能修改头像");
                } else {
                    selectPicture();
                }
                break;
            case R.id.person_interest_rl:
                intent.setClass(mContext, InterestActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
            case R.id.person_loction_rl:
                getLocation();
                break;
            case R.id.person_name_rl:
                intent.setClass(mContext, UpdataInfoActivity.class);
                intent.putExtra("bean", bean);
                // Type 1 here and type 2 for the qq row send both rows to the same editor; the
                // grade rows use 1 and 2 the same way for LevelInfoActivity.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            // The constellation row has no action.
            case R.id.person_constellation_rl:
                break;
            case R.id.person_occupation_rl:
                intent.setClass(mContext, ProfessionalActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;

            case R.id.person_birthday_rl:
                selectBirthday();
                break;
            case R.id.person_qq_rl:
                intent.setClass(mContext, UpdataInfoActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.person_user_grade_rl:
                intent.setClass(mContext, LevelInfoActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.person_noble_grade_rl:
                intent.setClass(mContext, LevelInfoActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.iv_vedio:
                // Without a video, or with one whose path and thumbnail are both empty, a tap
                // starts choosing a new one. Otherwise it offers play or delete.
                if (videoBean == null) {
                    choiceVideo();
                } else if (videoBean.getPath().isEmpty() && videoBean.getThumb().isEmpty()) {
                    choiceVideo();
                } else {
                    setVideoButtomFrame();
                }
                break;

        }
    }

    // Hidden address: fetch location again; otherwise hide the address
    void closeAddress(){
        // The choice depends only on the label text, so loadSuccess and getLocation must write
        // exactly this placeholder.
        String address = persionLoction.getText().toString();
        switch (address){
            case "地址保密":
                getLocation();
                break;
            default:
                persionLoction.setText( "地址保密");
                saveCloseAddressInfo();
                break;
        }
    }


    @Override
    public void loadPhotoSuccess(MyAlbumBean bean) {
        // Replaces the album and the grid data, then reads the video.
        list = bean.getPw_img();
        adapter.setData(list);
        videoBean = bean.getPw_audio();
        // An empty status changes nothing, not even isUploadVideo. "1" shows the thumbnail and "0"
        // the pending image. Any other status shows the failure image and nulls videoBean, so the
        // next tap opens the chooser; the toast appears only if an upload caused this reload.
        if (!bean.getPw_audio().getStatus().equals("")) {
            if (bean.getPw_audio().getStatus().equals("1")) {
                DFImage.getInstance().display(ivVedio, videoBean.getThumb());
            } else if (bean.getPw_audio().getStatus().equals("0")) {
                DFImage.getInstance().display(ivVedio, R.mipmap.spshz_grzx);
            } else {
                if(isUploadVideo){
                    ToastUtils.show("视频审核失败，请联系客服！");
                }
                videoBean = null;
                ivVedio.setImageResource(R.mipmap.img_video_review_failure);
            }
            isUploadVideo = false;
        }
    }

    @Override
    public void loadPhotoFail(String msg) {
        isUploadVideo =false;
        ToastUtils.show( msg);
    }

    @Override
    public void uploadPhotoSuccess(List<AlbumBean> list) {
        // Appends the returned items to the grid without reloading the album.
        hideProgress();
        adapter.addData(list);

    }

    @Override
    public void uploadPhotoFail(String msg) {
        hideProgress();
        ToastUtils.show( msg);
    }

    @Override
    public void uploadVideoSuccess(MyAudioBean videoBean) {
        hideProgress();
        // The progress dialog from videoUpload closes here. The reload lets loadPhotoSuccess read
        // the new video's status while isUploadVideo is still true.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        mPresenter.loadPhotoInfo(map);
    }

    @Override
    public void uploadVideoFail(String msg) {
        hideProgress();
        isUploadVideo =false;
        ToastUtils.show( msg);
    }

    @Override
    public void deleteSuccess(String msg) {
        ToastUtils.show( msg);
        // deleteType was set just before the request: 1 by the photo dialog, 2 by the video sheet.
        if (deleteType == 1) {
            adapter.removeItem(Deletepostion);
        } else {
            videoBean = null;
            ivVedio.setImageResource(R.mipmap.shipin);
        }
    }

    @Override
    public void deleteFail(String msg) {
        ToastUtils.show( msg);
    }

    /**
     * Stores action and value for perfecSuccess. Only the avatar, address and birthday types add a
     * field beyond the token.
     */
    private void saveInfo(String action, String value, String type) {
        setAction = action;
        setValue = value;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        if (type.equals("avatar")) {
            map.put("avatar", picUrl + "");
        } else if (type.equals("address")) {
            // The retry placeholder is sent as an empty address rather than as text.
            map.put("address", persionLoction.getText().toString().equals("重新获取") ? "" : persionLoction.getText().toString());

        } else if (type.equals("birthday")) {
            map.put("birthday", persionBirthday.getText().toString() + "");
        }
        mPresenter.perfecInfo(map);
    }

    /**
     * Hides the address by sending the placeholder text with zero coordinates through
     * perfectInfoFirst. It leaves setAction and setValue untouched.
     */
    private void saveCloseAddressInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("address", "地址保密");
        map.put("long", "0");
        map.put("lat", "0");
        mPresenter.perfectInfoFirst(map);
    }


    public void selectBirthday() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, 2000);
        startDate.set(Calendar.MONTH, 1);
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        startDate.set(Calendar.HOUR_OF_DAY, 1);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        // The picker shows year, month and day only (the first three flags) within 1971 to 2020. A
        // pick of 5 March 1995 becomes "1995-03-05" in the label, which saveInfo then reads back.
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                persionBirthday.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)));
                saveInfo("", "", "birthday");
            }
        }).setDate(startDate).setType(new boolean[]{true, true, true, false, false, false})
                .setRange(1971, 2020).build();
        // The picker opens on the current date.
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    private void selectSex() {
        DialogUtils.iosBottom(mActivity, new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(int actionSheetId) {
                // Option 0 saves male as "1" and option 1 saves female as "2". The label is
                // updated before the server answers.
                switch (actionSheetId) {
                    case 0:
                        persionSex.setText("男");
                        saveInfo("sex", "1", "sex");
                        break;
                    case 1:
                        persionSex.setText("女");
                        saveInfo("sex", "2", "sex");
                        break;
                }
            }
        }, "男", "女");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the bus and clears the singleton crop listener so neither keeps a reference
        // to this finished activity.
        EventBus.getDefault().unregister(this);
        RxGalleryListener.getInstance().setRadioImageCheckedListener(null);
    }

    @AfterPermissionGranted(PRC_CAMERA)
    private void selectPicture() {
        // Storage, camera and audio must all be granted. Option 0 opens the gallery and option 1
        // the camera.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

        if (EasyPermissions.hasPermissions(this, perms)) {
            DialogUtils.iosBottom(mActivity, new ActionSheet.ActionSheetListener() {
                @Override
                public void onOtherButtonClick(int actionSheetId) {
                    switch (actionSheetId) {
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


    private void openImageSelect(Boolean isCamera) {
        if (isCamera) {
            // The camera path crops through SimpleRxGalleryFinal. Its result comes back through
            // onActivityResult, which forwards every request code except 102 to this helper.
            SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                @Override
                public Activity getSimpleActivity() {
                    return mActivity;
                }

                @Override
                public void onCropSuccess(Uri uri) {
                    Log.i("cyk", "url==" + uri);
                    // The cropped image is converted to a File and uploaded as the avatar, the
                    // same way cropAfter handles a gallery crop.
                    File file = FileUtils.uri2File(mActivity, uri);
                    avatarUpload(file);
                }

                @Override
                public void onCropCancel() {
                    LogUtil.i("----", "裁剪取消");

                }

                @Override
                public void onCropError(String errorMsg) {
                    LogUtil.i("----", "裁剪错误");
                }
            }).openCamera();
        } else {
            openSelect();
        }

    }

    private void openSelect() {
        // Picks one image and crops it to an 800 by 800 square. The result is handled by the
        // cropAfter listener set in initListener.
        RxGalleryFinal.with(mContext)
                .image()
                .radio()
                .cropAspectRatioOptions(0, new AspectRatio("3:3", 800, 800))
                .crop()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {

                    }
                })
                .openGallery();
    }


    private void avatarUpload(File file) {
        showLoading();
        // Uploads with type 7. The loading view is hidden before the result is checked, so it
        // closes on failure too.
        new UpYunBuilder().setUploadType(7).fileUpload(file, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                hideLoading();
                if (isSuccess) {
                    LogUtils.iTag(TAG, result);
                    // The reply is JSON. Its url is a path that is shown with a host prefix but
                    // stored and saved without one.
                    UpYunCallBack upYunCallBack = new Gson().fromJson(result, UpYunCallBack.class);
                    picUrl = upYunCallBack.getUrl();
                    try {
                        DFImage.getInstance().displayCircleImg(ivBackground, "http://img1.example" + picUrl);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                    }
                    saveInfo("avatar", picUrl, "avatar");
                } else {
                    msgToast("图片上传失败，请重试");
                }
            }
        }, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveRecorder(RecordEven recordEven) {
        // The event's message is taken as a file path and uploaded directly, without the size
        // check the gallery routes apply.
        File file = new File(recordEven.message);
        videoUpload(file);
    }

    private void openVideoSelectRadioMethod() {
        // Picks a single video. Files over 30,000,000 bytes are refused; if measuring throws, the
        // upload still goes ahead.
        RxGalleryFinalApi.getInstance(this).setType(702, 1).setVDRadioResultEvent(
                new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        File file = new File(imageRadioResultEvent.getResult().getOriginalPath());
                        try {
                            if (getFileSize(file) > 30000000) {
                                com.callenix.baselibrary.util.ToastUtils.show("上传文件过大");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        videoUpload(file);
                    }
                }).open();
    }


    private void videoUpload(File file) {
        showProgress();
        // The remote name is built once (type 4) and, after the file upload succeeds, sent as
        // video_path, so both refer to the same file. The progress dialog stays open until
        // uploadVideoSuccess or uploadVideoFail.
        final String upFileName = UpUtils.getUpFile(file, 4);
        UpUtils.fileUpload(file, upFileName, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken(mContext));
                    map.put("video_path", upFileName);
                    isUploadVideo=true;
                    mPresenter.uploadVideo(map);
                } else {
                    com.callenix.baselibrary.util.ToastUtils.show("视频上传出错");
                    hideProgress();
                    LogUtil.i(TAG, isSuccess + "--" + result);
                }
            }
        }, true);
    }


    @AfterPermissionGranted(10)
    private void choiceVideo() {
        // Needs all four permissions. Option 0 starts CameraActivity and option 1 opens the
        // gallery video picker.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            DialogUtils.iosBottom(this, new ActionSheet.ActionSheetListener() {
                @Override
                public void onOtherButtonClick(int actionSheetId) {
                    Intent intent = new Intent();
                    switch (actionSheetId) {
                        case 0:
                            intent.setClass(mContext, CameraActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            openVideoSelectRadioMethod();
                            break;
                    }
                }
            }, "录像", "从相册选择");

        } else {
            EasyPermissions.requestPermissions(this, "录像需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照",
                    10, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denial for the photo picker shows a toast; other denials are silent.
        switch (requestCode) {
            case PRC_PHOTO_PICKER:
                com.callenix.baselibrary.util.ToastUtils.show("您拒绝了「图片选择」所需要的相关权限!");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the callbacks and reruns the
        // @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showProgress() {
        // This is the same shared dialog that selectPhoto shows directly, so any hideProgress call
        // closes it.
        DialogUtils.MdLodingShow(this, "加载中...");
    }

    private void hideProgress() {
        DialogUtils.MdLodingHide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request code 102 carries a video URI that gets the same
        // 30,000,000-byte check as the gallery route.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                File file = uri2File(data.getData());
                try {
                    if (getFileSize(file) > 30000000) {
                        com.callenix.baselibrary.util.ToastUtils.show("上传文件过大");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoUpload(file);
            } else {
                SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // Creates the file when it does not exist yet and reports size 0
    private static long getFileSize(File file) throws Exception {
        // The byte count comes from FileInputStream.available on a freshly opened stream. A result
        // of 0 always passes the callers' size limit.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            file.createNewFile();
        }
        return size;
    }

    private File uri2File(Uri uri) {
        // Looks up the media DATA column for the URI. With no cursor it falls back to the URI's
        // own path; otherwise it reads the first row.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        String path = "";
        if (cursor == null) {
            path = uri.getPath();
        } else {
            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return new File(path);
    }


    private void setVideoButtomFrame() {
        DialogUtils.iosBottom(this, new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(int position) {
                // Option 0 plays the video from its path and thumbnail. Option 1 sets deleteType 2
                // and deletes by video id, so deleteSuccess resets the icon instead of removing a
                // photo.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(mContext, VideoActivity.class);
                        intent.putExtra("url", videoBean.getPath());
                        intent.putExtra("pic", videoBean.getThumb());
                        startActivity(intent);
                        break;
                    case 1:
                        deleteType = 2;
                        Map<String, String> param1 = new HashMap<>();
                        param1.put("token", LoginUtils.getToken(mContext));
                        param1.put("type", 2 + "");
                        param1.put("id", videoBean.getId() + "");
                        mPresenter.delete(param1);
                        break;
                }
            }
        }, "播放视频", "删除");
    }
}
