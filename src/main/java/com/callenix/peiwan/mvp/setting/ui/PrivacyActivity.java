/*
 * Shows a privacy and privilege settings screen. On start it asks the presenter for the user's
 * hide options using the login token, and getInfoSuccess copies the reply into twelve switches and
 * matching local flags. A click on a switch flips its local flag and calls saveInfo with a type
 * code from 1 to 12, which sends the token plus that one changed option to the presenter. Both the
 * save-success and save-error callbacks fetch the options again, so switches and flags are reset
 * to whatever the stored values are. The switches are assigned by PrivacyActivity_ViewBinding, and
 * clicks reach onViewClicked through it.
 */
package com.callenix.peiwan.mvp.setting.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.other.HtmlActivity;
import com.callenix.peiwan.mvp.personinfo.presenter.PricacyPresenter;
import com.callenix.peiwan.mvp.setting.bean.UserHideOptionBean;
import com.callenix.peiwan.mvp.setting.contract.PricacyContract;
import com.callenix.peiwan.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

public class PrivacyActivity extends BaseMvpActivity<PricacyPresenter> implements PricacyContract.PricacyView {

    /**
     * Assigned by PrivacyActivity_ViewBinding and set to null by its unbind. Only getInfoSuccess
     * reads them.
     */
    Switch privacyFhSwitch;
    Switch privacyShSwitch;
    Switch privacyZsSwitch;
    Switch switchNotShowNearby;
    Switch privacyRoomYsSwitch;
    Switch privacyLookYsSwitch;
    Switch privacyColorRedSwitch;
    Switch privacyColorOrangeSwitch;
    Switch privacyColorVioletSwitch;
    Switch privacyHaiSwitch;
    Switch privacyJingSwitch;
    Switch privacyXingSwitch;

    /**
     * Last known 0/1 state of the first three switches, sent unchanged by saveInfo types 1 to 3.
     * They stay 0 until the first fetch returns.
     */
    private int setFh = 0;
    private int setSh = 0;
    private int setZs = 0;
    /**
     * Local copies of the boolean options. Each click flips one before saveInfo converts it
     * through a UserHideOptionBean setter, and all start false until getInfoSuccess fills them.
     */
    private boolean notShowNearby;
    private boolean notShowRoom;
    private boolean notShowLook;
    private boolean notShowXing;
    private boolean notShowJing;
    private boolean notShowHai;
    private boolean notShowviolet;
    private boolean notShowOrange;
    private boolean notShowRed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected PricacyPresenter createPresenter() {
        return new PricacyPresenter(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mTitleBar.setTitle("特权与隐私设置");
        // Until this fetch is answered, the switches show their layout state and the flags keep
        // their initial 0 or false.
        getInfoOption();
    }

    private void getInfoOption() {
        // Sends only the token. The options are applied by the getInfoSuccess view callback below.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginUtils.getToken(mContext));
        mPresenter.getInfoSuccess(params);
    }

    @Override
    public void SaveInfoSuccess(String bean) {

        // The returned string is ignored. Refetching makes the screen match the stored values
        // after each change.
        getInfoOption();
    }

    @Override
    public void SaveInfoError() {
        // On failure, the refetch overwrites the flag that was flipped locally. The switch then
        // returns to the stored state instead of showing the unsaved one.
        getInfoOption();
    }

    @Override
    public void getInfoSuccess(UserHideOptionBean bean) {
        // Only the value 1 counts as hidden. Any other number, for example 2, unchecks the switch
        // and stores 0, so the next click sends 1.
        if (bean.getHide_contribute() == 1) {
            privacyFhSwitch.setChecked(true);
            setFh = 1;
        } else {
            privacyFhSwitch.setChecked(false);
            setFh = 0;
        }

        if (bean.getHide_guard() == 1) {
            privacyShSwitch.setChecked(true);
            setSh = 1;
        } else {
            privacyShSwitch.setChecked(false);
            setSh = 0;
        }

        if (bean.getHide_give() == 1) {
            privacyZsSwitch.setChecked(true);
            setZs = 1;
        } else {
            privacyZsSwitch.setChecked(false);
            setZs = 0;
        }
        // Flags and switches come from the same getters, so the next click flips exactly the value
        // the user sees.
        notShowHai = bean.notShowHai();
        notShowJing = bean.notShowJing();
        notShowXing = bean.notShowXing();
        notShowNearby = bean.notShowNearby();
        notShowRoom = bean.notShowRoom();
        notShowLook = bean.notShowVisit();
        notShowRed = bean.notShowRed();
        notShowOrange = bean.notShowOrange();
        notShowviolet = bean.notShowViolet();
        switchNotShowNearby.setChecked(bean.notShowNearby());
        privacyRoomYsSwitch.setChecked(bean.notShowRoom());
        privacyLookYsSwitch.setChecked(bean.notShowVisit());
        privacyColorRedSwitch.setChecked(bean.notShowRed());
        privacyColorOrangeSwitch.setChecked(bean.notShowOrange());
        privacyColorVioletSwitch.setChecked(bean.notShowViolet());
        privacyHaiSwitch.setChecked(bean.notShowHai());
        privacyJingSwitch.setChecked(bean.notShowJing());
        privacyXingSwitch.setChecked(bean.notShowXing());
    }

    /**
     * Dispatches by view id. Each switch case flips its state before calling saveInfo, so saveInfo
     * reads the new value. Example: notShowRoom is false, the user taps privacy_room_ys_switch,
     * the flag becomes true, and saveInfo(5) sends hide_room built from setNotShowRoom(true). Ids
     * with no case do nothing here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_fh_switch:
                setContribute();
                break;
            case R.id.privacy_sh_switch:
                setGuard();
                break;
            case R.id.privacy_zs_switch:
                setGive();
                break;
            case R.id.switch_nearby:
                // ^= true inverts a boolean, the same as notShowNearby = !notShowNearby.
                notShowNearby ^= true;
                saveInfo(4);
                break;
            case R.id.privacy_room_ys_switch:
                notShowRoom ^= true;
                saveInfo(5);
                break;
            case R.id.privacy_look_ys_switch:
                notShowLook ^= true;
                saveInfo(6);
                break;
            case R.id.privacy_color_red_switch:
                notShowRed ^= true;
                saveInfo(7);
                break;
            case R.id.privacy_color_orange_switch:
                notShowOrange ^= true;
                saveInfo(8);
                break;
            case R.id.privacy_color_violet_switch:
                notShowviolet ^= true;
                saveInfo(9);
                break;
            case R.id.privacy_hai_switch:
                notShowHai ^= true;
                saveInfo(10);
                break;
            case R.id.privacy_jing_switch:
                notShowJing ^= true;
                saveInfo(11);
                break;
            case R.id.privacy_xing_switch:
                notShowXing ^= true;
                saveInfo(12);
                break;

            // Opens the in-app web page with the title and privacy policy URL as extras. No
            // setting is saved.
            case R.id.layout_agreement_or_privacy:
                Intent intent = new Intent();
                intent.setClass(mContext, HtmlActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", Api.USER_PRIVACY);
                startActivity(intent);
                break;
        }
    }

    /**
     * Flips between 0 and 1. Only 0 or 1 is ever assigned here and in getInfoSuccess, so no other
     * value arises. For example, setFh 1 becomes 0 and saveInfo(1) sends hide_contribute=0.
     */
    private void setContribute() {
        if (setFh == 1) {
            setFh = 0;
        } else {
            setFh = 1;
        }
        saveInfo(1);
    }

    /**
     * Same 0/1 flip as setContribute, for setSh, saved as type 2.
     */
    private void setGuard() {
        if (setSh == 1) {
            setSh = 0;
        } else {
            setSh = 1;
        }
        saveInfo(2);
    }

    /**
     * Same 0/1 flip, for setZs, saved as type 3.
     */
    private void setGive() {
        if (setZs == 1) {
            setZs = 0;
        } else {
            setZs = 1;
        }
        saveInfo(3);
    }

    /**
     * Builds a fresh map with the token and the one option chosen by type, so a type outside 1 to
     * 12 sends only the token.
     */
    private void saveInfo(int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginUtils.getToken(mContext));
        switch (type) {
            case 1:
                // String concatenation turns the int into "0" or "1".
                params.put("hide_contribute", "" + setFh);
                break;
            case 2:
                params.put("hide_guard", "" + setSh);
                break;
            case 3:
                params.put("hide_give", "" + setZs);
                break;
            case 4:
                // Types 4 to 12 send String.valueOf of whatever the static UserHideOptionBean
                // setter returns for the flag.
                params.put("hide_nearby", String.valueOf(UserHideOptionBean.setNotShowNearby(notShowNearby)));
                break;
            case 5:
                params.put("hide_room", String.valueOf(UserHideOptionBean.setNotShowRoom(notShowRoom)));
                break;
            case 6:
                params.put("hide_visit", String.valueOf(UserHideOptionBean.setNotShowVisit(notShowLook)));
                break;
            case 7:
                params.put("font_red", String.valueOf(UserHideOptionBean.setNotShowRed(notShowRed)));
                break;
            case 8:
                params.put("font_orange", String.valueOf(UserHideOptionBean.setNotShowOrange(notShowOrange)));
                break;
            case 9:
                params.put("font_violet", String.valueOf(UserHideOptionBean.setNotShowViole(notShowviolet)));
                break;
            case 10:
                params.put("bubble_hai", String.valueOf(UserHideOptionBean.setNotShowHai(notShowHai)));
                break;
            case 11:
                params.put("bubble_jing", String.valueOf(UserHideOptionBean.setNotShowJing(notShowJing)));
                break;
            case 12:
                params.put("bubble_xing", String.valueOf(UserHideOptionBean.setNotShowXing(notShowXing)));
                break;
        }
        // Each call saves one option, so several quick taps on different switches become separate
        // requests.
        mPresenter.SaveInfo(params);
    }
}
