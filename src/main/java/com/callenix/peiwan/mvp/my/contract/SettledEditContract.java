/*
 * Declares an edit flow with loadInfo and loadLevel on string maps, and loadMp3 with separate id
 * and status strings. It also declares submit, plus uploads in submitPic with a File and a type,
 * and in submitMp3 with a File and a lencth string. loadSuccess delivers two names, each with a
 * LevelBean list, plus an age.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.peiwan.mvp.my.bean.SettledEditBean;
import com.callenix.peiwan.mvp.settled.bean.LevelBean;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface SettledEditContract {

    interface SettledEditView {
        void showProgress();

        void hideProgress();

        void infoSuccess(SettledEditBean infoBean);

        void infoFail(String msg);

        void loadSuccess(String nameA, List<LevelBean> levelsA, String nameB, List<LevelBean> levelsB, String age);

        void loadFail();

        /**
         * This method is overloaded with a String form, so passing a bare null does not compile as
         * it is ambiguous; callers must cast it. The same applies to the two forms of mp3Fail.
         */
        void mp3Success(File file);

        void mp3Success(String file);

        void mp3null();

        void mp3Fail();

        void mp3Fail(String msg);

        void picSuccess(String file);

        void picFail(String msg);

        void submitSuccess(String activate_name);

        void submitFail(String activate_name);
    }

    interface SettledEditPresenter {
        void loadInfo(Map<String, String> map);

        void loadLevel(Map<String, String> map);

        void loadMp3(String id, String status);

        void submit(Map<String, String> map);

        void submitPic(Map<String, String> map, File prop, String type);

        void submitMp3(Map<String, String> map, File file, String lencth);
    }
}
