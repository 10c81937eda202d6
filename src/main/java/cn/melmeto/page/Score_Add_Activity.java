/*
 * Collects a new goods entry made of text inputs, a video slot, up to nine product pictures in a
 * four-column picker grid, and a description list edited on Common_Text_Activity. The save button
 * reconciles products with the picker's current media by path, adding new paths and dropping
 * removed ones. It then hands products to Uploader with a ScoreAddSubmit built from this activity.
 * Description results come back through onActivityResult and replace descriptions, and
 * pickCallback limits how many more pictures the selector may add.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.action.ScoreAddItemClickListener;
import app.action.ScoreAddItemListener;
import app.action.ScoreAddSubmit;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.callback.PictureSelectorHelper;
import app.callback.Uploader;
import app.callback.picture.ImagePicker;
import app.model.ContentItem;
import app.model.PicItem2;
import app.util.UiHelper;

import com.luck.picture.lib.tools.ScreenUtils;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.ui.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Score_Add_Activity extends BaseActivity {

    /**
     * Assigned in onCreate after the save listener is registered, but before any click can reach
     * it.
     */
    public Context context;
    /* 选图列表 */
    public RecyclerView picRecyclerView;
    /* 图片选择 */
    public ImagePicker picAdapter;
    /**
     * Set to picAdapter when the pick id is "i_pic"; the selector is opened with whatever adapter
     * this field then holds.
     */
    public ImagePicker pickerAdapter;
    /* 商品图 */
    public ArrayList<PicItem2> products = new ArrayList<PicItem2>();
    /* 商品描述 */
    public ArrayList<ContentItem> descriptions = new ArrayList<>();

    /* 图片选择回调 */
    public ImagePicker.PickListener pickCallback = new ImagePicker.PickListener() {
        @Override
        public void onPick(String pId) {
            // 最大数
            int iMaxNum = 0;
            // 商品图
            if (pId.equals("i_pic")) {
                // 值
                pickerAdapter = picAdapter;
                // Remaining slots are 9 minus the pictures already chosen, floored at 0; for
                // example 7 chosen gives 2, and 9 chosen gives 0. For any other id the count stays
                // 0.
                iMaxNum = ((9 - pickerAdapter.getData().size()) >= 0) ? (9 - pickerAdapter.getData().size()) : 0;
            }
            // 打开选择框
            PictureSelectorHelper.openSelector(context, pickerAdapter, iMaxNum);
        }
    };

    public void Back(View view) {
        // Returns result code 2222 with appBackNeedRefresh set to true.
        Intent backIntent = new Intent();
        backIntent.putExtra("appBackNeedRefresh", true);
        setResult(2222, backIntent);
        finish();
    }

    /**
     * Activity结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the description editor's result (request 1001, result 1099) is handled, and its
        // list replaces descriptions as a whole.
        if (requestCode == 1001 && resultCode == 1099) {
            // 描述
            ArrayList<ContentItem> list = data.getParcelableArrayListExtra("i_data");
            // 赋值
            descriptions = list;
        }
    }

    /**
     * 页面创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_add);
        new KeyboardHeightListener(this);

        /* 保存按钮点击事件 */
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 处理文件数据
                List<com.luck.picture.lib.entity.LocalMedia> resultLists = picAdapter.getData();
                // 处理增加新添加的
                for (com.luck.picture.lib.entity.LocalMedia resultListItem : resultLists) {
                    // 是否存在
                    boolean isAdds = false;
                    // 判断是否已经存在
                    for (PicItem2 products_item : products) {
                        // A stored picture counts as still present if any picked media has the
                        // same path.
                        if (products_item.path.equals(resultListItem.getPath())) {
                            // 存在
                            isAdds = true;
                        }
                    }
                    // 判断是否新增
                    if (isAdds == false) {
                        // 真实地址
                        String strPath = resultListItem.getPath();
                        // 新增
                        PicItem2 newItem = new PicItem2(strPath, strPath, "750", "750", "0", "0");
                        // A new entry uses the local path for both path fields, with fixed values
                        // "750", "750", "0", "0".
                        products.add(newItem);
                    }
                }
                // 删除已移除的
                for (int i = 0; i < products.size(); i++) {
                    // 是否存在
                    boolean isAdds = false;
                    // 判断是否存在
                    for (com.luck.picture.lib.entity.LocalMedia resultListItem : resultLists) {
                        // 判断是否已经存在
                        if (products.get(i).path.equals(resultListItem.getPath())) {
                            // 存在
                            isAdds = true;
                        }
                    }
                    // 不存在则删除
                    if (isAdds == false) {
                        // 删除
                        products.remove(i);
                        // 位移减1
                        i--;
                    }
                }
                // 多图上传
                Uploader MultipleUpUtil = new Uploader();
                // Products survives between saves, so a second save re-adds only newly picked
                // paths and drops deselected ones.
                MultipleUpUtil.uploadImages(context, products, new ScoreAddSubmit(Score_Add_Activity.this));
            }
        });

        context = this;
        // 标题
        UiHelper.setupTitleBar(this, "商品添加");
        // 名称
        UiHelper.bindInputItem(context, R.id.i_name, "", "商品名称", "", "点此输入商品名称");
        // 积分
        UiHelper.bindInputItem(context, R.id.i_score, "number", "所需积分", "", "点此输入兑换所需积分");
        // 库存
        UiHelper.bindInputItem(context, R.id.i_num, "number", "库存数量", "", "点此输入商品库存数量");
        // 限兑
        UiHelper.bindInputItem(context, R.id.i_num_buy, "number", "限兑数量", "", "点此输入限兑数量，输入0为不限制");
        // 视频
        UiHelper.bindVideoItemWithActions(context, R.id.i_video_file, "视频介绍", 0, 0);
        // 首页图
        TextView picTombstoneTitleName = findViewById(R.id.i_pic).findViewById(R.id.i_titlegkun);
        picTombstoneTitleName.setText("顶部图片");
        // 描述
        UiHelper.bindTitleNameValueVisible(context, R.id.i_content, "商品描述", "设置", "");
        /* 描述点击事件 */
        findViewById(R.id.i_content).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 页面跳转
                Intent viewIntent = new Intent(context, Common_Text_Activity.class);
                // The editor receives the current list and is started with code 1001, the code
                // onActivityResult checks.
                viewIntent.putParcelableArrayListExtra("i_data", descriptions);
                startActivityForResult(viewIntent, 1001);
            }
        });
        picRecyclerView = findViewById(R.id.i_pic).findViewById(R.id.i_valuegkun);
        // Four columns, matched by the four-span spacing decoration with 8dp gaps.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, FullyGridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picRecyclerView.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8.0F), false));
        // 实例化Adapter
        picAdapter = new ImagePicker(context, pickCallback, "i_pic");
        // Matches the limit of 9 used in pickCallback.
        picAdapter.maxCount = 9;
        picRecyclerView.setAdapter(picAdapter);
        // 监听数据
        picAdapter.itemClickListener = new ScoreAddItemListener(Score_Add_Activity.this);
        // 点击
        picAdapter.itemLongClickListener = new ScoreAddItemClickListener(Score_Add_Activity.this);
    }
}
