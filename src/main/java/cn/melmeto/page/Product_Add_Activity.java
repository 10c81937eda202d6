/*
 * Screen for entering a new product: name, subtitle, base sales, description, video, category, up
 * to nine top pictures, and a price grid. The grid has two dimensions. Each PriceStyleGroup in
 * specs is a row with its own optional picture, and each GoodsItem in styles is a column, so every
 * row keeps one PriceItem per style in matching order. Taps on grid cells and names open one of
 * three overlay editors: the show methods record currentItemIndex and currentSpecIndex, and each
 * apply handler writes the edited text back at those indexes before refreshing the adapters. The
 * header apply button reconciles the picture list and hands it to Uploader with
 * ProductAddSubmitCallback, while onCreate starts a category request whose response goes to
 * ProductSortLoadCallback.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.action.ProductAddStyleEditAction;
import app.action.ProductAddItemClickListener;
import app.action.ProductAddRowAction;
import app.action.ProductAddPicDragListener;
import app.action.ProductAddPicSelectAction;
import app.action.ProductAddRemoveAction;
import app.action.ProductAddSelectAction;
import app.action.ProductAddSubmitCallback;
import app.action.ProductSortLoadCallback;
import app.action.ProductStyleRemoveTask;
import app.action.ProductAddSpecEditAction;
import app.callback.DebouncedClickListener;
import app.callback.DimensionsListener;
import app.callback.KeyboardHeightListener;
import app.callback.PictureSelectorHelper;
import app.callback.RoundCornerTransform;
import app.callback.Uploader;
import app.callback.picture.ImagePicker;
import app.model.ContentItem;
import app.model.PicItem2;
import app.model.PriceItem;
import app.model.PriceStyleGroup;
import app.model.GoodsItem;
import app.model.OptionItem;
import app.util.UiHelper;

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
 * Holds all form state in public fields, so the action and callback classes built with this
 * activity or its adapters can read and change it directly.
 */
public class Product_Add_Activity extends BaseActivity {


    /**
     * Data for the two-level category chooser; a pick (left, right) is read from
     * categoryGroups.get(left).get(right), so the outer list lines up by index with categories.
     */
    public ArrayList<OptionItem> categories = new ArrayList<>();
    public ArrayList<ArrayList<OptionItem>> categoryGroups = new ArrayList<>();

    /**
     * Description content; it is passed to Common_Text_Activity and replaced from that screen's
     * result in onActivityResult.
     */
    public ArrayList<ContentItem> descriptionItems = new ArrayList<>();

    public Context context;

    /**
     * Pictures handed to Uploader; the header apply handler rebuilds it each time from the top
     * pictures and the row pictures.
     */
    public ArrayList<PicItem2> skus=new ArrayList<>();

    public RecyclerView picRecycler;
    public RecyclerView priceRecycler;
    public RecyclerView priceStyleRecycler;
    public PriceAdapter priceAdapter;
    public PriceStyleAdapter priceStyleAdapter;
    /**
     * Rows of the price grid. Each row's prices list must match styles in size and order, because
     * price i is shown and renamed as column i.
     */
    public List<PriceStyleGroup> specs;
    /**
     * Columns of the price grid; once there is more than one, the second-attribute area and the
     * per-price names become visible.
     */
    public List<GoodsItem> styles;
    /**
     * picAdapter holds the top pictures; selectedPicAdapter is whichever adapter the picture
     * selector was last opened for.
     */
    public ImagePicker  picAdapter,selectedPicAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_add);
        this.context = this;
        new KeyboardHeightListener(Product_Add_Activity.this);

        final View actionBar = findViewById(R.id.i_action_bar);
        actionBar.findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        actionBar.findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                // Collect the top pictures and the spec pictures, then drop entries that are no longer used
                List<com.luck.picture.lib.entity.LocalMedia> selectedPicList = picAdapter.getData();
                // A top picture is added only when no entry in skus has the same path, so repeated
                // applies do not duplicate it; new entries get the 750 values.
                for (com.luck.picture.lib.entity.LocalMedia selectedPic : selectedPicList) {
                    boolean have = false;
                    for (PicItem2 pic2 : skus) {
                        if (pic2.path.equals(selectedPic.getPath())) {
                            have = true;
                        }
                    }
                    if (!have) {
                        PicItem2 item2 = new PicItem2(selectedPic.getPath(), selectedPic.getPath(), "750", "750", "0", "0");
                        skus.add(item2);
                    }
                }
                // Row pictures are merged the same way, skipping rows without a picture and using
                // the 200 values instead.
                for (PriceStyleGroup style : specs) {
                    if (!TextUtils.isEmpty(style.picPath)) {
                        boolean have = false;
                        for (PicItem2 pic2 : skus) {
                            if (pic2.path.equals(style.picPath)) {
                                have = true;
                            }
                        }
                        if (!have) {
                            PicItem2 item2 = new PicItem2(style.picPath, style.picPath, "200", "200", "0", "0");
                            skus.add(item2);
                        }
                    }
                }
                // Removal pass: an entry survives only if its path matches a top picture or a row
                // picture. Example: skus [a, b], top pictures [a], one row picture c; the first
                // pass adds nothing, the second adds c, and this pass drops b, leaving [a, c].
                for (int i = 0; i < skus.size(); i++) {
                    boolean have = false;
                    for (com.luck.picture.lib.entity.LocalMedia selectedPic : selectedPicList) {
                        if (skus.get(i).path.equals(selectedPic.getPath())) {
                            have = true;
                        }
                    }
                    for (PriceStyleGroup style : specs) {
                        if (skus.get(i).path.equals(style.picPath)) {
                            have = true;
                        }
                    }
                    if (!have) {
                        skus.remove(i);
                        // Step back after removing, so the element that shifted into slot i is
                        // also checked.
                        i--;
                    }
                }




                // The upload starts only after skus matches what is on screen; the rest of the
                // submit happens in ProductAddSubmitCallback.
                Uploader imageUploadHelper = new Uploader();
                imageUploadHelper.uploadImages(context, skus, new ProductAddSubmitCallback(Product_Add_Activity.this));


            }
        });

        // Applies the column name: it stores the text on styles at currentItemIndex, then copies
        // it to price currentItemIndex in every row so the cells under that column show the new
        // name.
        findViewById(R.id.i_set_price_style_second_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                EditText nameEdt = ((EditText) findViewById(R.id.act_i_name_style_second));
                styles.get(currentItemIndex).name=nameEdt.getText().toString();
                findViewById(R.id.i_set_price_style_second).setVisibility(View.GONE);

                for (int j = 0; j < specs.size(); j++) {
                    // The shared currentPrices field serves as the loop variable here, so after
                    // this handler it points at the last row's prices.
                    currentPrices = specs.get(j).prices;
                    for (int i = 0; i < currentPrices.size(); i++) {
                        // The inner loop visits every price but renames only the one at
                        // currentItemIndex.
                        if (i == currentItemIndex) {
                            currentPrices.get(i).name=nameEdt.getText().toString();
                        }
                    }
                    specs.get(j).setPrices(currentPrices);
                }

                priceStyleAdapter.notifyDataSetChanged();
                priceAdapter.notifyDataSetChanged();
       }
        });
        // Applies the row name typed in the first-attribute editor to specs at currentItemIndex,
        // the row chosen by showFirstStyleEditor.
        findViewById(R.id.i_set_price_style_first_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                EditText nameEdt = ((EditText) findViewById(R.id.act_i_name_style_first));
                specs.get(currentItemIndex).name=nameEdt.getText().toString();
                findViewById(R.id.i_set_price_style_first).setVisibility(View.GONE);
                priceAdapter.notifyDataSetChanged();

            }
        });
        // Saves the four values of one price cell, located by currentSpecIndex and
        // currentItemIndex from showPriceEditor. Values are stored as raw text without parsing.
        findViewById(R.id.i_set_price_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                EditText priceEdt = ((EditText) findViewById(R.id.act_i_price));
                EditText priceNormalEdt = ((EditText) findViewById(R.id.act_i_price_normal));
                // The two local names are crossed, but score still reads act_i_score and num reads
                // act_i_num, matching the fields showPriceEditor filled.
                EditText scoreEdt = ((EditText) findViewById(R.id.act_i_num));
                EditText numEdt = ((EditText) findViewById(R.id.act_i_score));

                List<PriceItem> prices = specs.get(currentSpecIndex).prices;
                prices.get(currentItemIndex).price = priceEdt.getText().toString();
                prices.get(currentItemIndex).normalPrice = priceNormalEdt.getText().toString();
                prices.get(currentItemIndex).score = numEdt.getText().toString();
                prices.get(currentItemIndex).num = scoreEdt.getText().toString();
                specs.get(currentSpecIndex).setPrices(prices);

                priceAdapter.notifyDataSetChanged();
                findViewById(R.id.i_set_price).setVisibility(View.GONE);

            }
        });
        // The cancel buttons only hide their panel and write nothing back, so any edited text is
        // dropped.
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

        UiHelper.setupTitleBar(this,"商品添加");

        final String inputTypeText = "";
        final String placeholderName = "商品名称";
        final String defaultValue = "";
        final String hintText = "点此输入商品名称";
        UiHelper.bindInputItem(this, R.id.i_name, inputTypeText, placeholderName, defaultValue, hintText);
        UiHelper.bindInputItem(context, R.id.i_name_sub, "", "特点描述", "", "点此输入特点描述");
        UiHelper.bindInputItem(this, R.id.i_num_sale_base, "number", "初始销量", "", "为其他渠道销量，便于会员参考");
        UiHelper.bindTitleNameValueVisible(this,R.id.i_content, "商品描述", "设置", "");

        // Opens the description editor with the current items; request code 1001 is matched in
        // onActivityResult.
        findViewById(R.id.i_content).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Common_Text_Activity.class);
                intent.putParcelableArrayListExtra("i_data", descriptionItems);
                startActivityForResult(intent, 1001);
            }
        });

        UiHelper.bindVideoItemWithActions(context, R.id.i_video_file, "视频介绍", 0, 0);

        ((TextView)findViewById(R.id.i_pic).findViewById(R.id.i_titlegkun)).setText("顶部图片");

        ((TextView)findViewById(R.id.i_price_title).findViewById(R.id.i_title)).setText("商品规格");
        ((TextView)findViewById(R.id.i_price_title).findViewById(R.id.i_act_2)).setText("添加第二属性");
        // Adds a new column, which also appends a price to every existing row.
        findViewById(R.id.i_price_title).findViewById(R.id.i_act_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                addStyle();
            }
        });

        // The category row starts with value "0"; the picker handler below compares the row's
        // value against category ids.
        UiHelper.bindTitleNameValueVisible(this,R.id.i_sort, "所属类目", "请选择","0");
        findViewById(R.id.i_sort).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                int initLeft = 0;
                int initRight = 0;

                // Preselect the category that is currently shown
                for (int i = 0; i < categoryGroups.size(); i++) {
                    // If no id matches, the picker opens at (0, 0); if several match, the last
                    // match wins.
                    for (int j = 0; j < categoryGroups.get(i).size(); j++) {
                        if (categoryGroups.get(i).get(j).id.equals(UiHelper.getValueText(context, R.id.i_sort))) {
                            initLeft = i;
                            initRight = j;
                        }
                    }
                }

                UiHelper.showTwoLevelPicker(context, "选择类目", categories, categoryGroups, initLeft, initRight, "清空", new DimensionsListener() {
                    @Override
                    public void onSize(int left, int right) {
                        // The bounds check ignores a selection outside the loaded lists, for
                        // example while they are still empty before the category request answers.
                        // A valid pick shows the name and stores the id as the row value.
                        if(categories.size()>left && categoryGroups.size()>left && categoryGroups.get(left).size()>right){
                            UiHelper.bindNameAndValueSimple(context, R.id.i_sort, categoryGroups.get(left).get(right).name,  categoryGroups.get(left).get(right).id);
                        }

                    }
                });
            }
        });


        // PriceAdapter reads the specs field at bind time, so the reassignment of specs later in
        // onCreate is still picked up.
        priceRecycler = (RecyclerView) findViewById(R.id.PriceView);
        specs = new ArrayList<>();
        priceAdapter = new PriceAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((SimpleItemAnimator)priceRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        priceRecycler.setLayoutManager(layoutManager);
        priceRecycler.setAdapter(priceAdapter);

        priceStyleRecycler = (RecyclerView) findViewById(R.id.PriceStyleView);
        styles = new ArrayList<>();
        priceStyleAdapter = new PriceStyleAdapter();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        ((SimpleItemAnimator)priceStyleRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        priceStyleRecycler.setLayoutManager(layoutManager2);
        priceStyleRecycler.setAdapter(priceStyleAdapter);




        // specs is replaced by a new empty list here, before any row is added.
        specs = new ArrayList<>();
        HashMap<String, String> paramsAdd = new HashMap<>();
        paramsAdd.put("id", "0");
        // Requests the category lists; the response is handled by a ProductSortLoadCallback given
        // this activity.
        UiHelper.postRequest(context, "https://api.shop-app.example/BaseApiUser/ListProductActPre", paramsAdd, new ProductSortLoadCallback(this));



        // The top pictures show in a four-column grid with 8dp spacing. picAdapter is limited to
        // nine and tagged "i_pic", the key that picSelectListener matches.
        picRecycler=(RecyclerView)findViewById(R.id.i_pic).findViewById(R.id.i_valuegkun);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(Product_Add_Activity.this,
                4, GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(manager);
        GridLayoutManager manager2 = new FullyGridLayoutManager(Product_Add_Activity.this,
                4, GridLayoutManager.VERTICAL, false);
        picRecycler.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(4, ScreenUtils.dip2px(Product_Add_Activity.this, 8.0F), false));

        picAdapter=new ImagePicker(context, picSelectListener,"i_pic");
        picAdapter.maxCount=9;
        picRecycler.setAdapter(picAdapter);
        picAdapter.itemClickListener=new ProductAddItemClickListener(this);
        picAdapter.itemClickListener2=new ProductAddPicDragListener(this);



        // The order matters. addStyle runs while specs is still empty, so it only creates the
        // first column. addSpec then creates the first row with one price for that column, so the
        // screen starts as one row by one column.
        addStyle();
        addSpec();
    }
    public class PriceStyleViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public View deleteView;

        public PriceStyleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.i_name);
            this.deleteView = itemView.findViewById(R.id.i_del);
        }
    }
    /**
     * Lists the column names. Tapping a name runs ProductAddStyleEditAction and the delete icon
     * runs ProductStyleRemoveTask, each given this adapter and the bound position.
     */
    public class PriceStyleAdapter extends RecyclerView.Adapter {
        public final Product_Add_Activity activity = Product_Add_Activity.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_product_item_price_style, parent, false);
            return new PriceStyleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            PriceStyleViewHolder priceHolder = (PriceStyleViewHolder) holder;
            GoodsItem styleGroup = styles.get(position);
            priceHolder.nameView.setText(styleGroup.name);
            priceHolder.nameView.setOnClickListener(new ProductAddStyleEditAction(this,position));
            priceHolder.deleteView.setOnClickListener(new ProductStyleRemoveTask(this,position));
            // Delete is shown on every column, unlike rows, which hide it when only one row
            // remains.
            priceHolder.deleteView.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return styles.size();
        }
    }
    /**
     * Fills the row-name editor with specs.get(position).name and raises the keyboard;
     * currentItemIndex tells the first-attribute apply handler which row to rename.
     */
    public void showFirstStyleEditor(int position) {
        currentItemIndex = position;

        findViewById(R.id.i_set_price_style_first).setVisibility(View.VISIBLE);
        EditText nameTextView = (EditText) findViewById(R.id.act_i_name_style_first);
        nameTextView.setText(specs.get(position).name);

        nameTextView.setFocusable(true);
        nameTextView.setFocusableInTouchMode(true);
        nameTextView.requestFocus();
        InputMethodManager imm = (InputMethodManager) nameTextView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameTextView, 0);
    }
    /**
     * Fills the column-name editor with styles.get(position).name and raises the keyboard;
     * currentItemIndex tells the second-attribute apply handler which column to rename.
     */
    public void showSecondStyleEditor(int position) {
        currentItemIndex = position;

        findViewById(R.id.i_set_price_style_second).setVisibility(View.VISIBLE);
        EditText nameTextView = (EditText) findViewById(R.id.act_i_name_style_second);
        nameTextView.setText(styles.get(position).name);

        nameTextView.setFocusable(true);
        nameTextView.setFocusableInTouchMode(true);
        nameTextView.requestFocus();
        InputMethodManager imm = (InputMethodManager) nameTextView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameTextView, 0);
    }
    /**
     * Shared by all three editors: the latest show call sets them and the apply handlers read
     * them, so an apply writes to whatever cell or name was opened last.
     */
    public int currentItemIndex=0;
    public int currentSpecIndex=0;
    /**
     * Only used as scratch by the column-name apply handler.
     */
    public List<PriceItem> currentPrices=new ArrayList<>();
    /**
     * Fills the price editor from specs.get(specIndex).prices.get(position) and focuses the field
     * named by key. A key other than the four known ones leaves focus on the price field.
     */
    public void showPriceEditor(int specIndex,int position,String key) {
        currentItemIndex = position;
        currentSpecIndex = specIndex;

        findViewById(R.id.i_set_price).setVisibility(View.VISIBLE);
        TextView nameTextView = (TextView) findViewById(R.id.act_i_name);
        EditText priceTextView = (EditText) findViewById(R.id.act_i_price);
        EditText priceNormalTextView = (EditText) findViewById(R.id.act_i_price_normal);
        EditText numTextView = (EditText) findViewById(R.id.act_i_num);
        EditText scoreTextView = (EditText) findViewById(R.id.act_i_score);

        PriceItem item = specs.get(specIndex).prices.get(position);
        // The name label is hidden when the price has no column name, as with the single unnamed
        // column the screen starts with.
        if(TextUtils.isEmpty(item.name)){
            nameTextView.setVisibility(View.GONE);
        }else{
            nameTextView.setVisibility(View.VISIBLE);
        }
        nameTextView.setText(item.name);
        priceTextView.setText(item.price);
        priceNormalTextView.setText(item.normalPrice);
        numTextView.setText(item.num);
        scoreTextView.setText(item.score);

        // Focus the field that was tapped, the price field by default
        EditText focusEdt=priceTextView;

        if(key.equals("i_price")){
            focusEdt=priceTextView;
        }else if(key.equals("i_price_normal")){
            focusEdt=priceNormalTextView;
        }else if(key.equals("i_num")){
            focusEdt=numTextView;
        }else if(key.equals("i_score")){
            focusEdt=scoreTextView;
        }
        focusEdt.setFocusable(true);
        focusEdt.setFocusableInTouchMode(true);
        focusEdt.requestFocus();
        InputMethodManager imm = (InputMethodManager) focusEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusEdt, 0);
    }

    /**
     * Lists the price cells of one row. PriceAdapter sets prices on each bind, and it must be set
     * before the RecyclerView asks for the item count.
     */
    public class PriceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<PriceItem> prices;
        public Context context;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_product_item_price_list, parent, false);
            return new PriceItemViewHolder(view);
        }


        @Override
        public int getItemCount() {
            return prices.size();
        }


        public PriceListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

            final PriceItemViewHolder priceItemHolder = (PriceItemViewHolder) holder;
            final PriceItem item = prices.get(position);
            priceItemHolder.nameView.setText((TextUtils.isEmpty(item.name)) ? "未命名" : item.name);
            // Column names are shown on cells only when there is more than one column.
            priceItemHolder.nameView.setVisibility((styles.size() > 1) ? View.VISIBLE : View.GONE);
            priceItemHolder.priceView.setText(item.price);
            priceItemHolder.priceNormalView.setText(item.normalPrice);
            priceItemHolder.scoreView.setText(item.score);
            priceItemHolder.numView.setText(item.num);
            // Each cell opens the editor at row item.index and this position. addSpec and addStyle
            // set index to the row's position in specs when they create the item.
            priceItemHolder.priceView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    showPriceEditor(item.index, position, "i_price");
                }
            });
            priceItemHolder.priceNormalView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    showPriceEditor(item.index, position, "i_price_normal");
                }
            });
            priceItemHolder.scoreView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    showPriceEditor(item.index, position, "i_score");
                }
            });
            priceItemHolder.numView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    showPriceEditor(item.index, position, "i_num");
                }
            });

        }

        public class PriceItemViewHolder extends RecyclerView.ViewHolder {

            public TextView priceNormalView;
            public TextView priceView;
            public TextView numView;
            public TextView scoreView;
            public TextView nameView;

            public PriceItemViewHolder(@NonNull View itemView) {
                super(itemView);
                this.priceNormalView = itemView.findViewById(R.id.i_price_normal);
                this.priceView = itemView.findViewById(R.id.i_price);
                this.numView = itemView.findViewById(R.id.i_num);
                this.scoreView = itemView.findViewById(R.id.i_score);
                this.nameView = itemView.findViewById(R.id.i_name);
            }
        }
    }

    /**
     * Draws each row: its name, nested price list, picture, and the add, delete and picture
     * actions, each action object given this adapter and the row position.
     */
    public class PriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Product_Add_Activity activity = Product_Add_Activity.this, parent = Product_Add_Activity.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_product_item_price, parent, false);
            return new SpecViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            final SpecViewHolder priceHolder = (SpecViewHolder) holder;
            final PriceStyleGroup style = specs.get(position);

            // The nested adapter receives the row's own prices list by reference, and it is set
            // again on every bind so a recycled holder shows the current row.
            priceHolder.priceListAdapter.prices=style.prices;
            priceHolder.itemRecycler.setAdapter(priceHolder.priceListAdapter);

            priceHolder.nameView.setText(style.name);
            priceHolder.nameView.setOnClickListener(new ProductAddSpecEditAction(this,position));
            priceHolder.addView.setOnClickListener(new ProductAddRowAction(this));
            priceHolder.deleteView.setOnClickListener(new ProductAddRemoveAction(this, position));
            priceHolder.picAddView.setOnClickListener(new ProductAddSelectAction(this, position));
            priceHolder.picView.setOnClickListener(new ProductAddPicSelectAction(this, position));
            // Only the last spec row shows the add button
            if (position < specs.size() - 1) {
                priceHolder.addView.setVisibility(View.GONE);
            } else {
                priceHolder.addView.setVisibility(View.VISIBLE);
            }
            // Delete appears only with two or more rows, so the last remaining row cannot be
            // removed from here.
            if (specs.size() > 1) {
                priceHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                priceHolder.deleteView.setVisibility(View.GONE);
            }
            // Without a picture only the add-picture button shows; with one, Picasso loads it into
            // picView with a RoundCornerTransform of 10.
            if (TextUtils.isEmpty(style.picPath)) {
                priceHolder.picAddView.setVisibility(View.VISIBLE);
                priceHolder.picView.setVisibility(View.GONE);
            } else {
                priceHolder.picAddView.setVisibility(View.GONE);
                priceHolder.picView.setVisibility(View.VISIBLE);
                RequestCreator request = Picasso.get().load(style.picPath);

                request.transform(new RoundCornerTransform(10));
                request.into(priceHolder.picView, null);

            }


        }

        @Override
        public int getItemCount() {
            return specs.size();
        }
    }
    /**
     * Each holder owns its nested price adapter and layout manager, created with the activity's
     * context, so the nested list is set up once per holder and only its data changes on bind.
     */
    public class SpecViewHolder extends RecyclerView.ViewHolder {

        public ImageView picView;

        public TextView nameView;

        public View deleteView;
        public View addView;
        public View picAddView;

        public LinearLayoutManager layoutManager;

        public RecyclerView itemRecycler;

        public PriceListAdapter priceListAdapter;

        public SpecViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.i_name);
            this.picView = itemView.findViewById(R.id.i_pic);
            this.picAddView = itemView.findViewById(R.id.i_pic_add);
            this.deleteView = itemView.findViewById(R.id.i_del);
            this.addView = itemView.findViewById(R.id.i_add);
            this.itemRecycler = (RecyclerView) itemView.findViewById(R.id.rcl_item);
            this.priceListAdapter = new PriceListAdapter(context);
            this.layoutManager=new LinearLayoutManager(context);
            this.itemRecycler.setLayoutManager(layoutManager);

        }
    }

    /**
     * Appends a row with one price per column. Each price takes the row index specs.size(), which
     * is the position the row gets once added, the column's name, and the default values "0" and
     * "9999".
     */
    public void addSpec() {
        List<PriceItem> defaultItemGroup = new ArrayList<>();
        for (int i = 0; i < styles.size(); i++) {
            defaultItemGroup.add(new PriceItem(specs.size(), styles.get(i).name, "", "", "0", "9999"));
        }
        PriceStyleGroup defaultItemGroupStyle = new PriceStyleGroup("", "", defaultItemGroup);
        specs.add(defaultItemGroupStyle);
        priceAdapter.notifyDataSetChanged();
    }
    /**
     * Appends an unnamed column and gives every existing row a new unnamed price at the end with
     * that row's index i, keeping each row's prices aligned with styles.
     */
    public void addStyle() {
        GoodsItem style = new GoodsItem("");
        styles.add(style);
        priceStyleAdapter.notifyDataSetChanged();

        // Every spec gets a price entry for the new style
        for (int i = 0; i < specs.size(); i++) {
            PriceItem prices= new PriceItem(i, "", "", "", "0", "9999");
            // Each row's prices are copied into a new list, the new price is appended, and the new
            // list is set back with setPrices.
            ArrayList<PriceItem> styleGroups = new ArrayList<>(specs.get(i).prices);
            styleGroups.add(prices);
            specs.get(i).setPrices(styleGroups);
        }
        priceAdapter.notifyDataSetChanged();

        // The second-attribute area and its divider appear only once there are at least two
        // columns.
        if (styles.size() > 1) {
            findViewById(R.id.i_price_style_2).setVisibility(View.VISIBLE);
            findViewById(R.id.i_price_style_2_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.i_price_style_2).setVisibility(View.GONE);
            findViewById(R.id.i_price_style_2_line).setVisibility(View.GONE);
        }

    }

    /**
     * Opens the picture selector for the adapter named by key, with the number of free slots out
     * of nine; 7 pictures give max 2, and more than nine would clamp to 0. For any other key, max
     * stays 0 and selectedPicAdapter keeps its last value.
     */
    public ImagePicker.PickListener picSelectListener = new ImagePicker.PickListener() {
        @Override
        public void onPick(String key) {
            int max=0;
            if (key.equals("i_pic")) {
                selectedPicAdapter=picAdapter;
                max = 9- selectedPicAdapter.getData().size()>=0? 9 - selectedPicAdapter.getData().size():0;

            }
            PictureSelectorHelper.openSelector(context, selectedPicAdapter, max);
        }
    };

    /**
     * Finishes with result code 2222 and appBackNeedRefresh set to true, for the screen that
     * started this one.
     */
    public void Back(View view) {
        Intent intent = new Intent();
        intent.putExtra("appBackNeedRefresh", true);
        setResult(2222, intent);
        finish();
    }

    /**
     * Only result code 1099 from the description editor replaces descriptionItems; any other
     * result keeps the current items.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1001){
            if (resultCode == 1099) {
                descriptionItems = data.getParcelableArrayListExtra("i_data");
            }
        }
    }
    /**
     * Only request code 1 is acted on; every other code goes only to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each entry in grantResults is handled on its own. Several grants call
        // PictureFileUtils.deleteCacheDirFile several times, and each denial shows its own toast.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    PictureFileUtils.deleteCacheDirFile(context,1);
                } else {
                    Toast.makeText(this, getString(R.string.picture_jurisdiction),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

}
