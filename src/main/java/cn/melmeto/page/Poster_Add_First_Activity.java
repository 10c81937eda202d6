/*
 * Shows the LinkItem titles received from the starting activity as a vertical list and gives each
 * row a PosterAddFirstOpenAction that carries the row's position. onCreate settles linkList before
 * it creates and attaches the adapter. The adapter reads the outer activity's linkList for its
 * count and for every bind, so the rows always mirror that field. A result for request code 1001
 * that arrives with result code 1003 has its "i_name" and "i_link" extras copied into a new result
 * with the same code, and then this screen closes.
 */
package cn.melmeto.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.PosterAddFirstOpenAction;
import app.core.model.LinkItem;
import app.util.UiHelper;
import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;

public class Poster_Add_First_Activity extends BaseActivity
{
    public RecyclerView pageList;
    public FirstLinkAdapter adapter;
    /**
     * Starts as an empty list, so the adapter has something to count even when the intent carries
     * no list.
     */
    public ArrayList<LinkItem> linkList = new ArrayList<>();

    /**
     * Keeps the title view and the clickable row of one item_edit_option view, so a bind does not
     * search the view tree again.
     */
    public class FirstItemHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public View itemLayout;

        public FirstItemHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.i_title);
            itemLayout = itemView.findViewById(R.id.i_item);
        }
    }

    public class FirstLinkAdapter extends RecyclerView.Adapter<FirstItemHolder>
    {
        /**
         * Lets code that is handed only the adapter, such as the click action built in
         * onBindViewHolder, reach the outer activity.
         */
        public final Poster_Add_First_Activity activity = Poster_Add_First_Activity.this;
        @NonNull
        @Override
        public FirstItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View itemView = ViewHelper.inflate(parent, R.layout.item_edit_option, parent, false);
            return new FirstItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull FirstItemHolder holder, int position)
        {
            FirstItemHolder itemHolder = holder;
            LinkItem link = linkList.get(position);
            itemHolder.titleView.setText(link.title);
            // Each bind makes a new listener with the current position, so a recycled row never
            // keeps an old index; a row rebound from position 0 to 5 gets an action for 5.
            itemHolder.itemLayout.setOnClickListener(new PosterAddFirstOpenAction(this, position));
        }

        @Override
        public int getItemCount()
        {
            return linkList.size();
        }
    }

    /**
     * Closes the screen without calling setResult, so nothing is passed back to the caller.
     */
    public void Back(View view)
    {
        finish();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent)
    {
        super.onActivityResult(i, i2, intent);
        // Only the pair 1001 and 1003 is forwarded; any other request or result code, including a
        // cancel, leaves this screen open.
        if(i==1001 && i2==1003)
        {
            //二级选择完成，回传结果并关闭
            Intent it_back = new Intent();
            it_back.putExtra("i_name",intent.getStringExtra("i_name"));
            it_back.putExtra("i_link",intent.getStringExtra("i_link"));
            // Sends 1003 upward, the same code this method tested for, together with the copied
            // name and link.
            setResult(1003,it_back);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        //接收父窗口数据
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_add_first);
        // This replaces the empty default list before the adapter is attached, since getItemCount
        // reads this field; without "LinkList" in the starting intent the empty default stays.
        ArrayList<LinkItem> receivedList = getIntent().getParcelableArrayListExtra("LinkList");
        if(receivedList != null)
        {
            linkList = receivedList;
        }
        UiHelper.setupTitleBar(this,"请选择");
        pageList = findViewById(R.id.PageListView);
        adapter = new FirstLinkAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        pageList.setLayoutManager(linearLayoutManager);
        // The adapter is attached last, so its first count already sees the list chosen above.
        pageList.setAdapter(adapter);
    }
}
