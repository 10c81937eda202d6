/*
 * Lets the user configure a product-list block and saves it with one POST: where the block's items
 * come from, how many it shows, how they are ordered, and which of two layouts it uses. Each
 * setting except the layout lives on screen as the stored value of its row and is read back with
 * UiHelper.getValueText at save time. The layout is held in the direction field. Three pickers
 * write into those rows, and the count picker also rewrites the source row's label. The apply
 * button posts to an add endpoint when pageId is "0" and to a modify endpoint otherwise; in that
 * second case onCreate ends by requesting the block's existing settings.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.util.UiHelper;
import app.action.MiniSetBlockMallResponse;
import app.action.SetBlockMallHandler;
import app.action.StyleListCallback;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;
import app.model.OptionItem;
import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Mini_Set_Block_Mall_Activity extends BaseActivity {

    public Context context;

    /**
     * These defaults are overwritten in onCreate by the "i_block" and "id" intent extras. A pageId
     * of "0" selects add mode, and any other value selects edit mode.
     */
    public String blockId = "0";
    public String pageId = "0";
    /**
     * Layout code sent as i_style_direction: "1" for the first layout and "2" for the second. It
     * starts at "1" to match the icons set in onCreate.
     */
    public String direction = "1";

    /**
     * Option lists for the three pickers. Each OptionItem pairs an id, which becomes the row's
     * stored value and is sent to the server, with a display name.
     */
    public ArrayList<OptionItem> sortOptions = new ArrayList<>();
    public ArrayList<OptionItem> numOptions = new ArrayList<>();
    public ArrayList<OptionItem> orderOptions = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_block_mall);
        context = this;

        blockId = getIntent().getStringExtra("i_block");
        pageId = getIntent().getStringExtra("id");

        UiHelper.setupTitleBar(this, "商品列表");
        new KeyboardHeightListener(this);

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {


                // Both branches send the same style fields, read from the rows at tap time. They
                // differ only in the key (i_block or id), the endpoint and the response handler.
                if (pageId.equals("0")) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("i_block", blockId);
                    params.put("i_style_sort", UiHelper.getValueText(context, R.id.i_style_sort));
                    params.put("i_style_order", UiHelper.getValueText(context, R.id.i_style_order));
                    params.put("i_style_num", UiHelper.getValueText(context, R.id.i_style_num));
                    params.put("i_style_direction", direction);
                    // Height and grid row and column counts are not set on this screen and are
                    // sent empty.
                    params.put("i_style_height", "");
                    params.put("i_style_num_row", "");
                    params.put("i_style_num_column", "");
                    UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockAdd", params, new MiniSetBlockMallResponse(Mini_Set_Block_Mall_Activity.this));
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", pageId);
                    params.put("i_style_sort", UiHelper.getValueText(context, R.id.i_style_sort));
                    params.put("i_style_order", UiHelper.getValueText(context, R.id.i_style_order));
                    params.put("i_style_num", UiHelper.getValueText(context, R.id.i_style_num));
                    params.put("i_style_direction", direction);
                    params.put("i_style_height", "");
                    params.put("i_style_num_row", "");
                    params.put("i_style_num_column", "");
                    UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockMod", params, new SetBlockMallHandler(Mini_Set_Block_Mall_Activity.this));

                }

            }
        });


        // Count choices 1 to 20 with equal id and name, e.g. ("7","7"). The list is built once
        // because it never changes.
        for (int i = 1; i < 21; i++) {
            numOptions.add(new OptionItem(String.valueOf(i), String.valueOf(i)));
        }


        // The initial values form one consistent default: source i_all, count 10, order i_sale.
        // The "10" in the source label has to agree with the count row's value.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_style_sort, "商品来源", "默认排序前10条", "i_all");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_style_num, "显示条数", "10", "10");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_style_order, "排序方式", "销量高靠前", "i_sale");


        findViewById(R.id.i_style_num).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Preselect the entry whose id equals the current count. The loop keeps the last
                // match and falls back to index 0, so a value outside 1 to 20 opens the picker at
                // 1.
                int select = 0;
                for (int i = 0; i < numOptions.size(); i++) {
                    if (numOptions.get(i).id.equals(UiHelper.getValueText(context, R.id.i_style_num))) {
                        select = i;
                    }
                }
                UiHelper.showOptionPicker(context, "请选择", numOptions, select, "", new IntListener() {
                    @Override
                    public void onValue(int i) {
                        // Reads the chosen entry only when the picker's index lies inside the
                        // list.
                        if (numOptions.size() > i) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_style_num, numOptions.get(i).name, numOptions.get(i).id);


                            // Refresh the source label so it shows the newly chosen count
                            String type = "i_all";
                            String con = "默认排序前";

                            // Rebuild the source label with the new count: e.g. source i_good and
                            // a pick of 15 pass the prefix 推荐商品前, the count 15 and the suffix 条.
                            // For i_check or any other source the method returns here, so that
                            // label is left unchanged.
                            if (UiHelper.getValueText(context, R.id.i_style_sort).equals("i_all")) {
                                type = "i_all";
                                con = "默认排序前";
                            } else if (UiHelper.getValueText(context, R.id.i_style_sort).equals("i_good")) {
                                type = "i_good";
                                con = "推荐商品前";
                            } else if (UiHelper.getValueText(context, R.id.i_style_sort).equals("i_new")) {
                                type = "i_new";
                                con = "新品商品前";
                            } else {
                                return;
                            }


                            UiHelper.bindTitleNameValueVisible(context, R.id.i_style_sort, "商品来源", ViewHelper.appendAndBuild(ViewHelper.newBuilder(con), numOptions.get(i).id, "条"), type);


                        }

                    }
                });
            }
        });


        findViewById(R.id.i_style_sort).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {


                // The list is rebuilt on every tap so that its labels carry the count now in the
                // count row; a count of 10 yields 默认排序前10条 for i_all. The manual option i_check is
                // appended last and its label has no count.
                sortOptions = new ArrayList<>();

                sortOptions.add(new OptionItem("i_all", ViewHelper.newBuilder("默认排序前").append(UiHelper.getValueText(context, R.id.i_style_num)).append("条").toString()));
                sortOptions.add(new OptionItem("i_good", ViewHelper.newBuilder("推荐商品前").append(UiHelper.getValueText(context, R.id.i_style_num)).append("条").toString()));
                sortOptions.add(new OptionItem("i_new", ViewHelper.newBuilder("新品商品前").append(UiHelper.getValueText(context, R.id.i_style_num)).append("条").toString()));
                ViewHelper.addOption("i_check", "稍后手动勾选", sortOptions);


                // Same preselection as the count picker, matched on the source id, with index 0
                // when nothing matches.
                int select = 0;
                for (int i = 0; i < sortOptions.size(); i++) {
                    if (sortOptions.get(i).id.equals(UiHelper.getValueText(context, R.id.i_style_sort))) {
                        select = i;
                    }
                }
                UiHelper.showOptionPicker(context, "请选择", sortOptions, select, "", new IntListener() {
                    @Override
                    public void onValue(int i) {
                        if (sortOptions.size() > i) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_style_sort, sortOptions.get(i).name, sortOptions.get(i).id);

                            // Manual selection has no fixed count, so the count row is hidden
                            if (sortOptions.get(i).id.equals("i_check")) {
                                findViewById(R.id.i_style_num).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.i_style_num).setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });

            }
        });



        // The order choices are fixed, so they are built once here. Their ids are what is sent as
        // i_style_order.
        orderOptions = new ArrayList<>();
        ViewHelper.addOption("i_sale", "销量高靠前", orderOptions);
        ViewHelper.addOption("i_hits", "访量高靠前", orderOptions);
        ViewHelper.addOption("i_reply", "好评高靠前", orderOptions);
        ViewHelper.addOption("i_price_0", "价格低高靠前", orderOptions);
        orderOptions.add(new OptionItem("i_price_1", "价格高靠前"));


        findViewById(R.id.i_style_order).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                int select = 0;
                for (int i = 0; i < orderOptions.size(); i++) {
                    if (orderOptions.get(i).id.equals(UiHelper.getValueText(context, R.id.i_style_order))) {
                        select = i;
                    }
                }
                UiHelper.showOptionPicker(context, "请选择", orderOptions, select, "", new IntListener() {
                    @Override
                    public void onValue(int i) {
                        if (orderOptions.size() > i) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_style_order, orderOptions.get(i).name, orderOptions.get(i).id);
                        }
                    }
                });

            }
        });


        ((ImageView) findViewById(R.id.i_style_direction_1)).setImageResource(R.mipmap.mini_list_1_1);
        ((ImageView) findViewById(R.id.i_style_direction_2)).setImageResource(R.mipmap.mini_list_2_0);

        // Each layout tap swaps the two icons so that the tapped one shows its _1 image. It then
        // records the code that the next save will send.
        findViewById(R.id.i_style_direction_1_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                ((ImageView) findViewById(R.id.i_style_direction_1)).setImageResource(R.mipmap.mini_list_1_1);
                ((ImageView) findViewById(R.id.i_style_direction_2)).setImageResource(R.mipmap.mini_list_2_0);

                direction = "1";
            }
        });

        findViewById(R.id.i_style_direction_2_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                ((ImageView) findViewById(R.id.i_style_direction_1)).setImageResource(R.mipmap.mini_list_1_0);
                ((ImageView) findViewById(R.id.i_style_direction_2)).setImageResource(R.mipmap.mini_list_2_1);

                direction = "2";
            }
        });


        // Editing an existing block: load its current settings
        if (!pageId.equals("0")) {
            // Only the page id is sent, and StyleListCallback receives this activity for the
            // reply. The reply is asynchronous, so a save tapped before it arrives sends the
            // defaults set above.
            HashMap<String, String> params = new HashMap<>();
            params.put("id", pageId);
            UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockModPre", params, new StyleListCallback(this));
        }
    }


}
