/*
 * Grid adapter for an album of AlbumBean photos. Each photo cell loads its path as a rounded
 * image, and a trailing add tile is appended while there are at most seven photos. Taps, long
 * presses and the add tile all go to a single ItemChildClickListener. The list is changed through
 * setData, addData and removeItem, and each of them redraws the grid.
 */
package com.callenix.peiwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.personinfo.bean.AlbumBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {
	public static final int STATUS_NORMAL = 0X01;
	public static final int STATUS_EDIT = 0X02;
	private List<AlbumBean> list = new ArrayList<>();
	private LayoutInflater inflater;
	private int iw = 0;
	private int status = STATUS_NORMAL;
	private Context context;
	public PhotoSelectAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Cell side for five columns is (screen width − 60dp) / 5; e.g. 1080px at 3x density gives
		// (1080 − 180) / 5 = 180px.
		iw = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60)) / 5;
	}

	public void setData(List<AlbumBean> list) {
		// The adapter keeps the caller's list object itself, so later addData and removeItem calls
		// change that same list.
		this.list = list;
		notifyDataSetChanged();
	}
	public void addData(List<AlbumBean> list) {
		// New photos are inserted ahead of the existing ones.
		this.list.addAll(0,list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The add tile takes one extra cell while the list has seven or fewer photos. For example,
		// 7 photos give 8 cells with the add tile last, and 8 photos give 8 cells with no tile.
		return list.size() > 7 ? list.size() : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Any position past the last photo is the add tile. It is built fresh as an ImageView of
		// size iw, without reading convertView.
		if (position > list.size() - 1) {
			ImageView iv = new ImageView(context);
			iv.setImageResource(R.mipmap.upload_pic);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setLayoutParams(new AbsListView.LayoutParams(iw, iw));
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onAddPhoto();
					}
				}
			});
			return iv;
		}
		// Every photo cell is inflated anew, and convertView is not reused.
		convertView = inflater.inflate(R.layout.item_userinfo_photo, null);
		RelativeLayout photo_layout = (RelativeLayout) convertView.findViewById(R.id.photo_layout);
		photo_layout.setLayoutParams(new AbsListView.LayoutParams(iw, iw));
		ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		iv_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onItemClick(position);
				}
			}
		});
		iv_pic.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(listener != null){
					listener.onDeletePhoto(position);
				}
				return true;
			}
		});
		DFImage.getInstance().displayRoundImg(iv_pic,list.get(position).getPath());
		return convertView;
	}

	/**
	 * Only the mode value changes here; the grid is redrawn, and getStatus reports the mode.
	 */
	public void setEdit() {
		this.status = STATUS_EDIT;
		notifyDataSetChanged();
	}

	public void setNormal() {
		this.status = STATUS_NORMAL;
		notifyDataSetChanged();
	}

	public int getStatus() {
		return status;
	}
	/**
	 * remove(int) takes an index, so position must point into the photo list and not at the add
	 * tile.
	 */
	public void removeItem(int position){
		list.remove(position);
		notifyDataSetChanged();
	}
	/**
	 * Only one listener is held, and while it is null all three cell actions do nothing.
	 */
	private ItemChildClickListener listener;
	public void setOnListener(ItemChildClickListener listener) {
		this.listener = listener;
	}
	public interface ItemChildClickListener {
		void onItemClick(int position);
		void onAddPhoto();
		void onDeletePhoto(int position);
	}


}
