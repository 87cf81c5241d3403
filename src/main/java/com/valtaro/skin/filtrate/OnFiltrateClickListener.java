/*
 * Callback that receives the parent entities and selected results on confirm.
 */
package com.valtaro.skin.filtrate;

import java.util.ArrayList;
import java.util.List;

public interface OnFiltrateClickListener {
    void onResult(List<FiltrateParentEntity> entities, ArrayList<FiltrateResultEntity> results);
}
