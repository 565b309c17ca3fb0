/*
 * View callbacks that each take a RecommendTaskCollect, one for the recommended-task result and
 * one for the task count.
 */
package com.callenix.peiwan.mvp.pwtask;

import com.callenix.baselibrary.base.ibase.IBaseView;

public interface IRecommendTaskView extends IBaseView {

    void showRecommendTaskSuccess(RecommendTaskCollect collect);

    void showRecommendTaskNum(RecommendTaskCollect bean);
}
