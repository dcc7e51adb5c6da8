/*
 * Sits over a player area and turns touches into two behaviours. A single tap toggles a shown
 * state, reported through OnVideoTouchListener, and a delayed Runnable hides it again after dTimer
 * milliseconds. A mostly vertical drag steps the music stream volume. Touch events go to the
 * children first and then to a GestureDetector, and this view always claims the gesture.
 * mSignClickRunnable also serves as the state flag: non-null means shown, null means hidden.
 */
package com.learn.sxzjpx.view;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.learn.sxzjpx.utils.DensityUtil;

public class MkPlayerTouch extends RelativeLayout {

    /**
     * Read each time a hide is posted, so a change applies from the next tap or callDelayStart().
     */
    public long dTimer = 4000;//单击后自动结束的延迟时间

    public interface OnVideoTouchListener {
        void onSingleClick(boolean isStart);//单击没有双击
    }

    private OnVideoTouchListener onVideoTouchListener;
    private Runnable mSignClickRunnable;
    private GestureDetector gestureDetector;
    private AudioManager mAudioManager;
    /**
     * When false, vertical drags still lock the orientation but change no volume.
     */
    private boolean audioEnable = true;

    public void setAudioEnable(boolean isEnable){ audioEnable = isEnable;}

    private void init(){
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        initGestureDetector();
    }

    public MkPlayerTouch(@NonNull Context context) {
        super(context);
        init();
    }

    public MkPlayerTouch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkPlayerTouch(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The Runnable is only created here. Before hiding, it takes the view's monitor, as
     * onSingleTapUp does.
     */
    private void createPostRunnable() {
        mSignClickRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (MkPlayerTouch.this) {
                    callEnd();//控制单击之后的逻辑
                }

            }
        };
    }

    public void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            int mOrientation;//0未识别 1上下 2左右
            float scrollY;
            int volumeStep=15;//音量调节步长(像素)

            @Override
            public boolean onDown(MotionEvent e) {
                // Every new gesture clears the orientation lock and measures volume steps from the
                // touch-down point.
                mOrientation = 0;
                // A step is 2% of the screen height; for example, 1920 px gives 38 px, which
                // replaces the default of 15.
                volumeStep=(int) (0.02*DensityUtil.getScreenHeight());
                scrollY = e.getY();
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                synchronized (MkPlayerTouch.this) {//同步锁
                    // With no Runnable, the tap shows the state and schedules the hide. With one,
                    // the tap hides at once and cancels the pending hide.
                    if (mSignClickRunnable == null) {
                        callDelayStart();
                    } else {
                        callEnd();
                    }
                    return false;
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float startY = e1.getY();
                float startX = e1.getX();
                float currentY = e2.getY();
                float currentX = e2.getX();
                // The direction is fixed at the first scroll event of a gesture by comparing total
                // vertical and horizontal travel. A tie counts as horizontal, which never changes
                // the volume.
                if (mOrientation == 0){
                    if(Math.abs(currentY-startY)>Math.abs(currentX-startX)){
                        mOrientation =1;//上下
                    }else {
                        mOrientation=2;
                    }
                }
                if(mOrientation == 1){
                    // Any movement of at least one step changes the volume by one notch. Resetting
                    // scrollY means the next notch needs another volumeStep pixels. Points within
                    // 30 px of the top or bottom are ignored.
                    int num = (int) (Math.abs(currentY-scrollY)/volumeStep);
                    if(num > 0&& scrollY > 30 && scrollY < getMeasuredHeight()-30 && audioEnable){
                        // Example with a 38 px step: down at y=500, a move to y=460 gives num 1
                        // and, since the finger moved up, raises the volume. scrollY then becomes
                        // 460 for the next notch.
                        if(currentY < scrollY){
                            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                        }else {
                            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        }
                        scrollY = currentY;
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * If a hide is pending, it is cancelled and the shown state is kept with no timer. Otherwise
     * this enters the shown state and reports "shown" without scheduling a hide.
     */
    public void callStart(){
        if (mSignClickRunnable != null) {
            callRemove();
            createPostRunnable();
        } else {
            createPostRunnable();
            if (onVideoTouchListener != null) {
                onVideoTouchListener.onSingleClick(true);
            }
        }
    }

    public void callDelayStart(){
        // Shows the state with a timed hide. If a hide is already pending, this restarts its
        // dTimer countdown without notifying the listener again.
        postClickListener(true);
    }

    public void callRemove(){
        if(mSignClickRunnable!=null){
            // Clearing the reference matters: the next tap then counts as a show rather than a
            // hide.
            removeCallbacks(mSignClickRunnable);
            mSignClickRunnable=null;
        }
    }

    public void callEnd(){
        postClickListener(false);
    }

    private void postClickListener(boolean isPost) {
        if (isPost) {
            if (mSignClickRunnable != null) {
                removeCallbacks(mSignClickRunnable);
                postDelayed(mSignClickRunnable, dTimer);
            } else {
                createPostRunnable();
                postDelayed(mSignClickRunnable, dTimer);
                if (onVideoTouchListener != null) {
                    onVideoTouchListener.onSingleClick(true);
                }
            }
        } else {
            // Hiding always notifies the listener with false, even if nothing was shown.
            callRemove();
            if (onVideoTouchListener != null) {
                onVideoTouchListener.onSingleClick(false);
            }
        }
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children handle the event first. Their return value is ignored, and true is returned so
        // this view keeps receiving the rest of every gesture, including the ACTION_UP that tap
        // detection needs.
        super.dispatchTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        return true;
    }

    public void setOnVideoTouchListener(OnVideoTouchListener onVideoTouchListener){
        this.onVideoTouchListener =onVideoTouchListener;
    }

}
