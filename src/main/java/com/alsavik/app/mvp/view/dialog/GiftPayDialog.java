/*
 * A bottom-anchored dialog for picking a gift and a quantity. initView fills the GiftView from the
 * gift list bean and wires the send button, the wallet button and the quantity radio group.
 * initData then shows the subtitle in the balance text. Pressing send passes the checked quantity
 * and the gift id selected in the GiftView to the pay listener, and the wallet button starts the
 * wallet screen. onStart places the window at the bottom without dimming what lies behind it.
 */
package com.alsavik.app.mvp.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.alsavik.masti.R;
import app.lorletor.alsavik.ui.WalletUI;
import app.base.BaseDialog;

import com.alsavik.app.mvp.bean.GiftListBean;
import com.alsavik.app.mvp.view.GiftView;

public class GiftPayDialog extends BaseDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public interface OnPayListener{
        void onPay(int coin, int id, int categoryId);
    }

    public String subtitle;
    public GiftListBean giftListBean;
    public GiftListBean priceListBean;
    /**
     * Passed as the first argument of GiftView.setGifts in initView, so it must be set before the
     * views are built.
     */
    public boolean giftEnabled = true;
    public GiftView giftView;
    public RadioButton radioOption1;
    public RadioButton radioOption2;
    public RadioButton radioOption3;
    public RadioButton radioOption4;
    public TextView balanceView;
    public OnPayListener payListener;

    public GiftPayDialog(Context context, GiftListBean giftListBean, GiftListBean priceListBean, String subtitle) {
        super(context);
        this.giftListBean = giftListBean;
        this.priceListBean = priceListBean;
        this.subtitle = subtitle;
    }
    public void setPayListener(OnPayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void initData() {
        // Uses balanceView, which initView assigns, so this relies on initView running first.
        balanceView.setText(subtitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.d2;
    }

    @Override
    public void initView() {
        balanceView = findViewById(R.id.a_i);
        radioOption1 = findViewById(R.id.y9);
        radioOption2 = findViewById(R.id.y_);
        radioOption3 = findViewById(R.id.ya);
        radioOption4 = findViewById(R.id.yb);
        giftView = findViewById(R.id.ml);
        // getData() and getList() are called with no null checks, so the gift bean must carry a
        // list.
        giftView.setGifts(giftEnabled, false, giftListBean.getData().getList());

        findViewById(R.id.eq).setOnClickListener(this);
        findViewById(R.id.sw).setOnClickListener(this);
        RadioGroup radioGroupOption = findViewById(R.id.yx);
        radioGroupOption.setOnCheckedChangeListener(this);
    }

    /**
     * Maps the checked radio button to a fixed quantity: 1, 11, 33 or 77. With none checked it
     * returns -1, and that value goes to onPay unchanged.
     */
    public final int getSelectedAmount() {
        if (radioOption1.isChecked()) {
            return 1;
        } else if (radioOption2.isChecked()) {
            return 11;
        } else if (radioOption3.isChecked()) {
            return 33;
        } else if (radioOption4.isChecked()) {
            return 77;
        } else {
            return -1;
        }
    }

    public void setBalance(long balance) {
        // balanceView is null until initView runs, so calls made earlier are dropped.
        if (balanceView != null) {
            balanceView.setText(String.valueOf(balance));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eq:
                if (payListener != null) {
                    // The category argument is always 0 from this dialog.
                    payListener.onPay(getSelectedAmount(), giftView.getSelectGiftId(), 0);
                }
                break;
            case R.id.sw:
                // The dialog is not dismissed here, so it stays open while the wallet screen
                // starts.
                Intent intent = new Intent(getContext(), WalletUI.class);
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onStart() {
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.gw);
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim of zero leaves the content behind the dialog at full brightness.
        params.dimAmount = 0f;
        window.setAttributes(params);
    }
}
