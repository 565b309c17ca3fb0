/*
 * Loads system messages with raw OkHttp posts instead of the Retrofit flow the other presenters
 * use, through a different BasePresenter and a ListView kept in a field. Both methods post to a
 * caller-given url, require JsonUtil.optCode to return "1", then turn the array at data.data into
 * SystemMessageBean items and pick the view callback by whether that list is empty.
 */
package com.callenix.peiwan.mvp.message.presenter;

import com.callenix.peiwan.base.BasePresenter;
import com.callenix.peiwan.base.CallbackString;
import com.callenix.peiwan.base.ListContract;
import com.callenix.peiwan.mvp.message.bean.SystemMessageBean;
import com.callenix.peiwan.util.JsonUtil;
import com.callenix.peiwan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessagePresenter extends BasePresenter implements
		ListContract.ListPresenter<SystemMessageBean>{
	private ListContract.ListView view;

	public SystemMessagePresenter(ListContract.ListView view){
		this.view =view;
	}
	@Override
	public void refreshList(String url, Map<String, String> params) {
		// Transport errors go through the superclass handler first, then refreshFail.
		okHttpPost(url, params, new CallbackString() {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				view.refreshFail();
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.json("refresh", response.toString());
				// Any code other than "1" counts as failure, even if the body holds data.
				if(!JsonUtil.optCode(response.toString()).equals("1")){
					view.refreshFail();
					return;
				}
				try {
					// Example: data.data holding three objects yields three beans and
					// refreshSuccess; an empty array yields refreshNoData.
					JSONArray jsonArray = new JSONObject(response.toString()).getJSONObject("data").getJSONArray("data");
					List<SystemMessageBean> beaList=new ArrayList<SystemMessageBean>();
					for (int i=0;i<jsonArray.length();i++){
						beaList.add(new SystemMessageBean(jsonArray.getJSONObject(i)));
					}
					if (beaList.size()==0){
						view.refreshNoData();
					}else {
						view.refreshSuccess(beaList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void loadMoreList(String url, Map<String, String> map) {
		okHttpPost(url, map, new CallbackString() {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				view.loadMoreFail();
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.json("refresh", response.toString());
				// A non-"1" code ends load-more with loadMoreFail and no list is parsed.
				if(!JsonUtil.optCode(response.toString()).equals("1")){
					view.loadMoreFail();
					return;
				}
				try {
					JSONArray jsonArray = new JSONObject(response.toString()).getJSONObject("data").getJSONArray("data");
					List<SystemMessageBean> beaList=new ArrayList<SystemMessageBean>();
					for (int i=0;i<jsonArray.length();i++){
						beaList.add(new SystemMessageBean(jsonArray.getJSONObject(i)));
					}
					// An empty page means no further items, so loadMoreEnd rather than failure.
					if (beaList.size()==0){
						view.loadMoreEnd();
					}else {
						view.loadMoreSuccess(beaList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
}
