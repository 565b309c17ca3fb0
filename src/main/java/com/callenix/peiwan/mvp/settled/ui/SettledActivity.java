/*
 * Lets the signed-in user apply to provide a service for one game, collecting a proof image, a
 * voice clip, a self-introduction and one or two level choices before submitting. The game arrives
 * as a serialized extra; its level lists and sample image come back from the presenter through
 * loadSuccess and fill the two level pickers. Submitting first sends the image and audio through
 * the presenter, whose callbacks store the returned ids; an empty id passed to mp3Success then
 * sends the final form. The EventBus registration made in onCreate must be undone in onDestroy,
 * and the preview player is released there as well.
 */
package com.callenix.peiwan.mvp.settled.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.mvp.personinfo.ui.PersonInfoActivity;
import com.callenix.peiwan.mvp.settled.bean.GameBean;
import com.callenix.peiwan.mvp.settled.bean.LevelBean;
import com.callenix.peiwan.mvp.settled.contract.SettledContract;
import com.callenix.peiwan.mvp.settled.presenter.SettledPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.NetworkUtils;
import com.callenix.peiwan.util.NoDoubleClickListener;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.util.compress.CompressListener;
import com.callenix.peiwan.util.compress.LuBanUtils;
import com.callenix.peiwan.util.dialog.ActionSheet;
import com.callenix.peiwan.util.dialog.DialogListener;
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

/**
 * Acts as the view half of SettledContract: the presenter calls the load, pic, mp3, submit and
 * progress callbacks on it.
 */
public class SettledActivity extends BaseHeaderActivity implements SettledContract.SettlledView {

    @BindView(R.id.iv_person)
    ImageView ivPerson;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_change_person)
    TextView tvChangePerson;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.iv_shili)
    ImageView ivShili;
    @BindView(R.id.iv_authentication)
    ImageView ivAuthentication;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.tv_change_authentication)
    TextView tvChangeAuthentication;
    @BindView(R.id.et_self)
    EditText etSelf;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.rl_level)
    RelativeLayout rlLevel;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.rl_level2)
    RelativeLayout rlLevel2;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_clause)
    TextView tvClause;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.layout_good_at)
    LinearLayout layoutGoodAt;
    /**
     * Request code for the image permissions; the matching annotation makes EasyPermissions call
     * selectPicture again once they are granted.
     */
    public static final int PRC_CAMERA = 10;
    /**
     * Created with this activity as its view, so every result arrives through the SettlledView
     * callbacks below.
     */
    private SettledPresenter presenter = new SettledPresenter(this);
    /**
     * Proof image to upload, set from the compressed album pick or the camera return; submit
     * refuses while it is null.
     */
    private File dataFile;
    /**
     * Level options for the first picker; replaced by the list given to loadSuccess, and starts
     * empty so the picker shows a toast until loading ends.
     */
    private List<LevelBean> listLevel = new ArrayList<>();
    private List<LevelBean> listLevel2 = new ArrayList<>();
    /**
     * An intent carrying this action suppresses the success screen in submitSuccess.
     */
    public static final String ACTION_SETTLED = "action_settled";

    /**
     * Voice clip to upload; null means none is chosen, which also decides which action sheet
     * recordMp3 shows.
     */
    private File mp3File;
    /**
     * Ids returned by the uploads; mp3Success reads both when it builds the final submit request.
     */
    private String picId, mp3Id;
    /**
     * Sample image address from loadSuccess; the sample view only opens a preview once this is
     * non-null.
     */
    private String shiliPicUrl;
    /**
     * Player for previewing the chosen clip; released before each new preview and in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    private GameBean gameBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settled;
    }

    @Override
    public void initListener() {

    }

    @Override
    public String setTitle() {
        return "选择服务";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for receive to get the review-confirmed event; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the user has previewed a clip at least once.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so changes made in PersonInfoActivity show at once.
        refreshPersonInfo();
    }

    @Override
    public void initData() {
        // The "game" extra is required: the next line reads from it with no null check.
        gameBean = (GameBean) getIntent().getSerializableExtra("game");
        tvExplain.setText(gameBean.intro);

        Map<String, String> param = new HashMap<>();
        param.put("token", LoginUtils.getToken(this));
        param.put("class_id", gameBean.id);
        // Results come back through loadSuccess or loadFail.
        presenter.loadLevel(param);

        // Only games whose name contains "APEX" get this notice; its confirm button just hides the
        // progress dialog.
        if (gameBean.name.contains("APEX")) {
            DialogUtils.iosSingleAlertCustom("提示", "请先在首页apex战绩查询功能中绑定账号才可审核通过。", new DialogListener() {
                @Override
                public void onFirst() {
                }

                @Override
                public void onSecond() {
                    DialogUtils.progressHide();
                }
            }, "确认");
        }
    }

    private void refreshPersonInfo() {
        // Sex "2" shows the female icon; any other value shows the male one.
        if (LoginUtils.getSex().equals("2")) {
            ivSex.setImageResource(R.mipmap.nv_sqrz);
        } else {
            ivSex.setImageResource(R.mipmap.nan_sqrz);
        }
        DFImage.getInstance().display(ivPerson, LoginUtils.getHead());
    }

    /**
     * 开启图片选择
     */
    private void openImageSelect(Boolean isCamera) {
        // true opens the camera, whose photo returns in onActivityResult; false opens the
        // single-image album picker.
        if (isCamera) {
            RxGalleryFinalApi.openZKCamera(this);
        } else {
            openSelect();
        }
    }

    private void openSelect() {
        RxGalleryFinalApi.openRadioSelectImage(SettledActivity.this, new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                // 对原图进行压缩
                List<String> list = new ArrayList<>();
                // The picker returns one image, so a one-item list goes to the compressor.
                list.add(imageRadioResultEvent.getResult().getOriginalPath());
                LuBanUtils.compress(mContext, list, new CompressListener() {
                    @Override
                    public void onCompressFinish(List<File> fileList) {
                        // Only the first compressed file is used; it becomes both the shown proof
                        // image and the file to upload.
                        File file = fileList.get(0);
                        Glide.with(mContext).load(file).into(ivAuthentication);
                        dataFile = file;
                    }
                });
            }
        }, true);
    }

    //调用相机
    @AfterPermissionGranted(PRC_CAMERA)
    private void selectPicture() {
        // Storage, camera and audio permissions are all checked together; without them the request
        // is made and the annotation reruns this method after grant.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Sheet index 0 is the album and 1 is the camera, matching the order of the two
            // labels.
            DialogUtils.iosBottom(mActivity, new ActionSheet.ActionSheetListener() {
                @Override
                public void onOtherButtonClick(int index) {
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
            // PRC_CAMERA ties this request to the annotated retry of this method.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_CAMERA, perms);
        }
    }

    @OnClick({R.id.iv_person, R.id.tv_change_person, R.id.iv_shili, R.id.iv_authentication, R.id.tv_change_authentication, R.id.rl_level, R.id.rl_level2, R.id.tv_audio, R.id.tv_submit, R.id.tv_clause})
    public void onViewClicked(View view) {
        // One Intent serves all branches; only the profile and clause branches use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_person:
            case R.id.tv_change_person:
                intent.setClass(SettledActivity.this, PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_shili:
                // Ignored until loadSuccess has given a sample image address.
                if (shiliPicUrl != null) {
                    List<ImageBean> data = new ArrayList<>();
                    data.add(new ImageBean(shiliPicUrl));
                    Rect bounds = new Rect();
                    // The view's on-screen rectangle is given to the preview so it can start from
                    // the thumbnail's position.
                    ivShili.getGlobalVisibleRect(bounds);
                    data.get(0).setBounds(bounds);
                    GPreviewBuilder.from((Activity) mContext)
                            .setData(data)
                            .setCurrentIndex(0)
                            .setSingleFling(true)
                            .setDrag(false)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
                break;
            case R.id.iv_authentication:
            case R.id.tv_change_authentication:
                selectPicture();
                break;
            case R.id.rl_level:
                // Guards against opening an empty picker before loadSuccess has filled the list.
                if (listLevel != null && !listLevel.isEmpty()) {
                    selectLevel(listLevel, tvLevel, tvName);
                } else {
                    ToastUtils.show("配置未加载完成，请稍后再试");
                }
                break;
            case R.id.rl_level2:
                if (listLevel2 != null && !listLevel2.isEmpty()) {
                    selectLevel(listLevel2, tvChoose, tvName2);
                } else {
                    ToastUtils.show("配置未加载完成，请稍后再试");
                }
                break;
            case R.id.tv_audio:
                recordMp3();
                break;
            case R.id.tv_submit:
                // Network and double-tap checks run before any field check, so a repeat tap shows
                // no toast at all.
                if (!NetworkUtils.checkNetWork(mContext)) {
                    ToastUtils.show("网络连接异常，请检查网络");
                    return;
                }
                if (NoDoubleClickListener.isDoubleClick(tvSubmit)) {
                    return;
                }
                // Fields are checked in order image, audio, introduction, first level; only the
                // first missing one gets a toast.
                if (dataFile == null) {
                    ToastUtils.show("请上传资料图");
                } else if (mp3File == null) {
                    ToastUtils.show("请选择录音");
                } else if (etSelf.getText().toString().length() == 0) {
                    ToastUtils.show("请填写自我介绍");
                } else if (tvLevel.getText().toString().equals("")) {
                    ToastUtils.show("请选择等级");
                } else if (listLevel2.size() > 0) {
                    if (tvChoose.getText().toString().equals("")) {
                        ToastUtils.show("请选择等级");
                    } else {
                        // Only files are sent here; the form fields are read later in mp3Success
                        // once the upload ids are known.
                        presenter.submitImgAndAudio(dataFile, mp3File);
                    }
                } else {
                    presenter.submitImgAndAudio(dataFile, mp3File);
                }
                break;
            case R.id.tv_clause:
                intent.setClass(mContext, HtmlActivity.class);
                intent.putExtra("title", "协议");
                intent.putExtra("url", Api.PLAY_AGREEEMENT);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows a bottom wheel dialog over the given list; on confirm it writes the picked name into
     * textView and hides the prompt label text.
     */
    private void selectLevel(final List<LevelBean> listLevel, final TextView textView, final TextView text) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wheelview_level, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);

        // Selects the row whose name equals the current text; with duplicate names the last match
        // wins, and with no match the wheel position is left unchanged.
        for (int i = 0; i < listLevel.size(); i++) {
            if (textView.getText().toString().equals(listLevel.get(i).name)) {
                wheelView.setCurrentItem(i);
            }
        }
        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return listLevel.size();
            }

            @Override
            public Object getItem(int index) {
                return listLevel.get(index).name;
            }

            @Override
            public int indexOf(Object o) {
                // Maps a shown name back to its row, falling back to row 0 when the name is not in
                // the list.
                String item = o.toString();
                for (int i = 0; i < listLevel.size(); i++) {
                    if (listLevel.get(i).name.equals(item)) {
                        return i;
                    }
                }
                return 0;
            }
        });
        wheelView.setDividerType(WheelView.DividerType.FILL);
        // 设置是否循环
        wheelView.setCyclic(false);
        // 设置间隔倍数
        wheelView.setLineSpacingMultiplier(300);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });


        // The dialog can be closed by back or by touching outside without changing the chosen
        // level.
        final Dialog mDialog = new Dialog(this, R.style.custom_dialog_type);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Makes the dialog span the full display width; with the bottom gravity below it sits like
        // a bottom sheet.
        layoutParams.width = display.getWidth();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.comment_popwindow_anim_style);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The name shown is read from the list at the wheel's current row, so the label
                // always holds one of the list's names.
                textView.setText(listLevel.get(wheelView.getCurrentItem()).name);
                text.setVisibility(View.GONE);
            }
        });
        mDialog.show();
    }


    /**
     * Permission request code 1 makes EasyPermissions rerun this method once audio and storage
     * access is granted.
     */
    @AfterPermissionGranted(1)
    private void recordMp3() {
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // With no clip yet, the choices are upload or record; with a clip, the choices manage
            // the existing one.
            if (mp3File == null) {
                DialogUtils.iosBottom(SettledActivity.this, new ActionSheet.ActionSheetListener() {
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
                                        // A null file from the recorder leaves the current state
                                        // unchanged.
                                        if (file == null) {
                                            return;
                                        } else {
                                            mp3File = file;
                                            MediaPlayer mediaPlayer = MediaPlayer.create(mContext, Uri.fromFile(file));
                                            int duration = mediaPlayer.getDuration();
                                            mediaPlayer.release();
                                            tvAudio.setBackgroundResource(R.mipmap.yuzhiwancheng);
                                            // Integer division gives whole seconds, e.g. 7850 ms
                                            // shows "7S"; recorded clips skip the 5 to 120 second
                                            // check used for uploaded files.
                                            tvAudio.setText(duration / 1000 + "S");
                                            setAudioMargin(10);
                                        }
                                    }
                                });
                                break;
                        }
                    }
                }, "本地上传", "录制语音");
            } else {
                // While a preview is playing, the only choice offered is to stop it, whatever
                // index is tapped.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    DialogUtils.iosBottom(mActivity, new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onOtherButtonClick(int index) {
                            mMediaPlayer.stop();
                        }
                    }, "暂停");
                    return;
                }
                DialogUtils.iosBottom(mActivity, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(int index) {
                        Intent intent = new Intent();
                        switch (index) {
                            case 0:// 试听录音
                                // Frees the previous preview player before a new one replaces it.
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.release();
                                }
                                mMediaPlayer = MediaPlayer.create(mContext, Uri.fromFile(mp3File));
                                mMediaPlayer.start();
                                break;
                            case 1://删除录音
                                // Clearing mp3File puts the button back to its empty look and
                                // makes the next tap show the upload or record choices.
                                mp3File = null;
                                tvAudio.setBackgroundResource(R.mipmap.yuyin_sqrz);
                                tvAudio.setText("");
                                setAudioMargin(0);
                                break;
                            case 2://重新录音
                                new Mp3Dialog(mContext).setOnFinish(new Mp3Dialog.OnRecordFinishListener() {
                                    @Override
                                    public void onFinish(File file) {
                                        if (file == null) {
                                            return;
                                        } else {
                                            mp3File = file;
                                            MediaPlayer mediaPlayer = MediaPlayer.create(mContext,
                                                    Uri.fromFile(file));
                                            int duration = mediaPlayer.getDuration();
                                            mediaPlayer.release();
                                            tvAudio.setBackgroundResource(R.mipmap.yuzhiwancheng);
                                            tvAudio.setText(duration / 1000 + "S");
                                            setAudioMargin(10);
                                        }
                                    }
                                });
                                break;
                            case 3://重新上传
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.setType("audio/*");
                                startActivityForResult(intent, 102);
                                break;
                        }
                    }
                }, "试听录音", "删除录音", "重新录音", "重新上传");
            }
        } else {
            EasyPermissions.requestPermissions(this, "示例应用申请权限", 1, perms);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 comes from the audio picker in either sheet.
        if (resultCode == RESULT_OK && requestCode == 102) {
            Uri uri = data.getData();
            File file = UriUtils.uri2File(uri);

            MediaPlayer mediaPlayer = MediaPlayer.create(mContext, uri);
            // create returns null when the picked file cannot be read as audio, so the clip is
            // rejected.
            if (mediaPlayer == null) {
                ToastUtils.show("无法识别此文件");
                return;
            }

            // Seconds are truncated, so 5 to 120 inclusive are accepted: 125400 ms becomes 125 and
            // is too long, 4999 ms becomes 4 and is too short.
            int duration = mediaPlayer.getDuration() / 1000;
            mediaPlayer.release();
            if (duration > 120) {
                ToastUtils.show("语音过长，请重新上传");
            } else if (duration < 5) {
                ToastUtils.show("语音过短，请重新上传");
            } else {
                mp3File = file;
                tvAudio.setBackgroundResource(R.mipmap.yuzhiwancheng);
                tvAudio.setText(duration + "S");
                setAudioMargin(10);
            }
        }

        // 相机拍照返回
        if (requestCode == 19001 && resultCode == RESULT_OK) {
            // The camera wrote its photo to the path kept in RxGalleryFinalApi.fileImagePath, so
            // that file becomes the proof image.
            File file = new File(RxGalleryFinalApi.fileImagePath.getPath());
            Glide.with(mContext).load(file).into(ivAuthentication);
            dataFile = file;
        } else {
            // Runs for every result that is not a successful camera return, including a completed
            // audio pick.
            Logger.i("失敗");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions run the methods annotated with AfterPermissionGranted
        // after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SettledActivity.this);
    }

    @Override
    public void loadSuccess(String class_1_name, List<LevelBean> level, String class_2_name, List<LevelBean> level2,
                            String intro_pic) {
        // Stored so the sample view can open a full-screen preview later.
        shiliPicUrl = intro_pic;
        DFImage.getInstance().display(ivShili, intro_pic);

        tvName.setText("请选择" + class_1_name);
        tvName2.setText("请选择" + class_2_name);
        listLevel = level;
        listLevel2 = level2;
        // An empty second list hides its section, and the submit check then skips the second
        // level.
        if (level2.size() == 0) {
            layoutGoodAt.setVisibility(View.GONE);
        } else {
            layoutGoodAt.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void loadFail() {
        // Requests the levels again with the token and the game id sent under the key "id".
        Map<String, String> param = new HashMap<>();
        param.put("token", LoginUtils.getToken(this));
        param.put("id", gameBean.id);
        presenter.loadLevel(param);
    }

    @Override
    public void picSuccess(String picId) {
        // Kept until mp3Success sends it as thumb_id.
        this.picId = picId;
    }

    @Override
    public void picFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void mp3Success(String mp3Id) {
        String str = "";

        // An empty id sends the final form; a non-empty one is only stored as mp3Id for that later
        // request.
        if (TextUtils.isEmpty(mp3Id)) {
            if (listLevel.size() > 0) {
                String level1 = tvLevel.getText().toString();
                for (int i = 0; i < listLevel.size(); i++) {
                    // Maps the shown level name back to its id; with no match the string stays
                    // empty.
                    if (listLevel.get(i).name.equals(level1)) {
                        str = listLevel.get(i).id;
                    }
                }
            }

            if (listLevel2.size() > 0) {
                String level2 = tvChoose.getText().toString();
                for (int i = 0; i < listLevel2.size(); i++) {
                    if (listLevel2.get(i).name.equals(level2)) {
                        // The second id is added after a comma, e.g. ids "3" and "7" give "3,7",
                        // and no first match gives ",7".
                        str += "," + listLevel2.get(i).id;
                    }
                }
            }

            Map<String, String> param = new HashMap<>();
            param.put("token", LoginUtils.getToken(this));
            param.put("class_id", gameBean.id);
            param.put("thumb_id", picId);
            // Uses the stored mp3Id field, not the empty argument of this call.
            param.put("media_id", this.mp3Id);
            param.put("intro", etSelf.getText().toString());
            param.put("attribute", str);
            presenter.submit(param);
        } else {
            this.mp3Id = mp3Id;
        }
    }

    @Override
    public void mp3Fail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void submitSuccess(String qq) {
        // Opens the success screen with the returned qq value unless the intent carries
        // ACTION_SETTLED, in which case nothing happens here.
        if (!ACTION_SETTLED.equals(getIntent().getAction())) {
            Intent intent = new Intent(this, SubmitSuccessActivity.class);
            intent.putExtra("qq", qq);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(String s) {
        // Any other string posted on the bus is ignored.
        if ("action_confirm_review".equals(s)) {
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


    //设置录音按钮的下边距
    private void setAudioMargin(int margin) {
        // Margin is given in dp, e.g. 10 after a clip is chosen and 0 after it is deleted, and
        // converted to pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvAudio.getLayoutParams();
        params.bottomMargin = SizeUtils.dp2px(margin);
        tvAudio.setLayoutParams(params);
    }
}
