/*
 * Draws a rounded speech-bubble label that shows the category of the top item of an attached
 * RecyclerView. A scroll listener reads the first completely visible position from the
 * LinearLayoutManager and asks the adapter, as a CategoryProvider, for the text. setText and
 * setVisibility work together so the bubble stays hidden while its text is empty. The outline is a
 * Path rebuilt from the current size on each measure, layout and invalidate, and drawn beneath the
 * text. The text updates only after attach.
 */
package com.sydato.materialscroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Alphabet bubble implementation for the {@link AlphabetScroller}. Shows which item category your scrolling to, preview style bubble.
 */
class AlphabetBubble extends AppCompatTextView {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CategoryProvider categoryProvider;
    private Paint paint;
    private Path path = new Path();
    private RectF bounds = new RectF();
    private RectF tipBounds = new RectF();
    private int bubbleColor;
    /**
     * Gap in pixels between the view edges and the drawn bubble, applied on every side.
     */
    private int inset;
    /**
     * Corner radius of the rounded body and side length of the square tip, in pixels.
     */
    private int bubbleSize;
    /**
     * Visibility last requested by a caller, reapplied once non-empty text arrives.
     */
    private int requestedVisibility = View.VISIBLE;

    /**
     * Updates the bubble text with the category of the first completely visible item.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        int firstVisiblePosition;

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

            // The layout manager returns a negative position when no item is completely visible,
            // for example while one tall row fills the screen, and in that case the previous text
            // is kept.
            if (firstVisiblePosition >= 0) {
                setText(categoryProvider.getCategoryForPosition(firstVisiblePosition));
            }

        }
    };


    public AlphabetBubble(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AlphabetBubble);

        try {
            // A value of -1 marks the attribute as unset, and the default bubble color is used
            // instead.
            bubbleColor = arr.getColor(R.styleable.AlphabetBubble_bubbleColor, -1);
            if(bubbleColor == -1) {
                bubbleColor = DisplayUtils.getDefaultBubbleColor(context);
            }

            int textColor = arr.getColor(R.styleable.AlphabetBubble_bubbleTextColor, -1);

            // Without an explicit text color, a contrasting one is chosen from the bubble color.
            if(textColor == -1) {
                updateTextColor();
            } else {
                setTextColor(textColor);
            }

        } finally {
            arr.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(bubbleColor);

        paint.setShadowLayer(
                DisplayUtils.dp(context, 1),
                DisplayUtils.dp(context, -1),
                DisplayUtils.dp(context, 1),
                ContextCompat.getColor(context, R.color.shadow)
        );

        // A software layer is used so the paint's shadow layer is rendered when the path is drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);

        bubbleSize = DisplayUtils.dp(context, 36);
        inset = DisplayUtils.dp(context, 4);

        int textPadding = DisplayUtils.dp(context, 24);

        setPadding(textPadding, 0, textPadding, DisplayUtils.dp(context, 4));
        setGravity(Gravity.CENTER);
        // The minimum size is 72dp plus an inset on each side, for example 72 + 4 + 4 = 80dp.
        setMinWidth(DisplayUtils.dp(context, 72) + inset * 2);
        setMinHeight(DisplayUtils.dp(context, 72) + inset * 2);

        setTextSize(48);

        setGravity(Gravity.CENTER);

        updatePath();
    }

    @Override
    public void invalidate() {
        // The path is rebuilt on each invalidate so the redraw matches the current size.
        updatePath();
        super.invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        // only change visibility if we DO have text to show
        if (visibility != View.VISIBLE || !TextUtils.isEmpty(getText())) {
            super.setVisibility(visibility);
        }

        // Stored even when the request is ignored, so setText can apply it once text appears.
        requestedVisibility = visibility;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        if (TextUtils.isEmpty(text)) {
            // Calls super so the bubble is hidden without overwriting requestedVisibility.
            super.setVisibility(View.GONE);
        } else {
            super.setVisibility(requestedVisibility);
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    /**
     * Attaches (or reattaches) a new Recycler View to the Alphabet Scroller,
     * needs to be a LinearLayoutManager in order to find the first completely visible item.
     *
     * Required for the view to start listening to the scroll view.
     * @param recyclerView The {@link RecyclerView} to attach to.
     */
    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The cast requires a LinearLayoutManager, which is needed to find the first completely
        // visible item. Any other manager type throws ClassCastException.
        this.layoutManager = ((LinearLayoutManager)recyclerView.getLayoutManager());

        // The category provider is taken from whatever adapter is set at attach time, so the
        // adapter should be set before attaching.
        if(recyclerView.getAdapter() instanceof CategoryProvider){
            categoryProvider = (CategoryProvider) recyclerView.getAdapter();
        }

        this.recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Detaches previously attached RecyclerView from this scroller.
     */
    public void detach() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }

        // With the reference cleared, a second detach call skips listener removal.
        recyclerView = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePath();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // When the layout changes, the height is fixed to 72dp plus both insets and the width to
        // wrap content. setLayoutParams then requests another layout pass.
        if (changed) {
            final ViewGroup.LayoutParams lp = getLayoutParams();

            lp.height = DisplayUtils.dp(getContext(), 72) + inset * 2;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            setLayoutParams(lp);
        }

        updatePath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bubble is drawn first so the text painted by super lies on top of it.
        canvas.drawPath(path, paint);

        super.onDraw(canvas);
    }

    /**
     * Updates the path drawn in the onDraw method.
     * This method is called everytime a method which effects the visual output of the View is called.
     */
    private void updatePath() {
        // Field initializers run only after the superclass constructor returns. If invalidate or
        // onMeasure is called during TextView construction, these fields are still null and are
        // created here.
        if (path == null) {
            path = new Path();
        }

        if (bounds == null) {
            bounds = new RectF();
        }

        if (tipBounds == null) {
            tipBounds = new RectF();
        }

        path.reset();

        // For an 80dp-tall view with 4dp insets the body spans 72dp, so a 36dp corner radius turns
        // its short ends into semicircles.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);

        if (isRtl()) {
            // In right-to-left layouts the tip sits at the bottom-left instead.
            tipBounds.set(inset, getHeight() - inset, inset + bubbleSize, getHeight() - inset - bubbleSize);
        } else {
            // In left-to-right layouts the square tip covers the bottom-right rounded corner,
            // leaving a sharp corner there.
            tipBounds.set(getWidth() - bubbleSize - inset, getHeight() - bubbleSize - inset, getWidth() - inset, getHeight() - inset);
        }

        path.addRoundRect(bounds, bubbleSize, bubbleSize, Path.Direction.CW);
        path.addRect(tipBounds, isRtl() ? Path.Direction.CCW : Path.Direction.CW);

        path.close();
    }

    /**
     * Picks white text on a dark bubble and black text on a light one.
     */
    private void updateTextColor() {
        // text color was not set. default to something decent depending on brightness
        setTextColor(DisplayUtils.isColorDark(bubbleColor) ? Color.WHITE : Color.BLACK);
    }

    private boolean isRtl() {
        // getLayoutDirection exists only from API 17, so earlier versions are treated as
        // left-to-right.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        }

        return false;
    }
}
