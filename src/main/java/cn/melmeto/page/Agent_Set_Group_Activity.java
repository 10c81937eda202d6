/*
 * Lists the groups returned by the group-list endpoint in a pull-to-refresh RecyclerView, and
 * gives each row's tap targets to separate action classes. onCreate wires the header buttons, the
 * refresh layout and the adapter, then calls loadGroups. loadGroups runs again on pull-to-refresh
 * and after the add screen reports success. Each response replaces groupList with a new list, and
 * the adapter reads that field directly, so notifyDataSetChanged has to follow the replacement.
 * The resultCode field starts at 1001, becomes 1002 once a group was added, and is returned to the
 * caller by the back button.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;
import app.action.AgentGroupAutoOpenTask;
import app.action.AgentGroupItemClick;
import app.action.AgentGroupNameOpener;
import app.action.AgentSetGroupOpenTask;
import app.action.ToggleDistributionAction;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import core.app.util.AgentGroupItem;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Agent_Set_Group_Activity extends BaseActivity {

    public RecyclerView recyclerView;
    public SetGroupAdapter adapter;
    /**
     * Replaced rather than cleared on each response. onBindViewHolder and getItemCount read this
     * field each time, so a reference to an older list kept elsewhere would go stale.
     */
    public List<AgentGroupItem> groupList;
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public Context context;
    /**
     * Result sent back when the back header button is pressed: 1001 by default, 1002 after
     * onActivityResult sees a successful add.
     */
    public int resultCode = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A group was added: report the change when leaving and reload the list
        if (requestCode == 1001 && resultCode == 1002) {
            // The parameter named resultCode shadows this field, so the this. prefix is what
            // changes the value the back button returns.
            this.resultCode = 1002;
            loadGroups();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_set_group);
        context = this;
        UiHelper.setupTitleBar(this, "\u5206\u9500\u7ec4\u522b");

        // Opens the add screen with request code 1001, the same code onActivityResult checks for.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Agent_Set_Group_Add_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent();
                // The caller receives 1002 if a group was added while this screen was open, and
                // 1001 otherwise.
                setResult(resultCode, intent);
                finish();
            }
        });

        // Hidden until the first response arrives; loadGroups shows it again when fewer than three
        // groups exist.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setVisibility(View.GONE);
        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        refreshLayout.setEnableRefresh(true);
        // With load-more disabled, the load-more listener below does not fire; only
        // pull-to-refresh triggers a reload.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        // Starts empty, so getItemCount returns 0 and nothing is drawn before the first response.
        groupList = new ArrayList<>();
        adapter = new SetGroupAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                loadGroups();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                loadGroups();
            }
        });

        // Initial load; its response also calls finishRefresh, even though no refresh was pulled.
        loadGroups();
    }

    /**
     * Posts an empty parameter map and rebuilds groupList from the response's i_list array. Each
     * field is read with optString, so a missing key gives an empty string instead of an
     * exception.
     */
    public void loadGroups() {
        HashMap<String, String> params = new HashMap<>();
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentSetGroupList", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Ends the refresh spinner as soon as a response arrives, before the list is
                // rebuilt.
                refreshLayout.finishRefresh(true);
                groupList = new ArrayList<>();
                JSONArray array = jsonObject.optJSONArray("i_list");
                // A missing i_list leaves the list empty. For example, zero rows are then shown,
                // and because 0 < 3 the add button and intro become visible.
                for (int i = 0; array != null && i < array.length(); i++) {
                    // Constructor arguments are positional, in this order: id, name, step, open,
                    // auto, money, num, per.
                    AgentGroupItem item = new AgentGroupItem(
                            array.optJSONObject(i).optString("id"),
                            array.optJSONObject(i).optString("i_name"),
                            array.optJSONObject(i).optString("i_step"),
                            array.optJSONObject(i).optString("i_open"),
                            array.optJSONObject(i).optString("i_auto"),
                            array.optJSONObject(i).optString("i_money"),
                            array.optJSONObject(i).optString("i_num"),
                            array.optJSONObject(i).optString("i_per")
                    );
                    groupList.add(item);
                }
                adapter.notifyDataSetChanged();
                // At most three groups: hide the add button and the intro once the limit is reached
                if (groupList.size() >= 3) {
                    findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.i_intr)).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.i_intr)).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not repeat findViewById.
     * statusText is found under the i_money id and switchImage under the i_open id.
     */
    public class SetGroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, perText, numText, statusText;
        public ImageView switchImage;
        public View setView, numView, autoView, perView;

        public SetGroupViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.i_name);
            perText = view.findViewById(R.id.i_per);
            switchImage = view.findViewById(R.id.i_open);
            statusText = view.findViewById(R.id.i_money);
            numText = view.findViewById(R.id.i_num);
            setView = view.findViewById(R.id.i_set_view);
            numView = view.findViewById(R.id.i_num_view);
            autoView = view.findViewById(R.id.i_auto_view);
            perView = view.findViewById(R.id.i_per_view);
        }
    }

    public class SetGroupAdapter extends RecyclerView.Adapter<SetGroupViewHolder> {
        /**
         * Exposes the enclosing activity as a public field on the adapter, which is the object the
         * row listeners below receive.
         */
        public final Agent_Set_Group_Activity outer = Agent_Set_Group_Activity.this;

        @Override
        public SetGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_agent_set_item, parent, false);
            return new SetGroupViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SetGroupViewHolder holder, final int position) {
            AgentGroupItem item = groupList.get(position);
            holder.nameText.setText(item.name);
            // The count is shown with a fixed suffix appended.
            holder.numText.setText(item.num + "\u4eba");
            holder.perText.setText(item.per);

            // Any value other than "1", including an empty string from a missing key, takes the
            // off branch. Both branches set the image and numView visibility, so a recycled row
            // does not keep the previous item's switch state.
            if (item.open.equals("1")) {
                holder.switchImage.setImageResource(R.mipmap.switch_blue_on);
                holder.numView.setVisibility(View.VISIBLE);
                if (item.auto.equals("1")) {
                    holder.statusText.setText("\u5df2\u5f00\u542f");
                } else {
                    holder.statusText.setText("\u5df2\u5173\u95ed");
                }
            } else {
                holder.switchImage.setImageResource(R.mipmap.switch_blue_off);
                holder.numView.setVisibility(View.GONE);
            }

            // Listeners are rebuilt on every bind with the current position, so a recycled row
            // acts on the item it now shows. Each listener receives this adapter and the position.
            holder.autoView.setOnClickListener(new AgentGroupAutoOpenTask(this, position));
            holder.setView.setOnClickListener(new AgentGroupNameOpener(this, position));
            holder.switchImage.setOnClickListener(new ToggleDistributionAction(this, position));
            holder.numView.setOnClickListener(new AgentGroupItemClick(this, position));
            holder.perView.setOnClickListener(new AgentSetGroupOpenTask(this, position));
        }

        @Override
        public int getItemCount() {
            // Tracks the current groupList field, so the count changes only after the list is
            // replaced and notifyDataSetChanged runs.
            return groupList.size();
        }
    }
}
