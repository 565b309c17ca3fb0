/*
 * Composes and publishes a post from text, images or a video, an optional location, a skill and a
 * topic. initData loads the topic list through the presenter, asks for the location and prefills
 * any topic passed in the intent. Picked images are compressed and picked or recorded videos are
 * added to DynamicReleaseAdapter. EventBus handlers set the skill, prepend a chosen topic or add a
 * recorded file. On release the media is uploaded first, and only the upload callback completes
 * the shared parameter map and hands it to presenter.release, whose result arrives in
 * releaseSuccess or releaseFail. Methods that need permissions run again through EasyPermissions
 * after a grant.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.util.LogUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.image.UpYunBuilder;
import com.callenix.peiwan.image.UpYunCallBack;
import com.callenix.peiwan.mvp.dynamic.DynamicReleaseAdapter;
import com.callenix.peiwan.mvp.dynamic.RecordEven;
import com.callenix.peiwan.mvp.dynamic.adapter.TopicTextAdapter;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicImageBean;
import com.callenix.peiwan.mvp.dynamic.bean.SkillBean;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicReleaseContract;
import com.callenix.peiwan.mvp.dynamic.presenter.DynamicReleasePresenter;
import com.callenix.peiwan.mvp.other.CameraActivity;
import com.callenix.peiwan.util.LocationUtil;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.MediaFileUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.compress.CompressListener;
import com.callenix.peiwan.util.compress.LuBanUtils;
import com.callenix.peiwan.util.dialog.ActionSheet;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.widget.GridViewNoScroll;
import com.google.gson.Gson;
import com.upyun.library.listener.UpCompleteListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class DynamicReleaseActivity extends SkinBaseMvpActivity<DynamicReleasePresenter> implements EasyPermissions.PermissionCallbacks, DynamicReleaseContract.DynamicReleaseView {

    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    private final static int PRC_PHOTO_PICKER = 1;
    private final static int PRC_LOCATION = 3;
    private DynamicReleaseAdapter adapter;
    @BindView(R.id.photo_view)
    GridViewNoScroll photoView;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.dynamic_release_rl)
    RelativeLayout DynamicReleaseRL;
    @BindView(R.id.dynamic_release_link)
    ImageView dynamicReleaseLink;
    @BindView(R.id.tv_skill)
    TextView tvSkill;
    @BindView(R.id.recycler_topic)
    RecyclerView recyclerTopic;
    /**
     * Set only by onSkill; null means no skill, and release then leaves out class_id.
     */
    private SkillBean skillBean;

    @Override
    protected DynamicReleasePresenter createPresenter() {
        return new DynamicReleasePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_release;
    }

    @Override
    protected Boolean isEventBus() {
        return true;
    }

    /**
     * Sets up the title bar, with its right button calling release, and the media grid. It then
     * requests topics with the login token and starts the location lookup, which may prompt for
     * permission at once.
     */
    @Override
    public void initData() {
        mTitleBar.setTitle("发布动态");
        mTitleBar.setRightText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        adapter = new DynamicReleaseAdapter(this);
        photoView.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        mPresenter.topicList(params);
        getLocation();
        // Optional "topic" extra; its name prefills the text with the cursor placed at the end.
        TopicListBean topicListBean = (TopicListBean) getIntent().getSerializableExtra("topic");
        if (topicListBean != null) {
            etContent.setText(topicListBean.getTopic_name());
            etContent.setSelection(etContent.getText().toString().length());
        }
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new DynamicReleaseAdapter.ItemChildClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            // Only when no media has been added yet and the reported position is 1 does an action
            // sheet offer recording or picking a video. Any other tap opens the multi-image
            // picker.
            @Override
            public void onAddPhoto(int position) {
                if (adapter.getData().size() == 0 && position == 1) {
                    DialogUtils.iosBottom(mActivity, new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(int index) {
                            Intent intent = new Intent();
                            switch (index) {
                                case 0:
                                    // Nothing comes back through onActivityResult; recorded files
                                    // reach this screen only as RecordEven posts handled by
                                    // onRecieveRecorder.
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
                    choicePhotoWrapper();
                }
            }

            @Override
            public void onDeletePhoto(int position) {
                adapter.removeItem(position);
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * With both location permissions it shows loading and asks LocationUtil for an address string;
     * without them it requests them, and a grant calls this method again.
     */
    @AfterPermissionGranted(PRC_LOCATION)
    private void getLocation() {
        String perms[] = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            showLoading();
            LocationUtil.getInstance(mContext).getLocation(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    hideLoading();
                    // An empty string counts as a failure. The label shows the retry text, which
                    // release maps to an empty address, and the delete icon stays hidden.
                    if (s.equals("")) {
                        tvLocation.setText("重新获取");
                        ToastUtils.show("获取失败");
                        ivDelete.setVisibility(View.GONE);
                    } else {
                        tvLocation.setText(s);
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                }
            }, new Consumer<String>() {
                // Error path: hides loading and toasts the message, leaving the label unchanged.
                @Override
                public void accept(String s) throws Exception {
                    hideLoading();
                    msgToast(s);
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, "示例应用请求访问设备的位置", PRC_LOCATION, perms);
        }
    }

    /**
     * Opens a multi-select image gallery capped at 6 minus the current item count, so with 2 items
     * already added at most 4 can be picked. The count includes any video already in the adapter.
     */
    @AfterPermissionGranted(RC_CHOOSE_PHOTO)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {

            RxGalleryFinal rxGalleryFinal = RxGalleryFinal.with(this)
                    .image()
                    .multiple()
                    .maxSize(6 - adapter.getData().size())
                    .imageLoader(ImageLoaderType.GLIDE);
            rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                @Override
                protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                    List<MediaBean> images = imageMultipleResultEvent.getResult();
                    List<String> imagePaths = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        imagePaths.add(images.get(i).getOriginalPath());
                    }
                    // The original paths are compressed, and the adapter receives the compressed
                    // files only once compression finishes, not the originals.
                    LuBanUtils.compress(mContext,imagePaths, new CompressListener() {
                        @Override
                        public void onCompressFinish(List<File> path) {
                            adapter.addData(path);
                        }
                    });
                }
            }).openGallery();
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, perms);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denied image permission is reported; a denied location request shows nothing.
        switch (requestCode) {
            case RC_CHOOSE_PHOTO:
                ToastUtils.show("您拒绝了「图片选择」所需要的相关权限!");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what fires the granted/denied callbacks and the
        // @AfterPermissionGranted re-runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires non-empty text and at least one media file, then builds one parameter map. The
     * upload callback fills in the map and submits it.
     */
    private void release() {
        if (etContent.getText().toString().length() == 0) {
            ToastUtils.show("请写内容");
            return;
        }
        List<File> list = adapter.getData();
        if (list.size() == 0) {
            ToastUtils.show("请选择图片或者视频");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", LoginUtils.getToken(this));
        map.put("content", etContent.getText().toString());
        if (skillBean != null) {
            map.put("class_id", String.valueOf(skillBean.getId()));
        }
        // The placeholder or retry label becomes an empty address; any other label text is sent as
        // is.
        map.put("address", tvLocation.getText().toString().contains("点击获取位置信息") |
                tvLocation.getText().toString().contains("重新获取") ? "" : tvLocation.getText().toString());
        showLoading();
        // The type is chosen from the first file's path alone. For a video, only that file is
        // uploaded as type 3, and the JSON result is parsed for its URL, which goes in video_path.
        if (MediaFileUtils.isVideoFileType(list.get(0).toString())) {
            map.put("type","3");
            new UpYunBuilder().setUploadType(3).fileUpload(list.get(0), new UpCompleteListener() {
                @Override
                public void onComplete(boolean isSuccess, String result) {
                    if (isSuccess) {
                        LogUtils.iTag(TAG, result);
                        UpYunCallBack upYunCallBack = new Gson().fromJson(result, UpYunCallBack.class);
                        map.put("video_path", upYunCallBack.getUrl());
                        mPresenter.release(map);
                    } else {
                        // Only this failure branch hides the loading indicator here; on success
                        // the presenter call takes over.
                        hideLoading();
                        LogUtil.i("UpYun", result);
                        ToastUtils.show("视频上传出错");
                    }
                }
            }, false);
        } else {
            // For images, every file is uploaded and each result becomes a DynamicImageBean of
            // URL, width, height and the text after the URL's first '.'. For example, "c.jpg"
            // gives "jpg" but "a.b/c.jpg" gives "b/c.jpg".
            new UpYunBuilder().setUploadType(1).imagesUpload(list, new Consumer<List<UpYunCallBack>>() {
                @Override
                public void accept(List<UpYunCallBack> upYunCallBacks) throws Exception {
                    List<DynamicImageBean> dynamicImageBeans = new ArrayList<>();
                    for (UpYunCallBack upCallBack : upYunCallBacks) {
                        dynamicImageBeans.add(new DynamicImageBean(
                                upCallBack.getUrl(),
                                upCallBack.getImagewidth(),
                                upCallBack.getImageheight(),
                                upCallBack.getUrl().substring(upCallBack.getUrl().indexOf(".") + 1, upCallBack.getUrl().length())
                        ));
                    }
                    map.put("type","2");
                    // imgs_path carries the JSON array of those beans, and type is set to 2.
                    map.put("imgs_path",new Gson().toJson(dynamicImageBeans));
                    mPresenter.release(map);
                }
            }, true);
        }
    }

    /**
     * Skill and topic screens are only started here; their choices reach this activity solely
     * through the onSkill and onTopicChoose EventBus handlers.
     */
    @OnClick({R.id.dynamic_release_rl, R.id.layout_release_topic, R.id.iv_delete, R.id.tv_location})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.dynamic_release_rl:
                intent.setClass(mContext, DynamicSkillActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_release_topic:
                intent.setClass(mContext, TopicListActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            case R.id.iv_delete:
                // Clearing the location hides both icons and restores the placeholder, which
                // release turns into an empty address.
                ivDelete.setVisibility(View.GONE);
                ivLocation.setVisibility(View.GONE);
                tvLocation.setText("点击获取位置信息");
                break;
            case R.id.tv_location:
                getLocation();
                break;
        }
    }

    /**
     * 拍摄视频选择
     */
    private void openVideoSelectRadioMethod() {
        RxGalleryFinalApi vdRadioSimple = RxGalleryFinalApi.getInstance(this)
                .setType(702, 1)
                .setVDRadioResultEvent(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        File file = new File(imageRadioResultEvent.getResult().getOriginalPath());
                        try {
                            if (getFileSize(file) > 30000000) {
                                ToastUtils.show("上传文件过大");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.addData(file);
                    }
                });
        vdRadioSimple.open();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveRecorder(RecordEven event) {
        // Adds the file named by the event's message; this runs on the main thread so the adapter
        // can be changed directly.
        adapter.addData(new File(event.message));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkill(SkillBean skillBean) {
        // The "不选择" entry clears the chosen skill and restores the default label.
        if (skillBean.getName().equals("不选择")) {
            this.skillBean = null;
            tvSkill.setText("服务技能");
        } else {
            this.skillBean = skillBean;
            tvSkill.setText(skillBean.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicChoose(TopicListBean topicListBean) {
        // The topic name is prepended only when the text does not already start with it, so
        // picking the same topic twice adds it once.
        if (!etContent.getText().toString().startsWith(topicListBean.getTopic_name())) {
            etContent.getText().insert(0, topicListBean.getTopic_name());
            etContent.setSelection(etContent.getText().toString().length());
        }
    }

    /**
     * Size is taken from FileInputStream.available(), which returns an int. A missing file is
     * created empty and reported as 0.
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
        }
        return size;
    }


    @Override
    public void releaseSuccess(String msg) {
        // Non-cancelable review notice; both buttons close the screen.
        PWDialog pwDialog = new PWDialog(mActivity);
        pwDialog.setContent("您发布的内容正在审核中，通过后会正常显示，请耐心等待。");
        pwDialog.setBtnText("取消","确认");
        pwDialog.setCancelable(false,false);
        pwDialog.setListener(new PWDialog.OnClickListener() {
            @Override
            public void onLeft() {
                finish();
            }

            @Override
            public void onRight() {
                finish();
            }
        });
        pwDialog.show();
    }

    @Override
    public void releaseFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void topicSuccess(List<TopicListBean> list) {
        List<TopicListBean> listBeans;
        // A list of more than 4 is cut to its first 3, while 4 or fewer are shown whole. For
        // example, 5 topics show 3 and 4 show 4.
        if (list.size() > 4) {
            listBeans = list.subList(0, 3);
        } else {
            listBeans = list;
        }
        recyclerTopic.setNestedScrollingEnabled(false);
        recyclerTopic.setLayoutManager(new GridLayoutManager(mContext, 3));
        TopicTextAdapter topicTextAdapter = new TopicTextAdapter(listBeans);
        topicTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped topic is posted on EventBus, where onTopicChoose in this activity
                // prepends it to the text.
                EventBus.getDefault().post(topicTextAdapter.getItem(position));
            }
        });
        recyclerTopic.setAdapter(topicTextAdapter);
    }

    /**
     * A failed topic load is ignored, leaving the topic grid without an adapter.
     */
    @Override
    public void topicFail(String msg) {

    }
}
