/*
 * Loads an existing application record for editing by the intent's "id" and lets the user replace
 * its data image, voice clip, self-introduction and levels, then submits everything. Loading is
 * chained: infoSuccess fills the form and starts both the level-config load (answered by
 * loadSuccess or loadFail) and the download of the saved audio (answered by mp3Success(File)).
 * Submitting is a second chain: the submit click uploads the picture, picSuccess uploads the
 * audio, and mp3Success(String) sends the final form built from picId, mp3Id and the chosen level
 * ids. The shared state is bean, dataFile, mp3File, the two level lists and the two returned ids.
 * The submit click and loadFail read bean, so infoSuccess must have run first.
 */
package com.callenix.peiwan.mvp.my.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseHeaderActivity;
import com.callenix.peiwan.image.ImageBean;
import com.callenix.peiwan.mvp.my.bean.SettledEditBean;
import com.callenix.peiwan.mvp.my.contract.SettledEditContract;
import com.callenix.peiwan.mvp.my.presenter.SettledEditPresenter;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.mvp.personinfo.ui.PersonInfoActivity;
import com.callenix.peiwan.mvp.settled.bean.LevelBean;
import com.callenix.peiwan.mvp.settled.ui.SubmitSuccessActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.compress.CompressListener;
import com.callenix.peiwan.util.compress.LuBanUtils;
import com.callenix.peiwan.util.dialog.ActionSheet;
import com.callenix.peiwan.util.dialog.DialogUtils;
import com.callenix.peiwan.util.dialog.Mp3Dialog;
import com.previewlibrary.GPreviewBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SettledEditActivity extends BaseHeaderActivity implements SettledEditContract.SettledEditView {
    public static final int PRC_CAMERA = 20;
    @BindView(R.id.iv_authentication)
    ImageView ivAuthentication;
    @BindView(R.id.tv_change_authentication)
    TextView tvChangeAuthentication;
    @BindView(R.id.iv_person)
    ImageView ivPerson;
    @BindView(R.id.tv_change_person)
    TextView tvChangePerson;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_shili)
    ImageView ivShili;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.et_self)
    EditText etSelf;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.tv_clause)
    TextView tvClause;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.rl_level)
    RelativeLayout rlLevel;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.rl_level2)
    RelativeLayout rlLevel2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.layout_good_at)
    LinearLayout layoutGoodAt;
    /**
     * Created with this activity as its view; the presenter reports back through the infoSuccess,
     * loadSuccess, picSuccess, mp3Success and submitSuccess callbacks below.
     */
    private SettledEditPresenter presenter = new SettledEditPresenter(this);
    /**
     * Null until infoSuccess; its thumb_id and media_id decide whether a new image or recording is
     * required on submit.
     */
    private SettledEditBean bean;
    /**
     * The new data image, taken from the compressed gallery pick or from the camera result; null
     * means the record's existing thumb_id is passed on instead.
     */
    private File dataFile;
    /**
     * Set by recording, by the audio picker, or by downloading the saved audio; null makes
     * recordMp3 offer upload or record instead of the playback menu.
     */
    private File mp3File;
    /**
     * Used only for previewing the current clip; it is released before a replacement is created
     * and again in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    private String shiliPicUrl;
    /**
     * Both lists stay empty until loadSuccess replaces them, and the level rows refuse to open
     * while they are empty.
     */
    private List<LevelBean> levelList = new ArrayList<>();
    private List<LevelBean> levelList2 = new ArrayList<>();
    /**
     * Ids returned by the picture and audio uploads, combined into the final submit request.
     */
    private String picId;
    private String mp3Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so that receive gets the review-confirmed
        // event for this activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart rather than onCreate so that avatar and sex icon are refreshed after
        // returning from PersonInfoActivity.
        refreshPersonInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settled_edit;
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(this));
        // The record id passed by the caller; the presenter answers through infoSuccess or
        // infoFail.
        params.put("id", getIntent().getStringExtra("id"));
        presenter.loadInfo(params);
    }

    @Override
    public String setTitle() {
        return "编辑资料";
    }

    private void refreshPersonInfo() {
        // A sex value of "2" selects the nv_sqrz icon; any other value selects nan_sqrz.
        if (LoginUtils.getSex().equals("2")) {
            ivSex.setImageResource(R.mipmap.nv_sqrz);
        } else {
            ivSex.setImageResource(R.mipmap.nan_sqrz);
        }
        DFImage.getInstance().display(ivPerson, LoginUtils.getHead());
    }

    private void openImageSelect(Boolean isCamera) {
        if (isCamera) {
            RxGalleryFinalApi.openZKCamera(this);
        } else {
            openSelect();
        }
    }

    /**
     * Single-image picker: the picked original path is compressed with LuBanUtils and the first
     * compressed file is shown and kept as dataFile. An empty or null compression result returns
     * early and keeps the previous image.
     */
    private void openSelect() {
        RxGalleryFinalApi
                .openRadioSelectImage(this, new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        List<String> pathList = new ArrayList<>();
                        pathList.add(imageRadioResultEvent.getResult().getOriginalPath());
                        LuBanUtils.compress(mContext, pathList, new CompressListener() {
                            @Override
                            public void onCompressFinish(List<File> files) {
                                if (files == null || files.size() == 0) {
                                    return;
                                }
                                File file = files.get(0);
                                Glide.with(mContext).load(file).into(ivAuthentication);
                                dataFile = file;
                            }
                        });

                    }
                }, true);
    }

    /**
     * Asks for storage, camera and audio permissions together; without them it requests them and
     * the annotation calls this method again after they are granted.
     */
    @AfterPermissionGranted(PRC_CAMERA)
    private void selectPicture() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            DialogUtils.iosBottom(mActivity, new ActionSheet.ActionSheetListener() {
                @Override
                public void onOtherButtonClick(int index) {
                    // Indexes follow the button labels passed below: 0 is the gallery picker, 1 is
                    // the camera.
                    switch (index) {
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
            EasyPermissions.requestPermissions(this,
                    "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_CAMERA, perms);
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.iv_authentication, R.id.tv_change_authentication, R.id.iv_person, R.id.tv_change_person
            , R.id.iv_shili, R.id.tv_audio, R.id.tv_clause, R.id.tv_submit, R.id.rl_level, R.id.rl_level2})
    public void onViewClicked(View view) {
        // Only the navigation cases fill in this intent; the other cases ignore it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_authentication:
                selectPicture();
                break;
            case R.id.tv_change_authentication:
                selectPicture();
                break;
            case R.id.iv_person:
                intent.setClass(SettledEditActivity.this, PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_change_person:
                intent.setClass(SettledEditActivity.this, PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_shili:
                // shiliPicUrl is set in loadSuccess, so until the level config loads a tap on the
                // sample image does nothing.
                if (shiliPicUrl != null) {
                    List<ImageBean> imgList = new ArrayList<>();
                    imgList.add(new ImageBean(shiliPicUrl));
                    // The thumbnail's on-screen rectangle is given to the preview so it opens from
                    // where the image sits.
                    Rect bounds = new Rect();
                    ivShili.getGlobalVisibleRect(bounds);
                    imgList.get(0).setBounds(bounds);
                    GPreviewBuilder.from((Activity) mContext)
                            .setData(imgList)
                            .setCurrentIndex(0)
                            .setSingleFling(true)
                            .setDrag(false)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
                break;
            case R.id.tv_audio:
                recordMp3();
                break;
            case R.id.tv_clause:
                intent.setClass(mContext, HtmlActivity.class);
                intent.putExtra("title", "协议");
                intent.putExtra("url", Api.PLAY_AGREEEMENT);
                startActivity(intent);
                break;
            case R.id.tv_submit:
                // An image is needed only if none was chosen and the record has no saved one
                // (thumb_id "0"); the recording check below follows the same rule with media_id.
                if (dataFile == null && bean.thumb_id.equals("0")) {
                    ToastUtils.show("请上传资料图");
                    return;
                }
                if (mp3File == null && bean.media_id.equals("0")) {
                    ToastUtils.show("请选择录音");
                    return;
                }
                if (etSelf.getText().toString().length() == 0) {
                    ToastUtils.show("请填写自我介绍");
                    return;
                }
                if (tvLevel.getText().toString().equals("")) {
                    ToastUtils.show("请选择等级");
                    return;
                }
                // The second level is required only when the loaded config has a second list.
                if (levelList2.size() > 0) {
                    if (tvChoose.getText().toString().equals("")) {
                        ToastUtils.show("请选择等级");
                        return;
                    }
                }
                Map<String, String> params = new HashMap<>();
                params.put("token", LoginUtils.getToken(this));
                // Starts the upload chain: submitPic, then picSuccess, then submitMp3, then
                // mp3Success(String), then the final submit. dataFile may be null here when the
                // existing thumb_id is kept.
                presenter.submitPic(params, dataFile, bean.thumb_id);
                break;
            case R.id.rl_level:
                if (levelList != null && !levelList.isEmpty()) {
                    selectLevel(levelList, tvLevel, tvName);
                } else {
                    ToastUtils.show("配置未加载完成，请稍后再试");
                }
                break;
            case R.id.rl_level2:
                if (levelList2 != null && !levelList2.isEmpty()) {
                    selectLevel(levelList2, tvChoose, tvName2);
                } else {
                    ToastUtils.show("配置未加载完成，请稍后再试");
                }
                break;
        }
    }

    /**
     * Shows a full-width bottom dialog with a wheel of the list's names; confirming writes the
     * chosen name into textView and hides tvHint.
     */
    private void selectLevel(final List<LevelBean> listLevel, final TextView textView, final TextView tvHint) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_wheelview_level, null);
        final WheelView wheelView = dialogView.findViewById(R.id.wheel_view);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvSure = dialogView.findViewById(R.id.tv_sure);

        // Preselects the entry whose name matches the current text; with duplicate names the last
        // match wins, and with no match the wheel keeps its default position.
        for (int i = 0; i < listLevel.size(); i++) {
            if (textView.getText().toString().equals(listLevel.get(i).name)) {
                wheelView.setCurrentItem(i);
            }
        }

        WheelAdapter adapter =//创建一个WheelAdapter的实现类
                new WheelAdapter() {
                    @Override
                    public int getItemsCount() {
                        return listLevel.size();
                    }

                    @Override
                    public Object getItem(int index) {
                        return listLevel.get(index).name;
                    }

                    // Returns 0 for a name that is not in the list.
                    @Override
                    public int indexOf(Object o) {
                        String item = o.toString();
                        for (int i = 0; i < listLevel.size(); i++) {
                            if (listLevel.get(i).name.equals(item)) {
                                return i;
                            }
                        }
                        return 0;
                    }
                };
        wheelView.setAdapter(adapter);//设置适配器
        //设置分割线类型
        wheelView.setDividerType(WheelView.DividerType.FILL);
        wheelView.setCyclic(false);
        wheelView.setLineSpacingMultiplier(300f);

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        final Dialog mDialog = new Dialog(this, R.style.custom_dialog_type);
        mDialog.setContentView(dialogView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window win = mDialog.getWindow();
        Display display = win.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Full display width together with bottom gravity makes the dialog a bottom sheet.
        lp.width = display.getWidth();//宽度占满全屏
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.comment_popwindow_anim_style);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // The selection listener does nothing, so the wheel's position is read only here,
                // when the user confirms.
                textView.setText(listLevel.get(wheelView.getCurrentItem()).name);
                tvHint.setVisibility(View.GONE);
            }
        });

        mDialog.show();
    }

    /**
     * Request code 1 is paired with EasyPermissions.requestPermissions below, so recordMp3 runs
     * again after RECORD_AUDIO is granted.
     */
    @AfterPermissionGranted(1)
    private void recordMp3() {
        //获取所需要的权限
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // With no clip yet the sheet offers only local upload (result code 102, handled in
            // onActivityResult) or a new recording.
            if (mp3File == null) {
                DialogUtils.iosBottom(SettledEditActivity.this, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(int index) {
                        Intent intent = new Intent();
                        switch (index) {
                            case 0:
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.setType("audio/*");
                                startActivityForResult(intent, 102);
                                break;
                            case 1:
                                new Mp3Dialog(mContext).setOnFinish(new Mp3Dialog.OnRecordFinishListener() {
                                    @Override
                                    public void onFinish(File file) {
                                        if (file == null) {
                                            return;
                                        }
                                        mp3File = file;
                                        // A temporary player reads the duration and is released
                                        // right away; milliseconds are truncated to seconds, so
                                        // 7800 ms shows as "7S".
                                        MediaPlayer mediaPlayer = MediaPlayer.create(mContext, Uri.fromFile(file));
                                        int time = mediaPlayer.getDuration();
                                        mediaPlayer.release();
                                        tvAudio.setBackgroundResource(R.mipmap.yuzhiwancheng);
                                        tvAudio.setText(time / 1000 + "S");
                                        // The 10 dp bottom margin is used while a clip is present,
                                        // and it is reset to 0 when the clip is deleted.
                                        setAudioMargin(10);
                                    }
                                });
                                break;
                        }
                    }
                }, "本地上传", "录制语音");
            } else {
                //有录音
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    // While playback runs the sheet has one button, and any index stops the
                    // player.
                    DialogUtils.iosBottom(mActivity, new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(int index) {
                            mMediaPlayer.stop();
                        }
                    }, "暂停");
                } else {
                    DialogUtils.iosBottom(mActivity, new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(int index) {
                            Intent intent = new Intent();
                            // Indexes match the labels: 0 plays, 1 deletes, 2 records again, 3
                            // picks a file again.
                            switch (index) {
                                case 0:
                                    if (mMediaPlayer != null) {
                                        // The previous player is released first so that only one
                                        // player holds resources.
                                        mMediaPlayer.release();
                                    }
                                    mMediaPlayer = MediaPlayer.create(mContext, Uri.fromFile(mp3File));
                                    mMediaPlayer.start();
                                    break;
                                case 1:
                                    // Clearing the clip makes the submit check fall back to the
                                    // record's media_id.
                                    mp3File = null;
                                    tvAudio.setBackgroundResource(R.mipmap.yuyin_sqrz);
                                    tvAudio.setText("");
                                    setAudioMargin(0);
                                    break;
                                case 2:

                                    new Mp3Dialog(mContext).setOnFinish(new Mp3Dialog.OnRecordFinishListener() {
                                        @Override
                                        public void onFinish(File file) {
                                            if (file == null) {
                                                return;
                                            }
                                            mp3File = file;
                                            MediaPlayer mediaPlayer = MediaPlayer.create(mContext, Uri.fromFile(file));
                                            int time = mediaPlayer.getDuration();
                                            mediaPlayer.release();
                                            tvAudio.setBackgroundResource(R.mipmap.yuzhiwancheng);
                                            tvAudio.setText(time / 1000 + "S");
                                            setAudioMargin(10);
                                        }
                                    });
                                    break;
                                case 3:
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("audio/*");
                                    startActivityForResult(intent, 102);
                                    break;
                            }
                        }
                    }, "试听录音", "删除录音", "重新录音", "重新上传");
                }
            }
        } else {
            //如果所需权限被拒绝
            EasyPermissions.requestPermissions(
                    this,
                    //提示用户开启权限的对话框中显示的文字
                    "本应用申请权限",
                    1,
                    //需要项目请求的权限组
                    perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked audio is accepted only if its whole-second duration is between 5 and 120
        // inclusive: 4999 ms gives 4 and is rejected as too short, while 120999 ms gives 120 and
        // is accepted.
        if (resultCode == RESULT_OK && requestCode == 102) {
            //获取音频路径
            Uri uri = data.getData();
            // The Uri is converted to a File for the upload, but duration is read from the Uri; a
            // null player means the file cannot be played and nothing changes.
            File file = UriUtils.uri2File(uri);
            MediaPlayer mediaPlayer = MediaPlayer.create(mContext, uri);
            if (mediaPlayer == null) {
                ToastUtils.show("无法识别此文件");
                return;
            }
            int time = mediaPlayer.getDuration() / 1000;
            mediaPlayer.release();
            if (time > 120) {
                ToastUtils.show("语音过长，请重新上传");
            } else if (time < 5) {
                ToastUtils.show("语音过短，请重新上传");
            } else {
                mp3File = file;
                tvAudio.setBackgroundResource(R.mipmap.yuzhiwancheng);
                tvAudio.setText(time + "S");
                setAudioMargin(10);
            }
        }
        // 19001: camera capture result
        if (requestCode == 19001 && resultCode == RESULT_OK) {
            // Camera captures are stored at the path RxGalleryFinalApi keeps in fileImagePath and
            // are used without the compression applied to gallery picks.
            File file = new File(RxGalleryFinalApi.fileImagePath.getPath());
            Glide.with(mContext).load(file).into(ivAuthentication);
            dataFile = file;
        } else {
            Logger.i("失敗");
        }
    }

    //回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把接收到的参数传递给EasyPermissions类的方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void infoSuccess(SettledEditBean bean) {
        this.bean = bean;
        tvExplain.setText(bean.sc_intro);
        etSelf.setText(bean.intro);

        if (bean.levels.size() > 1) {
            layoutGoodAt.setVisibility(View.VISIBLE);
            tvLevel.setText(bean.levels.get(0).name);
            tvChoose.setText(bean.levels.get(1).name);
        } else {
            layoutGoodAt.setVisibility(View.GONE);
            tvLevel.setText(bean.levels.get(0).name);
        }
        DFImage.getInstance().display(ivAuthentication, bean.thumb_path);
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(this));
        params.put("class_id", bean.class_id);
        // The class's level config is loaded, and the saved audio is downloaded under a timestamp
        // file name such as 1700000000000.mp3.
        presenter.loadLevel(params);
        presenter.loadMp3(bean.media_path, System.currentTimeMillis() + ".mp3");
    }

    @Override
    public void infoFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void mp3Success(File file) {
        // The downloaded saved audio becomes mp3File, so the next audio tap opens the playback
        // menu rather than the upload menu.
        MediaPlayer mediaPlayer = MediaPlayer.create(mContext, Uri.fromFile(file));
        int time = mediaPlayer.getDuration() / 1000;
        mediaPlayer.release();
        mp3File = file;
        tvAudio.setBackgroundResource(R.mipmap.yuzhiwancheng);
        tvAudio.setText(time + "S");
        setAudioMargin(10);
    }

    @Override
    public void mp3null() {

    }

    @Override
    public void mp3Fail() {
        ToastUtils.show("音频加载失败");
    }

    @Override
    public void loadSuccess(String shili1, List<LevelBean> level1, String shili2, List<LevelBean> level2, String shiliPicUrl) {
        this.shiliPicUrl = shiliPicUrl;
        DFImage.getInstance().display(ivShili, shiliPicUrl);
        // Both lists are replaced by the loaded config; the second level row is shown only when
        // level2 has entries.
        levelList = level1;
        levelList2 = level2;
        if (level2.size() == 0) {
            rlLevel2.setVisibility(View.GONE);
        } else {
            rlLevel2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadFail() {
        // Requests the same class's level config again with bean.class_id, so it relies on
        // infoSuccess having set bean.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(this));
        params.put("class_id", bean.class_id);
        presenter.loadLevel(params);
    }

    @Override
    public void picSuccess(String id) {
        // Keeps the uploaded picture id, then uploads the audio; mp3File may be null when the
        // existing media_id is kept.
        this.picId = id;
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(this));
        presenter.submitMp3(params, mp3File, bean.media_id);
    }

    @Override
    public void picFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void mp3Success(String mp3Id) {
        this.mp3Id = mp3Id;
        // attribute is built from ids found by name: first-list id 3 with second-list id 7 gives
        // "3,7". If the first name matches nothing, the value starts with a comma, as in ",7".
        // Every matching second-list entry appends its own id.
        String levelId = "";
        if (levelList.size() > 0) {
            //选择等级
            String levelName = tvLevel.getText().toString();
            for (int i = 0; i < levelList.size(); i++) {
                if (levelList.get(i).name.equals(levelName)) {
                    levelId = levelList.get(i).id;
                }
            }
        }
        if (levelList2.size() > 0) {
            String levelName = tvChoose.getText().toString();
            for (int i = 0; i < levelList2.size(); i++) {
                if (levelList2.get(i).name.equals(levelName)) {
                    levelId = levelId + "," + levelList2.get(i).id;
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(this));
        params.put("id", bean.id);
        params.put("class_id", bean.class_id);
        // picId comes from picSuccess, which runs before this callback in the submit chain.
        params.put("thumb_id", picId);
        params.put("media_id", this.mp3Id);
        params.put("intro", etSelf.getText().toString());
        params.put("attribute", levelId);
        presenter.submit(params);
    }

    @Override
    public void mp3Fail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void submitSuccess(String qq) {
        Intent intent = new Intent(this, SubmitSuccessActivity.class);
        // The value returned by the submit call is passed to the success screen as its "qq" extra.
        intent.putExtra("qq", qq);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(String actionType) {
        if ("action_confirm_review".equals(actionType)) {
            finish();
        }
    }

    @Override
    public void submitFail(String msg) {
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

    private void setAudioMargin(int dp) {
        // The cast requires tvAudio's parent to be a LinearLayout; the params are assigned again
        // so that the new margin takes effect.
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) tvAudio.getLayoutParams();
        layout.bottomMargin = SizeUtils.dp2px(dp);
        tvAudio.setLayoutParams(layout);
    }
}
