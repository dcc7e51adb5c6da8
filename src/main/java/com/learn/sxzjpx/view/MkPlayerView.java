package com.learn.sxzjpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView behind MkPlayerControl. Progress values are milliseconds. start() and pause() are
 * VideoView's own.
 */
public class MkPlayerView extends VideoView implements MkPlayerControl {

    public MkPlayerView(Context context) {
        super(context);
    }

    public MkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MkPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSourcePath(String path) {
        setVideoPath(path);
    }

    @Override
    public int getPlayerProgress() {
        return getCurrentPosition();
    }

    /**
     * Before the source is prepared VideoView keeps the position and seeks once it is ready.
     */
    @Override
    public void setPlayerProgress(int progress) {
        seekTo(progress);
    }

    @Override
    public int getMaxPlayerProgress() {
        return getDuration();
    }

    @Override
    public boolean isPlayer() {
        return isPlaying();
    }

    //从头重新播放
    @Override
    public void replase() {
        seekTo(0);
        start();
    }

    //停止并释放播放器
    @Override
    public void reset() {
        stopPlayback();
    }
}
