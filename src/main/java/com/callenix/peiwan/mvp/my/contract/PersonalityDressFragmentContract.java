/*
 * Declares save and cancel requests on the base presenter, each taking a string map. Their view
 * callbacks carry no arguments and report success only, with no failure callback declared here.
 */
package com.callenix.peiwan.mvp.my.contract;

import com.callenix.baselibrary.base.ibase.IBasePresenter;
import com.callenix.baselibrary.base.ibase.IBaseView;

import java.util.Map;

public interface PersonalityDressFragmentContract {

    interface PersonalityDressFragmentView extends IBaseView {

        void savePersonalityInfoSuccess();

        void cancelPersonalitySuccess();

    }

    interface PersonalityDressFragmentPresenter extends IBasePresenter {

        void savePersonalityInfo(Map<String, String> params);

        void cancelPersonality(Map<String, String> params);

    }
}
