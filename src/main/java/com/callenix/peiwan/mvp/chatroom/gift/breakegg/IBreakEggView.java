package com.callenix.peiwan.mvp.chatroom.gift.breakegg;

import com.callenix.baselibrary.base.ibase.IBaseView;

import java.util.List;

/**
 * View of the egg-breaking dialog, driven by {@link BreakEggPresenter}.
 */
public interface IBreakEggView extends IBaseView {

    /**
     * The presenter's config has been loaded.
     */
    void showEggConfig();

    void showBreakEggPrize(List<BreakEggPresenter.Prize> prizeList);

    /**
     * Closes the view; the config could not be loaded.
     */
    void dismiss();
}
