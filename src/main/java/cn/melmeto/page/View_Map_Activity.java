/*
 * Shows one place on a map from the coordinates passed in the intent extras. onCreate reads the
 * extras into the fields, centres the camera on that point at zoom level 16 with a titled marker,
 * and fills the name and address texts. The navigation row is shown only when i_navigation is "1".
 * Its click sends the same fields to another app as a geo: link.
 */
package cn.melmeto.page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.MapLifecycle;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/**
 * 腾讯地图查看位置。Extras: i_x (latitude), i_y (longitude), i_address, i_name, and
 * i_navigation "1" to offer navigation in a map app.
 */
public class View_Map_Activity extends BaseActivity {
    public MapView mapView;
    /**
     * Latitude and longitude as text. onCreate replaces these defaults with the extras, which are
     * null when an extra is missing.
     */
    public String posX = "0";
    public String posY = "0";
    public String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_map);
        posX = getIntent().getStringExtra("i_x");
        posY = getIntent().getStringExtra("i_y");
        name = getIntent().getStringExtra("i_name");
        UiHelper.setupTitleBar(this, name);
        ((TextView) findViewById(R.id.i_name)).setText(name);
        ((TextView) findViewById(R.id.i_address)).setText(getIntent().getStringExtra("i_address"));

        mapView = findViewById(R.id.i_map);
        // The map follows this page's lifecycle.
        getLifecycle().addObserver(new MapLifecycle(mapView));
        // Both extras must be decimal text, because Double.parseDouble throws on null or on any
        // other input.
        LatLng position = new LatLng(Double.parseDouble(posX), Double.parseDouble(posY));
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
        mapView.getMap().addMarker(new MarkerOptions(position).title(name));

        View navigation = findViewById(R.id.i_navigation);
        navigation.setVisibility("1".equals(getIntent().getStringExtra("i_navigation")) ? View.VISIBLE : View.GONE);
        navigation.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Any installed map app that takes a geo: link does the navigating.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + posX + "," + posY + "?q=" + posX + "," + posY + "(" + Uri.encode(name) + ")"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles the geo: link; a short toast replaces
                    // the navigation.
                    Toast.makeText(View_Map_Activity.this, "未找到可用的地图应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
