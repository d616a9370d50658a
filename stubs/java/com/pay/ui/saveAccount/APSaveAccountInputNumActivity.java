// Stand-in for the Midas pay SDK (com.pay), which no registry serves: written for this project
// from its callers. The screen where the user types how many months to buy; the listeners
// of com.pay.ui.saveAccount work on it. Its payment answers unpaid (APPayOpenService).
package com.pay.ui.saveAccount;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.api.APPayOpenService;
import com.pay.tool.APCommMethod;
import com.pay.ui.common.APCommonMethed;

public class APSaveAccountInputNumActivity extends Activity {

    /** The largest number of months one payment may buy. */
    static final int MAX_NUM = 99;

    int saveType;
    EditText numEdit;
    int numEditWidth;
    int numEditPadding;

    private TextView costText;
    private View numEditLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveType = getIntent().getIntExtra("saveType", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new AccountBackClickListener(this));
        root.addView(back);

        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new AccountCloseClickListener(this));
        root.addView(close);

        numEdit = new EditText(this);
        numEdit.setId(APCommMethod.getId(this, "unipay_id_apNumEdit"));
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numEdit.addTextChangedListener(new AmountTextWatcher(this));
        numEdit.setOnTouchListener(new InputTouchListener(this));
        numEdit.getViewTreeObserver().addOnGlobalLayoutListener(new InputWidthLayoutListener(this));
        root.addView(numEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        numEditLight = new View(this);
        numEditLight.setId(APCommMethod.getId(this, "unipay_id_apPayNumEditLight"));
        numEditLight.setBackgroundColor(Color.LTGRAY);
        root.addView(numEditLight, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                APCommonMethed.dip2px(this, 2f)));

        costText = new TextView(this);
        root.addView(costText);

        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(new AccountInputSureClickListener(this));
        root.addView(sure);

        setContentView(root);
    }

    /** Lights the underline with that id and dims the others. */
    void editLight(int id) {
        numEditLight.setBackgroundColor(numEditLight.getId() == id ? Color.rgb(0xff, 0x99, 0x00) : Color.LTGRAY);
    }

    /** Shows what the typed number buys. */
    void refreshAccountCost(String num, int saveType) {
        costText.setText(num.length() == 0 ? "" : "开通 " + num + " 个月");
    }

    /** A whole number from 1 to MAX_NUM; otherwise says so and answers false. */
    boolean checkInput() {
        String num = numEdit.getText().toString().trim();
        int n = 0;
        try {
            n = Integer.parseInt(num);
        } catch (NumberFormatException e) {
        }
        if (n < 1 || n > MAX_NUM) {
            APCommonMethed.showToast(this, "请输入1到" + MAX_NUM + "之间的数字");
            return false;
        }
        return true;
    }

    /** Billing answers unpaid here (unless a test set otherwise); the screen closes. */
    void dopay() {
        APPayOpenService.answerPayment();
        finish();
    }
}
