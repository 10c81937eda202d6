/*
 * Shows one store's header details and a paged list of its posts, both fetched from the
 * discover_store endpoint. onCreate wires the refresh layout, the list and the action buttons,
 * then makes the first loadStores call. Each response fills the header fields on the first page
 * and appends posts to items, which StoreAdapter binds. The map, phone and mini-program buttons
 * read the cached header fields when clicked, so before the first response they see only defaults.
 * Dialing goes through callPhone, which requests CALL_PHONE with code 1005 when needed;
 * onRequestPermissionsResult then retries the call or explains the denial.
 */
package cn.melmeto.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.helper.ViewHelper;

import app.action.ViewStoreCallback;
import app.action.ViewStoreGoodAction;
import app.action.ViewStoreOpenNewsTask;
import app.callback.DebouncedClickListener;
import app.callback.DefaultValues;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.callback.dialog.SuccessCallback;
import app.model.DiscoverItem;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class View_Store_Activity extends BaseActivity {
    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public List<DiscoverItem> items;
    public StoreAdapter adapter;
    /**
     * Overwritten in onCreate by the "id" intent extra, so the "0" default only holds before
     * onCreate runs.
     */
    public String storeId = "0";
    /**
     * page is the next page to request: it starts at 1, is reset to 1 on pull-to-refresh and is
     * incremented after every response. After the first load it is 2, so load-more asks for page 2
     * with 10 items.
     */
    public int page = 1, pageSize = 10;
    /**
     * The empty-state and list containers, handed to updateLoadMoreState with each response.
     */
    public View nullView, listView;
    /**
     * Header values cached from the first page's i_store_base_data object; until that response
     * arrives they are empty strings or "0".
     */
    public String storeName = "", storeTel = "", addressX = "0", addressY = "0", storeAddress = "", wxappUserName = "";
    /**
     * Created anew on each tap of the mini-program button rather than once in onCreate.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_store);
        context = this;
        new KeyboardHeightListener(this);
        Intent intent = getIntent();
        storeId = intent.getStringExtra("id");
        UiHelper.setupTitleBar(this, "");
        refreshLayout = findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.PageListView);
        nullView = findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page_list);
        items = new ArrayList<>();
        adapter = new StoreAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Rewinding page to 1 makes the next response take the first-page branch, which rebuilds
        // items and the header.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadStores();
            }
        });
        // page is left as is here because each response has already advanced it to the next page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadStores();
            }
        });
        // Opens the map screen with the cached coordinates, address and name as string extras;
        // before the first response these are "0", "0" and empty strings.
        findViewById(R.id.i_map_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent map = new Intent(context, View_Map_Activity.class);
                map.putExtra("i_x", addressX);
                map.putExtra("i_y", addressY);
                map.putExtra("i_address", storeAddress);
                map.putExtra("i_name", storeName);
                map.putExtra("i_navigation", "1");
                startActivityForResult(map, 1001);
            }
        });
        // Both the phone text and the phone action button route through callPhone, so both show
        // the same confirm dialog before dialing.
        findViewById(R.id.i_store_tel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                callPhone();
            }
        });
        findViewById(R.id.i_tel_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                callPhone();
            }
        });
        findViewById(R.id.i_store_page).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The SDK handle is created and registered on every tap, before checking whether
                // the WeChat app is installed.
                wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                if (wxApi.isWXAppInstalled()) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = wxappUserName; // 填小程序原始id
                    req.path = "";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                    wxApi.sendReq(req);
                } else {
                    // Without the app installed, no request is sent; an alert is shown with a
                    // ViewStoreCallback bound to this activity.
                    UiHelper.showAlert(context, "请您预先安装微信客户端！", new ViewStoreCallback(View_Store_Activity.this));
                }
            }
        });
        // The first load runs with page 1, so it fills the header as well as the first posts.
        loadStores();
    }

    /**
     * Takes a View so it has the form an android:onClick handler needs; it only finishes this
     * activity.
     */
    public void Back(View v) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1005, the code callPhone uses, is handled; an empty grantResults array
        // is ignored and nothing is shown.
        if (requestCode == 1005 && grantResults.length > 0) {
            // When granted, callPhone runs again from the start, so the confirm dialog appears a
            // second time before dialing.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                // Both denial branches offer the permission settings on confirm and differ only in
                // their message. Which one appears depends on whether the system would still show
                // a rationale, that is, whether the user can still be asked again.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                } else {
                    UiHelper.showAlert(context, "必须允许电话权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
            }
        }
    }

    //打电话
    public void callPhone() {
        // The number comes from this screen's storeTel, which the first-page response sets to the
        // store phone. It is shown as is and dialed with a "tel:" prefix.
        UiHelper.showConfirm(context, "确定要拨打电话" + storeTel + "么？", new SuccessCallback() {
            @Override
            public void onSuccess() {
                // accept is true when CALL_PHONE is not yet granted. In that case the permission
                // is requested with code 1005 and nothing is dialed now. Otherwise the call is
                // placed directly.
                boolean accept = View_Store_Activity.this.checkSelfPermission(
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED;
                // 判断是否有这个权限
                if (accept) {
                    // 没有权限，申请！
                    View_Store_Activity.this.requestPermissions(new String[]{
                            Manifest.permission.CALL_PHONE}, 1005);
                } else {
                    // ACTION_CALL places the call without a dialer step, which is why CALL_PHONE
                    // must be held first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + storeTel));
                    startActivity(intent);
                }
            }
        }, new SuccessCallback() {
            // The cancel callback is empty, so dismissing the dialog leaves the screen unchanged.
            @Override
            public void onSuccess() {

            }
        });
    }

    //获取详情
    public void loadStores() {
        // I_p_1 carries the page number, I_p_2 the page size and id the store id.
        HashMap<String, String> map = new HashMap<>();
        map.put("I_p_1", String.valueOf(page));
        map.put("I_p_2", String.valueOf(pageSize));
        map.put("id", storeId);
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/discover_store", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject got) {
                // I_p_1, I_p_2 and I_p_3 are read with optDouble, which gives NaN for a missing
                // key. They are passed together with the current page, before page is advanced.
                UiHelper.updateLoadMoreState(refreshLayout, listView, nullView,
                        page, got.optDouble("I_p_1"), got.optDouble("I_p_2"), got.optDouble("I_p_3"));
                // page <= 1 marks the first page. items is replaced with a new list, dropping
                // earlier posts, and the header is refilled. Replacing the list object works
                // because the adapter reads the items field on each call instead of keeping its
                // own reference.
                if (page <= 1) {
                    items = new ArrayList<>();
                    // Also stores a "tel:" string of the store phone in the static
                    // DefaultValues.EMPTY_TEXT field, where any other code in the process can read
                    // it.
                    DefaultValues.EMPTY_TEXT = "tel:" + got.optJSONObject("i_store_base_data").optString("i_store_tel");
                    // Each header value comes from optString, so a missing key gives an empty
                    // string. The coordinates stay strings and go to the map screen unchanged.
                    storeName = got.optJSONObject("i_store_base_data").optString("i_store_name");
                    storeTel = got.optJSONObject("i_store_base_data").optString("i_store_tel");
                    storeAddress = got.optJSONObject("i_store_base_data").optString("i_address");
                    addressX = got.optJSONObject("i_store_base_data").optString("i_address_x");
                    addressY = got.optJSONObject("i_store_base_data").optString("i_address_y");
                    wxappUserName = got.optJSONObject("i_store_base_data").optString("i_store_wxapp");
                    ((TextView) findViewById(R.id.i_store_name)).setText(storeName);
                    TextView tel = findViewById(R.id.i_store_tel);
                    ((TextView) findViewById(R.id.i_address)).setText(storeAddress);
                    // An empty phone hides the phone text view instead of leaving a blank line.
                    if (!TextUtils.isEmpty(got.optJSONObject("i_store_base_data").optString("i_store_tel"))) {
                        tel.setText(storeTel);
                    } else {
                        tel.setVisibility(View.GONE);
                    }
                    // The face is loaded only when a URL is present; otherwise the layout's own
                    // image stays. Width and height both come from 35, so the loaded face is
                    // square.
                    if (!TextUtils.isEmpty(got.optJSONObject("i_store_base_data").optString("i_store_face"))) {
                        ImageView iStoreFace = findViewById(R.id.i_store_face);
                        RequestCreator request = Picasso.get().load(got.optJSONObject("i_store_base_data").optString("i_store_face"));
                        request.placeholder(R.mipmap.nomall);
                        request.centerCrop();
                        int width = UiHelper.scaleByScreenWidth(context, 35);
                        int height = UiHelper.scaleByScreenWidth(context, 35);
                        ViewHelper.resize(request, width, height, 1);
                        request.into(iStoreFace, null);
                    }
                }
                // page advances after every response, even one with no posts, so the next
                // load-more asks for the following page.
                page++;
                // Each I_List entry becomes one DiscoverItem, appended in server order. optString
                // turns missing fields into empty strings, while i_pic is kept as a JSONArray.
                JSONArray array = got.optJSONArray("I_List");
                for (int i = 0; i < array.length(); i++) {
                    DiscoverItem item = new DiscoverItem(
                            array.optJSONObject(i).optString("id"),
                            array.optJSONObject(i).optString("i_sort"),
                            array.optJSONObject(i).optString("i_intr"),
                            array.optJSONObject(i).optJSONArray("i_pic"),
                            array.optJSONObject(i).optString("i_favorite"),
                            array.optJSONObject(i).optString("i_num_hits"),
                            array.optJSONObject(i).optString("i_num_good"),
                            array.optJSONObject(i).optString("i_video_file"),
                            array.optJSONObject(i).optString("i_sort_name"),
                            array.optJSONObject(i).optString("i_store_id"),
                            array.optJSONObject(i).optString("i_store_name"),
                            array.optJSONObject(i).optString("i_store_face"),
                            array.optJSONObject(i).optString("i_otime")
                    );
                    items.add(item);
                }
                // A full rebind covers both cases: the list replaced on page 1 and entries
                // appended on later pages.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds the views of one activity_find_item row so binding does not search the view tree on
     * each bind.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder {
        public TextView goodCount;
        public TextView hitsCount;
        public ImageView mainPic;
        public ImageView pic1;
        public ImageView pic2;
        public ImageView pic3;
        public View bigPicView;
        public View morePicView;
        public TextView introText;
        public TextView sortNameText;
        public TextView storeNameText;
        public ImageView storeFace;
        public View videoView;
        public View smallVideoView;
        public View item;
        public View favoriteAct;
        public ImageView favoriteIcon;

        public StoreViewHolder(View view) {
            super(view);
            goodCount = view.findViewById(R.id.i_num_good);
            hitsCount = view.findViewById(R.id.i_num_hits);
            storeNameText = view.findViewById(R.id.i_store_name);
            storeFace = view.findViewById(R.id.i_store_face);
            mainPic = view.findViewById(R.id.i_pic_one);
            pic1 = view.findViewById(R.id.i_pic_1);
            pic2 = view.findViewById(R.id.i_pic_2);
            pic3 = view.findViewById(R.id.i_pic_3);
            bigPicView = view.findViewById(R.id.i_pic_view_big);
            morePicView = view.findViewById(R.id.i_pic_view_more);
            introText = view.findViewById(R.id.i_intr);
            sortNameText = view.findViewById(R.id.i_sort_name);
            videoView = view.findViewById(R.id.i_video);
            smallVideoView = view.findViewById(R.id.i_video_small);
            view.findViewById(R.id.i_store);
            item = view.findViewById(R.id.i_item);
            favoriteIcon = view.findViewById(R.id.i_favorite);
            favoriteAct = view.findViewById(R.id.i_favorite_act);
        }
    }

    /**
     * Binds the outer items list, whose contents loadStores replaces or extends before calling
     * notifyDataSetChanged.
     */
    public class StoreAdapter extends RecyclerView.Adapter<StoreViewHolder> {

        public final View_Store_Activity activity = View_Store_Activity.this;

        @NonNull
        @Override
        public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_find_item, parent, false);
            return new StoreViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
            DiscoverItem item = items.get(position);
            holder.introText.setText(item.intro);
            // Each visibility is set in both branches because rows are recycled. A row that hid
            // its intro for one post must show it again for the next.
            if (TextUtils.isEmpty(item.intro)) {
                holder.introText.setVisibility(View.GONE);
            } else {
                holder.introText.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.videoFile)) {
                holder.videoView.setVisibility(View.GONE);
                holder.smallVideoView.setVisibility(View.GONE);
            } else {
                holder.videoView.setVisibility(View.VISIBLE);
                holder.smallVideoView.setVisibility(View.VISIBLE);
            }
            holder.goodCount.setText(item.numGood);
            holder.hitsCount.setText(item.numHits);
            holder.storeNameText.setText(item.storeName);
            holder.sortNameText.setText(item.sortName);
            // The picture layout depends on the exact count: 1 picture uses the large view at 310
            // by 172 scaled units, 3 pictures use three 100 by 100 thumbnails. Any other count,
            // such as 0, 2 or 4, hides both picture areas, so a post with two pictures shows none.
            if (item.pics.length() == 1) {
                holder.bigPicView.setVisibility(View.VISIBLE);
                holder.morePicView.setVisibility(View.GONE);
                // Only a non-empty URL is requested from Picasso.
                if (!TextUtils.isEmpty(item.pics.optString(0))) {
                    RequestCreator request = Picasso.get().load(item.pics.optString(0));
                    request.placeholder(R.mipmap.space_service);
                    request.centerCrop();
                    int width = UiHelper.scaleByScreenWidth(context, 310);
                    int height = UiHelper.scaleByScreenWidth(context, 172);
                    request.resize(width, height);
                    request.into(holder.mainPic, null);
                }
            } else if (item.pics.length() == 3) {
                holder.bigPicView.setVisibility(View.GONE);
                holder.morePicView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.pics.optString(0))) {
                    RequestCreator request = Picasso.get().load(item.pics.optString(0));
                    request.placeholder(R.mipmap.space_product);
                    request.centerCrop();
                    int width = UiHelper.scaleByScreenWidth(context, 100);
                    int height = UiHelper.scaleByScreenWidth(context, 100);
                    request.resize(width, height);
                    request.into(holder.pic1, null);
                }
                if (!TextUtils.isEmpty(item.pics.optString(1))) {
                    RequestCreator request = Picasso.get().load(item.pics.optString(1));
                    request.placeholder(R.mipmap.space_product);
                    request.centerCrop();
                    int width = UiHelper.scaleByScreenWidth(context, 100);
                    int height = UiHelper.scaleByScreenWidth(context, 100);
                    request.resize(width, height);
                    request.into(holder.pic2, null);
                }
                if (!TextUtils.isEmpty(item.pics.optString(2))) {
                    RequestCreator request = Picasso.get().load(item.pics.optString(2));
                    request.placeholder(R.mipmap.space_product);
                    request.centerCrop();
                    int width = UiHelper.scaleByScreenWidth(context, 100);
                    int height = UiHelper.scaleByScreenWidth(context, 100);
                    request.resize(width, height);
                    request.into(holder.pic3, null);
                }
            } else {
                holder.bigPicView.setVisibility(View.GONE);
                holder.morePicView.setVisibility(View.GONE);
            }
            // Listeners are rebuilt on each bind so they capture this row's item and position, not
            // those from the row's earlier use.
            holder.item.setOnClickListener(new ViewStoreOpenNewsTask(this, item));
            holder.favoriteAct.setOnClickListener(new ViewStoreGoodAction(this, position));
            // When the face URL is empty, any pending load into this view is cancelled and the
            // default face is set. This keeps a recycled row from showing an earlier item's face.
            if (!TextUtils.isEmpty(item.storeFace)) {
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), item.storeFace, R.mipmap.noface);
                int width = UiHelper.scaleByScreenWidth(context, 30);
                int height = UiHelper.scaleByScreenWidth(context, 30);
                ViewHelper.resize(request, width, height, 1);
                request.into(holder.storeFace, null);
            } else {
                Picasso.get().cancelRequest(holder.storeFace);
                holder.storeFace.setImageResource(R.mipmap.noface);
            }
            // favorite "1" shows the filled icon; any other value shows the empty one.
            boolean has_favorite = item.favorite.equals("1");
            holder.favoriteIcon.setImageResource(has_favorite ? R.mipmap.list_love_1 : R.mipmap.list_love_0);
        }

        @Override
        public int getItemCount() {
            // Follows whatever list the items field currently holds.
            return items.size();
        }
    }
}
