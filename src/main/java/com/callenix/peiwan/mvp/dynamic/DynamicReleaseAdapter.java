/*
 * Backs the release screen's grid of picked media files followed by add buttons. getCount decides
 * how many add cells trail the files. getView renders positions past the file list as add buttons
 * and the rest as thumbnails with a delete icon. Clicks go to a single ItemChildClickListener
 * along with the cell position. removeItem and both addData methods change the list and refresh
 * the grid.
 */
package com.callenix.peiwan.mvp.dynamic;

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
import com.callenix.peiwan.R;
import com.callenix.peiwan.util.GlideUtils;
import com.callenix.peiwan.util.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DynamicReleaseAdapter extends BaseAdapter {

    private Context context;
    private List<File> list = new ArrayList<>();
    private ItemChildClickListener listener;
    /**
     * Side length in pixels of every square cell: a quarter of the screen width left after
     * subtracting 51dp.
     */
    private int iw;
    private LayoutInflater inflater;

    public DynamicReleaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        int width=ScreenUtils.getScreenWidth();
        iw=(width- SizeUtils.dp2px(51))/4;
    }

    @Override
    public int getCount() {
        // An empty list gives two add cells, photo and video. A single video file gives one cell
        // and no add button. Six or more files give no add button. Otherwise one photo add cell
        // follows the files, so 3 photos make 4 cells.
        if(list.size()==0){
            return 2;
        }else if(list.size()==1&& MediaFileUtils.isVideoFileType(list.get(0).toString())){
            return 1;
        }else if(list.size()>5){
            return list.size();
        }
        return list.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Any position past the last file is an add button; with an empty list, position 1 is the
        // video button and position 0 the photo button.
        if(i>list.size()-1){
            //添加图片按钮
            ImageView imageView = new ImageView(context);
            if(i==1&&list.size()==0){
                imageView.setImageResource(R.mipmap.dynamic_video);
            }else {
                imageView.setImageResource(R.mipmap.dynamic_photo);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(iw,iw));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null) {
                        // The listener receives the cell position, which for an add button equals
                        // the current file count, or 0 or 1 when the list is empty.
                        listener.onAddPhoto(i);
                    }
                }
            });
            return imageView;
        }
        // A new view is inflated on every call; the recycled view argument is overwritten, not
        // reused.
        view = inflater.inflate(R.layout.item_photo_select, null);
        RelativeLayout photoLayout = (RelativeLayout) view.findViewById(R.id.photo_layout);
        photoLayout.setLayoutParams(new AbsListView.LayoutParams(iw,iw));
        ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(i);
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeletePhoto(i);
                }
            }
        });
        GlideUtils.loadImageView(context,list.get(i),iv);
        return view;
    }

    public void removeItem(int pos){
        list.remove(pos);
        notifyDataSetChanged();
    }

    public void addData(File path) {
        list.add(path);
        notifyDataSetChanged();
    }

    public void addData(List<File> paths) {
        list.addAll(paths);
        notifyDataSetChanged();
    }

    public List<File> getData(){
        // Returns the backing list itself, so changes made through it skip the
        // notifyDataSetChanged call the other mutators make.
        return list;
    }
    public interface ItemChildClickListener {
        //点击加号
        void onAddPhoto(int position);

        //删除
        void onDeletePhoto(int position);

        //被选中的
        void onItemClick(int position);
    }

    public void setOnItemChildClickListener(
            ItemChildClickListener listener) {
        this.listener = listener;
    }
}
