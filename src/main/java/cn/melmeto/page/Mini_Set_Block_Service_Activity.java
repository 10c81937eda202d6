/*
 * Edits one service-list block of a mini-program page. An id of "0" means a new block is added
 * under blockId; any other id modifies that block and first requests its current settings through
 * BlockModPreCallback. Three rows are filled through option pickers that keep a display name and a
 * value id: source, count and order. The source labels include the current count, so changing the
 * count relabels the source row and the source picker is rebuilt on each open. The three direction
 * tiles set styleDirection. The header apply button reads the row values and posts them to the add
 * or modify endpoint.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import base.app.handler.ApplyModCallback;
import base.app.callback.BlockModPreCallback;
import app.callback.KeyboardHeightListener;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.model.OptionItem;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Mini_Set_Block_Service_Activity extends BaseActivity {

    /**
     * Replaced in onCreate by the "i_block" extra; sent only when adding.
     */
    public String blockId = "0";
    /**
     * Replaced in onCreate by the "id" extra. "0" selects add mode both on apply and for skipping
     * the initial settings request.
     */
    public String id = "0";

    /**
     * One of "1", "2" or "3", set by the matching direction tile and posted as i_style_direction;
     * "1" matches the tile shown selected at start.
     */
    public String styleDirection = "1";


    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_block_service);
        context = this;
        blockId = getIntent().getStringExtra("i_block");
        id = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(Mini_Set_Block_Service_Activity.this, "服务列表");

        new KeyboardHeightListener(Mini_Set_Block_Service_Activity.this);

        // The apply button lives in the shared action bar and is hidden unless shown here.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Both branches post the same style fields and differ only in the key: i_block for
                // add, id for modify. Height, row and column are always sent as empty strings.
                if (id.equals("0")) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("i_block", blockId);
                    params.put("i_style_sort", UiHelper.getValueText(context, R.id.i_style_sort));
                    params.put("i_style_order", UiHelper.getValueText(context, R.id.i_style_order));
                    params.put("i_style_num", UiHelper.getValueText(context, R.id.i_style_num));
                    params.put("i_style_direction", styleDirection);
                    params.put("i_style_height", "");
                    params.put("i_style_num_row", "");
                    params.put("i_style_num_column", "");

                    UiHelper.postRequest(context, "https://api.storefront.example/BaseApiUser/SetWXAPPPageBlockAdd", params, new ApplyModCallback(Mini_Set_Block_Service_Activity.this));
                } else {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", id);
                    params.put("i_style_sort", UiHelper.getValueText(context, R.id.i_style_sort));
                    params.put("i_style_order", UiHelper.getValueText(context, R.id.i_style_order));
                    params.put("i_style_num", UiHelper.getValueText(context, R.id.i_style_num));
                    params.put("i_style_direction", styleDirection);
                    params.put("i_style_height", "");
                    params.put("i_style_num_row", "");
                    params.put("i_style_num_column", "");

                    UiHelper.postRequest(context, "https://api.storefront.example/BaseApiUser/SetWXAPPPageBlockMod", params, new ApplyModCallback(Mini_Set_Block_Service_Activity.this));

                }
            }
        });


        // Fills counts 1 through 20 inclusive, with name and id both the number's text.
        for (int i = 1; i < 21; i++) {
            numOptions.add(new OptionItem(String.valueOf(i), String.valueOf(i)));
        }


        // The defaults agree with each other: the source label says first 10, the count value is
        // "10", and the order starts at i_sale.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_style_sort, "服务来源", "默认排序前10条", "i_service_all");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_style_num, "显示条数", "10", "10");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_style_order, "排序方式", "销量高靠前", "i_sale");

        findViewById(R.id.i_style_num).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Finds the index of the current count to preselect; if nothing matches it stays
                // 0. For example, the value "10" gives index 9.
                int s_id = 0;
                for (int i = 0; i < numOptions.size(); i++) {
                    if (numOptions.get(i).id.equals(UiHelper.getValueText(context, R.id.i_style_num))) {
                        s_id = i;
                    }
                }

                UiHelper.showOptionPicker(context, "请选择", numOptions, s_id, "", new IntListener() {
                    @Override
                    public void onValue(int i) {
                        // Ignores any index at or past the end of the list.
                        if (numOptions.size() > i) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_style_num, numOptions.get(i).name, numOptions.get(i).id);
                            // Rewrites the source label with the new count; picking index 4 gives
                            // "默认排序前5条". The i_service_check label has no count, so it is left as
                            // is.
                            if (UiHelper.getValueText(context, R.id.i_style_sort).equals("i_service_all")) {
                                UiHelper.bindTitleNameValueVisible(context, R.id.i_style_sort, "服务来源", "默认排序前" + numOptions.get(i).id + "条", "i_service_all");
                            } else if (UiHelper.getValueText(context, R.id.i_style_sort).equals("i_service_good")) {
                                UiHelper.bindTitleNameValueVisible(context, R.id.i_style_sort, "服务来源", "推荐服务前" + numOptions.get(i).id + "条", "i_service_good");
                            }
                        }
                    }
                });
            }
        });


        findViewById(R.id.i_style_sort).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                // Rebuilt on every open so the first two labels carry the count currently shown in
                // the count row.
                sortOptions = new ArrayList<>();
                sortOptions.add(new OptionItem("i_service_all", "默认排序前" + UiHelper.getValueText(context, R.id.i_style_num) + "条"));
                sortOptions.add(new OptionItem("i_service_good", "推荐服务前" + UiHelper.getValueText(context, R.id.i_style_num) + "条"));
                sortOptions.add(new OptionItem("i_service_check", "稍后手动勾选"));


                // The same preselect search as the count picker, matched against the source row's
                // value id.
                int s_id = 0;
                for (int i = 0; i < sortOptions.size(); i++) {
                    if (sortOptions.get(i).id.equals(UiHelper.getValueText(context, R.id.i_style_sort))) {
                        s_id = i;
                    }
                }

                UiHelper.showOptionPicker(context, "请选择", sortOptions, s_id, "", new IntListener() {
                    @Override
                    public void onValue(int i) {
                        if (sortOptions.size() > i) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_style_sort, sortOptions.get(i).name, sortOptions.get(i).id);

                            // Choosing manual selection hides the count row; either of the other
                            // two sources shows it again.
                            if (sortOptions.get(i).id.equals("i_service_check")) {
                                findViewById(R.id.i_style_num).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.i_style_num).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });

        // Built once, because these labels never change; the chosen id is posted as i_style_order.
        orderOptions = new ArrayList<>();
        orderOptions.add(new OptionItem("i_sale", "销量高靠前"));
        orderOptions.add(new OptionItem("i_hits", "访量高靠前"));
        orderOptions.add(new OptionItem("i_reply", "好评高靠前"));
        orderOptions.add(new OptionItem("i_price_0", "价格低高靠前"));
        orderOptions.add(new OptionItem("i_price_1", "价格高靠前"));
        findViewById(R.id.i_style_order).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {


                int s_id = 0;
                for (int i = 0; i < orderOptions.size(); i++) {
                    if (orderOptions.get(i).id.equals(UiHelper.getValueText(context, R.id.i_style_order))) {
                        s_id = i;
                    }
                }

                UiHelper.showOptionPicker(context, "请选择", orderOptions, s_id, "", new IntListener() {
                    @Override
                    public void onValue(int i) {
                        if (orderOptions.size() > i) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_style_order, orderOptions.get(i).name, orderOptions.get(i).id);
                        }
                    }
                });
            }
        });


        (( ImageView) findViewById(R.id.i_style_direction_1)).setImageResource(R.mipmap.mini_list_1_1);
        (( ImageView) findViewById(R.id.i_style_direction_2)).setImageResource(R.mipmap.mini_list_2_0);

        // Each tile handler shows its own image in the selected (_1) variant and the other two as
        // _0, so exactly one tile looks selected after any click.
        findViewById(R.id.i_style_direction_1_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                (( ImageView) findViewById(R.id.i_style_direction_1)).setImageResource(R.mipmap.mini_list_1_1);
                (( ImageView) findViewById(R.id.i_style_direction_2)).setImageResource(R.mipmap.mini_list_2_0);
                (( ImageView) findViewById(R.id.i_style_direction_3)).setImageResource(R.mipmap.mini_list_3_0);
                styleDirection = "1";
            }
        });
        findViewById(R.id.i_style_direction_2_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                (( ImageView) findViewById(R.id.i_style_direction_1)).setImageResource(R.mipmap.mini_list_1_0);
                (( ImageView) findViewById(R.id.i_style_direction_2)).setImageResource(R.mipmap.mini_list_2_1);
                (( ImageView) findViewById(R.id.i_style_direction_3)).setImageResource(R.mipmap.mini_list_3_0);
                styleDirection = "2";
            }
        });
        findViewById(R.id.i_style_direction_3_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                (( ImageView) findViewById(R.id.i_style_direction_1)).setImageResource(R.mipmap.mini_list_1_0);
                (( ImageView) findViewById(R.id.i_style_direction_2)).setImageResource(R.mipmap.mini_list_2_0);
                (( ImageView) findViewById(R.id.i_style_direction_3)).setImageResource(R.mipmap.mini_list_3_1);
                styleDirection = "3";
            }
        });


        // Only an existing block fetches its saved settings; a new block keeps the defaults bound
        // above.
        if (!id.equals("0")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            UiHelper.postRequest(context, "https://api.storefront.example/BaseApiUser/SetWXAPPPageBlockModPre", params, new BlockModPreCallback(Mini_Set_Block_Service_Activity.this));
        }
    }


    //服务来源选项
    public ArrayList<OptionItem> sortOptions = new ArrayList<>();
    //显示条数选项
    public ArrayList<OptionItem> numOptions = new ArrayList<>();
    //排序方式选项
    public ArrayList<OptionItem> orderOptions = new ArrayList<>();

}
