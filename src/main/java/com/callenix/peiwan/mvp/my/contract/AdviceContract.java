/*
 * Pairs a view that has progress hooks and submit success and failure callbacks with a presenter
 * whose one submit call takes a string map.
 */
package com.callenix.peiwan.mvp.my.contract;

import java.util.Map;

public interface AdviceContract {

    interface AdviceView {
        void showProgress();

        void hideProgress();

        void submitSuccess(String activate_name);

        void submitFail(String activate_name);
    }


    interface AdvicePresenter {

        void submit(Map<String, String> map);

    }
}
