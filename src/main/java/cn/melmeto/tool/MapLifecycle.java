/*
 * Ties a map view to an AndroidX Lifecycle once it is added as an observer. The map's start,
 * resume, pause, stop and destroy hooks run on the matching events, while the create event is only
 * logged.
 */
package cn.melmeto.tool;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * Lifecycle observer that forwards host events to the map view.
 */
public class MapLifecycle implements LifecycleObserver {
    /**
     * Read at every event, so assigning another map view here redirects all later events to it.
     */
    public MapView mapView;
    public MapLifecycle(MapView mapView){
        this.mapView = mapView;
    }

    /**
     * These handlers can stay private because the lifecycle library finds and calls them through
     * the annotations.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void create() {
        Log.d("MapLifecycle", "onCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void start() {
        Log.d("MapLifecycle", "onStart");
        mapView.onStart();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void stop() {
        Log.d("MapLifecycle", "onStop");
        mapView.onStop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void resume() {
        Log.d("MapLifecycle", "onResume");
        mapView.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void pause() {
        Log.d("MapLifecycle", "onPause");
        mapView.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void destroy() {
        Log.d("MapLifecycle", "onDestroy");
        // release the map and drop the view's references
        mapView.onDestroy();
    }

}
