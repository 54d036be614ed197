/*
 * Checks that giving a GiftView a new gift list drops the old selection. A gift is selected in the
 * first adapter, a second list replaces the first, and the selected id must go back to -1 with
 * exactly one adapter left. The view is built on the application context wrapped in the BaseUI
 * theme.
 */
package com.alsavik.app.mvp.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;
import com.alsavik.app.mvp.bean.GiftBean;
import com.alsavik.app.mvp.ui.adapter.GiftAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftViewTest {

    @Test
    public void newGiftListDropsTheSelectionOfTheOldOne() {
        GiftView view = new GiftView(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.BaseUI));
        // The selection is then made directly on the first adapter, the one holding gifts 1 and 2.
        view.setGifts(false, false, gifts(1, 2));
        ((GiftAdapter) GiftView.adapterListOf(view).get(0)).setSelectedId(1);
        assertEquals(1, view.getSelectGiftId());

        view.setGifts(false, false, gifts(3, 4));

        // -1 is what getSelectGiftId reports once nothing is selected.
        assertEquals(-1, view.getSelectGiftId());
        assertEquals(1, GiftView.adapterListOf(view).size());
    }

    /**
     * Each bean has only its id set; every other field keeps GiftBean's defaults.
     */
    private static List<GiftBean> gifts(int... ids) {
        List<GiftBean> list = new ArrayList<>();
        for (int id : ids) {
            GiftBean gift = new GiftBean();
            gift.setId(id);
            list.add(gift);
        }
        return list;
    }
}
