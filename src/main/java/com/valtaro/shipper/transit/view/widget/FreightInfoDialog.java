/*
 * Shows a freight breakdown dialog with three lines: the formula in words, the formula with
 * amounts, and the payable total. The buttons depend on the pay status. When payment is awaited, a
 * cancel button and a confirm button are shown, and confirm closes the dialog before calling
 * okListener. In any other status, a single acknowledge button only closes the dialog.
 */
package com.valtaro.shipper.transit.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valtaro.shipper.R;
import com.valtaro.shipper.transit.model.TransitDetailEntity;
import com.valtaro.shipper.transit.model.TransitEntity;

public class FreightInfoDialog extends AlertDialog {

    protected FreightInfoDialog(@NonNull Context context) {
        super(context);
    }

    public static void show(Context context, TransitDetailEntity transitDetailEntity, View.OnClickListener okListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        // The window's content view is replaced only after show(), so the custom layout is what
        // appears. If getWindow returns null, the dialog stays shown with no content or buttons
        // set.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.freight_dialog_layout);

            TextView[] priceDescTVs = new TextView[]{
                    window.findViewById(R.id.tv_line1),
                    window.findViewById(R.id.tv_line2),
                    window.findViewById(R.id.tv_line3)
            };
            String[] payPriceDesc = getPayPriceDesc(transitDetailEntity);
            // This relies on getPayPriceDesc always returning exactly three strings, one for each
            // text view.
            for (int i = 0; i < priceDescTVs.length; i++) {
                priceDescTVs[i].setText(payPriceDesc[i]);
            }


            Button leftBt = window.findViewById(R.id.btLeft);
            Button rightBt = window.findViewById(R.id.btRight);
            View divideV = window.findViewById(R.id.v_bt_divide);

            if (TransitEntity.PAY_STATUS_WAIT_PAY.equals(transitDetailEntity.getPaybillStatus())) {

                leftBt.setVisibility(View.VISIBLE);
                divideV.setVisibility(View.VISIBLE);
                leftBt.setText("取消");
                leftBt.setOnClickListener(v -> dialog.dismiss());

                rightBt.setText("确认支付");
                rightBt.setOnClickListener(v -> {
                    // The dialog is dismissed before okListener runs, and a null listener makes
                    // confirm just close the dialog.
                    dialog.dismiss();
                    if (okListener != null) {
                        okListener.onClick(v);
                    }
                });
            } else {

                // Hiding the left button and the divider leaves the right button as the only
                // action.
                leftBt.setVisibility(View.GONE);
                divideV.setVisibility(View.GONE);
                rightBt.setText("我知道了");
                rightBt.setOnClickListener(v -> dialog.dismiss());
            }
        }
    }


    private static String[] getPayPriceDesc(TransitDetailEntity transitDetailEntity) {
        String line1;
        String line2;
        String line3;

        String priceFormatStr;
        // The float amount is added when the float type is "BK" and subtracted for any other
        // value, including null.
        String floatSign = "BK".equals(transitDetailEntity.getFloatType()) ? "+" : "-";
        String floatAmtFormatStr = transitDetailEntity.getFormatAmount(false, true, transitDetailEntity.getFloatAmount());
        // Unit-charge mode shows unit price times received quantity. Otherwise the whole-vehicle
        // amount is used.
        if (transitDetailEntity.isUnitChargeMode()) {
            String quantityName = "ZH".equals(transitDetailEntity.getGoodsStyle()) ? "收货总重量" : "收货总体积";
            line1 = " = 单价 x " + quantityName + " " + floatSign + " 浮动费用";

            String totalQtyFormatStr = transitDetailEntity.getFormatWeight(false, true, transitDetailEntity.getTakeDeliveryWeight());
            priceFormatStr = transitDetailEntity.getFormatPrice(false, true);
            line2 = " = " + priceFormatStr + " x " + totalQtyFormatStr + " " + floatSign + " " + floatAmtFormatStr;
        } else {
            line1 = " = 整车价 " + floatSign + " 浮动费用";

            priceFormatStr = transitDetailEntity.getFormatAmount(false, true, transitDetailEntity.getAmount());
            line2 = " = " + priceFormatStr + " " + floatSign + " " + floatAmtFormatStr;
        }
        String payPriceFormatStr = transitDetailEntity.getFormatAmount(false, true, transitDetailEntity.getOrderAmount());
        line3 = " = " + payPriceFormatStr;
        return new String[]{line1, line2, line3};
    }
}
