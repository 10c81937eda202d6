/*
 * Edits agent prices for one product. A list of product rows is loaded from the server, edited in
 * place and posted back. Each row has up to three agent rows, and each agent row has three text
 * inputs. The product id comes from the launching Intent and is sent with both the load request
 * and the save request. Typed text stays in the EditTexts until it is copied into the shared items
 * list, either when a row detaches from the window or when apply is pressed. The apply handler
 * then encodes items into one string. The adapter and holder are inner classes that read the
 * activity's items field directly.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.AgentProductDoneCallback;
import app.action.AgentProductLoader;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.model.Product_Modify_Agent_Item;

import app.callback.RoundCornerTransform;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Product_Agent_Activity extends BaseActivity {
    public Context context;
    public RecyclerView priceList;
    /**
     * Backing data for the adapter, shared with the apply handler and the detach hook. It starts
     * empty and holds edited inputs only after they are copied back from the row views.
     */
    public List<Product_Modify_Agent_Item> items;
    /**
     * This default holds only until onCreate reads the Intent. getStringExtra returns null when
     * the launching Intent has no "id" extra, and that null then replaces the default.
     */
    public String productId = "0";
    public ProductPriceAdapter adapter;

    /**
     * Hands result code 2222 with an empty Intent to the caller, then closes the screen.
     */
    public void Back(View v) {
        setResult(2222, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_agent);
        this.context = this;

        new KeyboardHeightListener(this);
        View I_Action_Bar = findViewById(R.id.i_action_bar);
        I_Action_Bar.findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        I_Action_Bar.findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                // Copies typed text back into items before encoding. Each attached child is
                // written to the item at its adapter position; rows that were scrolled off copied
                // their text back when they were detached.
                for (int i = 0; i < priceList.getChildCount(); i++) {
                    // The cast requires each row's root view to be a LinearLayout. A row whose
                    // adapter position is NO_POSITION, because its layout is pending or it is
                    // being removed, has no item to write to and is skipped.
                    LinearLayout child = (LinearLayout) priceList.getChildAt(i);
                    int position = priceList.getChildAdapterPosition(child);
                    if (position == RecyclerView.NO_POSITION) {
                        continue;
                    }
                    // These ids are the same ones the holder binds, so the nine lookups return
                    // that row's nine inputs, in three agent groups of three.
                    EditText agent_1_1 = child.findViewById(R.id.i_agent_1_1);
                    EditText agent_1_2 = child.findViewById(R.id.i_agent_1_2);
                    EditText agent_1_3 = child.findViewById(R.id.i_agent_1_3);
                    EditText agent_2_1 = child.findViewById(R.id.i_agent_2_1);
                    EditText agent_2_2 = child.findViewById(R.id.i_agent_2_2);
                    EditText agent_2_3 = child.findViewById(R.id.i_agent_2_3);
                    EditText agent_3_1 = child.findViewById(R.id.i_agent_3_1);
                    EditText agent_3_2 = child.findViewById(R.id.i_agent_3_2);
                    EditText agent_3_3 = child.findViewById(R.id.i_agent_3_3);
                    items.get(position).agent_1_input_1 = agent_1_1.getText().toString();
                    items.get(position).agent_1_input_2 = agent_1_2.getText().toString();
                    items.get(position).agent_1_input_3 = agent_1_3.getText().toString();
                    items.get(position).agent_2_input_1 = agent_2_1.getText().toString();
                    items.get(position).agent_2_input_2 = agent_2_2.getText().toString();
                    items.get(position).agent_2_input_3 = agent_2_3.getText().toString();
                    items.get(position).agent_3_input_1 = agent_3_1.getText().toString();
                    items.get(position).agent_3_input_2 = agent_3_2.getText().toString();
                    items.get(position).agent_3_input_3 = agent_3_3.getText().toString();
                }


                // Each item becomes its id and its nine inputs joined by "|", and items are joined
                // by "$". For example, items 7 and 8 with every input "5" give
                // "7|5|5|5|5|5|5|5|5|5$8|5|5|5|5|5|5|5|5|5". An empty items list sends an empty
                // string.
                String str = "";
                for (Product_Modify_Agent_Item item : items) {
                    String price = item.id
                            + "|" + item.agent_1_input_1
                            + "|" + item.agent_1_input_2
                            + "|" + item.agent_1_input_3
                            + "|" + item.agent_2_input_1
                            + "|" + item.agent_2_input_2
                            + "|" + item.agent_2_input_3
                            + "|" + item.agent_3_input_1
                            + "|" + item.agent_3_input_2
                            + "|" + item.agent_3_input_3;
                    // Every price string contains "|", so only the first item finds str empty, and
                    // it alone gets no leading "$".
                    if (TextUtils.isEmpty(str)) {
                        str = price;
                    } else {
                        str = str + "$" + price;
                    }
                }


                // productId is read at click time, so the request sees the value set from the
                // Intent below, even though this listener is created first.
                HashMap<String, String> json = new HashMap<>();
                json.put("id", productId);
                json.put("i_price", str);
                UiHelper.postRequest(context, "https://api.app-server.example/BaseApiUser/ListProductModAgent", json, new AgentProductDoneCallback(Product_Agent_Activity.this));
            }
        });

        Intent goodsId = getIntent();
        productId = goodsId.getStringExtra("id");

        UiHelper.setupTitleBar(this, "分销设置");
        // The name row starts with the placeholder "--".
        UiHelper.bindTitleValue(context, R.id.i_name, "商品名称", "--");

        priceList = findViewById(R.id.PriceView);
        items = new ArrayList<>();
        adapter = new ProductPriceAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The cast requires the list's item animator to be a SimpleItemAnimator. With change
        // animations off, a rebound row is updated in place instead of cross-faded.
        SimpleItemAnimator changeItemAnimator = (SimpleItemAnimator) priceList.getItemAnimator();
        changeItemAnimator.setSupportsChangeAnimations(false);
        priceList.setLayoutManager(layoutManager);
        priceList.setAdapter(adapter);


        // The initial load is sent after the adapter is attached. Its callback receives this
        // activity, whose items and adapter fields are public.
        HashMap<String, String> json = new HashMap<>();
        json.put("id", productId);
        UiHelper.postRequest(context, "https://api.app-server.example/BaseApiUser/ListProductActAgentPre", json, new AgentProductLoader(Product_Agent_Activity.this));

    }

    /**
     * Adapter over the activity's items list. Item count and binding read the field on every call,
     * so a refilled or replaced list shows after the adapter is notified.
     */
    public class ProductPriceAdapter extends RecyclerView.Adapter<ProductPriceHolder> {
        @NonNull
        @Override
        public ProductPriceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_product_item_price_agent, parent, false);
            return new ProductPriceHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductPriceHolder holder, int position) {
            // Every bind rewrites all nine inputs from items, so typed text survives a rebind only
            // after it has been copied back on detach or by the apply handler.
            final Product_Modify_Agent_Item agentItem = items.get(position);
            // The price is shown with the yuan suffix appended; for example, price "12.5" is
            // displayed as "12.5元".
            holder.productName.setText(agentItem.name);
            holder.price.setText(agentItem.price + "元");
            holder.agent1Name.setText(agentItem.agent_1_name);
            holder.agent2Name.setText(agentItem.agent_2_name);
            holder.agent3Name.setText(agentItem.agent_3_name);
            holder.agent1Input1.setText(agentItem.agent_1_input_1);
            holder.agent1Input2.setText(agentItem.agent_1_input_2);
            holder.agent1Input3.setText(agentItem.agent_1_input_3);
            holder.agent2Input1.setText(agentItem.agent_2_input_1);
            holder.agent2Input2.setText(agentItem.agent_2_input_2);
            holder.agent2Input3.setText(agentItem.agent_2_input_3);
            holder.agent3Input1.setText(agentItem.agent_3_input_1);
            holder.agent3Input2.setText(agentItem.agent_3_input_2);
            holder.agent3Input3.setText(agentItem.agent_3_input_3);
            // An agent row is visible only when its enable flag equals "1", and any other value
            // hides it. equals is called on the flag itself, so all three flags must be non-null.
            if (agentItem.agent_1_input_way_enable.equals("1")) {
                holder.agent1Row.setVisibility(View.VISIBLE);
            } else {
                holder.agent1Row.setVisibility(View.GONE);
            }
            if (agentItem.agent_2_input_way_enable.equals("1")) {
                holder.agent2Row.setVisibility(View.VISIBLE);
            } else {
                holder.agent2Row.setVisibility(View.GONE);
            }
            if (agentItem.agent_3_input_way_enable.equals("1")) {
                holder.agent3Row.setVisibility(View.VISIBLE);
            } else {
                holder.agent3Row.setVisibility(View.GONE);
            }
            // An empty or null picture skips the image request and clears the ImageView.
            if (!TextUtils.isEmpty(agentItem.picture)) {
                // Holders are recycled, so a holder may still show an image from another row. A
                // new load into the same ImageView replaces any earlier request. In the else
                // branch, cancelRequest stops a pending load from landing on a row that has no
                // picture.
                RequestCreator productPic = Picasso.get().load(agentItem.picture);
                productPic.transform(new RoundCornerTransform(10));
                productPic.into(holder.picture, null);
            } else {
                Picasso.get().cancelRequest(holder.picture);
                holder.picture.setImageDrawable(null);
            }
        }

        /**
         * Copies the row's nine inputs back into its item before the view can be recycled. Text
         * typed in a row that scrolls off screen is therefore kept for the next bind and for the
         * apply encoding. A holder that has no adapter position is skipped.
         */
        @Override
        public void onViewDetachedFromWindow(@NonNull ProductPriceHolder holder) {
            super.onViewDetachedFromWindow(holder);
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Product_Modify_Agent_Item item = items.get(position);
            item.agent_1_input_1 = holder.agent1Input1.getText().toString();
            item.agent_1_input_2 = holder.agent1Input2.getText().toString();
            item.agent_1_input_3 = holder.agent1Input3.getText().toString();
            item.agent_2_input_1 = holder.agent2Input1.getText().toString();
            item.agent_2_input_2 = holder.agent2Input2.getText().toString();
            item.agent_2_input_3 = holder.agent2Input3.getText().toString();
            item.agent_3_input_1 = holder.agent3Input1.getText().toString();
            item.agent_3_input_2 = holder.agent3Input2.getText().toString();
            item.agent_3_input_3 = holder.agent3Input3.getText().toString();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    /**
     * Caches the view lookups for one row, so binding and the detach hook avoid repeated
     * findViewById calls.
     */
    public class ProductPriceHolder extends RecyclerView.ViewHolder {
        public TextView productName;
        public ImageView picture;
        public EditText agent1Input1;
        public EditText agent1Input2;
        public EditText agent1Input3;
        public EditText agent2Input1;
        public EditText agent2Input2;
        public EditText agent2Input3;
        public EditText agent3Input1;
        public EditText agent3Input2;
        public EditText agent3Input3;
        public TextView price;
        public TextView agent1Name;
        public TextView agent2Name;
        public TextView agent3Name;
        public View agent1Row;
        public View agent2Row;
        public View agent3Row;

        public ProductPriceHolder(@NonNull View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.i_name);
            picture = itemView.findViewById(R.id.i_pic);
            price = itemView.findViewById(R.id.i_price);
            agent1Name = itemView.findViewById(R.id.i_agent_1_name);
            agent2Name = itemView.findViewById(R.id.i_agent_2_name);
            agent3Name = itemView.findViewById(R.id.i_agent_3_name);
            agent1Input1 = itemView.findViewById(R.id.i_agent_1_1);
            agent1Input2 = itemView.findViewById(R.id.i_agent_1_2);
            agent1Input3 = itemView.findViewById(R.id.i_agent_1_3);
            agent2Input1 = itemView.findViewById(R.id.i_agent_2_1);
            agent2Input2 = itemView.findViewById(R.id.i_agent_2_2);
            agent2Input3 = itemView.findViewById(R.id.i_agent_2_3);
            agent3Input1 = itemView.findViewById(R.id.i_agent_3_1);
            agent3Input2 = itemView.findViewById(R.id.i_agent_3_2);
            agent3Input3 = itemView.findViewById(R.id.i_agent_3_3);
            // These three containers are what onBindViewHolder shows or hides according to each
            // agent's enable flag.
            agent1Row = itemView.findViewById(R.id.i_agent_1);
            agent2Row = itemView.findViewById(R.id.i_agent_2);
            agent3Row = itemView.findViewById(R.id.i_agent_3);
        }
    }
}
