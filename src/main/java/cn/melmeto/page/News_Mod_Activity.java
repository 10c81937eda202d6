/*
 * Builds the edit screen for an existing news post, with the same form, picture modes and child
 * screens as the add screen. onCreate reads the post id from the "id" extra and binds the rows. It
 * then posts that id to the server, with a NewsModFiller built on this activity handling the
 * reply. The apply button matches picList to the four picture slots and passes it to Uploader with
 * a NewsModSubmitCallback. Results from the link picker and the content editor both arrive with
 * request code 1001 and are split by result code.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.action.NewsModFiller;
import app.action.NewsModSubmitCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.callback.Uploader;
import app.model.ContentItem;
import app.core.model.LinkItem;
import app.model.PicItem2;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class News_Mod_Activity extends BaseActivity {

    /**
     * Set in onCreate before any UiHelper call or listener uses it.
     */
    public Context context;
    /**
     * Never assigned in this class; its current value, possibly null, is handed to the link picker
     * as "LinkList".
     */
    public ArrayList<LinkItem> linkList;
    public String newsId = "0";
    /**
     * Upload queue that persists between apply taps: new slot URLs are added and stale ones
     * pruned, so an untouched picture is never queued twice.
     */
    public ArrayList<PicItem2> picList = new ArrayList<>();
    /**
     * Sent to Common_Text_Activity as "i_data" and swapped for the list it returns with result
     * 1099.
     */
    public ArrayList<ContentItem> contentList = new ArrayList<>();
    /**
     * 1 for the single large picture, 3 for three small ones; only selectPicNum changes it.
     */
    public int picNum = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_news_mod);
        new KeyboardHeightListener(News_Mod_Activity.this);
        context = News_Mod_Activity.this;
        // Overwrites the "0" default. getStringExtra yields null when the extra is absent, and
        // that null is what goes into the request map below.
        newsId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "动态编辑");
        // Makes the title bar's apply button visible; its click drives the save flow.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Slots outside the current mode get an empty value first. If they then read back
                // empty, they add nothing below and pruning removes entries left from the other
                // mode.
                if(picNum==1)
                {
                    UiHelper.showPicItem(context, R.id.i_pic_1, "");
                    UiHelper.showPicItem(context, R.id.i_pic_2, "");
                    UiHelper.showPicItem(context, R.id.i_pic_3, "");
                }
                else
                {
                    UiHelper.showPicItem(context, R.id.i_pic, "");
                }
                // Add-once check for the large slot: the loop over picList keeps re-taps from
                // queueing the same URL again. Its item is built with "900", "500"; small slots
                // use "300", "300".
                if (!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic)))
                {
                    boolean isContain = false;
                    for (PicItem2 o : picList)
                    {
                        if (o.url.equals(UiHelper.getValueText(context, R.id.i_pic)))
                        {
                            isContain = true;
                        }
                    }
                    if (!isContain)
                    {
                        PicItem2 picItem = new PicItem2(UiHelper.getValueText(context, R.id.i_pic), UiHelper.getValueText(context, R.id.i_pic), "900", "500", "0", "0");
                        picList.add(picItem);
                    }
                }
                //其他图片
                if (!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic_1)))
                {
                    // Each small slot follows the same rule. Example: slot 2 and slot 3 both
                    // holding one URL give a single entry, created by slot 2.
                    boolean isContain = false;
                    for (PicItem2 o : picList)
                    {
                        if (o.url.equals(UiHelper.getValueText(context, R.id.i_pic_1)))
                        {
                            isContain = true;
                        }
                    }
                    if (!isContain)
                    {
                        PicItem2 picItem = new PicItem2(UiHelper.getValueText(context, R.id.i_pic_1), UiHelper.getValueText(context, R.id.i_pic_1), "300", "300", "0", "0");
                        picList.add(picItem);
                    }
                }
                if (!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic_2)))
                {
                    boolean isContain = false;
                    for (PicItem2 o : picList)
                    {
                        if (o.url.equals(UiHelper.getValueText(context, R.id.i_pic_2)))
                        {
                            isContain = true;
                        }
                    }
                    if (!isContain)
                    {
                        PicItem2 picItem = new PicItem2(UiHelper.getValueText(context, R.id.i_pic_2), UiHelper.getValueText(context, R.id.i_pic_2), "300", "300", "0", "0");
                        picList.add(picItem);
                    }
                }
                if (!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic_3)))
                {
                    boolean isContain = false;
                    for (PicItem2 o : picList)
                    {
                        if (o.url.equals(UiHelper.getValueText(context, R.id.i_pic_3)))
                        {
                            isContain = true;
                        }
                    }
                    if (!isContain)
                    {
                        PicItem2 picItem = new PicItem2(UiHelper.getValueText(context, R.id.i_pic_3), UiHelper.getValueText(context, R.id.i_pic_3), "300", "300", "0", "0");
                        picList.add(picItem);
                    }
                }
                // Pruning runs whenever picList has entries. It drops entries whose URL matches
                // none of the four slots now, such as a picture replaced since the last tap.
                if (!picList.isEmpty())
                {
                    // After remove(i) the next entry sits at index i, so i-- keeps it from being
                    // skipped. Example: with [a, b] where a is stale, a goes at i = 0, b moves to
                    // 0, and i returns to 0 to test b.
                    for (int i = 0; i < picList.size(); i++)
                    {
                        boolean isContain = false;
                        // A single match with any slot keeps the entry; values are read fresh
                        // after the blanking step.
                        if (picList.get(i).url.equals(UiHelper.getValueText(context, R.id.i_pic)))
                        {
                            isContain = true;
                        }
                        //其他图片
                        if (picList.get(i).url.equals(UiHelper.getValueText(context, R.id.i_pic_1)))
                        {
                            isContain = true;
                        }
                        if (picList.get(i).url.equals(UiHelper.getValueText(context, R.id.i_pic_2)))
                        {
                            isContain = true;
                        }
                        if (picList.get(i).url.equals(UiHelper.getValueText(context, R.id.i_pic_3)))
                        {
                            isContain = true;
                        }
                        if (!isContain)
                        {
                            picList.remove(i);
                            i--;
                        }
                    }
                }

                // picList now has exactly one entry per distinct non-empty slot URL, or none.
                // Completion is handled by NewsModSubmitCallback, which is given this activity.
                Uploader uploader = new Uploader();
                uploader.uploadImages(context, picList, new NewsModSubmitCallback(News_Mod_Activity.this));
            }
        });
        // Mode buttons restyle the screen only; picList is reconciled at the next apply tap.
        findViewById(R.id.i_pic_num_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectPicNum(1);
            }
        });

        findViewById(R.id.i_pic_num_3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectPicNum(3);
            }
        });
//指引页面
        UiHelper.bindTitleNameValueVisible(context, R.id.i_page, "指引跳转", "无任何操作", "");
        // Opens the link picker with linkList and any service-phone number taken from the row's
        // current value.
        findViewById(R.id.i_page).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Ad_Select_First_Activity.class);
                intent.putParcelableArrayListExtra("LinkList", linkList);
                String servicetel = "";
                // When the value contains "servicetel", each occurrence of it is stripped and the
                // remainder sent as "i_tel"; otherwise an empty string is sent. Example:
                // "servicetelXY" sends "XY".
                if (UiHelper.getValueText(context, R.id.i_page).contains("servicetel"))
                {
                    servicetel = UiHelper.getValueText(context, R.id.i_page).replace("servicetel", "");
                }
                intent.putExtra("i_tel", servicetel);
                // Uses the same request code 1001 as the content editor; the two are told apart by
                // result code.
                startActivityForResult(intent, 1001);
            }
        });
        UiHelper.bindInputItem(context, R.id.i_name, "", "动态标题", "", "点此输入动态标题");
        UiHelper.bindInputItem(context, R.id.i_intr, "", "动态概要", "", "点此输入动态概要");
        UiHelper.bindInputItem(context, R.id.i_url, "", "链接网址", "", "点此输入链接网址");
        // i_content is bound here as an input row and again further down as a title-value row; the
        // later call runs last.
        UiHelper.bindInputItem(context, R.id.i_content, "", "文字内容", "", "点此输入文字内容");
        //图片
        UiHelper.bindPicItem(context, R.id.i_pic, "列表图片", 310, 172, "", "");
        // Small slots are bound with 100, 100 and the large one with 310, 172; the PicItem2
        // strings used on upload are set on their own.
        UiHelper.bindPicItem(context, R.id.i_pic_1, "列表图片", 100, 100, "", "");
        UiHelper.bindPicItem(context, R.id.i_pic_2, "列表图片", 100, 100, "", "");
        UiHelper.bindPicItem(context, R.id.i_pic_3, "列表图片", 100, 100, "", "");
//内容来自
        UiHelper.bindSwitchItem(context, R.id.i_sort, "内容来自网址", "0");
        //隐藏控件&设置点击事件
        findViewById(R.id.i_url).setVisibility(View.GONE);
        // Matches the "0" starting value of the switch: URL inputs hidden, content row shown. Keep
        // both in step when changing either.
        findViewById(R.id.i_url_intr).setVisibility(View.GONE);
        findViewById(R.id.i_content).setVisibility(View.VISIBLE);
        findViewById(R.id.i_sort).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The value is read after toggling, so "1" means URL mode has just been switched
                // on.
                UiHelper.toggleSwitch(context, R.id.i_sort);
                if (UiHelper.getValueText(context, R.id.i_sort).equals("1")) {
                    findViewById(R.id.i_url).setVisibility(View.VISIBLE);
                    findViewById(R.id.i_url_intr).setVisibility(View.VISIBLE);
                    findViewById(R.id.i_content).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.i_url).setVisibility(View.GONE);
                    findViewById(R.id.i_url_intr).setVisibility(View.GONE);
                    findViewById(R.id.i_content).setVisibility(View.VISIBLE);
                }
            }
        });
        //文字内容
        UiHelper.bindTitleNameValueVisible(context, R.id.i_content, "动态详情", "设置", "");

        // Passes contentList to the editor; a 1099 result replaces it, so repeated edits carry
        // forward.
        findViewById(R.id.i_content).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Common_Text_Activity.class);
                intent.putParcelableArrayListExtra("i_data", contentList);
                startActivityForResult(intent, 1001);
            }
        });
        HashMap<String, String> postdata = new HashMap<>();
        // Unlike the add screen, the post's own id is sent, so the request is keyed to the post
        // being edited; NewsModFiller receives this activity to act on the reply.
        postdata.put("id", newsId);
        UiHelper.postRequest(
                context,
                "https://api.newsapp.example/BaseApiUser/ListNewsActPre",
                postdata,
                new NewsModFiller(News_Mod_Activity.this)
        );

    }

    //调整图片数量
    public void selectPicNum(int picNumI) {
        // Values other than 1 select three-picture mode. The active button gets the main-color
        // background with white text, the other grey with dark text, and only the matching picture
        // group is shown.
        picNum = picNumI;
        TextView pic_num_1 = findViewById(R.id.i_pic_num_1);
        TextView pic_num_3 = findViewById(R.id.i_pic_num_3);
        View pic_view_1 = findViewById(R.id.i_pic_view_1);
        View pic_view_3 = findViewById(R.id.i_pic_view_3);
        if (picNum == 1) {
            pic_num_1.setBackground(context.getDrawable(R.drawable.radius_color_100_color_main));
            pic_num_3.setBackground(context.getDrawable(R.drawable.radius_color_100_color_f2f2f2));
            pic_num_1.setTextColor(Color.parseColor("#ffffff"));
            pic_num_3.setTextColor(Color.parseColor("#666666"));
            pic_view_1.setVisibility(View.VISIBLE);
            pic_view_3.setVisibility(View.GONE);
        } else {
            pic_num_1.setBackground(context.getDrawable(R.drawable.radius_color_100_color_f2f2f2));
            pic_num_3.setBackground(context.getDrawable(R.drawable.radius_color_100_color_main));
            pic_num_1.setTextColor(Color.parseColor("#666666"));
            pic_num_3.setTextColor(Color.parseColor("#ffffff"));
            pic_view_1.setVisibility(View.GONE);
            pic_view_3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has the public void name(View) form that android:onClick in a layout requires; it just
     * finishes the activity.
     */
    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both children reply under request 1001: result 1099 brings the content list in "i_data",
        // 1003 brings "i_name" and "i_link" for the guide row.
        if (requestCode == 1001 && resultCode == 1099) {
            contentList = data.getParcelableArrayListExtra("i_data");
        }

        if (requestCode == 1001 && resultCode == 1003) {
            // i_link becomes the row's value, which the guide tap later scans for the servicetel
            // marker.
            UiHelper.bindNameAndValueSimple(context, R.id.i_page, data.getStringExtra("i_name"), data.getStringExtra("i_link"));
        }
    }
}
