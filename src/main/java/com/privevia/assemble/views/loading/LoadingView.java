/*
 * Draws a circular loading indicator: a fixed outer ring, plus a dot that circles an inner radius
 * while loading and, once stopped, either a two-stroke tick, a two-stroke cross, or nothing more.
 * start() only resets state and invalidates; the next onDraw sees DrawStatuesBegin and starts the
 * repeating dot animator from inside the draw pass. A stop call records the mode and lets that
 * animator end, and its end listener chains short one-shot animators for the tick or cross. Every
 * animator writes shared coordinate or path fields and calls postInvalidate, and onDraw switches
 * on drawStatues to decide what to paint from those fields.
 */
package com.privevia.assemble.views.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.privevia.assemble.R;

/**
 * 控制流程
 * 1 begin，grayCircle -> inner->gray
 * 2 inner->finish
 * 3 right->mid
 * 4 right mid -> end
 *
 */
public class LoadingView extends View {
    protected final int DrawStatuesBegin = 0;
    protected final int DrawStatuesInnerCircle = 1;
    protected final int DrawStatuesRightFir = 3;
    protected final int DrawStatuesRightSec = 4;

    protected final int DrawStatuesWrong1 = 8;
    protected final int DrawStatuesWrong2 = 16;
    /**
     * Holds one of the DrawStatues* values; init sets -1, which matches no case, so only the outer
     * ring is drawn until start().
     */
    protected int drawStatues;


    /**
     * Pixel stroke widths; half of outSideStokeWidth is taken off the outer radius so the ring's
     * outer edge meets the view bounds.
     */
    protected float outSideStokeWidth = 6;
    protected float innerSideStockWidth = 2;
    protected float rightLineStockWidth = 7;

    /**
     * Set from onMeasure, which always passes the same value for both, so the drawing is always
     * square.
     */
    protected int totalWidth;
    protected int totalHeight;
    protected float outSideRadius;
    protected float innerSideRadius;

    /**
     * 内圆属性
     */
    protected float innerCircleLastX;
    /**
     * Dot centre from the latest update of innerCircleAnimator; both stay 0 until the first
     * update, and drawInnerCircle draws nothing while the Y value is 0.
     */
    protected float innerCircleLastY;
    /**
     * 对号属性
     */
    protected float rightStartX;
    protected float rightStartY;
    protected float rightMiddleX;
    protected float rightMiddleY;
    protected float rightEndX;
    protected float rightEndY;
    /**
     * Moving tip of the tick stroke currently being drawn, written by the two tick animators and
     * read by onDraw.
     */
    protected float rightLastX;
    protected float rightLastY;


    protected Paint outSideCirclePaint;
    protected Paint innerCirclePaint;
    protected Paint rightLineFirPaint;
    /**
     * Copy of rightLineFirPaint with another colour; used for the tick's second arm and for both
     * cross strokes.
     */
    private Paint rightLineSecPaint;

    /**
     * Grown by one lineTo per frame toward the moving tip; start() nulls them so a new run starts
     * fresh paths.
     */
    private Path rightFirPath;
    private Path rightSecPath;
    /**
     * Fixed cross diagonals, rebuilt on every measure; animPath receives the visible prefix of
     * whichever diagonal is animating.
     */
    private Path wrongPath1 = new Path();
    private Path wrongPath2 = new Path();
    private Path animPath = new Path();
    /**
     * Shared by both cross strokes: drawWrong2 re-points it at wrongPath2 only after drawWrong1's
     * animator has ended.
     */
    private PathMeasure mWrongMeasure = new PathMeasure();
    private static final int MODE_LOADING = 1;
    private static final int MODE_LOADING_SUCCESS = 2;
    private static final int MODE_LOADING_FAILURE = 4;
    /**
     * Read only when innerCircleAnimator ends, to choose the closing animation; MODE_LOADING
     * chains nothing, so the dot stays at its last position.
     */
    private int mLoadingMode;

    public LoadingView(Context context) {
        this(context, null);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
        init();
    }


    /**
     * Ignored while the dot animator runs; the animator itself is created in the next onDraw, so
     * until then isLoading() is still false.
     */
    public void start() {
        if (isLoading()) return;
        drawStatues = DrawStatuesBegin;
        // The tick paths are built afresh at the next tick, from the geometry measured by then.
        rightFirPath = null;
        rightSecPath = null;
        invalidate();
    }

    public void stopTick() {
        stop(MODE_LOADING_SUCCESS);
    }

    public void stopWrong() {
        stop(MODE_LOADING_FAILURE);
    }

    public void stopNormal() {
        stop(MODE_LOADING);
    }


    /**
     * True only while the orbiting dot runs; the tick and cross animators are separate, so they
     * never count as loading.
     */
    public boolean isLoading() {
        return innerCircleAnimator != null && innerCircleAnimator.isRunning();
    }


    /**
     * Does nothing before the first draw after start() or once the dot has stopped, so the mode is
     * then not recorded.
     */
    private void stop(int mode) {
        if (!isLoading()) return;
        mLoadingMode = mode;
        // Stops the infinite repeat so the animator ends, and its end listener then reads the mode
        // just stored.
        innerCircleAnimator.setRepeatCount(0);
    }

    /**
     * Colours are fixed here; the stroke widths must already hold their field values because the
     * paints copy them now.
     */
    private void init() {
        mLoadingMode = MODE_LOADING;
        setBackgroundColor(Color.WHITE);

        int outSideColor = Color.parseColor("#ffd8e6");
        int innerColor = Color.parseColor("#ff3e83");
        int rightColor = Color.parseColor("#ff86b2");

        //cal stoke width
        outSideCirclePaint = new Paint();
        outSideCirclePaint.setStrokeWidth(outSideStokeWidth);

        outSideCirclePaint.setColor(outSideColor);
        outSideCirclePaint.setAntiAlias(true);
        outSideCirclePaint.setStyle(Paint.Style.STROKE);

        innerCirclePaint = new Paint();
        innerCirclePaint.setStrokeWidth(innerSideStockWidth);
        innerCirclePaint.setColor(innerColor);
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setStyle(Paint.Style.FILL);

        rightLineFirPaint = new Paint();
        rightLineFirPaint.setStrokeWidth(rightLineStockWidth);
        rightLineFirPaint.setColor(innerColor);
        rightLineFirPaint.setAntiAlias(true);
        rightLineFirPaint.setStyle(Paint.Style.STROKE);
        rightLineFirPaint.setDither(true);
        rightLineFirPaint.setStrokeCap(Paint.Cap.ROUND);

        rightLineSecPaint = new Paint(rightLineFirPaint);
        rightLineSecPaint.setColor(rightColor);


        this.drawStatues = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOutSideCircle(canvas);
        switch (drawStatues) {
            case DrawStatuesBegin:
                // Starts the animator from inside onDraw and moves to DrawStatuesInnerCircle, so
                // this case runs once per start().
                initDrawInnerCircle();
                break;
            case DrawStatuesInnerCircle:
                drawInnerCircle(canvas);
                break;
            case DrawStatuesRightFir:
                drawRightLineFir(canvas);
                break;
            case DrawStatuesRightSec:
                drawRightLineSec(canvas);
                break;
            case DrawStatuesWrong1:
                // First cross stroke: only the growing prefix of wrongPath1.
                canvas.drawPath(animPath, rightLineSecPaint);
                break;
            case DrawStatuesWrong2:
                // Second stroke: the finished first diagonal drawn whole, plus the growing prefix
                // of the second.
                canvas.drawPath(wrongPath1, rightLineSecPaint);
                canvas.drawPath(animPath, rightLineSecPaint);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Any spec that is not an exact, positive square is replaced by a square of the
        // bm_loading_ico_size dimension on both sides.
        if (MeasureSpec.EXACTLY != widthMode || MeasureSpec.EXACTLY != heightMode || widthSize != heightSize || widthSize <= 0 || heightSize <= 0) {
            widthSize = getResources().getDimensionPixelSize(R.dimen.bm_loading_ico_size);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        initMeasureParameter(widthSize, widthSize);
    }

    private void initMeasureParameter(int width, int height) {
        this.totalWidth = width;
        this.totalHeight = height;

        // For a 100 px view: outer radius 50 - 3 = 47, inner radius 20, tick arms 19 and 19.6 px.
        outSideRadius = totalWidth / 2 - outSideStokeWidth / 2;
        innerSideRadius = totalWidth * 0.2f;
        float orignRightWidth = totalWidth * 0.19f;
        float orignRightHeight = totalWidth * 0.196f;

        // Leftmost point of the inner circle, e.g. (30, 50) for 100 px; the dot ends each lap
        // here, so the tick starts where the dot stops.
        rightStartX = totalWidth / 2 + (float) Math.cos(Math.toRadians(180)) * innerSideRadius;
        rightStartY = totalHeight / 2 + (float) Math.sin(Math.toRadians(180)) * innerSideRadius;

        // Legs of a 45° step of length orignRightWidth: for 100 px, 19/√2 ≈ 13.43, so the middle
        // point is about (43.43, 63.43), down and right of the start.
        float ttemp = (float) Math.sqrt(Math.pow(orignRightWidth, 2) / 2);
        rightMiddleX = rightStartX + ttemp;
        rightMiddleY = rightStartY + ttemp;

        // Start-to-end distance is the hypotenuse of the two arms, which meet at a right angle:
        // √(19² + 19.6²) ≈ 27.30 for 100 px.
        float ttemp2 = (float) Math.sqrt(Math.pow(orignRightWidth, 2) + Math.pow(orignRightHeight, 2));
        double tangle = 45;
        // The first arm points 45° below horizontal, so the end lies atan(19.6/19) ≈ 45.89° above
        // it, giving about 0.89° above horizontal.
        tangle = -tangle + Math.toDegrees(Math.atan(orignRightHeight / orignRightWidth));

        // Y is subtracted because screen Y grows downward; for 100 px the end is about (57.30,
        // 49.58).
        rightEndX = (float) (rightStartX + ttemp2 * Math.cos(Math.toRadians(tangle)));
        rightEndY = (float) (rightStartY - ttemp2 * Math.sin(Math.toRadians(tangle)));


        // init path
        float halfWidth = totalWidth / 2;
        float quarterWidth = halfWidth / 2;
        // For 100 px, 50 - 25·cos45° ≈ 32.32; each diagonal runs from 32.32 to 67.68 on both axes,
        // so its length equals halfWidth, 50.
        float wTemp = (float) (halfWidth - quarterWidth * Math.cos(Math.PI / 4.));

        float pathStartX = wTemp;
        float pathStartY = wTemp;
        float endLastX = (float) (halfWidth + quarterWidth * Math.cos(Math.PI / 4.));
        float endLastY = endLastX;
        wrongPath1.reset();
        wrongPath1.moveTo(pathStartX, pathStartY);
        wrongPath1.lineTo(endLastX, endLastY);

        // Mirrors the first diagonal: top-right (67.68, 32.32) to bottom-left (32.32, 67.68), by
        // swapping coordinates.
        pathStartX = (float) (halfWidth + quarterWidth * Math.cos(Math.PI / 4.));
        pathStartY = (float) (halfWidth - quarterWidth * Math.cos(Math.PI / 4.));
        endLastX = pathStartY;
        endLastY = pathStartX;
        wrongPath2.reset();
        wrongPath2.moveTo(pathStartX, pathStartY);
        wrongPath2.lineTo(endLastX, endLastY);
    }

    /**
     * Each frame adds a segment to the current tip; all segments lie on the same line, so the
     * stroke just lengthens.
     */
    private void drawRightLineFir(Canvas canvas) {
        if (null == rightFirPath) {
            rightFirPath = new Path();
            rightFirPath.moveTo(rightStartX, rightStartY);
        }

        rightFirPath.lineTo(rightLastX, rightLastY);
        canvas.drawPath(rightFirPath, rightLineFirPaint);
    }

    private void drawRightLineSec(Canvas canvas) {
        if (null == rightSecPath) {
            rightSecPath = new Path();
            rightSecPath.moveTo(rightMiddleX, rightMiddleY);
        }
        rightSecPath.lineTo(rightLastX, rightLastY);
        canvas.drawPath(rightSecPath, rightLineSecPaint);

        // Only one state draws per frame, so the finished first arm is drawn again as a full line
        // under the growing second arm.
        canvas.drawLine(rightStartX, rightStartY, rightMiddleX, rightMiddleY, rightLineFirPaint);
    }

    private void drawInnerCircle(Canvas canvas) {
        if (0 == innerCircleLastY || 0 == innerCircleLastY) {
            return;
        }
        // Fixed 6 px dot radius regardless of view size.
        canvas.drawCircle(innerCircleLastX, innerCircleLastY, 6, innerCirclePaint);
    }

    private void initDrawInnerCircle() {
        innerCircleAnimator = new ValueAnimator();
        // Counts from 1 down to 0, so each 700 ms lap sweeps the angle 540° → 180° and ends at the
        // inner circle's leftmost point.
        innerCircleAnimator = ValueAnimator.ofFloat(1, 0);

        innerCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
        innerCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        innerCircleAnimator.setDuration(700);
        innerCircleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        drawStatues = DrawStatuesInnerCircle;


        innerCircleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float valueTemp = (float) animation.getAnimatedValue();
                // 540° and 180° are the same leftmost point; as the angle falls, the dot passes
                // bottom (90°) and then right (0°) on screen, slowing near that point because of
                // the interpolator.
                double dTemp = 360 * valueTemp + 180;
                float temp = (float) Math.cos(Math.toRadians(dTemp)) * innerSideRadius;
                float x = totalWidth / 2 + temp;

                temp = (float) Math.sin(Math.toRadians(dTemp)) * innerSideRadius;
                float y = totalHeight / 2 + temp;
                innerCircleLastX = x;
                innerCircleLastY = y;
                postInvalidate();
            }
        });
        // Fires once the repeat count is cut to 0 by stop(); MODE_LOADING falls through both
        // branches and leaves the dot shown.
        innerCircleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLoadingMode == MODE_LOADING_SUCCESS) {
                    initDrawRightLine();
                } else if (mLoadingMode == MODE_LOADING_FAILURE) {
                    drawWrong1();
                }
            }
        });
        innerCircleAnimator.start();
    }

    /**
     * start draw the first line of right,
     * from Begin -> mid
     */
    private void initDrawRightLine() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float valueTemp = (float) animation.getAnimatedValue();
                // Linear blend from start to middle over 300 ms; at 0.5 the tip for 100 px is
                // about (36.7, 56.7).
                rightLastX = rightStartX + (rightMiddleX - rightStartX) * valueTemp;
                rightLastY = rightStartY + (rightMiddleY - rightStartY) * valueTemp;
                postInvalidate();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The state changes only when the animator starts, so onDraw never switches to the
                // tick before the first tip value is set.
                drawStatues = DrawStatuesRightFir;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains the second arm only after the first reaches the middle point, so
                // rightFirPath is complete before it is redrawn as a line.
                initCompleteRightSecond();
            }
        });

        animator.start();
    }

    /**
     * start draw the second line of right,
     * from mid -> end
     */

    private void initCompleteRightSecond() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float valueTemp = (float) animation.getAnimatedValue();
                rightLastX = rightMiddleX + (rightEndX - rightMiddleX) * valueTemp;
                // Same as rightMiddleY + (rightEndY - rightMiddleY)·v: the tip moves from the
                // middle up toward the end.
                rightLastY = rightMiddleY - (rightMiddleY - rightEndY) * valueTemp;
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                drawStatues = DrawStatuesRightSec;
            }
        });
        animator.start();
    }

    private void drawWrong1() {
        drawStatues = DrawStatuesWrong1;
        mWrongMeasure.setPath(wrongPath1, false);
        // Animates over path length rather than 0..1; for 100 px that length is 50, drawn in 300
        // ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0, mWrongMeasure.getLength());
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float valueTemp = (float) animation.getAnimatedValue();
                // getSegment appends to its destination, so the path is cleared first to hold only
                // the prefix 0..valueTemp.
                animPath.reset();
                mWrongMeasure.getSegment(0, valueTemp, animPath, true);
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Starts the second diagonal only after the first finishes, since both share
                // mWrongMeasure and animPath.
                drawWrong2();
            }
        });
        animator.start();
    }

    private void drawWrong2() {
        // Set before the animator starts, so onDraw now draws wrongPath1 in full; animPath still
        // holds that diagonal's final prefix until the first update replaces it.
        drawStatues = DrawStatuesWrong2;
        mWrongMeasure.setPath(wrongPath2, false);
        ValueAnimator animator = ValueAnimator.ofFloat(0, mWrongMeasure.getLength());
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float valueTemp = (float) animation.getAnimatedValue();
                animPath.reset();
                mWrongMeasure.getSegment(0, valueTemp, animPath, true);
                postInvalidate();
            }
        });
        animator.start();
    }


    protected void drawOutSideCircle(Canvas canvas) {

        // Centred at half of the integer size; with outSideRadius from initMeasureParameter.
        canvas.drawCircle(totalWidth / 2, totalHeight / 2, outSideRadius, outSideCirclePaint);
    }

    protected ValueAnimator innerCircleAnimator;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling also runs the end listener, which can start the tick or cross animators if a
        // stop mode was recorded.
        if (null != innerCircleAnimator && innerCircleAnimator.isRunning()) {
            innerCircleAnimator.cancel();
        }
    }
}
