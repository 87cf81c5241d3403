/*
 * Abstract skin activity that asks each subclass for the list of fragments it shows as its views.
 */
package com.valtaro.skin.comm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valtaro.foundation.comm.FoundFragment;

import java.util.List;

// 类型切换视图页面
public abstract class SkinMultiViewActivity extends SkinActivity {
  /**
   * Must return a non-null list, even when savedInstanceState is null.
   */
  @NonNull
  protected abstract List<FoundFragment> onFillMultiView(@Nullable Bundle savedInstanceState);
}
