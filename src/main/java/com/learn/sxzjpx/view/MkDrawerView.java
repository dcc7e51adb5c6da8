/*
 * Turns a RelativeLayout with two children into a left-side drawer. The second child is laid out
 * one drawer-width off the left edge, and open() and close() animate the layout's scroll over 400
 * ms to slide it in or out. A tinted mask view, added as a third child after the first measure,
 * fades in while opening, fades out and disappears after closing, and closes the drawer when
 * tapped. A call made while either animation runs is ignored.
 */
package com.learn.sxzjpx.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MkDrawerView extends RelativeLayout implements ValueAnimator.AnimatorUpdateListener {
    private int childMeasuredWidth;//子View实际宽度

    public MkDrawerView(Context context) {
        super(context);
    }

    public MkDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MkDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化新建View
     */
    private View maskView;
    /**
     * Runs from onMeasure only while exactly two children exist. Adding the mask raises the count
     * to three, so later measures do not add another one.
     */
    void initView(Context context){
        maskView=new View(context);
        maskView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(Color.parseColor("#77000000"));
        maskView.setAlpha(0);
        maskView.setVisibility(GONE);//默认不展示
        addView(maskView);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * 拿到最终要的实际宽度
     * 并且处理点击事件
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final View childAt = getChildAt(1);
        childMeasuredWidth = childAt.getMeasuredWidth();
        if (getChildCount()==2){
            initView(getContext());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View childAt = getChildAt(1);
        int top = childAt.getTop();
        int bottom = childAt.getBottom();
        int currentRight = childAt.getRight();
        // Moves the drawer left by its width, so it sits left of the view until scrollTo(-width)
        // shows it.
        childAt.layout(-childMeasuredWidth,top,currentRight-childMeasuredWidth,bottom);
    }

    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;

    /**
     * Set as soon as an animation starts, not when it ends, so onAnimationUpdate can read it to
     * know which way the mask fades.
     */
    private int status;//0:关闭,1:展开
    public void open(){
        if(status == 1)return;
        if (openAnimator==null){
            // Created once, so its range uses the drawer width measured before the first open().
            openAnimator = ValueAnimator.ofInt(0, -childMeasuredWidth).setDuration(400);
            openAnimator.addUpdateListener(this);
        }
        // If either animation is still running, the call does nothing and status stays unchanged.
        if (actionFinish()){
            status=1;
            maskView.setVisibility(VISIBLE);
            openAnimator.start();
        }
    }
    public void close(){
        if(status == 0)return;
        if (closeAnimator==null){
            closeAnimator = ValueAnimator.ofInt(-childMeasuredWidth, 0).setDuration(400);
            closeAnimator.addUpdateListener(this);
        }
        if (actionFinish()){
            status=0;
            closeAnimator.start();
        }
    }

    public boolean isOpen(){
        return status==1;
    }

    /**
     * 动画互斥检查
     */
    boolean actionFinish() {
        return (closeAnimator==null || !closeAnimator.isRunning())&&(openAnimator==null || !openAnimator.isRunning());
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offsetX = (int) animation.getAnimatedValue();
        float percent = animation.getAnimatedFraction();
        // A negative x scroll shifts all content right. At -width, the drawer, which is laid out
        // at -width, reaches the left edge.
        scrollTo(offsetX,0);
        if(status == 0) {
            if (percent == 1) {//关闭动画结束后隐藏遮罩
                maskView.setVisibility(GONE);
            }
            // Example: a quarter of the way through closing, fraction 0.25 gives mask alpha 0.75.
            // At fraction 1 the mask is also made GONE so it stops catching clicks.
            maskView.setAlpha(1-percent);
        }else maskView.setAlpha(percent);
    }
}
