/*
 * Drives a brand-certification form: four option pickers, four text inputs, two date pickers, a
 * license picture and three image grids each capped at 9 images. Each picker writes the chosen
 * name and id into its row, and picks of audit type or management type call updateFieldVisibility
 * to show only the rows for that case. The three grids share one PickListener, which records the
 * grid asking to pick in currentAdapter before opening the selector with its remaining slot count.
 * The header apply button merges every grid path and the license value into selectedItems, drops
 * stale entries, and hands the list to Uploader with a BrandSubmitCallback for this activity.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.action.BrandActClickListener;
import app.action.BrandItemClickListener;
import app.action.BrandSubmitCallback;
import app.action.VideoBrandActListener;
import app.action.VideoBrandItemClickListener;
import app.action.VideoBrandItemClickListener2;
import app.action.VideoBrandItemSelectListener;
import app.model.OptionItem;
import app.model.PicItem2;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;
import app.callback.PictureSelectorHelper;
import app.callback.Uploader;
import app.callback.picture.ImagePicker;
import app.util.UiHelper;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.ui.FullyGridLayoutManager;

import app.helper.ViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Video_Broad_Brand_Act_Activity extends BaseActivity {

    /**
     * Assigned to this activity in onCreate before any helper call; every UiHelper lookup and
     * picker in this class goes through it.
     */
    public Context context;
    public RecyclerView saleAuthorizationList;
    public ImagePicker saleAuthorizationAdapter;
    /**
     * Written only by onPick, so it is null until the first pick and afterwards holds the grid
     * that asked last; if the key matches no branch it keeps its previous value.
     */
    public ImagePicker currentAdapter; //当前操作的adapter
    public RecyclerView registrationCertificateList;
    public ImagePicker registrationCertificateAdapter;
    public RecyclerView registrationApplicationList;
    public ImagePicker registrationApplicationAdapter;

    /**
     * Filled in onCreate with ids "1" to "4"; updateFieldVisibility groups ids "1"/"3" and
     * "2"/"4", so these ids and those checks must change together.
     */
    public ArrayList<OptionItem> auditTypes = new ArrayList<>();
    /**
     * Holds 45 entries, ids "1" to "45", built in a loop in onCreate rather than with
     * ViewHelper.addOption.
     */
    public ArrayList<OptionItem> trademarkClasses  = new ArrayList<>();//商标分类
    public ArrayList<OptionItem> brandManagementTypes = new ArrayList<>();
    public ArrayList<OptionItem> commodityOriginOptions = new ArrayList<>();//产地是否进口
    /**
     * Lives as long as the activity, so items from earlier submits stay here; each submit adds new
     * paths and prunes paths no longer in any grid or the license field before uploading.
     */
    public ArrayList<PicItem2> selectedItems = new ArrayList<>();
    /**
     * Shared by all three ImagePicker adapters; param is the key each adapter was built with, so
     * these strings must match the constructor arguments in onCreate.
     */
    public ImagePicker.PickListener imageSelectionListener = new ImagePicker.PickListener() {
        @Override
        public void onPick(String param) {
            // Stays 0 unless a branch below finds free slots; for example a grid holding 6 images
            // gives 9 - 6 = 3.
            int maxSelectNum = 0;

                // Only runs when there are free slots (9 minus the current count is not negative);
                // a full grid of 9 gives 0.
                if(param.equals("i_sale_authorization")){
                    currentAdapter=saleAuthorizationAdapter;
                    if(9-currentAdapter.getData().size()>=0){
                        maxSelectNum=9-saleAuthorizationAdapter.getData().size();//销售授权书
                    }
                }



            // The explicit else gives the same result as the other branches: 0 when the grid holds
            // more than 9.
            if(param.equals("i_trademark_registration_certificate")){
                currentAdapter=registrationCertificateAdapter;
                if(9-currentAdapter.getData().size()<0){
                    maxSelectNum=0;
                }else{
                    maxSelectNum=9-registrationCertificateAdapter.getData().size() ;//商标注册证书
                }

            }
            // Same remaining-slot rule as the other two grids, applied to the application notice
            // grid.
            if(param.equals("i_trademark_registration_application")){
                currentAdapter=registrationApplicationAdapter;
                if(9-currentAdapter.getData().size()>=0){
                    maxSelectNum=9-registrationApplicationAdapter.getData().size();//商标注册申请受理通知书
                }

            }

            // 进入相册
            PictureSelectorHelper.openSelector(context, currentAdapter, maxSelectNum);
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById or UiHelper binding below, or those
        // lookups find nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_broad_brand_act);

        // Must come before the UiHelper calls and listeners, which all read this field.
        context = Video_Broad_Brand_Act_Activity.this;

        //设置键盘高度监听
        new KeyboardHeightListener(this);



        ((View)(findViewById(R.id.i_action_bar)).findViewById(R.id.i_header_apply)).setVisibility(View.VISIBLE);
        ((View)(findViewById(R.id.i_action_bar)).findViewById(R.id.i_header_apply)).setOnClickListener(new DebouncedClickListener() {
            // Merges images in a fixed order (certificate grid, application grid, sale
            // authorization grid, license) into selectedItems, skipping any path already present,
            // then removes entries whose path appears nowhere, and finally uploads.
            @Override
            public void onDebouncedClick() {

                //添加品牌认证
                //获取素材
               List<LocalMedia> localMedias3 = registrationCertificateAdapter.getData();
                // The inner scan includes items added earlier in this same loop, so a path
                // repeated within one grid is added once.
                for(LocalMedia localMedia2:localMedias3){
                    boolean has = false;
                    for(PicItem2 picItem2:selectedItems){
                        if(picItem2.path.equals(localMedia2.getPath())){
                            has = true;
                        }
                    }
                    if(!has){
                        // Each new item uses the media path for both of its first two arguments;
                        // the remaining values are fixed for every item.
                        PicItem2 picItem=new PicItem2(localMedia2.getPath(),localMedia2.getPath(), "1200",  "0",  "0",  "0");
                        selectedItems.add(picItem);
                    }

                }
                // Same add-if-absent pass for the trademark registration application grid.
                List<LocalMedia> localMedias4 = registrationApplicationAdapter.getData();

                for(LocalMedia localMedia2:localMedias4){
                    boolean has = false;
                    for(PicItem2 picItem2:selectedItems){
                        if(picItem2.path.equals(localMedia2.getPath())){
                            has = true;
                        }
                    }
                    if(!has){
                        PicItem2 picItem=new PicItem2(localMedia2.getPath(),localMedia2.getPath(), "1200",  "0",  "0",  "0");
                        selectedItems.add(picItem);
                    }
                }

                // Same pass for the sale authorization grid; hidden rows still count, because
                // their adapters keep their data.
                List<LocalMedia> localMedias2=saleAuthorizationAdapter.getData();

                for(LocalMedia localMedia2:localMedias2){
                    boolean has = false;
                    for(PicItem2 picItem2:selectedItems){
                        if(picItem2.path.equals(localMedia2.getPath())){
                            has = true;
                        }
                    }
                    if(!has){
                        PicItem2 picItem=new PicItem2(localMedia2.getPath(),localMedia2.getPath(), "1200",  "0",  "0",  "0");
                        selectedItems.add(picItem);
                    }
                }
                // The license row's value text is treated as a path and added only when it is not
                // empty.
                if(!TextUtils.isEmpty(UiHelper.getValueText(context,R.id.i_license))){
                    boolean has=false;
                    for(PicItem2 picItem2:selectedItems){
                        if(picItem2.path.equals(UiHelper.getValueText(context,R.id.i_license))){
                            has = true;
                        }
                    }
                    if(!has){
                        PicItem2 picItem=new PicItem2(UiHelper.getValueText(context,R.id.i_license),UiHelper.getValueText(context,R.id.i_license), "1200",  "0",  "0",  "0");
                        selectedItems.add(picItem);
                    }
                }
                // Prunes entries left over from earlier submits; after a remove, i-- makes the
                // element that shifted into slot i get checked. Example: [a, b, c] with b stale
                // removes index 1, i goes to 0, then the loop checks c at index 1.
                for(int i=0;i<selectedItems.size();i++){
                    boolean has=false;
                    for(LocalMedia localMedia2:localMedias2){
                        if(selectedItems.get(i).path.equals(localMedia2.getPath())){
                            has =true;
                        }
                    }

                    for(LocalMedia localMedia3:localMedias3){
                        if(selectedItems.get(i).path.equals(localMedia3.getPath())){
                            has =true;
                        }
                    }

                    for(LocalMedia localMedia4:localMedias4){
                        if(selectedItems.get(i).path.equals(localMedia4.getPath())){
                            has =true;
                        }
                    }
                    // Keeps the license entry while the license field still holds the same value.
                    if(selectedItems.get(i).path.equals(UiHelper.getValueText(context,R.id.i_license))){
                        has =true;
                    }
                    if(!has){
                        selectedItems.remove(i);
                        i--;
                    }
                }


                // Receives the whole reconciled list, including entries carried over from earlier
                // submits.
                Uploader uploader=new Uploader();
                uploader.uploadImages(Video_Broad_Brand_Act_Activity.this.context,selectedItems,new BrandSubmitCallback(Video_Broad_Brand_Act_Activity.this));


            }
        });

        //认证审核类型
        UiHelper.bindTitleNameValueVisible(context, R.id.i_brand_audit_type, "认证审核类型", "请选择", "0");
        // These ids are what updateFieldVisibility compares against: R marks use "1"/"3", TM marks
        // use "2"/"4".
        ViewHelper.addOption("1", "国内品牌申请-R标", auditTypes);
        ViewHelper.addOption("2", "国内品牌申请-TM标", auditTypes);
        ViewHelper.addOption("3", "海外品牌申请-R标", auditTypes);
        ViewHelper.addOption("4", "海外品牌申请-TM标", auditTypes);
        //商标分类
        UiHelper.bindTitleNameValueVisible(context, R.id.i_trademark_type, "商标分类", "请选择", "0");
        // Inclusive bounds give ids "1" through "45", each labelled with its class number.
        for (int i=1;i<=45;i++){
            trademarkClasses.add(new OptionItem(String.valueOf(i),"第"+String.valueOf(i)+"类"));
        }

        //品牌经营类型
        UiHelper.bindTitleNameValueVisible(context, R.id.i_brand_management_type, "品牌经营类型", "请选择", "0");
        // Id "2" is the value that reveals the sale authorization grid in updateFieldVisibility.
        ViewHelper.addOption("1", "自有品牌", brandManagementTypes);
        ViewHelper.addOption("2", "代理品牌", brandManagementTypes);

        //商品产地是否进口
        UiHelper.bindTitleNameValueVisible(context, R.id.i_commodity_origin_type, "商品产地是否进口", "请选择", "0");
        // This choice is stored but does not affect which rows are shown.
        ViewHelper.addOption("1", "是", commodityOriginOptions);
        ViewHelper.addOption("2", "否", commodityOriginOptions);


        //商标/品牌词
        UiHelper.bindInputItem(context, R.id.i_brand_wording, "", "商标/品牌词", "", "点此输入商标/品牌词");


        //商标注册号/申请号
        UiHelper.bindInputItem(context, R.id.i_trademark_registrant_nu, "", "商标注册号/申请号", "", "点此输入商标注册号/申请号");


        //商标注册人姓名
        UiHelper.bindInputItem(context, R.id.i_trademark_registrant, "", "商标注册人姓名", "", "点此输入商标注册人姓名");

        //商标申请人姓名
        UiHelper.bindInputItem(context, R.id.i_trademark_applicant, "", "商标申请人姓名", "", "点此输入商标申请人姓名");

        //商标申请时间
        String defaultNoLimit = "";
        // Both date pickers share these calendars, which allow dates from 20 years before now to 1
        // year after now.
        Calendar minCal = Calendar.getInstance();
        Calendar maxCal = Calendar.getInstance();
        minCal.add(Calendar.YEAR, -20);
        maxCal.add(Calendar.YEAR, 1);
        UiHelper.bindDateItemWithPicker(context, R.id.i_trademark_application_time, "商标申请时间", minCal, maxCal, "请选择", defaultNoLimit);

        //商标有效期
        UiHelper.bindDateItemWithPicker(context, R.id.i_trademark_authorization_period, "商标有效期", minCal, maxCal, "请选择", defaultNoLimit);




        //设置标题条
        String bartitle=getIntent().getStringExtra("i_title");
        // getStringExtra returns null when the intent carries no "i_title" extra, so the title bar
        // receives whatever is present.
        UiHelper.setupTitleBar(this, bartitle);//i_title
        //绑定图片对象
        UiHelper.bindPicItem(context, R.id.i_license, "营业执照", 240, 180, "", "");
        //销售授权书，可位多选项
        ((TextView)((View)(findViewById(R.id.i_sale_authorization))).findViewById(R.id.i_titlegkun)).setText("销售授权书");

        ((TextView)((View)(findViewById(R.id.i_sale_authorization))).findViewById(R.id.i_intrgkun)).setText("如商持人为自然人，还需提供有其签名的身份证正反面扫描件");
        ((TextView)((View)(findViewById(R.id.i_sale_authorization))).findViewById(R.id.i_intrgkun)).setVisibility(View.VISIBLE);

        ((TextView)((View)(findViewById(R.id.i_trademark_registration_certificate))).findViewById(R.id.i_titlegkun)).setText("商标注册证书");



        ((TextView)((View)(findViewById(R.id.i_trademark_registration_application))).findViewById(R.id.i_titlegkun)).setText("商标注册申请受理通知书");


        //监听
        findViewById(R.id.i_brand_audit_type).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Starts the picker on the entry whose id matches the row's current value; with no
                // match (nothing chosen yet) it opens at the first entry.
                int selectIndex = 0;
                for (int a = 0; a < auditTypes.size(); a++) {
                    if (auditTypes.get(a).id.equals(UiHelper.getValueText(context, R.id.i_brand_audit_type))) {
                        selectIndex = a;
                    }
                }
                UiHelper.showOptionPicker(context, "认证审核类型", auditTypes, selectIndex, "", new IntListener() {
                    @Override
                    public void onValue(int index) {

                        // Guards the index before reading; an audit type change calls
                        // updateFieldVisibility because it decides which document rows apply.
                        if (auditTypes.size() > index) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_brand_audit_type, auditTypes.get(index).name, auditTypes.get(index).id);
                            updateFieldVisibility();
                        }

                    }
                });
            }
        });

        findViewById(R.id.i_trademark_type).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Same preselection rule as the audit type picker, over the 45 classes.
                int selectIndex = 0;
                for (int a = 0; a < trademarkClasses.size(); a++) {
                    if (trademarkClasses.get(a).id.equals(UiHelper.getValueText(context, R.id.i_trademark_type))) {
                        selectIndex = a;
                    }
                }
                UiHelper.showOptionPicker(context, "商标分类", trademarkClasses, selectIndex, "", new IntListener() {
                    @Override
                    public void onValue(int index) {

                        // The trademark class does not affect visibility, so no refresh follows.
                        if (trademarkClasses.size() > index) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_trademark_type, trademarkClasses.get(index).name, trademarkClasses.get(index).id);
                        }
                    }
                });
            }
        });

        findViewById(R.id.i_brand_management_type).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Same preselection rule over the two management types.
                int selectIndex = 0;
                for (int a = 0; a < brandManagementTypes.size(); a++) {
                    if (brandManagementTypes.get(a).id.equals(UiHelper.getValueText(context, R.id.i_brand_management_type))) {
                        selectIndex = a;
                    }
                }
                UiHelper.showOptionPicker(context, "品牌经营类型", brandManagementTypes, selectIndex, "", new IntListener() {
                    @Override
                    public void onValue(int index) {

                        if (brandManagementTypes.size() > index) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_brand_management_type, brandManagementTypes.get(index).name, brandManagementTypes.get(index).id);

                            // Refreshing here matters because the sale authorization grid depends
                            // on both audit type and management type, whichever is picked last.
                            updateFieldVisibility();
                        }
                    }
                });
            }
        });


        findViewById(R.id.i_commodity_origin_type).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Same preselection rule over the yes/no origin options.
                int selectIndex = 0;
                for (int a = 0; a < commodityOriginOptions.size(); a++) {
                    if (commodityOriginOptions.get(a).id.equals(UiHelper.getValueText(context, R.id.i_commodity_origin_type))) {
                        selectIndex = a;
                    }
                }
                UiHelper.showOptionPicker(context, "商品产地是否进口", commodityOriginOptions, selectIndex, "", new IntListener() {
                    @Override
                    public void onValue(int index) {

                        // Stores the choice only; no other row depends on it.
                        if (commodityOriginOptions.size() > index) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_commodity_origin_type, commodityOriginOptions.get(index).name, commodityOriginOptions.get(index).id);
                        }
                    }
                });
            }
        });


        //销售授权书
        saleAuthorizationList=(RecyclerView)(((View)findViewById(R.id.i_sale_authorization))).findViewById(R.id.i_valuegkun);
        // Four columns, matching the span count passed to the spacing decoration below.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(Video_Broad_Brand_Act_Activity.this, 4, 1, false);
        saleAuthorizationList.setLayoutManager(manager);
        new FullyGridLayoutManager(Video_Broad_Brand_Act_Activity.this, 4, 1, false);
        //drawable内边框设置
        saleAuthorizationList.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(4,
                ScreenUtils.dip2px(this, 8.0F), false));


        // The key "i_sale_authorization" is what onPick compares to pick this adapter and its slot
        // count.
        saleAuthorizationAdapter = new ImagePicker(context, imageSelectionListener, "i_sale_authorization");
        // Matches the 9 used in onPick to compute remaining slots.
        saleAuthorizationAdapter.maxCount = 9;
        saleAuthorizationList.setAdapter(saleAuthorizationAdapter);

        // Both item listeners receive this activity.
        saleAuthorizationAdapter.itemClickListener = new VideoBrandItemClickListener(this);
        saleAuthorizationAdapter.itemClickListener2 = new VideoBrandItemClickListener2(this);


        //商标注册证书
        registrationCertificateList=(RecyclerView)(((View)findViewById(R.id.i_trademark_registration_certificate))).findViewById(R.id.i_valuegkun);
        // Same four-column grid setup as the sale authorization list.
        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(Video_Broad_Brand_Act_Activity.this, 4, 1, false);
        registrationCertificateList.setLayoutManager(manager2);
        new FullyGridLayoutManager(Video_Broad_Brand_Act_Activity.this, 4, 1, false);
        //drawable内边框设置
        registrationCertificateList.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(4,
                ScreenUtils.dip2px(this, 8.0F), false));


        // The key must match the "i_trademark_registration_certificate" branch in onPick.
        registrationCertificateAdapter = new ImagePicker(context, imageSelectionListener,"i_trademark_registration_certificate");
        registrationCertificateAdapter.maxCount = 9;
        registrationCertificateList.setAdapter(registrationCertificateAdapter);

        // This grid gets its own pair of listener classes, different from the other two grids.
        registrationCertificateAdapter.itemClickListener = new VideoBrandActListener(this);
        registrationCertificateAdapter.itemClickListener2 = new BrandActClickListener(this);


        //商标注册申请受理通知书
        registrationApplicationList=(RecyclerView)(((View)findViewById(R.id.i_trademark_registration_application))).findViewById(R.id.i_valuegkun);
        // Same four-column grid setup for the application notice list.
        FullyGridLayoutManager manager4 = new FullyGridLayoutManager(Video_Broad_Brand_Act_Activity.this, 4, 1, false);
        registrationApplicationList.setLayoutManager(manager4);
        new FullyGridLayoutManager(Video_Broad_Brand_Act_Activity.this, 4, 1, false);
        //drawable内边框设置
        registrationApplicationList.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(4,
                ScreenUtils.dip2px(this, 8.0F), false));


        // The key must match the "i_trademark_registration_application" branch in onPick.
        registrationApplicationAdapter = new ImagePicker(context, imageSelectionListener,"i_trademark_registration_application");
        registrationApplicationAdapter.maxCount = 9;
        registrationApplicationList.setAdapter(registrationApplicationAdapter);

        // A third distinct pair of listener classes, each given this activity.
        registrationApplicationAdapter.itemClickListener = new BrandItemClickListener(this);
        registrationApplicationAdapter.itemClickListener2 = new VideoBrandItemSelectListener(this);

    }

    /**
     * Closes the activity with no result set.
     */
    public void Back(View view) {
        Intent intent=new Intent();
        finish();
    }




    /**
     * Only delegates to the base class; picked images reach the adapters through
     * PictureSelectorHelper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. Each granted entry calls PictureFileUtils.deleteCacheDirFile(context, 1) and each
        // denied entry shows a toast, so several results give several calls or toasts.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    PictureFileUtils.deleteCacheDirFile(context, 1);
                } else {
                    Toast.makeText(Video_Broad_Brand_Act_Activity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Hides seven rows first (i_trademark_registrant twice), then reveals rows by audit type; if
     * the audit value is not "1" to "4", all stay hidden. i_license is never hidden here, only
     * shown. Example: audit "3" with management "2" shows the license, certificate, registrant,
     * validity period and sale authorization rows.
     */
    public void updateFieldVisibility() {

        findViewById(R.id.i_trademark_registrant).setVisibility(View.GONE);
        findViewById(R.id.i_trademark_applicant).setVisibility(View.GONE);
        findViewById(R.id.i_trademark_registrant).setVisibility(View.GONE);
        findViewById(R.id.i_trademark_application_time).setVisibility(View.GONE);
        findViewById(R.id.i_sale_authorization).setVisibility(View.GONE);
        findViewById(R.id.i_trademark_registration_certificate).setVisibility(View.GONE);
        findViewById(R.id.i_trademark_registration_application).setVisibility(View.GONE);
        findViewById(R.id.i_trademark_authorization_period).setVisibility(View.GONE);

        // R-mark audits ("1" domestic, "3" overseas) need the registration certificate, registrant
        // name and validity period.
        if (UiHelper.getValueText(context, R.id.i_brand_audit_type).equals("1") || UiHelper.getValueText(context, R.id.i_brand_audit_type).equals("3")) {
            findViewById(R.id.i_license).setVisibility(View.VISIBLE);
            findViewById(R.id.i_trademark_registration_certificate).setVisibility(View.VISIBLE);
            findViewById(R.id.i_trademark_registrant).setVisibility(View.VISIBLE);
            findViewById(R.id.i_trademark_authorization_period).setVisibility(View.VISIBLE);
            // Sale authorization is shown only for management type "2"; with "1" or nothing chosen
            // it stays hidden.
            if (UiHelper.getValueText(context, R.id.i_brand_management_type).equals("2")) {
                findViewById(R.id.i_sale_authorization).setVisibility(View.VISIBLE);
            }
        }

        // TM-mark audits ("2", "4") need the application notice, applicant name and application
        // date; this and the previous check cannot both match one value.
        if (UiHelper.getValueText(context, R.id.i_brand_audit_type).equals("2") || UiHelper.getValueText(context, R.id.i_brand_audit_type).equals("4")) {
            findViewById(R.id.i_license).setVisibility(View.VISIBLE);
            findViewById(R.id.i_trademark_registration_application).setVisibility(View.VISIBLE);
            findViewById(R.id.i_trademark_applicant).setVisibility(View.VISIBLE);
            findViewById(R.id.i_trademark_application_time).setVisibility(View.VISIBLE);
            if (UiHelper.getValueText(context, R.id.i_brand_management_type).equals("2")) {
                findViewById(R.id.i_sale_authorization).setVisibility(View.VISIBLE);
            }
        }

    }

}
