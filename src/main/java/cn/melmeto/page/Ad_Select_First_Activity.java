/*
 * Shows a picker built from a list of link items passed in by the caller, plus three fixed
 * options: no action, online service and a phone call. Each fixed option ends by setting result
 * code 1003 with i_name and i_link extras and finishing, so the caller reads the same pair of
 * extras for each of them. The phone option goes through Ad_Select_Tel_Activity under request code
 * 1001, and onActivityResult passes that page's pair back unchanged. List rows are bound by
 * FirstOptionAdapter, and their taps are handled by AdSelectFirstTask, which is built with the
 * adapter and the row position.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;
import app.action.AdSelectFirstTask;
import app.callback.DebouncedClickListener;
import app.core.model.LinkItem;

import app.helper.ViewHelper;
import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;

public class Ad_Select_First_Activity extends BaseActivity {
    public RecyclerView recyclerView;
    public FirstOptionAdapter adapter;
    /**
     * Replaced in onCreate by the caller's LinkList extra, so this empty list only holds until
     * then.
     */
    public ArrayList<LinkItem> linkList = new ArrayList<>();
    /**
     * Phone number from the i_tel extra, handed to the phone page as its starting value.
     */
    public String phone = "";

    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1003 result from the phone page under request 1001 is passed on; a cancel there
        // finishes without a result, so this page stays open for another choice.
        if (requestCode == 1001 && resultCode == 1003) {
            Intent intent = new Intent();
            // Name and link are copied as they came, e.g. a typed number 12345 arrives as link
            // servicetel12345.
            intent.putExtra("i_name", data.getStringExtra("i_name"));
            intent.putExtra("i_link", data.getStringExtra("i_link"));
            setResult(1003, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_select_first);

        linkList = getIntent().getParcelableArrayListExtra("LinkList");
        phone = getIntent().getStringExtra("i_tel");

        UiHelper.setupTitleBar(this, "请选择");

        recyclerView = findViewById(R.id.PageListView);
        adapter = new FirstOptionAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Each fixed option reuses a layout whose row and title carry the ids i_item and i_title,
        // so they are looked up inside that option's own container to reach the right copy.
        View parent = findViewById(R.id.i_null);
        View viewById = parent.findViewById(R.id.i_item);
        TextView txtName = parent.findViewById(R.id.i_title);
        txtName.setText("无任何操作");
        viewById.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent();
                intent.putExtra("i_name", "无任何操作");
                // The no-action choice returns its label with an empty link.
                intent.putExtra("i_link", "");
                setResult(1003, intent);
                finish();
            }});

        View parent1 = findViewById(R.id.i_service);
        View viewById1 = parent1.findViewById(R.id.i_item);
        TextView txtName1 = parent1.findViewById(R.id.i_title);
        txtName1.setText("在线客服");
        viewById1.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent();
                intent.putExtra("i_name", "在线客服");
                intent.putExtra("i_link", "servicetalk");
                setResult(1003, intent);
                finish();
            }});

        View parent2 = findViewById(R.id.i_tel);
        View viewById2 = parent2.findViewById(R.id.i_item);
        TextView txtName2 = parent2.findViewById(R.id.i_title);
        txtName2.setText("拨打电话");
        viewById2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // This option does not finish the page: it opens the phone page prefilled with
                // phone, and that page's answer arrives in onActivityResult under request 1001.
                Intent intent = new Intent(Ad_Select_First_Activity.this, Ad_Select_Tel_Activity.class);
                intent.putExtra("i_tel",phone);
                startActivityForResult(intent,1001);
            }});

    }

    // 选项列表适配器
    public class FirstOptionAdapter extends RecyclerView.Adapter {
        public final Ad_Select_First_Activity activity = Ad_Select_First_Activity.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.item_edit_option, parent, false);
            return new FirstOptionHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Every holder comes from onCreateViewHolder as a FirstOptionHolder, so the cast
            // holds.
            FirstOptionHolder mHolder = (FirstOptionHolder) holder;
            LinkItem itemData = linkList.get(position);

            mHolder.title.setText(itemData.title);
            // Rows are recycled, so a new listener is set on each bind to carry this row's
            // position; the lint check on keeping a bind-time position is suppressed.
            mHolder.item.setOnClickListener(new AdSelectFirstTask(this, position));
        }

        @Override
        public int getItemCount() {
            return linkList.size();
        }
    }

    // 选项列表填充器
    public class FirstOptionHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View item;

        /**
         * Looks up the title and the tap target once per inflated row, so binding only sets text
         * and a listener.
         */
        public FirstOptionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.i_title);
            item = itemView.findViewById(R.id.i_item);
        }
    }
  
}
