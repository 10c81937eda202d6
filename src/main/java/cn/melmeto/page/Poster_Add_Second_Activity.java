/*
 * Shows the LinkItem2 names received under "LinkList" as a vertical list, and each row click goes
 * to a PosterAddSecondConfirmAction built from the adapter and that row's position. onCreate swaps
 * in the received list and only then creates and attaches the adapter. The adapter reads the outer
 * linkList field for its count and for each bind. Back closes the screen.
 */
package cn.melmeto.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.PosterAddSecondConfirmAction;
import base.common.model.LinkItem2;
import app.util.UiHelper;
import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;

/**
 * Second step of the picker: lists the LinkItem2 entries received under "LinkList". This class
 * sets no result itself.
 */
public class Poster_Add_Second_Activity extends BaseActivity
{
    public RecyclerView pageList;
    public SecondLinkAdapter adapter;
    /**
     * onCreate replaces this empty default with the list from the intent before any row is bound.
     */
    public ArrayList<LinkItem2> linkList = new ArrayList<>();

    /**
     * Keeps the title view and the clickable row of one item_edit_option view for reuse across
     * binds.
     */
    public class SecondItemHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public View itemLayout;

        public SecondItemHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.i_title);
            itemLayout = itemView.findViewById(R.id.i_item);
        }
    }

    public class SecondLinkAdapter extends RecyclerView.Adapter<SecondItemHolder>
    {
        /**
         * Gives code that holds only the adapter, such as the confirm action, a path to the outer
         * activity.
         */
        public final Poster_Add_Second_Activity activity = Poster_Add_Second_Activity.this;
        @NonNull
        @Override
        public SecondItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View itemView = ViewHelper.inflate(parent, R.layout.item_edit_option, parent, false);
            return new SecondItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull SecondItemHolder holder, int position)
        {
            SecondItemHolder itemHolder = holder;
            LinkItem2 link = linkList.get(position);
            // Rows show the name field of each LinkItem2.
            itemHolder.titleView.setText(link.name);
            // A fresh listener per bind keeps the position current for recycled rows; a row
            // rebound at position 3 confirms item 3.
            itemHolder.itemLayout.setOnClickListener(new PosterAddSecondConfirmAction(this, position));
        }

        @Override
        public int getItemCount()
        {
            return linkList.size();
        }
    }

    /**
     * Finishes without setting result data, so the caller gets no name or link back from this
     * path.
     */
    public void Back(View view)
    {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        //接收父窗口数据
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_add_second);
        // This replaces the empty default list before the adapter reads it; the starting intent
        // must carry "LinkList" with LinkItem2 entries.
        linkList = getIntent().getParcelableArrayListExtra("LinkList");
        UiHelper.setupTitleBar(this,"请选择");
        pageList = findViewById(R.id.PageListView);
        adapter = new SecondLinkAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        pageList.setLayoutManager(linearLayoutManager);
        // Attaching after linkList is assigned means the first count reads the received list.
        pageList.setAdapter(adapter);
    }
}
