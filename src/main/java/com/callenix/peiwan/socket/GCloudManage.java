/*
 * Drives a voice engine for short recorded voice messages: recording with a live mic-level
 * display, upload, download, and playback with an animation on an ImageView. The constructor
 * configures the engine and starts a static timer that calls Poll every 400 ms on the main thread.
 * It also calls ApplyMessageKey. Results come back through the inner Notify callbacks, which share
 * this instance's fields. Notify turns upload and download results into EventBus events, stores
 * downloaded paths, and resets play state and animation when playback ends. Recording runs as
 * record, then stop or cancel, and playback toggles through play.
 */
package com.callenix.peiwan.socket;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.db.DBManage;
import com.callenix.peiwan.mvp.chatsocket.VoiceDownloadCompleteEvent;
import com.callenix.peiwan.mvp.chatsocket.bean.RecordBean;
import com.callenix.peiwan.util.LogUtil;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class GCloudManage {
    private GCloudVoiceEngine engine = null;
    private Context mContext;

    /**
     * 1 while a file is playing and 0 otherwise; play sets it to 1, and a second play call or
     * OnPlayRecordedFile sets it back to 0.
     */
    private int playState = 0;
    /**
     * Target of the latest recording; stop returns it, and the delayed upload in stop reads it
     * only when its timer fires.
     */
    private File recordFile;

    /**
     * Mic-level sampling timer of the current recording, disposed by stop or cancel.
     */
    private Disposable disposable;
    /**
     * Static, so constructing another GCloudManage disposes the previous poll timer and only one
     * polling subscription stays active across instances.
     */
    private static Disposable pollDisposable;
    /**
     * The view animated by the last play call; play compares the next view with it to decide
     * whether a tap only stops playback.
     */
    private ImageView ivVoice;

    private AnimationDrawable animationDrawable;

    /**
     * Animation drawable chosen by tag in play.
     */
    private int animDraw;

    /**
     * Resting drawable chosen by tag in play, put back on ivVoice whenever playback stops.
     */
    private int picDraw;


    /**
     * Stays -1 until OnApplyMessageKey receives code 7, then becomes 1; exposed through
     * getMessageKeyCode.
     */
    private int messageKeyCode = -1;

    public GCloudManage(Context context, String token) {
        mContext = context;
        engine = GCloudVoiceEngine.getInstance();
        /* 设置应用信息 */
        engine.SetAppInfo("YOUR_GCLOUD_APP_ID", "YOUR_GCLOUD_APP_KEY", token);
        // 初始化
        engine.Init();
        //设置语音模式
        engine.SetMode(1);

        // Notify is a non-static inner class, so its callbacks change this instance's playState,
        // animation and listener.
        engine.SetNotify(new Notify());
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        // First Poll after 100 ms, then every 400 ms; observeOn makes each Poll call run on the
        // main thread.
        pollDisposable = Observable.interval(100, 400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        engine.Poll();
                    }
                });
        // Called with 5000 ms; OnApplyMessageKey repeats this same call for every result other
        // than code 7.
        engine.ApplyMessageKey(5000);
    }


    /**
     * 开始录制音频，并每隔100毫秒获取一次MIC音频等级，
     * 用来更新录音弹窗的等级
     */
    void record(final DialogManager dialogManager) {
        // Each recording gets a new file in the app-specific voiceCache directory, named by the
        // current epoch milliseconds with a .dat suffix.
        recordFile = new File(mContext.getExternalFilesDir("voiceCache"), System.currentTimeMillis() + ".dat");
        LogUtil.i("GCloud", engine.StartRecording(recordFile.toString()));
        // Samples the mic right away and then every 100 ms, maps the raw level to six steps and
        // pushes each step to the dialog on the main thread.
        disposable = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int micLevel = engine.GetMicLevel();
                        LogUtil.e("MIC", "Mic等级=" + micLevel);
                        int level;
                        // Bands: below 800 gives 1, 800–2999 gives 2, 3000–5999 gives 3, 6000–8999
                        // gives 4, 9000–14999 gives 5, and 15000 or more gives 6. For example,
                        // 4500 gives level 3.
                        if (micLevel < 800) {
                            level = 1;
                        } else if (micLevel >= 800 && micLevel < 3000) {
                            level = 2;
                        } else if (micLevel >= 3000 && micLevel < 6000) {
                            level = 3;
                        } else if (micLevel >= 6000 && micLevel < 9000) {
                            level = 4;
                        } else if (micLevel >= 9000 && micLevel < 15000) {
                            level = 5;
                        } else {
                            level = 6;
                        }
                        dialogManager.updateVoiceLevel(level);
                    }
                });
    }

    /**
     * Stops sampling and recording without uploading; nothing here deletes the recorded file.
     */
    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
        LogUtil.i("GCloud", engine.StopRecording());
    }

    /**
     * Returns the file at once; the upload starts 100 ms later, and its outcome arrives only
     * through OnUploadFile.
     */
    public File stop() {
        if (disposable != null) {
            disposable.dispose();
        }
        LogUtil.i("GCloud", "录制短语音Code=" + engine.StopRecording());
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Reads recordFile when the timer fires, not when stop was called, and
                        // passes 10000 as the upload timeout.
                        engine.UploadRecordedFile(recordFile.getAbsolutePath(), 10000);
                    }
                });
        return recordFile;
    }

    public void upload(String filePath) {
        engine.UploadRecordedFile(filePath, 10000);
    }


    /**
     * Starts a download into a new time-named file without changing listener; its result still
     * goes to OnDownloadFile, which calls any listener set earlier.
     */
    public void download(String fileid) {
        File downloadFile = new File(mContext.getExternalFilesDir("voiceCache"), System.currentTimeMillis() + ".dat");
        engine.DownloadRecordedFile(fileid, downloadFile.getAbsolutePath(), 5000);
    }

    private OnDownloadComleteListener listener;

    /**
     * One listener field is shared, so this replaces any earlier listener.
     */
    public void download(String fileid, OnDownloadComleteListener listener) {
        File downloadFile = new File(mContext.getExternalFilesDir("voiceCache"), System.currentTimeMillis() + ".dat");
        engine.DownloadRecordedFile(fileid, downloadFile.getAbsolutePath(), 5000);
        this.listener = listener;
    }

    /**
     * Toggles playback. If a file is playing, it is stopped and its view gets the resting image
     * back. Tapping the same view ends there, while a different view goes on to play its own file.
     * Tag 2 selects the left-side drawables, and any other tag the right-side ones.
     */
    public void play(String embedid, ImageView imageView, int tag) {
        if (playState == 1) {
            //停止播放
            LogUtil.i("GCloud", engine.StopPlayFile());
            playState = 0;
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
                ivVoice.setBackgroundResource(picDraw);
            }
            // A reference comparison: only the very same ImageView object counts as a repeat tap.
            if (imageView == ivVoice)
                return;
        }
        ivVoice = imageView;

        if (tag == 2) {
            animDraw = R.drawable.voice_animation_left;
            picDraw = R.drawable.zuo_bfyuyin3_msg;
        } else {
            animDraw = R.drawable.voice_animation_right;
            picDraw = R.drawable.you_bfyuyin3_msg;
        }
        ivVoice.setBackgroundResource(animDraw);
        // getBackground returns the drawable just set, cast to AnimationDrawable so it can be
        // started and stopped.
        animationDrawable = (AnimationDrawable) ivVoice.getBackground();
        //开始播放

        int code = engine.PlayRecordedFile(embedid);
        LogUtil.i("GCloud", code);
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        playState = 1;
    }

    /**
     * Stops the engine's playback; playState and the animation are not touched here.
     */
    public void end() {
        int code = engine.StopPlayFile();
        LogUtil.i("GCloud", code);
    }

    public int getMessageKeyCode() {
        return messageKeyCode;
    }

    public void setOnDownloadCompleteListener(OnDownloadComleteListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the engine's callbacks; as an inner class it reads and writes the outer instance's
     * fields.
     */
    class Notify implements IGCloudVoiceNotify {
        public final String tag = "GCloudVoiceNotify";

        Notify() {
        }

        @Override
        public void OnJoinRoom(int code, String roomName, int memberID) {
            LogUtil.i(tag, "OnJoinRoom CallBack code=" + code + " roomname:" + roomName + " memberID:" + memberID);
        }

        @Override
        public void OnStatusUpdate(int status, String roomName, int code) {
            LogUtil.i(tag, "OnStatusUpdate CallBack code=" + status + " roomname:" + roomName + " memberID:" + code);
        }

        @Override
        public void OnQuitRoom(int code, String roomName) {
            LogUtil.i(tag, "OnQuitRoom CallBack code=" + code + " roomname:" + roomName);
        }

        @Override
        public void OnMemberVoice(int[] members, int count) {
            LogUtil.i(tag, "OnMemberVoice CallBack count:" + count);
            String log = "OnMemberVoice Callback ";
            // members holds pairs of member id then state, so entry i uses indexes 2i and 2i+1;
            // for example, count 2 reads indexes 0 to 3.
            for (int i = 0; i < count; ++i) {
                log += " memberid:" + members[2 * i] + " state:" + members[2 * i + 1];
            }
        }

        @Override
        public void OnRoleChanged(int code, String roomname, int memberid, int role) {

        }

        @Override
        public void OnMemberVoice(String roomName, int member, int status) {

        }

        @Override
        public void OnUploadFile(int code, String filePath, String fileID) {
            LogUtil.i(tag, "OnUploadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
                // Code 11 is an uploaded file; any other code a failed upload. Either way the
                // RecordBean with the code tells the screen that sent it.
                EventBus.getDefault().post(new RecordBean(code, filePath, fileID));
        }

        @Override
        public void OnDownloadFile(int code, String filePath, String fileID) {
            LogUtil.i(tag, "OnDownloadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
            // On code 13 the order is: store the path in the database, post the event, then call
            // the listener. Other codes delete the partial file; tapping the message fetches it again.
            if (code == 13) {
                DBManage.updateVoicePath(fileID, filePath);
                EventBus.getDefault().post(new VoiceDownloadCompleteEvent(fileID, filePath));
                    if (listener != null)
                        listener.downloadComplete(fileID, filePath);
            } else {
                new File(filePath).delete();
            }

        }

        @Override
        public void OnStreamSpeechToText(int code, int reqid, String result, String text) {

        }

        @Override
        public void OnPlayRecordedFile(int code, String filePath) {
            // Playback ended: clears playState and, if the animation is still running, stops it
            // and restores the resting image on the last animated view.
            playState = 0;
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    ivVoice.setBackgroundResource(picDraw);
                }
            LogUtil.i(tag, "OnPlayRecordedFile CallBack code=" + code + " filePath:" + filePath);
        }

        @Override
        public void OnApplyMessageKey(int code) {
            LogUtil.i(tag, "OnApplyMessageKey CallBack code=" + code);
            // Any code other than 7 reapplies with the same 5000 ms call, with no cap on attempts;
            // code 7 leaves messageKeyCode at 1.
            if (code == 7) {
                messageKeyCode = 1;
            } else {
                engine.ApplyMessageKey(5000);
            }
        }

        @Override
        public void OnSpeechToText(int code, String fileID, String result) {
            LogUtil.i(tag, "OnSpeechToText CallBack code=" + code + " fileID:" + fileID + " result:" + result);

        }

        @Override
        public void OnRecording(char[] pAudioData, int nDataLength) {
            LogUtil.i(tag, "OnRecording CallBack  nDataLength:" + nDataLength);

        }


    }

    /**
     * Called on code 13 with the file id and local path, after the database update and the
     * EventBus post.
     */
    public interface OnDownloadComleteListener {
        void downloadComplete(String fileId, String filePath);
    }

}
