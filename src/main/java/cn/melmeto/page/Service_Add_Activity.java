/*
 * Builds the screen for adding a service: text inputs, a cover picture, a video, a description,
 * booking switches and time ranges, a category, and an editable list of price rows. The header
 * apply button trims the picture list down to the chosen cover and hands it to Uploader with a
 * SaveCallback bound to this activity. Price rows live in priceItems and are shown by
 * PriceAdapter, and a row tap calls showPriceEditor, which records currentPriceItem for the
 * panel's save button to write back to. One options picker, pvOptions, serves the headcount and
 * all three time rows, and pickerTarget records which row opened it. The switch rows drive
 * updateReserveVisibility, which keeps xd_type and the two reserve panels in step.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import app.model.ContentItem;
import app.model.PicItem2;
import app.model.PriceItem;
import app.model.OptionItem;
import app.base.listener.AddClickListener2;
import app.base.listener.DeleteClickListener;
import app.base.listener.ListLoadCallback;
import app.base.listener.NameClickListener;
import app.base.listener.NumClickListener;
import app.base.listener.PriceClickListener;
import app.base.listener.PriceNormalClickListener;
import base.app.listener.ServiceModPickerDefaultListener;
import app.base.listener.PickerSubmitListener;
import app.base.listener.SaveCallback;
import app.base.listener.ScoreClickListener;
import app.base.listener.TimeSelectListener;
import app.callback.Uploader;
import app.callback.KeyboardHeightListener;
import app.callback.DimensionsListener;
import app.callback.DebouncedClickListener;

import com.bigkoo.pickerview.view.OptionsPickerView;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务项目添加
 */
public class Service_Add_Activity extends BaseActivity {
    /**
     * List of price rows, backed by priceItems and rendered through priceAdapter.
     */
    public RecyclerView priceView;
    /**
     * Backing data for PriceAdapter; addEmptyItem in onCreate ensures it holds at least one row
     * before anything binds.
     */
    public List<PriceItem> priceItems;
    public PriceAdapter priceAdapter;
    public Context context;
    public ArrayList<PicItem2> pics = new ArrayList<>();
    /**
     * Options for the headcount picker; each id is compared with the i_num_person value to
     * preselect the wheel.
     */
    public ArrayList<OptionItem> nums = new ArrayList<>();
    /**
     * Options used for both wheels of every time-range picker; ids are matched against the start
     * and end halves of a "start|end" value.
     */
    public ArrayList<OptionItem> times = new ArrayList<>();
    //选择器目标
    public String pickerTarget ="";
    /**
     * Single picker shared by the headcount row and the three time rows; each opener resets its
     * items, title and selection before show().
     */
    public OptionsPickerView pvOptions;
    /**
     * Order-mode code kept in step with the two switches; only updateReserveVisibility assigns it,
     * to "0", "1" or "2".
     */
    public String xd_type = "0";
    public View reserve1Show;
    public View reserve2Show;
    /**
     * Index into priceItems of the row open in the price editor; showPriceEditor sets it and the
     * panel's save button writes to it.
     */
    public int currentPriceItem = 0;
    //类目列表参数
    public ArrayList<OptionItem> categories = new ArrayList<>();
    /**
     * Parallel to categories: entry i holds the child options of categories.get(i), matching the
     * two-level picker and the bounds check on its result.
     */
    public ArrayList<ArrayList<OptionItem>> categoryOptions = new ArrayList<>();

    /**
     * Description blocks passed to Common_Text_Activity and replaced by its result in
     * onActivityResult.
     */
    public ArrayList<ContentItem> mTexts = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Widgets below are looked up in this layout, so setContentView must run before any
        // findViewById or UiHelper binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_add);
        context = this;
        UiHelper.setupTitleBar(this,"服务添加");
        // The listener is built with this activity and no reference is kept to it here.
        new KeyboardHeightListener(this);
        /*保存封面图片*/
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        // Before uploading, pics is cut down to the cover picture's URL, adding it first when
        // missing, so only entries matching the current cover are sent.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //从单图片选择器中取出封面图
                if(!TextUtils.isEmpty(UiHelper.getValueText(context,R.id.i_pic))){
                    // fg becomes true when any existing entry already has the cover URL; the loop
                    // does not stop early, which only costs time.
                    boolean fg = false;
                    for(PicItem2 v:pics){
                        if(v.url.equals(UiHelper.getValueText(context,R.id.i_pic))){
                            fg = true;
                        }
                    }
                    if(!fg){
                        // The cover URL fills both of the first two arguments, and 900 by 500
                        // matches the size hinted on the i_pic row.
                        PicItem2 tp = new PicItem2(UiHelper.getValueText(context,R.id.i_pic),UiHelper.getValueText(context,R.id.i_pic),"900","500","0","0");
                        pics.add(tp);
                    }
                }
                //从多图选择器中整理封面图
                int index = 0;
                // Removes each entry whose URL differs from the cover; after a removal index--
                // cancels the index++ so the shifted element is checked. Example: [a, b, c] with
                // cover b: a removed, b kept at index 0, c removed, leaving [b].
                while (index < pics.size()){
                    if(!pics.get(index).url.equals(UiHelper.getValueText(context,R.id.i_pic))){
                        pics.remove(index);
                        index--;
                    }
                    index++;
                }
                // The upload runs on the trimmed list; SaveCallback receives this activity, so the
                // result handling has access to the rest of the form.
                new Uploader().uploadImages(context, pics,new SaveCallback(Service_Add_Activity.this));
            }
        });

        /*保存封面图片结束*/
        /*保存价格*/
        findViewById(R.id.i_set_price_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Editor panel fields are re-read on every save rather than cached, the same views
                // showPriceEditor filled.
                EditText nameView = (EditText) findViewById(R.id.act_i_name);
                EditText priceView = (EditText) findViewById(R.id.act_i_price);
                EditText priceNormalView = (EditText) findViewById(R.id.act_i_price_normal);
                EditText numView = (EditText) findViewById(R.id.act_i_num);
                EditText scoreView = (EditText) findViewById(R.id.act_i_score);
                // Writes into the row chosen by the last showPriceEditor call; with no prior call
                // currentPriceItem is still 0 and the first row is overwritten.
                priceItems.get(currentPriceItem).name = nameView.getText().toString();
                priceItems.get(currentPriceItem).price = priceView.getText().toString();
                priceItems.get(currentPriceItem).normalPrice = priceNormalView.getText().toString();
                priceItems.get(currentPriceItem).num = numView.getText().toString();
                priceItems.get(currentPriceItem).score = scoreView.getText().toString();
                // Full refresh rather than a single-item notify; change animations are disabled
                // further down so rows do not flash.
                priceAdapter.notifyDataSetChanged();
                findViewById(R.id.i_set_price).setVisibility(View.GONE);
            }
        });
        /*保存价格结束*/
        /*取消价格设置*/
        findViewById(R.id.i_set_price_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Cancel only hides the panel; edits typed into it are dropped because nothing is
                // copied into priceItems.
                findViewById(R.id.i_set_price).setVisibility(View.GONE);
            }
        });
        /*取消价格设置结束*/
        reserve1Show = findViewById(R.id.i_apply_reserve_1_show);
        reserve2Show = findViewById(R.id.i_apply_reserve_2_show);
        // Each input row is bound by its include id, a title and a hint; the i_num_sale_base row
        // passes "number" as its input type.
        UiHelper.bindInputItem(context,R.id.i_name,"","服务名称","","点此输入服务名称");
        UiHelper.bindInputItem(context,R.id.i_name_sub,"","特点描述","","点此输入特点描述");
        UiHelper.bindInputItem(context,R.id.i_num_sale_base,"number","初始销量","","为其他渠道销量，便于会员参考");
        UiHelper.bindInputItem(context,R.id.i_remark_pre,"","备注提示","","客户下单备注提示信息");
        UiHelper.bindVideoItemWithActions(context,R.id.i_video_file,"视频介绍",0,0);
        UiHelper.bindPicItem(context,R.id.i_pic,"封面图片",225,125,"建议图像尺寸900*500像素","");
        UiHelper.bindTitleNameValueVisible(context,R.id.i_content,"服务描述","设置","");
        findViewById(R.id.i_content).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Sends the current blocks; only a reply to request code 1001 carrying result 1099
                // replaces mTexts.
                Intent intent = new Intent(context, Common_Text_Activity.class);
                intent.putParcelableArrayListExtra("i_data", mTexts);
                startActivityForResult(intent, 1001);
            }
        });
        ((TextView)findViewById(R.id.i_price_title).findViewById(R.id.i_title)).setText("服务价格");
        // Starts with value "0"; the picker below preselects the option whose id matches the
        // current value.
        UiHelper.bindTitleNameValueVisible(context,R.id.i_num_person,"同时接受","请选择","0");
        findViewById(R.id.i_num_person).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //触发时可以提供可选项列表当前值下标以进行直接加载
                int currentIndex = 0;
                // The last matching id wins; when nums is empty or nothing matches, index 0 is
                // preselected.
                for(int i=0;i<nums.size();i++){
                    if(nums.get(i).id.equals(UiHelper.getValueText(context,R.id.i_num_person))){
                        currentIndex = i;
                    }
                }
                // Set before show() so whoever handles the shared picker's confirm knows which row
                // to update.
                pickerTarget = "i_num_person";
                //提供选项
                pvOptions.setPicker(nums, null, null);

                TextView tv;
                if ((tv = (TextView) pvOptions.findViewById(R.id.tvTitle)) != null)
                    tv.setText("同时接受");
                pvOptions.setSelectOptions(currentIndex);
                pvOptions.show();
            }
        });
        // Values are "start|end" id pairs that the pickers below split on the pipe; the third row
        // starts as "0|0".
        UiHelper.bindTitleNameValueVisible(context,R.id.i_time_1,"可预约时间段一","08:00至11:30","17|24");
        UiHelper.bindTitleNameValueVisible(context,R.id.i_time_2,"可预约时间段二","13:30至17:00","28|35");
        UiHelper.bindTitleNameValueVisible(context,R.id.i_time_3,"可预约时间段三","尚未设置","0|0");
        findViewById(R.id.i_time_1).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //触发时可以提供可选项列表当前值下标以进行直接加载
                String startV = UiHelper.getValueText(context,R.id.i_time_1).split("\\|")[0];
                String endV = UiHelper.getValueText(context,R.id.i_time_1).split("\\|")[1];
                // Defaults to 0 when no time id matches, so the wheel opens at the first entry.
                int startC = 0;
                for(int i=0;i<times.size();i++){
                    if(times.get(i).id.equals(startV)){
                        startC = i;
                    }
                }
                int endC = 0;
                for(int i=0;i<times.size();i++){
                    if(times.get(i).id.equals(endV)){
                        endC = i;
                    }
                }
                pickerTarget = "i_time_1";
                //提供选项
                pvOptions.setNPicker(times,times, null);

                TextView tv;
                if ((tv = (TextView) pvOptions.findViewById(R.id.tvTitle)) != null)
                    tv.setText("选择时间");
                // Two indices, one per wheel, in the same order the wheels were set.
                pvOptions.setSelectOptions(startC,endC);
                pvOptions.show();
            }
        });
        // Same flow as the first range, reading and targeting i_time_2.
        findViewById(R.id.i_time_2).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //触发时可以提供可选项列表当前值下标以进行直接加载
                String startV = UiHelper.getValueText(context,R.id.i_time_2).split("\\|")[0];
                String endV = UiHelper.getValueText(context,R.id.i_time_2).split("\\|")[1];
                int startC = 0;
                for(int i=0;i<times.size();i++){
                    if(times.get(i).id.equals(startV)){
                        startC = i;
                    }
                }
                int endC = 0;
                for(int i=0;i<times.size();i++){
                    if(times.get(i).id.equals(endV)){
                        endC = i;
                    }
                }
                pickerTarget = "i_time_2";
                //提供选项
                pvOptions.setNPicker(times,times, null);

                TextView tv;
                if ((tv = (TextView) pvOptions.findViewById(R.id.tvTitle)) != null)
                    tv.setText("选择时间");
                pvOptions.setSelectOptions(startC,endC);
                pvOptions.show();
            }
        });
        // Same flow again for i_time_3, whose "0|0" default maps to index 0 on both wheels when no
        // id is "0".
        findViewById(R.id.i_time_3).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //触发时可以提供可选项列表当前值下标以进行直接加载
                String startV = UiHelper.getValueText(context,R.id.i_time_3).split("\\|")[0];
                String endV = UiHelper.getValueText(context,R.id.i_time_3).split("\\|")[1];
                int startC = 0;
                for(int i=0;i<times.size();i++){
                    if(times.get(i).id.equals(startV)){
                        startC = i;
                    }
                }
                int endC = 0;
                for(int i=0;i<times.size();i++){
                    if(times.get(i).id.equals(endV)){
                        endC = i;
                    }
                }
                pickerTarget = "i_time_3";
                //提供选项
                pvOptions.setNPicker(times,times, null);
                TextView tv;
                if ((tv = (TextView) pvOptions.findViewById(R.id.tvTitle)) != null)
                    tv.setText("选择时间");
                pvOptions.setSelectOptions(startC,endC);
                pvOptions.show();
            }
        });
        UiHelper.bindSwitchItem(context,R.id.i_apply_reserve_1,"在线下单","0");
        UiHelper.bindSwitchItem(context,R.id.i_apply_reserve_2,"定时预约","0");
        // Called once after binding so the panels match the initial "0" switch values before any
        // tap.
        updateReserveVisibility();
        findViewById(R.id.i_apply_reserve_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Toggling first and then re-reading is required: updateReserveVisibility decides
                // from the switch values, not from this click.
                UiHelper.toggleSwitch(context,R.id.i_apply_reserve_1);
                updateReserveVisibility();
            }
        });
        findViewById(R.id.i_apply_reserve_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context,R.id.i_apply_reserve_2);
                updateReserveVisibility();
            }
        });
        UiHelper.bindTitleNameValueVisible(context,R.id.i_sort,"所属类目","请选择","0");
        findViewById(R.id.i_sort).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Scans every level-1 and level-2 pair for the current id; the last match wins and
                // 0,0 is used when nothing matches.
                int level1Index = 0;int level2Index = 0;
                for(int i=0;i<categoryOptions.size();i++){
                    for(int j=0;j<categoryOptions.get(i).size();j++){
                        if(categoryOptions.get(i).get(j).id.equals(UiHelper.getValueText(context,R.id.i_sort))){
                            level1Index = i;
                            level2Index = j;
                        }
                    }
                }
                UiHelper.showTwoLevelPicker(context, "选择类目", categories, categoryOptions,level1Index,level2Index,"清空", new DimensionsListener() {
                    @Override
                    public void onSize(int level1Selected, int level2Selected) {
                        // Guards against selections outside the lists, for example when categories
                        // are still empty, so get() cannot throw.
                        if(categories.size() > level1Selected && categoryOptions.size() > level1Selected && categoryOptions.get(level1Selected).size() > level2Selected){
                            UiHelper.bindNameAndValueSimple(context,R.id.i_sort,categoryOptions.get(level1Selected).get(level2Selected).name,categoryOptions.get(level1Selected).get(level2Selected).id);
                        }
                    }
                });
            }
        });

        //价格组合逻辑
        priceView = findViewById(R.id.PriceView);
        priceItems = new ArrayList<>();
        priceAdapter = new PriceAdapter();
        //用线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置条目动画参数
        ((androidx.recyclerview.widget.SimpleItemAnimator)priceView.getItemAnimator()).setSupportsChangeAnimations(false);
        //给RecyclerView设置布局管理器
        priceView.setLayoutManager(layoutManager);
        //给RecyclerView设置适配器
        priceView.setAdapter(priceAdapter);
        // The same submit listener serves every opener of pvOptions.
        PickerSubmitListener listener = new PickerSubmitListener(this);
        com.bigkoo.pickerview.configure.PickerOptions pvCustomBuilder = new com.bigkoo.pickerview.configure.PickerOptions(1);
        pvCustomBuilder.context = this;
        pvCustomBuilder.optionsSelectListener = listener;
        // Replaced by the TimeSelectListener assignment further down, so that listener is the one
        // in effect.
        pvCustomBuilder.optionsSelectChangeListener = new ServiceModPickerDefaultListener(this);
        pvCustomBuilder.itemsVisibleCount = 7;
        pvCustomBuilder.textContentConfirm = "确定";
        pvCustomBuilder.textContentCancel = "取消";
        pvCustomBuilder.textContentTitle = "";
        pvCustomBuilder.textSizeSubmitCancel = 16;
        pvCustomBuilder.textSizeTitle = 18;
        pvCustomBuilder.textColorTitle = 0xFF000000;
        pvCustomBuilder.textColorConfirm = 0xFF4FAAA8;
        pvCustomBuilder.textColorCancel = 0xFF666666;
        pvCustomBuilder.bgColorTitle = 0xFFF0F0F0;
        pvCustomBuilder.bgColorWheel = 0xFFFFFFFF;
        pvCustomBuilder.textSizeContent = 16;
        pvCustomBuilder.isCenterLabel = false;
        pvCustomBuilder.cyclic1 = false;
        pvCustomBuilder.cyclic2 = false;
        pvCustomBuilder.cyclic3 = false;
        // The picker cannot be dismissed by tapping outside it.
        pvCustomBuilder.cancelable = false;
        pvCustomBuilder.isDialog = false;
        pvCustomBuilder.isRestoreItem = true;
        pvCustomBuilder.optionsSelectChangeListener = new TimeSelectListener(this);
        // Built only after all options are set; the click handlers above use pvOptions later, by
        // which time it exists.
        pvOptions = new OptionsPickerView<>(pvCustomBuilder);
        // Seeds one blank price row so the list is never empty at start; the delete button hides
        // while only one row remains.
        addEmptyItem();
        //准备数据
        HashMap<String,String> dataMap = new HashMap<>();
        dataMap.put("id","0");
        // Asks the server for the pre-data with id "0"; the response goes to ListLoadCallback
        // bound to this activity.
        UiHelper.postRequest(context,"https://api.example/BaseApiUser/ListServiceActPre",dataMap,new ListLoadCallback(this));
    }
    /**
     * Opens the editor panel on row position, loads all five values from that row, then focuses
     * the field named by whichValue.
     */
    public void showPriceEditor(final int position,String whichValue){
        // Must be set here because the panel's save button writes back to priceItems at this
        // index.
        currentPriceItem = position;
        findViewById(R.id.i_set_price).setVisibility(
                View.VISIBLE);

        EditText nameView = (EditText) findViewById(R.id.act_i_name);
        EditText priceView = (EditText) findViewById(R.id.act_i_price);
        EditText priceNormalView = (EditText) findViewById(R.id.act_i_price_normal);
        EditText numView = (EditText) findViewById(R.id.act_i_num);
        EditText scoreView = (EditText) findViewById(R.id.act_i_score);
        nameView.setText(priceItems.get(position).name);
        priceView.setText(priceItems.get(position).price);
        priceNormalView.setText(priceItems.get(position).normalPrice);
        numView.setText(priceItems.get(position).num);
        scoreView.setText(priceItems.get(position).score);
        // Falls back to the name field when whichValue matches none of the five keys.
        EditText editText = nameView;
        if (whichValue.equals("i_name")) {
            editText = nameView;
        } else if (whichValue.equals("i_price")) {
            editText = priceView;
        } else if (whichValue.equals("i_price_normal")) {
            editText = priceNormalView;
        } else if (whichValue.equals("i_num")) {
            editText = numView;
        } else if (whichValue.equals("i_score")) {
            editText = scoreView;
        }
        //获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
    /*点击返回*/
    public void Back(View view) {
        this.finish();
    }
    /*点击返回结束*/
    public class PriceAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //获取布局文件的视图
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_service_price_item, parent, false);
            //创建自定义的ViewHolder
            PriceViewHolder priceViewHolder = new PriceViewHolder(view);
            //返回自定义的ViewHolder
            return priceViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PriceViewHolder priceViewHolder = ((PriceViewHolder) holder);
            // Reads the live list, so any change made through showPriceEditor shows up on the next
            // notify.
            PriceItem priceItem = priceItems.get(position);
            priceViewHolder.nameView.setText(priceItem.name);
            priceViewHolder.priceView.setText(priceItem.price);
            priceViewHolder.priceNormalView.setText(priceItem.normalPrice);
            priceViewHolder.scoreView.setText(priceItem.score);
            priceViewHolder.numView.setText(priceItem.num);
            //名称设置
            priceViewHolder.nameView.setOnClickListener(new NameClickListener(this,position));
            //价格设置
            priceViewHolder.priceView.setOnClickListener(new PriceClickListener(this,position));
            //原价设置
            priceViewHolder.priceNormalView.setOnClickListener(new PriceNormalClickListener(this,position));
            //积分设置
            priceViewHolder.scoreView.setOnClickListener(new ScoreClickListener(this,position));
            //数量设置
            priceViewHolder.numView.setOnClickListener(new NumClickListener(this,position));
            //添加子部件
            priceViewHolder.addView.setOnClickListener(new AddClickListener2(this));
            //删除子部件
            priceViewHolder.deleteView.setOnClickListener(new DeleteClickListener(this,position));
            //显示隐藏增减按钮
            if(position < priceItems.size()-1){
                priceViewHolder.addView.setVisibility(View.GONE);
            } else {
                priceViewHolder.addView.setVisibility(View.VISIBLE);
            }
            // Delete shows on every row once there are two or more rows and hides when one is
            // left, so the UI cannot empty the list.
            if(priceItems.size()>1){
                priceViewHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                priceViewHolder.deleteView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // The list is always read live, so the count follows additions made by addEmptyItem.
            return priceItems.size();
        }

    }

    /**
     * Holds the views of one price row; views not stored in fields are looked up but left unused.
     */
    public class PriceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;
        public TextView priceNormalView;
        public TextView scoreView;
        public TextView numView;
        public View deleteView;
        public View addView;


        public PriceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.i_name);
            ImageView iPic = itemView.findViewById(R.id.i_pic);
            View iPicAdd = itemView.findViewById(R.id.i_pic_add);
            deleteView = itemView.findViewById(R.id.i_del);
            priceView = itemView.findViewById(R.id.i_price);
            scoreView = itemView.findViewById(R.id.i_score);
            numView = itemView.findViewById(R.id.i_num);
            priceNormalView = itemView.findViewById(R.id.i_price_normal);
            addView = itemView.findViewById(R.id.i_add);
        }
    }

    /**
     * Appends a blank row and refreshes the whole list, which also hides the add button on the
     * former last row.
     */
    public void addEmptyItem() {
        PriceItem priceItem = new PriceItem(0,"","","","0","9999");
        priceItems.add(priceItem);
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1099) {
            mTexts = data.getParcelableArrayListExtra("i_data");
        }
    }

    /**
     * Derives xd_type and panel visibility from the two switch values. Switch 1 counts as on for
     * "1" or "2"; then switch 2 at "1" gives "1" and both panels visible, anything else gives "2"
     * with panel 2 hidden.
     */
    public void updateReserveVisibility(){
        if((UiHelper.getValueText(context,R.id.i_apply_reserve_1).equals("1")) || (UiHelper.getValueText(context,R.id.i_apply_reserve_1).equals("2"))){
            reserve1Show.setVisibility(View.VISIBLE);
            if(UiHelper.getValueText(context,R.id.i_apply_reserve_2).equals("1")){
                xd_type = "1";
                reserve2Show.setVisibility(View.VISIBLE);
            } else {
                xd_type = "2";
                reserve2Show.setVisibility(View.GONE);
            }
        } else {
            // With switch 1 off, switch 2 is ignored: xd_type is "0" and both panels are hidden.
            xd_type = "0";
            reserve1Show.setVisibility(View.GONE);
            reserve2Show.setVisibility(View.GONE);
        }
    }
}
