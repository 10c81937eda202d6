/*
 * Shows a plain list of LinkItem2 entries passed in under LinkList, with each row labelled by its
 * name. Unlike the first picker, it has no fixed options and never sets a result itself; a row tap
 * is handed to AdSelectSecondItemAction together with the adapter and the row position.
 * SecondOptionAdapter and SecondOptionHolder bind the rows from the item_edit_option layout.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;
import base.common.model.LinkItem2;
import app.action.AdSelectSecondItemAction;

import app.helper.ViewHelper;
import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;

public class Ad_Select_Second_Activity extends BaseActivity {
    public RecyclerView recyclerView;
    public Ad_Select_Second_Activity.SecondOptionAdapter adapter;
    public ArrayList<LinkItem2> linkList = new ArrayList<>();

    public void Back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_select_second);

        // Replaces the empty default with the caller's list; the adapter reads linkList for every
        // count and bind, so it is set before the adapter is attached.
        linkList = getIntent().getParcelableArrayListExtra("LinkList");

        UiHelper.setupTitleBar(this, "请选择");

        recyclerView = findViewById(R.id.PageListView);
        adapter = new Ad_Select_Second_Activity.SecondOptionAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    // 选项列表适配器
    public class SecondOptionAdapter extends RecyclerView.Adapter {
        public final Ad_Select_Second_Activity outer = Ad_Select_Second_Activity.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.item_edit_option, parent, false);
            return new Ad_Select_Second_Activity.SecondOptionHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Every holder comes from onCreateViewHolder as a SecondOptionHolder, so the cast
            // holds.
            Ad_Select_Second_Activity.SecondOptionHolder mHolder = (Ad_Select_Second_Activity.SecondOptionHolder) holder;
            LinkItem2 itemData = linkList.get(position);

            mHolder.title.setText(itemData.name);
            // Recycled rows move between positions, so a new listener is made on each bind to
            // carry the current one; the lint check on keeping a bind-time position is suppressed.
            mHolder.item.setOnClickListener(new AdSelectSecondItemAction(this, position));
        }

        @Override
        public int getItemCount() {
            return linkList.size();
        }
    }

    // 选项列表填充器
    public class SecondOptionHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View item;

        /**
         * Looks up the title and the tap target once per inflated row.
         */
        public SecondOptionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.i_title);
            item = itemView.findViewById(R.id.i_item);
        }
    }
  
}
