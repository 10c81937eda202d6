/*
 * Shows an intro video by pointing a VideoView at a remote MP4 URL, with a MediaController
 * attached to give the user playback controls.
 */
package cn.melmeto.page;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

public class Mini_Intr_Video_Activity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_intr_video);
        context = this;


//实例化VideoView组件

        VideoView videoView = (VideoView) findViewById(R.id.i_video_play);

//创建Uri对象并指定视频文件所在路径

        Uri video = Uri.parse("https://file.storefront.example/file/video/intro.mp4");

//通过MediaController显示播放进度条

        videoView.setMediaController(new MediaController(context));
//将视频所在路径与VideoView组件关联

        videoView.setVideoURI(video);

    }

    /**
     * Assigned in onCreate and used to build the MediaController.
     */
    public Context context;
}
