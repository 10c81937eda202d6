/*
 * Changes the activity's title bar text as the web page scrolls. Once the page has scrolled past a
 * screen-scaled 44 units, the bar shows the store name; below that it shows an empty title. At the
 * very top or bottom the title is left as it is. The listener stored by setOnScrollChangeListener
 * is only used to reach the activity, its context and its store name.
 */
package cn.melmeto.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.util.UiHelper;

import cn.melmeto.page.View_News_Url_Activity;
import cn.melmeto.page.View_News_Url_Activity.ScrollHolder.NewsUrlScrollListener;

public class GKWebView extends WebView {
    public interface OnScrollChangeListener {
    }

    public OnScrollChangeListener scrollListener;

    public GKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        float contentHeight = getContentHeight();
        float scale = getScale();
        // Content height is in CSS pixels, so it is multiplied by the zoom scale before it is
        // compared with the scroll offset plus the view height; a gap under 1 pixel counts as the
        // bottom.
        float height = scale * contentHeight;
        if (Math.abs(height - (getScrollY() + getHeight())) < 1)  // 认为接近底部，可以根据实际调整
        {
            // 页面到底了
        }else if (getScrollY() == 0) {
            // 页面到顶部了
        } else {
            NewsUrlScrollListener scrollListener = (NewsUrlScrollListener) GKWebView.this.scrollListener;
            int scrollY = GKWebView.this.getScrollY();
            int value = 44;
            int result = UiHelper.scaleByScreenWidth(scrollListener.scrollHolder.activity.context, value);
            View_News_Url_Activity newsList = scrollListener.scrollHolder.activity;
            if (scrollY > result) {
                UiHelper.setupTitleBar(newsList.context, newsList.storeName);
            } else {
                UiHelper.setupTitleBar(newsList.context, "");
            }
        }
    }
}
