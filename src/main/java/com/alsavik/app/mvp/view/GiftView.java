/*
 * A gift picker that lays gifts out in pages of eight, each a 4-column grid inside a pager, with a
 * circle indicator. setGifts rebuilds every page and keeps each page's adapter in adapters. A tap
 * on any page clears the selection in all adapters and then selects the tapped gift.
 * getSelectGiftId reads the selection back by scanning those adapters, with -1 meaning none.
 */
package com.alsavik.app.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.masti.R;

import com.base.common.view.magicindicator.MagicIndicator;
import com.base.common.view.magicindicator.buildins.circlenavigator.CircleNavigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alsavik.app.mvp.bean.GiftBean;
import com.alsavik.app.mvp.ui.adapter.GiftAdapter;

import indicator.ViewPagerBinder;

import pager.ViewPagerAdapter;

import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftView extends LinearLayout {
    public final Context context;
    public List<GiftAdapter> adapters;

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    public final void initLayout() {
        // setGifts looks up the pager and indicator ids inside this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.a8u, this);
    }

    /**
     * Static accessor used by the item-click listener; it returns the lazily created adapter list.
     */
    public static List adapterListOf(GiftView view) {
        return view.getGiftAdapterList();
    }

    private List<GiftAdapter> getGiftAdapterList() {
        if (adapters == null) {
            adapters = new ArrayList<>();
        }
        return adapters;
    }

    public void setGifts(boolean show, boolean isScrollEnable, List<GiftBean> list) {
        WrapContentHeightViewPager viewPager = findViewById(R.id.b1k);
        MagicIndicator indicator = findViewById(R.id.tq);
        LayoutInflater inflater = LayoutInflater.from(context);
        viewPager.removeAllViews();
        indicator.removeAllViews();
        getGiftAdapterList().clear();

        // The page count is ceil(n / 8). 19 gifts give 3 pages holding items 0–7, 8–15 and 16–18.
        // An empty list gives no pages and zero circles.
        int size = (int) Math.ceil(list.size() * 1.0 / 8);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.a8v, viewPager, false);
            rv.setLayoutManager(new GridLayoutManager(context, 4));
            // Each page holds a subList view backed by list, not a copy.
            List<GiftBean> dataList = i != size - 1 ? list.subList(i * 8, (i + 1) * 8) : list.subList(i * 8, list.size());
            GiftAdapter adapter = new GiftAdapter(show, isScrollEnable);
            adapter.setNewData(dataList);
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clearing every page first keeps at most one gift selected across all pages.
                    for (int index = 0; index < adapterListOf(GiftView.this).size(); index++) {
                        ((GiftAdapter) adapterListOf(GiftView.this).get(index)).setSelectedId(-1);
                    }
                    if (adapter instanceof GiftAdapter) {
                        GiftAdapter giftAdapter = (GiftAdapter) adapter;
                        // Stores the gift's id, not its position, so getSelectGiftId can return it
                        // directly.
                        giftAdapter.setSelectedId(((GiftBean) giftAdapter.getData().get(position)).getId());
                    }
                }
            });
            // Adapters are cleared at the start of setGifts, so only the current pages' adapters
            // are in the selection search.
            getGiftAdapterList().add(adapter);
            views.add(rv);
        }

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);

        CircleNavigator circleNavigator = new CircleNavigator(context);
        // One circle per page; tapping a circle turns the pager to that page.
        circleNavigator.setCircleCount(viewPager.getAdapter().getCount());
        circleNavigator.setCircleColor(ResourceUtils.getColor(context, R.color.dz));
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        indicator.setNavigator(circleNavigator);
        ViewPagerBinder.bind(indicator, viewPager);
    }

    public int getSelectGiftId() {
        // Returns the first selected id in page order. Id 0 counts as selected, because only -1
        // means none.
        for (int i = 0; i < getGiftAdapterList().size(); i++) {
            int selectedId = getGiftAdapterList().get(i).getSelectedId();
            if (selectedId > -1) {
                return selectedId;
            }
        }

        return -1;
    }
}
