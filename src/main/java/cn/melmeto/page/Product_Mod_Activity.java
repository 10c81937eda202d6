/*
 * Runs a product editing screen and sends the result back in one upload. On open it posts the
 * product id from the launching intent and hands the reply to ProductModCallback. It also wires up
 * text inputs, a description sub-screen, a video item, a category picker, up to nine top pictures
 * and a two-level price grid. The grid has one row per styleGroups entry (first attribute, with an
 * optional picture). Each row holds one PriceItem per priceStyles entry (second attribute),
 * matched by position. Small overlay editors are opened by the show*Editor methods, which store
 * styleIndex and groupIndex; their apply buttons later read those fields back. The header apply
 * button gathers every picture into skus and uploads them, and ProductModSubmit finishes the save.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.action.EditProductAction;
import app.action.ProductModAction;
import app.action.ProductModAddRowAction;
import app.action.ProductModCallback;
import app.action.ProductModClick;
import app.action.ProductModItemClickListener;
import app.action.ProductModRemoveAction;
import app.action.ProductModStyleEditAction;
import app.action.ProductModRemoveRefreshAction;
import app.action.ProductModSubmit;
import app.action.ProductModTask;
import app.model.ContentItem;
import app.model.GoodsItem;
import app.model.OptionItem;
import app.model.PicItem2;
import app.model.PriceItem;
import app.model.PriceStyleGroup;
import app.callback.DebouncedClickListener;
import app.callback.DimensionsListener;
import app.callback.PictureSelectorHelper;
import app.callback.KeyboardHeightListener;
import app.callback.RoundCornerTransform;
import app.callback.Uploader;
import app.callback.picture.ImagePicker;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.ui.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the editor state as public fields so the app.action helpers that get this activity can
 * read and change it directly.
 */
public class Product_Mod_Activity extends BaseActivity {
    public Context context;
    public RecyclerView priceRecycler;
    public RecyclerView priceStyleRecycler;
    public PriceAdapter priceAdapter;
    public PriceStyleAdapter priceStyleAdapter;
    /**
     * Filled by the description sub-screen started with request 1001 and replaced whole when that
     * screen returns.
     */
    public ArrayList<ContentItem> contentItems=new ArrayList<>();
    public ArrayList<OptionItem> categories =new ArrayList<>();
    /**
     * The second level of the category picker: categoryGroups.get(i) holds the children of
     * categories.get(i), so the two lists must stay the same length.
     */
    public ArrayList<ArrayList<OptionItem>> categoryGroups =new ArrayList<>();
    /**
     * First-attribute groups. Each group's prices list must keep one entry per priceStyles item,
     * in the same order, because price edits and renames index both by styleIndex.
     */
    public List<PriceStyleGroup> styleGroups;
    public List<GoodsItem> priceStyles;
    /**
     * Replaced in onCreate by the intent's "id" extra, so the default only shows if nothing reads
     * it earlier.
     */
    public String productId="0";
    /**
     * Shared index set by the last editor that was opened. Depending on the editor, it means a
     * position in priceStyles, in styleGroups or in a group's prices list.
     */
    public int styleIndex=0;
    public int groupIndex=0;
    public RecyclerView picRecycler;
    public ImagePicker  picAdapter;
    public ImagePicker pickerAdapter;
    /**
     * Images to upload. It is kept across apply clicks, so each click reconciles it with the
     * current pictures instead of rebuilding it.
     */
    public ArrayList<PicItem2> skus =new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_mod);
        context=this;
        // The listener is built with the activity and not stored here; any effect comes from its
        // constructor.
        new KeyboardHeightListener(this);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        // Debounced so that a quick double tap does not start two uploads.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The ImagePicker's current list is the source of truth for the top pictures.
                final List<com.luck.picture.lib.entity.LocalMedia> localMediaList = picAdapter.getData();
                // Collect the top pictures and the style pictures, then drop entries no longer in use
                for (com.luck.picture.lib.entity.LocalMedia media:localMediaList) {
                    boolean have=false;
                    for (PicItem2 picItem2:skus){
                        if(picItem2.path.equals(media.getPath())){
                            have=true;
                        }
                    }
                    // The first pass adds each top picture not yet in skus, tagged "750". For
                    // example, with top pictures A,B, skus A,C and a group picture D: B is
                    // appended here, giving A,C,B.
                    if(have==false){
                        PicItem2 picItem2=new PicItem2(media.getPath(),media.getPath(),"750","750","0","0");
                        skus.add(picItem2);
                    }
                }
                // The second pass adds each non-empty group picture not yet present, tagged "200".
                // In the example D is appended, giving A,C,B,D.
                for (PriceStyleGroup priceStyleGroup:styleGroups) {
                    if(!TextUtils.isEmpty(priceStyleGroup.picPath)){
                        boolean have=false;
                        for (PicItem2 picItem2:skus){
                            if(picItem2.path.equals(priceStyleGroup.picPath)){
                                have=true;
                            }
                        }
                        if(have==false){
                            PicItem2 picItem2=new PicItem2(priceStyleGroup.picPath,priceStyleGroup.picPath,"200","200","0","0");
                            skus.add(picItem2);
                        }
                    }

                }
                // The third pass keeps an entry only if its path is still a top picture or a group
                // picture. In the example C is dropped, leaving A,B,D.
                for (int i=0;i<skus.size();i++){
                    boolean have=false;
                    for (com.luck.picture.lib.entity.LocalMedia media:localMediaList) {
                        if(skus.get(i).path.equals(media.getPath())){
                            have=true;
                        }
                    }
                    for (PriceStyleGroup priceStyleGroup:styleGroups){
                        if(skus.get(i).path.equals(priceStyleGroup.picPath)){
                            have=true;
                        }
                    }
                    if(have==false){
                        // Decrementing i after the removal makes the loop re-check the element
                        // that moved into slot i; without it that element would be skipped.
                        skus.remove(i);
                        i--;
                    }
                }
                // The upload gets the reconciled list, and ProductModSubmit receives control once
                // it completes.
                Uploader uploader=new Uploader();
                uploader.uploadImages(context, skus,new ProductModSubmit(Product_Mod_Activity.this));
            }
        });
        // Renames the second attribute at styleIndex, both in priceStyles and in the matching
        // PriceItem of every group, so price rows show the new name.
        findViewById(R.id.i_set_price_style_second_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                EditText nameView=findViewById(R.id.act_i_name_style_second);
                priceStyles.get(styleIndex).name=nameView.getText().toString();
                findViewById(R.id.i_set_price_style_second).setVisibility(View.GONE);
                // curPriceList serves only as scratch space here. The inner loop touches only the
                // entry whose position equals styleIndex.
                for (int k = 0; k < styleGroups.size(); k++){
                    curPriceList=styleGroups.get(k).prices;
                    for(int i=0;i<curPriceList.size();i++){
                        if(i==styleIndex){
                            curPriceList.get(i).name=nameView.getText().toString();
                        }
                    }
                    styleGroups.get(k).setPrices(curPriceList);
                }
                // Both lists are refreshed: the style list shows the name, and the nested price
                // rows show it too.
                priceStyleAdapter.notifyDataSetChanged();
                priceAdapter.notifyDataSetChanged();
            }
        });
        // Renames the first-attribute group chosen by showStyleFirstEditor. Here styleIndex is
        // read as a styleGroups position.
        findViewById(R.id.i_set_price_style_first_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                EditText nameView=findViewById(R.id.act_i_name_style_first);
                styleGroups.get(styleIndex).name=nameView.getText().toString();
                findViewById(R.id.i_set_price_style_first).setVisibility(View.GONE);
                priceAdapter.notifyDataSetChanged();
            }
        });

        // Writes the four overlay fields back into the PriceItem chosen by showPriceEditor (group
        // groupIndex, entry styleIndex). The values are stored as raw strings with no parsing or
        // checking.
        findViewById(R.id.i_set_price_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                EditText priceView=findViewById(R.id.act_i_price);
                EditText priceNormalView=findViewById(R.id.act_i_price_normal);
                EditText numView=findViewById(R.id.act_i_num);
                EditText scoreView=findViewById(R.id.act_i_score);
                List<PriceItem> list=styleGroups.get(groupIndex).prices;
                list.get(styleIndex).price=priceView.getText().toString();
                list.get(styleIndex).normalPrice=priceNormalView.getText().toString();
                list.get(styleIndex).score=scoreView.getText().toString();
                list.get(styleIndex).num=numView.getText().toString();
                styleGroups.get(groupIndex).setPrices(list);
                priceAdapter.notifyDataSetChanged();
                findViewById(R.id.i_set_price).setVisibility(View.GONE);
            }
        });
        // The cancel buttons only hide their overlay, so changes typed there are thrown away and
        // the data is left as it was.
        findViewById(R.id.i_set_price_style_first_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                findViewById(R.id.i_set_price_style_first).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.i_set_price_style_second_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                findViewById(R.id.i_set_price_style_second).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.i_set_price_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                findViewById(R.id.i_set_price).setVisibility(View.GONE);
            }
        });
        Intent data = getIntent();
        // Overwrites the "0" default. The value is sent as the "id" parameter of the load request
        // below.
        productId = data.getStringExtra("id");
        UiHelper.setupTitleBar(this,"商品编辑");
        UiHelper.bindInputItem(context,R.id.i_name,"", "商品名称", "", "点此输入商品名称");
        UiHelper.bindInputItem(context,R.id.i_name_sub,"", "特点描述", "", "点此输入特点描述");
        UiHelper.bindInputItem(context,R.id.i_num_sale_base,"number", "初始销量", "", "为其他渠道销量，便于会员参考");
        UiHelper.bindTitleNameValueVisible(context,R.id.i_content,"商品描述", "设置", "");
        // Opens the description sub-screen with the current items. onActivityResult accepts the
        // edited list only for request 1001 with result 1099.
        findViewById(R.id.i_content).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Common_Text_Activity.class);
                intent.putParcelableArrayListExtra("i_data", contentItems);
                startActivityForResult(intent, 1001);
            }
        });
        UiHelper.bindVideoItemWithActions(context,R.id.i_video_file,"视频介绍",0,0);
        ((TextView) (findViewById(R.id.i_pic).findViewById(R.id.i_titlegkun))).setText("顶部图片");

        ((TextView) (findViewById(R.id.i_price_title).findViewById(R.id.i_title))).setText("商品规格");
        ((TextView) (findViewById(R.id.i_price_title).findViewById(R.id.i_act_2))).setText("添加第二属性");
        // Adds a second attribute and keeps the invariant that every group holds one PriceItem per
        // priceStyles entry, by appending a blank PriceItem to each group.
        findViewById(R.id.i_price_title).findViewById(R.id.i_act_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                GoodsItem goodsItem=new GoodsItem("");
                priceStyles.add(goodsItem);
                priceStyleAdapter.notifyDataSetChanged();
                // Every group gets an empty entry for the new second attribute
                for (int k = 0; k < styleGroups.size(); k++){
                    PriceItem priceItem=new PriceItem(k,"","","","0","9999");
                    // Builds a new list from the old one before appending, then stores it through
                    // setPrices instead of changing the group's list in place.
                    List<PriceItem> list=new ArrayList<>(styleGroups.get(k).prices);
                    list.add(priceItem);
                    styleGroups.get(k).setPrices(list);
                }
                priceAdapter.notifyDataSetChanged();
                // The second-attribute section only shows once there are at least two attributes.
                // PriceListAdapter also hides the per-row name in the single-attribute case.
                if(priceStyles.size()>1){
                    findViewById(R.id.i_price_style_2).setVisibility(View.VISIBLE);
                    findViewById(R.id.i_price_style_2_line).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.i_price_style_2).setVisibility(View.GONE);
                    findViewById(R.id.i_price_style_2_line).setVisibility(View.GONE);
                }
            }
        });

        // The value part starts as "0" and then holds the chosen category id, which the click
        // handler below matches against.
        UiHelper.bindTitleNameValueVisible(context,R.id.i_sort,"所属类目", "请选择", "0");
        findViewById(R.id.i_sort).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Finds the picker start position by matching the current id against every child.
                // If no child matches, it stays at 0,0; if several match, the last one wins.
                int groupPos = 0;
                int childPos = 0;
                for (int ii = 0; ii< categoryGroups.size(); ii++){
                    for(int iii = 0; iii< categoryGroups.get(ii).size(); iii++){
                        if(categoryGroups.get(ii).get(iii).id.equals(UiHelper.getValueText(context, R.id.i_sort))){
                            groupPos=ii;
                            childPos=iii;
                        }
                    }
                }
                UiHelper.showTwoLevelPicker(context, "选择类目", categories, categoryGroups, groupPos, childPos, "清空", new DimensionsListener() {
                    @Override
                    public void onSize(int dimension1, int dimension2) {
                        // Bounds checks on both levels stop a stale or "clear" position from
                        // indexing past the lists. An out-of-range choice leaves the value
                        // unchanged.
                        if(categories.size()>dimension1&&categoryGroups.size()>dimension1){
                            if(categoryGroups.get(dimension1).size()>dimension2){
                                UiHelper.bindNameAndValueSimple(context, R.id.i_sort, categoryGroups.get(dimension1).get(dimension2).name, categoryGroups.get(dimension1).get(dimension2).id);
                            }
                        }
                    }
                });
            }
        });
        priceRecycler = findViewById(R.id.PriceView);
        styleGroups = new ArrayList<>();
        priceAdapter = new PriceAdapter();
        // Change animations are turned off on both lists, so the frequent notifyDataSetChanged
        // calls redraw rows without a cross-fade.
        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        ((SimpleItemAnimator) priceRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        priceRecycler.setLayoutManager(layoutManager);
        priceRecycler.setAdapter(priceAdapter);
        priceStyleRecycler = findViewById(R.id.PriceStyleView);
        priceStyles = new ArrayList<>();
        priceStyleAdapter = new PriceStyleAdapter();
        LinearLayoutManager layoutManager2 =new LinearLayoutManager(this);

        ((SimpleItemAnimator) priceStyleRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        priceStyleRecycler.setLayoutManager(layoutManager2);
        priceStyleRecycler.setAdapter(priceStyleAdapter);
        styleGroups = new ArrayList<>();
        // The load reply is handled by ProductModCallback, which gets this activity and can fill
        // the fields and lists set up above.
        HashMap<String, String> parames = new HashMap<>();
        parames.put("id",productId);
        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/ListProductActPre", parames,new ProductModCallback(Product_Mod_Activity.this));

        picRecycler = findViewById(R.id.i_pic).findViewById(R.id.i_valuegkun);
        // Four-column grid. The 8 dp gap is converted to pixels for the current screen before it
        // is given to the decoration.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(manager);
        int spacing=8;
        picRecycler.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(4,
                ScreenUtils.dip2px(this, spacing), false));
        // The "i_pic" tag is passed back through picListener.onPick, so the listener knows which
        // picker asked for more images.
        picAdapter = new ImagePicker(context, picListener,"i_pic");
        // Caps the top pictures at nine, the same limit onPick uses to work out how many more can
        // be chosen.
        picAdapter.maxCount = 9;
        picRecycler.setAdapter(picAdapter);
        // Taps on existing pictures go to the two action helpers, each given this activity.
        picAdapter.itemClickListener=new ProductModClick(Product_Mod_Activity.this);
        picAdapter.itemClickListener2=new ProductModItemClickListener(Product_Mod_Activity.this);
    }


    /**
     * Scratch list used while renaming a second attribute across groups. It holds nothing between
     * clicks.
     */
    public List<PriceItem> curPriceList=new ArrayList<>();
    /**
     * Opens the selector for the picker that asked. Only "i_pic" sets pickerAdapter; any other tag
     * keeps the previous pickerAdapter and a maxCount of 0.
     */
    public ImagePicker.PickListener picListener = new ImagePicker.PickListener() {
        @Override
        public void onPick(String pickerType) {
            int maxCount=0;
            if(pickerType.equals("i_pic")){
                // Remaining slots: with 3 pictures already chosen, maxCount is 9-3 = 6. The value
                // is clamped at 0 so it never goes negative.
                pickerAdapter=picAdapter;maxCount=9-pickerAdapter.getData().size();if(maxCount<0){maxCount=0;}
            }
            PictureSelectorHelper.openSelector(context,pickerAdapter,maxCount);
        }
    };
    /**
     * Opens the price overlay for entry index of group groupIndex. It records both indexes for the
     * apply handler, fills every field from the PriceItem, and focuses the field named by type.
     */
    public void showPriceEditor(int groupIndex,int index,String type){
        this.styleIndex=index;
        this.groupIndex=groupIndex;
        findViewById(R.id.i_set_price).setVisibility(View.VISIBLE);
        TextView nameView=findViewById(R.id.act_i_name);
        EditText priceView=findViewById(R.id.act_i_price);
        EditText priceNormalView=findViewById(R.id.act_i_price_normal);
        EditText numView=findViewById(R.id.act_i_num);
        EditText scoreView=findViewById(R.id.act_i_score);
        PriceItem item= styleGroups.get(groupIndex).prices.get(index);
        // The name line only shows when this entry belongs to a named second attribute.
        if(TextUtils.isEmpty(item.name)){
            nameView.setVisibility(View.GONE);
        }else{
            nameView.setVisibility(View.VISIBLE);
        }
        nameView.setText(item.name);
        priceView.setText(item.price);
        priceNormalView.setText(item.normalPrice);
        numView.setText(item.num);
        scoreView.setText(item.score);
        // An unknown type falls back to the price field, so some field always gets focus.
        EditText editText=priceView;
        if(type.equals("i_price")){editText=priceView;}
        else if(type.equals("i_price_normal")){editText=priceNormalView;}
        else if(type.equals("i_num")){editText=numView;}
        else if(type.equals("i_score")){editText=scoreView;}
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Asks for the soft keyboard right away so the focused field can be typed in without
        // another tap.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
    /**
     * Opens the first-attribute rename overlay. It stores the group position in styleIndex, where
     * the first apply handler reads it.
     */
    public void showStyleFirstEditor(int index){
        this.styleIndex=index;
        findViewById(R.id.i_set_price_style_first).setVisibility(View.VISIBLE);
        EditText nameView=findViewById(R.id.act_i_name_style_first);
        nameView.setText(styleGroups.get(index).name);
        nameView.setFocusable(true);
        nameView.setFocusableInTouchMode(true);
        nameView.requestFocus();
        InputMethodManager imm = (InputMethodManager) nameView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameView, 0);
    }
    /**
     * Opens the second-attribute rename overlay. Here styleIndex is a priceStyles position, which
     * the second apply handler applies to every group.
     */
    public void showStyleSecondEditor(int index){
        this.styleIndex=index;
        findViewById(R.id.i_set_price_style_second).setVisibility(View.VISIBLE);
        EditText nameView=findViewById(R.id.act_i_name_style_second);
        nameView.setText(priceStyles.get(index).name);
        nameView.setFocusable(true);
        nameView.setFocusableInTouchMode(true);
        nameView.requestFocus();
        InputMethodManager imm = (InputMethodManager) nameView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameView, 0);
    }

    /**
     * Leaves the screen with result code 2222 and an empty intent.
     */
    public void Back(View view){
        Intent intent =new Intent();
        setResult(2222,intent);
        finish();
    }

    /**
     * Lists the PriceItems of one group inside a PriceAdapter row. priceItems must be set before
     * the adapter is attached, since both binding and getItemCount read it.
     */
    public class PriceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        public Context context;
        public List<PriceItem> priceItems;
        public PriceListAdapter(Context c){
            this.context = c;

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater=LayoutInflater.from(context);
            View itemView= inflater.inflate(R.layout.activity_product_item_price_list,parent,false);
            return new PriceItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            PriceItemViewHolder holder1=(PriceItemViewHolder) holder;
            final PriceItem item = priceItems.get(position);
            holder1.nameView.setText(TextUtils.isEmpty(item.name)?"未命名":item.name);
            // Names only matter when there are two or more second attributes, so with one they are
            // hidden.
            holder1.nameView.setVisibility(priceStyles.size()>1?View.VISIBLE:View.GONE);
            holder1.priceView.setText(item.price);
            holder1.normalPriceView.setText(item.normalPrice);
            holder1.scoreView.setText(item.score);
            holder1.numView.setText(item.num);
            // Each field opens the shared overlay. item.index is passed as the group position and
            // the row position as the entry, so every PriceItem must carry its own group's index.
            holder1.priceView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    showPriceEditor(item.index,position,"i_price");
                }
            });
            holder1.normalPriceView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    showPriceEditor(item.index,position,"i_price_normal");
                }
            });
            holder1.scoreView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    showPriceEditor(item.index,position,"i_score");
                }
            });
            holder1.numView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    showPriceEditor(item.index,position,"i_num");
                }
            });
        }

        /**
         * The count is the number of second attributes in this group, as long as the invariant on
         * styleGroups holds.
         */
        @Override
        public int getItemCount() {
            return priceItems.size();
        }
        public class PriceItemViewHolder extends RecyclerView.ViewHolder {
            public TextView priceView;
            public TextView normalPriceView;
            public TextView numView;
            public TextView scoreView;
            public TextView nameView;
            public PriceItemViewHolder(View itemView) {
                super(itemView);
                normalPriceView = itemView.findViewById(R.id.i_price_normal);
                priceView = itemView.findViewById(R.id.i_price);
                numView = itemView.findViewById(R.id.i_num);
                scoreView = itemView.findViewById(R.id.i_score);
                nameView = itemView.findViewById(R.id.i_name);
            }
        }
    }
    /**
     * Lists the first-attribute groups. Each row has a name, a picture or an add-picture button,
     * add and delete buttons, and a nested list of its prices.
     */
    public class PriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        public final Product_Mod_Activity activity = Product_Mod_Activity.this;

        public PriceAdapter(){

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_product_item_price,parent,false);
            PriceViewHolder viewHolder=new PriceViewHolder(itemView);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, @SuppressLint("RecyclerView") int position) {
            PriceViewHolder holder=(PriceViewHolder) holder1;
            PriceStyleGroup priceStyle = styleGroups.get(position);
            List<PriceItem> list= priceStyle.prices;
            // A recycled holder keeps its nested adapter. Swapping in this group's list and
            // calling setAdapter again makes the nested list bind from scratch.
            holder.listAdapter.priceItems = list;
            holder.itemRecycler.setAdapter(holder.listAdapter);
            holder.nameView.setText(priceStyle.name);
            // Each action helper gets the adapter and, where it needs one, the row position.
            holder.nameView.setOnClickListener(new ProductModTask(PriceAdapter.this,position));
            holder.addView.setOnClickListener(new ProductModAddRowAction(PriceAdapter.this));
            holder.delView.setOnClickListener(new ProductModRemoveAction(PriceAdapter.this,position));
            holder.picAddView.setOnClickListener(new ProductModAction(PriceAdapter.this,position));
            holder.picView.setOnClickListener(new EditProductAction(PriceAdapter.this,position));
            // The add button shows only on the last row; with three groups, rows 0 and 1 hide it.
            holder.addView.setVisibility(position<styleGroups.size()-1?View.GONE:View.VISIBLE);
            // Delete is hidden when only one group is left, so at least one group always remains
            // through this button.
            holder.delView.setVisibility(styleGroups.size()<=1?View.GONE:View.VISIBLE);
            // An empty picPath shows the add-picture button instead of the image.
            if(TextUtils.isEmpty(priceStyle.picPath)){
                holder.picAddView.setVisibility(View.VISIBLE);
                holder.picView.setVisibility(View.GONE);
            }else{
                holder.picAddView.setVisibility(View.GONE);
                holder.picView.setVisibility(View.VISIBLE);
                // Loads the group picture through Picasso with a rounded-corner transform of
                // radius 10; a null callback means no result is reported.
                RequestCreator request =    Picasso.get().load(priceStyle.picPath);
                request.transform(new RoundCornerTransform(10));
                request.into(holder.picView, null);
            }
        }

        @Override
        public int getItemCount() {
            return styleGroups.size();
        }
        /**
         * Holds a row's views plus its own nested adapter and vertical layout manager, created
         * once per holder and reused on every bind.
         */
        public class PriceViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView picView;
            public View picAddView;
            public View delView;
            public View addView;
            public RecyclerView itemRecycler;
            public LinearLayoutManager layoutManager;
            public PriceListAdapter listAdapter;

            public PriceViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.i_name);
                picView = itemView.findViewById(R.id.i_pic);
                picAddView = itemView.findViewById(R.id.i_pic_add);
                delView = itemView.findViewById(R.id.i_del);
                addView = itemView.findViewById(R.id.i_add);

                itemRecycler = itemView.findViewById(R.id.rcl_item);
                listAdapter =new PriceListAdapter(context);
                layoutManager =new LinearLayoutManager(context);
                itemRecycler.setLayoutManager(layoutManager);
            }
        }
    }
    /**
     * Lists the second-attribute names. Tapping a name opens its rename action, and the delete
     * button calls the remove action with the row position.
     */
    public class PriceStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        public final Product_Mod_Activity activity = Product_Mod_Activity.this;


        public PriceStyleAdapter(){

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_product_item_price_style,parent,false);
            StyleViewHolder viewHolder=new StyleViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, @SuppressLint("RecyclerView") int position) {
            StyleViewHolder holder=(StyleViewHolder) holder1;
            GoodsItem priceStyle = priceStyles.get(position);
            holder.nameView.setText(priceStyle.name);
            holder.nameView.setOnClickListener(new ProductModStyleEditAction(PriceStyleAdapter.this,position));
            holder.delView.setOnClickListener(new ProductModRemoveRefreshAction(PriceStyleAdapter.this,position));
            // Set on every bind, so a recycled row never keeps a hidden delete button.
            holder.delView.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return priceStyles.size();
        }
        public class StyleViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public View delView;
            public StyleViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.i_name);
                delView = itemView.findViewById(R.id.i_del);
            }
        }
    }

    /**
     * Only the description screen's answer (request 1001, result 1099) is used. It replaces
     * contentItems with the returned list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1001&&resultCode== 1099 ){
            contentItems = data.getParcelableArrayListExtra("i_data");
        }
    }
    /**
     * Handles permission request code 1 only. Every other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Each granted permission clears the picture library's cache directory (type 1),
                // and each denied one shows a toast. One request can therefore do both.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        PictureFileUtils.deleteCacheDirFile(context, 1);
                    } else {
                        Toast.makeText(this,
                                getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

}
