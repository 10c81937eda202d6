/*
 * Lists component types the user can add. Each of the six rows opens a different editor activity
 * and passes the block value received from the intent plus id "0", always with request code 1001.
 * When any editor returns result 1002, this screen returns 1002 to its own caller and closes. This
 * passes the completion one level up instead of leaving the user on the list.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

public class Mini_Set_Block_List_Activity extends BaseActivity {
    public Context context;
    //组件id
    public String blockType = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_block_list);
        UiHelper.setupTitleBar(this, "添加组件");
        context = this;

        // This replaces the default "0" with the extra's value. If the extra is absent,
        // getStringExtra returns null, and null is what the editors receive.
        blockType = getIntent().getStringExtra("i_block");

        // Each of the rows below follows the same pattern: one editor class, the same i_block
        // value, id "0" and request code 1001. Only the target activity differs.
        findViewById(R.id.i_block_0).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Mini_Set_Block_Pic_0_Activity.class);
                intent.putExtra("i_block", blockType);
                // Each editor receives id "0" from this screen, for any editor and any block
                // value.
                intent.putExtra("id", "0");
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_block_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Opens the second picture-type editor with the same extras as the first.
                Intent intent = new Intent(context, Mini_Set_Block_Pic_1_Activity.class);
                intent.putExtra("i_block", blockType);
                intent.putExtra("id", "0");
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_block_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Mini_Set_Block_Pic_2_Activity.class);
                intent.putExtra("i_block", blockType);
                intent.putExtra("id", "0");
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_block_3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Mini_Set_Block_Pic_3_Activity.class);
                intent.putExtra("i_block", blockType);
                intent.putExtra("id", "0");
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_block_4).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Mini_Set_Block_Pic_4_Activity.class);
                intent.putExtra("i_block", blockType);
                intent.putExtra("id", "0");
                startActivityForResult(intent, 1001);
            }
        });

        // 商品组件
        findViewById(R.id.i_block_mall).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The goods component opens its own editor, but the extras and request code are
                // the same as for the picture types.
                Intent intent = new Intent(context, Mini_Set_Block_Mall_Activity.class);
                intent.putExtra("i_block", blockType);
                intent.putExtra("id", "0");
                startActivityForResult(intent, 1001);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancel from the back button, leaves this list open so
        // the user can choose again.
        if (requestCode == 1001 && resultCode == 1002) {
            // Only the 1002 code is passed on. The data the editor returned is not forwarded,
            // because a fresh empty intent is sent instead.
            setResult(1002, new Intent());
            finish();
        }
    }
}
