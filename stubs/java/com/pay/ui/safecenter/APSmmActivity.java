// Stand-in for the Midas pay SDK (com.pay), which no registry serves: written for this project
// from its callers. The screen where the user types the code of a pay SMS check.
package com.pay.ui.safecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** An empty code is told through SmmHandler; a code is handed back as the result "sig". */
public class APSmmActivity extends Activity {

    private final Handler handler = new SmmHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText codeEdit = new EditText(this);
        root.addView(codeEdit);
        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
                if (code.length() == 0) {
                    handler.obtainMessage(0, "请输入短信验证码").sendToTarget();
                    return;
                }
                Intent result = new Intent();
                result.putExtra("sig", code);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        root.addView(sure);
        setContentView(root);
    }
}
