/*
 * Shows a paged, pull-to-refresh feed of discover items under an ad banner, fetched by loadList
 * from a discover_list endpoint using the fields page, pageSize, keyword, area and type. Refresh,
 * the normal tab and a successful location fix each reset page to 1 and reload. Load-more reuses
 * the page that the previous accepted response advanced. requestLocation checks the fine, then the
 * coarse permission, with denials handled in onRequestPermissionsResult, then asks for one
 * location fix in onLocationChanged, which sets area and type "2". Only the newest request's
 * response fills items for DiscoverAdapter and ads for AdBannerAdapter.
 */
package app.center;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.model.BannerItem;
import app.model.DiscoverItem;
import app.util.UiHelper;
import cn.melmeto.R;

/**
 * The fragment itself is the TencentLocationListener passed to requestSingleFreshLocation, so the
 * single fix arrives in its onLocationChanged.
 */
public class DiscoverFragment  extends Fragment implements TencentLocationListener {
    /**
     * DiscoverAdapter reads this field on every call; a response for page 1 replaces it with a new
     * list, while later pages append to it.
     */
    public   List<DiscoverItem> items;
    public   Context context ;
    public   Activity activity;

    public int  pageSize =10;//分页条数
    /**
     * Next page to request; refresh, the normal tab and a location fix reset it to 1, and each
     * accepted response increments it, e.g. after page 1 is answered it becomes 2, so the next
     * load-more asks for page 2.
     */
    public int  page =1;//当前页ID
    /**
     * Each loadList call takes the next number; a response whose captured number no longer equals
     * this field is ignored, so only the newest request can change the list or page.
     */
    private int  requestSeq =0;//最近一次列表请求的序号
    /**
     * Sent with every request as i_area, i_type and i_key; type starts at "0", the normal tab sets
     * "1" and a location fix sets "2", and only onLocationChanged fills area.
     */
    public String area ="",type="0",keyword ="";

    public RecyclerView recyclerView;
    public DiscoverAdapter adapter;
    public View rootView,listView,emptyView;
    public RefreshLayout refreshLayout;

    public int statusBarHeight =0;


    public Banner banner;
    public List<BannerItem> bannerItems;

    public  AdBannerAdapter bannerAdapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_find, viewGroup, false);

        context = getActivity();
        activity =getActivity();
        UiHelper.getStatusBarHeight(activity);
        statusBarHeight = UiHelper.getStatusBarHeight(context);

        // The status bar spacer gets the status bar height as both its width and its height.
        rootView.findViewById(R.id.i_bar_status_space).setLayoutParams(new LinearLayout.LayoutParams(statusBarHeight, statusBarHeight));

        this.refreshLayout = (RefreshLayout) this.rootView.findViewById(R.id.Page_Refresh_Main);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.PageListView);

        this.emptyView =  this.rootView.findViewById(R.id.i_page_null);
        this.listView =  this.rootView.findViewById(R.id.i_page_list);

        this.items = new ArrayList<>();
        this.adapter = new DiscoverAdapter();

        LinearLayoutManager llm = new LinearLayoutManager(this.activity);
        this.recyclerView.setLayoutManager(llm);
        this.recyclerView.setAdapter(this.adapter);

        // Refresh restarts from page 1 so the response replaces items; load-more below leaves page
        // as the last accepted response set it, so it fetches the following page.
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                DiscoverFragment.this.page =1; //分页复位1
                DiscoverFragment.this.loadList();
            }
        });

        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                DiscoverFragment.this.loadList(); //滚动加载
            }
        });

        this.bannerAdapter = new AdBannerAdapter(this.bannerItems);
        this.banner = rootView.findViewById(R.id.banner);
        // Looping does not start on its own; onStart and onStop start and stop it.
        this.banner.isAutoLoop(false);
        this.banner.setAdapter(bannerAdapter);
        this.banner.setIndicator(new RectangleIndicator(getActivity()));
        this.banner.setIndicatorSpace((int) BannerUtils.dp2px(4));
        this.banner.setIndicatorRadius(0);

        // Tapping the city label starts the permission and location flow; the list reloads only
        // once onLocationChanged receives a fix.
        rootView.findViewById(R.id.i_base_city).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                DiscoverFragment.this.requestLocation(); //获取定位位置
            }
        });

        // Switches to the normal tab: the city label gets grey, textsize_4 and regular weight,
        // this label black, textsize_3 and bold, the reverse of onLocationChanged, then the list
        // reloads from page 1 with type "1".
        rootView.findViewById(R.id.i_base_normal).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //改变样式
                TextView TV_city = (TextView) rootView.findViewById(R.id.i_base_city);
                TextView TV_normal = (TextView) rootView.findViewById(R.id.i_base_normal);
                TV_city.setTextColor(Color.parseColor("#666666"));
                TV_city.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.textsize_4));
                TV_city.setTypeface(null, Typeface.NORMAL);

                TV_normal.setTextColor(Color.parseColor("#000000"));
                TV_normal.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.textsize_3));
                TV_normal.setTypeface(null, Typeface.BOLD);

                type ="1";
                page =1; //分页复位1
                loadList();
            }
        });

        // Restores the city name that loadList saved under "i_city" in the "BaseUser" preferences
        // after a type "2" response; an empty value keeps the layout's own label text.
        String BaseUser_City = context.getSharedPreferences("BaseUser",Context.MODE_PRIVATE).getString("i_city","");
        if(!TextUtils.isEmpty(BaseUser_City)){
            ((TextView) rootView.findViewById(R.id.i_base_city)).setText(BaseUser_City);
        }

        // The first load uses type "0", page 1 and an empty area.
        this.loadList();

        return rootView;
    }


    /**
     * Set by each requestLocation call that passes both permission checks; onLocationChanged uses
     * it to remove this listener after each result.
     */
    public TencentLocationManager mLocationManager;

    public void requestLocation(){
        // Fine location is checked first, then coarse; a missing permission shows an explanation
        // dialog whose confirm button requests it with code 1001 or 1002, and the method returns,
        // so one call asks for at most one permission. A grant returns through
        // onRequestPermissionsResult, which calls this method again to check the next one.
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            UiHelper.showTitledConfirm(context, "移动定位权限申请",
                    "为了满足移动应用程序最基本的正常运行，示例应用需要您授权使用移动定位权限，您若不同意，不影响使用其他功能。",
                    new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            // Code 1001 routes the result to the fine-location case of
                            // onRequestPermissionsResult.
                            DiscoverFragment.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
                        }
                    },new SuccessCallback() {
                        @Override
                        public void onSuccess() {

                        }
                    });
            return;
        }
        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            UiHelper.showTitledConfirm(context, "移动定位权限申请",
                    "为了满足移动应用程序最基本的正常运行，示例应用需要您授权使用移动定位权限，您若不同意，不影响使用其他功能。",
                    new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            DiscoverFragment.this.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1002);
                        }
                    },new SuccessCallback() {
                        @Override
                        public void onSuccess() {

                        }
                    });
            return;
        }
        // Reached only when both permissions are granted; requestSingleFreshLocation delivers one
        // result to onLocationChanged on the main looper, so the UI changes there run on the main
        // thread.
        this.mLocationManager = TencentLocationManager.getInstance(this.context);
        this.mLocationRequest = TencentLocationRequest.create();
        this.mLocationRequest.setInterval(4);
        this.mLocationRequest.setRequestLevel(3);
        this.mLocationRequest.setAllowGPS(true);
        this.mLocationRequest.setAllowDirection(true);
        this.mLocationRequest.setIndoorLocationMode(true);
        this.mLocationManager.requestSingleFreshLocation(this.mLocationRequest,this, Looper.getMainLooper());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android passes empty result arrays when the permission request is interrupted, so there
        // is nothing to inspect.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case 1001:
                boolean showRationale = false;
                // -1 is PackageManager.PERMISSION_DENIED; only the first entry is read because
                // each request asks for a single permission.
                if (grantResults[0] == -1) {
                    // showRationale stays false when the fragment has no host, which selects the first message.
                    // Either message opens the app's permission settings when confirmed.
                    if (getHost() != null) {
                        showRationale = shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
                    }
                    if (!showRationale) {
                        UiHelper.showAlert(this.context, "必须允许定位权限再操作！",
                                new SuccessCallback() {
                                    @Override
                                    public void onSuccess() {
                                        UiHelper.openPermissionSettings(DiscoverFragment.this.context);
                                    }
                                });

                    } else {
                        UiHelper.showAlert(this.context, "您已拒绝定位权限，无法获取信息！",
                                new SuccessCallback() {
                                    @Override
                                    public void onSuccess() {
                                        UiHelper.openPermissionSettings(DiscoverFragment.this.context);
                                    }
                                });

                    }
                } else {

                    // A grant re-enters requestLocation, which now moves on to the coarse check or
                    // to the location request.
                    requestLocation();

                }
                return;
            // Mirrors case 1001 for the coarse location permission.
            case 1002:
                boolean showRationale2 = false;
                if (grantResults[0] == -1) {
                    if (getHost() != null) {
                        showRationale2 = shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION");
                    }
                    if (!showRationale2) {
                        UiHelper.showAlert(this.context, "必须允许定位权限再操作！",
                                new SuccessCallback() {
                                    @Override
                                    public void onSuccess() {
                                        UiHelper.openPermissionSettings(DiscoverFragment.this.context);
                                    }
                                });
                    } else {
                        UiHelper.showAlert(this.context, "您已拒绝定位权限，无法获取信息！",
                                new SuccessCallback() {
                                    @Override
                                    public void onSuccess() {
                                        UiHelper.openPermissionSettings(DiscoverFragment.this.context);
                                    }
                                });
                    }
                } else {
                    requestLocation();
                }
                return;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A view's key listener only receives key events while the view has focus, so the root is
        // made focusable and focused before the listener is set.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Returning true on the back key's release reports that event as handled; the press and
        // every other key return false and pass on.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) { //手势Back键
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner does not loop by itself, so it is started here and stopped in onStop.
        banner.start(); //开启轮播
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop(); //停止轮播
    }

    public DiscoverFragment() {
        new ArrayList<>();
    }

    /**
     * Builds the request from the current page, pageSize, keyword, area and type; the callback
     * keeps seq, the number this call took, to recognise its own response.
     */
    public void loadList(){
        final int seq = ++this.requestSeq;

        HashMap<String, String> params = new HashMap<>();

        params.put("I_p_1", String.valueOf(this.page));
        params.put("I_p_2", String.valueOf(this.pageSize));
        params.put("i_key", this.keyword);
        params.put("i_area", this.area);
        params.put("i_type", this.type);

        UiHelper.postRequest(this.context, "https://api.app.example/BaseApiUser/discover_list", params, new JsonCallback(){

            @Override
            public void onResponse(JSONObject json) {
                // e.g. refresh sends request 3, a tab tap sends request 4, and request 3's
                // response arrives later and is dropped without touching page or items.
                if (seq != DiscoverFragment.this.requestSeq) return;

                // Called before page is incremented, so it receives the page this response
                // answered; any of the three numeric fields missing from the response arrives as
                // NaN.
                UiHelper.updateLoadMoreState(DiscoverFragment.this.refreshLayout,
                        DiscoverFragment.this.listView, DiscoverFragment.this.emptyView,
                        DiscoverFragment.this.page,
                        json.optDouble("I_p_1"), json.optDouble("I_p_2"),
                        json.optDouble("I_p_3"));

                // A page 1 response starts a new list so old rows disappear; only type "2"
                // responses update the city label and persist "i_city", showing "附近" and saving an
                // empty value when the response has no city.
                if(DiscoverFragment.this.page <=1) {
                    DiscoverFragment.this.items = new ArrayList<>();
                    if(DiscoverFragment.this.type.equals("2")){
                        if(!TextUtils.isEmpty(json.optString("i_city"))){
                            ((TextView)DiscoverFragment.this.rootView.findViewById(R.id.i_base_city)).setText(json.optString("i_city"));
                            DiscoverFragment.this.getActivity().getSharedPreferences("BaseUser",Context.MODE_PRIVATE).edit().putString("i_city",json.optString("i_city")).apply();
                        } else {
                            ((TextView)DiscoverFragment.this.rootView.findViewById(R.id.i_base_city)).setText("附近");
                            DiscoverFragment.this.getActivity().getSharedPreferences("BaseUser",Context.MODE_PRIVATE).edit().putString("i_city","").apply();
                        }
                    }
                }
                // page now names the next page to fetch, e.g. 1 becomes 2 after the first
                // response.
                DiscoverFragment.this.page++;

                //获取资讯幻灯片
                if(json.optDouble("I_p_1")==1){
                    JSONArray l_i_list_ad = json.optJSONArray("i_list_ad");
                    DiscoverFragment.this.bannerItems = new ArrayList<>();
                    for(int i_ad=0;i_ad<l_i_list_ad.length();i_ad++) {
                        BannerItem bannerItem = new BannerItem(
                                l_i_list_ad.optJSONObject(i_ad).optString("id"),
                                l_i_list_ad.optJSONObject(i_ad).optString("i_pic"),
                                l_i_list_ad.optJSONObject(i_ad).optString("i_path_android")
                        );
                        DiscoverFragment.this.bannerItems.add(bannerItem);
                    }
                    // setDatas gives the banner the new list in place of the one AdBannerAdapter
                    // was built with.
                    DiscoverFragment.this.banner.setDatas(DiscoverFragment.this.bannerItems);
                }

                JSONArray l_I_List = json.optJSONArray("I_List");
                // Each row becomes one DiscoverItem appended to items; i_pic stays a JSONArray,
                // whose length picks the picture layout in DiscoverAdapter.
                for (int i = 0; i < l_I_List.length(); i++) {

                    DiscoverItem item = new DiscoverItem(
                            l_I_List.optJSONObject(i).optString("id"),
                            l_I_List.optJSONObject(i).optString("i_sort"),
                            l_I_List.optJSONObject(i).optString("i_intr"),
                            l_I_List.optJSONObject(i).optJSONArray("i_pic"),
                            l_I_List.optJSONObject(i).optString("i_favorite"),
                            l_I_List.optJSONObject(i).optString("i_num_hits"),
                            l_I_List.optJSONObject(i).optString("i_num_good"),
                            l_I_List.optJSONObject(i).optString("i_video_file"),
                            l_I_List.optJSONObject(i).optString("i_sort_name"),
                            l_I_List.optJSONObject(i).optString("i_store_id"),
                            l_I_List.optJSONObject(i).optString("i_store_name"),
                            l_I_List.optJSONObject(i).optString("i_store_face"),
                            l_I_List.optJSONObject(i).optString("i_otime")
                    );

                    DiscoverFragment.this.items.add(item);
                }
                // A full data-set notification covers both cases: page 1 swaps the list and later
                // pages append to it.
                DiscoverFragment.this.adapter.notifyDataSetChanged();
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads from page 1 only for request code 1001 answered with result code 1002; other
        // results change nothing.
        if (requestCode == 1001 && resultCode == 1002)
        {
            this.page =1; //分页复位1
            this.loadList();
        }
    }


    // ------------------------------------------------------幻灯片适配
    public class AdBannerAdapter extends BannerAdapter {
        public final DiscoverFragment outer = DiscoverFragment.this;

        public AdBannerAdapter(List<BannerItem> datas){
            super(datas);
        }

        @Override
        public Object onCreateHolder(ViewGroup parent, int viewType) {
            //ImageView创建
            ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(Object holder, Object data, int position, int size) {
            final BannerItem bannerItem = (BannerItem) data;
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;

            // Images are resized to 340 by 153 dp converted to pixels; an empty pic skips loading.
            if(!TextUtils.isEmpty(bannerItem.pic)){
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), bannerItem.pic, R.mipmap.space);

                int width = UiHelper.dpToPx( DiscoverFragment.this.context,340);
                int height = UiHelper.dpToPx( DiscoverFragment.this.context,153);
                request.resize(width, height);

                request.into(bannerViewHolder.imageView,null);
            }

            // A path of exactly "vip" opens VipOpener, and a path containing "news|" opens
            // NewsOpener. Other paths clear the listener.
            if(bannerItem.path.equals("vip")){
                bannerViewHolder.imageView.setOnClickListener(new VipOpener(this));

            } else if(bannerItem.path.contains("news|")){
                bannerViewHolder.imageView.setOnClickListener(new NewsOpener(this, bannerItem));
            } else {
                // Banner views are reused, so clearing keeps a view from holding the click target
                // of an earlier ad.
                bannerViewHolder.imageView.setOnClickListener(null);
            }

        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            // The item view is the ImageView created in onCreateHolder.
            imageView = (ImageView) view;
        }
    }

    // ------------------------------------------------------
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // A failed fix removes the listener and returns without changing area, type or the list.
        if (error != TencentLocation.ERROR_OK) {
            this.mLocationManager.removeUpdates(this);
            return;
        }
        double longitude = tencentLocation.getLongitude();
        double latitude = tencentLocation.getLatitude();
        String sAddress = tencentLocation.getAddress();

        // Packs the fix as longitude|latitude|address for the i_area parameter, e.g. 116.4, 39.9
        // and address A give "116.4|39.9|A".
        area = longitude + "|" + latitude + "|" + sAddress;

        //回调停止定位
        this.mLocationManager.removeUpdates(this);

        //改变样式
        TextView TV_city = (TextView) rootView.findViewById(R.id.i_base_city);
        TextView TV_normal = (TextView) rootView.findViewById(R.id.i_base_normal);
        // Highlights the city label (black, textsize_3, bold) and dims the normal tab, the reverse
        // of the normal tab's click handler.
        TV_city.setTextColor(Color.parseColor("#000000"));
        TV_city.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.textsize_3));
        TV_city.setTypeface(null, Typeface.BOLD);

        TV_normal.setTextColor(Color.parseColor("#666666"));
        TV_normal.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.textsize_4));
        TV_normal.setTypeface(null, Typeface.NORMAL);

        // type "2" makes the page 1 response update and persist the city name.
        type ="2";
        page =1; //分页复位1
        loadList();
    }

    /**
     * Status updates are ignored; only the single result in onLocationChanged is used.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }


    /**
     * Rebuilt by each requestLocation call that passes the permission checks.
     */
    public TencentLocationRequest mLocationRequest;

    //底部列表适配
    public class DiscoverAdapter extends RecyclerView.Adapter<ItemViewHolder>{
        public final DiscoverFragment outer = DiscoverFragment.this;

        /**
         * Reads the fragment's current items field each time, so a list replaced on page 1 takes
         * effect at the next notification.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_find_item, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // Each visibility and image is set on every bind because holders are reused and would
            // otherwise keep a previous row's state.
            DiscoverItem item = items.get(position);

            holder.introText.setText(item.intro);
            // An empty intro hides the text view so the row leaves no blank line.
            if(TextUtils.isEmpty(item.intro)){
                holder.introText.setVisibility(View.GONE);
            } else {
                holder.introText.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(item.videoFile)){
                holder.videoView.setVisibility(View.GONE);
                holder.smallVideoView.setVisibility(View.GONE);
            } else {
                holder.videoView.setVisibility(View.VISIBLE);
                holder.smallVideoView.setVisibility(View.VISIBLE);
            }

            holder.goodText.setText(item.numGood);
            holder.hitsText.setText(item.numHits);
            holder.storeNameText.setText(item.storeName);
            holder.sortNameText.setText(item.sortName);

            // The picture count picks the layout: 1 shows one 310 by 172 dp image, 3 shows three
            // 100 by 100 dp thumbnails, and any other count, such as 0 or 2, hides both picture
            // areas.
            if (item.pics.length()==1) {
                holder.bigPicView.setVisibility(View.VISIBLE);
                holder.morePicView.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(item.pics.optString(0))) {
                    RequestCreator request = Picasso.get().load(item.pics.optString(0));
                    request.placeholder(R.mipmap.space_service);
                    request.centerCrop();

                    int width = UiHelper.dpToPx( DiscoverFragment.this.context,310);
                    int height = UiHelper.dpToPx( DiscoverFragment.this.context,172);
                    request.resize(width, height);

                    request.into(holder.picOneImage,null);
                }

            } else if (item.pics.length()==3) {
                holder.bigPicView.setVisibility(View.GONE);
                holder.morePicView.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(item.pics.optString(0))) {
                    RequestCreator request = Picasso.get().load(item.pics.optString(0));
                    request.placeholder(R.mipmap.space_product);
                    request.centerCrop();

                    int width = UiHelper.dpToPx( DiscoverFragment.this.context,100);
                    int height = UiHelper.dpToPx( DiscoverFragment.this.context,100);
                    request.resize(width, height);
                    request.into(holder.pic1Image,null);
                }
                if(!TextUtils.isEmpty(item.pics.optString(1))) {
                    RequestCreator request = Picasso.get().load(item.pics.optString(1));
                    request.placeholder(R.mipmap.space_product);
                    request.centerCrop();

                    int width = UiHelper.dpToPx( DiscoverFragment.this.context,100);
                    int height = UiHelper.dpToPx( DiscoverFragment.this.context,100);
                    request.resize(width, height);
                    request.into(holder.pic2Image,null);
                }
                if(!TextUtils.isEmpty(item.pics.optString(2))) {
                    RequestCreator request = Picasso.get().load(item.pics.optString(2));
                    request.placeholder(R.mipmap.space_product);
                    request.centerCrop();

                    int width = UiHelper.dpToPx( DiscoverFragment.this.context,100);
                    int height = UiHelper.dpToPx( DiscoverFragment.this.context,100);
                    request.resize(width, height);
                    request.into(holder.pic3Image,null);
                }
            } else {
                holder.bigPicView.setVisibility(View.GONE);
                holder.morePicView.setVisibility(View.GONE);
            }



            // Listeners are created on every bind. GoodSetter receives the bound position; the like
            // response is applied to the item found there at click time.
            holder.itemLayout.setOnClickListener(new NewsUrlOpener(this, item));
            holder.favoriteActView.setOnClickListener(new GoodSetter(this, position));

            if (!TextUtils.isEmpty(item.storeFace)) {

                RequestCreator request = ViewHelper.loadImage(Picasso.get(), item.storeFace, R.mipmap.noface);
                int width = UiHelper.dpToPx( DiscoverFragment.this.context,30);
                int height = UiHelper.dpToPx( DiscoverFragment.this.context,30);
                ViewHelper.resize(request, width, height, 1);
                request.into(holder.storeFaceImage,null);

            } else {
                // Cancelling keeps a request still pending from an earlier bind of this holder
                // from replacing the placeholder when it completes.
                Picasso.get().cancelRequest(holder.storeFaceImage);
                holder.storeFaceImage.setImageResource(R.mipmap.noface);
            }

            // "1" selects list_love_1; any other value, including empty, selects list_love_0.
            boolean isGood = item.favorite.equals("1");
            holder.favoriteImage.setImageResource(isGood ? R.mipmap.list_love_1 : R.mipmap.list_love_0);

        }
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public  TextView goodText;
        public  TextView hitsText;
        public  TextView storeNameText;
        public  ImageView  storeFaceImage;

        public  View bigPicView;
        public  ImageView  picOneImage;

        public  View morePicView;
        public  ImageView  pic1Image;
        public  ImageView  pic2Image;
        public  ImageView  pic3Image;

        public  TextView introText;
        public  TextView sortNameText;
        public  View videoView;
        public  View smallVideoView;

        public  View itemLayout;
        public  ImageView  favoriteImage;
        public  View favoriteActView;


        public ItemViewHolder(View itemView) {
            super(itemView);

            goodText = (TextView) itemView.findViewById(R.id.i_num_good);
            hitsText = (TextView) itemView.findViewById(R.id.i_num_hits);

            storeNameText = (TextView) itemView.findViewById(R.id.i_store_name);
            storeFaceImage = (ImageView) itemView.findViewById(R.id.i_store_face);

            picOneImage = (ImageView) itemView.findViewById(R.id.i_pic_one);
            pic1Image = (ImageView) itemView.findViewById(R.id.i_pic_1);
            pic2Image = (ImageView) itemView.findViewById(R.id.i_pic_2);
            pic3Image = (ImageView) itemView.findViewById(R.id.i_pic_3);
            bigPicView  = itemView.findViewById(R.id.i_pic_view_big);
            morePicView  = itemView.findViewById(R.id.i_pic_view_more);

            introText = (TextView) itemView.findViewById(R.id.i_intr);
            sortNameText = (TextView) itemView.findViewById(R.id.i_sort_name);
            videoView = itemView.findViewById(R.id.i_video);
            smallVideoView = itemView.findViewById(R.id.i_video_small);

            itemView.findViewById(R.id.i_store);
            itemLayout  =  itemView.findViewById(R.id.i_item);
            favoriteActView = itemView.findViewById(R.id.i_favorite_act);
            favoriteImage = (ImageView) itemView.findViewById(R.id.i_favorite);

        }
    }



}
