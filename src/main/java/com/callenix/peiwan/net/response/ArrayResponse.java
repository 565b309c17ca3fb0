package com.callenix.peiwan.net.response;

import com.callenix.baselibrary.retrofit.response.BaseResponse;

import java.util.List;

/**
 * The envelope of an answer whose data is a list: {"code": 1, "msg": "...", "data": [...]}.
 *
 * @param <T> the type of the list's items
 */
public class ArrayResponse<T> extends BaseResponse<List<T>> {
}
