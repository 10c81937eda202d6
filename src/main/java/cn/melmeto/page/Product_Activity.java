/*
 * Shows a paged list of products in an Android screen, with filtering by product type, keyword and
 * category, and sorting by one of four order buttons. Each filter or order change resets pageIndex
 * to 1 and calls loadProducts, which posts the current filter fields and fills the products list
 * that ProductAdapter reads. A sequence counter makes sure only the response to the newest request
 * is applied. The same response can also rebuild the two-level category lists that the search
 * panel's picker uses. The activity also listens for a share-result broadcast, and saves an image
 * after asking for storage permission.
 */
package cn.melmeto.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import app.action.MiniProgramLaunchTask;
import app.action.ProductActionTask;
import app.action.ProductSetNewAction;
import app.action.ProductDeleteClickListener;
import app.action.ProductEditTask;
import app.action.ProductItemAction;
import app.action.ProductOffShelfClickListener;
import app.action.ProductQrCodeTask;
import app.action.ProductSelectTask;
import app.action.ProductShelfConfirmClick;
import app.callback.DebouncedClickListener;
import app.callback.DimensionsListener;
import app.callback.IntListener;
import app.callback.JsonCallback;
import app.callback.ResultCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import app.model.OptionItem;
import app.model.ProductItem2;

import app.helper.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in public fields so that ProductAdapter and the listener classes it creates
 * can reach the activity, the products list and the current typeId.
 */
public class Product_Activity extends BaseActivity
{
    //启动变量
    public Context context;
    public Activity activity;
    /**
     * Registered in onCreate for the "gkmsgshare" action and unregistered in onDestroy, so each
     * activity instance owns exactly one registration.
     */
    public ShareReceiver shareReceiver;
    public IWXAPI wxApi;
    /**
     * Source that saveImage hands to the download helper; it starts empty and is not assigned
     * anywhere in this class.
     */
    public String imagePath = "";


    public static final int ZERO = 0;
    //页面变量
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Incremented by every loadProducts call; a response whose captured value no longer matches is
     * dropped.
     */
    private int requestSeq = 0;
    /**
     * Matches the id of the first entry in typeList; the value "5" also switches the row layout to
     * shelve and delete actions.
     */
    public String typeId = "1";
    /**
     * "0" means no category is chosen; it matches the id of the placeholder entry at index 0 of
     * both category lists.
     */
    public String sortId = "0";
    public String keyword = "";
    /**
     * Sort code sent as i_order: "0" for button a, "1"/"2" for b, "3"/"4" for c and "5"/"6" for d.
     */
    public String order = "0";
    /**
     * Top level of the category picker; index g here lines up with index g in sortItems.
     */
    public ArrayList<OptionItem> sortGroups = new ArrayList<>();
    public ArrayList<OptionItem> typeList = new ArrayList<>();
    /**
     * Second level of the category picker, holding one list of options per entry in sortGroups.
     */
    public ArrayList<ArrayList<OptionItem>> sortItems = new ArrayList<>();
    public View searchMask;
    public View searchView;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView, listContainer;
    /**
     * Replaced with a new list when page 1 arrives and appended to on later pages; the adapter
     * reads this field directly, so the replacement is what it sees.
     */
    public List<ProductItem2> products;
    public ProductAdapter adapter;

    //设置是否新品
    public void fetchNewSetting(final int position)
    {
        // Posts the product id and copies the returned i_value into isNew, then redraws only that
        // row; position is read once, so it must still index the same product when the call
        // starts.
        final ProductItem2 product = products.get(position);
        //构探POST参数
        HashMap<String, String> params = new HashMap<>();
        params.put("id", product.id);
        ((UiHelper) null).postRequest(context, "https://api.melmeto.cn/BaseApiUser/ListProductSetNew", params, new JsonCallback()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                // The server's value is taken as the new flag instead of flipping the local one,
                // so the row shows what the server stored.
                product.isNew = response.optString("i_value");
                //更新参数
                adapter.notifyItemChanged(position);
            }
        });
    }


    //设置是否推荐
    public void fetchGoodSetting(final int position)
    {
        // Same flow as fetchNewSetting, but it updates isGood from the returned i_value.
        final ProductItem2 product = products.get(position);
        //构探POST参数
        HashMap<String, String> params = new HashMap<>();
        params.put("id", product.id);
        ((UiHelper) null).postRequest(context, "https://api.melmeto.cn/BaseApiUser/ListProductSetGood", params, new JsonCallback()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                product.isGood = response.optString("i_value");
                //更新参数
                adapter.notifyItemChanged(position);
            }
        });
    }

    //点击排序条件
    public void selectOrder(String graph)
    {
        // The four labels map to buttons a to d; only b, c and d have direction icons, held in A,
        // B and C.
        TextView a = findViewById(R.id.i_order_a_text);
        TextView b = findViewById(R.id.i_order_b_text);
        TextView c = findViewById(R.id.i_order_c_text);
        TextView d = findViewById(R.id.i_order_d_text);
        ImageView A = findViewById(R.id.i_order_b_icon);
        ImageView B = findViewById(R.id.i_order_c_icon);
        ImageView C = findViewById(R.id.i_order_d_icon);
        a.setTextColor(Color.parseColor("#ABFFFFFF"));
        b.setTextColor(Color.parseColor("#ABFFFFFF"));
        c.setTextColor(Color.parseColor("#ABFFFFFF"));
        d.setTextColor(Color.parseColor("#ABFFFFFF"));
        a.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        b.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        c.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        d.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Every label and icon is first returned to the unselected look, so only the button
        // clicked below is shown as active.
        A.setVisibility(View.GONE);
        B.setVisibility(View.GONE);
        C.setVisibility(View.GONE);
        if (graph.equals("a"))
        {
            order = "0";
            a.setTextColor(Color.parseColor("#ffffff"));
            a.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        else if (graph.equals("b"))
        {
            // Repeated clicks toggle direction: the first click on b sets "1" with the down icon,
            // a second sets "2" with the up icon, and a third sets "1" again; coming from another
            // button always starts at "1".
            if (order.equals("1"))
            {
                order = "2";
                A.setImageResource(R.mipmap.b_up);
            }
            else
            {
                order = "1";
                A.setImageResource(R.mipmap.b_down);
            }
            A.setVisibility(View.VISIBLE);
            b.setTextColor(Color.parseColor("#ffffff"));
            b.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        else if (graph.equals("c"))
        {
            if (order.equals("3"))
            {
                order = "4";
                B.setImageResource(R.mipmap.b_up);
            }
            else
            {
                order = "3";
                B.setImageResource(R.mipmap.b_down);
            }
            B.setVisibility(View.VISIBLE);
            c.setTextColor(Color.parseColor("#ffffff"));
            c.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        else if (graph.equals("d"))
        {
            if (order.equals("5"))
            {
                order = "6";
                C.setImageResource(R.mipmap.b_up);
            }
            else
            {
                order = "5";
                C.setImageResource(R.mipmap.b_down);
            }
            C.setVisibility(View.VISIBLE);
            d.setTextColor(Color.parseColor("#ffffff"));
            d.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        //重新拉
        pageIndex = 1;
        // The order is part of the request, so the list reloads from page 1.
        loadProducts();
    }

    //返回上一页
    public void Back(View v)
    {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when opening Product_Add_Activity from the add button;
        // only a 1002 result from it reloads the list.
        if (requestCode == 1001 && resultCode == 1002)
        {
            pageIndex = 1;
            loadProducts();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ///////////////////////////////////////////////////
        UiHelper.setupTitleBar(this, "商品管理");
        ///////////////////////////////////////////////////
        context = this;
        activity = this;
        // The receiver must exist before registration; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps from reaching it.
        shareReceiver = new ShareReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gkmsgshare");//只有持有相同的action的接受者才能接收此广播
        ContextCompat.registerReceiver(this, shareReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        //新增按钮
        View addButton = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick()
            {
                Intent intent = new Intent(context, Product_Add_Activity.class);
                intent.putExtra("i_act", "i_add");
                // The 1001 code is what onActivityResult checks to reload after an add.
                startActivityForResult(intent, 1001);
            }
        });
        //排序按钮
        findViewById(R.id.i_order_a).setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick()
            {
                selectOrder("a");
            }
        });
        findViewById(R.id.i_order_b).setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick()
            {
                selectOrder("b");
            }
        });
        findViewById(R.id.i_order_c).setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick()
            {
                selectOrder("c");
            }
        });
        findViewById(R.id.i_order_d).setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick()
            {
                selectOrder("d");
            }
        });
        //构造商品类型
        ViewHelper.addOption("1", "全部商品", typeList);
        // Ids "1" to "5" are the typeId values sent as i_type; "5" is the one the adapter tests.
        ViewHelper.addOption("2", "推荐商品", typeList);
        ViewHelper.addOption("3", "新品商品", typeList);
        ViewHelper.addOption("4", "售罄商品", typeList);
        typeList.add(new OptionItem("5", "下架商品"));
        //搜索功能
        View searchButton = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        searchButton.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        final View searchButton_Cancel = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        final View searchButton_Reset = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        final View searchButton_Goto = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        final ImageView searchButton_Icon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        //商品类型按钮
        findViewById(R.id.i_type_show_all).setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick()
            {
                // Finds the current typeId so the picker opens on it; if none match it opens on
                // the first entry.
                int selectIndex = 0;
                for (int i = 0; i < typeList.size(); i++)
                {
                    if (typeList.get(i).id.equals(typeId))
                        selectIndex = i;
                }
                UiHelper.showOptionPicker(context, "选择商品", typeList, selectIndex, "", new IntListener()//from:点击列表项
                {
                    @Override
                    public void onValue(int selectIndex)
                    {
                        // Guards against an index past the list end; the label drops "商品", so
                        // "推荐商品" is shown as "推荐".
                        if (typeList.size() > selectIndex)
                        {
                            typeId = typeList.get(selectIndex).id;
                            TextView i_type = findViewById(R.id.i_type_show);
                            //更新显示
                            i_type.setText(typeList.get(selectIndex).name.replace("商品", ""));
                            //重新拉
                            pageIndex = 1;
                            loadProducts();
                        }
                    }
                });
            }
        });
        //搜索提交
        searchButton_Goto.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick()
            {
                //请求参数
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                // Closes the panel before reloading; the header icon switches to the highlighted
                // image when either a keyword or a category other than "0" is active.
                UiHelper.hideWithAnimation(searchView, searchMask);//关闭搜索框
                if (TextUtils.isEmpty(keyword) && sortId.equals("0"))
                    searchButton_Icon.setImageResource(R.mipmap.search);
                else
                    searchButton_Icon.setImageResource(R.mipmap.searchhot);
                // Keyword and category only take effect here, since the category picker itself
                // does not reload.
                pageIndex = 1;//先清空
                loadProducts();
            }
        });
        //重置搜索
        searchButton_Reset.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick()
            {
                keyword = "";//请求参数
                // Both filters are cleared before the icon check, so this path always restores the
                // plain search icon.
                sortId = "0";
                UiHelper.hideWithAnimation(searchView, searchMask);//关闭搜索框
                if (TextUtils.isEmpty(keyword) && sortId.equals("0"))
                    searchButton_Icon.setImageResource(R.mipmap.search);
                else
                    searchButton_Icon.setImageResource(R.mipmap.searchhot);
                pageIndex = 1;//先清空
                loadProducts();
            }
        });
        //取消搜索
        searchButton_Cancel.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick()
            {
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        //不能点灰色区域
        searchMask.setOnClickListener(new DebouncedClickListener()
        {
            // The empty handler still consumes taps on the mask, so views underneath it cannot be
            // clicked while the panel is open.
            @Override
            public void onDebouncedClick()
            {
            }
        });
        //商品类目
        View sortButton = findViewById(R.id.i_serach_sort).findViewById(R.id.i_item);
        sortButton.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick()
            {
                // Does nothing until a response has filled the category lists.
                if (sortGroups.size() <= 0) return;
                int groupIndex = 0;
                int itemIndex = 0;
                // Searches every group for sortId to preselect it; if several entries match, the
                // last match wins, and if none match the picker opens at 0,0.
                for (int g = 0; g < sortItems.size(); g++)
                {
                    for (int i = 0; i < sortItems.get(g).size(); i++)
                    {
                        if (sortItems.get(g).get(i).id.equals(sortId))
                        {
                            groupIndex = g;
                            itemIndex = i;
                        }
                    }
                }
                UiHelper.showTwoLevelPicker(context, "选择类目", sortGroups, sortItems, groupIndex, itemIndex, "清空", new DimensionsListener()//from:点击列表项
                {
                    @Override
                    public void onSize(int groupIndex, int itemIndex)
                    {
                        // Checks that both indexes fit the parallel lists before reading; picking
                        // only stores sortId and its label, and the list reloads when the search
                        // is submitted.
                        if (sortGroups.size() > groupIndex && sortItems.size() > groupIndex && sortItems.get(groupIndex).size() > itemIndex)
                        {
                            sortId = sortItems.get(groupIndex).get(itemIndex).id;
                            //显示名称
                            UiHelper.bindNameAndValueSimple(context, R.id.i_serach_sort, sortItems.get(groupIndex).get(itemIndex).name, "");
                        }
                    }
                });
            }
        });
        //搜索按钮
        searchButton.setOnClickListener(new DebouncedClickListener()
        {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick()
            {
                // Acts as a toggle: it fills and opens the panel when hidden, and closes it
                // otherwise.
                if (searchView.getVisibility() == View.GONE)
                {
                    //输入标题
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "商品名称检索");//绑定标题
                    //类目标题
                    UiHelper.bindTitleNameValueVisible(context, R.id.i_serach_sort, "选择类目", "请选择", "");//绑定标题
                    //显示内容
                    for (int g = 0; g < sortItems.size(); g++)
                    {
                        // Shows the name of the currently chosen category, found by the same id
                        // search as the picker uses; if no id matches, the "请选择" hint set above
                        // stays.
                        for (int i = 0; i < sortItems.get(g).size(); i++)
                        {
                            if (sortItems.get(g).get(i).id.equals(sortId))
                                UiHelper.bindNameAndValueSimple(context, R.id.i_serach_sort, sortItems.get(g).get(i).name, "");
                        }
                    }
                    //判断清空按钮显示
                    if (TextUtils.isEmpty(keyword) && sortId.equals("0"))
                        searchButton_Reset.setVisibility(View.GONE);
                    else
                        searchButton_Reset.setVisibility(View.VISIBLE);
                    //执行动画
                    UiHelper.showWithAnimation(searchView, searchMask);
                }
                else
                {
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });

        //列表与刷新控件 -----------------------------------------------------------------------------------------
        refreshLayout = findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listContainer = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        // The list and adapter must exist before the first loadProducts call, because its callback
        // reads both.
        this.products = new ArrayList<>();
        this.adapter = new ProductAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //刷新与加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // Pull-to-refresh restarts at page 1, while load-more below keeps the current
                // pageIndex to fetch the next page.
                pageIndex = 1;//清空
                loadProducts();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                loadProducts();
            }
        });
        //初始执行
        loadProducts();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Balances the registration made in onCreate.
        unregisterReceiver(shareReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array happens when the request is interrupted, so there is nothing to
        // act on.
        if (grantResults.length == 0) return;
        if (requestCode == 1008)
        {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED)
            {
                // A true rationale means the user denied once and can still be asked, so only a
                // notice is shown; false after a denial means the system will not ask again, so
                // the alert leads to the app's permission settings.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    UiHelper.showAlert(context, "您已拒绝，无法存储文件！", new SuccessCallback()
                    {
                        @Override
                        public void onSuccess()
                        {
                        }
                    });
                }
                else
                {
                    UiHelper.showAlert(context, "必须允许存储权限再操作！", new SuccessCallback()
                    {
                        @Override
                        public void onSuccess()
                        {
                            UiHelper.openPermissionSettings(context);//跳转到权限设置界面
                        }
                    });
                }
            }
            else
            {
                // 1008 is the code saveImage uses, so a grant resumes the save the user started.
                saveImage();
            }
        }
        else if (requestCode == 1009)
        {
            // Same denial handling for the phone permission; a grant under 1009 triggers no
            // follow-up here.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED)
            {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE))
                {
                    UiHelper.showAlert(context, "您已拒绝，无法拨打电话！", new SuccessCallback()
                    {
                        @Override
                        public void onSuccess()
                        {
                        }
                    });
                }
                else
                {
                    UiHelper.showAlert(context, "必须允许电话权限再操作！", new SuccessCallback()
                    {
                        @Override
                        public void onSuccess()
                        {
                            UiHelper.openPermissionSettings(context);//跳转到权限设置界面
                        }
                    });
                }
            }
        }
    }

    //加载数据 -----------------------------------------------
    public void loadProducts()
    {
        // Captures this call's number; for example, a refresh sends seq 3 and a type change then
        // sends seq 4, so when the seq 3 response arrives it is ignored.
        final int seq = ++requestSeq;
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(this.pageIndex));
        params.put("I_p_2", String.valueOf(this.pageSize));
        params.put("i_type", this.typeId);
        params.put("i_key", this.keyword);
        params.put("i_sort", this.sortId);
        params.put("i_order", this.order);
        // Sends "1" while no categories are loaded and "0" after, and the category lists are
        // rebuilt only when the response carries a non-empty i_list_sort.
        params.put("i_pre", this.sortGroups.size() == 0 ? "1" : "0");
        UiHelper.postRequest(context, "https://api.melmeto.cn/BaseApiUser/ListProduct", params,
                new JsonCallback()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // Dropping stale responses keeps an older page from overwriting the list
                        // or moving pageIndex.
                        if (seq != requestSeq)
                        {
                            return;
                        }
                        //更新列表状态（无内容则显示）
                        UiHelper.updateLoadMoreState(refreshLayout, listContainer, emptyView,
                                pageIndex, response.optDouble("I_p_1"), response.optDouble("I_p_2"), response.optDouble("I_p_3"));
                        //-------
                        if (pageIndex <= 1)
                            products = new ArrayList<ProductItem2>();
                        //-------
                        pageIndex++;//下一页加1
                        // Above, updateLoadMoreState gets pageIndex before it is incremented, page
                        // 1 replaces the list, and only then does pageIndex move on, so the order
                        // of those three steps matters.
                        JSONArray datas = response.optJSONArray("I_List");
                        for (int i = 0; i < datas.length(); i++)
                        {
                            ProductItem2 item = new ProductItem2(
                                    datas.optJSONObject(i).optString("id"),
                                    datas.optJSONObject(i).optString("i_name"),
                                    datas.optJSONObject(i).optString("i_price_0"),
                                    datas.optJSONObject(i).optString("i_price_1"),
                                    datas.optJSONObject(i).optString("i_good"),
                                    datas.optJSONObject(i).optString("i_sort_name"),
                                    datas.optJSONObject(i).optString("i_num"),
                                    datas.optJSONObject(i).optString("i_hits"),
                                    datas.optJSONObject(i).optString("i_sale"),
                                    datas.optJSONObject(i).optString("i_pic"),
                                    datas.optJSONObject(i).optString("i_new"),
                                    datas.optJSONObject(i).optString("i_store_wxapp"));
                            // Each item is built from the same keys in a fixed order that the
                            // ProductItem2 constructor takes by position.
                            products.add(item);
                        }
                        // A full redraw is used because the list may have been replaced as well as
                        // extended.
                        adapter.notifyDataSetChanged();
                        //处理搜索数据
                        if (response.optJSONArray("i_list_sort") != null && response.optJSONArray("i_list_sort").length() > 0)
                        {
                            // Both lists are cleared together so that group g in sortGroups still
                            // lines up with list g in sortItems.
                            sortGroups.clear();
                            sortItems.clear();
                            //加载分类目录
                            sortGroups.add(new OptionItem("0", "请选择"));
                            ArrayList<OptionItem> enty = new ArrayList<>();
                            ViewHelper.addOption("0", "请选择", enty);
                            sortItems.add(enty);
                            JSONArray sit = response.optJSONArray("i_list_sort");
                            for (int i = 0; i < sit.length(); i++)
                            {
                                sortGroups.add(new OptionItem(sit.optJSONObject(i).optString("id"), sit.optJSONObject(i).optString("i_name")));
                                // A new list per group keeps each group's children separate;
                                // reusing one list would make every group share the same items.
                                ArrayList<OptionItem> kits = new ArrayList<>();//必需在此处重新声明
                                for (int k = 0; k < sit.optJSONObject(i).optJSONArray("i_list").length(); k++)
                                {
                                    kits.add(new OptionItem(
                                            ViewHelper.optNestedString(sit, i, "i_list", k, "id"),
                                            ViewHelper.optNestedString(sit, i, "i_list", k, "i_name")
                                    ));
                                }
                                sortItems.add(kits);
                            }
                        }
                    }
                });
    }

    /**
     * 分享广播接收器。
     */
    public class ShareReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only the exact value "1" counts as success; any other value, or a missing extra,
            // shows the failure alert.
            String msg = intent.getStringExtra("msg");
            if ("1".equals(msg))
            {
                UiHelper.showSuccessToast(context, "分享成功", new SuccessCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                    }
                });
            }
            else
            {
                UiHelper.showAlert(context, "分享失败", new SuccessCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                    }
                });
            }
        }
    }

    public final void saveImage()
    {
        // Without the permission it asks with code 1008 and returns; onRequestPermissionsResult
        // calls this method again once the permission is granted.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1008);
        }
        else
        {
            UiHelper.showLoading(activity, "");
            // The loading indicator is hidden in the callback on both outcomes, before the success
            // toast or the failure alert.
            UiHelper.downloadAndSaveBitmap(context, imagePath, new ResultCallback()
            {
                @Override
                public void onResult(boolean success, String error)
                {
                    UiHelper.hideLoading(activity);
                    if (success)
                    {
                        UiHelper.showSuccessToast(context, "保存成功", new SuccessCallback()
                        {
                            @Override
                            public void onSuccess()
                            {
                            }
                        });
                    }
                    else
                    {
                        UiHelper.showAlert(context, "图片保存失败！", new SuccessCallback()
                        {
                            @Override
                            public void onSuccess()
                            {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Binds one product per row and gives each action button a listener built from this adapter
     * and the row's position.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder>
    {
        /**
         * Both fields point to the enclosing activity, giving the listener classes that receive
         * this adapter a way to reach its state.
         */
        public final Product_Activity activity = Product_Activity.this, outer = Product_Activity.this;
        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = ViewHelper.inflate(parent, R.layout.activity_product_item, parent, false);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductViewHolder holder, @SuppressLint("RecyclerView") int position)
        {
            // The labels are set on every bind because the shared title view inside each action
            // view has no text of its own per button.
            ProductItem2 i = products.get(position);
            holder.titleView.setText(i.name);
            ((TextView) holder.delView0.findViewById(R.id.i_titlegkun)).setText("上架");
            ((TextView) holder.newView0.findViewById(R.id.i_titlegkun)).setText("新品");
            ((TextView) holder.newView1.findViewById(R.id.i_titlegkun)).setText("新品");
            ((TextView) holder.goodView0.findViewById(R.id.i_titlegkun)).setText("推荐");
            ((TextView) holder.goodView1.findViewById(R.id.i_titlegkun)).setText("推荐");
            ((TextView) holder.viewView.findViewById(R.id.i_titlegkun)).setText("浏览");
            //上架
            holder.delView0.setOnClickListener(new ProductShelfConfirmClick(this, position));
            //下架
            holder.delView1.setOnClickListener(new ProductOffShelfClickListener(this, position));
            //删除
            holder.delView2.setOnClickListener(new ProductDeleteClickListener(this, position));
            //修改
            holder.modView.setOnClickListener(new ProductEditTask(this, position));
            //新品
            holder.newView0.setOnClickListener(new ProductItemAction(this, position));
            //新品
            holder.newView1.setOnClickListener(new ProductSetNewAction(this, position));
            //推荐
            holder.goodView0.setOnClickListener(new ProductActionTask(this, position));
            //推荐
            holder.goodView1.setOnClickListener(new ProductSelectTask(this, position));
            //分享
            holder.shareView.setOnClickListener(new ProductQrCodeTask(this, position));
            //上架与下架按钮
            if (typeId.equals("5"))
            {
                // Type "5" rows get the shelve and delete actions and lose the browse and edit
                // actions; every other type shows the off-shelf and browse actions instead.
                holder.delView0.setVisibility(View.VISIBLE);
                holder.delView1.setVisibility(View.GONE);
                holder.delView2.setVisibility(View.VISIBLE);
                holder.viewView.setVisibility(View.GONE);
            }
            else
            {
                holder.delView0.setVisibility(View.GONE);
                holder.delView1.setVisibility(View.VISIBLE);
                holder.delView2.setVisibility(View.GONE);
                holder.viewView.setVisibility(View.VISIBLE);
            }
            //推荐与
            if (i.isGood.equals("1"))
            {
                // Exactly one of the pair stays visible; a flag of "1" shows goodView1, and any
                // other value shows goodView0.
                holder.goodView0.setVisibility(View.GONE);//图标与文字
                holder.goodView1.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.goodView0.setVisibility(View.VISIBLE);
                holder.goodView1.setVisibility(View.GONE);
            }
            //新品
            if (i.isNew.equals("1"))
            {
                // Same pairing for the new flag: "1" shows newView1, and any other value shows
                // newView0.
                holder.newView0.setVisibility(View.GONE);//图标与文字
                holder.newView1.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.newView0.setVisibility(View.VISIBLE);
                holder.newView1.setVisibility(View.GONE);
            }
            //修改按钮
            if (typeId.equals("5"))
                holder.modView.setVisibility(View.GONE);
            else
                holder.modView.setVisibility(View.VISIBLE);
            //规格分两种显示
            if (i.minPrice.equals(i.maxPrice))
            {
                // When both prices are equal only one value is shown; otherwise the builder starts
                // as, for example, "9.9元 - " and the maximum price and unit are added after it.
                ViewHelper.appendAndSetText(new StringBuilder(), i.minPrice, "元", holder.priceView);
            }
            else
            {
                ViewHelper.appendAndSetText(new StringBuilder().append(i.minPrice).append("元 - "), i.maxPrice, "元", holder.priceView);
            }
            //浏览、销售与库存
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("浏览").append(i.hits).append("次 | 销售").append(i.sales).append("件 | 库存"), i.stock, "件", holder.introView);
            //绑定图片
            if (!TextUtils.isEmpty(i.pic))
            {
                // Width and height come from the same scaled value of 80, so the image is square.
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), i.pic, R.mipmap.space_product);
                int itemWidth = UiHelper.scaleByScreenWidth(context, 80);
                int itemHeight = UiHelper.scaleByScreenWidth(context, 80);
                //set显示高度等
                ViewHelper.resize(request, itemWidth, itemHeight, 10);
                request.into(holder.picView, null);
            }
            else
            {
                // Recycled holders may still have a pending load from an earlier row; cancelling
                // it stops that image from replacing the placeholder.
                Picasso.get().cancelRequest(holder.picView);
                holder.picView.setImageResource(R.mipmap.space_product);
            }
            //列表项目
            holder.viewView.setOnClickListener(new MiniProgramLaunchTask(this, i));
        }

        @Override
        public int getItemCount()
        {
            // Reads the current products field, so the count follows the list even after it is
            // replaced.
            return products.size();
        }
    }

    /**
     * Caches every view a row binds, so onBindViewHolder does not look them up again for each
     * bind.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public ImageView picView;
        public TextView introView;
        public TextView priceView;
        public View goodView0;
        public View goodView1;
        public View delView0;
        public View delView1;
        public View delView2;
        public View newView0;
        public View newView1;
        public View modView;
        public View shareView;
        public View viewView;

        /**
         * Each id must exist in activity_product_item, since bind calls methods on every field
         * without null checks.
         */
        public ProductViewHolder(View view)
        {
            super(view);
            titleView = view.findViewById(R.id.i_name);
            picView = view.findViewById(R.id.i_pic);
            introView = view.findViewById(R.id.i_intr);
            goodView0 = view.findViewById(R.id.i_good_0);
            goodView1 = view.findViewById(R.id.i_good_1);
            delView0 = view.findViewById(R.id.i_del_0);
            delView1 = view.findViewById(R.id.i_del_1);
            delView2 = view.findViewById(R.id.i_del_2);
            newView0 = view.findViewById(R.id.i_new_0);
            newView1 = view.findViewById(R.id.i_new_1);
            modView = view.findViewById(R.id.i_mod);
            priceView = view.findViewById(R.id.i_price);
            shareView = view.findViewById(R.id.i_share);
            viewView = view.findViewById(R.id.i_view);
        }
    }


}
