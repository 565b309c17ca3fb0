/*
 * Shows one page of the nearby-companions list for a single class id, fetching list data only
 * after a location fix succeeds. When the base list asks for data, loadData asks LocationUtil for
 * a location; success marks location as usable and calls the presenter with classId and the
 * current page, while failure swaps the adapter's empty view for a permission panel. The panel's
 * button walks the user through runtime permission, then the system location service, then
 * requests data directly. The field hasLocationPerPermission and the resume flag together let a
 * load that comes from inside onResume be skipped once location is known to work.
 */
package com.callenix.peiwan.mvp.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.adpter.PWNearbyAdapter;
import com.callenix.peiwan.mvp.home.bean.PWListBean;
import com.callenix.peiwan.mvp.home.presenter.PWNearByListPresenter;
import com.callenix.peiwan.mvp.main.assistant.fragment.AssistantListFragment;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.util.LocationUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PWNearbyClassFragment extends AssistantListFragment<PWListBean, PWNearByListPresenter>
        implements BaseQuickAdapter.OnItemClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Bundle key that newInstance writes and onCreate reads back into classId.
     */
    public static final String ARG_CLASS_ID = "arg_class_id";
    /**
     * 位置权限的请求码
     */
    private static final int REQUEST_CODE_LOCATION = 666;
    TextView tvTips;
    Button btOpen;
    int classId;
    /**
     * 是否已授权
     */
    private boolean hasLocationPerPermission;
    /**
     * 无权限时显示视图
     */
    private View requestPermissionView;

    private LocationDialog dialog = new LocationDialog();
    /**
     * True only while super.onResume() runs, so loadData can tell that it was called from inside
     * it.
     */
    private boolean resume;


    /**
     * The class id travels in the arguments Bundle, so onCreate can read it back when the fragment
     * is created again from its arguments.
     */
    public static PWNearbyClassFragment newInstance(int id) {

        Bundle args = new Bundle();
        args.putInt(ARG_CLASS_ID, id);
        PWNearbyClassFragment fragment = new PWNearbyClassFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, classId keeps its default of 0.
        if (getArguments() != null) {
            classId = getArguments().getInt(ARG_CLASS_ID);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view is given only so the layout params can be built, and the view is not
        // attached here; initPermissionView later installs it as the adapter's empty view.
        // recyclerView must already exist, so this has to run after the base class's own setup in
        // super.onActivityCreated.
        requestPermissionView = getLayoutInflater().inflate(R.layout.view_nearby_permission, (ViewGroup) recyclerView.getRootView(),
                false);
        tvTips = requestPermissionView.findViewById(R.id.tv_tips);
        btOpen = requestPermissionView.findViewById(R.id.bt_open);
        // The button starts the permission, then service, flow again, whatever text
        // initPermissionView last gave it.
        btOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLocationPermission();
            }
        });

    }

    @Override
    protected PWNearbyAdapter getAdapter() {
        PWNearbyAdapter adapter = new PWNearbyAdapter();
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onResume() {
        // The flag is raised around the super call and lowered again at once, so only loads
        // started synchronously inside super.onResume() see it true.
        resume = true;
        super.onResume();
        resume = false;
    }

    @Override
    protected void onUserVisible() {
        // Once the adapter holds any items, becoming visible again does not trigger the base
        // class's reload.
        if (adapter.getData().size() > 0) {
            return;
        }
        super.onUserVisible();
    }

    @Override
    protected int getEmptyView() {
        return R.layout.empty_view_common;
    }

    @Override
    protected void initEmptyView(View view) {

    }

    @Override
    protected boolean isLoadMoreEnable() {
        return true;
    }

    /**
     * Returns true if either the GPS or the network provider is on; the permission panel's second
     * branch depends on it.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gps || network);

    }

    @Override
    protected void loadData() {
        // A load that comes from inside onResume is skipped when location already worked, and only
        // the refresh indicator is stopped; every other call (refresh, load more) fetches a fresh
        // location first.
        if (resume && hasLocationPerPermission) {
            stopRefresh();
            return;
        }

        baiduLocation();
    }

    private void requestData() {
        // page is kept by the base list fragment, so the same call serves both the first page and
        // later load-more pages.
        mPresenter.getNearbyPwList(classId, page);
    }

    //获取位置，百度定位
    private void baiduLocation() {
        // Both callbacks are plain Consumers, and the location string passed to them is ignored
        // here: success alone leads to requestData, and failure alone leads to the permission
        // panel.
        LocationUtil.getInstance(mContext).getLocation(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                hasLocationPerPermission = true;
                requestData();
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                hasLocationPerPermission = false;
                initPermissionView();
            }

        });
    }

    /**
     * 通过判断权限显示未开启提示界面
     */
    private void initPermissionView() {
        // The empty view is set only when it is not already this panel, so repeated failures do
        // not re-install it.
        if (requestPermissionView != adapter.getEmptyView()) {
            adapter.setEmptyView(requestPermissionView);
        }
        String tips;
        String tvOpen;
        // The checks run in order, so the first problem found decides the text. With permission
        // denied, the panel asks for the permission whatever the service state is; with permission
        // granted but both providers off, it asks for the service; with both fine, the fix itself
        // failed and the button offers a retry.
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            tips = "您还没有开启定位权限哦，开启后再试一下吧";
            tvOpen = "开启权限";
        } else if (!isLocServiceEnable(mContext)) {
            tips = "您还没有开启定位服务哦，开启后再试一下吧";
            tvOpen = "开启服务";
        } else {
            tips = "位置信息获取失败，请检查网络或GPS信号";
            tvOpen = "刷新重试";
        }
        tvTips.setText(tips);
        btOpen.setText(tvOpen);
        // Ends the pull-to-refresh indicator, since no data request follows on this path.
        stopRefresh();

    }

    /**
     * 申请权限
     */
    private void checkLocationPermission() {
        // Both fine and coarse location must be granted to skip the request dialog. A grant
        // reaches checkLocService through onRequestPermissionsResult and then
        // onPermissionsGranted.
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            //已经打开权限
            checkLocService();
        } else {
            //没有打开权限，申请权限
            EasyPermissions.requestPermissions(this, "是否允许获取您的位置信息？", REQUEST_CODE_LOCATION
                    , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private void checkLocService() {
        // With the service on, data is requested straight away without a new location fix; with it
        // off, the user is sent to the system location settings, and nothing reloads automatically
        // on return except through loadData.
        if (isLocServiceEnable(mContext)) {
            //定位已开启
            hasLocationPerPermission = true;
            requestData();
        } else {
            //定位服务未开启
            LocationDialog.gotoLocationSetting(mContext);
        }
    }


    @Override
    protected PWNearByListPresenter createPresenter() {
        return new PWNearByListPresenter(this);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item's uid is sent to PWHomeActivity as a String extra under "id", built by
        // concatenating the uid with an empty string.
        PWListBean pwListBean = (PWListBean) adapter.getItem(position);
        Intent intent = new Intent(mContext, PWHomeActivity.class);
        intent.putExtra("id", pwListBean.getUid() + "");
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment as the callbacks object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkLocService();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a toast is shown; the permission panel stays so the user can try the button again.
        msgToast("定位权限被拒绝，附近的人无法显示！");
    }

}
