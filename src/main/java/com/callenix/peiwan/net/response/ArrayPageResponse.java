package com.callenix.peiwan.net.response;

import com.callenix.baselibrary.retrofit.response.BaseResponse;

import java.util.List;

/**
 * The envelope of one page of a list: {"code": 1, "msg": "...", "data": {"data": [...]}}.
 *
 * @param <T> the type of the page's items
 */
public class ArrayPageResponse<T> extends BaseResponse<ArrayPageResponse.Page<T>> {

    /**
     * One page; data is empty past the last page.
     */
    public static class Page<T> {
        private List<T> data;

        public List<T> getData() {
            return data;
        }
    }
}
