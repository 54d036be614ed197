/*
 * A bottom sheet that lists text items in a RecyclerView and closes after any item is tapped. The
 * items come from setItems, or two default strings are used if the list is empty when the views
 * are built. A tap goes first to the registered item listener, and then the dialog closes; a
 * separate close view also dismisses it. onStart anchors the window to the bottom with translucent
 * system bars.
 */
package com.alsavik.app.mvp.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.masti.R;
import app.base.BaseDialog;
import app.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alsavik.app.mvp.ui.adapter.MoreDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Handed to the adapter in initView, so setItems must be called before then for its list to be
     * shown.
     */
    public List<String> items = new ArrayList<>();
    public MoreDialogAdapter adapter;
    public RecyclerView recyclerView;
    public BaseQuickAdapter.OnItemClickListener itemClickListener;

    public MoreDialog(Context context) {
        super(context);
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(adapter, view, position);
        }
        // Dismisses even when no listener is set, and only after the listener returns.
        dismiss();
    }

    @Override
    public void setupListeners() {
        findViewById(R.id.a5s).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cy;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.zz);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MoreDialogAdapter();
        recyclerView.setAdapter(adapter);
        // The defaults are appended to the current list object itself, so an empty list passed to
        // setItems gains the two entries.
        if (items.size() == 0) {
            items.add(ResourceUtils.getString(getContext(), R.string.a3m));
            items.add(ResourceUtils.getString(getContext(), R.string.a42));
        }
        adapter.setNewData(items);
        // The lambda's adapter parameter is the adapter the click came from, and it shadows the
        // field of the same name.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClicked(adapter, view, position);
        });
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This is the only case, so the missing break has no effect.
            case R.id.a5s:
                dismiss();
        }
    }

    @Override
    public void onStart() {
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.gw);
    }
}
