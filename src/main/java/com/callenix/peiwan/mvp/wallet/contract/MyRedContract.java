/*
 * A contract for the red list screen. The presenter refreshes and pages the list and runs exchange
 * and open with parameter maps. The view has progress toggles, fail and success callbacks for each
 * action, and loadMoreEnd for the last page.
 */
package com.callenix.peiwan.mvp.wallet.contract;

import com.callenix.peiwan.mvp.wallet.bean.RedBean;

import java.util.List;
import java.util.Map;

public interface MyRedContract {
    public interface Presenter {
        public void refreshList(Map<String, String> params);

        public void loadMoreList(Map<String, String> params);

        public void exchange(Map<String, String> params);

        public void open(Map<String, String> params);
    }

    /**
     * Here View is this contract's own interface, not android.view.View, which this file does not
     * import.
     */
    public interface View{
        public void showProgress();
        public void hideProgress();

        public void refreshFail();
        public void refreshSuccess(List<RedBean> list);

        public void loadMoreFail();
        public void loadMoreSuccess(List<RedBean> list);
        public void loadMoreEnd();

        public void exchangeFail(String message);
        public void exchangeSuccess(String message);

        public void openFail(String message);
        public void openSuccess(String message);
    }
}
