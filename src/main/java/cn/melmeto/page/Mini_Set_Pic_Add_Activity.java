/*
 * Adds one picture to a page block: the user picks an image and, optionally, a tap action, and
 * apply hands the chosen image to Uploader with MiniSetPicAddSubmitListener as the listener. The
 * suggested width and height arrive as extras and produce both a size hint and a preview box no
 * wider than 240. At startup a request with id "0" is sent, and MiniPicParser handles its
 * response. Choosing the tap action opens Ad_Select_First_Activity, whose result 1003 fills the
 * link field.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.UiHelper;

import app.action.MiniPicParser;
import app.action.MiniSetPicAddSubmitListener;
import app.callback.DebouncedClickListener;
import app.callback.Uploader;
import app.core.model.LinkItem;
import app.model.PicItem2;

import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Mini_Set_Pic_Add_Activity extends BaseActivity {
    public Context context;

    public String block="0";

    public ArrayList<LinkItem> linkList;

    //图片属性
    public String intentWidth  = "0";
    /**
     * The intent pair keeps the size as received and goes into the uploaded PicItem2; the image
     * pair is scaled down below for the preview only.
     */
    public String intentHeight = "0";
    public String imageWidth   = "0";
    public String imageHeight  = "0";

    /**
     * Pictures handed to Uploader; apply trims this list to the entry that matches the current
     * image field.
     */
    public ArrayList<PicItem2> picItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_pic_add);
        context=this;
        UiHelper.setupTitleBar(this, "添加图片");
        block=getIntent().getStringExtra("i_block");
        intentWidth=getIntent().getStringExtra("i_width");
        intentHeight=getIntent().getStringExtra("i_height");
        imageWidth=getIntent().getStringExtra("i_width");
        imageHeight=getIntent().getStringExtra("i_height");

        (findViewById(R.id.i_apply)).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // An image not already in the list is appended with the field value as both of its
                // first two arguments, the unscaled intent size, and "0", "0".
                if (!TextUtils.isEmpty(UiHelper.getValueText(context,R.id.i_pic)))
                {
                    boolean boo=false;
                    for (PicItem2 pic:picItems)
                    {
                        if (pic.url.equals(UiHelper.getValueText(context,R.id.i_pic)))
                        {
                            boo=true;
                        }
                    }
                    if (boo==false)//当前图片不在列表中时，添加到列表后面
                    {
                        PicItem2 picItem = new PicItem2(UiHelper.getValueText(context, R.id.i_pic), UiHelper.getValueText(context, R.id.i_pic), intentWidth, intentHeight, "0", "0");
                        picItems.add(picItem);
                    }
                }
                // Drops every entry whose url differs from the current image field; i-- re-checks
                // the index the next entry has slid into. The list ends holding at most the
                // current image, and it is empty when no image was chosen.
                for (int i =0;i<picItems.size();i++)//移除与当前图片不同的项
                {
                    if (picItems.get(i).url.equals(UiHelper.getValueText(context,R.id.i_pic)) == false)
                    {
                        picItems.remove(i);
                        i--;
                    }
                }
                new Uploader().uploadImages(context, picItems, new MiniSetPicAddSubmitListener(Mini_Set_Pic_Add_Activity.this));
            }
        });
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {finish();
            }
        });

        String str="";

        // Size hint: width "0" gives any width times the height in pixels, height "0" gives no
        // hint, and otherwise the hint is width*height pixels. It is built from the values before
        // scaling.
        if (imageWidth.equals("0"))
        {
            str=ViewHelper.appendAndBuild(new StringBuilder().append("建议图像尺寸任意宽度*"), imageHeight, "像素");
        }
        else if (imageHeight.equals("0")){
            str="";
        }
        else {
            str=ViewHelper.appendAndBuild(ViewHelper.newBuilder("建议图像尺寸").append(imageWidth).append("*"), imageHeight, "像素");
        }
        //宽度超过240时按比例缩小
        if (Integer.parseInt(imageWidth)>240) {
            imageHeight=String.valueOf(Integer.parseInt(imageHeight)*240/Integer.parseInt(imageWidth));
            imageWidth="240";
        }

        // The preview box uses the scaled size, while the hint still shows the original one.
        UiHelper.bindPicItem(context, R.id.i_pic, "展示图片", Integer.parseInt(imageWidth), Integer.parseInt(imageHeight), str, "");

        UiHelper.bindTitleNameValueVisible(context, R.id.i_link, "点击操作", "无任何操作", "");
        findViewById(R.id.i_link).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent actualPage = new Intent(context, Ad_Select_First_Activity.class);
                actualPage.putParcelableArrayListExtra("LinkList", linkList);
                // If the current link value contains servicetel, the rest of it is passed as i_tel
                // (servicetelX gives X); otherwise an empty string is passed.
                actualPage.putExtra("i_tel",UiHelper.getValueText(context,R.id.i_link).contains("servicetel")?UiHelper.getValueText(context,R.id.i_link).replace("servicetel",""):"");

                startActivityForResult(actualPage, 1001);
            }
        });


        HashMap<String, String> values = new HashMap<>();
        values.put("id", "0");

        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListAdActPre", values, new MiniPicParser(Mini_Set_Pic_Add_Activity.this));


    }

    /**
     * Closes the page without uploading, the same as the cancel button.
     */
    public void Back(View v) {
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1003 for request 1001 carries a choice; its i_name and i_link are bound as
        // the link field's name and value.
        if (requestCode == 1001 && resultCode == 1003) {
            UiHelper.bindNameAndValueSimple(context, R.id.i_link,  data.getStringExtra("i_name"),  data.getStringExtra("i_link"));
        }
    }

}
