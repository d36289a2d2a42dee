// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): pages made by Holders on a ViewPager, optionally looping and turning by themselves, with page dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    /** Pages on each side of the real ones, so a looping banner can be swiped both ways. */
    private static final int LOOPS = 100;

    private final ViewPager mPager;
    private final LinearLayout mPointView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CBViewHolderCreator mCreator;
    private List<T> mDatas;
    private int[] mIndicatorIds;
    private OnItemClickListener mOnItemClickListener;
    private boolean mCanLoop = true;
    private boolean mTurning;
    private long mTurningTime = 3000;
    private int mFirstItemPos;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mPager.getAdapter();
            if (adapter != null && realCount() > 1) {
                int next = mPager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    mPager.setCurrentItem(startItem(0), !looping());
                } else {
                    mPager.setCurrentItem(next);
                }
            }
            mHandler.postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointView = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        addView(mPointView, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints();
            }
        });
    }

    /** The pages show datas, each made by creator; the list is read again on notifyDataSetChanged. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> datas) {
        mCreator = creator;
        mDatas = datas;
        mPager.setAdapter(new PagesAdapter());
        mPager.setCurrentItem(startItem(mFirstItemPos), false);
        buildPoints();
        return this;
    }

    /** Page dots: {unselected drawable, selected drawable}. */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        mIndicatorIds = pageIndicatorId;
        buildPoints();
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        mPointView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Whether swiping past the last page comes round to the first. */
    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        if (mCanLoop != canLoop) {
            int current = realPosition(mPager.getCurrentItem());
            mCanLoop = canLoop;
            if (mPager.getAdapter() != null) {
                mPager.getAdapter().notifyDataSetChanged();
                mPager.setCurrentItem(startItem(current), false);
            }
        }
        return this;
    }

    public boolean isCanLoop() {
        return mCanLoop;
    }

    public ConvenientBanner<T> setFirstItemPos(int position) {
        mFirstItemPos = position;
        mPager.setCurrentItem(startItem(position), false);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /** Turns the pages every `time` ms. */
    public ConvenientBanner<T> startTurning(long time) {
        mTurningTime = time;
        return startTurning();
    }

    public ConvenientBanner<T> startTurning() {
        mTurning = true;
        mHandler.removeCallbacks(mTurn);
        mHandler.postDelayed(mTurn, mTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurn);
    }

    public boolean isTurning() {
        return mTurning;
    }

    /** Rebuilds the pages and dots from the data list. */
    public void notifyDataSetChanged() {
        if (mPager.getAdapter() != null) {
            mPager.getAdapter().notifyDataSetChanged();
            mPager.setCurrentItem(startItem(Math.min(realPosition(mPager.getCurrentItem()), Math.max(0, realCount() - 1))), false);
        }
        buildPoints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // without a fixed height the banner is as tall as its tallest page
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int tallest = 0;
            for (int i = 0; i < mPager.getChildCount(); i++) {
                View page = mPager.getChildAt(i);
                page.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                tallest = Math.max(tallest, page.getMeasuredHeight());
            }
            if (mode == MeasureSpec.AT_MOST) tallest = Math.min(tallest, MeasureSpec.getSize(heightMeasureSpec));
            if (tallest > 0) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(tallest, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a finger on the banner holds the turning until it lifts
        if (mTurning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mTurn);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mTurn);
                mHandler.postDelayed(mTurn, mTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private int realCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private boolean looping() {
        return mCanLoop && realCount() > 1;
    }

    private int realPosition(int position) {
        int count = realCount();
        return count == 0 ? 0 : position % count;
    }

    private int startItem(int realPosition) {
        return looping() ? realCount() * LOOPS + realPosition : realPosition;
    }

    private void buildPoints() {
        mPointView.removeAllViews();
        if (mIndicatorIds == null || realCount() < 2) return;
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < realCount(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(gap, 0, gap, 0);
            mPointView.addView(point);
        }
        updatePoints();
    }

    private void updatePoints() {
        if (mIndicatorIds == null || mIndicatorIds.length < 2) return;
        int current = realPosition(mPager.getCurrentItem());
        for (int i = 0; i < mPointView.getChildCount(); i++) {
            ((ImageView) mPointView.getChildAt(i)).setImageResource(i == current ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? realCount() * LOOPS * 2 : realCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = realPosition(position);
            View view = LayoutInflater.from(getContext()).inflate(mCreator.getLayoutId(), container, false);
            Holder<T> holder = mCreator.createHolder(view);
            holder.updateUI(mDatas.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(real);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
