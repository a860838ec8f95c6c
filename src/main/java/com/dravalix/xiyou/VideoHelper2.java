/*
 * Plays one video on the game's surface view and reports its end through VideoHelperCallBack. The
 * video comes from a file path, or else from an app asset. The constructor sets the data source
 * and registers for surface events. surfaceCreated then attaches the display and prepares the
 * player, and onPrepared sizes the view and starts playback. onCompletion and onError both restore
 * visibility and call videoEnd, so the constructor must run before any surface or player callback.
 */
package com.dravalix.xiyou;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

public class VideoHelper2 implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback{

	private MediaPlayer player;
	private SurfaceHolder holder;
	public SurfaceView surfaceView;
	private int vWidth,vHeight;
	private Display currDisplay;
	public String path;
	/**
	 * Static, so every instance sees the context passed to the most recent constructor.
	 */
	public static Context g_context;
	private GLSurfaceView m_gameView;
	private FrameLayout m_layout;
	public VideoHelperCallBack mVideoHelperCallBack;
	/**
	 * Set when neither a file nor an asset at path could be used as the data source.
	 */
	public boolean noSource = false;

	public VideoHelper2(Context context,String assetPath,GLSurfaceView gameView,FrameLayout layout,VideoHelperCallBack videoCallBack)
	{
		g_context = context;
		path = assetPath;
		m_gameView = gameView;
		m_layout = layout;
		mVideoHelperCallBack = videoCallBack;


		// The video is drawn on the game's own GLSurfaceView; from here surfaceView and m_gameView
		// are the same object.
		surfaceView = m_gameView;
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		player = new MediaPlayer();

		player.setOnCompletionListener(this);			
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		player.setOnPreparedListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnVideoSizeChangedListener(this);
		// assets 里的文件不能直接读，所以这里做了特殊处理
		Log.v("Begin:::", "surfaceDestroyed called");
		// A real file at path wins. Otherwise path is read as an asset name, opened as a
		// descriptor with an offset and length, because assets are not plain files on disk.
		File movie = new File(path);
		AssetFileDescriptor afd = null;

		try {
			if (movie.exists()) {
				player.setDataSource(movie.getAbsolutePath());
			} else {
				afd = g_context.getResources().getAssets().openFd(path);
				player.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
				// The descriptor may be closed once setDataSource has returned.
				afd.close();
			}
			Log.v("Next:::", "surfaceDestroyed called");
		}catch(Exception e) {
			noSource = true;
			Log.e("", "no source");
		}

		// The cast requires context to be an Activity; the display size is read later in
		// onPrepared.
		currDisplay = ((Activity)g_context).getWindowManager().getDefaultDisplay();

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.v("Play Over:::", "onComletion called");
		// After release this player cannot be used again, so one helper plays one video.
		mp.release();
		surfaceView.setVisibility(View.GONE);
		m_gameView.setVisibility(View.VISIBLE);
		mVideoHelperCallBack.videoEnd();	
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.v("Play Error:::", "onError called");
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Log.v("Play Error:::", "MEDIA_ERROR_SERVER_DIED");
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Log.v("Play Error:::", "MEDIA_ERROR_UNKNOWN");
			break;
		default:
			break;
		}
		surfaceView.setVisibility(View.GONE);
		m_gameView.setVisibility(View.VISIBLE);
		mVideoHelperCallBack.videoEnd();
		// Returning false tells MediaPlayer the error was not handled, so it also goes on to call
		// onCompletion.
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {

		// Every info code falls through without action, and returning false reports it as
		// unhandled.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
			break;
		case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			break;
		}
		return false;
	}

	 

	@Override
	public void onPrepared(MediaPlayer mp) {
		vWidth = mp.getVideoWidth();
		vHeight = mp.getVideoHeight();
		// Dividing by the larger ratio keeps the aspect and fits the display. A 640x480 video on a
		// 1280x720 display gives scale max(0.5, 0.667) = 0.667 and size 960x720. The top margin is
		// 0 and the left margin is (1280-960)/2 = 160, which centres the view.
		float scale = Math.max((float)vWidth/currDisplay.getWidth(), (float)vHeight/currDisplay.getHeight());
		vWidth = (int)Math.ceil(vWidth/scale);
		vHeight = (int)Math.ceil(vHeight/scale);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(vWidth, vHeight);
		layoutParams.topMargin = (int)(Math.abs(vHeight-currDisplay.getHeight())/2.0f);
		layoutParams.leftMargin =  (int)(Math.abs(vWidth-currDisplay.getWidth())/2.0f);
		surfaceView.setLayoutParams(layoutParams);
		mp.start();
	}
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.v("Seek Completion", "onSeekComplete called");
	}
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.v("Video Size Change", "onVideoSizeChanged called");
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.v("Surface Change:::", "surfaceChanged called");
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Runs once the surface exists; the synchronous prepare() leads to onPrepared, which
		// starts playback.
		player.setDisplay(holder);
		try {
			player.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			mVideoHelperCallBack.videoEnd();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v("Surface Destory:::", "surfaceDestroyed called");
	}
	

}
