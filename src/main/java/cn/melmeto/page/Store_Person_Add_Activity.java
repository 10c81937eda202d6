/*
 * Builds the screen for adding a staff member: a member-ID input with a search button, an identity
 * picker, a management switch and a two-level permission list, and posts the entered values to the
 * server on submit. onCreate wires every click handler, fires a setup request whose
 * StorePersonLoader callback receives this activity, and attaches the outer adapter over
 * roleGroups. The outer adapter shows one row per RoleGroup, and each row holds an inner
 * three-column grid of CheckableItems. Clicking an item flips every item with the same code across
 * all groups and rebinds the whole list. The submit handler reads the check flags back out of
 * roleGroups, so those public lists are the state the views and the request share.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.UiHelper;

import app.action.StorePersonAddCallback;
import app.action.StorePersonInfoCallback;
import app.action.StorePersonLoader;
import app.action.StorePersonSelectAllAction;
import app.action.StorePersonToggleAction;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;
import common.core.model.CheckableItem;
import app.model.OptionItem;
import common.core.model.RoleGroup;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Store_Person_Add_Activity extends BaseActivity {
    /**
     * Set to this activity in onCreate and passed to every UiHelper call and to each inner item
     * adapter; it is null until onCreate runs.
     */
    public Context context;

    //返回按钮
    public void Back(View view) { this.finish(); }

    public RecyclerView roleList;
    /**
     * Read by the outer adapter, by each inner grid's click handler and by the submit handler; it
     * starts empty here, and the shown code only reads it and toggles flags inside it.
     */
    public List<RoleGroup> roleGroups;
    public AddRoleGroupAdapter groupAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_person_add);

        context=Store_Person_Add_Activity.this;

        //公用的标题栏
        UiHelper.setupTitleBar( this, "员工添加");
        // Constructed for its effect on this activity; no reference to it is kept.
        new KeyboardHeightListener( this);

        //标题栏的提交按钮：提交员工信息和所选权限
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //选中的权限用“|”连接
                String tmp="";
                // Walks groups, then items, in display order and joins the checked codes with "|".
                // For example, checked codes a and b give "a|b", and nothing checked gives an
                // empty string. A code listed in two groups is toggled in both together, so when
                // checked it is joined once per group.
                for (int i = 0; i <roleGroups.size() ; i++) {
                    for (int j = 0; j < roleGroups.get(i).items.size(); j++) {
                        if(roleGroups.get(i).items.get(j).checked){
                            // The first checked code starts the string, so the result has no
                            // leading separator.
                            if (TextUtils.isEmpty(tmp))
                                tmp=roleGroups.get(i).items.get(j).code;
                            else
                                tmp= tmp + "|" + roleGroups.get(i).items.get(j).code;
                        }
                    }
                }

                //准备接口传参
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("i_user_act", UiHelper.getValueText(context,R.id.i_code));
                params.put("i_type", UiHelper.getValueText(context,R.id.i_type));
                // The switch value is sent as it stands, even while the switch row is hidden for
                // identity 1 or 2, because hiding the row does not reset the value.
                params.put("i_store_manage", UiHelper.getValueText(context, R.id.i_store_manage));
                params.put("i_role", tmp);

                //发送新增用户请求
                UiHelper.postRequest(context, "https://api.shop-staff.example/BaseApiUser/SetPersonAdd", params, new StorePersonAddCallback(Store_Person_Add_Activity.this));
            }
        });
        // Starts the management switch at "0", so the permission panel stays hidden until the
        // first toggle.
        UiHelper.bindSwitchItem(context, R.id.i_store_manage,"管理权限","0");
        findViewById(R.id.i_store_manage).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Toggles first and then reads the new value to decide the panel's visibility;
                // reading before the toggle would show the panel for the opposite state.
                UiHelper.toggleSwitch(context, R.id.i_store_manage);
                //处理二级权限面板：显示或隐藏
                findViewById(R.id.i_role_show).setVisibility(UiHelper.getValueText(context, R.id.i_store_manage).equals("1") ? View.VISIBLE : View.GONE);
            }
        });
        //会员ID输入项
        UiHelper.bindInputItem(context, R.id.i_code,"number","对方会员ID","","点此输入会员ID");
        //所属身份
        UiHelper.bindTitleNameValueVisible(context, R.id.i_type,"所属身份","请选择","0");
        ((TextView)findViewById(R.id.i_code).findViewById(R.id.i_sendgkun)).setText("搜索");

        //发送初始化操作请求
        HashMap<String, String> param = new HashMap<>();
        // The add screen always posts id "0" to the setup endpoint, while the edit screen posts
        // the id it was opened with.
        param.put("id","0");
        UiHelper.postRequest(context, "https://api.shop-staff.example/BaseApiUser/SetPersonActPre", param, new StorePersonLoader(this));

        //会员ID输入项里的搜索按钮
        findViewById(R.id.i_code).findViewById(R.id.i_sendgkun).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //准备接口传参
                HashMap<String, String> params = new HashMap<String, String>();
                // Only the typed member ID is sent, and the reply goes to StorePersonInfoCallback,
                // which receives this activity.
                params.put("i_user_act", UiHelper.getValueText(context,R.id.i_code));
                //按会员ID搜索用户
                UiHelper.postRequest(context, "https://api.shop-staff.example/BaseApiUser/SetPersonActPreSearch", params, new StorePersonInfoCallback(Store_Person_Add_Activity.this));
            }
        });
        //账号信息，点击x后重新输入
        findViewById(R.id.i_act_del).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Hides the found-user block and every field that depends on it, then empties the
                // member ID, which returns the screen to the search-only state.
                View i_user_view=findViewById(R.id.i_user_view);
                View i_user_line=findViewById(R.id.i_user_line);
                View i_type=findViewById(R.id.i_type);
                View i_store_manage=findViewById(R.id.i_store_manage);
                View i_role_show=findViewById(R.id.i_role_show);

                i_user_view.setVisibility(View.GONE);
                i_user_line.setVisibility(View.GONE);
                i_type.setVisibility(View.GONE);
                i_store_manage.setVisibility(View.GONE);
                i_role_show.setVisibility(View.GONE);

                UiHelper.setValueText(context,R.id.i_code, "");
            }
        });
        //员工类型，点击选择
        findViewById(R.id.i_type).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //找到当前选中的项目
                int tmp=0;
                // Finds the picker's starting index from the current identity value. If nothing
                // matches, for example the initial "0" when no option has that id, the index stays
                // 0; if ids repeat, the last match wins.
                for (int i = 0; i <roleOptions.size() ; i++) {
                    if(roleOptions.get(i).id.equals(UiHelper.getValueText(context,R.id.i_type))){
                        tmp=i;
                    }
                }
                UiHelper.showOptionPicker( context, "请选择", roleOptions, tmp, "", new IntListener() {
                    @Override
                    public void onValue(int num) {
                        // Ignores an index past the end of roleOptions, which covers every pick
                        // while the list is still empty.
                        if(roleOptions.size()>num) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_type, roleOptions.get(num).name, roleOptions.get(num).id);

                            View i_store_manage = findViewById(R.id.i_store_manage);
                            View i_role_show = findViewById(R.id.i_role_show);
                            //身份为1或2时，不能设置管理权
                            if (UiHelper.getValueText(context, R.id.i_type).equals("1") || UiHelper.getValueText(context, R.id.i_type).equals("2")) {
                                i_store_manage.setVisibility(View.GONE);
                                i_role_show.setVisibility(View.GONE);
                            } else {
                                // For other identities the switch row comes back, and the panel
                                // follows the switch's current value instead of being reset.
                                i_store_manage.setVisibility(View.VISIBLE);
                                //如果设置可以管理，则显示二级权限列表
                                if (UiHelper.getValueText(context, R.id.i_store_manage).equals("1"))
                                    i_role_show.setVisibility(View.VISIBLE);
                                else
                                    i_role_show.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });

        //处理二级权限列表
        roleList = (RecyclerView)findViewById(R.id.i_role_first);
        //处理二级权限列表
        roleGroups = new ArrayList<>();
        // The adapter reads roleGroups on each call, so filling that list and notifying
        // groupAdapter is enough to show the groups.
        groupAdapter = new AddRoleGroupAdapter();
        // RecyclerView<--------GroupAdapter，再来添加Item
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        roleList.setLayoutManager(layoutManager);
        roleList.setAdapter( groupAdapter);
    }

    /**
     * Choices for the identity picker, matched by id against the i_type value.
     */
    public ArrayList<OptionItem> roleOptions =new ArrayList<OptionItem>();

    /*第一层*/
    public class AddRoleGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Gives whoever holds this adapter, including the bulk actions created in
         * onBindViewHolder, a reference to the enclosing activity.
         */
        public final Store_Person_Add_Activity activity = Store_Person_Add_Activity.this;

        /**
         * RecyclerView.ViewHolder -----> GroupViewHolder (父布局ViewHolder)
         */
        public class AddRoleGroupViewHolder extends RecyclerView.ViewHolder{
            public TextView nameView;
            public TextView allButton;
            public TextView clearAllButton;
            public RecyclerView itemList;
            public AddRoleItemAdapter itemAdapter;
            //父布局控件初始化，子布局RecyclerView的相关属性也需要设置
            public AddRoleGroupViewHolder(View parentView){
                super(parentView);
                nameView=(TextView)parentView.findViewById(R.id.i_name);
                allButton = (TextView)parentView.findViewById(R.id.i_all);
                clearAllButton = (TextView)parentView.findViewById(R.id.i_all_re);
                // itemView is the same view as parentView once super has run.
                itemList = (RecyclerView)itemView.findViewById(R.id.list_item);
                // Each holder gets one inner adapter, which is reused when the holder is recycled
                // for another group; only its items are replaced on bind.
                itemAdapter=new AddRoleItemAdapter(context);
                // Lays the permission items out in three columns that grow vertically.
                StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
                //关闭条目变化时的动画
                androidx.recyclerview.widget.SimpleItemAnimator itemAnimator= (androidx.recyclerview.widget.SimpleItemAnimator) itemList.getItemAnimator();
                // Turns off change animations, so each rebind after a click swaps the check image
                // directly instead of cross-fading.
                itemAnimator.setSupportsChangeAnimations(false);
                itemList.setLayoutManager(layoutManager);
            }
        }

        @Override
        public int getItemCount() {
            return roleGroups.size();
        }

        //外层权限分组的布局
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_store_person_role_first_item, parent, false);
            return new AddRoleGroupViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            //先将传入的父布局ViewHolder类型进行转换，再给其中设置数据   AddRoleGroupViewHolder父布局ViewHolder
            AddRoleGroupViewHolder groupVH=((AddRoleGroupViewHolder)holder);
            RoleGroup roleGroup=roleGroups.get(position);
            List<CheckableItem> roleItems=roleGroup.items;

            // Items must be assigned before setAdapter, because the inner getItemCount calls
            // items.size() and items is null until this assignment. Setting the adapter again also
            // makes a recycled holder's grid lay out fresh for the new group's list.
            groupVH.itemAdapter.items = roleItems;
            groupVH.itemList.setAdapter(groupVH.itemAdapter);
            groupVH.nameView.setText(roleGroup.name);

            //权限分组的两个批量操作按钮
            groupVH.allButton.setOnClickListener(new StorePersonSelectAllAction( this, position));
            groupVH.clearAllButton.setOnClickListener(new StorePersonToggleAction( this, position));
        }
    }

    /*第二层*/
    public class AddRoleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        /**
         * Points at a RoleGroup's own list, so flipping checked through it changes what the submit
         * handler joins.
         */
        public List<CheckableItem> items;

        public AddRoleItemAdapter(Context c){
            context = c;
        }

        // 内部类，自定义一个子布局类继承自RecyclerView.ViewHolder，实现其构造函数，在其中找到View和控件的实例
        public class AddRoleItemViewHolder extends RecyclerView.ViewHolder{
            public TextView nameView;
            public View itemLayout;
            public ImageView checkView;
            public AddRoleItemViewHolder(View v){
                super(v);
                nameView=(TextView)v.findViewById(R.id.i_name);
                itemLayout=(View)v.findViewById(R.id.i_item);
                checkView = (ImageView)v.findViewById(R.id.i_check);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        // 重写并实现onCreateViewHolder，用于生成自定义的ViewHolder.
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            // 直接在RecyclerView的onCreateViewHolder方法里面生成Item的布局
            // inflate(R.layout.' ', parent, false)  获得引用该.xml布局文件对应View
            View itemView=LayoutInflater.from(context) . inflate(R.layout.activity_store_person_role_second_item,parent,false);
            //子布局控件，在自定义的构造函数中初始化
            return new AddRoleItemViewHolder(itemView);
        }

        // 重写并实现onBindViewHolder，用于给子布局绑定数据
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            //给每个子布局控件设置数据
            AddRoleItemViewHolder itemVH=((AddRoleItemViewHolder)holder);
            // Declared final so the click listener below can capture it.
            final CheckableItem roleItem = items.get(position);
            itemVH.nameView.setText(roleItem.name);
            //选中状态
            if(roleItem.checked)
                itemVH.checkView.setImageResource(R.mipmap.check_0_1);
            else
                itemVH.checkView.setImageResource(R.mipmap.check_0_0);

            //点击后切换所有分组里同一权限的选中状态
            itemVH.itemLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    // Flips every item whose code equals the clicked one in all groups, not just
                    // this grid. Each copy flips on its own, so if code x sits unchecked in groups
                    // 0 and 2, one click checks both.
                    for (int i = 0; i <roleGroups.size() ; i++) {
                        for (int j = 0; j < roleGroups.get(i).items.size(); j++) {
                            if(roleGroups.get(i).items.get(j).code.equals(roleItem.code)){
                                if(roleGroups.get(i).items.get(j).checked)
                                    roleGroups.get(i).items.get(j).checked=false;
                                else
                                    roleGroups.get(i).items.get(j).checked=true;
                            }
                        }
                    }
                    // Notifies the outer adapter, whose rebind resets each inner adapter and
                    // redraws every check image; notifying only this inner grid would leave
                    // matching items in other groups showing their old state.
                    groupAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
