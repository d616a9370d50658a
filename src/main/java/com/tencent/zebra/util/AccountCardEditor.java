/*
 * Edits the account line of a business-card watermark: three toggle buttons pick an account kind
 * and one edit field holds that kind's text, with a clear button beside it. The constructor finds
 * the views, attaches listeners, restores the selected index and each kind's text from the
 * personal JSON in DataPrefs, and then paints the buttons. Each kind's text is kept in spans.
 * Before onClick switches kinds it copies the field into the current slot, so every kind keeps its
 * own value. saveState merges the index and all slots back into the JSON, pushes display
 * attributes to ConfigCache and asks WatermarkManager to redraw.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.ui.settings.SettingProfileActivity;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.logic.mgr.WatermarkManager;

import org.json.JSONException;
import org.json.JSONObject;

class AccountCardEditor implements View.OnClickListener {
    final Context context;
    /**
     * Selected kind, 0 to 2 in buttonIds order. It indexes hints, spans and buttons, and selects
     * the background pair at 2*index and 2*index+1.
     */
    public int accountIndex;
    /**
     * Two drawables per button, the even entry normal and the odd entry checked, so button i uses
     * entries 2i and 2i+1 and the array must be twice as long as buttonIds.
     */
    public int[] backgrounds;
    public int[] buttonIds;
    public ImageButton[] buttons;
    public ImageButton clearButton;
    public EditText edit;
    public String[] hints;
    private View rootView;
    /**
     * One text per kind. It holds the edited value of every kind that is not currently shown in
     * the field.
     */
    public SpannableString[] spans;

    public AccountCardEditor(View view, Context context) {
        this.context = context;
        // This button order fixes what accountIndex means, and it must match
        // SettingProfileActivity.accountKeys, because load and save pair accountKeys[i] with
        // spans[i].
        this.buttonIds = new int[]{R.id.business_card_account_qq_btn, R.id.business_card_account_wechat_btn, R.id.business_card_account_phone_btn};
        this.backgrounds = new int[]{R.drawable.btn_left_normal, R.drawable.btn_left_check, R.drawable.btn_middle_normal, R.drawable.btn_middle_check, R.drawable.btn_right_normal, R.drawable.btn_right_check};
        this.hints = new String[]{"QQ帐号", "微信帐号", "电话号码"};
        this.rootView = view;
        // bindViews must come first, since the later steps use buttons and edit. loadSavedState
        // must run before updateButtonState, which reads spans.
        bindViews();
        bindListeners();
        loadSavedState();
        updateButtonState(this.buttons, this.accountIndex, this.edit, this.spans, this.backgrounds);
    }

    /**
     * Starts every slot empty with index 0, then overlays whatever the stored JSON holds.
     */
    private void loadSavedState() {
        int i = 0;
        this.spans = new SpannableString[this.buttonIds.length];
        // Each of the three slots starts as empty text, so later toString calls never see null.
        while (i < 3) {
            this.spans[i] = new SpannableString("");
            i++;
        }
        this.accountIndex = 0;
        try {
            String personalJsonInfo = DataPrefs.getPersonalJsonInfo();
            // A null or "{}" value means nothing is saved, so the index stays 0 and all slots stay
            // empty.
            if (!(personalJsonInfo == null || personalJsonInfo.equals("{}"))) {
                JSONObject jSONObject = new JSONObject(personalJsonInfo);
                // optInt returns 0 when the key is absent, which selects the first kind.
                this.accountIndex = jSONObject.optInt("account_index");
                for (int i2 = 0; i2 < SettingProfileActivity.accountKeys.length; i2++) {
                    String optString = jSONObject.optString(SettingProfileActivity.accountKeys[i2]);
                    // Empty stored strings are skipped, so that slot keeps its empty default.
                    if (!(TextUtils.isEmpty(optString) || optString.equals(this.spans[i2].toString()))) {
                        this.spans[i2] = new SpannableString(optString);
                    }
                }
            }
        } catch (JSONException e) {
            // On malformed JSON the trace is printed, and whatever index and slots were read
            // before the failure are kept.
            e.printStackTrace();
        }
        this.edit.setHint(this.hints[this.accountIndex]);
    }

    /**
     * Persists the editor and refreshes the watermark. Other keys already in the stored JSON
     * survive, because the object is rebuilt from the stored string before the puts.
     */
    public void saveState(Context context) {
        int i = 0;
        if (this.edit != null) {
            // spans only changes on button clicks, so without this copy the field's latest edit
            // would not be saved.
            this.spans[this.accountIndex] = new SpannableString(this.edit.getText());
        }
        try {
            JSONObject jSONObject;
            String personalJsonInfo = DataPrefs.getPersonalJsonInfo();
            // Nothing saved yet, so a new object is started; otherwise the existing object is
            // extended.
            if (personalJsonInfo == null || personalJsonInfo.equals("{}")) {
                jSONObject = new JSONObject();
            } else {
                jSONObject = new JSONObject(personalJsonInfo);
            }
            jSONObject.put("account_index", this.accountIndex);
            while (i < SettingProfileActivity.accountKeys.length) {
                jSONObject.put(SettingProfileActivity.accountKeys[i], this.spans[i].toString());
                i++;
            }
            SpannableString spannableString;
            // An empty first slot clears the first page entry. Otherwise that text, wrapped in the
            // http prefix and a fixed host suffix, becomes the page entry.
            if (TextUtils.isEmpty(this.spans[0].toString())) {
                jSONObject.put(SettingProfileActivity.pageKeys[0], "");
            } else {
                spannableString = new SpannableString("http://".concat(this.spans[0].toString()).concat(".qzone.qq.com"));
                jSONObject.put(SettingProfileActivity.pageKeys[0], spannableString.toString());
                // optInt gives 0 for a missing page_index too. In that case the page attributes
                // are pointed at the derived page, with the icon value "0".
                int optInt = jSONObject.optInt("page_index");
                if (optInt == 0) {
                    ConfigCache.getInstance().putAttr("WeiboTypeIcon", String.valueOf(optInt));
                    if (!TextUtils.isEmpty(spannableString.toString().trim())) {
                        ConfigCache.getInstance().putAttr("WeiboTypeString", spannableString.toString());
                    }
                }
            }
            // This write happens only if no JSONException was raised. On failure the stored JSON
            // is left as it was, but the ConfigCache updates below still run.
            DataPrefs.setPersonalJsonInfo(jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The account attributes are always pushed. An empty current slot shows the default
        // account string resource instead of blank text.
        ConfigCache.getInstance().putAttr("AccountTypeIcon", String.valueOf(this.accountIndex));
        if (TextUtils.isEmpty(this.spans[this.accountIndex].toString())) {
            ConfigCache.getInstance().putAttr("AccountTypeString", context.getString(R.string.account_default_text));
        } else {
            ConfigCache.getInstance().putAttr("AccountTypeString", this.spans[this.accountIndex].toString());
        }
        // Runs last, so the watermark redraws with the attributes set above.
        WatermarkManager.getInstance().notifyDataChanged();
    }

    /**
     * The root view must contain all five ids. A missing one leaves a null field, and
     * bindListeners then fails on it.
     */
    private void bindViews() {
        this.buttons = new ImageButton[this.buttonIds.length];
        for (int i = 0; i < this.buttonIds.length; i++) {
            this.buttons[i] = (ImageButton) this.rootView.findViewById(this.buttonIds[i]);
        }
        this.edit = (EditText) this.rootView.findViewById(R.id.business_card_account_edit);
        this.clearButton = (ImageButton) this.rootView.findViewById(R.id.business_account_clear_btn);
    }

    private void bindListeners() {
        for (int i = 0; i < this.buttonIds.length; i++) {
            this.buttons[i].setOnClickListener(this);
        }
        // The watcher receives this editor, so it can reach the fields.
        this.edit.addTextChangedListener(new AccountTextWatcher(this));
        this.clearButton.setOnClickListener(this);
    }

    public void onClick(View view) {
        // A non-null value marks a click from one of the four known buttons, and only then is the
        // keyboard hidden. Any other id sets it to null.
        Object obj = 1;
        String text = this.edit.getText().toString();
        // Stores the field into the current slot before the index changes; otherwise switching
        // kinds would discard the edit.
        if (!text.equals(this.spans[this.accountIndex].toString())) {
            this.spans[this.accountIndex] = new SpannableString(text);
        }
        switch (view.getId()) {
            case R.id.business_card_account_qq_btn:
                this.accountIndex = 0;
                updateButtonState(this.buttons, this.accountIndex, this.edit, this.spans, this.backgrounds);
                break;
            case R.id.business_card_account_wechat_btn:
                this.accountIndex = 1;
                updateButtonState(this.buttons, this.accountIndex, this.edit, this.spans, this.backgrounds);
                break;
            case R.id.business_card_account_phone_btn:
                this.accountIndex = 2;
                updateButtonState(this.buttons, this.accountIndex, this.edit, this.spans, this.backgrounds);
                break;
            case R.id.business_account_clear_btn:
                // Only the field is cleared. The slot keeps its old text until the next click or
                // saveState copies the field again.
                this.edit.setText("");
                break;
            default:
                obj = null;
                break;
        }
        if (obj != null) {
            // Clears focus, then hides the soft keyboard using the clicked view's window token.
            this.edit.clearFocus();
            ((InputMethodManager) this.context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Resets every button to its normal background, checks the chosen one, and loads that slot's
     * text and hint into the field. For example, i=1 gives the buttons entries 0, 2 and 4, and
     * then button 1 gets entry 3.
     */
    private void updateButtonState(ImageButton[] imageButtonArr, int i, EditText editText, SpannableString[] spannableStringArr, int[] iArr) {
        if (imageButtonArr != null && i >= 0 && i <= imageButtonArr.length) {
            for (int i2 = 0; i2 < imageButtonArr.length; i2++) {
                imageButtonArr[i2].setBackgroundResource(iArr[i2 * 2]);
            }
            imageButtonArr[i].setBackgroundResource(iArr[(i * 2) + 1]);
            editText.setHint(this.hints[i]);
            editText.setText(spannableStringArr[i]);
            // Puts the cursor after the text, or at 0 when the slot is empty.
            editText.setSelection(TextUtils.isEmpty(spannableStringArr[i]) ? 0 : spannableStringArr[i].length());
        }
    }
}
