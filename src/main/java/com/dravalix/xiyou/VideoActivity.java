/*
 * Plays the video named by the "path" extra on a GLSurfaceView through VideoHelper2, and closes
 * the activity when the helper calls videoEnd.
 */
package com.dravalix.xiyou;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public class VideoActivity extends Activity implements VideoHelperCallBack{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(RUtils.layout(this, "video_player"));
        String fileName = getIntent().getExtras().getString("path");
        GLSurfaceView glView = findViewById(RUtils.id(this, "surfaceView"));
        glView.getHolder().removeCallback(glView);
        // If the helper finds no source right after it is built, the activity finishes at once.
        if (new VideoHelper2(this, fileName, glView, null,this).noSource) videoEnd();
    }

    @Override
    public void videoEnd(){
        finish();
    }

}
