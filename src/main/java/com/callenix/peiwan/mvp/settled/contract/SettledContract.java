/*
 * Pairs a presenter that loads level options, uploads a picture and an audio file, and submits the
 * gathered form with a view. The view receives progress, per-step success and per-step failure
 * callbacks.
 */
package com.callenix.peiwan.mvp.settled.contract;

import com.callenix.peiwan.mvp.settled.bean.LevelBean;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface SettledContract {

    interface SettlledPresenter {
        void loadLevel(Map<String,String> option);

        void submitPic(Map<String, String> option,File file);

        void submitMp3(Map<String, String> option, File file);

        void submit(Map<String,String> option);
    }

    interface SettlledView {

        /**
         * Gets the name and child list of data entry "0", then the same for entry "1", then the
         * data's picture string, in that order.
         */
        void loadSuccess(String message, List<LevelBean> result, String message1, List<LevelBean> result1,String pic);

        void showProgress();

        void hideProgress();

        void picSuccess(String message);

        void mp3Success(String message);

        void loadFail();

        void picFail(String message);

        void mp3Fail(String message);

        void submitSuccess(String message);

        void submitFail(String message);
    }
}
