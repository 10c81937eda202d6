package cn.melmeto.tool;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import c.i.b.a.a.a_2;

import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * Lifecycle observer that forwards host events to the map view's inner object. Every handler skips
 * when mapView.a is null.
 */
public class MapLifecycle implements LifecycleObserver {
    public MapView mapView;
    public MapLifecycle(MapView mapView){
        this.mapView = mapView;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void create() {
        Log.d("MapLifecycle", "onCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void start() {
        Log.d("MapLifecycle", "onStart");
        a_2.a_3 map = mapView.a;
        if (map != null) {
            map.b();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void stop() {
        Log.d("MapLifecycle", "onStop");
        a_2.a_3 map = mapView.a;
        if (map != null) {
            map.a();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void resume() {
        Log.d("MapLifecycle", "onResume");
        a_2.a_3 map = mapView.a;
        if (map != null) {
            map.i();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void pause() {
        Log.d("MapLifecycle", "onPause");
        a_2.a_3 map = mapView.a;
        if (map != null) {
            map.j();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void destroy() {
        Log.d("MapLifecycle", "onDestroy");
        // release the map and drop the view's references
        a_2.a_3 map = mapView.a;
        if (map != null) {
            map.onDestroy();
            // Clearing a makes any later start, resume, pause or stop event a no-op.
            mapView.a = null;
        }
        // These references are cleared even when a was already null.
        mapView.b = null;
        mapView.c_4 = null;
    }

}
