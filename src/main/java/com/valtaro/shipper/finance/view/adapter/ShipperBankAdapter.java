/*
 * Keeps one lazily built instance holding an ordered list of bank-name keys, each with an icon and
 * a card background drawable. match scans the list for the first key contained in a given name and
 * returns a style built from that entry. It returns a default style when the name is empty or
 * nothing matches.
 */
package com.valtaro.shipper.finance.view.adapter;

import android.text.TextUtils;

import com.valtaro.shipper.R;
import com.valtaro.skin.bank.BankStyle;

import java.util.ArrayList;
import java.util.List;

public class ShipperBankAdapter {
  private static ShipperBankAdapter adapter;
  private final List<BankStyle> styles = new ArrayList<>();

  /**
   * Creation is checked once without the lock and again inside it, so concurrent first calls build
   * only one instance.
   */
  public static ShipperBankAdapter get() {
    if (adapter == null) {
      synchronized (ShipperBankAdapter.class) {
        if (adapter == null) {
          adapter = new ShipperBankAdapter();
        }
      }
    }
    return adapter;
  }

  /**
   * List order matters: match returns the first key that appears anywhere in the name, so an
   * earlier entry wins whenever more than one key is contained.
   */
  public ShipperBankAdapter() {
    styles.add(new BankStyle("工商银行", R.drawable.icon_bank_gonghang, R.drawable.bank_cark_red_shape));
    styles.add(new BankStyle("农业银行", R.drawable.icon_bank_nonghang, R.drawable.bank_cark_green_shape));
    styles.add(new BankStyle("建设银行", R.drawable.icon_bank_jianhang, R.drawable.bank_cark_blue_shape));

    styles.add(new BankStyle("中国银行", R.drawable.icon_bank_zhonghang, R.drawable.bank_cark_red_shape));
    styles.add(new BankStyle("交通银行", R.drawable.icon_bank_jiaotong, R.drawable.bank_cark_blue_shape));
    styles.add(new BankStyle("招商银行", R.drawable.icon_bank_zhaoshang, R.drawable.bank_cark_red_shape));

    styles.add(new BankStyle("浦发银行", R.drawable.icon_bank_pufa, R.drawable.bank_cark_blue_shape));
    styles.add(new BankStyle("邮政储蓄银行", R.drawable.icon_bank_youzheng, R.drawable.bank_cark_green_shape));
    styles.add(new BankStyle("农村信用", R.drawable.icon_bank_nongxin, R.drawable.bank_cark_green_shape));

    styles.add(new BankStyle("华夏银行", R.drawable.icon_bank_huaxia, R.drawable.bank_cark_red_shape));
    styles.add(new BankStyle("北京银行", R.drawable.icon_bank_beijing, R.drawable.bank_cark_red_shape));
    styles.add(new BankStyle("广发银行", R.drawable.icon_bank_guangfa, R.drawable.bank_cark_red_shape));

    styles.add(new BankStyle("民生银行", R.drawable.icon_bank_minsheng, R.drawable.bank_cark_blue_shape));

    styles.add(new BankStyle("兴业银行", R.drawable.icon_bank_xingye, R.drawable.bank_cark_blue_shape));
    styles.add(new BankStyle("上海银行", R.drawable.icon_bank_shanghai, R.drawable.bank_cark_blue_shape));
  }

  /**
   * Matching uses contains, not equality, so a longer full name that includes a key still matches.
   * The caller gets a new BankStyle built from the stored entry rather than the entry itself.
   */
  public BankStyle match(String bankName) {
    if (!TextUtils.isEmpty(bankName)) {
      for (BankStyle style : styles) {
        if (bankName.contains(style.getKey())) {
          return new BankStyle(style);
        }
      }
    }

    // A null or empty name, or one containing no key, gets an empty key, the default bank icon and
    // the red card background.
    return new BankStyle("", R.drawable.icon_bank_default, R.drawable.bank_cark_red_shape);
  }
}
