package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.melmeto.page.Common_Map_Activity;
import cn.melmeto.page.User_Apply_Activity;
import cn.melmeto.page.User_Apply_Store_Activity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Jobs E1–E11: applications, the spokesperson's fans, commissions and money, the teacher's profile and services. */
public class ApplyTest extends AppTest {

    @Test
    public void hubOpensTheThreeFormsAndTheirArticles() throws Exception {
        login();
        User_Apply_Activity hub = start(User_Apply_Activity.class);
        int[] ids = {R.id.i_apply_store_act, R.id.i_apply_teacher_act, R.id.i_apply_city_act, R.id.i_apply_teacher_view};
        String[] opened = {"User_Apply_Store_Activity", "User_Apply_Teacher_Activity", "User_Apply_City_Activity", "View_News_Activity"};
        for (int i = 0; i < ids.length; i++) {
            click(hub, ids[i]);
            Intent next = shadowOf(app()).getNextStartedActivity();
            assertEquals(opened[i], next.getComponent().getShortClassName().replace(".page.", ""));
        }
    }

    @Test
    public void storeApplicationWithPlaceFromTheMap() throws Exception {
        login();
        click(start(User_Apply_Activity.class), R.id.i_apply_store_act);
        User_Apply_Store_Activity form = next();
        type(form, R.id.i_name, "小树苗教育科技有限公司");
        type(form, R.id.i_name_simple, "小树苗早教中心");
        type(form, R.id.i_address, "东城区东四十条1号");
        type(form, R.id.i_tel_show, "01064001234");
        click(form, R.id.i_sort);
        pick(ShadowDialog.getLatestDialog(), 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form, R.id.i_area);
        Dialog area = ShadowDialog.getLatestDialog();
        pick(area, 1, 0, 0);
        area.findViewById(R.id.btnSubmit).performClick();
        assertEquals("北京市 > 东城区", value(form, R.id.i_area));

        form.findViewById(R.id.i_xy).findViewById(R.id.i_item).performClick();
        Common_Map_Activity map = next();
        WebView web = map.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/?name=%E4%B8%9C%E5%9B%9B"
                + "&latng=39.93,116.42&addr=%E5%8C%97%E4%BA%AC%E5%B8%82%E4%B8%9C%E5%9F%8E%E5%8C%BA%E4%B8%9C%E5%9B%9B&city=&module=locationPicker");
        click(map, R.id.i_header_apply);
        shadowOf(form).receiveResult(new Intent(form, Common_Map_Activity.class), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("北京市东城区东四", value(form, R.id.i_xy));

        choosePicture(form, R.id.i_pic);
        button(form, R.id.i_apply);
        assertEquals("提交成功，请到首页创建小程序！", alert(true));
        start(User_Apply_Store_Activity.class);
        assertEquals("您已经创建了门店", alert(false));
    }

    // ---------------------------------------------------------------- the user's part, as a helper would do it

    private static void type(Activity a, int row, String text) {
        View v = a.findViewById(row);
        ((EditText) (v instanceof EditText ? v : v.findViewById(R.id.i_valuegkun))).setText(text);
    }

    private static String value(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.i_valuegkun)).getText().toString();
    }

    /** Clicks a button block (its i_item). */
    private void button(Activity a, int block) {
        a.findViewById(block).findViewById(R.id.i_item).performClick();
        settle();
    }

    /** Turns the dialog's NumberPickers to these positions, one after another, as a finger would. */
    private static void pick(Dialog dialog, int... positions) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < positions.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(positions[i]);
            NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
            if (l != null) l.onValueChange(wheel, old, positions[i]);
        }
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the picture row and hands back a picture file the way PictureSelector returns the user's pick. */
    private void choosePicture(Activity a, int row) throws Exception {
        a.findViewById(row).findViewById(R.id.i_picgkun).performClick();
        PictureSelectionConfig.listener.onResult(List.of(media()));
        settle();
    }

    private static LocalMedia media() throws Exception {
        File f = new File(app().getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getAbsolutePath());
        m.setMimeType("image/png");
        return m;
    }

    /** Waits for the alert the screen shows (uploads run off the request queue), returns its text and presses OK when asked. */
    private String alert(boolean ok) throws Exception {
        Dialog last = null;
        for (int i = 0; i < 200 && !((last = ShadowDialog.getLatestDialog()) instanceof AlertDialog && last.isShowing()); i++) {
            settle();
            Thread.sleep(20);
        }
        String text = String.valueOf(shadowOf((AlertDialog) last).getMessage());
        if (ok) {
            ((AlertDialog) last).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        return text;
    }
}
