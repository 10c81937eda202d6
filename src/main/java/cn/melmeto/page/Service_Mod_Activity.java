/*
 * Drives a screen for editing one service: onCreate binds form rows through UiHelper, wires click
 * handlers, builds the price list and one shared options picker, then posts the service id to load
 * existing data. That single picker serves the person-count row and all three time-slot rows; each
 * click first stores a tag in pickerTarget and then positions the wheels from the row's current
 * value. Price rows live in prices; tapping a cell goes through showPriceEditor, which records
 * selectedIndex, and the price apply button writes the edit fields back into that row.
 * refreshReserveState turns the two switches into reserveMode and section visibility, and the
 * header apply button trims pics to the current cover before handing them to Uploader.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.recyclerview.widget.SimpleItemAnimator;
import app.util.UiHelper;
import app.callback.Uploader;
import app.callback.KeyboardHeightListener;
import app.callback.DimensionsListener;
import app.callback.DebouncedClickListener;
import base.app.listener.PriceAddClickListener;
import base.app.listener.PriceDeleteClickListener;
import base.app.listener.PriceNameClickListener;
import base.app.listener.PriceNormalClickListener;
import base.app.listener.PriceNumClickListener;
import base.app.listener.PriceScoreClickListener;
import base.app.listener.PriceValueClickListener;
import base.app.listener.ServiceModLoadCallback;
import base.app.listener.ServiceModOptionSelectListener;
import app.base.listener.SaveCallback;
import base.app.listener.ServiceModPickerDefaultListener;
import base.app.listener.ServiceModPickerListener;
import app.model.ContentItem;
import app.model.PicItem2;
import app.model.PriceItem;
import app.model.OptionItem;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the form's lists and views as public fields, so the listener and callback objects built
 * with this activity share them with the handlers below.
 */
public class Service_Mod_Activity extends BaseActivity {

    // Activity上下文
    public Context context;
    // 封面图
    public ArrayList<PicItem2> pics  =  new ArrayList<>();
    // 同时容纳人数
    public ArrayList<OptionItem> personNums  =  new ArrayList<>();
    // 时间段选项
    public ArrayList<OptionItem> timeSlots  = new ArrayList<>();
    // 选择框目标
    public String pickerTarget  =  "";
    // 预约模式
    public  String reserveMode = "0";
    // 服务编号
    public String serviceId = "0";
    // 价格视图
    public RecyclerView priceView;
    // 价格实体
    public List<PriceItem> prices;
    // 价格适配器
    public PriceAdapter adapter;
    // 选择框
    public OptionsPickerView picker;
    // 在线下单相关视图
    public View reserve1Show;
    // 定时预约相关视图
    public View reserve2Show;

    // 选定的行
    public int selectedIndex = 0;

    // 内容
    public ArrayList<ContentItem> contentItems = new ArrayList<>();

    // 服务类目
    public ArrayList<OptionItem> categories =  new ArrayList<OptionItem>();
    // 服务子类目
    public ArrayList<ArrayList<OptionItem>> subCategories = new ArrayList<ArrayList<OptionItem>>();

    /**
     * Registration order matters: the handlers close over prices, adapter and picker, which are
     * created further down. That is harmless only because clicks arrive after onCreate returns.
     * The load request is issued last, once every view, list and the picker exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_mod);
        context  =  this;
        // 设置表头
        UiHelper.setupTitleBar(this, "服务编辑");
        // 绑定页面辅助
        new KeyboardHeightListener(this);
        // 开始显示生效按钮
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        // 生效按钮功能
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // If the cover row holds a path that no entry in pics has, a new entry is added
                // for it. That entry uses the path twice plus fixed size and flag strings.
                if(  !TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic))){
                    boolean exist = false;
                    for (PicItem2 pic:pics){
                        if(pic.path.equals(UiHelper.getValueText(context, R.id.i_pic))){
                            exist = true;
                        }
                    }
                    // Matching is by exact path equality, so the same path is never added twice.
                    if(!exist){
                        PicItem2 pic = new PicItem2(
                            UiHelper.getValueText(context, R.id.i_pic),
                            UiHelper.getValueText(context, R.id.i_pic),
                            "900",
                            "500",
                            "0",
                                "0"
                        );
                        pics.add(pic);
                    }
                }
                // Every entry whose path differs from the current cover value is removed, and i--
                // re-checks the slot that shifted down. Example: paths [a, b, c] with cover b drop
                // a at index 0, re-check index 0 (now b, kept), then drop c, leaving [b]. An empty
                // cover value empties the list.
                for (int i =0;i<pics.size();i++){
                    if(!pics.get(i).path.equals(UiHelper.getValueText(context, R.id.i_pic))){
                        pics.remove(i);
                        i--;
                    }
                }

                // The list passed on holds at most the current cover, plus any duplicates of that
                // path that were already in pics.
                Uploader activeSaver = new Uploader();
                activeSaver.uploadImages( context, pics, new SaveCallback(Service_Mod_Activity.this) );
            }
        });

        // 确认价格编辑
        findViewById(R.id.i_set_price_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                EditText nameEdit = findViewById(R.id.act_i_name);
                EditText priceEdit = findViewById(R.id.act_i_price);
                EditText priceNormalEdit = findViewById(R.id.act_i_price_normal);
                EditText numEdit = findViewById(R.id.act_i_num);
                EditText scoreEdit = findViewById(R.id.act_i_score);

                // selectedIndex is the row showPriceEditor last opened. The five fields are copied
                // as raw strings with no number checks, so the count and price fields can hold any
                // text the user typed.
                prices.get(selectedIndex).name = nameEdit.getText().toString();
                prices.get(selectedIndex).price = priceEdit.getText().toString();
                prices.get(selectedIndex).normalPrice = priceNormalEdit.getText().toString();
                prices.get(selectedIndex).num = numEdit.getText().toString();
                prices.get(selectedIndex).score = scoreEdit.getText().toString();

                // A full refresh redraws every row. With change animations turned off further
                // down, edited rows update without a cross-fade.
                adapter.notifyDataSetChanged();

                findViewById(R.id.i_set_price).setVisibility(View.GONE);

            }
        });

        // 取消方法
        findViewById(R.id.i_set_price_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Only hides the editor; the row in prices keeps its old values because nothing is
                // copied back.
                findViewById(R.id.i_set_price).setVisibility(View.GONE);
            }
        });

        // 获取当前服务ID
        Intent intent = getIntent();
        // Replaces the "0" default. When the extra is absent getStringExtra returns null, and null
        // is then what gets posted as "id".
        serviceId = intent.getStringExtra("id");

        reserve1Show = findViewById(R.id.i_apply_reserve_1_show);
        reserve2Show = findViewById(R.id.i_apply_reserve_2_show);

        //服务名称
        UiHelper.bindInputItem( context, R.id.i_name,  "", "服务名称",          "", "点此输入服务名称");
        UiHelper.bindInputItem( context, R.id.i_name_sub,  "", "特点描述",          "", "点此输入特点描述");
        UiHelper.bindInputItem( context, R.id.i_num_sale_base, "number", "初始销量",         "", "为其他渠道销量，便于会员参考");

        UiHelper.bindInputItem( context, R.id.i_remark_pre,  "", "备注提示",          "", "客户下单备注提示信息");



        // The two trailing zeros are passed through to UiHelper unchanged.
        UiHelper.bindVideoItemWithActions(context, R.id.i_video_file,   "视频介绍",   0, 0);
        // 商品图
        UiHelper.bindPicItem(context, R.id.i_pic,   "封面图片", 225, 125, "建议图像尺寸900*500像素","" );
        UiHelper.bindTitleNameValueVisible( context, R.id.i_content,  "服务描述", "设置",          "" );

        // 商品详情
        findViewById(R.id.i_content).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                Intent intent = new Intent(context,Common_Text_Activity.class);
                // Sends the current content list to the text editor; onActivityResult replaces it
                // when the editor returns with request code 1001.
                intent.putParcelableArrayListExtra("i_data",contentItems); // 传输列表数据
                startActivityForResult(intent,1001); // 携带请求码打开文本编辑页
            }
        });
        ((TextView)findViewById(R.id.i_price_title).findViewById(R.id.i_title)).setText("服务价格");

        // The stored value "0" is compared against OptionItem.id when the row is clicked.
        UiHelper.bindTitleNameValueVisible( context, R.id.i_num_person,  "同时接受", "请选择",          "0" );
        findViewById(R.id.i_num_person).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // This local shadows the field of the same name, so opening this picker never
                // changes which price row the editor targets. It stays 0 when no id matches, and
                // the last match wins if ids repeat.
                int selectedIndex = 0;
                for (int pIndex =0;pIndex<personNums.size();pIndex++){
                    if (personNums.get(pIndex).id.equals(UiHelper.getValueText(context, R.id.i_num_person) )){
                        selectedIndex = pIndex;
                    }
                }
                // Written before show so that, while the picker is open, pickerTarget names the
                // row that opened it.
                pickerTarget = "i_num_person";
                // One column only; the null arguments leave the second and third wheels empty.
                picker.setPicker(personNums, null, null);

                // The title view may be absent from the picker's layout, so it is null-checked
                // before use.
                TextView tvTitle = (TextView) picker.findViewById(R.id.tvTitle);
                if(tvTitle!=null) {
                    tvTitle.setText("同时接受");
                }

                picker.setSelectOptions(selectedIndex);
                picker.show();
            }
        });

        // Values use the form start|end, and each half is matched against OptionItem.value. The
        // click handlers split on "|" and read index 1, so any value without a "|" makes them
        // throw.
        UiHelper.bindTitleNameValueVisible( context, R.id.i_time_1,  "可预约时间段一", "08:00至11:30",          "17|24" );
        UiHelper.bindTitleNameValueVisible( context, R.id.i_time_2,  "可预约时间段二", "13:30至17:00",          "28|35" );
        UiHelper.bindTitleNameValueVisible( context, R.id.i_time_3,  "可预约时间段三", "尚未设置",          "0|0" );

        findViewById(R.id.i_time_1).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Both halves come from the row's stored value. The lookups below compare them
                // with OptionItem.id and fall back to index 0 when nothing matches, so "0|0" opens
                // both wheels at the first slot unless some id equals "0".
                String fromTime = UiHelper.getValueText(context, R.id.i_time_1).split("\\|")[0];
                String toTime = UiHelper.getValueText(context, R.id.i_time_1).split("\\|")[1];

                int fromIndex = 0;
                for (int pIndex =0;pIndex<timeSlots.size();pIndex++){
                    if (timeSlots.get(pIndex).id.equals(fromTime) ){
                        fromIndex = pIndex;
                    }
                }
                int toIndex = 0;
                for (int pIndex =0;pIndex<timeSlots.size();pIndex++){
                    if (timeSlots.get(pIndex).id.equals(toTime) ){
                        toIndex = pIndex;
                    }
                }
                pickerTarget = "i_time_1";
                // setNPicker gives two independent wheels over the same list, so the end slot does
                // not depend on the start slot and can even sit before it.
                picker.setNPicker(timeSlots, timeSlots, null);
                TextView tvTitle = (TextView) picker.findViewById(R.id.tvTitle);
                if(tvTitle!=null) {
                    tvTitle.setText("选择时间");
                }

                // The first index sets the left wheel and the second sets the right one.
                picker.setSelectOptions(fromIndex, toIndex);
                picker.show();
            }
        });

        findViewById(R.id.i_time_2).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Same flow as the first time row, but it reads and tags i_time_2.
                String fromTime = UiHelper.getValueText(context, R.id.i_time_2).split("\\|")[0];
                String toTime = UiHelper.getValueText(context, R.id.i_time_2).split("\\|")[1];

                int fromIndex = 0;
                for (int pIndex =0;pIndex<timeSlots.size();pIndex++){
                    if (timeSlots.get(pIndex).id.equals(fromTime) ){
                        fromIndex = pIndex;
                    }
                }
                int toIndex = 0;
                for (int pIndex =0;pIndex<timeSlots.size();pIndex++){
                    if (timeSlots.get(pIndex).id.equals(toTime) ){
                        toIndex = pIndex;
                    }
                }
                pickerTarget = "i_time_2";
                picker.setNPicker(timeSlots, timeSlots, null);
                TextView tvTitle = (TextView) picker.findViewById(R.id.tvTitle);
                if(tvTitle!=null) {
                    tvTitle.setText("选择时间");
                }

                picker.setSelectOptions(fromIndex, toIndex);
                picker.show();
            }
        });


        findViewById(R.id.i_time_3).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Same flow again for i_time_3, whose initial value "0|0" puts both wheels at
                // index 0 unless a slot id equals "0".
                String fromTime = UiHelper.getValueText(context, R.id.i_time_3).split("\\|")[0];
                String toTime = UiHelper.getValueText(context, R.id.i_time_3).split("\\|")[1];

                int fromIndex = 0;
                for (int pIndex =0;pIndex<timeSlots.size();pIndex++){
                    if (timeSlots.get(pIndex).id.equals(fromTime) ){
                        fromIndex = pIndex;
                    }
                }
                int toIndex = 0;
                for (int pIndex =0;pIndex<timeSlots.size();pIndex++){
                    if (timeSlots.get(pIndex).id.equals(toTime) ){
                        toIndex = pIndex;
                    }
                }
                pickerTarget = "i_time_3";
                picker.setNPicker(timeSlots, timeSlots, null);
                TextView tvTitle = (TextView) picker.findViewById(R.id.tvTitle);
                if(tvTitle!=null) {
                    tvTitle.setText("选择时间");
                }

                picker.setSelectOptions(fromIndex, toIndex);
                picker.show();
            }
        });

        UiHelper.bindSwitchItem( context, R.id.i_apply_reserve_1,  "在线下单", "0" );
        UiHelper.bindSwitchItem( context, R.id.i_apply_reserve_2,  "定时预约", "0" );

        // Needs reserve1Show and reserve2Show, assigned earlier, and both switch rows bound just
        // above. Called before either exists, it would throw NullPointerException.
        refreshReserveState();

        findViewById(R.id.i_apply_reserve_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The switch is toggled first so that refreshReserveState reads the new value.
                UiHelper.toggleSwitch(context, R.id.i_apply_reserve_1);
                refreshReserveState();
            }
        });

        findViewById(R.id.i_apply_reserve_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context, R.id.i_apply_reserve_2);
                refreshReserveState();
            }
        });

        UiHelper.bindTitleNameValueVisible( context, R.id.i_sort,  "所属类目", "请选择",          "0" );
        // 类目选择
        findViewById(R.id.i_sort).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Searches every sub-category list for the stored id, and the last match sets both
                // indices. With no match (for example the initial "0") the picker opens at the
                // first category and its first sub-category.
                int categoryIndex = 0;
                int subCategoryIndex = 0;
                for (int i = 0; i< subCategories.size(); i++){
                    for (int j=0;j<subCategories.get(i).size();j++){
                        if(subCategories.get(i).get(j).id.equals(UiHelper.getValueText(context, R.id.i_sort))){
                            categoryIndex = i;
                            subCategoryIndex = j;
                        }
                    }
                }
                UiHelper.showTwoLevelPicker(context,
                    "选择类目",
                    categories,
                    subCategories,
                    categoryIndex,
                    subCategoryIndex,
                    "清空",
                    new DimensionsListener() {
                        @Override
                        public void onSize(int cIndex, int sIndex) {

                            // Out-of-range indices, such as cIndex 2 when there are only two
                            // categories or an empty sub-list, leave the row unchanged instead of
                            // throwing.
                            if(categories.size()<=cIndex || subCategories.size() <= cIndex || subCategories.get(cIndex).size() <= sIndex){
                                return;
                            }

                            // The row shows the sub-category name and stores its id. The category
                            // level itself is never stored, only found again by searching on the
                            // next click.
                            UiHelper.bindNameAndValueSimple( context, R.id.i_sort, subCategories.get(cIndex).get(sIndex).name, subCategories.get(cIndex).get(sIndex).id );

                        }
                    });
            }
        });


        // 价格
        priceView = findViewById(R.id.PriceView);
        // Starts empty; the adapter reads this same list object, so any code that fills it must
        // notify the adapter afterwards.
        prices = new ArrayList<>();
        adapter = new PriceAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ((SimpleItemAnimator)priceView.getItemAnimator()).setSupportsChangeAnimations(false);
        priceView.setLayoutManager(manager);
        priceView.setAdapter(adapter);

        // The select listener gets the whole activity, so it can reach pickerTarget and the form
        // fields.
        ServiceModOptionSelectListener selectListener = new ServiceModOptionSelectListener( this );

        // Options are collected into one object here, and the picker reads them when it is
        // constructed at the end.
        PickerOptions pickerOptions = new PickerOptions(1);
        // 上下文
        pickerOptions.context = this;
        // 选择监听器
        pickerOptions.optionsSelectListener = selectListener;
        pickerOptions.optionsSelectChangeListener = new ServiceModPickerDefaultListener( this );
        // Seven rows are visible on each wheel at once.
        pickerOptions.itemsVisibleCount = 7;

        // 确定文字
        pickerOptions.textContentConfirm = "确定";

        // 取消文字
        pickerOptions.textContentCancel = "取消";

        pickerOptions.textContentTitle = "";

        pickerOptions.textSizeSubmitCancel = 16;

        pickerOptions.textSizeTitle = 18;
        pickerOptions.textColorTitle = 0xFF000000;
        pickerOptions.textColorConfirm = 0xFF4FAAA8;
        pickerOptions.textColorCancel = 0xFF666666;
        pickerOptions.bgColorTitle = 0xFFF0F0F0;
        pickerOptions.bgColorWheel = Color.WHITE;

        pickerOptions.textSizeContent = 16;
        pickerOptions.isCenterLabel = false;

        pickerOptions.cyclic1 = false;
        pickerOptions.cyclic2 = false;
        pickerOptions.cyclic3 = false;

        // With cancelable false, tapping outside does not dismiss the picker; it closes through
        // its confirm or cancel buttons.
        pickerOptions.cancelable = false;


        // Shown inline over the activity rather than as a dialog window.
        pickerOptions.isDialog = false;

        pickerOptions.isRestoreItem = true;
        pickerOptions.optionsSelectChangeListener = new ServiceModPickerListener(this);
        // The picker is built only once, and later clicks swap its data with setPicker or
        // setNPicker.
        picker = new OptionsPickerView<>(pickerOptions);


        HashMap<String,String> postParams = new HashMap<String,String>();
        // The only parameter posted is the service id, whatever getStringExtra returned.
        postParams.put("id", serviceId);
        // 发送网络请求
        UiHelper.postRequest(context,
            "https://api.app.example/BaseApiUser/ListServiceActPre",
            postParams,
            new ServiceModLoadCallback(this) );
            }


            /**
             * Called with a row position and a field tag. Unknown tags fall back to the name
             * field, and a position outside prices throws IndexOutOfBoundsException.
             */
            public void showPriceEditor(int position, String fieldName){
                // Storing the position here is what lets the apply handler in onCreate write into
                // the same row later.
                selectedIndex = position;

                findViewById(R.id.i_set_price).setVisibility(View.VISIBLE);

                EditText nameEdit = findViewById(R.id.act_i_name);
                EditText priceEdit = findViewById(R.id.act_i_price);
                EditText priceNormalEdit = findViewById(R.id.act_i_price_normal);
                EditText numEdit = findViewById(R.id.act_i_num);
                EditText scoreEdit = findViewById(R.id.act_i_score);

                // The editor is refilled from the row on every open, so text left over from
                // cancelling a different row is overwritten.
                nameEdit.setText(prices.get(position).name );
                priceEdit.setText(prices.get(position).price );
                priceNormalEdit.setText(prices.get(position).normalPrice );
                numEdit.setText(prices.get(position).num );
                scoreEdit.setText(prices.get(position).score );

                EditText editText = nameEdit;

                if( fieldName.equals("i_name")){
                    editText = nameEdit;
                }else if( fieldName.equals("i_price")){
                    editText = priceEdit;
                }else if( fieldName.equals("i_price_normal")){
                    editText = priceNormalEdit;
                }else if( fieldName.equals("i_num")){
                    editText = numEdit;
                }else if( fieldName.equals("i_score")){
                    editText = scoreEdit;
                }

                // Focus is requested before asking for the keyboard, because showSoftInput targets
                // the view that has focus.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }


    // 用于后退
    public void Back(View view){
        // Closes the screen without saving; edits reach the server only through the header apply
        // button.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1001 (the content editor) combined with result code 1099 replaces
        // contentItems. Any other result keeps the previous list.
        if(requestCode==1001 && resultCode == 1099) {
            contentItems = data.getParcelableArrayListExtra("i_data");
        }
    }


    // 价格适配器
    public class PriceAdapter extends RecyclerView.Adapter<PriceViewHolder> {
        @Override
        public PriceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // 加载列表项布局
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_service_price_item, viewGroup, false);
            return new PriceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PriceViewHolder holder, int position) {
            // 得到当前项
            PriceItem item = prices.get(position);
            // 设置数据
            holder.nameView.setText(item.name); // 名称
            holder.priceView.setText(item.price); // 价格
            holder.priceNormalView.setText(item.normalPrice); // 原价
            holder.scoreView.setText(item.score); // 积分
            holder.numView.setText(item.num); // 数量

            // Each cell gets its own listener object built from the adapter and this position.
            holder.nameView.setOnClickListener( new PriceNameClickListener(this, position));
            holder.priceView.setOnClickListener( new PriceValueClickListener(this, position));
            holder.priceNormalView.setOnClickListener( new PriceNormalClickListener(this, position));
            holder.scoreView.setOnClickListener( new PriceScoreClickListener(this, position));
            holder.numView.setOnClickListener( new PriceNumClickListener(this, position));

            // 增加价格项
            holder.addView.setOnClickListener( new PriceAddClickListener(this));
            // 删除价格项
            holder.deleteView.setOnClickListener(new PriceDeleteClickListener(this, position));

            // Only the last row shows the add button. Example: with three prices, rows 0 and 1
            // hide it and row 2 shows it.
            if(position < prices.size()-1){
                holder.addView.setVisibility( View.GONE );
            } else{
                holder.addView.setVisibility( View.VISIBLE );
            }

            // Delete is hidden while a single row remains, so the list never drops below one row
            // through this button. With two or more rows every row shows it.
            if(prices.size() <= 1){
                holder.deleteView.setVisibility( View.GONE );
            }else{
                holder.deleteView.setVisibility( View.VISIBLE );
            }

        }

        @Override
        public int getItemCount() {
            // Reads prices directly, so the count always matches the list the activity holds.
            return prices.size();
        }
    }

    // 价格视图对象
    public class PriceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View deleteView;

        public TextView priceView;
        public TextView priceNormalView;
        public TextView scoreView;
        public TextView numView;
        public View addView;

        /**
         * Looks up each cell by id once per holder, so binding does not repeat findViewById.
         */
        public PriceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.i_name);
            ImageView imageView = itemView.findViewById(R.id.i_pic);
            itemView.findViewById(R.id.i_pic_add);
            deleteView = itemView.findViewById(R.id.i_del);

            priceView = itemView.findViewById(R.id.i_price);
            priceNormalView = itemView.findViewById(R.id.i_price_normal);
            scoreView = itemView.findViewById(R.id.i_score);
            numView = itemView.findViewById(R.id.i_num);
            addView = itemView.findViewById(R.id.i_add);
        }

    }

    /**
     * Example: reserve_1 "1" and reserve_2 "1" give mode "1" with both sections shown; reserve_1
     * "2" and reserve_2 "0" give mode "2" with only the first section; any other reserve_1 value
     * gives mode "0" with both hidden.
     */
    public void refreshReserveState(){

        if(
                UiHelper.getValueText(context, R.id.i_apply_reserve_1).equals("1")
             || UiHelper.getValueText(context, R.id.i_apply_reserve_1).equals("2")
        ){
            reserve1Show.setVisibility(View.VISIBLE);
            // Returns early so the shared hide step at the end does not undo showing the second
            // section.
            if( UiHelper.getValueText(context, R.id.i_apply_reserve_2).equals("1") ){
                reserveMode = "1";
                reserve2Show.setVisibility(View.VISIBLE);
                return;
            }else{
                reserveMode = "2";
            }


        }else{
            reserveMode = "0";
            reserve1Show.setVisibility(View.GONE);
        }

        // Reached in modes "2" and "0": the second section is shown only when both switches are
        // on.
        reserve2Show.setVisibility(View.GONE);


    }


}
