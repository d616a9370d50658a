package com.tencent.zebra.ui.hometown;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the search box: the clear button shows only while there is text, and each change
 * filters the cities by the trimmed text.
 */
class SearchTextWatcher implements TextWatcher {
    final HometownActivity activity;

    SearchTextWatcher(HometownActivity hometownActivity) {
        this.activity = hometownActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so spaces alone count as empty. They hide the clear button and
        // filter with an empty keyword.
        String keyword = s == null ? "" : s.toString().trim();
        activity.clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        activity.filterAdapter.setKeyword(keyword);
    }
}
